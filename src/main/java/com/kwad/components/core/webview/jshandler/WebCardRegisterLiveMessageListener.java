/*
 * Holds a JSON data model for a list of live messages, each item carrying a user name and the
 * message content as strings.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

public class WebCardRegisterLiveMessageListener {
    public static class AdLiveMessageInfoList extends BaseJsonModel {
        public List<WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo> adLiveMessageInfos;

        public static class AdLiveMessageItemInfo extends BaseJsonModel {
            public String userName;
            public String content;
        }
    }
}
