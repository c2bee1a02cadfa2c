/*
 * Shows a paged friends-circle feed in a RecyclerView and routes the user into posting, detail,
 * background-change and delete flows. Pages come from FriendsCirclePresenter using the token
 * stored in preferences. mCurrentPage, mIsLoading and isNoMore are shared by the scroll listener,
 * the request callbacks and onRefresh, which resets paging to the first page. Page 1 replaces the
 * adapter's items behind a header row, while later pages are appended. Picker, camera and composer
 * screens return through onActivityResult, which launches SendFriendsCircleActivity, uploads a new
 * background, or reloads the list. The camera path first passes through acquirePermission and
 * onRequestPermissionsResult.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.Manifest;
import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

public class FriendsCircleActivity extends WfcBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    @Bind(R.id.tv_toolbar_title)
    TextView title;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.image_watcher)
    ImageWatcher mImageWatcher;

    /**
     * Posts requested per page. A page shorter than this marks the end of the feed.
     */
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FriendCircleAdapter mFriendCircleAdapter;
    /**
     * These codes serve both startActivityForResult and requestPermissions. REQUEST_CODE_CAMERA is
     * used for the camera permission request and for the TakePhotoActivity launch; the two arrive
     * through different callbacks, so they do not collide.
     */
    private final int REQUEST_CODE_CAMERA = 100;
    private final int REQUEST_CODE_AUDIO = 200;
    private final int REQUEST_CODE_CAMERA_AND_AUDIO = 300;
    private final int REQUEST_CODE_PICTURE = 400;
    private final int REQUEST_CODE_CHANGEBG_PICTURE = 500;
    /**
     * Any result for this code, including a cancel, triggers onRefresh, because onActivityResult
     * does not check resultCode for it.
     */
    private final int REQUEST_CODE_REFRESH_FRIENDSCIRCLE = 600;
    /**
     * 1-based number of the page last requested. It is bumped before a load-more request and
     * stepped back when that request cannot be sent or fails.
     */
    private int mCurrentPage = 1;
    private boolean haveCameraPermission = false;
    private boolean haveAudioPermission = false;
    /**
     * Set once a page returns fewer than PAGE_SIZE posts. Load-more stays off until onRefresh
     * clears it.
     */
    private boolean isNoMore = false;
    /**
     * Read from the "config" preferences in afterViews and sent with every list, background and
     * delete request. It is empty when the key is missing.
     */
    private String tokenId;
    /**
     * Replaced on every list request. The background upload, background update and delete flows
     * use whichever instance the latest list request left here.
     */
    private FriendsCirclePresenter presenter;
    /**
     * Keeps the scroll listener from starting another page while one is in flight. Both list
     * callbacks clear it.
     */
    private boolean mIsLoading = false;

    private UserInfo userInfo;

    private Disposable mDisposable;


    /**
     * Opens a two-choice dialog. The shot item goes through the permission check before the camera
     * screen. The photo item opens the image picker in multi mode with 9 passed, and its result
     * arrives as REQUEST_CODE_PICTURE.
     */
    @OnClick(R.id.ll_right)
    void rightClick(){
        // dialogids is a field initialised when the activity is constructed, so it is already set
        // by the time any click happens.
        CentreDialog centreDialog = new CentreDialog(this,R.layout.dialog_centre_select,dialogids);
        centreDialog.show();
        centreDialog.setOnCentreMenuItemClickListener((dialog, view) -> {
                    switch (view.getId()){
                        case R.id.ll_shot:
                            acquirePermission();
                            break;
                        case R.id.ll_photo:
                            Intent intent = ImagePicker.picker()
                                    .showCamera(true)
                                    .enableMultiMode(9)
                                    .buildPickIntent(this);
                            startActivityForResult(intent, REQUEST_CODE_PICTURE);
                            break;
                    }
                });
    }

    /**
     * A long press opens the composer in text-only mode. Its result reloads the list through
     * REQUEST_CODE_REFRESH_FRIENDSCIRCLE.
     */
    @OnLongClick(R.id.ll_right)
    boolean rightLongClick(){
        Intent intent = new Intent(this, SendFriendsCircleActivity.class);
        intent.putExtra("type", "text");
        startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
        return true;
    }


    private int[] dialogids = {R.id.ll_shot, R.id.ll_photo};







    @Override
    protected int contentLayout() {
        return R.layout.activity_friends_circle_layout;
    }

    /**
     * Builds the list, wires the adapter callbacks and the image viewer, reads the token, then
     * starts the first page load. mFriendCircleAdapter is assigned before setAdapter, so
     * onScrolled, which needs an adapter to be called at all, never sees it null.
     */
    @Override
    protected void afterViews() {
        iv_right.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.friendcircle));
        // Taken from the launching Intent and passed to the adapter; changeBg also reads its
        // mobile field.
        userInfo = getIntent().getParcelableExtra("userInfo");
        mSwipeRefreshLayout = findViewById(R.id.swpie_refresh_layout);
        RecyclerView rView = findViewById(R.id.recycler_view);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        rView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mIsLoading) {
                    return;
                }

                // Load the next page once the last item is visible during a mostly vertical scroll
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // RecyclerView also calls onScrolled after a layout with dx and dy both 0. That
                // fails the squared comparison below, so only a real drag reaches the last item
                // check's inner branch.
                if (lastVisibleItem == mFriendCircleAdapter.getItemCount() - 1) {
                    // Comparing squares avoids Math.abs. For example, dy = -12 and dx = 5 gives
                    // 144 > 25, so a mostly vertical scroll in either direction counts.
                    if (dy * dy > dx * dx && !isNoMore) {
                        // Offline, the page bump and the loading flag are both undone, so the next
                        // scroll retries the same page.
                        mCurrentPage++;
                        mIsLoading = true;
                        if (NetUtils.isNetworkConnected(FriendsCircleActivity.this)) {
                            requestFriendsCircleList();
                        } else {
                            mCurrentPage--;
                            mIsLoading = false;
                            Toast.makeText(FriendsCircleActivity.this, getString(R.string.error_not_net_connect), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
        rView.setLayoutManager(mLayoutManager);
        rView.addItemDecoration(new FriendsCircleAdapterDivideLine());
        mFriendCircleAdapter = new FriendCircleAdapter(this, rView, mImageWatcher, userInfo);
        mFriendCircleAdapter.setOnClickCallBack(new FriendCircleAdapter.OnClickCallBack() {
            @Override
            public void onChangeBgClickListener() {
                Intent intent = ImagePicker.picker()
                        .showCamera(true)
                        .enableMultiMode(1)
                        .buildPickIntent(FriendsCircleActivity.this);
                startActivityForResult(intent, REQUEST_CODE_CHANGEBG_PICTURE);
            }

            @Override
            public void onDetailsClickListener(FriendCircleBean friendCircleBean) {
                Intent intent = new Intent(FriendsCircleActivity.this, FriendsCircleDetailsActivity.class);
                intent.putExtra("details", friendCircleBean);
                // Whatever the detail screen returns, the list is reloaded from page 1.
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }

            @Override
            public void onDeleteFriendsCircleListener(int postId) {
                // Asks for confirmation before the delete request is sent.
                showClearAllMessageDialog(postId);
            }
        });
        rView.setAdapter(mFriendCircleAdapter);
        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        // The activity itself supplies the viewer's images, through load.
        mImageWatcher.setLoader(this);
        SharedPreferences sharedPrefs = getSharedPreferences("config", Activity.MODE_PRIVATE);
        // A missing key yields an empty token, and that empty token is still sent with requests.
        tokenId = sharedPrefs.getString("qsToken", "");
        // The callback requests the current page, which is still 1 here, so the result gets the
        // header row.
        Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, () -> requestFriendsCircleList());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Empties the Toolbar's own title; the caption set in afterViews lives in the separate
        // title TextView.
        toolbar.setTitle("");
    }

    /**
     * Records which of camera and audio are already granted and requests only the missing ones,
     * under a code naming what was asked. Camera granted but audio missing uses
     * REQUEST_CODE_AUDIO; both missing uses REQUEST_CODE_CAMERA_AND_AUDIO; audio granted but
     * camera missing uses REQUEST_CODE_CAMERA. TakePhotoActivity opens directly only when both are
     * granted. These checks run only on API 23 and above; below that the method does nothing.
     */
    private void acquirePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                haveCameraPermission = false;
            } else {
                haveCameraPermission = true;
            }
            if (checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                haveAudioPermission = false;
                if (haveCameraPermission){
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},REQUEST_CODE_AUDIO);
                }else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},REQUEST_CODE_CAMERA_AND_AUDIO);
                }

            } else {
                haveAudioPermission = true;
                if (haveCameraPermission){
                    startActivityForResult(new Intent(this, TakePhotoActivity.class), REQUEST_CODE_CAMERA);
                }else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CODE_CAMERA);
                }
            }
        }
    }


    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {

    }

    /**
     * Glide decodes the URL as a Bitmap, and GlideSimpleTarget is built around lc to pass the
     * result back to the viewer.
     */
    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new GlideSimpleTarget(lc));
    }

    /**
     * Picker and camera results are handled only on RESULT_OK, while the refresh code reloads on
     * any result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            if (data != null) {
                // The picker returns its selection as an ArrayList of ImageItem under this key,
                // and only each item's path is forwarded.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ArrayList<String> list = new ArrayList<>();
                for (ImageItem imageItem : images) {
                    list.add(imageItem.path);
                }
                // Picked images go to the composer as the list "paths", whereas a camera capture
                // goes as the single "path".
                Intent intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putStringArrayListExtra("paths", list);
                intent.putExtra("type", "photo");
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            String path = data.getStringExtra("path");
            Intent intent;
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "拍照错误, 请向我们反馈", Toast.LENGTH_SHORT).show();
                return;
            }
            // take_photo defaults to true, so a result without the flag is treated as a photo;
            // false sends the path as a video.
            boolean isTakePhoto = data.getBooleanExtra("take_photo", true);
            if (isTakePhoto) {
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
                ArrayList<String> list = new ArrayList<>();
                for (ImageItem imageItem : images) {
                    list.add(imageItem.path);
                }
                // Only the first selected image is used, matching the single-image picker opened
                // for the background.
                uploadMedia(list.get(0));

            }
        } else if (requestCode == REQUEST_CODE_REFRESH_FRIENDSCIRCLE) {
            onRefresh();
        }


    }

    /**
     * Continues the camera flow started in acquirePermission. Each code checks the permissions it
     * asked for, and TakePhotoActivity opens only once both camera and audio are held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // acquirePermission asks under this code only when audio was already granted,
                    // so this flag is set for that flow.
                    if (haveAudioPermission) {
                        Intent intent = new Intent(this, TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else {
                    Toast.makeText(this, "请先允许获取设备拍照权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveCameraPermission){
                        Intent intent = new Intent(this, TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else {
                    Toast.makeText(this, "请先允许获取设备录制音频权限", Toast.LENGTH_SHORT).show();
                }

                break;
            case REQUEST_CODE_CAMERA_AND_AUDIO:
                // Both entries are read because this request listed CAMERA then RECORD_AUDIO in
                // that order. A denial of either one shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, TakePhotoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    Toast.makeText(this, "请先允许获取权限", Toast.LENGTH_SHORT).show();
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
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Fetches page mCurrentPage of PAGE_SIZE posts and maps each one to a FriendCircleBean for the
     * adapter. On failure the page counter steps back so the next scroll retries the same page;
     * page 1 is never decremented.
     */
    private void requestFriendsCircleList() {
        showLoading();
        presenter = new FriendsCirclePresenter();
        presenter.requestFriendsCircleList(tokenId, PAGE_SIZE, mCurrentPage, new SimpleCallback<FriendsCircleListResult>() {


            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                mIsLoading = false;
                // For example, a failed request for page 3 leaves mCurrentPage at 2.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
            }

            @Override
            public void onUiSuccess(FriendsCircleListResult friendsCircleListResult) {
                hideLoading();
                mIsLoading = false;
                // With PAGE_SIZE 10, a 7-post page sets isNoMore, so reaching the bottom no longer
                // requests. A full 10-post page leaves the flag false, and an empty following page
                // ends paging then.
                if (friendsCircleListResult != null && friendsCircleListResult.getList().size() < PAGE_SIZE) {
                    isNoMore = true;
                }
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
                if (friendsCircleListResult != null) {
                    List<FriendCircleBean> list = new ArrayList<>(friendsCircleListResult.getList().size());

                    // The first page starts with the header item
                    if (mCurrentPage == 1) {
                        FriendCircleBean friendCircleBean = new FriendCircleBean();
                        // View type 1 marks the header row, which carries only the token.
                        friendCircleBean.setViewType(1);
                        friendCircleBean.setQsTokenId(tokenId);
                        list.add(friendCircleBean);
                    }

                    for (FriendsCircleListResult.FriendsCircleDate friendsCircleDate : friendsCircleListResult.getList()) {
                        FriendCircleBean friendCircleBean = new FriendCircleBean();
                        friendCircleBean.setUserAvatarUrl(friendsCircleDate.getVisualizeImages());
                        friendCircleBean.setUserName(friendsCircleDate.getNickname());
                        friendCircleBean.setContent(friendsCircleDate.getPost());
                        OtherInfoBean otherInfoBean = new OtherInfoBean();
                        otherInfoBean.setTime(TimeUtils.getMsgFormatTime(friendsCircleDate.getTime()));
                        friendCircleBean.setOtherInfoBean(otherInfoBean);
                        friendCircleBean.setLocation(friendsCircleDate.getPosition());
                        friendCircleBean.setPostId(friendsCircleDate.getPostId());
                        friendCircleBean.setUserId(friendsCircleDate.getQrImages());
                        friendCircleBean.setAccountId(friendsCircleDate.getAccountId());
                        friendCircleBean.setReplyNum(friendsCircleDate.getReplyNum());
                        friendCircleBean.setPraiseNum(friendsCircleDate.getPraiseNum());
                        friendCircleBean.setPraise(friendsCircleDate.isPraiseFlag());

                        // The view type follows the media string: 0 for none, 2 when it contains
                        // "/image", 3 when it contains "/Video". "/image" is tested first, so a
                        // string holding both counts as images. A string matching neither keeps
                        // the bean's initial type and gets no URLs.
                        if (StringUtils.isEmpty(friendsCircleDate.getPostImages())) {
                            friendCircleBean.setViewType(0);
                        } else if (friendsCircleDate.getPostImages().contains("/image")) {
                            friendCircleBean.setViewType(2);
                            friendCircleBean.setImageUrls(makeImages(friendsCircleDate.getPostImages()));
                        } else if (friendsCircleDate.getPostImages().contains("/Video")) {
                            friendCircleBean.setViewType(3);
                            friendCircleBean.setImageUrls(makeImages(friendsCircleDate.getPostImages()));
                        }
                        list.add(friendCircleBean);

                    }

                    // Page 1 replaces the whole list, header included; later pages are appended
                    // without a header.
                    if (mCurrentPage > 1) {
                        mFriendCircleAdapter.addFriendCircleBeans(list);
                    } else {
                        mFriendCircleAdapter.setFriendCircleBeans(list);
                    }

                }
            }
        });
    }

    // Splits a ';'-separated list of media URLs
    private List<String> makeImages(String urls) {
        List<String> list = new ArrayList<>();
        // String.split drops trailing empty strings, so "a;b;" gives [a, b]. Callers only pass
        // values that already passed the isEmpty check.
        String[] split = urls.split(";");
        for (String s : split) {
            list.add(s);
        }
        return list;
    }

    /**
     * Changes the background in two steps. The path of what ImageUtils.getimage returns for the
     * picked file is uploaded, and the string returned on success goes to changeBg as the new
     * background URL.
     */
    private void uploadMedia(String url) {
        String path = ImageUtils.getimage(url).getPath();
        presenter.requestFriendsCircleUploadFile(path, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(String s) {
                changeBg(s);
            }
        });
    }

    private void changeBg(String backgroundUrl) {
        // Saves the uploaded URL as the feed background for the token and userInfo.mobile. On
        // success it only calls notifyDataSetChanged and does not reload the list.
        presenter.requestUpdateFriendsCircleBg(tokenId, backgroundUrl, userInfo.mobile, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult s) {
                Toast.makeText(FriendsCircleActivity.this, "更换成功", Toast.LENGTH_SHORT).show();
                mFriendCircleAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Reuses the group-name dialog layout as a yes/no prompt by hiding its title and input field
     * so only the message shows. Confirming sends the delete request for postId and, on success,
     * reloads from page 1; cancel takes no action here.
     */
    private void showClearAllMessageDialog(int postId) {
        ConsentRefuseDialog consentRefuseDialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog,
                new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure});
        consentRefuseDialog.showItemView(R.id.tv_content);
        consentRefuseDialog.hideItemView(R.id.tv_title);
        consentRefuseDialog.hideItemView(R.id.et_name);
        consentRefuseDialog.setContentText("是否确认删除该条朋友圈");
        consentRefuseDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        break;
                    case R.id.tv_sure:
                        presenter.requestDeleteFriendsCircle(tokenId, postId, new SimpleCallback<FriendsCircleStatusResult>() {
                            @Override
                            public void onUiFailure(int code, String msg) {
                                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onUiSuccess(FriendsCircleStatusResult fcsResult) {
                                Toast.makeText(FriendsCircleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                onRefresh();
                            }

                        });
                        break;

                }
            }

            // Required by the listener interface; the text field is hidden, so there is no input
            // to react to.
            @Override
            public void OnCenterTextChanged(ConsentRefuseDialog dialog, CharSequence s, int start, int before, int count) {

            }
        });
        consentRefuseDialog.show();
    }


    /**
     * Runs for swipe-to-refresh, after the composer or detail screen returns, and after a delete.
     * Resetting the page to 1 and clearing isNoMore first makes the response replace the list
     * behind a new header row and re-enables load-more.
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        isNoMore = false;
        requestFriendsCircleList();
    }


}
