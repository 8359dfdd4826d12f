/*
 * Downloads one file in the background through WorkManager: run enqueues a DownloadWorker with a
 * URL and a file name, and doWork fetches the URL with a Ktor client. It fills a byte buffer while
 * publishing the percentage and byte counts as progress data, hashes the bytes with MD5 and writes
 * them to the app's external cache directory. Success returns the hex digest under MD5_RESULT, and
 * the failure paths return an ErrorMessage string instead. Callers watch the LiveData that run
 * returns for progress and the final result.
 */
package com.nornemex.soildiag.util

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import io.ktor.client.HttpClient
import io.ktor.client.call.call
import io.ktor.client.engine.android.Android
import io.ktor.client.request.url
import io.ktor.client.response.HttpResponse
import io.ktor.client.response.readBytes
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import java.security.MessageDigest
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.TimeoutCancellationException
import java.io.File

class DownloadWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams)
{
    /**
     * The client created here and the response are both closed in the finally block, whichever
     * branch returns.
     */
    override suspend fun doWork() = coroutineScope {
        val client = HttpClient(Android)
        var httpResponse: HttpResponse? = null
        try {
            val url = inputData.getString(PARAM_URL)
            val filename = inputData.getString(PARAM_FILENAME)

            if ( url == null )
            {
                return@coroutineScope Result.failure(
                    workDataOf(
                        ERROR_MSG to "input url is empty"
                    )
                )
            }

            val urlRequest = client.call {
                url(url)
                method = HttpMethod.Get
            }

            httpResponse = urlRequest.response

            val digest = MessageDigest.getInstance("MD5")

            // without a Content-Length (chunked transfer) the body is read whole at once
            val contentLength = httpResponse.contentLength()
            // With a known length the buffer is preallocated and filled by the loop below, so a
            // Content-Length of 2000 gives a 2000-byte array.
            val content = if (contentLength != null) ByteArray(
                size = contentLength.toInt()
            ) else httpResponse.readBytes()

            // The starting offset is 0 for a fresh preallocated buffer, or the full size when the
            // body was already read whole, so the loop's reads then ask for zero bytes.
            var bytesTotal = if (contentLength != null) 0 else content.size
            // Progress is reported after every read, including the last one that ends the loop
            while (true)
            {
                val bytesRead = httpResponse.content.readAvailable(
                    content, bytesTotal, content.size - bytesTotal
                )
                // readAvailable gives a negative count once the channel is closed, so clamping
                // keeps bytesTotal from going backwards.
                bytesTotal += bytesRead.coerceAtLeast(0)

                // Float division keeps the fraction, so 500 of 2000 bytes gives 25. An empty body
                // makes this 0/0, which is NaN, and roundToInt then throws, which ends in the
                // generic failure below.
                val progress =
                    (bytesTotal * 100f / content.size).roundToInt()

                Log.d("DownloadWorker", "progress ${progress}")
                setProgress(
                    workDataOf(
                        PARAM_PROGRESS_PERCENT to progress,
                        PARAM_PROGRESS_CURRENT_BYTES to bytesTotal,
                        PARAM_PROGRESS_TOTAL_BYTES to content.size
                    )
                )

                if (bytesRead <= 0)
                {
                    break
                }
            }

            digest.update(content, 0, content.size)

            // The hex form of the digest becomes the worker's output on success.
            val md5 = printHexBinary(digest.digest())

            if (!httpResponse.status.isSuccess() )
            {
                return@coroutineScope Result.failure(
                    workDataOf(
                        ERROR_MSG to "File not downloaded"
                    )
                )
            }

            withContext(Dispatchers.IO)
            {
                if ( filename != null )
                {
                    val outputFile = File(
                        context.externalCacheDir,
                        filename
                    )

                    // A file with the same name in the cache directory is removed before the new
                    // bytes are written.
                    if ( outputFile.exists() )
                    {
                        outputFile.delete()
                    }

                    outputFile.writeBytes(content)
                }
                else
                {
                    return@withContext Result.failure(
                        workDataOf(
                            ERROR_MSG to "filename is empty"
                        )
                    )
                }
            }

            return@coroutineScope Result.success(
                workDataOf(
                    MD5_RESULT to md5
                )
            )
        }
        catch (ex1: TimeoutCancellationException)
        {
            // This handler is listed before the Throwable handler because a timeout would
            // otherwise be reported as a connection failure.
            Result.failure(
                workDataOf(
                    ERROR_MSG to "Connection timed out"
                )
            )
        }
        catch (ex: Throwable)
        {
            // Any other exception, including one from reading, hashing or writing, maps to this
            // one message.
            Result.failure(
                workDataOf(
                    ERROR_MSG to "Failed to connect"
                )
            )
        }
        finally
        {
            httpResponse?.close()
            client.close()
        }
    }

    companion object
    {
        // This unique-work name is shared by every enqueue from run, so requests are matched
        // against one another under it.
        private const val WORK_NAME = "DownloadWorker"

        private const val ERROR_MSG = "ErrorMessage"
        private const val PARAM_URL = "url"
        private const val PARAM_FILENAME = "filename"

        // These are the keys of the progress data set in the loop in doWork, and they are public
        // so observers can read them.
        const val PARAM_PROGRESS_PERCENT = "ProgressPercentValue"
        const val PARAM_PROGRESS_CURRENT_BYTES = "ProgressCurrentBytes"
        const val PARAM_PROGRESS_TOTAL_BYTES = "ProgressTotalBytes"

        const val MD5_RESULT = "md5"

        fun run(context: Context, url: String, filename: String) =
            WorkManager.getInstance(context).let { workManager ->
                val request = OneTimeWorkRequestBuilder<DownloadWorker>()
                    .setInputData(
                        workDataOf(
                            PARAM_URL to url,
                            PARAM_FILENAME to filename
                        )
                    ).build()
                // KEEP leaves an unfinished earlier request under WORK_NAME in place rather than
                // replacing it.
                workManager.enqueueUniqueWork(
                    WORK_NAME,
                    ExistingWorkPolicy.KEEP,
                    request
                    )
                // The LiveData follows this request's id, reporting progress while it runs and the
                // output data once it has finished.
                workManager.getWorkInfoByIdLiveData(request.id)
            }
    }
}
