package com.kwad.sdk.api.core;

/** The SDK's entry object as the loader of an external SDK holds it. */
public interface IKsAdSDK {
}
