/*
 * Subclass of hg whose overrides narrow the inherited request-builder return types to px and route
 * option objects through ox. Each typed method calls the superclass and casts the result, so
 * callers get px without casting it themselves. The i override instead constructs a px from a,
 * this, the requested class and b.
 */
package com.luck.arrive.walkon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

public class AppGlideRequests extends hg {
    public AppGlideRequests(
            @NonNull Zf glide, @NonNull hk lifecycle, @NonNull mk treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> px<ResourceType> i(@NonNull Class<ResourceType> resourceClass) {
        return new px<>(a, this, resourceClass, b);
    }


    @NonNull
    @Override
    @CheckResult
    public px<Bitmap> j() {
        return (px<Bitmap>) super.j();
    }


    @NonNull
    @Override
    @CheckResult
    public px<Drawable> k() {
        return (px<Drawable>) super.k();
    }

    @NonNull
    @Override
    @CheckResult
    public px<Drawable> p(@Nullable Drawable drawable) {
        return (px<Drawable>) super.p(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public px<Drawable> q(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (px<Drawable>) super.q(resourceId);
    }

    @NonNull
    @CheckResult
    public px<Drawable> loadModel(@Nullable Object model) {
        return (px<Drawable>) super.r(model);
    }


    @NonNull
    @Override
    @CheckResult
    public px<Drawable> s(@Nullable String string) {
        return (px<Drawable>) super.s(string);
    }



    /**
     * An options object that is already an ox goes straight to super.x. Any other object is first
     * given to b on a fresh ox, and that result is passed on instead.
     */
    @Override
    public void x(@NonNull Gk options) {
        if (options instanceof ox) {
            super.x(options);
        } else {
            super.x(new ox().b(options));
        }
    }
}
