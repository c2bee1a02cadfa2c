/*
 * Answers the circle paths and the two world-post paths from state held only in this object's
 * memory, so every post, like, comment and cover is gone when the process ends. Each circle
 * request except the two uploads is a JSON body whose tokenId picks the caller through the
 * server's sessions. The first switch handles the paths that need no post, and the second handles
 * those that need an existing postId. Posts and comments draw their ids from one shared counter,
 * and new posts go to the front of the list, which the listing paths read page by page using
 * pageNo and pageSize.
 */
package standin;

import cn.wildfirechat.remote.ChatManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import standin.StandInServer.Account;

/**
 * Stand-in for the circle service (https://api.circle-service.example/api/social/circle/...) and the app server's
 * world-post paths (/api/postPrice, /api/sendWordPost), on in-memory state: posts (type 0 friends circle, 1 world),
 * likes that toggle, comments and replies, covers and uploaded pictures and videos. The circle service knows its user
 * by "tokenId", the session token that login hands out as qsToken; the circle account id is the app uid.
 */
public class CircleService {
    public static class Post {
        public int postId;
        public Account poster;
        public String userId;
        public String post;
        public String postImages;
        public String position;
        public int fileType;
        public int type;
        public long time;
        public final Set<Integer> praisers = new LinkedHashSet<>();
        public final List<Comment> comments = new CopyOnWriteArrayList<>();
    }

    public static class Comment {
        public int id;
        public Account writer;
        /** the user answered, null for a plain comment */
        public Account answered;
        public String msg;
    }

    private static final String PATH = "/api/social/circle/";
    private final StandInServer server;
    private final AtomicInteger ids = new AtomicInteger();
    /** newest first */
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** uid → cover URL */
    public final ConcurrentHashMap<Integer, String> covers = new ConcurrentHashMap<>();
    /** the price of a world post, in yuan */
    public volatile BigDecimal worldPostPrice = new BigDecimal("3.00");

    CircleService(StandInServer server) {
        this.server = server;
    }

    static boolean serves(String path) {
        return path.startsWith(PATH);
    }

    JsonObject answer(HttpExchange exchange, String path, byte[] body) {
        String name = path.substring(PATH.length());
        if (name.equals("wxuploadComplaint") || name.equals("uploadVideoWithInputSteam")) {
            return server.upload(exchange, body, (name.equals("wxuploadComplaint") ? "image/" : "Video/") + UUID.randomUUID());
        }
        JsonObject params = new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        Account me = server.bySession(StandInServer.str(params, "tokenId"));
        if (me == null) {
            return fail("tokenId无效");
        }
        Account user = server.byMobile(StandInServer.str(params, "moblie"));
        Post post = params.has("postId") ? post(params.get("postId").getAsInt()) : null;
        switch (name) {
            case "postList":
                return params.has("type") ? list(me, params, p -> p.type == 1)
                        : list(me, params, p -> p.type == 0 && (p.poster == me || ChatManager.Instance().isFriend(me.imId, p.poster.imId)));
            case "searchContent":
                return list(me, params, p -> p.type == 1 && p.post.contains(StandInServer.str(params, "searchString")));
            case "friendList":
                return list(me, params, p -> p.poster == user);
            case "postMycircle":
                return list(me, params, p -> p.poster == me);
            case "postAdd":
                add(me, params, 0);
                return ok();
            case "info": {
                JsonObject result = new JsonObject();
                result.addProperty("backgroundImage", user == null ? "" : covers.getOrDefault(user.uid, ""));
                return StandInServer.envelope(200, "", result);
            }
            case "updateinfo":
                if (user != me) {
                    return fail("只能更换自己的封面");
                }
                covers.put(me.uid, StandInServer.str(params, "background"));
                return ok();
            case "postDeleteComment":
                for (Post each : posts) {
                    for (Comment comment : each.comments) {
                        if (comment.id == params.get("postCommentid").getAsInt()) {
                            if (comment.writer != me) {
                                return fail("只能删除自己的评论");
                            }
                            each.comments.remove(comment);
                            return ok();
                        }
                    }
                }
                return fail("该评论不存在");
            default:
                break;
        }
        if (post == null) {
            return fail("该朋友圈不存在");
        }
        switch (name) {
            case "postDelete":
                if (post.poster != me) {
                    return fail("只能删除自己的朋友圈");
                }
                posts.remove(post);
                return ok();
            case "postPraise":
                synchronized (post.praisers) {
                    if (!post.praisers.remove(me.uid)) {
                        post.praisers.add(me.uid);
                    }
                }
                return ok();
            case "replyPost": {
                Comment comment = new Comment();
                comment.id = ids.incrementAndGet();
                comment.writer = me;
                comment.answered = byUid(params.get("accountId").getAsInt());
                comment.msg = StandInServer.str(params, "replyMsg");
                post.comments.add(comment);
                return ok();
            }
            case "postReplyList": {
                JsonArray list = new JsonArray();
                for (Comment comment : post.comments.subList(0, Math.min(post.comments.size(), params.get("pageSize").getAsInt()))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("postRdId", comment.id);
                    item.addProperty("replyAccountId", comment.writer.uid);
                    item.addProperty("replyNickname", comment.writer.nickname);
                    item.addProperty("accountId", comment.answered == null ? -1 : comment.answered.uid);
                    item.addProperty("nickname", comment.answered == null ? "" : comment.answered.nickname);
                    item.addProperty("replyMsg", comment.msg);
                    list.add(item);
                }
                JsonObject result = new JsonObject();
                result.add("list", list);
                return StandInServer.envelope(200, "", result);
            }
            case "postQsDetail": {
                JsonObject result = item(post, me);
                JsonArray praiseList = new JsonArray();
                for (int uid : new ArrayList<>(post.praisers)) {
                    JsonObject praiser = new JsonObject();
                    praiser.addProperty("accountId", uid);
                    praiser.addProperty("nickname", byUid(uid).nickname);
                    praiseList.add(praiser);
                }
                result.add("praiseList", praiseList);
                return StandInServer.envelope(200, "", result);
            }
            default:
                return StandInServer.envelope(404, "no such path: " + path, null);
        }
    }

