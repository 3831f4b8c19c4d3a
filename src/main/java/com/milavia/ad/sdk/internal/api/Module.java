package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdConfig;

/**
 * A channel module. The SDK creates it by class name when the config names its platform, and hands it the
 * platform's id; the module starts its network and returns the factory of its ad loaders, or null when it
 * cannot serve.
 */
public interface Module {
    PidLoaderCreator init(FunAdConfig config, String pid);
}
