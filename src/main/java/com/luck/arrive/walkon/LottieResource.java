package com.luck.arrive.walkon;

/** A Lottie animation in the assets: its file name and the folder of its images. */
public interface LottieResource {
    String getLottieName();

    String getLottieAssets();
}
