package com.luck.arrive.walkon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;

public final class UseCaseConfigDefaults {
    @NonNull
    public static CaptureConfig $default$getDefaultCaptureConfig(UseCaseConfig<?> _this) {
        return _this.retrieveOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG);
    }

    public static int $default$getSurfaceOccupancyPriority(UseCaseConfig<?> _this) {
        return _this.retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY);
    }

    @NonNull
    public static SessionConfig $default$getDefaultSessionConfig(UseCaseConfig<?> _this) {
        return _this.retrieveOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG);
    }

    @NonNull
    public static CaptureConfig.OptionUnpacker $default$getCaptureOptionUnpacker(UseCaseConfig<?> _this) {
        return _this.retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER);
    }

    @NonNull
    public static SessionConfig.OptionUnpacker $default$getSessionOptionUnpacker(UseCaseConfig<?> _this) {
        return _this.retrieveOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER);
    }

    @Nullable
    public static CameraSelector $default$getCameraSelector(UseCaseConfig<?> _this, CameraSelector valueIfMissing) {
        return _this.retrieveOption(UseCaseConfig.OPTION_CAMERA_SELECTOR, valueIfMissing);
    }

    @NonNull
    public static CameraSelector $default$getCameraSelector(UseCaseConfig<?> _this) {
        return _this.retrieveOption(UseCaseConfig.OPTION_CAMERA_SELECTOR);
    }

    @Nullable
    public static CaptureConfig $default$getDefaultCaptureConfig(UseCaseConfig<?> _this, CaptureConfig valueIfMissing) {
        return _this.retrieveOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, valueIfMissing);
    }

    public static int $default$getSurfaceOccupancyPriority(UseCaseConfig<?> _this, int valueIfMissing) {
        return _this.retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, valueIfMissing);
    }

    @Nullable
    public static SessionConfig $default$getDefaultSessionConfig(UseCaseConfig<?> _this, SessionConfig valueIfMissing) {
        return _this.retrieveOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, valueIfMissing);
    }

    @Nullable
    public static CaptureConfig.OptionUnpacker $default$getCaptureOptionUnpacker(UseCaseConfig<?> _this, CaptureConfig.OptionUnpacker valueIfMissing) {
        return _this.retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, valueIfMissing);
    }

    @Nullable
    public static SessionConfig.OptionUnpacker $default$getSessionOptionUnpacker(UseCaseConfig<?> _this, SessionConfig.OptionUnpacker valueIfMissing) {
        return _this.retrieveOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, valueIfMissing);
    }
}
