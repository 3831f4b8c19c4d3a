package com.kwad.components.ad.reward;

import com.kwad.components.core.playable.PlayableSource;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The reward page as its JS handlers see it: its ad, the page's controller and video player (both set by the page),
 * and its playable ad.
 */
public class RewardContext {
    public AdTemplate mAdTemplate;
    public PageController pageController;
    public PlayController playController;
    public PlayableSource playableSource;

    /** The page acts on an action its web page (named by the tag) asked for. */
    public void handleAction(String tag) {
        if (pageController != null) {
            pageController.handleAction(tag);
        }
    }

    public interface PageController {
        void close();

        /** The page opens the ad's page its own way (asked for by a handler on behalf of the page's presenters). */
        void openAdPage();

        void handleAction(String tag);
    }

    public interface PlayController {
        /** How long the page's video has played, in ms. */
        long getPlayDuration();
    }
}
