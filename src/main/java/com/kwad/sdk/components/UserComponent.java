package com.kwad.sdk.components;

/** The host's signed-in user, when the host registers it with {@link ComponentsManager}. */
public interface UserComponent {
    String getUserId();
}
