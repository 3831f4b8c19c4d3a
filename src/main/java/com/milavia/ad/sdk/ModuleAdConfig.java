package com.milavia.ad.sdk;

/** Base of a channel module's own settings, handed to the SDK through {@link FunAdConfig.Builder#setModuleConfig}. */
public abstract class ModuleAdConfig {
}
