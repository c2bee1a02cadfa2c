package cn.brimetec.chat.app.third.location.data;

import java.io.Serializable;

/** A chosen place: its name (point of interest). */
public class LocationData implements Serializable {
    /**
     * This value is immutable. It is empty when the user confirmed without typing anything.
     */
    private final String poi;

    public LocationData(String poi) {
        this.poi = poi;
    }

    public String getPoi() {
        return poi;
    }
}
