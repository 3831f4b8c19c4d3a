/*
 * Holds x and y as doubles but width and height as ints.
 */
package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ViewRect extends BaseJsonModel {
    public double x;
    public double y;
    public int width;
    public int height;
}
