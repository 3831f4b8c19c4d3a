/*
 * Tree of an ad's matrix: a template list under styles, per-feature card and template settings
 * under adDataV2, and display tags. AdTkInfoHelper.getPushTkTemplateId and
 * AdMatrixHelper.getMerchantLiveReservation reach in through AdInfo.adMatrixInfo.adDataV2 and
 * return null when any link on that path is missing, so callers must handle null and not just an
 * empty model. Many adDataV2 slots share the BaseMatrixTemplate type, a templateId with a
 * renderType, while others have their own classes; each class is a BaseJsonModel converted by its
 * own registered converters.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

public class AdMatrixInfo extends BaseJsonModel {
    public AdMatrixInfo.Styles styles;
    /**
     * Both helpers above return null when this is null, before looking at any slot.
     */
    public AdMatrixInfo.AdDataV2 adDataV2;
    public List<AdMatrixInfo.MatrixTag> tag;

    public static class ActionBarInfoNew extends BaseJsonModel {
        public long maxTimeOut;
        public int cardType;
    }

    public static class ActivityMiddlePageInfo extends BaseJsonModel {
        public boolean showHeaderBar;
    }

    /**
     * Fields that share a type are still separate slots: feedInfo, adUnionFeedLiveMediaInfo and
     * adUnionFeedLiveTemplateInfo are all FeedInfo, and thirteen slots are BaseMatrixTemplate, so
     * code must pick a slot by its name, not by its type.
     */
    public static class AdDataV2 extends BaseJsonModel {
        public List<AdMatrixInfo.TemplateData> templateDataList;
        public AdMatrixInfo.BottomBannerInfo bottomBannerInfo;
        public AdMatrixInfo.ActionBarInfoNew actionBarInfo;
        public AdMatrixInfo.AggregationCardInfo aggregationCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate halfCardInfo;
        public AdMatrixInfo.EndCardInfo endCardInfo;
        public AdMatrixInfo.InterstitialCardInfo interstitialCardInfo;
        public AdMatrixInfo.FeedInfo feedInfo;
        public AdMatrixInfo.FeedTKInfo feedTKCardInfo;
        public AdMatrixInfo.FeedInfo adUnionFeedLiveMediaInfo;
        public AdMatrixInfo.FeedInfo adUnionFeedLiveTemplateInfo;
        public AdMatrixInfo.BaseMatrixTemplate complianceCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate downloadConfirmCardInfo;
        public AdMatrixInfo.SplashInfo splashInfo;
        public AdMatrixInfo.NeoVideoInfo neoVideoInfo;
        public AdMatrixInfo.FullScreenInfo fullScreenInfo;
        public AdMatrixInfo.BaseMatrixTemplate middleTKCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate actionBarTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate topBarTKInfo;
        public AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo;
        public AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo;
        public AdMatrixInfo.TopFloorTKInfo topFloorTKInfo;
        public AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo;
        public AdMatrixInfo.BaseMatrixTemplate confirmTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate playendTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate activityTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate neoTKInfo;
        public AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo;
        public AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo;
        public AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo;
        /**
         * AdMatrixHelper.getMerchantLiveReservation returns this as is, so a caller can get null
         * or a non-null card whose isEmpty() is true, and must handle both.
         */
        public AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo;
        /**
         * AdTkInfoHelper.getPushTkTemplateId returns this object's templateId, or null when this
         * or any parent link is null; a present PushTKInfo can still give a null id.
         */
        public AdMatrixInfo.PushTKInfo pushTKInfo;
        /**
         * Typed BaseMatrixTemplate, not the AdMatrixInfo.SplashActionBarInfo class; that class is
         * reached through AdInteractionInfo.splashActionBarInfo instead.
         */
        public AdMatrixInfo.BaseMatrixTemplate splashActionBarInfo;
        public AdMatrixInfo.BaseMatrixTemplate videoLiveTKInfo;
        public AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo;
        public AdMatrixInfo.InstalledActivateInfo installedActivateInfo;
        public AdMatrixInfo.BaseMatrixTemplate videoImageTKInfo;
    }

    /**
     * Shared as the interactionInfo field of FeedInfo, FullScreenInfo, InterstitialCardInfo,
     * NeoVideoInfo and SplashInfo, so a change to this class affects all five.
     */
    public static class AdInteractionInfo extends BaseJsonModel {
        public int interactiveStyle;
        public int interactivityDefaultStyle;
        public boolean isMediaDisable;
        public long switchDefaultTime;
        public AdMatrixInfo.ShakeInfo shakeInfo;
        public AdMatrixInfo.RotateInfo rotateInfo;
        public AdMatrixInfo.SplashSlideInfo slideInfo;
        public AdMatrixInfo.SplashActionBarInfo splashActionBarInfo;
        public long tkDefaultTimeout;
    }

    public static class AggregationCardInfo extends BaseJsonModel {
        public int changeTime;
        public int maxTimesPerDay;
        public long intervalTime;
    }

    /**
     * Holds a String templateId and an int renderType only; nothing in this class links a
     * templateId to a MatrixTemplate entry under styles.
     */
    public static class BaseMatrixTemplate extends BaseJsonModel {
        public String templateId;
        public int renderType;
    }

    public static class BottomBannerInfo extends BaseJsonModel {
        public int bannerSizeType;
        public int bannerAdType;
    }

    public static class CycleAggregateInfo extends BaseJsonModel {
        public String cutIconUrl;
        public String refreshIconUrl;
        public String convertIconUrl;
    }

    public static class DownloadTexts extends BaseJsonModel {
        public String adActionDescription;
        public String installAppLabel;
        public String openAppLabel;
    }

    public static class EndCardInfo extends BaseJsonModel {
        public int cardShowPlayCount;
        public int cardType;
    }

    public static class FeedInfo extends BaseJsonModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    /**
     * Declares no fields, so a reader can only test whether the slot is non-null.
     */
    public static class FeedTKInfo extends BaseJsonModel {
    }

    public static class FullScreenInfo extends BaseJsonModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class InstalledActivateInfo extends BaseJsonModel {
        public boolean cardSwitch;
        public long showTime;
    }

    public static class InterstitialCardInfo extends BaseJsonModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
        public AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo;
    }

    public static class MatrixTag extends BaseJsonModel {
        public int styleId;
        public String type;
        public boolean isHide;
    }

    /**
     * templateVersion is a String and templateVersionCode a long; they are separate fields and
     * nothing here keeps them consistent.
     */
    public static class MatrixTemplate extends BaseJsonModel {
        public String templateUrl;
        public String templateVersion;
        public long templateVersionCode;
        public String templateMd5;
    }

    /**
     * bookUserCount is an int and bookUserUrlList a separate list; nothing ties the list's size to
     * the count.
     */
    public static class MerchantLiveReservationInfo extends BaseJsonModel {
        public String title;
        public String userHeadUrl;
        public int bookUserCount;
        public String liveStartTime;
        public boolean displayWeakCard;
        public List<String> bookUserUrlList;
        public boolean displayBookCount;
        public AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo playEndCard;

        /** No reservation: the card has no title. */
        public boolean isEmpty() {
            // A null title and "" both count as empty, but a title of " " (one space) has length 1
            // and counts as a reservation.
            return title == null || title.isEmpty();
        }

        /**
         * Reached through playEndCard, which can be null even when the outer card is not empty.
         */
        public static class LiveReservationPlayEndInfo extends BaseJsonModel {
            public String detailBtnTitle;
            public String reservationBtnTitle;
        }
    }

    public static class NeoVideoInfo extends BaseJsonModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class PreLandingPageTKInfo extends BaseJsonModel {
        public int preLandingPageShowType;
    }

    public static class PushTKInfo extends BaseJsonModel {
        public String templateId;
    }

    /**
     * One of three reward classes in this file that implement ConvertibleModel without declaring
     * its methods, so anything that interface requires comes from BaseJsonModel or from interface
     * defaults.
     */
    public static class RewardVideoInteractInfo extends BaseJsonModel implements ConvertibleModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int rewardTime;
        public int intervalShow;
        public int dayMaxLimit;
        public int style;
        public String successfulMsg;
        public String errorMsg;
        public AdMatrixInfo.StyleInfo styleInfo;
    }

    public static class RewardVideoTaskInfo extends BaseJsonModel implements ConvertibleModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int taskType;
        public int thresholdTime;
    }

    public static class RewardWebTaskCloseInfo extends BaseJsonModel implements ConvertibleModel {
        public String templateId;
        public int webConfirmCardType;
    }

    /**
     * One axis setting: RotateInfo holds one in each of x, y and z, and each of the three can be
     * null on its own.
     */
    public static class RotateDegreeInfo extends BaseJsonModel {
        public int rotateDegree;
        public int direction;
    }

    public static class RotateInfo extends BaseJsonModel {
        public String title;
        public String subTitle;
        public AdMatrixInfo.DownloadTexts downloadTexts;
        public AdMatrixInfo.RotateDegreeInfo x;
        public AdMatrixInfo.RotateDegreeInfo y;
        public AdMatrixInfo.RotateDegreeInfo z;
    }

    /**
     * Separate from AdInfo.NativeAdShakeInfo; both have an int acceleration, but they are
     * different types.
     */
    public static class ShakeInfo extends BaseJsonModel {
        public String title;
        public String subtitle;
        public int acceleration;
        public boolean clickDisabled;
        public int componentIndex;
    }

    /**
     * Carries its own DownloadTexts reference, as RotateInfo and SplashSlideInfo do; each of the
     * three holds its own field.
     */
    public static class SplashActionBarInfo extends BaseJsonModel {
        public String title;
        public AdMatrixInfo.DownloadTexts downloadTexts;
    }

    public static class SplashEndCardTKInfo extends BaseJsonModel {
        public int endCardCountDaily;
        public int endCardShowSecond;
        public boolean endCardFullScreenClick;
        public boolean endCardShowCountDown;
    }

    public static class SplashInfo extends BaseJsonModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class SplashPlayCardTKInfo extends BaseJsonModel {
        public int tkTimeout;
    }

    public static class SplashSlideInfo extends BaseJsonModel {
        public String title;
        public String subtitle;
        public int style;
        public int convertDistance;
        public AdMatrixInfo.DownloadTexts downloadTexts;
    }

    public static class StyleInfo extends BaseJsonModel {
        public String title;
    }

    public static class Styles extends BaseJsonModel {
        public List<AdMatrixInfo.MatrixTemplate> templateList;
    }

    /**
     * templateShowTime and templateDelayTime are longs, and data is held as a plain String that
     * this class does not split into fields.
     */
    public static class TemplateData extends BaseJsonModel {
        public long templateShowTime;
        public long templateDelayTime;
        public String data;
    }

    /**
     * Declares no fields, so only whether topFloorTKInfo is null can be read from it.
     */
    public static class TopFloorTKInfo extends BaseJsonModel {
    }
}
