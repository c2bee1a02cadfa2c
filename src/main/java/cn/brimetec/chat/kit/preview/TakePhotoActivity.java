package cn.brimetec.chat.kit.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.bole.tuoliaoim.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Captures a photo or a video. The device's camera is the system camera app: the capture it hands back is saved in
 * the app's storage, and its path is the result ("path", none when it could not be saved; "take_photo" true for a
 * photo, false for a video).
 */
public class TakePhotoActivity extends WfcBaseActivity {
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;

    @Override
    protected int contentLayout() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void afterViews() {
        findViewById(R.id.bt_take_photo).setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO));
        findViewById(R.id.bt_take_video).setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancelled capture the activity stays open and sets no result.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Any request code other than REQUEST_PHOTO is treated as a video.
        boolean photo = requestCode == REQUEST_PHOTO;
        // The timestamp name gives each capture its own file in the app's files folder; nothing
        // here deletes them.
        File file = new File(getFilesDir(), "capture" + System.currentTimeMillis() + (photo ? ".jpg" : ".mp4"));
        String path = null;
        try (OutputStream out = new FileOutputStream(file)) {
            // Without an output URI, the camera returns only a small bitmap in "data"; it is saved
            // as JPEG at quality 90.
            if (photo) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // The returned content URI is copied in 8 KB chunks until read returns -1.
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            // path is set only once the whole write has succeeded. On an IOException the result is
            // still RESULT_OK with no path, so callers must check "path".
            path = file.getPath();
        } catch (IOException e) {
            Log.e("TakePhotoActivity", "capture not saved", e);
        }
        setResult(RESULT_OK, new Intent().putExtra("path", path).putExtra("take_photo", photo));
        finish();
    }
}
