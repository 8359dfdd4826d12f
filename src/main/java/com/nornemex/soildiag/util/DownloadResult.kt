/*
 * Represents a download's state: success with an MD5 string, error with a message and optional
 * cause, or byte progress.
 */
package com.nornemex.soildiag.util

sealed class DownloadResult {
    data class Success(val md5: String) : DownloadResult()
    data class Error(val message: String, val cause: Exception? = null) : DownloadResult()
    data class Progress(val progress: Int, var currentBytes: Int, var totalBytes: Int) : DownloadResult()
}
