/*
 * Builds request parameters for friends-circle and world-circle server calls and hands them to
 * OKHttpHelper, whose result goes to the caller's SimpleCallback. Most methods fill a fresh
 * HashMap with the same block of client and device fields, add the keys their request needs, and
 * send it through postFriendsCircle. The two world-post methods send through OKHttpHelper.post
 * instead, and the two upload methods pass only a file path to friendsCircleUploadFile. The class
 * keeps no state between calls, so the methods can be called in any order; the caller supplies
 * tokenId on each request.
 */
package cn.brimetec.chat.kit.friendscircle.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.wildfirechat.remote.ChatManager;

import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields; each method builds its request only from its arguments, fixed values and the
 * current ChatManager user, so one instance can serve every screen that needs these calls.
 */
public class FriendsCirclePresenter {
    /**
     * Sends a one-entry map through OKHttpHelper.post rather than postFriendsCircle;
     * requestSendWorldFriendsCircle also uses post, so the two world-post requests are encoded by
     * the same helper.
     */
    public void requestSendWorldFriendPrice( SimpleCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The key is the literal string "null", not a Java null key, so the map always holds
        // exactly one entry.
        params.put("null", 1);
        OKHttpHelper.post("https://203.0.113.10:8080/api/postPrice", params, callback);
    }

    /**
     * Unlike requestSendFriendsCircle, which flattens its fields into the map, this puts four
     * top-level keys beside a nested FriendAdd object under "friendAdd", and sends the whole map
     * through OKHttpHelper.post.
     */
    public void requestSendWorldFriendsCircle(String moneyCode, String post, String postImages, int fileType, String position, String tokenId, SimpleCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The top-level uid comes from getAccessuid, while the userId inside FriendAdd comes from
        // getUserId, so the request carries two separate user identifiers read from the same
        // ChatManager instance.
        params.put("uid", ChatManager.Instance().getAccessuid());
        // The top-level type is the string "2", while the nested FriendAdd type is the integer 1;
        // the two fields are set separately and do not need to match.
        params.put("type", "2");
        params.put("payMoney", 3000);
        params.put("moneyCode", moneyCode);
        // FriendAdd is given the same fixed client values as the flat maps elsewhere in this
        // class; only tokenId, post, fileType, postImages, position and userId come from the
        // caller or the chat session.
        FriendAdd  friendAdd = new FriendAdd();
        friendAdd.setPageSize(10);
        friendAdd.setPageNo(1);
        friendAdd.setSysType((byte) 2);
        friendAdd.setAppType((byte) 0);
        friendAdd.setDeviceNo("1");
        friendAdd.setDeviceToken("1");
        friendAdd.setPhoneModel("1");
        friendAdd.setVersionNo(1);
        friendAdd.setAppVersion("1");
        friendAdd.setOsVersion("1");
        friendAdd.setAppKey("1");
        friendAdd.setTimestamp("1");
        friendAdd.setTokenId(tokenId);
        friendAdd.setOrderParam("1");
        friendAdd.setOrderBy("1");
        friendAdd.setMerchantId(0);
        friendAdd.setClientIP("1");
        friendAdd.setCustomerNo("1");
        friendAdd.setCircleId(1);
        friendAdd.setPost(post);
        friendAdd.setFileType(fileType);
        friendAdd.setType(1);
        // StringUtils.isEmpty treats null and "" as empty, so for either one the setter is skipped
        // and the field keeps whatever default FriendAdd gives it; for example postImages ""
        // leaves postImages unset.
        if (!StringUtils.isEmpty(postImages)) {
            friendAdd.setPostImages(postImages);
        }
        if (!StringUtils.isEmpty(position)) {
            friendAdd.setPosition(position);
        }
        // The user id is read when the call runs, so a post made after switching accounts carries
        // the new user.
        friendAdd.setUserId(ChatManager.Instance().getUserId());

        params.put("friendAdd",friendAdd);

        OKHttpHelper.post("https://203.0.113.10:8080/api/sendWordPost", params, callback);
    }

    /**
     * 获取朋友圈列表
     */
    public void requestFriendsCircleList(String tokenId, int pageSize, int pageNo, SimpleCallback callback) {
        // pageSize and pageNo are passed through without checks, so zero or negative values reach
        // the server unchanged; for example pageSize 20 and pageNo 2 are sent as 20 and 2.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        // The (byte) casts store Byte objects rather than Integer, so dropping a cast changes the
        // boxed type that OKHttpHelper receives for sysType and appType.
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        // tokenId is the only caller value in the shared block; HashMap accepts a null value, so a
        // null token is put into the map and handed to the helper rather than rejected here.
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        // An empty searchString together with showFlag false sends the same search fields the
        // world search uses, with no search text.
        params.put("searchString", "");
        params.put("showFlag", false);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postList", params, callback);
    }

