/*
 * Gives every row of the friends-circle list a bottom offset of half a dp, converted to pixels
 * when the decoration is created, leaving a thin gap below each item.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.utils.Utils;

public class FriendsCircleAdapterDivideLine extends RecyclerView.ItemDecoration {
    private int mDivideHeight = Utils.dp2px(0.5f);


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivideHeight);
    }
}
