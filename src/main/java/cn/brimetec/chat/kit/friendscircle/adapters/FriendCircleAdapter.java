/*
 * Keeps its own copy of the rows: setFriendCircleBeans replaces them and redraws everything, and
 * addFriendCircleBeans appends and reports only the new range. getItemViewType picks between two
 * layouts, the header layout for view type 1 and the post layout for every other bean; bindPost
 * then shows or hides the grid and video parts. setOnClickCallBack must run before rows can be
 * tapped, because the tap handlers call the callback directly.
 */
package cn.brimetec.chat.kit.friendscircle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.brimetec.chat.kit.beans.FriendCircleBean;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCircleBgResult;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.widget.NineGridView;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a circle list: the header with the cover of the circle's user (view type 1), and posts with text, a
 * picture grid (2) or a video (3). A tap on a post opens its details; one's own posts offer a delete control.
 */
public class FriendCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared against each bean's getViewType; every other value maps to view type 0, the post
     * layout.
     */
    private static final int TYPE_HEADER = 1;
    private final Context context;
    private final ImageWatcher imageWatcher;
    private final UserInfo userInfo;
    /**
     * Filled by copying, so later changes to a list passed in do not reach the adapter.
     */
    private final List<FriendCircleBean> friendCircleBeans = new ArrayList<>();
    private final RequestOptions requestOptions = new RequestOptions().centerCrop();
    private OnClickCallBack onClickCallBack;

    /**
     * userInfo is the circle's owner: its mobile goes into the cover request, and its userId
     * decides whether the cover can be changed.
     */
    public FriendCircleAdapter(Context context, RecyclerView recyclerView, ImageWatcher imageWatcher, UserInfo userInfo) {
        this.context = context;
        this.imageWatcher = imageWatcher;
        this.userInfo = userInfo;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public void setFriendCircleBeans(List<FriendCircleBean> beans) {
        friendCircleBeans.clear();
        friendCircleBeans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Example: with 5 beans held and 3 added, items 5 to 7 are reported as inserted, so the
     * existing rows are not bound again.
     */
    public void addFriendCircleBeans(List<FriendCircleBean> beans) {
        int start = friendCircleBeans.size();
        friendCircleBeans.addAll(beans);
        notifyItemRangeInserted(start, beans.size());
    }

    @Override
    public int getItemCount() {
        return friendCircleBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 2 and 3 both map to 0 and share one layout; bindPost tells them apart.
        return friendCircleBeans.get(position).getViewType() == TYPE_HEADER ? TYPE_HEADER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_friend_circle_header : R.layout.item_friend_circle;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendCircleBean bean = friendCircleBeans.get(position);
        if (bean.getViewType() == TYPE_HEADER) {
            bindHeader(holder.itemView, bean);
        } else {
            bindPost(holder.itemView, bean);
        }
    }

    private void bindHeader(View view, FriendCircleBean bean) {
        ImageView cover = view.findViewById(R.id.iv_cover);
        // Each bind makes a new presenter and request, so scrolling the header back into view
        // requests the background again; a failure leaves the cover as it was.
        new FriendsCirclePresenter().requestFriendsCircleBg(bean.getQsTokenId(), userInfo.mobile, new SimpleCallback<FriendsCircleBgResult>() {
            @Override
            public void onUiSuccess(FriendsCircleBgResult result) {
                Glide.with(context).load(result.getBackgroundImage()).apply(requestOptions).into(cover);
            }

            @Override
            public void onUiFailure(int code, String msg) {
            }
        });
        cover.setOnClickListener(v -> {
            // Only the circle's own user gets the change-background callback; taps on other users'
            // covers do nothing.
            if (userInfo.userId.equals(ChatManager.Instance().getUserId())) {
                onClickCallBack.onChangeBgClickListener();
            }
        });
    }

    private void bindPost(View view, FriendCircleBean bean) {
        GlideUtils.loadRoundAvatar(context, R.mipmap.ic_portrait, bean.getUserAvatarUrl(), view.findViewById(R.id.iv_avatar));
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getUserName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(bean.getContent());
        ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getOtherInfoBean().getTime());
        TextView location = view.findViewById(R.id.tv_location);
        location.setText(bean.getLocation());
        // Hidden when StringUtils.isEmpty judges the location empty, so a post without one takes
        // no line.
        location.setVisibility(StringUtils.isEmpty(bean.getLocation()) ? View.GONE : View.VISIBLE);
        NineGridView nineGridView = view.findViewById(R.id.nine_grid_view);
        // Each part is set visible or gone on every bind, because a recycled row may still show
        // the parts of a post of another type.
        nineGridView.setVisibility(bean.getViewType() == 2 ? View.VISIBLE : View.GONE);
        if (bean.getViewType() == 2) {
            // A tap on a cell opens the watcher at that cell, over all the grid's cells and the
            // post's picture urls.
            nineGridView.setOnImageClickListener((i, cell) -> imageWatcher.show((ImageView) cell, nineGridView.getImageViews(), bean.getImageUrls()));
            nineGridView.setAdapter(new NineImageAdapter(context, requestOptions, DrawableTransitionOptions.withCrossFade(), bean.getImageUrls()));
        }
        ImageView video = view.findViewById(R.id.iv_video);
        video.setVisibility(bean.getViewType() == 3 ? View.VISIBLE : View.GONE);
        if (bean.getViewType() == 3) {
            // A video post shows the first entry of its url list as a still, so that list must not
            // be empty.
            Glide.with(context).load(bean.getImageUrls().get(0)).apply(requestOptions).into(video);
        }
        View delete = view.findViewById(R.id.tv_delete);
        // Only the signed-in user's own posts show the delete control; its listener is set on
        // every bind but gets no taps while the control is gone.
        delete.setVisibility(bean.getUserId().equals(ChatManager.Instance().getUserId()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> onClickCallBack.onDeleteFriendsCircleListener(bean.getPostId()));
        view.setOnClickListener(v -> onClickCallBack.onDetailsClickListener(bean));
    }

    public interface OnClickCallBack {
        void onChangeBgClickListener();

        void onDetailsClickListener(FriendCircleBean friendCircleBean);

        void onDeleteFriendsCircleListener(int postId);
    }
}
