/*
 * Holds the views of the game question layout, each looked up once when the layout is inflated or
 * bound, so screens reach them through fields instead of findViewById. inflate builds the view
 * tree and hands it to bind, which creates the binding in a single constructor call. The included
 * top bar is held as its own binding rather than as a view.
 */
package com.pelvivel.superpower.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.luck.arrive.walkon.QuestionItem;
import com.pelvivel.superpower.R;

/**
 * The binding of res/layout/fragment_game_question.xml, a data-binding layout: the views by id, as a ViewBinding,
 * and its one variable, questionItem, whose title fills tvQuestionContent when it is set.
 */
public final class FragmentGameQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to FrameLayout, so a layout with another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout bindingRootView;
  @NonNull
  public final androidx.cardview.widget.CardView adContainer;
  @NonNull
  public final android.widget.ImageView bubbleRedPacket;
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView commonClickTip;
  /**
   * A binding of the included layout, not a view; its own root is the view found by the id
   * gameQuestionTopLayout.
   */
  @NonNull
  public final LayoutGameQuestionTopBinding gameQuestionTopLayout;
  @NonNull
  public final android.widget.ImageView gameRedBg;
  @NonNull
  public final android.widget.ImageView ivAnswerResult;
  @NonNull
  public final android.widget.ImageView ivStaticRedPacket;
  @NonNull
  public final android.widget.ImageView ivStaticRedPacketProgress;
  @NonNull
  public final android.widget.LinearLayout layoutContinuous;
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieProgressMaxFirst;
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieRightAnswer;
  @NonNull
  public final android.widget.ProgressBar progressAnswerQRedPacket;
  @NonNull
  public final android.widget.ProgressBar progressStaticRedPacket;
  @NonNull
  public final android.widget.TextView tvAnswerOption1;
  @NonNull
  public final android.widget.TextView tvAnswerOption2;
  @NonNull
  public final android.widget.TextView tvAnswerProgress;
  @NonNull
  public final android.widget.TextView tvContinuousRightNumber;
  @NonNull
  public final android.widget.TextView tvQuestionContent;
  @NonNull
  public final android.widget.TextView tvQuestionTitle;
  @NonNull
  public final android.widget.TextView tvRedNeedRightNumber;
  @NonNull
  public final android.widget.TextView tvTitle;
  /**
   * Null until setQuestionItem is called; bind does not fill it.
   */
  @Nullable
  private QuestionItem questionItem;

  /**
   * Private, so instances come only from bind, which passes the views in the order of the fields.
   */
  private FragmentGameQuestionBinding(@NonNull FrameLayout bindingRootView, @NonNull androidx.cardview.widget.CardView adContainer, @NonNull android.widget.ImageView bubbleRedPacket, @NonNull com.airbnb.lottie.LottieAnimationView commonClickTip, @NonNull LayoutGameQuestionTopBinding gameQuestionTopLayout, @NonNull android.widget.ImageView gameRedBg, @NonNull android.widget.ImageView ivAnswerResult, @NonNull android.widget.ImageView ivStaticRedPacket, @NonNull android.widget.ImageView ivStaticRedPacketProgress, @NonNull android.widget.LinearLayout layoutContinuous, @NonNull com.airbnb.lottie.LottieAnimationView lottieProgressMaxFirst, @NonNull com.airbnb.lottie.LottieAnimationView lottieRightAnswer, @NonNull android.widget.ProgressBar progressAnswerQRedPacket, @NonNull android.widget.ProgressBar progressStaticRedPacket, @NonNull android.widget.TextView tvAnswerOption1, @NonNull android.widget.TextView tvAnswerOption2, @NonNull android.widget.TextView tvAnswerProgress, @NonNull android.widget.TextView tvContinuousRightNumber, @NonNull android.widget.TextView tvQuestionContent, @NonNull android.widget.TextView tvQuestionTitle, @NonNull android.widget.TextView tvRedNeedRightNumber, @NonNull android.widget.TextView tvTitle) {
    this.bindingRootView = bindingRootView;
    this.adContainer = adContainer;
    this.bubbleRedPacket = bubbleRedPacket;
    this.commonClickTip = commonClickTip;
    this.gameQuestionTopLayout = gameQuestionTopLayout;
    this.gameRedBg = gameRedBg;
    this.ivAnswerResult = ivAnswerResult;
    this.ivStaticRedPacket = ivStaticRedPacket;
    this.ivStaticRedPacketProgress = ivStaticRedPacketProgress;
    this.layoutContinuous = layoutContinuous;
    this.lottieProgressMaxFirst = lottieProgressMaxFirst;
    this.lottieRightAnswer = lottieRightAnswer;
    this.progressAnswerQRedPacket = progressAnswerQRedPacket;
    this.progressStaticRedPacket = progressStaticRedPacket;
    this.tvAnswerOption1 = tvAnswerOption1;
    this.tvAnswerOption2 = tvAnswerOption2;
    this.tvAnswerProgress = tvAnswerProgress;
    this.tvContinuousRightNumber = tvContinuousRightNumber;
    this.tvQuestionContent = tvQuestionContent;
    this.tvQuestionTitle = tvQuestionTitle;
    this.tvRedNeedRightNumber = tvRedNeedRightNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The FrameLayout that inflate created or that was handed to bind; this is what a fragment
    // returns as its view.
    return bindingRootView;
  }

  @Nullable
  public QuestionItem getQuestionItem() {
    return questionItem;
  }

  /**
   * Stores the item and updates the text at once; a null item clears the question text rather than
   * leaving the old title in place.
   */
  public void setQuestionItem(@Nullable QuestionItem questionItem) {
    this.questionItem = questionItem;
    tvQuestionContent.setText(questionItem == null ? null : questionItem.getTitle());
  }

  @NonNull
  public static FragmentGameQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that its layout params still come from parent; it is
    // added below only when asked, and then parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_game_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameQuestionBinding bind(@NonNull View root) {
    // Each view is looked up once here; every result is cast to its parameter's type, so a view of
    // another class under one of these ids throws ClassCastException.
    return new FragmentGameQuestionBinding((FrameLayout) root,
        root.findViewById(R.id.adContainer),
        root.findViewById(R.id.bubbleRedPacket),
        root.findViewById(R.id.commonClickTip),
        LayoutGameQuestionTopBinding.bind(root.findViewById(R.id.gameQuestionTopLayout)),
        root.findViewById(R.id.gameRedBg),
        root.findViewById(R.id.ivAnswerResult),
        root.findViewById(R.id.ivStaticRedPacket),
        root.findViewById(R.id.ivStaticRedPacketProgress),
        root.findViewById(R.id.layoutContinuous),
        root.findViewById(R.id.lottieProgressMaxFirst),
        root.findViewById(R.id.lottieRightAnswer),
        root.findViewById(R.id.progressAnswerQRedPacket),
        root.findViewById(R.id.progressStaticRedPacket),
        root.findViewById(R.id.tvAnswerOption1),
        root.findViewById(R.id.tvAnswerOption2),
        root.findViewById(R.id.tvAnswerProgress),
        root.findViewById(R.id.tvContinuousRightNumber),
        root.findViewById(R.id.tvQuestionContent),
        root.findViewById(R.id.tvQuestionTitle),
        root.findViewById(R.id.tvRedNeedRightNumber),
        root.findViewById(R.id.tvTitle));
  }
}
