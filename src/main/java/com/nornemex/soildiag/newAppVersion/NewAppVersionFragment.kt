/*
 * Drives the app update screen. Its button first downloads the new APK through a background
 * worker, shows the progress, checks the file's MD5 against the expected hash, and then installs
 * it. Download state lives in an activity-scoped view model, so it outlives this fragment, which
 * only observes that state and updates its views. On Android O and later, installing may first
 * need the unknown-sources permission. The fragment then sets a resume flag, opens the settings
 * screen, and installs when the user returns, keeping the flag across recreation through the saved
 * state.
 */
package com.nornemex.soildiag.newAppVersion

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.work.WorkInfo
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.NewAppVersionBinding
import com.nornemex.soildiag.util.DownloadWorker
import java.io.File

class NewAppVersionFragment : Fragment() {

    private lateinit var mBinding: NewAppVersionBinding
    /**
     * Shared with the activity, so download progress and results survive recreation of the
     * fragment.
     */
    private val mNewAppVersionVM by activityViewModels<NewAppVersionVM>()
    /**
     * Set while the user is sent to the unknown-sources settings screen, so installing can
     * continue once a verified APK is known; it is cleared before each install attempt that it
     * triggers.
     */
    private var mMustResumeInstall = false

    /**
     * The result code is not used; the permission itself is checked again after the settings
     * screen closes.
     */
    private val askPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        Log.d(TAG, "askPermission callback $it")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context?.packageManager?.canRequestPackageInstalls() == true) {
                Log.d("askPermission", "installApk()")
                mMustResumeInstall = false
                installApk()
            } else {
                // user denied the permission
                mMustResumeInstall = false
            }
        } else {
            installApk()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the resume flag after recreation, for example when the process was killed while
        // settings were open; a fresh start reads false.
        val mustResumeInstall = savedInstanceState?.getBoolean(MUST_RESUME_INSTALL, false) ?: false
        mMustResumeInstall = mustResumeInstall

        Log.d(TAG, "onCreate $mustResumeInstall")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView")

        mBinding = NewAppVersionBinding.inflate(inflater)

        // The layout's description text is used as a format string and filled with the new version
        // name.
        mBinding.description.text =
            mBinding.description.text.toString().format(mNewAppVersionVM.newVersionName)

        mBinding.button.setOnClickListener {
            // A verified APK makes the button install; otherwise, including after a failure, it
            // starts or retries the download.
            if (mNewAppVersionVM.apkDownloadedCorrectly.value == true) {
                installApp()
            } else {
                downloadApp()
            }
        }

        // Each time downloading turns true, the progress views are reset and the fragment attaches
        // to the current worker's LiveData; the false case is handled in onDownload and
        // onDownloadFailure.
        mNewAppVersionVM.downloading.observe(viewLifecycleOwner) { isDownloading ->
            if (isDownloading == true) {
                mBinding.progressBar.progress = 0
                mBinding.progressContainer.visibility = View.VISIBLE
                mBinding.button.isEnabled = false
                mBinding.button.text = getString(R.string.in_progress)
                val downloadWorkInfo = mNewAppVersionVM.downloadWorkerInfo
                // A retry deletes the earlier download's work, whose LiveData then sends null
                downloadWorkInfo?.observe(viewLifecycleOwner) { workInfo: WorkInfo? ->
                    workInfo?.let { onDownload(it) }
                }
            }
        }

        // After recreation this fires again with the cached true value, which lets a pending
        // install resume once the view exists.
        mNewAppVersionVM.apkDownloadedCorrectly.observe(viewLifecycleOwner) { apkDownloadedCorrectly ->
            if (apkDownloadedCorrectly == true) {
                mBinding.button.isEnabled = true
                mBinding.button.text = getString(R.string.btn_install)
                if (mMustResumeInstall) {
                    Log.d(TAG, "resuming install...")
                    mMustResumeInstall = false
                    installApk()
                }
            }
        }

        return mBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(TAG, "onSaveInstanceState $mMustResumeInstall")
        outState.putBoolean(MUST_RESUME_INSTALL, mMustResumeInstall)
    }

    private fun downloadApp() {
        mNewAppVersionVM.apkUrl?.let {
            downloadFile(it)
        }
    }

    private fun installApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context?.packageManager?.canRequestPackageInstalls() == true)
                installApk()
            else askUserForPermission()
        } else installApk()
    }

    private fun downloadFile(url: String) {
        // Takes the text after the last slash, so a URL ending in /files/app-2.apk gives
        // app-2.apk; with no slash, lastIndexOf returns -1 and the whole URL is kept.
        val fileName = url.substring(url.lastIndexOf('/') + 1)
        context?.let {
            // The worker info is stored before downloading is set to true, because the downloading
            // observer reads downloadWorkerInfo as soon as the value changes.
            mNewAppVersionVM.downloadWorkerInfo =
                DownloadWorker.run(it, url, fileName)
            mNewAppVersionVM.downloading.value = true
            mNewAppVersionVM.downloadedMd5Hash = null
            mNewAppVersionVM.apkDownloadedCorrectly.value = false
        }
    }

    private fun onDownload(workInfo: WorkInfo) {
        // -1 marks an update without progress data, which leaves the progress views unchanged.
        val progressPercent = workInfo.progress.getInt("ProgressPercentValue", -1)
        val progressCurrentBytes = workInfo.progress.getInt("ProgressCurrentBytes", 0)
        val progressTotalBytes = workInfo.progress.getInt("ProgressTotalBytes", 0)

        if (progressPercent != -1) {
            Log.d(TAG, "progress $progressPercent")
            mBinding.progressBar.progress = progressPercent
            mBinding.progressPercent.text = "%d%%".format(progressPercent)
            // Bytes are divided by 1,000,000 to show megabytes, so 2500000 of 10000000 gives 2.5
            // and 10.0.
            mBinding.progressCaption.text = context?.getString(
                R.string.download_progress_caption,
                progressCurrentBytes / 1000000f,
                progressTotalBytes / 1000000f
            )
        }

        when (workInfo.state) {
            WorkInfo.State.SUCCEEDED -> {
                val md5Hash = workInfo.outputData.getString("md5")
                mNewAppVersionVM.downloadedMd5Hash = md5Hash
                mNewAppVersionVM.downloading.value = false
                mBinding.progressContainer.visibility = View.GONE
                mBinding.progressBar.progress = 0
                md5Hash?.let { Log.i(TAG, "md5: $it") }
                // Case is ignored, so upper- and lower-case hex digests match; any mismatch is
                // treated as a failed download.
                if (mNewAppVersionVM.downloadedMd5Hash.equals(mNewAppVersionVM.apkMd5Hash, true)) {
                    Log.i(TAG, "md5 is correct")
                    mNewAppVersionVM.apkDownloadedCorrectly.value = true
                } else {
                    onDownloadFailure()
                }
            }
            WorkInfo.State.FAILED -> {
                onDownloadFailure()
            }
            else -> {
            }
        }
    }

    /**
     * Leaves apkDownloadedCorrectly false, so the re-enabled retry button downloads again.
     */
    private fun onDownloadFailure() {
        context?.let {
            Toast.makeText(it, it.getString(R.string.download_error), Toast.LENGTH_LONG).show()
            mNewAppVersionVM.downloading.value = false
            mBinding.button.isEnabled = true
            mBinding.button.text = getString(R.string.btn_retry)
        }
    }

    private fun askUserForPermission() {
        context?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${it.packageName}")
                )
                // The flag is set before launching so that, if the fragment is recreated while
                // settings are open, the saved state still carries it.
                mMustResumeInstall = true
                askPermission.launch(intent)
            }
        }
    }

    /**
     * Builds a content URI through the app's FileProvider for the APK in the external cache
     * directory and hands it to the system installer; nothing happens if no file name is known.
     */
    private fun installApk() {
        Log.d(TAG, "installApk start ${mNewAppVersionVM.apkFileName}")
        mNewAppVersionVM.apkFileName?.let {
            val file = File(context?.externalCacheDir, it)
            val uri = context?.let { FileProvider.getUriForFile(it, context?.packageName + ".fileprovider", file) }
            Log.d("installApk", "uri $uri")
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // The read grant lets the installer open the content URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            Log.d("installApk", "startActivity")
            context?.startActivity(intent)
            // The caption changes right after startActivity returns, not when installation ends.
            mBinding.progressCaption.text = getString(R.string.installing_app)
            mBinding.progressBar.visibility = View.GONE
            mBinding.progressPercent.visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "NewAppVersionFragment"
        const val MUST_RESUME_INSTALL = "mustResumeInstall"

        @JvmStatic
        fun newInstance(): NewAppVersionFragment {
            return NewAppVersionFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
