/*
 * Builds one report about an ad's material. A caller starts with create() and chains the setters,
 * and each setter returns the same instance. The ad's ids can be copied in from its AdTemplate.
 */
package com.kwad.sdk.commercial.monitor;

import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;

/** A field an ad's material lacks: which, what it held, and the ad's request and position. */
public class IssueInfo extends BaseJsonModel {
    public String issueType;
    public String issueContent;
    public long llsid;
    public long posId;

    public static IssueInfo create() {
        return new IssueInfo();
    }

    public IssueInfo setIssueType(String issueType) {
        this.issueType = issueType;
        return this;
    }

    public IssueInfo setIssueContent(String issueContent) {
        this.issueContent = issueContent;
        return this;
    }

    /**
     * A null template leaves llsid and posId as they were, which is 0 on a new instance, instead
     * of throwing.
     */
    public IssueInfo setAdTemplate(AdTemplate template) {
        if (template != null) {
            llsid = template.llsid;
            posId = template.posId;
        }
        return this;
    }
}
