package com.luck.arrive.walkon;

/**
 * The result animations of the cleaning result page: a Lottie file and its image folder in the assets. The
 * assets hold none, so each name is empty and the page shows its placeholder picture instead.
 */
public enum LottieSource implements LottieResource {
    CPU_COOL("", "");

    private final String lottieName;
    private final String lottieAssets;

    LottieSource(String lottieName, String lottieAssets) {
        this.lottieName = lottieName;
        this.lottieAssets = lottieAssets;
    }

    @Override
    public String getLottieName() {
        return lottieName;
    }

    @Override
    public String getLottieAssets() {
        return lottieAssets;
    }
}
