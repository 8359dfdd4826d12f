/*
 * Holds the state of an app update: the offered version's code and name, the APK's location and
 * expected MD5, the download work's status, and observable flags for whether an update is
 * available, is downloading and downloaded correctly.
 */
package com.nornemex.soildiag.newAppVersion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.WorkInfo

class NewAppVersionVM : ViewModel() {
    var newVersionAvailable: MutableLiveData<Boolean?> = MutableLiveData(false)
    var newVersionCode: Long? = null
    var newVersionName: String? = null
    var apkUrl: String? = null
    var apkFileName: String? = null
    var downloadWorkerInfo: LiveData<WorkInfo>? = null
    var apkMd5Hash:String? = null
    var downloadedMd5Hash:String? = null
    var apkDownloadedCorrectly: MutableLiveData<Boolean?> = MutableLiveData(false)
    var downloading: MutableLiveData<Boolean?> = MutableLiveData(false)
}
