/*
 * Creates temporary JPEG files in the app's external pictures directory, deletes files by path,
 * and shrinks an image file in place. resizePic reads the original EXIF into an ExifInterface
 * before anything is written. It then decodes only the bounds to pick a sample size, and
 * re-encodes the smaller bitmap as JPEG over the same file. Finally copyExif writes the chosen
 * tags back into that file. The EXIF read must come before the overwrite, because the re-encoded
 * JPEG carries none of the old metadata.
 */
package com.nornemex.soildiag.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {
    // Create a file to store the image
    @Throws(IOException::class)
    fun createImageFile(context: Context?): File {
        if (context != null) {
            // Only the first entry of the returned array is used, which is the primary external
            // storage location.
            val storageDirs = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES)
            if (storageDirs.isNotEmpty()) {
                val storageDir = storageDirs[0]
                // createTempFile puts a unique run of characters between the prefix and suffix, so
                // repeated calls do not collide.
                return File.createTempFile("PLANT_", ".jpg", storageDir)
            }
        }
        throw IOException("Could not find storage directory")
    }

    fun deleteFile(filePath: String?) {
        if (filePath.isNullOrEmpty()) return

        val file = File(filePath)
        if (file.exists()) {
            if (file.delete()) {
                println("file Deleted :$filePath")
            } else {
                println("file not Deleted :$filePath")
            }
        }
    }

    fun resizePic(inputFilePath: String, scaleTo: Int = 900) {
        // DECODE BITMAP
        val inFile = File(inputFilePath)
        // This must run before the file is overwritten, since compress writes no EXIF.
        val ei = ExifInterface(inputFilePath)
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(inFile.absolutePath, options)

        // Get the original image dimensions before decoding
        val wOrigin = options.outWidth
        val hOrigin = options.outHeight

        // Integer division floors; for a 4000x3000 image with scaleTo 900, wScale is 4 and hScale
        // is 3, so the factor is 3, which BitmapFactory rounds down to a power of two, giving
        // 2000x1500; images under 900 pixels on a side give 0, which BitmapFactory treats as 1.
        var wScale = wOrigin.div(scaleTo)
        var hScale = hOrigin.div(scaleTo)
        var scaleFactor = wScale.coerceAtMost(hScale)

        // Decode the image file into a downsampled Bitmap
        options.inJustDecodeBounds = false
        options.inSampleSize = scaleFactor

        // If decoding fails, the method returns before the output stream opens, so the file stays
        // untouched.
        val bitmap = BitmapFactory.decodeFile(inFile.absolutePath, options) ?: return
        // Opening the stream truncates the original file, so the decoded bitmap is the only
        // remaining copy of the image.
        FileOutputStream(inFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out)
            bitmap.recycle()
        }
        // Runs after use closes the stream, so ExifInterface reads the finished JPEG.
        copyExif(ei, inputFilePath)
    }

    /**
     * Copy EXIF data from one Exif interface to another
     *
     * @param oldExif ExifInterface to copy from
     * @param newPath Path to image to copy to
     */
    private fun copyExif(oldExif: ExifInterface, newPath: String) {
        val attributes = arrayOf("ApertureValue",
            "DateTime",
            "DateTimeDigitized",
            "DateTimeOriginal",
            "ExposureTime",
            "Flash",
            "FocalLength",
            "GPSAltitude",
            "GPSAltitudeRef",
            "GPSDateStamp",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "GPSProcessingMethod",
            "GPSTimeStamp",
            "ISOSpeed",
            "Make",
            "Model",
            "Orientation",
            "SubSecTime",
            "SubSecTimeOriginal",
            "SubSecTimeDigitized",
            "WhiteBalance")
        val newExif = ExifInterface(newPath)
        for (attribute in attributes) {
            val value = oldExif.getAttribute(attribute)
            // Tags missing from the source are skipped, not cleared.
            if (value != null)
                newExif.setAttribute(attribute, value)
        }
        // saveAttributes rewrites the file on disk with the new tags.
        newExif.saveAttributes()
    }


}
