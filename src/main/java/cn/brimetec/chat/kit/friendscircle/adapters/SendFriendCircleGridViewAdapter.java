/*
 * Feeds a grid with the chosen image URLs, loaded through Glide, plus one add cell while there is
 * room for another image. Taps on a picture, on the add cell or on a delete icon all go by
 * position to the single OnClickListener given to the constructor. The adapter keeps the caller's
 * list, not a copy, and reads it again on every count and every bind.
 */
package cn.brimetec.chat.kit.friendscircle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bole.tuoliaoim.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SendFriendCircleGridViewAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Gets every tap; on the add cell the position it receives equals mList.size().
     */
    private OnClickListener mListener;

    public SendFriendCircleGridViewAdapter(Context context, List<String> list, OnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // one extra cell for the "add" button, at most 9 cells in total
        int length = 1;
        if (null != mList) {
            length += mList.size();
        }
        // With nine images, length is 10, so the count falls back to 9 and the add cell is left
        // out; with eight images the count is 9 and the last cell is the add cell.
        if (length > 9)
            return mList.size();
        return length;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below mList.size() are image cells; the add cell has no list entry.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so a delete icon hidden on the add cell never
        // carries over to an image cell.
        convertView = inflater.inflate(R.layout.send_friendcircle_grid_item, parent, false);
        ImageView picImageView = convertView.findViewById(R.id.pic_iv);
        ImageView deleteImageView = convertView.findViewById(R.id.iv_delet);
        picImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onImgClickListener(position);
            }
        });
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeletClickListener(position);
            }
        });
        // The one position past the last URL is the add cell, which hides its delete icon because
        // there is no image there to remove.
        if (position < mList.size()) {
            String url = mList.get(position);
            Glide.with(mContext).load(url).into(picImageView);
        } else {
            picImageView.setImageResource(R.mipmap.complaint_add);
            deleteImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface OnClickListener {
        void onImgClickListener(int position);

        void onDeletClickListener(int position);
    }
}
