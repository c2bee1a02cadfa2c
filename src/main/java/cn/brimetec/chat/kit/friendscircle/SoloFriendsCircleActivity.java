/*
 * Shows one user's friends-circle feed: the signed-in user's own posts when the "type" extra is
 * "oneself", otherwise the posts of the user passed in the "userInfo" extra. afterViews sets up
 * the list and starts loading page 1, and scrolling to the bottom fetches the next page. Each page
 * arrives through a presenter callback, is turned into FriendCircleBean rows and is either
 * replaced or appended in the adapter. Three fields hold the paging state: mCurrentPage, isNoMore
 * and mIsLoading. Activity results then start posting, change the cover image, or reload the feed
 * after a detail screen closes.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
 * Serves as its own pull-to-refresh listener, as the long-press handler for the full-screen image
 * viewer, and as the viewer's image loader.
 */
public class SoloFriendsCircleActivity extends WfcBaseActivity implements SwipeRefreshLayout.OnRefreshListener, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    /**
     * Full-screen image viewer bound by ButterKnife; it is handed to the adapter so tapped
     * pictures open in it.
     */
    @Bind(R.id.image_watcher)
    ImageWatcher mImageWatcher;

    // 请求进入相机的 requestCode
    private final int REQUEST_CODE_CAMERA = 100;
    // 请求进入录音的 requestCode
    private final int REQUEST_CODE_AUDIO = 200;
    // 请求进入相机录像的 requestCode
    private final int REQUEST_CODE_CAMERA_AND_AUDIO = 300;
    // 请求进入相册 requestCode
    private final int REQUEST_CODE_PICTURE = 400;
    // 请求进入更换背景图片 requestCode
    private final int REQUEST_CODE_CHANGEBG_PICTURE = 500;

    /**
     * Used when opening a post's detail screen; any result for this code reloads the feed from
     * page 1, whatever the result code.
     */
    private final int REQUEST_CODE_REFRESH_FRIENDSCIRCLE = 600;
    // 是否拥有 camera 权限
    private boolean haveCameraPermission = false;
    // 是否拥有 audio 权限
    private boolean haveAudioPermission = false;

    /**
     * Disposed in onDestroy if it is set and still active.
     */
    private Disposable mDisposable;

    /**
     * Replaced by a new instance on each list request; the upload, cover-change and delete calls
     * reuse whichever instance was assigned last, so a list request must have run before them.
     */
    private FriendsCirclePresenter presenter;
    private FriendCircleAdapter mFriendCircleAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Rows asked for per page; a reply shorter than this marks the end of the feed.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * "oneself" picks the signed-in user's feed; any other value picks the feed of the user in
     * userInfo.
     */
    private String type;
    private String tokenId;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView title;
    /**
     * Page number sent with the next request, starting at 1; it is moved forward before a load and
     * moved back when that load fails.
     */
    private int mCurrentPage = 1;
    /**
     * Set once a page comes back short, and cleared only by onRefresh; while set, scrolling loads
     * nothing more.
     */
    private boolean isNoMore = false;
    /**
     * True while a scroll-started page request is in flight, so repeated onScrolled calls don't
     * start a second request for the same page.
     */
    private boolean mIsLoading = false;

    private UserInfo userInfo;

    @Override
    protected void afterViews() {
        // type must be present, because the equals calls below are made on it directly.
        type = getIntent().getStringExtra("type");
        userInfo = getIntent().getParcelableExtra("userInfo");

        // The own feed gets a fixed title; another user's feed is titled with that user's display
        // name.
        if (type.equals("oneself")) {
            title.setText(getResources().getString(R.string.my_friendcircle));
        } else {
            title.setText(userInfo.displayName);
        }
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRefreshLayout = findViewById(R.id.swpie_refresh_layout);
        RecyclerView rvFriendCircle = findViewById(R.id.recycler_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        rvFriendCircle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Ignores scroll events while a page is still loading.
                if (mIsLoading) {
                    return;
                }
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                // Loads more only when the last adapter item is visible, the scroll is mainly
                // vertical and more pages may exist. Comparing squares compares sizes without
                // Math.abs: dx=3 and dy=-5 give 25 > 9, so a scroll in either vertical direction
                // qualifies.
                if (lastPosition == mFriendCircleAdapter.getItemCount() - 1 && dy * dy > dx * dx  && !isNoMore) {
                    // The page is moved forward before the request; on failure the callbacks move
                    // it back.
                    mCurrentPage++;
                    mIsLoading = true;

                    if(NetUtils.isNetworkConnected(SoloFriendsCircleActivity.this)) {
                        if (type.equals("oneself")) {
                            requestMyFriendsCircleList();
                        } else {
                            requestFriendFriendsCircleList();
                        }
                    }else {
                        // With no network, the increment and the loading flag are undone, so the
                        // same page is tried again on the next scroll.
                        mCurrentPage--;
                        mIsLoading = false;
                        Toast.makeText(SoloFriendsCircleActivity.this, getString(R.string.error_not_net_connect), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        rvFriendCircle.setLayoutManager(mLayoutManager);
        rvFriendCircle.addItemDecoration(new FriendsCircleAdapterDivideLine());
        // The adapter also receives the RecyclerView, the image viewer and the user whose feed is
        // shown.
        mFriendCircleAdapter = new FriendCircleAdapter(this, rvFriendCircle, mImageWatcher,userInfo);
        mFriendCircleAdapter.setOnClickCallBack(new FriendCircleAdapter.OnClickCallBack() {
            @Override
            public void onChangeBgClickListener() {

                // Opens the image picker with the camera shown and multi-select mode set to 1; the
                // result comes back under REQUEST_CODE_CHANGEBG_PICTURE.
                Intent intent = ImagePicker.picker()
                        .showCamera(true)
                        .enableMultiMode(1)
                        .buildPickIntent(SoloFriendsCircleActivity.this);
                startActivityForResult(intent, REQUEST_CODE_CHANGEBG_PICTURE);
            }

            @Override
            public void onDeleteFriendsCircleListener(int postId) {
                // Deletion only happens after the user confirms in the dialog.
                showClearAllMessageDialog(postId);
            }

            @Override
            public void onDetailsClickListener(FriendCircleBean bean) {
                Intent intent = new Intent(SoloFriendsCircleActivity.this,FriendsCircleDetailsActivity.class);
                intent.putExtra("details", bean);
                // Started for a result, so closing the detail screen reloads the feed (see
                // onActivityResult).
                startActivityForResult(intent,REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        });
        rvFriendCircle.setAdapter(mFriendCircleAdapter);
        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(SoloFriendsCircleActivity.this);
        mImageWatcher.setLoader(SoloFriendsCircleActivity.this);

        // Session token read from the private "config" preferences and sent with every feed
        // request.
        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        tokenId = config.getString("qsToken", "");

        // The first load runs behind the refresh spinner and calls the list request that matches
        // the feed type.
        if (type.equals("oneself")) {
            Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, () -> {
                requestMyFriendsCircleList();
            });

        } else {
            Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, () -> {
                requestFriendFriendsCircleList();
            });
        }
    }

    /**
     * Loads page mCurrentPage of another user's feed, keyed by that user's mobile number, and
     * fills the adapter. The row-building logic is the same as in requestMyFriendsCircleList.
     */
    private void requestFriendFriendsCircleList() {
        presenter = new FriendsCirclePresenter();
        presenter.requestFriendFriendsCircleList(tokenId, userInfo.mobile, PAGE_SIZE, mCurrentPage, new SimpleCallback<FriendsCircleListResult>() {

            @Override
            public void onUiFailure(int code, String msg) {
                mIsLoading = false;
                // On failure, a page above 1 is stepped back so the next scroll asks for it again;
                // page 1 stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
            }

            @Override
            public void onUiSuccess(FriendsCircleListResult friendsCircleListResult) {
                Log.e("tag", "requestFriendFriendsCircleList result : " + friendsCircleListResult);
                hideLoading();
                mIsLoading = false;
                // A reply with fewer than PAGE_SIZE posts ends paging: 7 posts out of 10 sets
                // isNoMore. A full last page of 10 costs one more request, whose empty reply then
                // sets it.
                if (friendsCircleListResult != null && friendsCircleListResult.getList().size() < PAGE_SIZE) {
                    isNoMore = true;
                }
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
                if (friendsCircleListResult != null) {
                    // Sized to the number of posts returned; on page 1 it also holds the header
                    // row.
                    List<FriendCircleBean> list = new ArrayList<>(friendsCircleListResult.getList().size());
                    // Only page 1 starts with a header row of view type 1, which carries the
                    // token. Later pages are appended below it and don't repeat it.
                    if (mCurrentPage == 1) {
                        FriendCircleBean loActivity = new FriendCircleBean();
                        loActivity.setViewType(1);//自己的
                        loActivity.setQsTokenId(tokenId);
                        list.add(loActivity);
                    }
                    for (FriendsCircleListResult.FriendsCircleDate temp : friendsCircleListResult.getList()) {
                        Log.e("tag", "requestFriendFriendsCircleList temp : " + temp.toString());
                        FriendCircleBean activity = new FriendCircleBean();
                        activity.setUserAvatarUrl(temp.getVisualizeImages());
                        activity.setUserName(temp.getNickname());
                        Log.e("tag", "requestFriendFriendsCircleList temp.getType() : " + temp.getType());
                        activity.setType(temp.getType());
                        activity.setContent(temp.getPost());
                        OtherInfoBean otherInfoBean = new OtherInfoBean();
                        otherInfoBean.setTime(TimeUtils.getMsgFormatTime(temp.getTime()));
                        activity.setOtherInfoBean(otherInfoBean);
                        activity.setLocation(temp.getPosition());
                        activity.setPostId(temp.getPostId());
                        activity.setUserId(temp.getQrImages());
                        activity.setAccountId(temp.getAccountId());
                        activity.setReplyNum(temp.getReplyNum());
                        activity.setPraiseNum(temp.getPraiseNum());
                        activity.setPraise(temp.isPraiseFlag());
                        // The media string picks the row type: empty means text only (0), "/image"
                        // means an image grid (2) and "/Video" means video (3). The contains
                        // checks are case-sensitive. A non-empty string that matches neither gets
                        // no view type or image list set here.
                        if (StringUtils.isEmpty(temp.getPostImages())) {
                            activity.setViewType(0);//纯文字
                        } else {
                            if (temp.getPostImages().contains("/image")) {
                                activity.setViewType(2);//九宫格
                                activity.setImageUrls(makeImages(temp.getPostImages()));
                            } else if (temp.getPostImages().contains("/Video")) {
                                activity.setViewType(3);//视频
                                activity.setImageUrls(makeImages(temp.getPostImages()));
                            }
                        }
                        list.add(activity);
                    }
                    Log.e("tag", "requestFriendFriendsCircleList List<FriendCircleBean> list  : " + list.toString());
                    // Pages after the first are appended; page 1 replaces the whole list, which is
                    // how a refresh drops old rows.
                    if (mCurrentPage > 1) {
                        mFriendCircleAdapter.addFriendCircleBeans(list);
                    } else {
                        mFriendCircleAdapter.setFriendCircleBeans(list);
                    }
                }

            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_friends_circle_layout;
    }

    /**
     * Clears the toolbar's own title so that only the bound title TextView shows the heading set
     * in afterViews.
     */
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the request code; the first three need RESULT_OK, while the detail-screen
        // branch at the end reloads on any result.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            if (data != null) {
                ArrayList<String> paths = new ArrayList<>();
                // The picker returns the chosen items under "extra_result_items"; their file paths
                // are sent on to the posting screen as a list of photos.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem bean : images) {
                    paths.add(bean.path);
                }
                Intent intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putStringArrayListExtra("paths", paths);
                intent.putExtra("type", "photo");

                startActivity(intent);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // TakePhotoActivity returns a single file path. "take_photo" defaults to true, so a
            // missing flag is treated as a photo, and false means the file is a video.
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(SoloFriendsCircleActivity.this, "拍照错误, 请向我们反馈", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent;
                boolean isTake = data.getBooleanExtra("take_photo", true);
                if (isTake) {
                    intent = new Intent(this, SendFriendsCircleActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("type", "photo");
                } else {
                    intent = new Intent(this, SendFriendsCircleActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("type", "video");
                }
                startActivity(intent);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHANGEBG_PICTURE) {
            if (data != null) {
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem bean : images) {
                    paths.add(bean.path);
                }
                uploadMedia(paths.get(0));
            }
        } else if (requestCode == REQUEST_CODE_REFRESH_FRIENDSCIRCLE) {
            onRefresh();
        }
    }

    /**
     * Uploads the image in two steps: it passes the path through ImageUtils.getimage and uploads
     * the file at the path that call returns. On success, changeBg is called with the URL the
     * server sends back.
     */
    private void uploadMedia(String path) {
        // presenter is assigned only by the list requests, so this relies on one having run first.
        String filePath = ImageUtils.getimage(path).getPath();
        presenter.requestFriendsCircleUploadFile(filePath, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(String bgUrl) {
                changeBg(bgUrl);
            }
        });
    }

    /**
     * Saves the uploaded URL as the user's feed cover, keyed by token and mobile, then asks the
     * adapter to redraw its rows.
     */
    private void changeBg(String bgUrl) {

        presenter.requestUpdateFriendsCircleBg(tokenId, bgUrl, userInfo.mobile, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {
                Toast.makeText(SoloFriendsCircleActivity.this, "更换成功", Toast.LENGTH_SHORT).show();
                mFriendCircleAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Splits a ";"-separated media string into URLs in their original order. "a;b" gives [a, b],
     * and because String.split drops trailing empty parts, "a;b;" also gives [a, b].
     */
    private List<String> makeImages(String postImages) {
        List<String> imgs = new ArrayList<>();
        String[] split = postImages.split(";");
        for (String img : split) {
            imgs.add(img);
        }

        return imgs;
    }

    /**
     * All three permission paths open TakePhotoActivity with REQUEST_CODE_CAMERA, so whatever is
     * captured goes through the camera branch of onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String message;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A camera grant alone opens the camera only if audio permission is already
                    // recorded as held; the audio case below mirrors this with the camera flag.
                    if (haveAudioPermission) {
                        Intent intentCamera = new Intent(SoloFriendsCircleActivity.this, TakePhotoActivity.class);
                        startActivityForResult(intentCamera, REQUEST_CODE_CAMERA);
                    }
                } else {
                    // 未授予拍照的权限
                    message = "请先允许获取设备拍照权限";
                    Toast.makeText(SoloFriendsCircleActivity.this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveCameraPermission) {
                        Intent intentAudio = new Intent(SoloFriendsCircleActivity.this, TakePhotoActivity.class);
                        startActivityForResult(intentAudio, REQUEST_CODE_CAMERA);
                    }
                } else {
                    // 未授予录音的权限
                    message = "请先允许获取设备录制音频权限";
                    Toast.makeText(SoloFriendsCircleActivity.this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_CAMERA_AND_AUDIO:
                // The combined request needs both results granted; index 0 and index 1 are taken
                // as camera and audio.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intentCameraAndAudio = new Intent(SoloFriendsCircleActivity.this, TakePhotoActivity.class);
                    startActivityForResult(intentCameraAndAudio, REQUEST_CODE_CAMERA);
                } else {
                    // 未授予拍照或录音的权限
                    message = "请先允许获取权限";
                    Toast.makeText(SoloFriendsCircleActivity.this, message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // The base class sees every permission result after this class has handled it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing only an active subscription avoids a second dispose after one has already
        // happened.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        isNoMore = false;
        if (type.equals("oneself")) {
            requestMyFriendsCircleList();
        } else {
            requestFriendFriendsCircleList();
        }
    }

    /**
     * Loads page mCurrentPage of the signed-in user's own feed using only the token. The
     * row-building logic is the same as in requestFriendFriendsCircleList.
     */
    private void requestMyFriendsCircleList() {
        presenter = new FriendsCirclePresenter();
        presenter.requestMyFriendsCircleList(tokenId, PAGE_SIZE, mCurrentPage, new SimpleCallback<FriendsCircleListResult>() {
            @Override
            public void onUiSuccess(FriendsCircleListResult friendsCircleListResult) {
                Log.e("tag", "requestMyFriendsCircleList result : " + friendsCircleListResult);
                hideLoading();
                mIsLoading = false;
                // A short page ends paging here too: fewer than PAGE_SIZE posts sets isNoMore.
                if (friendsCircleListResult != null && friendsCircleListResult.getList().size() < PAGE_SIZE) {
                    isNoMore = true;
                }
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
                if (friendsCircleListResult != null) {
                    List<FriendCircleBean> list = new ArrayList<>(friendsCircleListResult.getList().size());
                    // Page 1 gets the header row (view type 1) with the token; later pages don't
                    // add another.
                    if (mCurrentPage == 1) {
                        FriendCircleBean loActivity = new FriendCircleBean();
                        loActivity.setViewType(1);//自己的
                        loActivity.setQsTokenId(tokenId);
                        list.add(loActivity);
                    }
                    for (FriendsCircleListResult.FriendsCircleDate temp : friendsCircleListResult.getList()) {
                        Log.e("tag", "requestMyFriendsCircleList temp : " + temp.toString());
                        FriendCircleBean activity = new FriendCircleBean();
                        activity.setUserAvatarUrl(temp.getVisualizeImages());
                        activity.setUserName(temp.getNickname());
                        Log.e("tag", "requestFriendFriendsCircleList temp.getType() : " + temp.getType());
                        activity.setType(temp.getType());
                        activity.setContent(temp.getPost());
                        OtherInfoBean otherInfoBean = new OtherInfoBean();
                        otherInfoBean.setTime(TimeUtils.getMsgFormatTime(temp.getTime()));
                        activity.setOtherInfoBean(otherInfoBean);
                        activity.setLocation(temp.getPosition());
                        activity.setPostId(temp.getPostId());
                        activity.setUserId(temp.getQrImages());
                        activity.setAccountId(temp.getAccountId());
                        activity.setReplyNum(temp.getReplyNum());
                        activity.setPraiseNum(temp.getPraiseNum());
                        activity.setPraise(temp.isPraiseFlag());
                        // Same media-string rules as the other feed: empty means text, "/image"
                        // means grid and "/Video" means video.
                        if (StringUtils.isEmpty(temp.getPostImages())) {
                            activity.setViewType(0);//纯文字
                        } else {
                            if (temp.getPostImages().contains("/image")) {
                                activity.setViewType(2);//九宫格
                                activity.setImageUrls(makeImages(temp.getPostImages()));
                            } else if (temp.getPostImages().contains("/Video")) {
                                activity.setViewType(3);//视频
                                activity.setImageUrls(makeImages(temp.getPostImages()));
                            }
                        }
                        list.add(activity);
                    }
                    Log.e("tag", "requestMyFriendsCircleList List<FriendCircleBean> list  : " + list.toString());
                    // Appends pages after the first; page 1 replaces the adapter's list.
                    if (mCurrentPage > 1) {
                        mFriendCircleAdapter.addFriendCircleBeans(list);
                    } else {
                        mFriendCircleAdapter.setFriendCircleBeans(list);
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                mIsLoading = false;
                // Only pages above 1 are stepped back, so the page number never drops below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
            }
        });
    }

    /**
     * Confirms and then deletes a post. The dialog reuses a name-input layout with the title and
     * input hidden and the content text shown. Only the confirm button sends the delete request.
     */
    private void showClearAllMessageDialog(final int postId) {
        ConsentRefuseDialog dialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure});
        dialog.showItemView(R.id.tv_content);
        dialog.hideItemView(R.id.tv_title);
        dialog.hideItemView(R.id.et_name);
        dialog.setContentText("是否确认删除该条朋友圈");
        dialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                // Title and cancel clicks do nothing here.
                switch (view.getId()) {
                    case R.id.tv_title:
                        break;
                    case R.id.tv_cancel:
                        break;
                    case R.id.tv_sure:
                        presenter.requestDeleteFriendsCircle(tokenId, postId, new SimpleCallback<FriendsCircleStatusResult>() {
                            @Override
                            public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {
                                Toast.makeText(SoloFriendsCircleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                // After a successful delete the feed reloads from page 1, so the
                                // deleted row disappears.
                                onRefresh();
                            }

                            @Override
                            public void onUiFailure(int code, String msg) {
                                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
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

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {

    }

    @Override
    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
        Glide.with(context).asBitmap().load(url).into(new GlideSimpleTarget(lc));
    }
}