    /**
     * 搜索世界圈
     */
    public void requestSearchWorldFriendsCircleList(String tokenId, int pageSize, int pageNo, String searchString, SimpleCallback callback) {
        // Carries the same shared fields as the other list calls, plus searchString, createDate
        // and type. HashMap does not keep insertion order, so the near-alphabetical order of the
        // put calls has no effect on the request.
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", "1");
        params.put("appType", (byte) 0);
        params.put("appVersion", "1");
        params.put("clientIP", "1");
        params.put("createDate", "");
        params.put("customerNo", "1");
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("osVersion", "1");
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("phoneModel", "1");
        // searchString is neither trimmed nor checked, so null or "" is sent as given.
        params.put("searchString", searchString);
        params.put("showFlag", false);
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("versionNo", 1);
        params.put("sysType", (byte) 2);
        // type 1 is also what requestWorldFriendsCircleList adds to the list request, and it is
        // the only field that sets that call apart from requestFriendsCircleList.
        params.put("type", 1);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/searchContent", params, callback);
    }

    /**
     * 朋友圈 发表话题
     *
     * @param post       内容
     * @param postImages 图片
     * @param fileType   图片或者视频
     */
    public void requestSendFriendsCircle(String post, String postImages, int fileType, String position, String tokenId, SimpleCallback callback) {
        // Unlike the list calls, pageSize and pageNo are fixed at 10 and 1 here; they are part of
        // the shared block every map-based request in this class carries, even when it is not a
        // list request.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        // circleId is always 1, the same value requestSendWorldFriendsCircle sets on its
        // FriendAdd.
        params.put("circleId", 1);
        params.put("post", post);
        params.put("fileType", fileType);
        // An empty or null value leaves the key out of the map rather than sending an empty
        // string; a post without images therefore has no postImages entry at all.
        if (!StringUtils.isEmpty(postImages)) {
            params.put("postImages", postImages);
        }
        if (!StringUtils.isEmpty(position)) {
            params.put("position", position);
        }
        // userId is read from ChatManager at call time, not passed in by the caller.
        params.put("userId", ChatManager.Instance().getUserId());
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postAdd", params, callback);
    }

    /**
     * 朋友圈 删除话题
     *
     * @param postId  话题id
     */
    public void requestDeleteFriendsCircle(String tokenId, int postId, SimpleCallback callback) {
        // Only tokenId and postId vary; requestFriendsCirclePraise builds an identical map and
        // differs only in the endpoint path.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("postId", postId);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postDelete", params, callback);
    }

    /**
     * 朋友圈 点赞
     *
     * @param postId  话题id
     */
    public void requestFriendsCirclePraise(String tokenId, int postId, SimpleCallback callback) {
        // The map matches requestDeleteFriendsCircle key for key, so the endpoint path alone
        // decides whether the post is liked or deleted.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("postId", postId);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postPraise", params, callback);
    }

    /**
     * 回复列表
     *
     * @param postId  话题id
     */
    public void requestFriendsCircleReplyList(String tokenId, int postId, SimpleCallback callback) {
        // With pageSize fixed at 10 and pageNo at 1, this requests only the first page of replies;
        // the method has no paging arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("postId", postId);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postReplyList", params, callback);
    }

    /**
     * 朋友圈 发表回复
     *
     * @param postId   话题id
     * @param accountId 账号id
     * @param replyId  被回复人 用户id  如果为false，传-1
     */
    public void requestFriendsCircleComment(String tokenId, int postId, int accountId, int replyId, String replyMsg, SimpleCallback callback) {
        // accountId, postId and replyMsg are always added; replyId is the only optional field.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("accountId", accountId);
        params.put("postId", postId);
        // -1 is the sentinel for no target user; for example replyId 42 puts "replyId"=42 in the
        // map, while -1 leaves the key out, so the request carries no replyId.
        if (replyId != -1) {
            params.put("replyId", replyId);
        }
        // replyMsg is not checked here, so null or "" is put into the map as given.
        params.put("replyMsg", replyMsg);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/replyPost", params, callback);
    }

