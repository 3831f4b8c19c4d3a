package com.luck.arrive.walkon;

/** An install's attribution: where the user came from. */
public class ConfigInfo {
    public String mediaSource;
    public String campaign;
    public String adGroup;
    public String creative;
}
