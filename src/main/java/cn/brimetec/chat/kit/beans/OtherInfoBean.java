package cn.brimetec.chat.kit.beans;

import java.io.Serializable;

/** A post's publish time and source, shown under it. */
public class OtherInfoBean implements Serializable {
    private String time;
    /**
     * source has a getter but no setter.
     */
    private String source;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }
}
