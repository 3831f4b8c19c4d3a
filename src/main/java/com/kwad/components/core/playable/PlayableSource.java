/*
 * Fans one playable report out to several listeners. It is itself a PlayableListener, so a
 * PlayableInfoHandler can hand it each report, and onPlayableInfo passes that same object to each
 * registered listener in the order they were added.
 */
package com.kwad.components.core.playable;

import com.kwad.components.core.webview.jshandler.PlayableInfoHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The reward page's playable ad: what its page reports of itself is handed on to every listener. */
public class PlayableSource implements PlayableInfoHandler.PlayableListener {
    /**
     * Copy-on-write, so a listener may add or remove listeners during delivery; the loop sees the
     * list as it was when delivery began.
     */
    private final List<PlayableInfoHandler.PlayableListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(PlayableInfoHandler.PlayableListener listener) {
        // Nulls are dropped here, so the loop never calls a null listener. A listener added twice
        // is called twice, and removeListener drops one copy.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayableInfoHandler.PlayableListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onPlayableInfo(PlayableInfoHandler.PlayableInfo playableInfo) {
        for (PlayableInfoHandler.PlayableListener listener : listeners) {
            listener.onPlayableInfo(playableInfo);
        }
    }
}
