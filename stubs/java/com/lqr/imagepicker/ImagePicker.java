package com.lqr.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lqr.imagepicker.ui.ImageGridActivity;

/**
 * Stand-in for the image picker library com.lqr.imagepicker (not served): opens the stand-in's picker screen,
 * which answers RESULT_OK with the chosen images (at most the limit) in EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_LIMIT = "limit";
    private static final ImagePicker picker = new ImagePicker();
    private int limit = 1;

    public static ImagePicker picker() {
        return picker;
    }

    public void pick(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), requestCode);
    }

    /** The stand-in has no camera cell. */
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker enableMultiMode(int limit) {
        this.limit = limit;
        return this;
    }

    public Intent buildPickIntent(Activity activity) {
        return new Intent(activity, ImageGridActivity.class).putExtra(EXTRA_LIMIT, limit);
    }
}
