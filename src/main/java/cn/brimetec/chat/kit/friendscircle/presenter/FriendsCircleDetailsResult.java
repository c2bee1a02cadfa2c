/*
 * Holds one friends circle post with its author, text, images, counters and the accounts that
 * liked it. The counters here are ints, unlike the String counts in FriendsCircleCommentResult,
 * and createDate and time are longs. praiseList holds DetailsResult entries, while priaselist,
 * proposelist and replylist are plain Strings that this class never parses. praiseFlag, praiseNum
 * and praiseList are separate fields, so a caller recording a like has to keep all three in step
 * itself.
 */
package cn.brimetec.chat.kit.friendscircle.presenter;

import java.util.List;

/**
 * Describe:朋友圈详情实体类list
 */
public class FriendsCircleDetailsResult {

    private int circleId;//朋友圈id
    private int createBy;//创建人
    /**
     * A long with no conversion here; it is stored separately from time and nothing links the two.
     */
    private long createDate;//创建时间
    private String delFlag;
    private String elitePostFlag;//是否精贴
    /**
     * The post's own id, distinct from circleId, which names the circle the post belongs to.
     */
    private int id;//这次朋友圈返回的id
    private String nickname;//发帖人昵称
    private String position;//位置
    private String post;//发帖内容
    /**
     * One String for all the post's images; any splitting into separate URLs is left to the
     * reader.
     */
    private String postImages;//发帖图片
    /**
     * Typed list of liking accounts, not to be confused with priaselist below, a String whose
     * accessor differs only in spelling and case.
     */
    private List<DetailsResult> praiseList;
    /**
     * Not derived from praiseList.size(); the two can disagree if only one is updated.
     */
    private int praiseNum;//点赞数
    /**
     * A plain String, separate from praiseList; getPriaselist and getPraiseList return different
     * fields.
     */
    private String priaselist;
    private String problemId;
    private String propose;
    private String proposelist;
    private String qrImages;
    /**
     * An int count stored on its own; replylist is not read to produce it.
     */
    private int replyNum;//评论数
    private String replylist;
    private String status;
    /**
     * A long kept apart from createDate; this class does not relate the two.
     */
    private long time;
    private String topFlag;
    /**
     * An int that is only stored; nothing here increments it.
     */
    private int viewNum;//浏览数
    private String visualizeImages;
    /**
     * Set apart from praiseNum and praiseList; changing it alone leaves both of those untouched.
     */
    private boolean praiseFlag;//是否赞

    public int getCircleId() {
        return circleId;
    }

    public int getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getElitePostFlag() {
        return elitePostFlag;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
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

    public List<DetailsResult> getPraiseList() {
        return praiseList;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public String getPriaselist() {
        return priaselist;
    }

    public String getProblemId() {
        return problemId;
    }

    public String getPropose() {
        return propose;
    }

    public String getProposelist() {
        return proposelist;
    }

    public String getQrImages() {
        return qrImages;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getReplylist() {
        return replylist;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public int getViewNum() {
        return viewNum;
    }

    public String getVisualizeImages() {
        return visualizeImages;
    }

    public boolean isPraiseFlag() {
        return praiseFlag;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setElitePostFlag(String elitePostFlag) {
        this.elitePostFlag = elitePostFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    /**
     * Accessors here are not in field order; praiseFlag's setter sits among the praise fields.
     */
    public void setPraiseFlag(boolean praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public void setPraiseList(List<DetailsResult> praiseList) {
        this.praiseList = praiseList;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPriaselist(String priaselist) {
        this.priaselist = priaselist;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public void setPropose(String propose) {
        this.propose = propose;
    }

    public void setProposelist(String proposelist) {
        this.proposelist = proposelist;
    }

    public void setQrImages(String qrImages) {
        this.qrImages = qrImages;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setReplylist(String replylist) {
        this.replylist = replylist;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public void setVisualizeImages(String visualizeImages) {
        this.visualizeImages = visualizeImages;
    }

    /**
     * One account in praiseList; declared without static, so it needs an enclosing
     * FriendsCircleDetailsResult instance to be created.
     */
    public class DetailsResult {

        /**
         * An int, like createBy and Comment.accountId, so these ids can be compared without
         * conversion.
         */
        private int accountId;
        private String mobile;
        private String nickname;
        private String portrait;
        /**
         * Stored separately from nickname; nothing here picks one over the other for display.
         */
        private String realname;

        public int getAccountId() {
            return accountId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getRealname() {
            return realname;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
