/*
 * Shows one friends-circle post in full and lets the user like it, comment on it, reply to or
 * delete comments, and delete the post if they wrote it. The post arrives as a FriendCircleBean
 * under the intent extra "details". The token and shop user id come from the "config"
 * SharedPreferences. That bean is the single shared state: the first render uses the intent data,
 * then the reply-list and details requests update the bean and call makeUserBaseData to redraw.
 * After every successful like, comment or comment delete, the screen re-fetches from the server
 * instead of patching counts locally. The accountId field carries the reply target from a
 * comment-item click to the send callback.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.beans.CommentBean;
import cn.brimetec.chat.kit.beans.FriendCircleBean;
import cn.brimetec.chat.kit.beans.OtherInfoBean;
import cn.brimetec.chat.kit.beans.PraiseBean;
import cn.brimetec.chat.kit.friendscircle.adapters.NineImageAdapter;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCircleCommentResult;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCircleDetailsResult;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.FriendsCircleStatusResult;
import cn.brimetec.chat.kit.preview.MMPreviewActivity;
import cn.brimetec.chat.kit.preview.MediaEntry;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.kit.utils.SpanUtils;
import cn.brimetec.chat.kit.utils.Utils;
import cn.brimetec.chat.kit.widget.ConsentRefuseDialog;
import cn.brimetec.chat.kit.widget.InputAwareLayout;
import cn.brimetec.chat.kit.widget.NineGridView;
import cn.brimetec.chat.kit.widget.VerticalCommentWidget;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情
 */
