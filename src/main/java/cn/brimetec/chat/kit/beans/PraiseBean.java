/*
 * One liker's id and name. It is Serializable so lists of them travel inside FriendCircleBean's
 * parcel; only the name can be read back.
 */
package cn.brimetec.chat.kit.beans;

import java.io.Serializable;

/** One user who liked a post. */
public class PraiseBean implements Serializable {
    private int praiseUserId;
    private String praiseUserName;

    public void setPraiseUserId(int praiseUserId) {
        this.praiseUserId = praiseUserId;
    }

    public String getPraiseUserName() {
        return praiseUserName;
    }

    public void setPraiseUserName(String praiseUserName) {
        this.praiseUserName = praiseUserName;
    }
}
