/*
 * Shows a result screen driven by its arguments. initView fills the result texts, colors a number
 * inside the description, loads the animations and header bar, and leaves the end-animation views
 * visible while the complete views stay invisible. initData colors the header and status bar,
 * fills a guide card whose button opens CpuCoolActivity, and starts the end animation after a
 * delay. Both hooks need the binding from onCreateView and the fields that onCreate reads from the
 * Bundle. The screen is left through the guide button, which finishes the host activity, or
 * through the header back button.
 */
package com.pelvivel.superpower.ui.organ;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.ViewKt;

import com.pelvivel.superpower.R;
import com.pelvivel.superpower.common.core.base.BaseLayFragment;
import com.pelvivel.superpower.databinding.FragmentOrganHotNewsBinding;
import com.luck.arrive.walkon.Analytics;
import com.luck.arrive.walkon.BackHandler;
import com.luck.arrive.walkon.IdProvider;
import com.luck.arrive.walkon.StringDecoder;

public class OrganHotNewsFragment extends BaseLayFragment implements BackHandler {
    /**
     * Static, so each onCreate appends its suffix to the value left by earlier instances.
     */
    public static String TAG = OrganHotNewsFragment.class.getSimpleName();
    /**
     * Bundle keys written by newInstance and read by initParameters; each value travels under one
     * constant.
     */
    private static final String BUNDLE_KEY_PARAM_IS_NEED_STATUS_BAR = StringDecoder.decode("");

    private static final String BUNDLE_KEY_PARAM_IS_NEED_ADD_AD = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_IS_FROM_LOCK = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_IS_HAS_CLEAN_DATA = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_TEXT = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_RESULT_SHOW_NUMBER_TEXT = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_DESC = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_PAGE_FROM = StringDecoder.decode("");

    private static final String BUNDLE_KEY_PARAM_LOTTIE_NAME = StringDecoder.decode("");

    private static final String BUNDLE_KEY_PARAM_LOTTIE_ASSETS = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_TITLE = StringDecoder.decode("");
    private static final String BUNDLE_KEY_PARAM_TOOLBAR_COLOR = StringDecoder.decode("");
    /**
     * Set in onCreateView; every method that touches views depends on it.
     */
    private FragmentOrganHotNewsBinding binding;
    private boolean mIsNeedStatus = false;
    private boolean mIsNeedAddAd = false;
    private boolean mIsHasCleanData = false;
    private String mCleanText = "";
    private String mCleanDesc = "";
    private String mPageFrom = "";
    private int mToolbarColor;
    private String mTitleText;

    private String mLottieName;
    private String mLottieAssets;
    private String mNumText;


    /**
     * Records pageFrom through Analytics.trackStart, opens targetClass, then finishes the host
     * activity, which removes this screen from the back stack. getActivity() must be non-null, so
     * this only works while the fragment is attached.
     */
    private void startNextAndFinish(String pageFrom, Class targetClass, View v) {
        Analytics.trackStart(pageFrom);
        startActivity(targetClass);
        getActivity().finish();
    }