    /** The app server's paths of the world circle; the caller is known by its credentials. */
    JsonObject answerApp(Account me, String path, JsonObject params) {
        if (path.equals("/api/postPrice")) {
            return StandInServer.envelope(200, "", worldPostPrice);
        }
        // /api/sendWordPost: paid from the caller's balance, posted for the circle user of friendAdd.tokenId
        JsonObject friendAdd = params.getAsJsonObject("friendAdd");
        Account poster = server.bySession(StandInServer.str(friendAdd, "tokenId"));
        if (poster == null) {
            return fail("tokenId无效");
        }
        if (!StandInServer.str(params, "moneyCode").equals(me.moneyCode)) {
            return fail("支付密码错误");
        }
        if (!me.move(worldPostPrice.negate(), "2005", "")) {
            return StandInServer.envelope(500, "余额不足", null);
        }
        add(poster, friendAdd, 1);
        return StandInServer.envelope(200, "发送成功", null);
    }

    private Account byUid(int uid) {
        for (Account account : server.accounts) {
            if (account.uid == uid) {
                return account;
            }
        }
        return null;
    }

    private Post post(int postId) {
        for (Post post : posts) {
            if (post.postId == postId) {
                return post;
            }
        }
        return null;
    }

    private void add(Account poster, JsonObject params, int type) {
        addPost(poster, StandInServer.str(params, "userId"), StandInServer.str(params, "post"), StandInServer.str(params, "postImages"),
                StandInServer.str(params, "position"), params.get("fileType").getAsInt(), type);
    }

    /** Publishes a post (fileType 0 pictures, 1 video, 2 text; type 0 friends circle, 1 world); tests also seed posts with it. */
    public Post addPost(Account poster, String userId, String text, String postImages, String position, int fileType, int type) {
        Post post = new Post();
        post.postId = ids.incrementAndGet();
        post.poster = poster;
        post.userId = userId;
        post.post = text;
        post.postImages = postImages;
        post.position = position;
        post.fileType = fileType;
        post.type = type;
        post.time = System.currentTimeMillis();
        posts.add(0, post);
        return post;
    }

    /** One page (pageNo from 1, pageSize rows) of the matching posts, newest first. */
    private JsonObject list(Account me, JsonObject params, Predicate<Post> filter) {
        int pageSize = params.get("pageSize").getAsInt();
        int skip = (params.get("pageNo").getAsInt() - 1) * pageSize;
        JsonArray list = new JsonArray();
        for (Post post : posts) {
            // skip counts down only for posts that pass the filter, because the && stops before it
            // otherwise. With pageNo 2 and pageSize 10, skip starts at 10, so the first ten
            // matches are passed over and the next ten are kept. Matches after that are still
            // tested but are not added.
            if (filter.test(post) && skip-- <= 0 && list.size() < pageSize) {
                list.add(item(post, me));
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return StandInServer.envelope(200, "", result);
    }

    private static JsonObject item(Post post, Account me) {
        JsonObject item = new JsonObject();
        item.addProperty("postId", post.postId);
        item.addProperty("post", post.post);
        item.addProperty("postImages", post.postImages);
        item.addProperty("time", post.time);
        item.addProperty("position", post.position);
        item.addProperty("nickname", post.poster.nickname);
        item.addProperty("visualizeImages", post.poster.portrait);
        item.addProperty("qrImages", post.userId);
        item.addProperty("accountId", post.poster.uid);
        item.addProperty("replyNum", post.comments.size());
        item.addProperty("praiseNum", post.praisers.size());
        item.addProperty("praiseFlag", post.praisers.contains(me.uid));
        item.addProperty("type", post.type);
        return item;
    }

    private static JsonObject ok() {
        return StandInServer.envelope(200, "", new JsonObject());
    }

    private static JsonObject fail(String msg) {
        return StandInServer.envelope(400, msg, null);
    }
}
