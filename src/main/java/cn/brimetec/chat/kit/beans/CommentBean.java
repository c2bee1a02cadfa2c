/*
 * Holds one comment, with an id and a name for each of the two users. Being Serializable lets it
 * travel as a list element inside FriendCircleBean's parcel.
 */
package cn.brimetec.chat.kit.beans;

import java.io.Serializable;

/**
 * A comment on a post: type 0 is a comment by the child user; type 1 is a reply by the parent user to the child user.
 */
public class CommentBean implements Serializable {
    /**
     * Any value is accepted; nothing here checks that it is 0 or 1.
     */
    private int commentType;
    /**
     * User ids are ints here, while FriendCircleBean keeps its poster's userId as a String.
     */
    private int childUserId;
    private String childUserName;
    private int parentUserId;
    private String parentUserName;
    /**
     * The comment text; it stays null until set, as do both names.
     */
    private String commentContent;
    /**
     * Identifies the comment itself, apart from either user's id.
     */
    private int commentId;

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getChildUserId() {
        return childUserId;
    }

    public void setChildUserId(int childUserId) {
        this.childUserId = childUserId;
    }

    public String getChildUserName() {
        return childUserName;
    }

    public void setChildUserName(String childUserName) {
        this.childUserName = childUserName;
    }

    public int getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(int parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
