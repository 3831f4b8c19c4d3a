package com.kwad.sdk.core.video.player;

/** A video player of the SDK; its type tells which one it is (1 the system player, 2 hardware decoding). */
public interface BasePlayer {
    int getMediaPlayerType();
}
