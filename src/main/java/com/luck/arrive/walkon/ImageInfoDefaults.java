/*
 * Supplies the default sensor-to-buffer matrix for a CameraX ImageInfo. It always returns a new
 * identity Matrix, whatever instance is given.
 */
package com.luck.arrive.walkon;

import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageInfo;

/**
 * ImageInfo#getSensorToBufferTransformMatrix 的默认实现
 */
public final class ImageInfoDefaults {
    @NonNull
    public static Matrix $default$getSensorToBufferTransformMatrix(ImageInfo _this) {
        return new Matrix();
    }
}
