package com.kwad.components.core.webview.b.b;

/** An event a TK template sends its host (the host may ignore it). */
public class m {
}
