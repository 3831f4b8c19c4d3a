package com.kwad.sdk.components;

/** The developer tools component; present only in debug set-ups. */
public interface DevelopMangerComponents {
}
