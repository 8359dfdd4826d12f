/*
 * Shows one crowdfunding news item from the activity-scoped NewsItemVM: its title, its
 * description, the days left until the campaign ends, the collected and target amounts in euros, a
 * progress percent and an optional link button. All views are filled once in onCreateView, so
 * newsItem must be set before the view is created. If newsItem is null, the layout is left
 * unfilled.
 */
package com.nornemex.soildiag.news

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.firebase.Timestamp
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.CrowdfundingItemBinding
import java.text.NumberFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Currency

class CrowdfundingItemFragment : Fragment() {

    private val mNewsItemVM: NewsItemVM by activityViewModels()
    private lateinit var mBinding: CrowdfundingItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinding = CrowdfundingItemBinding.inflate(layoutInflater)

        mNewsItemVM.newsItem?.let { newsItem ->
            mBinding.title.text = newsItem.title

            mBinding.description.text = newsItem.description

            newsItem.campaignEndDate?.let { campaignEndDate: Timestamp ->
                val endDate = campaignEndDate.toDate().toInstant().atZone(
                    ZoneId.systemDefault()).toLocalDate()
                val currentDate = LocalDate.now()
                val between = ChronoUnit.DAYS.between(currentDate, endDate)
                if (between < 0) mBinding.daysLeft.text = context?.getString(R.string.days_left, 0)
                else mBinding.daysLeft.text = context?.getString(R.string.days_left, between)
            }

            val formatter = NumberFormat.getCurrencyInstance()
            // With no fraction digits, amounts are rounded to whole euros, while the symbol
            // placement and digit grouping still follow the device locale.
            formatter.maximumFractionDigits = 0
            formatter.currency = Currency.getInstance("EUR")

            newsItem.amountCollected?.let { mBinding.amountCollected.text = formatter.format(it) }

            newsItem.targetAmount?.let { mBinding.targetAmount.text = context?.getString(R.string.target_amount, formatter.format(it)) }

            newsItem.targetAmount?.let { targetAmount ->
                newsItem.amountCollected?.let { amountCollected ->
                    val percent = 100 * amountCollected / targetAmount
                    mBinding.fundingProgress.progress = percent
                    mBinding.fundingPercent.text = String.format("%d%%", percent)
                }
            }


            if (newsItem.actionLink == null) mBinding.button.visibility = View.GONE
            else {
                mBinding.button.visibility = View.VISIBLE
                mBinding.button.text = newsItem.actionTitle
                // A tap hands actionLink to whichever app handles ACTION_VIEW for that URI.
                mBinding.button.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.actionLink))
                    startActivity(intent)
                }
            }
        }


        return mBinding.root
    }

    companion object {
        /**
         * @return A new instance of fragment CrowdfundingItemFragment.
         */
        @JvmStatic
        fun newInstance() = CrowdfundingItemFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }
}
