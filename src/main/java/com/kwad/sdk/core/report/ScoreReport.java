/*
 * Data holder for a score report, read and written through BaseJsonModel's registered converters.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ScoreReport extends BaseJsonModel {
    public long llsid;
    public long creativeId;
    public int score;
    public int intField1;
    public String source;
}
