/*
 * Carries one page of comments as a list of Comment entries, together with a total count and a
 * page count for paging. Comment is a non-static inner class, so creating one directly needs an
 * enclosing FriendsCircleCommentResult instance. Counts inside Comment are Strings while the ids
 * are ints, so each kind needs its own handling.
 */
package cn.brimetec.chat.kit.friendscircle.presenter;

import java.util.List;

/**
 * Describe:评论列表结果
 */
public class FriendsCircleCommentResult {

    /**
     * Stays null until set; a caller should check for that before iterating.
     */
    private List<Comment> list;
    /**
     * Set on its own and never derived from the list, so it can differ from list.size(), which
     * only counts the entries on this page.
     */
    private int totalCount;
    /**
     * Also set independently; nothing here works it out from totalCount.
     */
    private int totalPage;
    private String uniqueIdentifier;

    public List<Comment> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setList(List<Comment> list) {
        this.list = list;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    /**
     * Needs an outer FriendsCircleCommentResult instance to exist, as it is declared without
     * static.
     */
    public class Comment{
        private int accountId;//用户id
        /**
         * Kept as text; this class does no date parsing or formatting, and newCreateDate is stored
         * separately rather than worked out from it.
         */
        private String createDate;//创建时间
        private String newCreateDate;//多少天前
        private String nickname;//昵称
        private String portrait;//头像
        private int postRdId;//评论id
        /**
         * Independent of praiseNumber: flipping it does not change the count, so a caller toggling
         * a like must update both.
         */
        private boolean praiseFlag;//是否赞
        /**
         * A count held as a String, for example "3"; it must be parsed before being raised or
         * lowered.
         */
        private String praiseNumber ;//点赞数
        /**
         * An int that stays 0 when no value was set, so 0 cannot tell a missing reply target apart
         * from an id of 0.
         */
        private int replyAccountId;//被评论的id
        private String replyMsg;//被评论的消息
        private String replyNickname;//被评论的昵称
        /**
         * Another count held as text, separate from the outer totalCount.
         */
        private String secondCount;//评论总数
        public int getAccountId() {
            return accountId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getNewCreateDate() {
            return newCreateDate;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getPostRdId() {
            return postRdId;
        }

        public String getPraiseNumber() {
            return praiseNumber;
        }

        public int getReplyAccountId() {
            return replyAccountId;
        }

        public String getReplyMsg() {
            return replyMsg;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public String getSecondCount() {
            return secondCount;
        }

        public boolean isPraiseFlag() {
            return praiseFlag;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setNewCreateDate(String newCreateDate) {
            this.newCreateDate = newCreateDate;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setPostRdId(int postRdId) {
            this.postRdId = postRdId;
        }

        public void setPraiseFlag(boolean praiseFlag) {
            this.praiseFlag = praiseFlag;
        }

        public void setPraiseNumber(String praiseNumber) {
            this.praiseNumber = praiseNumber;
        }

        public void setReplyAccountId(int replyAccountId) {
            this.replyAccountId = replyAccountId;
        }

        public void setReplyMsg(String replyMsg) {
            this.replyMsg = replyMsg;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public void setSecondCount(String secondCount) {
            this.secondCount = secondCount;
        }
    }

}
