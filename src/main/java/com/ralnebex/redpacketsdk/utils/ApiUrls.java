/*
 * A stateless singleton that builds the service's URLs by plain string concatenation onto one of
 * two fixed bases, with no URL encoding. It also maps TokenData fields to the form parameter names
 * of the two token requests.
 */
package com.ralnebex.redpacketsdk.utils;

import com.ralnebex.redpacketsdk.bean.TokenData;

import java.util.HashMap;
import java.util.Map;

/** The red-packet service's URLs that carry arguments, and the token requests' parameters. */
public class ApiUrls {
    private static final String API = "https://rpv2.api.example/api/hongbao/";
    private static final String PACKET = "https://rpv2.packet.example/api/hongbao/";
    private static final ApiUrls instance = new ApiUrls();

    public static ApiUrls getInstance() {
        return instance;
    }

    public String getVerifyAliPayUrl(String id) {
        // The id is appended unencoded, so an id containing & or # would change the query.
        return API + "alipay/rp/verify?ID=" + id;
    }

    public String getStatusUrl(String id) {
        return API + "status?ID=" + id;
    }

    /**
     * Page 2 with size 20 yields records?page=2&size=20 after the base.
     */
    public String getRecordListUrl(int page, int size) {
        return PACKET + "records?page=" + page + "&size=" + size;
    }

    public String getRecordListV2Url(int page, int size) {
        return PACKET + "v2/records?page=" + page + "&size=" + size;
    }

    public String getRedPacketInfoUrl(String id) {
        return PACKET + "info?ID=" + id;
    }

    public String getPacketDetailUrl(String id, String isGroup, int isLoadMore, int index) {
        return PACKET + "detail?ID=" + id + "&isGroup=" + isGroup + "&isLoadMore=" + isLoadMore + "&index=" + index;
    }

    /**
     * Only appUserId, sign and autoRegister are sent, and null fields become null map values.
     */
    public Map<String, String> getSignTokenParams(TokenData data) {
        Map<String, String> params = new HashMap<>();
        params.put("app_user_id", data.appUserId);
        params.put("sign", data.sign);
        params.put("auto_register", data.autoRegister);
        return params;
    }

    /**
     * Sends org, app, user id and user name; sign and authMethod are left out.
     */
    public Map<String, String> getRPTokenParams(TokenData data) {
        Map<String, String> params = new HashMap<>();
        params.put("org_name", data.orgName);
        params.put("app_name", data.appName);
        params.put("app_user_id", data.appUserId);
        params.put("user_name", data.userName);
        return params;
    }
}
