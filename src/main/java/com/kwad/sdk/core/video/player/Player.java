package com.kwad.sdk.core.video.player;

import android.media.MediaPlayer;

/** A player over the system's {@link MediaPlayer}. */
public abstract class Player implements BasePlayer {
    protected final MediaPlayer mediaPlayer = new MediaPlayer();
}
