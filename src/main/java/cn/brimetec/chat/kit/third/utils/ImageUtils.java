package cn.brimetec.chat.kit.third.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    private static final int THUMB_SIZE = 480;

    /** A compressed JPEG copy of the picture, to upload. */
    public static File getimage(String srcPath) {
        return genThumbImgFile(srcPath);
    }

    /**
     * A reduced JPEG copy of the image at srcPath, in the app's temporary folder; null when it cannot be made.
     */
    public static File genThumbImgFile(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // The sample size doubles while the long side at the next size would still be at least
        // 480. Example: 4000x3000 gives 8, i.e. 500x375. A long side of 480 or more ends up
        // between 480 and 959; smaller images keep 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= THUMB_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable source leaves the bounds at -1 and the decode null, so the method returns
        // null.
        if (bitmap == null) {
            return null;
        }
        try {
            // Each call creates a new file, and nothing here deletes it.
            File file = File.createTempFile("thumb", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            // This runs after every outcome; the written file doesn't depend on the bitmap.
            bitmap.recycle();
        }
    }
}
