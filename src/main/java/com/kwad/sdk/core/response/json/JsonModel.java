package com.kwad.sdk.core.response.json;

/** The same base as {@link com.kwad.sdk.core.response.base.BaseJsonModel}, under the name some models extend. */
public abstract class JsonModel extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
