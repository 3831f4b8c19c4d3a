/*
 * Marks the app's Glide module for Glide's annotation processing; it adds nothing beyond
 * BaseGlideModule.
 */
package com.pelvivel.superpower.common.core

import com.bumptech.glide.annotation.GlideModule
import com.luck.arrive.walkon.BaseGlideModule

@GlideModule
class MyGlideModule : BaseGlideModule()
