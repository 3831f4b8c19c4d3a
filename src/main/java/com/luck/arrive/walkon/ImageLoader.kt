/*
 * Wraps Glide for the app's screens: the loader objects hand back Glide's RequestManager, and a
 * request is then built with load, apply and into. The options, transforms and signature here are
 * what such a request takes. Transforms and signatures define equals and hashCode from their one
 * field, since Glide compares them in its cache keys. The listener only logs failures, and small
 * helpers read EXIF rotation, rotate a bitmap and read a file's bytes.
 */
package com.luck.arrive.walkon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Image requests through Glide: `ImageLoader.with(view).load(x).apply(ImageOptions()).into(imageView)`. */
object ImageLoader {
    /**
     * A View ties the request to the lifecycle of the fragment or activity that holds it.
     */
    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun get(context: Context): RequestManager = Glide.with(context)
}

/** `IconLoader.with(context).loadIcon(icon)`: an app icon (Drawable) or any model Glide loads. */
class IconLoader private constructor(private val manager: RequestManager) {
    /**
     * Both branches call load: in the first the smart cast picks load(Drawable), and the other
     * takes any model, null included, through load(Object).
     */
    fun loadIcon(icon: Any?): RequestBuilder<Drawable> = if (icon is Drawable) manager.load(icon) else manager.load(icon)

    companion object {
        @JvmStatic
        fun with(context: Context) = IconLoader(ImageLoader.with(context))
    }
}

/** Glide's RequestOptions, with the setters the Java screens chain. */
class ImageOptions : RequestOptions() {
    /**
     * apply runs on this object and returns it, so the setters chain and keep the ImageOptions
     * type.
     */
    fun setPlaceholder(@DrawableRes id: Int): ImageOptions = apply { placeholder(id) }

    fun setError(@DrawableRes id: Int): ImageOptions = apply { error(id) }
}

class CenterCropTransform : CenterCrop()

/**
 * Every Transformation call goes to a RoundedCorners of the same radius, and equality uses the
 * radius alone, so equal radii share cached results.
 */
class RoundCornerTransform(private val radius: Int) : Transformation<Bitmap> by RoundedCorners(radius) {
    override fun equals(other: Any?) = other is RoundCornerTransform && other.radius == radius

    /**
     * Example: radius 8 gives 31 times the hash of the fully qualified class name, plus 8.
     */
    override fun hashCode() = 31 * RoundCornerTransform::class.java.name.hashCode() + radius
}

/** Cache key of an image drawn from a resource. */
class ResourceSignature(private val resId: Int) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Writes the id as four big-endian bytes, so different ids give different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(resId).array())
    }

    override fun equals(other: Any?) = other is ResourceSignature && other.resId == resId

    override fun hashCode() = resId
}

/** Logs a failed load of [url]; lets Glide show the error or placeholder as usual. */
class ImageUrlListener(private val url: String?) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Log.w("ImageUrlListener", "load failed: $url", e)
        // false leaves the failure to Glide, which then shows the request's error drawable.
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean = false
}

object ViewImageLoadUtil {
    /** What the view shows now, used as the placeholder of the next load. */
    @JvmStatic
    fun getDrawable(view: ImageView?): Drawable? = view?.drawable
}

object ViewDrawableHelper {
    @JvmStatic
    fun getCurrentDrawable(view: ImageView?): Drawable? = ViewImageLoadUtil.getDrawable(view)
}

object BitmapUtils {
    /** The rotation (0, 90, 180, 270) that the photo's EXIF orientation asks for. */
    @JvmStatic
    fun readPictureDegree(path: String): Int = try {
        // A missing tag reads as normal, and flipped or transposed orientations also give 0.
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        // An unreadable path gives 0, which leaves the picture unrotated.
        0
    }

    @JvmStatic
    fun rotateBitmap(degree: Int, bitmap: Bitmap): Bitmap {
        // Any multiple of 360, negatives included, returns the same bitmap; for example, -360 %
        // 360 is 0.
        if (degree % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degree.toFloat()) }
        // For 90 or 270 the new bitmap's width and height swap, and filtering smooths the
        // resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}

object FileUtils {
    @JvmStatic
    fun readBytes(path: String?): ByteArray? = try {
        // A null path, a directory, a missing file or a failed read all give null.
        path?.let { File(it).takeIf(File::isFile)?.readBytes() }
    } catch (e: Exception) {
        null
    }
}
