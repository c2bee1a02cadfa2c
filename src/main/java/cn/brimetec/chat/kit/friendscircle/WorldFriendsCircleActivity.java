/*
 * Shows a paged, pull-to-refresh list of world friends-circle posts and lets the user post,
 * search, delete posts and change the circle background. afterViews wires the list, the adapter
 * callbacks and the image viewer, reads the token from preferences, then starts the first load.
 * requestFriendsCircleList fetches one page through a FriendsCirclePresenter and turns each result
 * into a FriendCircleBean, with a header bean first on page one. mCurrentPage, mIsLoading and
 * isNoMore are shared by the scroll listener, onRefresh and the request callbacks to keep one
 * scroll load in flight and to stop at the last page. Any return from a screen started with
 * REQUEST_CODE_REFRESH_FRIENDSCIRCLE reloads from page one.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.beans.FriendCircleBean;
import cn.brimetec.chat.kit.beans.OtherInfoBean;
import cn.brimetec.chat.kit.friendscircle.adapters.FriendCircleAdapter;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCircleListResult;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.FriendsCircleStatusResult;
import cn.brimetec.chat.kit.preview.TakePhotoActivity;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.third.utils.TimeUtils;
import cn.brimetec.chat.kit.utils.Utils;
import cn.brimetec.chat.kit.widget.ConsentRefuseDialog;
import cn.brimetec.chat.redpacketui.utils.NetUtils;
import cn.brimetec.chat.redpacketui.widget.CentreDialog;
import cn.wildfirechat.model.UserInfo;

import com.bole.tuoliaoim.R;
import com.bumptech.glide.Glide;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * * @Description: 好友圈
 */
