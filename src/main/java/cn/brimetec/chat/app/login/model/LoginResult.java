/*
 * Carries one login response as values that are only read: the IM credentials (userId, token),
 * accessuid and accesstoken, a set of boolean flags, and assistant, customer, shop and order
 * details. Several names match keys of the "config" preferences read elsewhere (accesstoken,
 * consentAgreement, shopUrl, orderUrl).
 */
package cn.brimetec.chat.app.login.model;

public class LoginResult {
    private String userId;
    private String token;
    private String accessuid;
    private String accesstoken;
    /**
     * The flags are primitive booleans, so any flag left unset reads as false.
     */
    private boolean haveMoneyCode;
    private boolean setNickname;
    private boolean jumpPassword;
    private boolean consentAgreement;
    private String assistantId;
    private String customer;
    private String inform;
    private String zlid;
    private boolean updataUserId;
    private String broadcast;
    private String orderUrl;
    private String shopUrl;
    private String qsToken;
    /**
     * The one numeric id; every other id here is a String.
     */
    private int shopUserId;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAccessuid() {
        return accessuid;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public boolean isHaveMoneyCode() {
        return haveMoneyCode;
    }

    public boolean isSetNickname() {
        return setNickname;
    }

    public boolean isJumpPassword() {
        return jumpPassword;
    }

    public boolean isConsentAgreement() {
        return consentAgreement;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public String getCustomer() {
        return customer;
    }

    public String getInform() {
        return inform;
    }

    public String getZlid() {
        return zlid;
    }

    public boolean isUpdataUserId() {
        return updataUserId;
    }

    public String getBroadcast() {
        return broadcast;
    }

    /**
     * The only setter: broadcast can be replaced after the object is built, and every other field
     * can only be read through this class.
     */
    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getQsToken() {
        return qsToken;
    }

    public int getShopUserId() {
        return shopUserId;
    }
}