public class FriendsCircleDetailsActivity extends WfcBaseActivity implements SwipeRefreshLayout.OnRefreshListener, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    private TextView title;
    @Bind(R.id.rootLinearLayout)
    InputAwareLayout rootLinearLayout;
    @Bind(R.id.inputPanelFrameLayout)
    CommentInputPanel inputPanel;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Line limit for the post text while collapsed. setTextState applies it whenever the bean is
     * not expanded.
     */
    public static final int MAX_LINES = 4;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    //删除
    @Bind(R.id.txt_delet)
    TextView txt_delet;

    @OnClick(R.id.txt_delet)
    void delete() {
        // Only opens the confirmation dialog. The delete request is sent later, from its confirm
        // button.
        showClearAllMessageDialog(friendCircleBean.getPostId());
    }

    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.txt_user_name)
    TextView txtUserName;
    @Bind(R.id.txt_content)
    TextView txtContent;

    @Bind(R.id.txt_state)
    TextView txtState;

    @Bind(R.id.txt_source)
    TextView txtSource;
    @Bind(R.id.txt_publish_time)
    TextView txtPublishTime;
    @Bind(R.id.txt_location)
    TextView txtLocation;

    //点赞
    @Bind(R.id.praise_content)
    TextView txtPraiseContent;

    //点赞和评论布局
    @Bind(R.id.layout_praise_and_comment)
    LinearLayout layoutPraiseAndComment;

    @Bind(R.id.vertical_comment_widget)
    VerticalCommentWidget verticalCommentWidget;

    //翻译
    @Bind(R.id.txt_translation_desc)
    TextView translationDesc;

    //翻译的标识
    @Bind(R.id.img_translating)
    ImageView translationTag;
    //翻译
    @Bind(R.id.layout_translation)
    LinearLayout layoutTranslation;
    //翻译内容
    @Bind(R.id.txt_translation_content)
    TextView txtTranslationContent;

    @Bind(R.id.iv_praise)
    ImageView iv_praise;
    @Bind(R.id.tv_praise)
    TextView tv_praise;
    @OnClick(R.id.iv_praise)
    void requestPraise(){
        // On success the whole details record is re-fetched, so the praise count, praise flag and
        // praise list all come from the server. A failure is ignored and leaves the screen
        // unchanged.
        presenter.requestFriendsCirclePraise(tokenId, friendCircleBean.getPostId(), new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                requestFriendsCircleDetails();
            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }

    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @OnClick(R.id.iv_comment)
    void requestComment(){
        // -1 marks the next sent text as a top-level comment on the post rather than a reply. The
        // send callback in afterViews passes this value straight to the presenter.
        accountId=-1;
        inputPanel.editText.setHint("评论");
        inputPanel.setVisibility(View.VISIBLE);
        rootLinearLayout.showSoftkey(inputPanel.editText);
    }

    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.view_divide_line)
    View divideLine;
    /**
     * Full-screen image viewer opened from the nine-image grid. This activity also acts as its
     * image loader.
     */
    private ImageWatcher mImageWatcher;
    /**
     * Center-crop options and the cross-fade transition are handed to NineImageAdapter for the
     * grid thumbnails.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private FriendCircleBean friendCircleBean;
    private NineGridView nineGridView;
    @Bind(R.id.iv_video)
    ImageView iv_video;
    @Bind(R.id.rl_video)
    RelativeLayout rl_video;
    @OnClick(R.id.iv_video)
    void playVideo(){
        // Builds a one-item preview list of type 1. The first URL of getImageUrls serves as both
        // thumbnail and media URL, so the list must be non-empty, as loadDate also assumes for
        // view type 3. The message uid is set to -1.
        List<MediaEntry> mediaEntries = new ArrayList<>();
        MediaEntry mediaEntry = new MediaEntry();
        mediaEntry.setType(1);
        mediaEntry.setThumbnail(null);
        mediaEntry.setThumbnailUrl( friendCircleBean.getImageUrls().get(0));
        mediaEntry.setMediaUrl( friendCircleBean.getImageUrls().get(0));
        mediaEntry.setMediaLocalPath(null);
        mediaEntry.setMessageUid(-1);
        mediaEntries.add(mediaEntry);
        MMPreviewActivity.startActivity(this, mediaEntries, 0);
    }
    /**
     * Created in afterViews before the first requests. Every network call on this screen goes
     * through it.
     */
    private FriendsCirclePresenter presenter;
    /**
     * Read from "qsToken" in preferences and sent with every request; it is an empty string if
     * absent.
     */
    private String tokenId;
    private int shopUserId;
    /**
     * Reply target for the next sent comment: -1 for a top-level comment, otherwise the account id
     * of the comment that was clicked.
     */
    private int accountId=-1;
    @Override
    protected int contentLayout() {
        return R.layout.activity_friends_circle_details_layout;
    }

    @Override
    protected void afterViews() {
        title = findViewById(R.id.tv_toolbar_title);
        nineGridView = findViewById(R.id.nine_grid_view);
        title.setText("详情");
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry extras with the post under "details". Every later
        // step dereferences friendCircleBean.
        friendCircleBean = bundle.getParcelable("details");
        //设置点赞和评论
        friendCircleBean.setShowPraiseAndComment( true);
        // Builds the praise span from the likes already in the intent data, so likes show before
        // the details request returns.
        friendCircleBean.setPraiseSpan(SpanUtils.makePraiseSpan(this,friendCircleBean.getPraiseBeans()));
        inputPanel.init(this,rootLinearLayout);
        inputPanel.setOnSendCallBack(new CommentInputPanel.OnSendCallBack() {
            @Override
            public void onSendListener(String msg) {
                // Sends the text with the current accountId and shopUserId. On success both the
                // comment list and the details are reloaded, and each response triggers its own
                // redraw.
                presenter.requestFriendsCircleComment(tokenId,friendCircleBean.getPostId(),accountId, shopUserId,msg,new SimpleCallback<FriendsCircleStatusResult>() {
                    @Override
                    public void onUiSuccess(FriendsCircleStatusResult result) {
                        requestCommentList();
                        requestFriendsCircleDetails();
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        Toast.makeText(FriendsCircleDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        mImageWatcher = findViewById(R.id.image_watcher);
        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        mImageWatcher.setLoader(this);
        presenter = new FriendsCirclePresenter();
        SharedPreferences mPreferences = getSharedPreferences("config", MODE_PRIVATE);
        tokenId = mPreferences.getString("qsToken", "");
        shopUserId = mPreferences.getInt("shopUserId", 0);
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        // Any touch on the scroll area hides the input panel and keyboard. Returning false lets
        // the ScrollView still handle the touch and scroll.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputPanel.setVisibility(View.GONE);
                rootLinearLayout.hideSoftkey(inputPanel.editText,null);
                return false;
            }
        });
        // Both requests are asynchronous, while loadDate renders at once from the intent data.
        // Each response redraws when it arrives, in whatever order.
        requestCommentList();
        requestFriendsCircleDetails();
        loadDate();
    }

    /**
     * The view type picks the media area: 0 shows text only, 3 shows a video cover loaded from the
     * first URL, and 2 shows the image grid. Any other value leaves both views as the layout set
     * them.
     */
    private void loadDate() {
        if(friendCircleBean.getViewType() == 0) {
            nineGridView.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
        }else if(friendCircleBean.getViewType() == 3){
            nineGridView.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            GlideApp.with(iv_video).load(friendCircleBean.getImageUrls().get(0)).into(iv_video);
        }else if(friendCircleBean.getViewType() == 2) {
            nineGridView.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            // A grid click opens the watcher at the clicked view, with all grid image views and
            // URLs, so the user can swipe between images.
            nineGridView.setOnImageClickListener((i, view) -> mImageWatcher.show((ImageView) view, nineGridView.getImageViews(), friendCircleBean.getImageUrls()));
            nineGridView.setAdapter(new NineImageAdapter(this, mRequestOptions, mDrawableTransitionOptions, friendCircleBean.getImageUrls()));
        }
        makeUserBaseData();
    }

    private void asyncMakeData() {
    }

    /**
     * 初始化用户的基础数据(用户头像,名称,发布时间,来源,发布内容,评论列表)
     */
    private void makeUserBaseData() {
        // Runs on the first load and again after each successful list or details response, so it
        // redraws every field from friendCircleBean's current values.
        txtContent.setText(new SpannableStringBuilder(friendCircleBean.getContent()));
        setContentShowState();
        txtContent.setOnLongClickListener(v -> {
            friendCircleBean.getTranslationState();
            TranslationState state = TranslationState.END;
            return true;
        });
        //头像,名称,发布来源,发布时间
        txtUserName.setText(friendCircleBean.getUserName());
        GlideUtils.loadRoundAvatar(this, R.mipmap.ic_portrait, friendCircleBean.getUserAvatarUrl(), imgAvatar);
        OtherInfoBean otherInfoBean = friendCircleBean.getOtherInfoBean();
        if (otherInfoBean != null) {
            txtSource.setText(otherInfoBean.getSource());
            txtPublishTime.setText(otherInfoBean.getTime());
        }
        //点赞和评论数
        if(friendCircleBean.getPraiseNum()>0){
            tv_praise.setText(friendCircleBean.getPraiseNum()+"");
            tv_praise.setVisibility(View.VISIBLE);
        }else{
            tv_praise.setVisibility(View.INVISIBLE);
        }
        if(friendCircleBean.getReplyNum()>0){
            tv_comment.setText(friendCircleBean.getReplyNum()+"");
            tv_comment.setVisibility(View.VISIBLE);
        }else{
            tv_comment.setVisibility(View.INVISIBLE);
        }
        if(friendCircleBean.isPraise()){
            iv_praise.setImageResource(R.mipmap.ic_praise);
        }else{
            iv_praise.setImageResource(R.mipmap.ic_nopraise);
        }

        //点赞和评论
        if (!friendCircleBean.isShowPraise() && !friendCircleBean.isShowComment()) {
            layoutPraiseAndComment.setVisibility(View.GONE);
        } else {
            layoutPraiseAndComment.setVisibility(View.VISIBLE);
            if (friendCircleBean.isShowComment() && friendCircleBean.isShowPraise()) {
                viewLine.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
            }
            //点赞列表
            if (friendCircleBean.isShowPraise()) {
                txtPraiseContent.setVisibility(View.VISIBLE);
                txtPraiseContent.setText(friendCircleBean.getPraiseSpan());
            } else {
                txtPraiseContent.setVisibility(View.GONE);
            }
            //评论列表
            if (friendCircleBean.isShowComment()) {
                verticalCommentWidget.setVisibility(View.VISIBLE);
                // The comment list is handed over again on each redraw, together with shopUserId
                // and this activity.
                verticalCommentWidget.addComments(friendCircleBean.getCommentBeans(), false, shopUserId, this, new VerticalCommentWidget.OnItemClickCallListener() {
                    @Override
                    public void OnItemClickCallBack(String msg, int accound_id) {
                        // Stores the clicked comment's account id and shows a reply hint with its
                        // name, so the next send becomes a reply to that account.
                        accountId=accound_id;
                        inputPanel.editText.setHint("回复"+msg+":");
                        inputPanel.setVisibility(View.VISIBLE);
                        rootLinearLayout.showSoftkey(inputPanel.editText);
                    }

                    @Override
                    public void OnItemDeleteClick(int position) {
                        // The position indexes the bean's current comment list, which must be the
                        // same list the widget was given on the last redraw.
                        presenter.requestDeleteFriendsCircleComment(tokenId, friendCircleBean.getCommentBeans().get(position).getCommentId(), new SimpleCallback<FriendsCircleStatusResult>() {
                            @Override
                            public void onUiSuccess(FriendsCircleStatusResult result) {
                                requestCommentList();
                                requestFriendsCircleDetails();
                            }

                            @Override
                            public void onUiFailure(int code, String msg) {
                                Toast.makeText(FriendsCircleDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } else {
                verticalCommentWidget.setVisibility(View.GONE);
            }
        }
        //定位
        if (StringUtils.isEmpty(friendCircleBean.getLocation())) {
            txtLocation.setVisibility(View.GONE);
        } else {
            txtLocation.setText(friendCircleBean.getLocation());
        }
        //只有自己发布的才能删除
        if (friendCircleBean.getUserId().equals(ChatManager.Instance().getUserId())) {
            txt_delet.setVisibility(View.VISIBLE);
        } else {
            txt_delet.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the replies and rebuilds the bean's comment list, replacing the old list entirely,
     * then redraws. A failure is ignored.
     */
    private void requestCommentList(){
        presenter.requestFriendsCircleReplyList(tokenId, friendCircleBean.getPostId(), new SimpleCallback<FriendsCircleCommentResult>() {
            @Override
            public void onUiSuccess(FriendsCircleCommentResult result) {
                if (result != null) {
                    List<CommentBean> commentBeans =new ArrayList<>();
                    CommentBean commentBean;
                    for(FriendsCircleCommentResult.Comment replyBean: result.getList()){
                        commentBean= new CommentBean();
                        // An accountId of -1 means a top-level comment, and its author is in the
                        // reply fields. Example: accountId -1, replyAccountId 7 ("A") gives type 0
                        // with child 7 "A". accountId 9 ("B") with replyAccountId 7 ("A") gives
                        // type 1, parent 7 "A", child 9 "B".
                        if(replyBean.getAccountId()== -1){
                            commentBean.setCommentType(0);
                            commentBean.setChildUserId(replyBean.getReplyAccountId());
                            commentBean.setChildUserName(replyBean.getReplyNickname());
                        }else{
                            commentBean.setCommentType(1);
                            commentBean.setParentUserId(replyBean.getReplyAccountId());
                            commentBean.setParentUserName(replyBean.getReplyNickname());
                            commentBean.setChildUserId(replyBean.getAccountId());
                            commentBean.setChildUserName(replyBean.getNickname());
                        }
                        commentBeans.add(commentBean);
                        // Set after the add call, which works because the list holds the same
                        // object.
                        commentBean.setCommentContent(replyBean.getReplyMsg());
                        commentBean.setCommentId(replyBean.getPostRdId());
                    }
                    friendCircleBean.setCommentBeans(commentBeans);
                    makeUserBaseData();
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }
    /**
     * Updates the counts and the praise flag from the server. The praise list and its span are
     * replaced only when the response includes a list; otherwise the previous likes stay. A
     * failure is ignored.
     */
    private void requestFriendsCircleDetails(){
        presenter.requestFriendsCircleDetails(tokenId, friendCircleBean.getPostId(), new SimpleCallback<FriendsCircleDetailsResult>() {
            @Override
            public void onUiSuccess(FriendsCircleDetailsResult result) {
                if (result != null) {
                    friendCircleBean.setPraiseNum(result.getPraiseNum());
                    friendCircleBean.setReplyNum(result.getReplyNum());
                    friendCircleBean.setPraise(result.isPraiseFlag());
                    if(result.getPraiseList()!=null){
                        List<PraiseBean> praiseBeans = new ArrayList<>(result.getPraiseList().size());
                        PraiseBean praiseBean;
                        for(FriendsCircleDetailsResult.DetailsResult detailsResult:result.getPraiseList()){
                            praiseBean=new PraiseBean();
                            praiseBean.setPraiseUserId(detailsResult.getAccountId());
                            praiseBean.setPraiseUserName(detailsResult.getNickname());
                            praiseBeans.add(praiseBean);
                        }
                        friendCircleBean.setPraiseBeans(praiseBeans);
                        friendCircleBean.setPraiseSpan(SpanUtils.makePraiseSpan(FriendsCircleDetailsActivity.this,praiseBeans));
                    }
                    makeUserBaseData();
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }


    /**
     * The expand state is stored on the bean, not the view, so a toggle survives the redraws
     * triggered by network responses. Without the "show all" toggle, the text has no line limit.
     */
    private void setContentShowState() {
        //是否显示全文
        if (friendCircleBean.isShowCheckAll()) {
            txtState.setVisibility(View.VISIBLE);
            setTextState(friendCircleBean.isExpanded());
            txtState.setOnClickListener(view -> {
                boolean expand = friendCircleBean.isExpanded();
                friendCircleBean.setExpanded(!expand);
                setTextState(friendCircleBean.isExpanded());
            });
        } else {
            txtState.setVisibility(View.GONE);
            txtContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Expanded shows all lines with the label "收起". Collapsed limits the text to MAX_LINES with
     * the label "全文".
     */
    private void setTextState(boolean isExpanded) {
        if (isExpanded) {
            txtContent.setMaxLines(Integer.MAX_VALUE);
            txtState.setText("收起");
        } else {
            txtContent.setMaxLines(MAX_LINES);
            txtState.setText("全文");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new GlideSimpleTarget(lc));
    }

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {

    }

    @Override
    public void onBackPressed() {
        // Back first closes an attached input, such as the keyboard, and collapses the comment
        // panel. Only a second press leaves the screen.
        if (rootLinearLayout.getCurrentInput() != null) {
            rootLinearLayout.hideAttachedInput(true);
            inputPanel.collapse();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the toolbar's own title, so only the custom title view showing "详情" is visible.
        toolbar.setTitle("");
    }

    @Override
    public void onRefresh() {
        asyncMakeData();
    }

    @OnClick(R.id.img_avatar)
    void lookUser(){
        // Opens the poster's profile, passing the UserInfo that ChatManager returns for the post's
        // user id.
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("userInfo", ChatManager.Instance().getUserInfo(friendCircleBean.getUserId(), false));
        startActivity(intent);
    }

    private void showClearAllMessageDialog(int postId) {
        // Reuses a dialog layout by the view ids listed here, hiding its title and input field so
        // only the message and the two buttons remain.
        ConsentRefuseDialog dialogS = new ConsentRefuseDialog(this, R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure});
        dialogS.showItemView(R.id.tv_content);
        dialogS.hideItemView(R.id.tv_title);
        dialogS.hideItemView(R.id.et_name);
        dialogS.setContentText("是否确认删除该条朋友圈");
        dialogS.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.tv_cancel:
                        break;
                    case R.id.tv_sure:
                        // Delete is sent only on confirm; cancel sends nothing. On success the
                        // screen returns RESULT_OK before finishing, so the caller can react. On
                        // failure the server message is shown and the screen stays open.
                        presenter.requestDeleteFriendsCircle(tokenId, postId, new SimpleCallback<FriendsCircleStatusResult>() {
                            @Override
                            public void onUiSuccess(FriendsCircleStatusResult result) {
                                Toast.makeText(FriendsCircleDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onUiFailure(int code, String msg) {
                                Toast.makeText(FriendsCircleDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                }
            }

            @Override
            public void OnCenterTextChanged(ConsentRefuseDialog dialog, CharSequence s, int start, int before, int count) {

            }
        });
        dialogS.show();
    }
}
