package com.luck.arrive.walkon

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Key
import com.bumptech.glide.request.RequestOptions

/** Options of a picture load (the app's Glide options class). */
open class Gk : RequestOptions()

/** The picture an image view shows now, kept as the placeholder of its next load. */
object Yx {
    @JvmStatic
    fun a(view: ImageView?): Drawable? = ViewImageLoadUtil.getDrawable(view)
}

/** A load's cache key for a drawable resource. */
typealias Wx = ResourceSignature

/**
 * The Glide chain the battery card loads its picture through: a(context).G(res).b(options).U(placeholder)
 * .w0(signature).u0(view) is with(context).load(res).apply(options).placeholder(..).signature(..).into(view).
 */
class nx private constructor(private val builder: RequestBuilder<Drawable>) {
    fun G(@DrawableRes resId: Int): nx = nx(builder.load(resId))
    fun b(options: Gk): nx = nx(builder.apply(options))
    fun U(placeholder: Drawable): nx = nx(builder.placeholder(placeholder))
    fun w0(signature: Key): nx = nx(builder.signature(signature))
    fun u0(view: ImageView) {
        builder.into(view)
    }

    companion object {
        @JvmStatic
        fun a(context: Context): nx = nx(Glide.with(context).asDrawable())
    }
}
