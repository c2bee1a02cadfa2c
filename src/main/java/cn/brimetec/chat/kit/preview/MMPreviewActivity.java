package cn.brimetec.chat.kit.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.bole.tuoliaoim.R;

import java.io.File;
import java.util.List;

/** Full-screen preview of one of the given media entries: a video plays from its local file, else from its URL. */
public class MMPreviewActivity extends WfcBaseActivity {
    private static List<MediaEntry> entries;
    private static int currentPosition;

    public static void startActivity(Context context, List<MediaEntry> mediaEntries, int index) {
        entries = mediaEntries;
        currentPosition = index;
        context.startActivity(new Intent(context, MMPreviewActivity.class));
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_mm_preview;
    }

    @Override
    protected void afterViews() {
        MediaEntry entry = entries.get(currentPosition);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        String local = entry.getMediaLocalPath();
        videoView.setVideoURI(local != null ? Uri.fromFile(new File(local)) : Uri.parse(entry.getMediaUrl()));
        videoView.start();
    }
}
