/*
 * Activity that searches a shared friends-circle feed by keyword and shows the matching posts in a
 * paged list. It also lets the user start new posts (camera, gallery or text), change the feed
 * background and delete posts. The search, cancel, pull-to-refresh and delete actions, and results
 * coming back from the screens it opens, all call onRefresh, which resets to page one and calls
 * requestFriendsCircleList. Scrolling to the end asks for the next page. The fields mCurrentPage,
 * isNoMore and mIsLoading are shared between the scroll listener and the request callbacks. The
 * presenter field is only assigned inside requestFriendsCircleList, so the background change and
 * delete both depend on a list request having run first.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索世界朋友圈页面
 */

public class SearchWorldFriendsCircleActivity extends WfcBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    @Bind(R.id.tv_toolbar_title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.image_watcher)
    ImageWatcher mImageWatcher;
    @Bind(R.id.et_notbar_search_content)       // 要搜索的内容输入框
            EditText et_notbar_search_content;
    @Bind(R.id.tv_not_date_show)               //  暂无数据显示
            TextView tv_not_date_show;

    @Bind(R.id.tv_notbar_cancel)             // 取消搜索文字显示
            TextView tv_notbar_cancel;
    /**
     * View ids inside dialog_centre_select that CentreDialog reports clicks for: ll_shot opens the
     * camera flow and ll_photo opens the gallery picker, as handled in rightClick.
     */
    private int[] dialogids = {R.id.ll_shot, R.id.ll_photo};
    /**
     * REQUEST_CODE_CAMERA serves both as a permission request code and as the request code for
     * TakePhotoActivity. Permission results and activity results arrive in separate callbacks, so
     * the two uses do not collide.
     */
    private final int REQUEST_CODE_CAMERA = 100;
    private final int REQUEST_CODE_AUDIO = 200;
    private final int REQUEST_CODE_CAMERA_AND_AUDIO = 300;
    private final int REQUEST_CODE_PICTURE = 400;
    private final int REQUEST_CODE_CHANGEBG_PICTURE = 500;
    private final int REQUEST_CODE_REFRESH_FRIENDSCIRCLE = 600;
    /**
     * Both the page size sent to the server and the threshold for the last page: a reply with
     * fewer than 10 items sets isNoMore.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number. onRefresh resets it to 1, and scrolling raises it before the request
     * is sent. A page of 1 means the adapter list is replaced; a higher page means results are
     * appended.
     */
    private int mCurrentPage = 1;
    private boolean haveCameraPermission = false, haveAudioPermission = false;
    /**
     * Set once a page comes back short. While true, the scroll listener stops asking for more
     * pages; onRefresh clears it.
     */
    private boolean isNoMore = false;
    /**
     * Guards against overlapping page loads. It is set before a scroll-triggered request and
     * cleared in both the success and failure callbacks.
     */
    private boolean mIsLoading = false;
    private Disposable mDisposable;
    private UserInfo userInfo;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FriendCircleAdapter mFriendCircleAdapter;
    /**
     * Replaced with a new instance on every list request. changeBg, uploadMedia and the delete
     * dialog all use whatever instance was created last.
     */
    private FriendsCirclePresenter presenter;
    private String tokenId;


    /**
     * 申请相机 麦克风 权限检测
     */

    private void acquirePermission() {
        // Below API 23 nothing happens here. From API 23 on, the result is either opening
        // TakePhotoActivity or asking for exactly the permissions still missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The camera state is cached in a field so onRequestPermissionsResult can tell, after
            // an audio-only grant, whether the camera can be opened right away.
            if (checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                haveCameraPermission = false;
            } else {
                haveCameraPermission = true;
            }
            if (checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                haveAudioPermission = false;
                // Camera already granted, so only audio is requested. Otherwise both are requested
                // together under the combined code, which the result handler checks as a pair.
                if (haveCameraPermission) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                            REQUEST_CODE_AUDIO);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO},
                            REQUEST_CODE_CAMERA_AND_AUDIO);
                }
            } else {
                haveAudioPermission = true;
                // Both permissions are already held, so the camera opens with no prompt.
                if (haveCameraPermission) {
                    Intent intent = new Intent(SearchWorldFriendsCircleActivity.this, TakePhotoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_CAMERA);
                }
            }
        }

    }

    /**
     * Called only after uploadMedia has turned the picked image into a server URL. On success the
     * adapter is redrawn so the header can show the new background.
     */
    private void changeBg(final String imageUrl) {

        // Sends the mobile number from the userInfo extra, so this relies on the launching Intent
        // having supplied "userInfo".
        presenter.requestUpdateFriendsCircleBg(tokenId, imageUrl, userInfo.mobile,
                new SimpleCallback<FriendsCircleStatusResult>() {
                    @Override
                    public void onUiSuccess(FriendsCircleStatusResult result) {
                        Toast.makeText(SearchWorldFriendsCircleActivity.this, "更换成功", Toast.LENGTH_SHORT).show();
                        mFriendCircleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        Toast.makeText(SearchWorldFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void afterViews() {
        iv_right.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.worldfriendcircle));
        // This user object is also handed to the adapter below and is used by changeBg.
        userInfo = getIntent().getParcelableExtra("userInfo");

        mSwipeRefreshLayout = findViewById(R.id.swpie_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //纵向滑动距离 > 横向滑动距离
                //没有在加载中
                //并且最后可见item是最后一条item
                //并且还有更多数据
                if (!mIsLoading &&
                        mLayoutManager.findLastVisibleItemPosition() == mFriendCircleAdapter.getItemCount() - 1 &&
                        (dy * dy > dx * dx) && !isNoMore) {
                    // The page is advanced and the loading flag raised before the request starts.
                    // Later onScrolled calls then fail the !mIsLoading test, so no second request
                    // for the same page starts. The dy*dy > dx*dx test keeps this to vertical
                    // drags: for example, dx=3 and dy=-8 gives 64 > 9, so it passes.
                    mCurrentPage++;
                    mIsLoading = true;
                    if (NetUtils.isNetworkConnected(SearchWorldFriendsCircleActivity.this)) {
                        requestFriendsCircleList();
                    } else {
                        // With no network, the increment is undone and the flag cleared, so the
                        // same page is tried again on the next scroll.
                        mCurrentPage--;
                        mIsLoading = false;
                        Toast.makeText(SearchWorldFriendsCircleActivity.this,
                                SearchWorldFriendsCircleActivity.this.getString(R.string.error_not_net_connect),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine());
        // The adapter also receives the ImageWatcher, so tapping a picture in a row can open the
        // full-screen viewer set up below.
        mFriendCircleAdapter = new FriendCircleAdapter(this, recyclerView, mImageWatcher, userInfo);
        mFriendCircleAdapter.setOnClickCallBack(new FriendCircleAdapter.OnClickCallBack() {
            @Override
            public void onDeleteFriendsCircleListener(int postId) {
                showClearAllMessageDialog(postId);
            }

            @Override
            public void onDetailsClickListener(FriendCircleBean bean) {
                Intent intent = new Intent(SearchWorldFriendsCircleActivity.this, FriendsCircleDetailsActivity.class);
                intent.putExtra("details", bean);
                // This uses the refresh request code, so returning from details reloads page one
                // whatever the result.
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }

            @Override
            public void onChangeBgClickListener() {
                // Single-image mode, because only one picture can serve as the background. The
                // result is handled in the REQUEST_CODE_CHANGEBG_PICTURE branch.
                Intent intent = ImagePicker.picker().showCamera(true)
                        .enableMultiMode(1).buildPickIntent(SearchWorldFriendsCircleActivity.this);
                startActivityForResult(intent, REQUEST_CODE_CHANGEBG_PICTURE);
            }

        });
        recyclerView.setAdapter(mFriendCircleAdapter);

        // The status bar height is passed in so the full-screen image viewer lays out below it.
        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        mImageWatcher.setLoader(this);

        // The token is sent with every presenter request made here: list, search, delete and
        // background update.
        tokenId = getSharedPreferences("config", Context.MODE_PRIVATE).getString("qsToken", "");
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_notbar_cancel)
    void cancel(){
        // The keyword is cleared first, so the refresh that follows sends an empty keyword.
        et_notbar_search_content.setText("");
        Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, ()
                -> onRefresh());
    }


    @Override
    protected int contentLayout() {
        return R.layout.activity_search_world_friends_circle_layout;
    }


    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
        // The picture is decoded as a Bitmap and handed to GlideSimpleTarget together with the
        // viewer's callback lc.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new GlideSimpleTarget(lc));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result for a new post. The picked file paths are passed on as the "paths" list
        // with type "photo".
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            if (data != null) {
                // "extra_result_items" is the key under which the image picker returns the
                // selected ImageItem list.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                List<String> listImages = new ArrayList<>();
                for (ImageItem item : images) {
                    listImages.add(item.path);
                }
                Intent intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putStringArrayListExtra("paths", (ArrayList<String>) listImages);
                intent.putExtra("type", "photo");
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // TakePhotoActivity returns the file path. An empty path stops the flow with an error
            // toast instead of opening the editor.
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "拍照错误, 请向我们反馈", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent;
            // A missing "take_photo" flag defaults to true, so the item is treated as a photo.
            // Only an explicit false sends it as a video.
            if (data.getBooleanExtra("take_photo", true)) {
                intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "photo");
            } else {
                intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "video");
            }
            startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHANGEBG_PICTURE) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                List<String> listImages = new ArrayList<>();
                for (ImageItem item : images) {
                    listImages.add(item.path);
                }
                // The picker ran in single-image mode, so the first path is the chosen background.
                uploadMedia(listImages.get(0));
            }
        } else if (requestCode == REQUEST_CODE_REFRESH_FRIENDSCIRCLE) {
            // This branch does not check resultCode, so the list reloads even if the user backed
            // out of the post or details screen.
            onRefresh();
        }

    }

    private void uploadMedia(final String path) {
        // The file uploaded is the one whose path comes back from ImageUtils.getimage, not the
        // file the user picked.
        String realPath = ImageUtils.getimage(path).getPath();
        presenter.requestFriendsCircleUploadFile(realPath,
                new SimpleCallback<String>() {
                    @Override
                    public void onUiSuccess(String mediaUrl) {
                        // Upload and background update are chained: the returned media URL becomes
                        // the input to changeBg.
                        changeBg(mediaUrl);
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        Toast.makeText(SearchWorldFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPictureLongPress(ImageView v, String pictureUrl, int pictureIndex) {

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle("");
    }

    @Override
    public void onRefresh() {
        // Resetting both the page and the end-of-list flag makes the next request replace the list
        // instead of appending to it.
        mCurrentPage = 1;
        isNoMore = false;
        requestFriendsCircleList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // After a camera-only request, the camera opens only if audio was already recorded as
            // granted by acquirePermission.
            case REQUEST_CODE_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveAudioPermission) {
                        Intent intent = new Intent(SearchWorldFriendsCircleActivity.this, TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }

                } else {
                    Toast.makeText(SearchWorldFriendsCircleActivity.this, "请先允许获取设备拍照权限", Toast.LENGTH_SHORT).show();
                }
                break;
            // This mirrors the camera case: after an audio-only request, the camera opens only if
            // camera permission was cached as granted.
            case REQUEST_CODE_AUDIO:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveCameraPermission) {
                        Intent intent = new Intent(SearchWorldFriendsCircleActivity.this, TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }

                } else {
                    Toast.makeText(SearchWorldFriendsCircleActivity.this, "请先允许获取设备录制音频权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_CAMERA_AND_AUDIO:
                // The combined request asked for camera and audio in that order, so both grant
                // entries must be granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(SearchWorldFriendsCircleActivity.this, TakePhotoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    Toast.makeText(SearchWorldFriendsCircleActivity.this, "请先允许获取权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.iv_right)
    void rightClick() {
        // A centred menu offering two choices, shooting or picking photos, wired through the
        // dialogids array.
        CentreDialog centreDialog = new CentreDialog(SearchWorldFriendsCircleActivity.this, R.layout.dialog_centre_select,
                dialogids);
        centreDialog.show();
        centreDialog.setOnCentreMenuItemClickListener((dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.ll_shot:
                            acquirePermission();
                            break;
                        case R.id.ll_photo:
                            // Up to 9 images can be chosen for a photo post. The result arrives
                            // under REQUEST_CODE_PICTURE.
                            Intent intent = ImagePicker.picker().showCamera(true)
                                    .enableMultiMode(9).buildPickIntent(SearchWorldFriendsCircleActivity.this);
                            startActivityForResult(intent, REQUEST_CODE_PICTURE);
                            break;

                    }
                });
    }

    @OnLongClick(R.id.iv_right)
    boolean rightLongClick() {
        // A long press on the same button skips the media choice and opens the editor as a
        // text-only post.
        Intent intent = new Intent(this, SendFriendsCircleActivity.class);
        intent.putExtra("type", "text");
        startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
        return true;
    }

    @OnClick(R.id.btn_search)
    void search() {
        // The search button runs through the same refresh path as pull-to-refresh, so a search
        // always starts at page one.
        Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, ()
                -> onRefresh());
    }

    @OnClick(R.id.tv_search)
    void searchClick() {
        Toast.makeText(this, "search", Toast.LENGTH_SHORT).show();
    }


    private void requestFriendsCircleList() {
        showLoading();
        // The keyword is read fresh on every request, including next-page loads, so pages keep
        // following the current text in the search box.
        String key_word=et_notbar_search_content.getText().toString().trim();

        presenter = new FriendsCirclePresenter();
        presenter.requestSearchWorldFriendsCircleList(tokenId,PAGE_SIZE, mCurrentPage,key_word, new SimpleCallback<FriendsCircleListResult>() {
            @Override
            public void onUiSuccess(FriendsCircleListResult result) {
                Log.e("tag", "result :" + result);
                hideLoading();
                mIsLoading = false;
                // A short page marks the end. For example, 7 items against a PAGE_SIZE of 10 sets
                // isNoMore and stops further scroll loads.
                if (result != null && result.getList().size() < PAGE_SIZE) {
                    isNoMore = true;
                }

                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
                if (result != null) {
                    tv_not_date_show.setVisibility(View.GONE);;
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    List<FriendCircleBean> list = new ArrayList<>(result.getList().size());
                    // Each server record is converted into the bean the adapter displays, and the
                    // raw time is formatted for display.
                    for (FriendsCircleListResult.FriendsCircleDate date : result.getList()) {
                        FriendCircleBean bean = new FriendCircleBean();
                        bean.setUserAvatarUrl(date.getVisualizeImages());
                        bean.setUserName(date.getNickname());
                        bean.setContent(date.getPost());
                        OtherInfoBean otherInfoBean=new OtherInfoBean();
                        otherInfoBean.setTime(TimeUtils.getMsgFormatTime(date.getTime()));
                        bean.setOtherInfoBean(otherInfoBean);
                        bean.setLocation(date.getPosition());
                        bean.setPostId(date.getPostId());
                        bean.setUserId(date.getQrImages());
                        bean.setAccountId(date.getAccountId());
                        bean.setReplyNum(date.getReplyNum());
                        bean.setPraiseNum(date.getPraiseNum());
                        bean.setPraise(date.isPraiseFlag());
                        // Media type is picked from the postImages string: empty gives type 0
                        // (text), a string containing "/image" gives 2, and one containing
                        // "/Video" gives 3. The "/Video" match is case-sensitive.
                        if (StringUtils.isEmpty(date.getPostImages())) {
                            bean.setViewType(0);
                        } else {
                            if (date.getPostImages().contains("/image")) {
                                bean.setViewType(2);
                                bean.setImageUrls(makeImages(date.getPostImages()));
                            } else if (date.getPostImages().contains("/Video")) {
                                bean.setViewType(3);
                                bean.setImageUrls(makeImages(date.getPostImages()));
                            }
                        }
                        list.add(bean);
                    }
                    // Page one replaces the adapter contents; later pages are appended to what is
                    // already shown.
                    if (mCurrentPage > 1) {
                        mFriendCircleAdapter.addFriendCircleBeans(list);
                    } else {
                        mFriendCircleAdapter.setFriendCircleBeans(list);
                    }
                    // 没有搜索结果时显示暂无数据并隐藏列表
                    if (mCurrentPage == 1 && list.size()==0){
                        // This is shown only for an empty first page. An empty later page leaves
                        // the rows already loaded visible.
                        tv_not_date_show.setVisibility(View.VISIBLE);;
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        Toast.makeText(SearchWorldFriendsCircleActivity.this,getResources().getString(R.string.no_search_results_yet),
                                Toast.LENGTH_SHORT).show();
                    }

                }else {
                    // With a null result, the list is hidden and the no-data text shown instead.
                    tv_not_date_show.setVisibility(View.VISIBLE);;
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                mIsLoading = false;
                // The page is rolled back only beyond page one, so the failed page is requested
                // again on the next scroll. Page one stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                Toast.makeText(SearchWorldFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
            }
        });
    }

    private List<String> makeImages(String imageUrls) {
        List<String> list = new ArrayList<>();
        // Media URLs are separated by semicolons. For example, "a.jpg;b.jpg" yields two entries.
        // String.split drops trailing empty parts, so "a.jpg;" yields one.
        String[] array = imageUrls.split(";");
        for (String str : array) {
            list.add(str);
        }

        return list;
    }

    /**
     * Reuses the group-name dialog layout as a confirmation: the title and input field are hidden
     * and only the content text and the two buttons are kept.
     */
    private void showClearAllMessageDialog(final int postId) {
        ConsentRefuseDialog consentRefuseDialog = new ConsentRefuseDialog(SearchWorldFriendsCircleActivity.this, R.layout.group_name_dialog,
                new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure});
        consentRefuseDialog.showItemView(R.id.tv_content);
        consentRefuseDialog.hideItemView(R.id.tv_title);
        consentRefuseDialog.hideItemView(R.id.et_name);
        consentRefuseDialog.setContentText("是否确认删除该条朋友圈");
        consentRefuseDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {

                switch (view.getId()) {
                    case R.id.tv_sure:
                        // On success, onRefresh reloads page one so the deleted post drops out of
                        // the list. A failure only shows the server message.
                        presenter.requestDeleteFriendsCircle(tokenId, postId, new SimpleCallback<FriendsCircleStatusResult>() {
                            @Override
                            public void onUiSuccess(FriendsCircleStatusResult result) {
                                Toast.makeText(SearchWorldFriendsCircleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                onRefresh();
                            }

                            @Override
                            public void onUiFailure(int code, String msg) {
                                Toast.makeText(SearchWorldFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case R.id.tv_cancel:


                        break;
                }


            }

            @Override
            public void OnCenterTextChanged(ConsentRefuseDialog dialog, CharSequence s, int start, int before, int count) {

            }
        });

        consentRefuseDialog.show();
    }
}
