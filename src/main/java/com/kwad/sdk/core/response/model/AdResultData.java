package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

/** The ad server's answer to a load: its global config and ad templates. */
public class AdResultData extends BaseJsonModel {
    public AdGlobalConfigInfo adGlobalConfigInfo;
    private List<AdTemplate> adTemplateList = new ArrayList<>();

    public void setAdTemplateList(List<AdTemplate> templates) {
        adTemplateList = templates == null ? new ArrayList<AdTemplate>() : templates;
    }

    public List<AdTemplate> getAdTemplateList() {
        return adTemplateList;
    }
}
