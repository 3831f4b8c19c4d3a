/*
 * Holds a single free-form extra string that is carried as a JSON model.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CommercialExtra extends BaseJsonModel {
    public String extra;
}
