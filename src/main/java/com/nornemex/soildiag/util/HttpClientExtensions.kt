/*
 * Provides uppercase hex encoding, an MD5 helper for files, and a download extension for the Ktor
 * HttpClient that reports its work as a cold Flow of DownloadResult events. The download connects,
 * buffers the whole body while emitting Progress events, computes the body's MD5 digest with
 * printHexBinary, and writes the file only for a success status. Failures end the flow with a
 * single Error, and the response is closed once the connection has been made.
 */
package com.nornemex.soildiag.util

import io.ktor.client.HttpClient
import io.ktor.client.call.call
import io.ktor.client.request.url
import io.ktor.client.response.HttpResponse
import io.ktor.client.response.readBytes
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

val HEX_CHARS = "0123456789ABCDEF".toCharArray()
/**
 * Each byte becomes two digits, high nibble first, so 0x3A gives "3A"; masking with 0xF drops the
 * sign extension of negative bytes, and an empty array gives "".
 */
fun printHexBinary(data: ByteArray): String {
    val r = StringBuilder(data.size * 2)
    for (b in data) {
        r.append(HEX_CHARS[b.toInt() shr 4 and 0xF])
        r.append(HEX_CHARS[b.toInt() and 0xF])
    }
    return r.toString()
}

/**
 * Returns null when the file cannot be opened or reading fails; otherwise returns the MD5 digest
 * of its contents in uppercase hex.
 */
fun fileToMd5(file: File): String? {
    val inputStream: FileInputStream
    try {
        inputStream = FileInputStream(file.absolutePath)
    } catch (exception: Exception) {
        return null
    }
    return try {
        val buffer = ByteArray(1024)
        val complete = MessageDigest.getInstance("MD5")
        var numRead: Int
        do {
            // A read of -1 marks the end of the stream, and a read of 0 bytes is skipped.
            numRead = inputStream.read(buffer)
            if (numRead > 0) complete.update(buffer, 0, numRead)
        } while (numRead != -1)
        val md5 = complete.digest()
        printHexBinary(md5)
    } catch (exception: Exception) {
        null
    } finally {
        // Errors from close are swallowed so they never replace the returned value.
        try {
            inputStream.close()
        } catch (inner: Exception) {
        }
    }
}

suspend fun HttpClient.downloadFile(file: File, url: String): Flow<DownloadResult> {
    return flow {
        val response: HttpResponse
        try {
            // Nothing runs until the flow is collected. A connection failure emits one Error and
            // ends the flow, and a timeout gets its own message.
            response = call {
                url(url)
                method = HttpMethod.Get
            }.response
        } catch (e: TimeoutCancellationException) {
            emit(DownloadResult.Error("Connection timed out", e))
            return@flow
        } catch (e: Throwable) {
            emit(DownloadResult.Error("Failed to connect"))
            return@flow
        }
        try {
            val md5 = MessageDigest.getInstance("MD5")
            // Read the body into a buffer sized by Content-Length, reporting progress after each chunk;
            // without a Content-Length (chunked transfer) the body is read whole at once
            val contentLength = response.contentLength()
            val responseData = if (contentLength != null) ByteArray(contentLength.toInt()) else response.readBytes()

            var offset = if (contentLength != null) 0 else responseData.size
            var done = false
            while (!done) {
                // The loop stops when a read returns 0 or -1; for example, 400 of 1000 bytes emits
                // Progress(40, 400, 1000).
                var currentRead = response.content.readAvailable(responseData, offset, responseData.size - offset)
                offset += currentRead.coerceAtLeast(0)
                val progress = (offset * 100f / responseData.size).roundToInt()
                emit(DownloadResult.Progress(progress, offset, responseData.size))
                done = currentRead <= 0
            }

            md5.update(responseData, 0, responseData.size)
            val digest = md5.digest()
            val md5String = printHexBinary(digest)
            // The digest is computed for every status, but the file is only written for a success
            // status, overwriting any existing contents.
            if (response.status.isSuccess()) {
                withContext(Dispatchers.IO) {
                    file.writeBytes(responseData)
                }
                emit(DownloadResult.Success(md5String))
            } else {
                emit(DownloadResult.Error("File not downloaded"))
            }
        } catch (e: TimeoutCancellationException) {
            emit(DownloadResult.Error("Connection timed out", e))
        } catch (e: Throwable) {
            emit(DownloadResult.Error("Failed to connect"))
        } finally {
            response.close()
        }
    }
}
