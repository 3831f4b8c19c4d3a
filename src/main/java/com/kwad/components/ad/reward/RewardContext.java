package com.kwad.components.ad.reward;

/** The reward page as its JS handlers see it: the page's controller, which the page sets. */
public class RewardContext {
    public PageController pageController;

    public interface PageController {
        void close();
    }
}
