package com.kwad.components.core.webview.jshandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.bridge.handler.BaseEventHandler;
import com.kwad.components.core.webview.bridge.model.IntValueData;
import com.luck.arrive.walkon.StringDecoder;

/**
 * Tells the template how its host view fares: the show starting and done, the dismiss starting and done, and the view
 * becoming visible or invisible on the screen (each an event value, 1 to 6).
 */
public final class HostViewEventHandler extends BaseEventHandler {
    private void send(int event) {
        IntValueData data = new IntValueData();
        data.value = event;
        notifyEvent(data);
    }

    public void notifyShowStart() {
        send(1);
    }

    public void notifyShowEnd() {
        send(2);
    }

    public void notifyDismissStart() {
        send(3);
    }

    public void notifyDismissEnd() {
        send(4);
    }

    public void notifyVisible() {
        send(5);
    }

    public void notifyInvisible() {
        send(6);
    }

    @NonNull
    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }
}
