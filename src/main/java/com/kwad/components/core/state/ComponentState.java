/*
 * JSON model holding a state code and its time as plain fields.
 */
package com.kwad.components.core.state;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ComponentState extends BaseJsonModel {
    public int stateCode;
    public long stateTime;
}
