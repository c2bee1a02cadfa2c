/*
 * A Serializable holder for one previewable picture or video, passed between activities inside an
 * Intent extra. Only the media URL and the local path have getters in this class; the other fields
 * have setters only.
 */
package cn.brimetec.chat.kit.preview;

import android.graphics.Bitmap;

import java.io.Serializable;

/** One picture or video to preview: type 1 is a video, played from the local file when there is one. */
public class MediaEntry implements Serializable {
    private int type;
    /**
     * Transient, so serialization skips it and it comes back null after the entry travels through
     * an Intent.
     */
    private transient Bitmap thumbnail;
    private String thumbnailUrl;
    private String mediaUrl;
    private String mediaLocalPath;
    private long messageUid;

    public void setType(int type) {
        this.type = type;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaLocalPath() {
        return mediaLocalPath;
    }

    public void setMediaLocalPath(String mediaLocalPath) {
        this.mediaLocalPath = mediaLocalPath;
    }

    public void setMessageUid(long messageUid) {
        this.messageUid = messageUid;
    }
}