    /**
     * 朋友圈 删除回复
     *
     * @param postCommentid 话题id评论id 删除 需要的是 回复id
     */
    public void requestDeleteFriendsCircleComment(String tokenId, int postCommentid, SimpleCallback callback) {
        // The key "postCommentid" is spelled with a lowercase final i; it must stay exactly as
        // written for the request to carry the comment id the caller passes.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("postCommentid", postCommentid);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postDeleteComment", params, callback);
    }

    /**
     * 朋友圈 朋友列表
     */
    public void requestFriendFriendsCircleList(String tokenId, String moblie,int pageSize, int pageNo, SimpleCallback callback) {
        // The request key is spelled "moblie", matching the parameter name; the background info
        // and update calls use the same spelling.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("searchString", "");
        params.put("showFlag", false);
        params.put("moblie", moblie);
        // "key" is fixed at "3" in this call and in both background calls.
        params.put("key", "3");
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/friendList", params, callback);
    }

    /**
     * 朋友圈 朋友 获取朋友圈背景图
     */
    public void requestFriendsCircleBg(String tokenId,String moblie, SimpleCallback callback) {
        // Sends the shared block plus moblie and key "3", the same identifying fields as
        // requestFriendFriendsCircleList, without the search fields.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("moblie", moblie);
        params.put("key", "3");
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/info", params, callback);
    }

    /**
     * 朋友圈 修改获取朋友圈背景图
     */
    public void requestUpdateFriendsCircleBg(String tokenId,String background,String moblie, SimpleCallback callback) {
        // background is passed through unchecked, so a null or empty value is sent as given.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("background", background);
        params.put("moblie", moblie);
        params.put("key", "3");
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/updateinfo", params, callback);
    }

    /**
     * 朋友圈 获取我的朋友圈列表
     */
    public void requestMyFriendsCircleList(String tokenId, int pageSize, int pageNo, SimpleCallback callback) {
        // Sends the same map as requestFriendsCircleList, including the empty searchString and
        // showFlag false; only the endpoint path differs.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("searchString", "");
        params.put("showFlag", false);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postMycircle", params, callback);
    }

    /**
     * 上传视频
     */
    public void requestFriendsCircleUploadVideo(String filePath, SimpleCallback callback) {
        // Sends only the file path to friendsCircleUploadFile; unlike the map-based requests, no
        // tokenId or client fields are attached here.
        OKHttpHelper.friendsCircleUploadFile("https://api.circle-service.example/api/social/circle/uploadVideoWithInputSteam", filePath, callback);
    }

    /**
     * 上传图片
     */
    public void requestFriendsCircleUploadFile(String filePath, SimpleCallback callback) {
        // Uses the same upload helper as requestFriendsCircleUploadVideo; the endpoint path is the
        // only difference between the two uploads.
        OKHttpHelper.friendsCircleUploadFile("https://api.circle-service.example/api/social/circle/wxuploadComplaint", filePath, callback);
    }

    /**
     * 获取话题详情
     *
     * @param postId   话题id
     */
    public void requestFriendsCircleDetails(String tokenId, int postId, SimpleCallback callback) {
        // Sends the same shared block plus postId as the delete and praise calls; the fixed
        // pageSize and pageNo come from that shared block.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("postId", postId);//话题 id
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postQsDetail", params, callback);
    }

    /**
     * 获取世界圈列表
     */
    public void requestWorldFriendsCircleList(String tokenId, int pageSize, int pageNo, SimpleCallback callback) {
        // Uses the same postList endpoint as requestFriendsCircleList; the extra type 1 entry is
        // the only field in which the two maps differ.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("sysType", (byte) 2);
        params.put("appType", (byte) 0);
        params.put("deviceNo", "1");
        params.put("deviceToken", "1");
        params.put("phoneModel", "1");
        params.put("versionNo", 1);
        params.put("appVersion", "1");
        params.put("osVersion", "1");
        params.put("appKey", "1");
        params.put("timestamp", "1");
        params.put("tokenId", tokenId);
        params.put("orderParam", "1");
        params.put("orderBy", "1");
        params.put("merchantId", 0);
        params.put("clientIP", "1");
        params.put("customerNo", "1");
        params.put("searchString", "");
        params.put("showFlag", false);
        params.put("type", 1);
        OKHttpHelper.postFriendsCircle("https://api.circle-service.example/api/social/circle/postList", params, callback);
    }
}
