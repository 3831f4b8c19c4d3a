package com.kwad.sdk.utils;

/** The same helper as {@link JsonUtils}, under the second name some parsers use. */
public class JsonHelper extends JsonUtils {
}