    /**
     * Routes the header back button to the activity's own back handling, and does nothing when the
     * fragment is detached and getActivity() is null.
     */
    private void onBackClicked(View view) {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Starts both end animations together. When the star animation ends, it stops the complete
     * icon and the main end animation and pins the latter at progress 1.0, its last frame, so it
     * rests there however its length compares to the star's.
     */
    private void playCleanEndAnimation() {
        binding.lavCleanEnd.playAnimation();
        binding.lavCleanEndStar.playAnimation();
        binding.lavCleanEndStar.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                binding.completeIcon.cancelAnimation();
                binding.lavCleanEnd.cancelAnimation();
                binding.lavCleanEnd.setProgress(1.0f);

            }
        });

    }

    /**
     * Applies mToolbarColor, including a value of 0, to the header container and the status bar,
     * then sets up the CpuCoolActivity guide card and schedules the end animation. The status bar
     * call needs an attached activity for its window.
     */
    private void initChannels() {
        long curTimeInMillis = System.currentTimeMillis();
        binding.headerTopContainer.setBackgroundColor(mToolbarColor);
        getActivity().getWindow().setStatusBarColor(mToolbarColor);
        initGuide(R.string.new_title, R.string.new_copywriting, R.string.new_boost, R.drawable.new_pictures1, CpuCoolActivity.class, StringDecoder.decode(""));
        startCleanEndLottieAnim();
    }


    /**
     * Fills the guide card from resource ids and reports pageFrom as shown through
     * Analytics.trackShow. It binds the button so a click records the same pageFrom as a start and
     * opens targetClass, as initChannels does with the new_* resources and CpuCoolActivity.
     */
    private void initGuide(@StringRes int title, @StringRes int copyWriting, @StringRes int startNow, @DrawableRes int background, Class targetClass, String pageFrom) {
        binding.newTitle.setText(title);
        binding.newCopywriting.setText(copyWriting);
        binding.newBoost.setText(startNow);
        binding.newPictures.setImageDrawable(getResources().getDrawable(background));
        Analytics.trackShow(pageFrom);
        binding.newBoost.setOnClickListener(v -> {
            startNextAndFinish(pageFrom, targetClass, v);
        });
    }

    /**
     * A missing string key yields null, which initView tolerates through its isEmpty and null
     * checks; a missing color yields 0, which initView treats as no header color.
     */
    private void initParameters() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsNeedStatus = bundle.getBoolean(BUNDLE_KEY_PARAM_IS_NEED_STATUS_BAR);
            mIsNeedAddAd = bundle.getBoolean(BUNDLE_KEY_PARAM_IS_NEED_ADD_AD);
            mIsHasCleanData = bundle.getBoolean(BUNDLE_KEY_PARAM_IS_HAS_CLEAN_DATA);
            mCleanText = bundle.getString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_TEXT);
            mCleanDesc = bundle.getString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_DESC);
            mPageFrom = bundle.getString(BUNDLE_KEY_PARAM_PAGE_FROM);
            mTitleText = bundle.getString(BUNDLE_KEY_PARAM_TITLE);
            mToolbarColor = bundle.getInt(BUNDLE_KEY_PARAM_TOOLBAR_COLOR);
            mNumText = bundle.getString(BUNDLE_KEY_PARAM_RESULT_SHOW_NUMBER_TEXT);
            mLottieName =bundle.getString(BUNDLE_KEY_PARAM_LOTTIE_NAME);
            mLottieAssets = bundle.getString(BUNDLE_KEY_PARAM_LOTTIE_ASSETS);
            showParamsLog();
        }
    }

    private void showParamsLog() {

    }

    /**
     * The public no-argument constructor lets the system recreate the fragment, which then gets
     * its inputs from the arguments set by newInstance.
     */
    public OrganHotNewsFragment() {

    }


    /**
     * Packs every input into the argument Bundle, where it survives recreation;
     * HotNewsFragment.showFragment calls it. numText must occur inside resultShowDesc for initView
     * to highlight it.
     */
    public static OrganHotNewsFragment newInstance(boolean isNeedStatus, boolean isFromLock, boolean isNeedAddAd, boolean isHasCleanData, String resultShowText, String numText, String resultShowDesc, String pageFrom, String lottieFileName, String lottieAssets, String title, @ColorInt int toolbarColor) {
        OrganHotNewsFragment appFragment = new OrganHotNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_NEED_STATUS_BAR, isNeedStatus);
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_FROM_LOCK, isFromLock);
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_NEED_ADD_AD, isNeedAddAd);
        bundle.putBoolean(BUNDLE_KEY_PARAM_IS_HAS_CLEAN_DATA, isHasCleanData);
        bundle.putString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_TEXT, resultShowText);
        bundle.putString(BUNDLE_KEY_PARAM_RESULT_SHOW_NUMBER_TEXT, numText);
        bundle.putString(BUNDLE_KEY_PARAM_RESULT_SHOW_CLEAN_DESC, resultShowDesc);
        bundle.putString(BUNDLE_KEY_PARAM_PAGE_FROM, pageFrom);
        bundle.putString(BUNDLE_KEY_PARAM_LOTTIE_NAME, lottieFileName);
        bundle.putString(BUNDLE_KEY_PARAM_LOTTIE_ASSETS, lottieAssets);
        bundle.putString(BUNDLE_KEY_PARAM_TITLE, title);
        bundle.putInt(BUNDLE_KEY_PARAM_TOOLBAR_COLOR, toolbarColor);
        appFragment.setArguments(bundle);
        return appFragment;
    }


    /**
     * Builds an explicit Intent for targetClass with one fixed string extra and starts it.
     */
    private void startActivity(Class targetClass) {
        Intent intent = new Intent(getContext(), targetClass);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * Returns false unconditionally, so HotNewsFragment.back also yields false while this fragment
     * is its child.
     */
    @Override
    public boolean back() {
        return false;
    }


    /**
     * Posts playCleanEndAnimation through lavCleanEnd to run on the main thread 300 ms later.
     */
    private void startCleanEndLottieAnim() {
        binding.lavCleanEnd.postDelayed(() -> {
            playCleanEndAnimation();
        }, 300);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameters();
        // initParameters runs first so mPageFrom is set before it is appended to TAG.
        TAG += StringDecoder.decode("") + mPageFrom;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrganHotNewsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // Cancels the complete icon and end animations before super.onDestroyView, while binding
        // still refers to the live views.
        binding.completeIcon.cancelAnimation();
        binding.lavCleanEnd.cancelAnimation();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void initData() {
        // Calls the base hook first, then initChannels, which relies on binding and an attached
        // activity.
        super.initData();
        initChannels();
    }

    @Override
    public void initView() {
        super.initView();
        // The clean text goes to both the complete and the end title views; the visibility calls
        // below decide which group shows.
        binding.completeTextNumber.setText(mCleanText);
        binding.tvCleanEndTitle.setText(mCleanText);
        // Hands mPageFrom to the object returned by IdProvider.get().
        IdProvider.get().setPageFrom(mPageFrom);
        // Falls back to plain text when either string is empty or the number does not occur in the
        // description; this also guarantees that indexOf below finds a match.
        if (TextUtils.isEmpty(mNumText) || TextUtils.isEmpty(mCleanDesc) || !mCleanDesc.contains(mNumText)) {
            binding.completeTextDesc.setText(mCleanDesc);
            binding.tvCleanEndContent.setText(mCleanDesc);
        } else {
            // Highlight the number inside the description
            SpannableString spannableString = new SpannableString(mCleanDesc);
            // Highlights only the first occurrence. Example: mCleanDesc "Freed 120 MB" with
            // mNumText "120" gives start 6 and end 9, covering the three digits;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            int start = mCleanDesc.indexOf(mNumText);
            int end = start + mNumText.length();
            // The highlight is blue when mPageFrom equals one fixed value from StringDecoder, and
            // battery_speed_text_color for every other source.
            if (StringDecoder.decode("").equals(mPageFrom)) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3F86F6)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.battery_speed_text_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.completeTextDesc.setText(spannableString);
            binding.tvCleanEndContent.setText(spannableString);
        }
        // With a name, both views load that Lottie animation; without one, both show the static
        // yclj_lottle drawable instead.
        if (!TextUtils.isEmpty(mLottieName)) {
            binding.completeIcon.setAnimation(mLottieName);
            // completeIcon is shown on its last frame rather than animated.
            binding.completeIcon.setProgress(1.0f);
            binding.lavCleanEnd.setAnimation(mLottieName);
        }else {
            binding.completeIcon.setImageResource(R.drawable.yclj_lottle);
            binding.lavCleanEnd.setImageResource(R.drawable.yclj_lottle);
        }
        // Sets the folder the animations load their images from, applied only when one was given.
        if (!TextUtils.isEmpty(mLottieAssets)) {
            binding.completeIcon.setImageAssetsFolder(mLottieAssets);
            binding.lavCleanEnd.setImageAssetsFolder(mLottieAssets);
        }
        // A color of 0, the Bundle default for a missing key, leaves the header bar's layout color
        // untouched.
        if (mToolbarColor != 0) {
            binding.headerBar.headerBarRoot.setBackgroundColor(mToolbarColor);
        }
        // A null title keeps whatever text the header layout already has.
        if (mTitleText != null) {
            binding.headerBar.titleText.setText(mTitleText);
        }
        binding.headerBar.backBtn.setOnClickListener(this::onBackClicked);

        // setInvisible hides the complete views while keeping their layout space; setVisible shows
        // the end-animation group.
        ViewKt.setInvisible(binding.completeIcon, true);
        ViewKt.setInvisible(binding.completeTextNumber, true);
        ViewKt.setInvisible(binding.completeTextDesc, true);
        ViewKt.setVisible(binding.lavCleanEnd, true);
        ViewKt.setVisible(binding.tvCleanEndTitle, true);
        ViewKt.setVisible(binding.tvCleanEndContent, true);
        getActivity();

    }


}
