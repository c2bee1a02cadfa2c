/*
 * addComments rebuilds all rows, inflating item_vertical_comment once per comment in list order.
 * The writer is the parent user when commentType is 1 and the child user otherwise. That choice
 * sets the row text, the name and id sent on tap, and whether the delete control shows. Clicks go
 * to the listener passed in with the list.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.beans.CommentBean;

import com.bole.tuoliaoim.R;

import java.util.List;

/**
 * A post's comments, one row each: "writer: text" or "writer 回复 answered: text". A tap on a row answers its writer; the
 * rows the given user wrote offer a delete control.
 */
public class VerticalCommentWidget extends LinearLayout {

    public VerticalCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A null list only clears the rows. shopUserId is compared with each writer's id to decide the
     * delete control.
     */
    public void addComments(List<CommentBean> comments, boolean unused, int shopUserId, Context context, OnItemClickCallListener listener) {
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            CommentBean comment = comments.get(i);
            boolean reply = comment.getCommentType() == 1;
            // For a type-1 comment with parent A and child B, the row reads "A 回复 B: text" and a
            // tap answers A.
            String writerName = reply ? comment.getParentUserName() : comment.getChildUserName();
            int writerId = reply ? comment.getParentUserId() : comment.getChildUserId();
            View row = LayoutInflater.from(context).inflate(R.layout.item_vertical_comment, this, false);
            TextView content = row.findViewById(R.id.tv_comment_content);
            content.setText((reply ? writerName + " 回复 " + comment.getChildUserName() : writerName) + ": " + comment.getCommentContent());
            content.setOnClickListener(view -> listener.OnItemClickCallBack(writerName, writerId));
            View delete = row.findViewById(R.id.tv_comment_delete);
            // Only rows whose writer id equals shopUserId show the delete control.
            delete.setVisibility(writerId == shopUserId ? VISIBLE : GONE);
            int position = i;
            // The position is the index in the given list, so the listener must resolve it against
            // that same list.
            delete.setOnClickListener(view -> listener.OnItemDeleteClick(position));
            addView(row);
        }
    }

    public interface OnItemClickCallListener {
        void OnItemClickCallBack(String name, int accountId);

        void OnItemDeleteClick(int position);
    }
}
