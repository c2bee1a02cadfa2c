/*
 * Gives a NineGridView its cell count and loads each cell through Glide, with the request and
 * transition options that FriendCircleAdapter passes in.
 */
package cn.brimetec.chat.kit.friendscircle.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/** The pictures of a NineGridView: loads picture i into cell i with the given options. */
public class NineImageAdapter {
    private final Context context;
    private final RequestOptions requestOptions;
    private final DrawableTransitionOptions transitionOptions;
    private final List<String> urls;

    public NineImageAdapter(Context context, RequestOptions requestOptions, DrawableTransitionOptions transitionOptions, List<String> urls) {
        this.context = context;
        this.requestOptions = requestOptions;
        this.transitionOptions = transitionOptions;
        this.urls = urls;
    }

    public int getCount() {
        // A null url list counts as zero cells, so the grid shows none.
        return urls == null ? 0 : urls.size();
    }

    public void load(int position, ImageView cell) {
        // position must lie within the list; Glide's into replaces any earlier request on the same
        // cell, so a reused cell does not show an old picture.
        Glide.with(context).load(urls.get(position)).apply(requestOptions).transition(transitionOptions).into(cell);
    }
}
