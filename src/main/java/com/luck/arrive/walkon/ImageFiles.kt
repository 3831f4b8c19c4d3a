package com.luck.arrive.walkon

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder

/** Picture files of the scan screen. */
object ImageFiles {
    @JvmStatic
    fun readBytes(path: String?): ByteArray? = FileUtils.readBytes(path)

    /** The bitmap as JPEG bytes (quality 90). */
    @JvmStatic
    fun compressBitmap(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    /** A new file in the app's picture cache for a photo, its name ending in [suffix]. */
    @JvmStatic
    fun createOutputFile(suffix: String): File? {
        val context = AppContextHolder.getContext()
        val dir = File(context.externalCacheDir ?: context.cacheDir, "pictures")
        return if (dir.isDirectory || dir.mkdirs()) File(dir, "${System.currentTimeMillis()}$suffix") else null
    }
}

/** A picture chosen from the gallery. */
object ImagePicker {
    @JvmStatic
    fun pick(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), requestCode
        )
    }

    /** A readable file path for the chosen picture: a copy in the picture cache; null when nothing was chosen. */
    @JvmStatic
    fun resolvePath(data: Intent?, activity: Activity): String? {
        val uri = data?.data ?: return null
        if (uri.scheme == "file") return uri.path
        return try {
            val target = ImageFiles.createOutputFile(".jpg") ?: return null
            activity.contentResolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } }
                ?: return null
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}

object ImageProcessor {
    @JvmStatic
    fun exifOrientation(path: String): Int = BitmapUtils.readPictureDegree(path)

    @JvmStatic
    fun rotate(degree: Int, bitmap: Bitmap): Bitmap = BitmapUtils.rotateBitmap(degree, bitmap)

    /** The picture as Base64 for the recognition request (URL-encoded when [urlEncode]), with [name]. */
    fun scan(
        bytes: ByteArray, name: String, urlEncode: Boolean,
        onResults: (String, String) -> Unit, onError: (Throwable) -> Unit
    ) {
        val base64 = try {
            Base64.encodeToString(bytes, Base64.NO_WRAP).let { if (urlEncode) URLEncoder.encode(it, "UTF-8") else it }
        } catch (e: Exception) {
            onError(e)
            return
        }
        onResults(base64, name)
    }
}
