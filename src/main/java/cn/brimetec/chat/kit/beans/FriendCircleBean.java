/*
 * Holds a post's display state and copies it through a Parcel field by field. The Parcel
 * constructor reads in exactly the order writeToParcel writes, so adding or moving a field means
 * changing both together. Booleans travel as 1 or 0 ints, the nested OtherInfoBean as a
 * Serializable, and the praise and comment lists as generic lists of Serializable beans.
 * praiseSpan is not written, so a copy received through a Parcel has it null.
 */
package cn.brimetec.chat.kit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brimetec.chat.kit.friendscircle.TranslationState;

import java.util.List;

/**
 * One row of a circle list: the header (view type 1) or a post (0 text, 2 pictures, 3 video); handed to the details
 * screen as a Parcelable.
 */
public class FriendCircleBean implements Parcelable {
    private int viewType;
    private String qsTokenId;
    private String userAvatarUrl;
    private String userName;
    private String content;
    private String location;
    private String userId;
    private OtherInfoBean otherInfoBean;
    private int postId;
    private int accountId;
    private int replyNum;
    private int praiseNum;
    private int type;
    private boolean praise;
    private List<String> imageUrls;
    private boolean showPraise;
    private boolean showComment;
    /**
     * A CharSequence that is never parcelled; it lives only in this instance.
     */
    private CharSequence praiseSpan;
    private List<PraiseBean> praiseBeans;
    private List<CommentBean> commentBeans;
    private boolean expanded;

    /**
     * Empty constructor for building a bean through its setters.
     */
    public FriendCircleBean() {
    }

    /**
     * Each read must match writeToParcel's write at the same position; a mismatch shifts every
     * later field and mixes up their types.
     */
    @SuppressWarnings("unchecked")
    protected FriendCircleBean(Parcel in) {
        viewType = in.readInt();
        qsTokenId = in.readString();
        userAvatarUrl = in.readString();
        userName = in.readString();
        content = in.readString();
        location = in.readString();
        userId = in.readString();
        otherInfoBean = (OtherInfoBean) in.readSerializable();
        postId = in.readInt();
        accountId = in.readInt();
        replyNum = in.readInt();
        praiseNum = in.readInt();
        type = in.readInt();
        // Any int other than 1 reads as false, matching the 1 or 0 written for praise.
        praise = in.readInt() == 1;
        // A null list written by writeStringList comes back as null, not as an empty list.
        imageUrls = in.createStringArrayList();
        showPraise = in.readInt() == 1;
        showComment = in.readInt() == 1;
        // readArrayList returns a raw ArrayList, hence the unchecked annotation. This class's
        // loader resolves the Serializable bean classes inside it.
        praiseBeans = in.readArrayList(getClass().getClassLoader());
        commentBeans = in.readArrayList(getClass().getClassLoader());
        expanded = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: viewType first, expanded
        // last.
        dest.writeInt(viewType);
        dest.writeString(qsTokenId);
        dest.writeString(userAvatarUrl);
        dest.writeString(userName);
        dest.writeString(content);
        dest.writeString(location);
        dest.writeString(userId);
        // OtherInfoBean is Serializable, so it goes through Java serialization; null is written
        // and read back as null.
        dest.writeSerializable(otherInfoBean);
        dest.writeInt(postId);
        dest.writeInt(accountId);
        dest.writeInt(replyNum);
        dest.writeInt(praiseNum);
        dest.writeInt(type);
        dest.writeInt(praise ? 1 : 0);
        dest.writeStringList(imageUrls);
        dest.writeInt(showPraise ? 1 : 0);
        dest.writeInt(showComment ? 1 : 0);
        // writeList writes each element by its runtime type, and PraiseBean and CommentBean are
        // Serializable, so they are written that way.
        dest.writeList(praiseBeans);
        dest.writeList(commentBeans);
        dest.writeInt(expanded ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so there are no flags.
        return 0;
    }

    /**
     * Required by Parcelable: the framework uses it to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FriendCircleBean> CREATOR = new Creator<FriendCircleBean>() {
        @Override
        public FriendCircleBean createFromParcel(Parcel in) {
            return new FriendCircleBean(in);
        }

        @Override
        public FriendCircleBean[] newArray(int size) {
            return new FriendCircleBean[size];
        }
    };

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getQsTokenId() {
        return qsTokenId;
    }

    public void setQsTokenId(String qsTokenId) {
        this.qsTokenId = qsTokenId;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public OtherInfoBean getOtherInfoBean() {
        return otherInfoBean;
    }

    public void setOtherInfoBean(OtherInfoBean otherInfoBean) {
        this.otherInfoBean = otherInfoBean;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Sets both flags to the same value; there is no setter for either one alone.
     */
    public void setShowPraiseAndComment(boolean show) {
        showPraise = show;
        showComment = show;
    }

    public boolean isShowPraise() {
        return showPraise;
    }

    public boolean isShowComment() {
        return showComment;
    }

    public CharSequence getPraiseSpan() {
        return praiseSpan;
    }

    public void setPraiseSpan(CharSequence praiseSpan) {
        this.praiseSpan = praiseSpan;
    }

    public List<PraiseBean> getPraiseBeans() {
        return praiseBeans;
    }

    public void setPraiseBeans(List<PraiseBean> praiseBeans) {
        this.praiseBeans = praiseBeans;
    }

    public List<CommentBean> getCommentBeans() {
        return commentBeans;
    }

    public void setCommentBeans(List<CommentBean> commentBeans) {
        this.commentBeans = commentBeans;
    }

    /** Posts are shown untranslated. */
    public TranslationState getTranslationState() {
        return TranslationState.END;
    }

    /** Posts are shown whole: nothing folds them behind "全文". */
    public boolean isShowCheckAll() {
        return false;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // Parcelled last, so a copy keeps whether the post was expanded.
        this.expanded = expanded;
    }
}
