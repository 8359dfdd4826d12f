/*
 * Robolectric tests for the latest-news card. Each test stores one news document dated now, starts
 * a signed-in home screen and reads the card's texts. Plain news shows a title, a description and,
 * only with a link, a button. Crowdfunding items add days left, collected and target amounts and a
 * percentage, and leave the amounts blank when they are absent. assertButtonOpens clicks the
 * button and checks the started ACTION_VIEW intent's URI.
 */
package com.nornemex.soildiag.news

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NewsCardTest {

    @Before
    fun setUp() {
        AppDriver.hostStart()
        AppDriver.reset()
    }

    private fun startWithNews(vararg fields: Pair<String, Any>): View {
        // The spread fields follow creationDate in the map and could replace it, but no test here
        // passes one, so every item is dated now.
        Firebase.firestore.collection("news").add(mapOf("creationDate" to Timestamp.now(), *fields))
        val main = AppDriver.startSignedIn()
        AppDriver.idle()
        return main.findViewById<View>(R.id.latest_news_container)
    }

    private fun text(card: View, id: Int) = card.findViewById<android.widget.TextView>(id).text.toString()

    /**
     * A timestamp at noon local time, the given number of days from today. Fixing the hour keeps
     * the distance to the end date independent of when the test runs. For example, inDays(10) is
     * expected to read "10 days left".
     */
    private fun inDays(days: Long) = Timestamp(Date.from(
        LocalDate.now().plusDays(days).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()))

    private fun assertButtonOpens(card: View, title: String, link: String) {
        val button = card.findViewById<View>(R.id.button)
        assertEquals(title, text(card, R.id.button))
        button.performClick()
        // The card's context is cast to MainActivity to read the intents it started, and the cast
        // fails if the view was inflated with another context.
        val started = AppDriver.nextStarted(card.context as MainActivity)!!
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse(link), started.data)
    }

    @Test
    fun newsCardShowsTheItemAndItsButtonOpensTheLink() {
        val card = startWithNews("type" to "news", "title" to "Field day", "description" to "On the farm",
            "actionLink" to "https://example.org/day", "actionTitle" to "Join")

        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Field day", text(card, R.id.title))
        assertEquals("On the farm", text(card, R.id.description))
        assertButtonOpens(card, "Join", "https://example.org/day")
    }

    @Test
    fun newsCardWithoutLinkHasNoButton() {
        val card = startWithNews("type" to "news", "title" to "Field day", "description" to "On the farm")

        assertEquals("Field day", text(card, R.id.title))
        assertEquals(View.GONE, card.findViewById<View>(R.id.button).visibility)
    }

    @Test
    fun crowdfundingCardShowsDaysLeftAmountsAndProgress() {
        val card = startWithNews("type" to "crowdfunding", "title" to "Help us", "description" to "Fund the app",
            "amountCollected" to 1500, "targetAmount" to 6000, "campaignEndDate" to inDays(10),
            "actionLink" to "https://example.org/fund", "actionTitle" to "Give")

        assertEquals("Help us", text(card, R.id.title))
        assertEquals("Fund the app", text(card, R.id.description))
        assertEquals("10 days left", text(card, R.id.daysLeft))
        // Amounts are shown with a euro sign and a thousands separator. 1500 of 6000 is 25
        // percent, checked on both the progress bar and the percent text.
        assertEquals("€1,500", text(card, R.id.amountCollected))
        assertEquals("of €6,000 goal", text(card, R.id.targetAmount))
        assertEquals(25, card.findViewById<ProgressBar>(R.id.fundingProgress).progress)
        assertEquals("25%", text(card, R.id.fundingPercent))
        assertButtonOpens(card, "Give", "https://example.org/fund")
    }

    @Test
    fun crowdfundingCardWithoutAmountsLeavesThemBlank() {
        val card = startWithNews("type" to "crowdfunding", "title" to "Help us", "description" to "Soon")

        assertEquals("Help us", text(card, R.id.title))
        // Missing amounts give empty texts, not zeros.
        assertEquals(listOf("", ""), listOf(text(card, R.id.amountCollected), text(card, R.id.targetAmount)))
    }

    @Test
    fun endedCampaignShowsNoDaysLeft() {
        val card = startWithNews("type" to "crowdfunding", "title" to "Help us", "description" to "Thanks",
            "amountCollected" to 7000, "targetAmount" to 6000, "campaignEndDate" to inDays(-3))

        // An end date three days past gives 0 rather than a negative count. No button shows, and
        // this item also stores no actionLink.
        assertEquals("0 days left", text(card, R.id.daysLeft))
        assertEquals(View.GONE, card.findViewById<View>(R.id.button).visibility)
    }
}
