/*
 * Relays playable info from the host's PlayableSource to the page: the constructor registers this
 * handler as a listener, and each onPlayableInfo is pushed through notifyEvent. onDestroy runs the
 * base cleanup, then unregisters and drops the source.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.bridge.handler.BaseEventHandler;
import com.kwad.components.core.webview.jshandler.PlayableInfoHandler;
import com.luck.arrive.walkon.StringDecoder;

/**
 * 下发PlayableInfo信息
 */
public final class PlayableHandler extends BaseEventHandler implements PlayableInfoHandler.PlayableListener {

    @Nullable
    private PlayableSource playable;

    public PlayableHandler(RewardContext host) {
        this.playable = host.playableSource;
        // The source may be null, in which case nothing is registered and no playable info arrives
        // from it.
        if (playable != null) {
            playable.addListener(this);
        }
    }

    @Override
    public final void onPlayableInfo(PlayableInfoHandler.PlayableInfo playableInfo) {
        notifyEvent(playableInfo);
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (playable != null) {
            playable.removeListener(this);
            playable = null;
        }
    }
}
