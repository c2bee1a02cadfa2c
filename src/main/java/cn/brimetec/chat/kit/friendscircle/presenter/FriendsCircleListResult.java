/*
 * Holds one page of entries together with paging totals, as a plain mutable bean with no logic of
 * its own. The outer class carries the total count, the page total, a string identifier and the
 * list of entries. The inner class FriendsCircleDate carries each entry's fields: mostly Strings,
 * ints for ids and counts, two booleans and one long. Values go in through setters and come out
 * through getters unchanged, so nothing is validated, converted or derived. Both classes also have
 * a toString that renders every field as text.
 */
package cn.brimetec.chat.kit.friendscircle.presenter;

import java.util.List;

/**
 * Every field keeps its Java default (0 or null) until its setter runs. Each getter returns
 * whatever was last stored.
 */
public class FriendsCircleListResult {
    private int totalCount;
    /**
     * Nothing ties totalPage to totalCount or to the list size, and each is stored exactly as set.
     * For example, totalCount 45 with totalPage 1 and an empty list is accepted.
     */
    private int totalPage;
    private String uniqueIdentifier;
    /**
     * Stays null until setList is called, so a caller that iterates getList must handle null.
     */
    private List<FriendsCircleDate> list;

    /**
     * Returns the stored reference itself, so changes a caller makes to the list show up in this
     * object.
     */
    public List<FriendsCircleDate> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returned as stored. No format is checked, and it may be null if never set.
     */
    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are seen
     * here too.
     */
    public void setList(List<FriendsCircleDate> list) {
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

    @Override
    public String toString() {
        // A null string prints as 'null' inside the quotes, which reads the same as a stored
        // literal "null". The list prints through List.toString, which renders each entry with
        // FriendsCircleDate.toString.
        return "FriendsCircleListResult{" +
                "totalCount=" + totalCount +
                ", totalPage=" + totalPage +
                ", uniqueIdentifier='" + uniqueIdentifier + '\'' +
                ", list=" + list +
                '}';
    }

/**
 * This is a non-static inner class, so code outside the outer class needs an enclosing
 * FriendsCircleListResult to create one, as in outer.new FriendsCircleDate(). It reads none of the
 * outer fields.
 */
public  class FriendsCircleDate{
        /**
         * Flag-like values such as this are Strings, not booleans, so their meaning depends on the
         * exact text stored. Only showFlag and praiseFlag are real booleans.
         */
        private String topFlag;
        private int accountId;
        private String nickname;
        private String visualizeImages;
        /**
         * Four String fields share one declaration. Each still has its own getter and setter.
         */
        private String adminFlag, ownerFlag, elitePostFlag, post;
        private String postImages;
        private String createDate;
        private String newCreateDate;
        private boolean showFlag;
        /**
         * The id and counts are plain ints with no lower bound or check, so a negative value
         * passed to a setter is kept as is.
         */
        private int postId;
        private int viewNum;
        private int replyNum;
        private int praiseNum;
        private String postPraiseList;
        private String postReplyList;
        private String collectFlag;
        private boolean praiseFlag;
        private String groupId;

        /**
         * Two String fields are declared together here, each with its own accessor pair.
         */
        private String noticeDesc, noticeNickName;
        /**
         * These are held as Strings, unlike the int fields viewNum, replyNum and praiseNum, so any
         * arithmetic on them needs parsing first.
         */
        private String shareNumber;
        private String collectionNumber;
        private String focusOn;
        private String circlePostList;
        private String groupNoticeDetailsOne;
        private String position;
        /**
         * Capitalised, unlike every other field. Its accessors are still getStrlist and
         * setStrlist.
         */
        private String Strlist;
        private String qrImages;
        /**
         * This is the only long field. It is stored as given, with no unit or conversion applied,
         * while createDate and newCreateDate stay as strings.
         */
        private long time;
        /**
         * An int with no fixed set of allowed values in this class. Any number set here is kept.
         */
        private int  type ;

        public int getAccountId() {
            return accountId;
        }

        public String getAdminFlag() {
            return adminFlag;
        }

        public String getCirclePostList() {
            return circlePostList;
        }

        public String getCollectFlag() {
            return collectFlag;
        }

        public String getCollectionNumber() {
            return collectionNumber;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getElitePostFlag() {
            return elitePostFlag;
        }

        public String getFocusOn() {
            return focusOn;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupNoticeDetailsOne() {
            return groupNoticeDetailsOne;
        }

        public String getNewCreateDate() {
            return newCreateDate;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNoticeDesc() {
            return noticeDesc;
        }

        public String getNoticeNickName() {
            return noticeNickName;
        }

        public String getOwnerFlag() {
            return ownerFlag;
        }

        public String getPosition() {
            return position;
        }

        public String getPost() {
            return post;
        }

        public int getPostId() {
            return postId;
        }

        public String getPostImages() {
            return postImages;
        }

        public String getPostPraiseList() {
            return postPraiseList;
        }

        public String getPostReplyList() {
            return postReplyList;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public String getQrImages() {
            return qrImages;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public String getShareNumber() {
            return shareNumber;
        }

        /**
         * Returns the capitalised field Strlist.
         */
        public String getStrlist() {
            return Strlist;
        }

        public long getTime() {
            return time;
        }

        public String getTopFlag() {
            return topFlag;
        }

        public int getType() {
            return type;
        }

        public int getViewNum() {
            return viewNum;
        }

        public String getVisualizeImages() {
            return visualizeImages;
        }

        /**
         * Boolean getters use the is prefix, so isPraiseFlag and isShowFlag pair with
         * setPraiseFlag and setShowFlag.
         */
        public boolean isPraiseFlag() {
            return praiseFlag;
        }

        public boolean isShowFlag() {
            return showFlag;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public void setAdminFlag(String adminFlag) {
            this.adminFlag = adminFlag;
        }

        public void setCirclePostList(String circlePostList) {
            this.circlePostList = circlePostList;
        }

        public void setCollectFlag(String collectFlag) {
            this.collectFlag = collectFlag;
        }

        public void setCollectionNumber(String collectionNumber) {
            this.collectionNumber = collectionNumber;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setElitePostFlag(String elitePostFlag) {
            this.elitePostFlag = elitePostFlag;
        }

        public void setFocusOn(String focusOn) {
            this.focusOn = focusOn;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupNoticeDetailsOne(String groupNoticeDetailsOne) {
            this.groupNoticeDetailsOne = groupNoticeDetailsOne;
        }

        public void setNewCreateDate(String newCreateDate) {
            this.newCreateDate = newCreateDate;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNoticeDesc(String noticeDesc) {
            this.noticeDesc = noticeDesc;
        }

        public void setNoticeNickName(String noticeNickName) {
            this.noticeNickName = noticeNickName;
        }

        public void setOwnerFlag(String ownerFlag) {
            this.ownerFlag = ownerFlag;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }

        public void setPostImages(String postImages) {
            this.postImages = postImages;
        }

        public void setPostPraiseList(String postPraiseList) {
            this.postPraiseList = postPraiseList;
        }

        public void setPostReplyList(String postReplyList) {
            this.postReplyList = postReplyList;
        }

        public void setPraiseFlag(boolean praiseFlag) {
            this.praiseFlag = praiseFlag;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public void setQrImages(String qrImages) {
            this.qrImages = qrImages;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public void setShareNumber(String shareNumber) {
            this.shareNumber = shareNumber;
        }

        public void setShowFlag(boolean showFlag) {
            this.showFlag = showFlag;
        }

        /**
         * No this. is needed here: the parameter strlist differs from the field Strlist only by
         * case, and Java names are case-sensitive.
         */
        public void setStrlist(String strlist) {
            Strlist = strlist;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTopFlag(String topFlag) {
            this.topFlag = topFlag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public void setVisualizeImages(String visualizeImages) {
            this.visualizeImages = visualizeImages;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, while ints, the long and the booleans
            // are not. For example, postId 7 with a null nickname and praiseFlag false prints as
            // postId=7, nickname='null' and praiseFlag=false.
            return "FriendsCircleDate{" +
                    "topFlag='" + topFlag + '\'' +
                    ", accountId=" + accountId +
                    ", nickname='" + nickname + '\'' +
                    ", visualizeImages='" + visualizeImages + '\'' +
                    ", adminFlag='" + adminFlag + '\'' +
                    ", ownerFlag='" + ownerFlag + '\'' +
                    ", elitePostFlag='" + elitePostFlag + '\'' +
                    ", post='" + post + '\'' +
                    ", postImages='" + postImages + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", newCreateDate='" + newCreateDate + '\'' +
                    ", showFlag=" + showFlag +
                    ", postId=" + postId +
                    ", viewNum=" + viewNum +
                    ", replyNum=" + replyNum +
                    ", praiseNum=" + praiseNum +
                    ", postPraiseList='" + postPraiseList + '\'' +
                    ", postReplyList='" + postReplyList + '\'' +
                    ", collectFlag='" + collectFlag + '\'' +
                    ", praiseFlag=" + praiseFlag +
                    ", groupId='" + groupId + '\'' +
                    ", noticeDesc='" + noticeDesc + '\'' +
                    ", noticeNickName='" + noticeNickName + '\'' +
                    ", shareNumber='" + shareNumber + '\'' +
                    ", collectionNumber='" + collectionNumber + '\'' +
                    ", focusOn='" + focusOn + '\'' +
                    ", circlePostList='" + circlePostList + '\'' +
                    ", groupNoticeDetailsOne='" + groupNoticeDetailsOne + '\'' +
                    ", position='" + position + '\'' +
                    ", Strlist='" + Strlist + '\'' +
                    ", qrImages='" + qrImages + '\'' +
                    ", time=" + time +
                    ", type=" + type +
                    '}';
        }
    }
}
