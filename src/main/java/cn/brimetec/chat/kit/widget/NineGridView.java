/*
 * setAdapter builds the grid: one fixed-size, center-cropped ImageView per picture, up to nine, in
 * three columns. The adapter loads each picture into its cell. Calling setAdapter again rebuilds
 * the grid from scratch. Each cell reads the tap listener field at tap time, so the listener may
 * be set before or after the cells exist.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import cn.brimetec.chat.kit.friendscircle.adapters.NineImageAdapter;

import java.util.ArrayList;
import java.util.List;

/** Up to nine pictures in a grid of three columns; a tap on a cell tells the listener. */
public class NineGridView extends GridLayout {
    private static final int MAX_CELLS = 9;
    private final List<ImageView> imageViews = new ArrayList<>();
    private OnImageClickListener onImageClickListener;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(NineImageAdapter adapter) {
        removeAllViews();
        imageViews.clear();
        // 90 dp converted to pixels, e.g. 270 px at density 3.
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        // An adapter with 12 pictures gives nine cells; the rest are not shown.
        for (int i = 0; i < Math.min(adapter.getCount(), MAX_CELLS); i++) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            // The right and bottom margins are raw pixels, not dp.
            params.setMargins(0, 0, 8, 8);
            // Copied into an effectively final local, so each lambda captures its own cell's
            // index.
            int position = i;
            cell.setOnClickListener(view -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(position, view);
                }
            });
            addView(cell, params);
            imageViews.add(cell);
            // The cell is already in the layout and in the list when the adapter loads into it.
            adapter.load(i, cell);
        }
    }

    /**
     * Returns the internal list itself, in cell order; the next setAdapter clears and refills it.
     */
    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }
}
