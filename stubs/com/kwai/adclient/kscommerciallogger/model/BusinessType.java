// Stand-in for the commercial logger's business types (com.kwai.adclient), which no registry serves: the two the
// embedded ad SDK names.
package com.kwai.adclient.kscommerciallogger.model;

public enum BusinessType {
    AD_REWARD,
    GENERAL
}
