package com.kwad.sdk.ranger.rule;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/**
 * Declares no fields; it is the element type of RangerData.rules.
 */
public class RangerRule extends BaseJsonModel {
}