public class WorldFriendsCircleActivity extends WfcBaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FriendCircleAdapter mFriendCircleAdapter;
    /**
     * Page size sent to the server and also the test for the last page: a page with fewer than 10
     * posts sets isNoMore.
     */
    private static final int PAGE_SIZE = 10;
    @Bind(R.id.image_watcher)
    ImageWatcher mImageWatcher;
    @Bind(R.id.tv_toolbar_title)
    TextView title;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Ids of the two choices in the centre dialog that rightClick opens, handled by its switch.
     */
    private int[] dialogids = new int[]{R.id.ll_shot, R.id.ll_photo};
    /**
     * Used both as a permission request code and as the activity request code for
     * TakePhotoActivity; the two arrive in different callbacks, so they don't clash.
     */
    private final int REQUEST_CODE_CAMERA = 100;
    private final int REQUEST_CODE_AUDIO = 200;
    private final int REQUEST_CODE_CAMERA_AND_AUDIO = 300;
    /**
     * Picker result for a new post; 500 is the background picker and 600 marks screens whose
     * return reloads the list.
     */
    private final int REQUEST_CODE_PICTURE = 400;
    private final int REQUEST_CODE_CHANGEBG_PICTURE = 500;
    private final int REQUEST_CODE_REFRESH_FRIENDSCIRCLE = 600;
    private Disposable mDisposable;
    /**
     * Page index starting at 1; scroll loading increments it, failures and offline attempts roll
     * it back, and onRefresh resets it to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Set by acquirePermission and read in onRequestPermissionsResult to know whether the other
     * permission was already granted before opening TakePhotoActivity.
     */
    private boolean haveCameraPermission = false;
    private boolean haveAudioPermission = false;
    /**
     * Set when a page comes back short and cleared only by onRefresh; while it is set the scroll
     * listener asks for no more pages.
     */
    private boolean isNoMore = false;
    /**
     * Read from preferences in afterViews and sent with every presenter request.
     */
    private String tokenId;
    private boolean mIsLoading = false;
    /**
     * Replaced by a new instance on each list request; the delete, upload and background calls
     * reuse the latest one, so a list request must have run before them.
     */
    private FriendsCirclePresenter presenter;
    private UserInfo userInfo;

    @OnClick(R.id.iv_right)
    void rightClick() {
        CentreDialog dialog = new CentreDialog(WorldFriendsCircleActivity.this, R.layout.dialog_centre_select, dialogids);
        dialog.show();
        dialog.setOnCentreMenuItemClickListener(new CentreDialog.OnCentreMenuItemClickListener() {
            @Override
            public void OnCentreMenuItemClickListener(CentreDialog centreDialog, View view) {
                // The photo choice opens the image picker with its camera shown and the result
                // routed as REQUEST_CODE_PICTURE; the shot choice goes through the permission
                // checks first.
                switch (view.getId()) {
                    case R.id.ll_photo:
                        Intent intent = ImagePicker.picker().showCamera(true).enableMultiMode(9).buildPickIntent(WorldFriendsCircleActivity.this);
                        startActivityForResult(intent, REQUEST_CODE_PICTURE);
                        break;
                    case R.id.ll_shot:
                        acquirePermission();
                        break;
                }
            }
        });
    }

    @OnLongClick(R.id.iv_right)
    boolean rightLongClick() {
        // Opens the composer in text mode with the same "from" value every composer launch here
        // uses; its return reloads the list.
        Intent intent = new Intent(WorldFriendsCircleActivity.this, SendFriendsCircleActivity.class);
        intent.putExtra("type", "text");
        intent.putExtra("from", "WorldFriendCircle");
        startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
        return true;
    }

    @OnClick(R.id.iv_search)
    void searchClick() {
        Intent intent = new Intent(WorldFriendsCircleActivity.this, SearchWorldFriendsCircleActivity.class);
        // Forwards the userInfo this screen got from its own launching intent in afterViews.
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @Override
    protected void afterViews() {
        iv_right.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.worldfriendcircle));
        // userInfo is passed on to the adapter, the search screen and, through its mobile field,
        // the background update in changeBg.
        userInfo = getIntent().getParcelableExtra("userInfo");
        mSwipeRefreshLayout = findViewById(R.id.swpie_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The listener refers to mFriendCircleAdapter, which is assigned further down; scroll
        // events only arrive after the adapter is set, so the field is filled by then.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A next-page load needs no load in flight, the last item visible, mostly vertical
                // movement and more pages left. Example: dx=3, dy=5 gives 25 > 9, so it counts; a
                // purely horizontal move (dy=0) never does.
                if (!mIsLoading) {
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition == mFriendCircleAdapter.getItemCount() - 1 && dy * dy > dx * dx) {
                        if (!isNoMore) {
                            // The page and the flag change before the request so later scroll
                            // events see them; with no connection both are undone at once and a
                            // toast is shown.
                            mCurrentPage++;
                            mIsLoading = true;
                            if (NetUtils.isNetworkConnected(WorldFriendsCircleActivity.this)) {
                                requestFriendsCircleList();//加载更多
                            } else {
                                mCurrentPage--;
                                mIsLoading = false;
                                Toast.makeText(WorldFriendsCircleActivity.this, getString(R.string.error_not_net_connect), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine());
        mFriendCircleAdapter = new FriendCircleAdapter(this, recyclerView, mImageWatcher, userInfo);
        // Background change opens the picker in single mode (REQUEST_CODE_CHANGEBG_PICTURE),
        // delete asks for confirmation, and details opens the post with a list reload on return.
        mFriendCircleAdapter.setOnClickCallBack(new FriendCircleAdapter.OnClickCallBack() {
            @Override
            public void onChangeBgClickListener() {
                Intent intent = ImagePicker.picker().showCamera(true).enableMultiMode(1).buildPickIntent(WorldFriendsCircleActivity.this);
                startActivityForResult(intent, REQUEST_CODE_CHANGEBG_PICTURE);
            }

            @Override
            public void onDeleteFriendsCircleListener(int postId) {
                showClearAllMessageDialog(postId);
            }

            @Override
            public void onDetailsClickListener(FriendCircleBean friendCircleBeans) {
                Intent intent = new Intent(WorldFriendsCircleActivity.this, FriendsCircleDetailsActivity.class);
                intent.putExtra("details", friendCircleBeans);
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        });
        recyclerView.setAdapter(mFriendCircleAdapter);
        // The viewer gets the status bar height, an error image, and this activity as both its
        // long-press listener and its image loader (see load).
        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        mImageWatcher.setLoader(this);
        // The token is read before the first load because every request sends it; when none is
        // stored it is an empty string.
        SharedPreferences sp = getSharedPreferences("config",MODE_PRIVATE);
        tokenId = sp.getString("qsToken","");
        // Hands requestFriendsCircleList to the shared helper while mCurrentPage is still 1, so
        // the result rebuilds the list with the header bean.
        Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, this::requestFriendsCircleList);
    }

    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
        // Loads the viewer's image as a bitmap through Glide into a GlideSimpleTarget wrapping the
        // viewer's callback.
        Glide.with(context).asBitmap().load(url).into(new GlideSimpleTarget(lc));
    }

    private void requestFriendsCircleList() {
        showLoading();
        presenter = new FriendsCirclePresenter();
        // Requests page mCurrentPage of PAGE_SIZE posts with the stored token; both callbacks
        // clear the loading state and the refresh spinner.
        presenter.requestWorldFriendsCircleList(tokenId, PAGE_SIZE, mCurrentPage, new SimpleCallback<FriendsCircleListResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                mIsLoading = false;
                // Only a scroll-advanced page is rolled back; page 1 stays 1, so a failed refresh
                // or first load is simply tried again from page 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                Toast.makeText(WorldFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
            }

            @Override
            public void onUiSuccess(FriendsCircleListResult friendsCircleListResults) {
                hideLoading();
                mIsLoading = false;
                // A short page marks the end: with PAGE_SIZE 10, a page of 7 sets isNoMore, while
                // a page of exactly 10 leaves it false, so one more, possibly empty, page is
                // requested.
                if (friendsCircleListResults != null && friendsCircleListResults.getList().size() < PAGE_SIZE) {
                    isNoMore = true;
                }
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
                if (friendsCircleListResults != null) {
                    // Sized to the result count; page 1 holds one extra header bean.
                    List<FriendCircleBean> dataSource = new ArrayList<>(friendsCircleListResults.getList().size());
                    // Page 1 starts with a header bean of view type 1 carrying the token; later
                    // pages add posts only.
                    if (mCurrentPage == 1) {
                        FriendCircleBean bean = new FriendCircleBean();
                        bean.setViewType(1);
                        bean.setQsTokenId(tokenId);
                        dataSource.add(bean);
                    }
                    for (FriendsCircleListResult.FriendsCircleDate friendsCircleDate : friendsCircleListResults.getList()) {
                        FriendCircleBean friendCircleBeans = new FriendCircleBean();
                        // Fields map by the server names as they stand: visualizeImages becomes
                        // the avatar and qrImages the user id.
                        friendCircleBeans.setUserAvatarUrl(friendsCircleDate.getVisualizeImages());
                        friendCircleBeans.setUserName(friendsCircleDate.getNickname());
                        friendCircleBeans.setContent(friendsCircleDate.getPost());
                        OtherInfoBean otherInfoBean = new OtherInfoBean();
                        otherInfoBean.setTime(TimeUtils.getMsgFormatTime(friendsCircleDate.getTime()));
                        friendCircleBeans.setOtherInfoBean(otherInfoBean);
                        friendCircleBeans.setLocation(friendsCircleDate.getPosition());
                        friendCircleBeans.setPostId(friendsCircleDate.getPostId());
                        friendCircleBeans.setUserId(friendsCircleDate.getQrImages());
                        friendCircleBeans.setAccountId(friendsCircleDate.getAccountId());
                        friendCircleBeans.setReplyNum(friendsCircleDate.getReplyNum());
                        friendCircleBeans.setPraiseNum(friendsCircleDate.getPraiseNum());
                        friendCircleBeans.setPraise(friendsCircleDate.isPraiseFlag());
                        // View type comes from postImages: empty gives 0, a value containing
                        // "/image" gives 2, one containing "/Video" gives 3, checked in that order
                        // and case-sensitively. Both media types split the value into URLs with
                        // makeImages; a value matching neither gets no view type set here.
                        if (StringUtils.isEmpty(friendsCircleDate.getPostImages())) {
                            friendCircleBeans.setViewType(0);
                        } else {
                            if (friendsCircleDate.getPostImages().contains("/image")) {
                                friendCircleBeans.setViewType(2);
                                friendCircleBeans.setImageUrls(makeImages(friendsCircleDate.getPostImages()));
                            }else if(friendsCircleDate.getPostImages().contains("/Video")){
                                friendCircleBeans.setViewType(3);
                                friendCircleBeans.setImageUrls(makeImages(friendsCircleDate.getPostImages()));
                            }
                        }
                        dataSource.add(friendCircleBeans);
                    }
                    // Later pages are appended; page 1 replaces the whole list, which is how a
                    // refresh drops the old posts.
                    if (mCurrentPage > 1) {
                        mFriendCircleAdapter.addFriendCircleBeans(dataSource);
                    } else {
                        mFriendCircleAdapter.setFriendCircleBeans(dataSource);
                    }

                }

            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_world_friends_circle_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onRefresh() {
        // Reset before the request so its success handler treats the result as page 1 and rebuilds
        // the list with the header.
        mCurrentPage = 1;
        isNoMore = false;
        requestFriendsCircleList();
    }

    @Override
    public void onPictureLongPress(ImageView imageView, String url, int pos) {

    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the toolbar's own title; the visible title is the TextView set in afterViews.
        toolbar.setTitle("");
    }

    //拍照权限申请
    private void acquirePermission() {
        // Runtime permission checks exist from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                haveCameraPermission = false;
            } else {
                haveCameraPermission = true;
            }
            // If both are granted TakePhotoActivity opens at once; otherwise only the missing ones
            // are requested, with REQUEST_CODE_AUDIO, REQUEST_CODE_CAMERA or
            // REQUEST_CODE_CAMERA_AND_AUDIO, and onRequestPermissionsResult continues the flow.
            if (checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                haveAudioPermission = false;
                if (haveCameraPermission) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_AUDIO);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_CAMERA_AND_AUDIO);
                }
            } else {
                haveAudioPermission = true;
                if (haveCameraPermission) {
                    startActivityForResult(new Intent(WorldFriendsCircleActivity.this, TakePhotoActivity.class), REQUEST_CODE_CAMERA);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // An empty result array, as when the request is cancelled, counts as a denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(WorldFriendsCircleActivity.this, "请先允许获取设备拍照权限", Toast.LENGTH_SHORT).show();
                } else {
                    // acquirePermission asks for the camera alone only after finding audio
                    // granted, so on that path this flag is already true.
                    if (haveAudioPermission) {
                        Intent audioIntent = new Intent(WorldFriendsCircleActivity.this, TakePhotoActivity.class);
                        startActivityForResult(audioIntent, REQUEST_CODE_CAMERA);
                    }
                }
                break;

            case REQUEST_CODE_AUDIO:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(WorldFriendsCircleActivity.this, "请先允许获取设备录制音频权限", Toast.LENGTH_SHORT).show();
                } else {
                    // Audio alone is requested only when the camera was already granted, so this
                    // flag is true on that path.
                    if (haveCameraPermission) {
                        Intent cameraIntent = new Intent(WorldFriendsCircleActivity.this, TakePhotoActivity.class);
                        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                    }
                }
                break;
            case REQUEST_CODE_CAMERA_AND_AUDIO:
                // Indices follow the requested array: 0 is the camera and 1 is audio, and both
                // must be granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(WorldFriendsCircleActivity.this, TakePhotoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    Toast.makeText(WorldFriendsCircleActivity.this, "请先允许获取权限", Toast.LENGTH_SHORT).show();

                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Order matters: the three RESULT_OK branches come first and the last branch ignores the
        // result code, so backing out of the composer or the details screen also reloads page 1.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            if (data != null) {
                ArrayList<String> paths = new ArrayList<>();
                // The picker returns its selection as an ArrayList<ImageItem> under
                // extra_result_items; only the paths go on to the composer.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem imageItem : images) {
                    paths.add(imageItem.path);
                }
                Intent intent = new Intent(WorldFriendsCircleActivity.this, SendFriendsCircleActivity.class);
                intent.putStringArrayListExtra("paths",paths);
                intent.putExtra("type", "photo");
                intent.putExtra("from", "WorldFriendCircle");
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // TakePhotoActivity returns a file path and a take_photo flag; an absent flag counts
            // as a photo, and false sends it as a video.
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(WorldFriendsCircleActivity.this, "拍照错误, 请向我们反馈", Toast.LENGTH_SHORT).show();
                return;
            }
            if (data.getBooleanExtra("take_photo", true)) {
                Intent intent = new Intent(WorldFriendsCircleActivity.this, SendFriendsCircleActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "photo");
                intent.putExtra("from", "WorldFriendCircle");
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);

            } else {
                Intent intent = new Intent(WorldFriendsCircleActivity.this, SendFriendsCircleActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "video");
                intent.putExtra("from", "WorldFriendCircle");
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        }else if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE_CHANGEBG_PICTURE){
            if (data != null) {
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem imageItem : images) {
                    paths.add(imageItem.path);//界面显示图片的地址
                }
                // Only the first picked path is used; the background picker was built with multi
                // mode 1.
                uploadMedia(paths.get(0));
            }
        }else if (requestCode==REQUEST_CODE_REFRESH_FRIENDSCIRCLE){
            onRefresh();
        }

    }

    private void showClearAllMessageDialog(int postId) {
        // Reuses a name-input layout as a confirm dialog: the content text is shown, the title and
        // input are hidden, leaving the message and the cancel and confirm buttons.
        ConsentRefuseDialog dialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure});
        dialog.showItemView(R.id.tv_content);
        dialog.hideItemView(R.id.tv_title);
        dialog.hideItemView(R.id.et_name);
        dialog.setContentText("是否确认删除该条朋友圈");
        dialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        break;
                    // Confirm deletes the post by postId with the current token, and success
                    // reloads from page 1 so the post disappears; cancel does nothing further
                    // here.
                    case R.id.tv_sure:
                        presenter.requestDeleteFriendsCircle(tokenId,postId, new SimpleCallback<FriendsCircleStatusResult>() {
                            @Override
                            public void onUiFailure(int code, String msg) {
                                Toast.makeText(WorldFriendsCircleActivity.this,msg,Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {
                                Toast.makeText(WorldFriendsCircleActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                                onRefresh();
                            }
                        });
                        break;
                }
            }

            @Override
            public void OnCenterTextChanged(ConsentRefuseDialog dialog, CharSequence s, int start, int before, int count) {

            }
        });
        dialog.show();
    }
    private List<String> makeImages(String images){
        List<String> imageList = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a.jpg;b.jpg;" gives [a.jpg, b.jpg].
        String[] urls = images.split(";");
        for (String s : urls) {
            imageList.add(s);
        }
        return imageList;
    }

    private void changeBg(String bgUrl){
        // Sends the uploaded URL with the token and userInfo.mobile to update the background.
        presenter.requestUpdateFriendsCircleBg(tokenId, bgUrl, userInfo.mobile, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(WorldFriendsCircleActivity.this,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {
                Toast.makeText(WorldFriendsCircleActivity.this,"更换成功",Toast.LENGTH_SHORT).show();
                // Redraws the current items without a new list request.
                mFriendCircleAdapter.notifyDataSetChanged();

            }
        });
    }

    private void uploadMedia(String path){
        // ImageUtils.getimage turns the picked path into the File whose path is uploaded; the
        // returned URL goes straight to changeBg.
        File file = ImageUtils.getimage(path);
        presenter.requestFriendsCircleUploadFile(file.getPath(), new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(WorldFriendsCircleActivity.this,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(String imagesUrl) {
                changeBg(imagesUrl);
            }
        });
    }

}
