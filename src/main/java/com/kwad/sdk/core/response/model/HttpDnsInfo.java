/*
 * Holds three lists of IP entries, recommended, backup and other, each entry an address string
 * with an int weight; any list may be null.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

public class HttpDnsInfo extends BaseJsonModel {
    public List<HttpDnsInfo.IpInfo> recommendList;
    public List<HttpDnsInfo.IpInfo> backUpList;
    public List<HttpDnsInfo.IpInfo> otherList;

    public static class IpInfo extends BaseJsonModel {
        public String ip;
        public int weight;
    }
}
