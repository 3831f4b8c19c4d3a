package com.luck.arrive.walkon

import com.bumptech.glide.module.AppGlideModule

/** The app's Glide module base: Glide's defaults. */
open class BaseGlideModule : AppGlideModule()
