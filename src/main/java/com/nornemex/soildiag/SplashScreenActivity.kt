/*
 * Shows a splash screen that either passes a link from the launch intent to openUrl and closes the
 * task, or goes on to MainActivity. The move to MainActivity is scheduled 1500 ms after creation.
 * Once the database build worker reports progress, that timer is cancelled and the activity waits
 * for progress 100 instead. onNewIntent is called from onCreate so the launch intent is checked
 * before the timer is posted.
 */
package com.nornemex.soildiag

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View.VISIBLE
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import com.nornemex.soildiag.roomDatabase.AppDatabase
import com.nornemex.soildiag.util.openUrl

class SplashScreenActivity : AppCompatActivity() {

    /**
     * How long the splash stays up when no database build progress arrives.
     */
    private val splashDisplayEnd: Long = 1500       // in ms
    /**
     * Cleared when the intent carries a non-empty link, so no timer is posted.
     */
    private var mMustStartMainActivity = true
    private lateinit var delayHandler: Handler
    /**
     * Set on the first progress value, so the views are shown and the timer is cancelled only
     * once.
     */
    private var databaseBuilding = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        delayHandler = Handler(Looper.getMainLooper())

        // Must run before the check below, since it may clear mMustStartMainActivity.
        onNewIntent(intent)

        if (mMustStartMainActivity) {
           delayHandler.postDelayed({ launchMainActivity() }, splashDisplayEnd)
        }

        loadDatabase()
    }

    private fun launchMainActivity() {
        val mainIntent = Intent(this@SplashScreenActivity, MainActivity::class.java)
        startActivity(mainIntent)
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val extras = intent?.extras
        if (extras != null && extras.containsKey("link")) {
            val url = extras.getString("link")
            if (!url.isNullOrEmpty()) {
                mMustStartMainActivity = false
                openUrl(this@SplashScreenActivity, url)
                finishAndRemoveTask()
            }
        }
    }

    private fun loadDatabase() {
        val txtProgress = findViewById<TextView>(R.id.progressText)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)

        val indicatorPlantRepository = InjectorUtils.getIndicatorPlantRepository(applicationContext)
        indicatorPlantRepository.getPlantById("toto")
        val workInfo = AppDatabase.getWorkInfo()
        // When workInfo is null, no observer is attached and only the timer leads to MainActivity.
        workInfo?.observe(this, Observer { info ->
            val progress = info.progress.getInt("ProgressValue", -1)
            val progressText = info.progress.getString("ProgressText")

            if (progress != -1) {
                if (!databaseBuilding) {
                    databaseBuilding = true
                    txtProgress.visibility = VISIBLE
                    progressBar.visibility = VISIBLE
                    // Drops the pending 1500 ms launch, so MainActivity opens only when the build
                    // reaches 100.
                    delayHandler.removeCallbacksAndMessages(null)
                }

                Log.d("Progress", "$progressText $progress")
                txtProgress.text = progressText
                progressBar.progress = progress

                // For example, a value of 40 only updates the bar, while 100 starts MainActivity
                // and finishes the splash.
                if (progress == 100) {
                    launchMainActivity()
                }
            }
        })
    }
}
