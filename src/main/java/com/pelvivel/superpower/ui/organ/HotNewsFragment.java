/*
 * Hosts a single child screen. A static factory packs the caller's flags, texts, animation names,
 * title, toolbar color and an interstitial id into the argument Bundle, and onCreate copies them
 * into fields. onViewCreated then puts an OrganHotNewsFragment built from those fields into the
 * fl_content container. The fields must be filled before the child is built, and the lifecycle
 * order of onCreate before onViewCreated provides this. Back presses are passed on to the child
 * when it implements BackHandler.
 */
package com.pelvivel.superpower.ui.organ;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvivel.superpower.R;
import com.pelvivel.superpower.databinding.FragmentHotNewsBinding;
import com.luck.arrive.walkon.BackHandler;
import com.luck.arrive.walkon.LottieResource;
import com.luck.arrive.walkon.StringDecoder;

public class HotNewsFragment extends Fragment implements BackHandler {

    /**
     * Bundle keys shared by both newInstance overloads and initParameters; a value written under
     * one constant is read back only through that same constant.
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
     * Static, so the suffix appended in onCreate builds on whatever earlier instances left in it
     * rather than on the plain class name.
     */
    public static String TAG = HotNewsFragment.class.getSimpleName();
    private FragmentHotNewsBinding viewBinding;

    /**
     * Defaults that stay in place when the fragment has no arguments; when arguments exist, a
     * missing key yields false, null or 0 from the Bundle getters instead.
     */
    private boolean mIsNeedStatus = false;
    private boolean mIsNeedAddAd = false;
    private boolean mIsHasCleanData = false;
    private boolean mIsFromLock = false;
    private String mCleanText = "";
    private String mCleanDesc = "";
    private String mPageFrom = "";
    private String mNumberText = "";
    /**
     * Child created in showFragment and null until then, in which case back() returns false.
     */
    private Fragment fragment;
    private boolean isShowInterstitialAd = false;
    private int mToolbarColor;
    private String mTitleText;
    private String mInterstitialAdSid;
    private String mLottieName;
    private String mLottieAssets;


