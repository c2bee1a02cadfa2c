/*
 * Holds the parameters sent with friends circle requests: paging, device and app details, the
 * token, sort order, and a post's text, images and location. Every field is public and also has a
 * getter and setter, so a caller can fill it field by field after the empty constructor or all at
 * once through the long one. toString prints every field, which makes a filled request easy to
 * check in logs.
 */
package cn.brimetec.chat.kit.friendscircle.presenter;

/**
 * Describe:朋友圈请求参数
 */
public class FriendAdd {
    public int pageSize;// 每页展示条数
    public int pageNo;// 当前页
    /**
     * Byte fields only hold -128 to 127, so the caller must pass any larger code under another
     * field or type.
     */
    public byte sysType;// 终端系统类型
    public byte appType;// 应用类型
    public String deviceNo; // 设备唯一标识
    public String deviceToken; // 设备token
    public String phoneModel;// 手机型号
    public int versionNo;// App当前版本号
    public String appVersion; // App当前版本名
    public String osVersion; // 当前操作系统版本
    public String appKey; // 应用Key
    /**
     * A String, not a number, so its format is whatever the caller puts in; nothing here checks or
     * fills it.
     */
    public String timestamp;// 时间戳
    public String tokenId;// token
    public String orderParam;// 排序字段
    public String orderBy;// 排序类别
    /**
     * An int, unlike userId and customerNo, which are Strings.
     */
    public int merchantId;// 商家id
    public String clientIP;// 终端当前IP
    public String customerNo;//会员号
    /**
     * An int here, while FriendsCircleBgResult keeps circleId as a String, so moving an id between
     * them needs a conversion.
     */
    public int circleId;//朋友圈id
    public String post;//请求的内容
    public int fileType;//文件类型
    /**
     * A single String, so several images have to be packed into one value by whoever sets it; this
     * class does not split or join them.
     */
    public String postImages;
    /**
     * Kept as the raw String the caller supplies; nothing here parses it.
     */
    public String position;
    /**
     * A String id, while circleId and merchantId are ints.
     */
    public String userId;
    public int type;//朋友圈相关的类型
    /**
     * Leaves every int and byte at 0 and every String at null until a setter or a direct field
     * write fills it.
     */
    public FriendAdd() {
    }

    /**
     * Twenty-five positional parameters in field declaration order; many neighbours share a type,
     * such as deviceNo, deviceToken and phoneModel, so swapped arguments compile without error and
     * only show up as wrong values.
     */
    public FriendAdd(int pageSize, int pageNo, byte sysType, byte appType, String deviceNo,
                     String deviceToken, String phoneModel, int versionNo, String appVersion,
                     String osVersion, String appKey, String timestamp, String tokenId, String orderParam,
                     String orderBy, int merchantId, String clientIP, String customerNo,int circleId,String post,int fileType,
                     String postImages,String position,String userId,int type) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.sysType = sysType;
        this.appType = appType;
        this.deviceNo = deviceNo;
        this.deviceToken = deviceToken;
        this.phoneModel = phoneModel;
        this.versionNo = versionNo;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.appKey = appKey;
        this.timestamp = timestamp;
        this.tokenId = tokenId;
        this.orderParam = orderParam;
        this.orderBy = orderBy;
        this.merchantId = merchantId;
        this.clientIP = clientIP;
        this.customerNo = customerNo;
        this.circleId = circleId;
        this.post = post;
        this.fileType = fileType;
        this.postImages = postImages;
        this.position = position;
        this.userId = userId;
        this.type = type;
    }

    /**
     * The getters and setters that follow are in alphabetical order, not field order; each one
     * just reads or writes its field, with no checks or conversion.
     */
    public String getAppKey() {
        return appKey;
    }

    public byte getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getCircleId() {
        return circleId;
    }

    public String getClientIP() {
        return clientIP;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getFileType() {
        return fileType;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getOrderParam() {
        return orderParam;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPosition() {
        return position;
    }

    public String getPost() {
        return post;
    }

    public String getPostImages() {
        return postImages;
    }

    public byte getSysType() {
        return sysType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTokenId() {
        return tokenId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppType(byte appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderParam(String orderParam) {
        this.orderParam = orderParam;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Zero or negative page numbers are stored as given; any range rule is up to the caller.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * No lower or upper bound is enforced; a page size of 0 is stored as is.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPostImages(String postImages) {
        this.postImages = postImages;
    }

    public void setSysType(byte sysType) {
        this.sysType = sysType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * Prints all 25 fields in declaration order. String fields are wrapped in single quotes and a
     * null one prints as null, while the int and byte fields print as plain numbers, so a request
     * with pageNo 2 and a null post shows pageNo=2 and post='null'.
     */
    @Override
    public String toString() {
        return "FriendAdd{" +
                "pageSize=" + pageSize +
                ", pageNo=" + pageNo +
                ", sysType=" + sysType +
                ", appType=" + appType +
                ", deviceNo='" + deviceNo + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", versionNo=" + versionNo +
                ", appVersion='" + appVersion + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", appKey='" + appKey + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", orderParam='" + orderParam + '\'' +
                ", orderBy='" + orderBy + '\'' +
                ", merchantId=" + merchantId +
                ", clientIP='" + clientIP + '\'' +
                ", customerNo='" + customerNo + '\'' +
                ", circleId=" + circleId +
                ", post='" + post + '\'' +
                ", fileType=" + fileType +
                ", postImages='" + postImages + '\'' +
                ", position='" + position + '\'' +
                ", userId='" + userId + '\'' +
                ", type=" + type +
                '}';
    }
}
