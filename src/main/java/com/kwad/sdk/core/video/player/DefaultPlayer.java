package com.kwad.sdk.core.video.player;

/** The system player as it comes. */
public class DefaultPlayer extends Player {
    @Override
    public int getMediaPlayerType() {
        return 1;
    }
}
