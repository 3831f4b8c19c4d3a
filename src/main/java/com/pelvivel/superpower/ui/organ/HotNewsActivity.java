/*
 * Carries the result-screen options through an Intent and shows them in a HotNewsFragment.
 * toHotNewsActivity writes thirteen extras under the private static keys and starts
 * CNDCGJHotNewsActivity rather than this class. onCreate reads the same keys back from its own
 * Intent and passes the values to HotNewsFragment.newInstance, whose fragment replaces the content
 * of R.id.root. Launches from this screen and finishes of it apply transition animation resources.
 */
package com.pelvivel.superpower.ui.organ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.pelvivel.superpower.databinding.ActivityHotNewsBinding;
import com.pelvivel.superpower.ui.activity.CNDCGJHotNewsActivity;
import com.luck.arrive.walkon.LottieSource;
import com.pelvivel.superpower.R;
import com.luck.arrive.walkon.StringDecoder;

/**
 * Describe: 资讯详情
 */

public class HotNewsActivity extends BaseActivity {
    private boolean mIsNeedStatus = false;
    private boolean mIsNeedAddAd = false;
    private boolean mIsHasCleanData = false;
    private boolean mIsFromLock = false;
    /**
     * These empty-string defaults are replaced in onCreate by getStringExtra, which returns null
     * for an absent key, so the fields may be null afterwards.
     */
    private String mCleanText = "";
    private String mCleanDesc = "";
    private String mPageFrom = "";
    private String mNumberText = "";
    private Fragment fragment;

    private String mInterstitialAdSid;
    private String mLottieName;
    private String mLottieAssets;
    private String mTitleText;
    private int mToolbarColor;

    private ActivityHotNewsBinding binding;

    /**
     * Keys shared by the launcher and onCreate; changing only one side makes the reader fall back
     * to its defaults.
     */
    private static final String BUNDLE_KEY_PARAM_IS_NEED_STATUS_BAR = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_IS_NEED_ADD_AD = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_IS_FROM_LOCK = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_IS_HAS_CLEAN_DATA = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_NUMBER_TEXT = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_TEXT = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_DESC = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_PAGE_FROM = StringDecoder.decode("");

    private static final String BUNDLE_KEY_PARAM_TITLE = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_TOOLBAR_COLOR = StringDecoder.decode("");
    private static final String BUNDLE_KEY_INTERSTITIAL_SID = StringDecoder.decode("");

    private static final String BUNDLE_KEY_PARAM_LOTTIE_NAME = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_LOTTIE_ASSETS = StringDecoder.decode("");

    /**
     * lottieSource must not be null, since its name and assets are read, and toolbarColor is an
     * ARGB int. The given activity is used as the Intent's context and to start the screen.
     */
    public static void toHotNewsActivity(boolean isNeedStatus, boolean isFromLock, boolean isNeedAddAd,
                                         boolean isHasCleanData, String resultShowCleanText,
                                         String numberText,
                                         String resultShowCleanDesc, String pageFrom, LottieSource lottieSource,
                                         String titleText,
                                         @ColorInt int toolbarColor,
                                         String interstitialAdSid,
                                         Activity activity) {
        Intent intent = new Intent(activity, CNDCGJHotNewsActivity.class);
        intent.putExtra(BUNDLE_KEY_PARAM_IS_NEED_STATUS_BAR, isNeedStatus);
        intent.putExtra(BUNDLE_KEY_PARAM_IS_FROM_LOCK, isFromLock);
        intent.putExtra(BUNDLE_KEY_PARAM_IS_NEED_ADD_AD, isNeedAddAd);
        intent.putExtra(BUNDLE_KEY_PARAM_IS_HAS_CLEAN_DATA, isHasCleanData);
        intent.putExtra(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_TEXT, resultShowCleanText);
        intent.putExtra(BUNDLE_KEY_PARAM_NUMBER_TEXT, numberText);
        intent.putExtra(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_DESC, resultShowCleanDesc);
        intent.putExtra(BUNDLE_KEY_PARAM_PAGE_FROM, pageFrom);
        intent.putExtra(BUNDLE_KEY_PARAM_TITLE, titleText);
        intent.putExtra(BUNDLE_KEY_PARAM_TOOLBAR_COLOR, toolbarColor);
        // The LottieSource is sent as two separate strings, and onCreate reads them back
        // separately.
        intent.putExtra(BUNDLE_KEY_PARAM_LOTTIE_NAME, lottieSource.getLottieName());
        intent.putExtra(BUNDLE_KEY_PARAM_LOTTIE_ASSETS, lottieSource.getLottieAssets());
        intent.putExtra(BUNDLE_KEY_INTERSTITIAL_SID, interstitialAdSid);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130771980, 2130771983);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHotNewsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Missing booleans default to false, and a missing colour defaults to 0, which is fully
        // transparent.
        mIsNeedStatus = getIntent().getBooleanExtra(BUNDLE_KEY_PARAM_IS_NEED_STATUS_BAR, false);
        mIsFromLock = getIntent().getBooleanExtra(BUNDLE_KEY_PARAM_IS_FROM_LOCK, false);
        mIsNeedAddAd = getIntent().getBooleanExtra(BUNDLE_KEY_PARAM_IS_NEED_ADD_AD, false);
        mIsHasCleanData = getIntent().getBooleanExtra(BUNDLE_KEY_PARAM_IS_HAS_CLEAN_DATA, false);
        mCleanText = getIntent().getStringExtra(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_TEXT);
        mCleanDesc = getIntent().getStringExtra(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_DESC);
        mPageFrom = getIntent().getStringExtra(BUNDLE_KEY_PARAM_PAGE_FROM);
        mNumberText = getIntent().getStringExtra(BUNDLE_KEY_PARAM_NUMBER_TEXT);

        mTitleText = getIntent().getStringExtra(BUNDLE_KEY_PARAM_TITLE);
        mToolbarColor = getIntent().getIntExtra(BUNDLE_KEY_PARAM_TOOLBAR_COLOR, 0);
        mLottieName = getIntent().getStringExtra(BUNDLE_KEY_PARAM_LOTTIE_NAME);
        mInterstitialAdSid = getIntent().getStringExtra(BUNDLE_KEY_INTERSTITIAL_SID);
        mLottieAssets = getIntent().getStringExtra(BUNDLE_KEY_PARAM_LOTTIE_ASSETS);

        // Passes the values in the launcher's order, with the Lottie name and assets in place of
        // the LottieSource.
        HotNewsFragment fragment = HotNewsFragment.newInstance(mIsNeedStatus, mIsFromLock, mIsNeedAddAd, mIsHasCleanData, mCleanText, mNumberText, mCleanDesc, mPageFrom, mLottieName, mLottieAssets, mTitleText, mToolbarColor, mInterstitialAdSid);
        // commitAllowingStateLoss commits even after state has been saved instead of throwing, at
        // the cost of losing this transaction if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.root, fragment).commitAllowingStateLoss();
    }

    /**
     * Uses the same launch transition pair as CpuCoolActivity.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(2130771982, 2130771981);
    }
}