    /**
     * Copies every argument into its field. It runs from onCreate, so the values are ready when
     * onViewCreated builds the child.
     */
    private void initParameters() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsNeedStatus = bundle.getBoolean(BUNDLE_KEY_PARAM_IS_NEED_STATUS_BAR);
            mIsFromLock = bundle.getBoolean(BUNDLE_KEY_PARAM_IS_FROM_LOCK);
            mIsNeedAddAd = bundle.getBoolean(BUNDLE_KEY_PARAM_IS_NEED_ADD_AD);
            mIsHasCleanData = bundle.getBoolean(BUNDLE_KEY_PARAM_IS_HAS_CLEAN_DATA);
            mCleanText = bundle.getString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_TEXT);
            mCleanDesc = bundle.getString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_DESC);
            mPageFrom = bundle.getString(BUNDLE_KEY_PARAM_PAGE_FROM);
            mNumberText = bundle.getString(BUNDLE_KEY_PARAM_NUMBER_TEXT);
            mTitleText = bundle.getString(BUNDLE_KEY_PARAM_TITLE);
            mToolbarColor = bundle.getInt(BUNDLE_KEY_PARAM_TOOLBAR_COLOR);
            mLottieName = bundle.getString(BUNDLE_KEY_PARAM_LOTTIE_NAME);
            mInterstitialAdSid = bundle.getString(BUNDLE_KEY_INTERSTITIAL_SID);
            mLottieAssets = bundle.getString(BUNDLE_KEY_PARAM_LOTTIE_ASSETS);
            showParamsLog();
        }
    }

    public HotNewsFragment() {

    }

    /**
     * Builds the fragment from a LottieResource, which must be non-null because both its getters
     * are called directly. Its name and assets folder are stored under the same keys the
     * string-based overload uses, so initParameters reads either form the same way.
     */
    public static HotNewsFragment newInstance(boolean isNeedStatus, boolean isFromLock, boolean isNeedAddAd, boolean isHasCleanData, String resultShowText,String numberText,
                                                          String resultShowDesc, String pageFrom, LottieResource lottie, String title, @ColorInt int toolbarColor, String interstitialSid) {
        HotNewsFragment hotNewsFragment = new HotNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_NEED_STATUS_BAR, isNeedStatus);
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_FROM_LOCK, isFromLock);
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_NEED_ADD_AD, isNeedAddAd);
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_HAS_CLEAN_DATA, isHasCleanData);
        bundle.putString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_TEXT, resultShowText);
        bundle.putString(BUNDLE_KEY_PARAM_NUMBER_TEXT, numberText);
        bundle.putString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_DESC, resultShowDesc);
        bundle.putString(BUNDLE_KEY_PARAM_PAGE_FROM, pageFrom);
        bundle.putString(BUNDLE_KEY_PARAM_TITLE, title);
        bundle.putInt(BUNDLE_KEY_PARAM_TOOLBAR_COLOR, toolbarColor);
        bundle.putString(BUNDLE_KEY_PARAM_LOTTIE_NAME, lottie.getLottieName());
        bundle.putString(BUNDLE_KEY_PARAM_LOTTIE_ASSETS, lottie.getLottieAssets());
        bundle.putString(BUNDLE_KEY_INTERSTITIAL_SID, interstitialSid);
        hotNewsFragment.setArguments(bundle);
        return hotNewsFragment;
    }

    /**
     * Replaces whatever sits in fl_content with a new OrganHotNewsFragment and keeps it in
     * fragment for back(). The values are passed in the order the child's newInstance expects,
     * with the number text sixth, right after the clean text. commitAllowingStateLoss lets the
     * commit go through even after the host state is saved, at the cost that the change may not be
     * restored.
     */
    private void showFragment() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, fragment = OrganHotNewsFragment.newInstance(
                        mIsNeedStatus,
                        mIsFromLock,
                        mIsNeedAddAd,
                        mIsHasCleanData,
                        mCleanText,
                        mNumberText,
                        mCleanDesc,
                        mPageFrom,
                        mLottieName,
                        mLottieAssets,
                        mTitleText,
                        mToolbarColor
                ))
                .commitAllowingStateLoss();
    }

    /**
     * Delegates to the child when it implements BackHandler; with no child yet, or a child that
     * does not implement it, the press is reported as not handled.
     */
    @Override
    public boolean back() {
        if (fragment instanceof BackHandler) {
            return ((BackHandler) fragment).back();
        }

        return false;
    }

    /**
     * Reads the arguments first so mPageFrom is set before it is appended to TAG.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameters();
        TAG += StringDecoder.decode("") + mPageFrom;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        viewBinding = FragmentHotNewsBinding.inflate(inflater, container, false);
        return viewBinding.getRoot();
    }

    private void showParamsLog() {

    }

    /**
     * Adds the child only once the view, and with it fl_content, exists; each new view, such as
     * after recreation, replaces the child again.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFragment();
    }

    /**
     * Same as the other factory, but takes the animation name and assets folder as plain strings,
     * stored under the lottie name and assets keys.
     */
    public static HotNewsFragment newInstance(boolean isNeedStatus, boolean isFromLock, boolean isNeedAddAd, boolean isHasCleanData, String resultShowText, String numberText,String resultShowDesc, String pageFrom, String lottieName, String lottiePath, String title, @ColorInt int toolbarColor, String interstitialSid) {
        HotNewsFragment hotNewsFragment = new HotNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_NEED_STATUS_BAR, isNeedStatus);
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_FROM_LOCK, isFromLock);
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_NEED_ADD_AD, isNeedAddAd);
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_HAS_CLEAN_DATA, isHasCleanData);
        bundle.putString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_TEXT, resultShowText);
        bundle.putString(BUNDLE_KEY_PARAM_NUMBER_TEXT, numberText);
        bundle.putString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_DESC, resultShowDesc);
        bundle.putString(BUNDLE_KEY_PARAM_PAGE_FROM, pageFrom);
        bundle.putString(BUNDLE_KEY_PARAM_TITLE, title);
        bundle.putInt(BUNDLE_KEY_PARAM_TOOLBAR_COLOR, toolbarColor);
        bundle.putString(BUNDLE_KEY_PARAM_LOTTIE_NAME, lottieName);
        bundle.putString(BUNDLE_KEY_PARAM_LOTTIE_ASSETS, lottiePath);
        bundle.putString(BUNDLE_KEY_INTERSTITIAL_SID, interstitialSid);
        hotNewsFragment.setArguments(bundle);
        return hotNewsFragment;
    }
}
