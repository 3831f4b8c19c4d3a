/*
 * JSON model with two string fields and two int fields and no logic of its own; it also implements
 * ConvertibleModel.
 */
package com.kwad.components.core.webview.b.b;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;

/** JSON model converted by {@link com.kwad.sdk.core.b.a.ca}. */
public class g extends BaseJsonModel implements ConvertibleModel {
    public String WA;
    public int actionType;
    public int Vb;
    public String wZ;
}
