package com.kwad.sdk.widget;

/** A view whose touches the SDK's templates read their coordinates from. */
public interface TouchCoordsView {
}
