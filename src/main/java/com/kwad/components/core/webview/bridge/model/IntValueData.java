package com.kwad.components.core.webview.bridge.model;

import com.kwad.components.core.webview.bridge.params.IntParams;

/** An int answered to the page: the bridge's int model under the name its handlers use. */
public class IntValueData extends IntParams {
}
