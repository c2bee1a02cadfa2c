/*
 * Holds a circle's header data: background image, logo, name and counts. Every field is a String,
 * the counts included, so a caller must parse elitePostNum, memberNum or questionsNum before doing
 * any arithmetic; an unset value stays null.
 */
package cn.brimetec.chat.kit.friendscircle.presenter;

/**
 * Describe:朋友圈背景图片实体类
 */
public class FriendsCircleBgResult {

    private String backgroundImage;//背景图片
    /**
     * A String here but an int in FriendAdd, so passing it back in a request needs a conversion.
     */
    private String circleId;//圈子id
    private String circleLogo;//logo图片
    private String circleName;//圈子名字
    /**
     * Kept as the raw String received; this class neither reads nor checks its value.
     */
    private String delFlag;
    private String elitePostNum;//加精贴数
    /**
     * A numeric count held as text; for example, "120" has to be parsed before it can be
     * incremented.
     */
    private String memberNum;//会员数
    private String questionsNum;//多少问答

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleLogo() {
        return circleLogo;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getElitePostNum() {
        return elitePostNum;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public String getQuestionsNum() {
        return questionsNum;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCircleLogo(String circleLogo) {
        this.circleLogo = circleLogo;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setElitePostNum(String elitePostNum) {
        this.elitePostNum = elitePostNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public void setQuestionsNum(String questionsNum) {
        this.questionsNum = questionsNum;
    }
}
