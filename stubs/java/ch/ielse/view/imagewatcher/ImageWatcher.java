package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the picture viewer ch.ielse.view.imagewatcher (not served): hidden until {@link #show}, then the
 * clicked picture full-screen over the activity, loaded through the {@link Loader} (the error image when that fails);
 * a tap hides it, a long press tells the listener.
 */
public class ImageWatcher extends FrameLayout {
    private final ImageView picture;
    private int errorImageRes;
    private Loader loader;
    private OnPictureLongPressListener onPictureLongPressListener;
    private String url;
    private int position;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        picture = new ImageView(context);
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        picture.setOnClickListener(view -> setVisibility(GONE));
        picture.setOnLongClickListener(view -> {
            if (onPictureLongPressListener != null) {
                onPictureLongPressListener.onPictureLongPress(picture, url, position);
            }
            return true;
        });
    }

    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        onPictureLongPressListener = listener;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /** Shows the url of the clicked cell (the url at the cell's index) full-screen. */
    public void show(ImageView clicked, List<ImageView> cells, List<String> urls) {
        position = cells.indexOf(clicked);
        url = urls.get(position);
        picture.setImageDrawable(clicked.getDrawable());
        setVisibility(VISIBLE);
        bringToFront();
        loader.load(getContext(), url, new LoadCallback() {
            @Override
            public void onResourceReady(Bitmap resource) {
                picture.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                picture.setImageResource(errorImageRes);
            }
        });
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }
}
