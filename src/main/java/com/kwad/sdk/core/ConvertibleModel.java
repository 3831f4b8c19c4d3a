package com.kwad.sdk.core;

/** A model converted by a {@link ModelConverter} converter: a {@link JsonModel} under the name the converters use. */
public interface ConvertibleModel extends JsonModel {
}
