/*
 * Plays one media entry full screen in a VideoView with standard playback controls. The caller
 * passes the whole list and an index, and only the entry at that index is shown.
 */
package cn.brimetec.chat.kit.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.bole.tuoliaoim.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Full-screen preview of one of the given media entries: a video plays from its local file, else from its URL. */
public class MMPreviewActivity extends WfcBaseActivity {
    public static void startActivity(Context context, List<MediaEntry> mediaEntries, int index) {
        // The list is copied into an ArrayList so it can travel as a Serializable extra. The
        // transient thumbnail bitmap is lost on the way.
        context.startActivity(new Intent(context, MMPreviewActivity.class)
                .putExtra("entries", new ArrayList<>(mediaEntries)).putExtra("position", index));
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_mm_preview;
    }

    @Override
    protected void afterViews() {
        // A missing position falls back to the first entry; an index outside the list throws.
        MediaEntry entry = ((List<MediaEntry>) getIntent().getSerializableExtra("entries")).get(getIntent().getIntExtra("position", 0));
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        String local = entry.getMediaLocalPath();
        // The local path wins whenever it is non-null, without checking that the file exists;
        // otherwise the URL is streamed.
        videoView.setVideoURI(local != null ? Uri.fromFile(new File(local)) : Uri.parse(entry.getMediaUrl()));
        videoView.start();
    }
}
