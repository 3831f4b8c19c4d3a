package com.kwad.sdk.core.video.player;

/** The player with hardware decoding that starts at a given position and may crop the video to fill its view. */
public class HardwarePlayer extends Player {
    private final int startPosition;
    private boolean needFillWithCrop;

    public HardwarePlayer(int startPosition) {
        this.startPosition = startPosition;
        mediaPlayer.setOnPreparedListener(mp -> mp.seekTo(this.startPosition));
    }

    public void setNeedFillWithCrop(boolean needFillWithCrop) {
        this.needFillWithCrop = needFillWithCrop;
    }

    @Override
    public int getMediaPlayerType() {
        return 2;
    }
}
