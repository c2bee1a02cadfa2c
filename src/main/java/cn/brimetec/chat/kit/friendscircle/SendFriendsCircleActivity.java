/*
 * Lets the user compose a friends-circle post of text, photos or one video and sends it through
 * FriendsCirclePresenter. afterViews reads the launch extras and builds either the photo grid or
 * the video preview. send checks the text and then either posts a message to the handler to start
 * uploads or, when launched from WorldFriendCircle, fetches a price, shows a pay dialog and waits
 * for a payment password in onActivityResult. Upload callbacks collect the returned URLs in
 * uploadPath and then call sendFriendsCircle or sendWorldFriendsCircle, chosen by SEND_TYPE_PAY.
 * Location picking goes through a runtime-permission check and MyLocationActivity, and its result
 * also lands in onActivityResult.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.Manifest.permission;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.third.location.data.LocationData;
import cn.brimetec.chat.app.third.location.ui.activity.MyLocationActivity;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.friendscircle.adapters.SendFriendCircleGridViewAdapter;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.FriendsCircleStatusResult;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.preview.MMPreviewActivity;
import cn.brimetec.chat.kit.preview.MediaEntry;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.utils.Picture.PlusImageActivity;
import cn.brimetec.chat.kit.widget.ConsentRefuseDialog;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bole.tuoliaoim.R;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送朋友圈Activity
 */
public class SendFriendsCircleActivity extends WfcBaseActivity {

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.ll_video)
    RelativeLayout ll_video;
    @Bind(R.id.iv_video)
    ImageView iv_video;
    @Bind(R.id.bt_send)
    Button bt_send;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_location)
    TextView tv_location;
    /**
     * Looked up in afterViews rather than bound, and only given an adapter when the type is photo.
     */
    private GridView gridView;
    private SendFriendCircleGridViewAdapter mAdpter;
    /**
     * Local paths of the chosen photos. The grid adapter shows this same list, and its size is
     * also the number of uploads that must succeed before the post is sent.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private String imagePath;
    private String from;
    private String type;
    private ArrayList<String> imagePaths;
    private FriendsCirclePresenter presenter;
    private MaterialDialog dialog;
    /**
     * Read from the "config" preferences and empty when no token is stored; it is passed with
     * every send request.
     */
    private String tokenId;

    /**
     * REQUEST_FINE_LOCATION serves both as a permission request code and as the request code for
     * MyLocationActivity, so the picked place always arrives under case 100 in onActivityResult.
     */
    private final int REQUEST_FINE_LOCATION = 100;
    private final int REQUEST_COARSE_LOCATION = 200;

    /**
     * Message codes that handleMessage switches on to start a video upload or the photo uploads.
     */
    private final int UPLOAD_VIDEO = 300;
    private final int UPLOAD_PHOTO = 400;

    private boolean haveFineLocationPermission = false;
    private boolean haveCoarseLocationPermission = false;
    /**
     * send resets both before a photo post. Each successful photo upload appends "url;" to
     * uploadPath and raises upCount.
     */
    private int upCount = 0;
    private String uploadPath = "";
    private String location = "";
    /**
     * These also serve as request codes for PaymentCodeActivity, matching cases 1, 2 and 3 in
     * onActivityResult.
     */
    private final int VIDEO_PAY = 1;
    private final int PHOTO_PAY = 2;
    private final int TEXT_PAY = 3;
    /**
     * -9 means no payment. The upload callbacks compare against it to choose between a plain post
     * and a paid world post, and send sets it to one of the pay types for world posts.
     */
    private int SEND_TYPE_PAY = -9;
    /**
     * Set from the payment result and kept in a field, because the upload callbacks that finish a
     * paid post run later.
     */
    private String password;//支付密码

    @Override
    protected void afterViews() {
        from = getIntent().getStringExtra("from");
        Log.e("tag", "from :" + from);
        imagePath = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("type");
        imagePaths = getIntent().getStringArrayListExtra("paths");
        gridView = findViewById(R.id.gridView);
        bt_send.setVisibility(View.VISIBLE);

        // The launching intent must carry a type extra; without one, this equals call throws.
        if (type.equals("photo")) {
            // A single "path" extra takes priority, and the "paths" list is used only when that is
            // empty.
            if (!StringUtils.isEmpty(imagePath)) {
                mPicList.add(imagePath);
            } else {
                if (imagePaths != null) {
                    mPicList.addAll(imagePaths);
                }
            }
            gridView.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.GONE);
            initGridView();
        } else if (type.equals("video")) {
            ll_video.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            // For video, imagePath holds the video's local path, and Glide loads it into the
            // preview image.
            GlideApp.with(iv_video).load(imagePath).into(iv_video);
        } else if (type.equals("text")) {
            gridView.setVisibility(View.GONE);
            ll_video.setVisibility(View.GONE);
        }

        presenter = new FriendsCirclePresenter();
        // An indeterminate, non-cancelable progress dialog shared by every price, upload and send
        // step; each callback dismisses it when done.
        dialog = new MaterialDialog
                .Builder(this)
                .content("上传中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        tokenId = sharedPreferences.getString("qsToken", "");

    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_send_friendscircle_layout;
    }

    @OnClick(R.id.ll_video)
    void playVideo() {
        // Builds a one-item preview list from the local video path, with no remote URL and the
        // same path as the thumbnail URL, and opens it at index 0.
        List<MediaEntry> mediaEntries = new ArrayList<>();
        MediaEntry mediaEntry = new MediaEntry();
        mediaEntry.setType(1);
        mediaEntry.setThumbnail(null);
        mediaEntry.setThumbnailUrl(imagePath);
        mediaEntry.setMediaUrl(null);
        mediaEntry.setMediaLocalPath(imagePath);
        mediaEntry.setMessageUid(-1);
        mediaEntries.add(mediaEntry);
        MMPreviewActivity.startActivity(this, mediaEntries, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Message message;
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled payment or picker, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The first switch handles payment results; their request codes are the typePay values
        // given to showPayDialog.
        switch (requestCode) {
            case 1://短视频 支付
                password = data.getStringExtra("password");
                message = new Message();
                message.what = UPLOAD_VIDEO;
                handler.sendMessage(message);
                break;
            case 2://图片支付
                password = data.getStringExtra("password");
                message = new Message();
                message.what = UPLOAD_PHOTO;
                handler.sendMessage(message);

                break;
            // A text post needs no upload, so it goes straight to the paid send with content type
            // 2.
            case 3://普通文字消息支付
                password = data.getStringExtra("password");
                sendWorldFriendsCircle(password, 2);
                break;
        }

        // The second switch handles the picker, the large-image view (both use code 10) and the
        // location picker.
        switch (requestCode) {
            case 10:
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                    for (ImageItem imageItem : images) {
                        // Picked items are appended to mPicList, which the adapter shows directly,
                        // so the notify makes the grid redraw.
                        mPicList.add(imageItem.path);
                        mAdpter.notifyDataSetChanged();
                    }
                }
                break;
            case REQUEST_FINE_LOCATION:
                LocationData locationData = (LocationData) data.getSerializableExtra("location");
                // The place's POI string becomes the location sent with the post and is shown in
                // the row.
                location = locationData.getPoi();
                tv_location.setText(location);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Dropping pending messages stops handleMessage from starting uploads after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Cleared after super.onPostCreate, once the base activity has finished setting up the
        // toolbar.
        toolbar.setTitle("");
    }

    @OnClick(R.id.bt_send)
    void send() {
        // The trimmed text is capped at 120 characters before any branch; for example, 121
        // characters shows a toast and nothing is sent.
        if (et_content.getText().toString().trim().length() > 120) {
            Toast.makeText(this, "不能超过120个字符", Toast.LENGTH_SHORT).show();
            return;
        }

        if (type.equals("photo")) {//图片
            Message message = new Message();
            // Resetting before each photo send keeps a retry from appending to the URLs of an
            // earlier attempt.
            uploadPath = "";
            upCount = 0;
            if (mPicList.size() > 0) {
                // A world post asks for the price first; the uploads start only after payment
                // returns with request code 2.
                if (from != null && from.equals("WorldFriendCircle")) {//发送世界朋友圈
                    SEND_TYPE_PAY = PHOTO_PAY;
                    getPriceOfSendFriendCircle(PHOTO_PAY);
                    return;
                } else {
                    message.what = UPLOAD_PHOTO;
                }
            } else {
                Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // For a plain photo post, the handler starts one upload per picture.
            handler.sendMessage(message);
        } else if (type.equals("video")) {//视频
            if (from != null && from.equals("WorldFriendCircle")) {//发送世界朋友圈
                SEND_TYPE_PAY = VIDEO_PAY;
                getPriceOfSendFriendCircle(VIDEO_PAY);
                return;
            } else {
                Message message = new Message();
                message.what = UPLOAD_VIDEO;
                handler.sendMessage(message);
            }


        } else if (type.equals("text")) {//文本
            // A text post must have non-blank content, because nothing else would be sent.
            if (StringUtils.isEmpty(et_content.getText().toString().trim())) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (from == null || !from.equals("WorldFriendCircle")) {
                    // A plain text post skips upload, sending content type 2 with uploadPath still
                    // empty.
                    sendFriendsCircle(2);
                } else {
                    SEND_TYPE_PAY = TEXT_PAY;
                    getPriceOfSendFriendCircle(TEXT_PAY);
                    return;
                }
            }
        }
    }

    @OnClick(R.id.ll_location)
    void selectLocation() {
        // The whole check runs only on API 23 and above; on older versions this click does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkCallingOrSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                haveFineLocationPermission = false;
            } else {
                haveFineLocationPermission = true;
            }

            // There are three outcomes. If coarse is missing, it is requested (with fine too when
            // that is also missing) under REQUEST_FINE_LOCATION. If both are granted, the picker
            // opens. If only coarse is granted, fine is requested under REQUEST_COARSE_LOCATION.
            // haveCoarseLocationPermission ends up true exactly when coarse was requested, and
            // onRequestPermissionsResult reads it.
            if (checkCallingOrSelfPermission(permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                haveCoarseLocationPermission = true;
                if (haveFineLocationPermission) {
                    requestPermissions(new String[]{permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
                } else {
                    requestPermissions(new String[]{permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
                }
            } else {
                haveCoarseLocationPermission = false;
                if (haveFineLocationPermission) {
                    startActivityForResult(new Intent(this, MyLocationActivity.class), REQUEST_FINE_LOCATION);
                } else {
                    requestPermissions(new String[]{permission.ACCESS_FINE_LOCATION}, REQUEST_COARSE_LOCATION);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINE_LOCATION:
                // Only the first result is checked. For the request {fine, coarse}, that is fine's
                // result.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The picker opens only when selectLocation set this flag, which happens
                    // whenever coarse was part of the request.
                    if (haveCoarseLocationPermission) {
                        startActivityForResult(new Intent(this, MyLocationActivity.class), REQUEST_FINE_LOCATION);
                    }
                } else {
                    Toast.makeText(this, "请先允许获取设备位置权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_COARSE_LOCATION:
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请先允许获取设备位置权限", Toast.LENGTH_SHORT).show();
                } else {
                    // The picker is started under REQUEST_FINE_LOCATION here as well, so every
                    // location result is handled by one case.
                    startActivityForResult(new Intent(this, MyLocationActivity.class), REQUEST_FINE_LOCATION);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //发送世界朋友圈
    private void sendWorldFriendsCircle(String password, int contentType) {
        // The dialog may already be showing from an upload step, so it is shown only if it is
        // hidden.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Content types passed in by callers: 0 for photos, 1 for video, 2 for text. On failure,
        // the activity stays open, so the user can press send again.
        presenter.requestSendWorldFriendsCircle(password, et_content.getText().toString(), uploadPath, contentType, location, tokenId, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult statusResult) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.e("tag", "requestSendWorldFriendsCircle:" + statusResult.toString());
                // RESULT_OK tells the caller that a post was made before this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(SendFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    //发送朋友圈
    private void sendFriendsCircle(int contentType) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        presenter.requestSendFriendsCircle(et_content.getText().toString(), uploadPath, contentType, location, tokenId, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult statusResult) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.e("tag", "requestSendFriendsCircle:" + statusResult.toString());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(SendFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    //上传图片
    private void uploadMedia(final String path) {
        // ImageUtils.getimage turns the picked path into a file, and that file's path is what gets
        // uploaded.
        File mediaFile = ImageUtils.getimage(path);
        String mediaPath = mediaFile.getPath();
        presenter.requestFriendsCircleUploadFile(mediaPath, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String url) {
                uploadPath = uploadPath + url + ";";
                upCount++;
                // The post is sent only after every picture has succeeded. With three pictures,
                // uploadPath becomes "a;b;c;" and is trimmed to "a;b;c". If any upload fails, the
                // count never reaches the size and no post is sent.
                if (upCount == mPicList.size()) {
                    uploadPath = uploadPath.substring(0, uploadPath.length() - 1);
                    // -9 means a plain post; otherwise the stored payment password goes with the
                    // world post.
                    if (SEND_TYPE_PAY == -9) {
                        sendFriendsCircle(0);
                    } else {
                        sendWorldFriendsCircle(password, 0);
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(SendFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The parameter shadows the field of the same name. send has already set the field, and the
     * parameter is only forwarded as the payment request code.
     */
    private void getPriceOfSendFriendCircle(int SEND_TYPE_PAY) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        presenter.requestSendWorldFriendPrice(new SimpleCallback<Double>() {
            @Override
            public void onUiSuccess(Double aDouble) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The fetched price is shown to the user before any payment starts.
                showPayDialog(SEND_TYPE_PAY, aDouble);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(SendFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPayDialog(final int typePay, double price) {
        // Reuses the group-name dialog layout with its title and input field hidden, leaving only
        // the message and the two buttons.
        ConsentRefuseDialog consentRefuseDialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog,
                new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure});
        consentRefuseDialog.showItemView(R.id.tv_content);
        consentRefuseDialog.hideItemView(R.id.tv_title);
        consentRefuseDialog.hideItemView(R.id.et_name);
        // The price is joined as a double, so a price of 5 reads "5.0".
        consentRefuseDialog.setContentText("发送世界朋友圈需要支付" + price + "块，是否支付？");
        consentRefuseDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:

                        break;
                    // Confirming opens the payment screen with type 12. Its request code is
                    // typePay, so the password comes back under case 1, 2 or 3.
                    case R.id.tv_sure:
                        Intent intent = new Intent(SendFriendsCircleActivity.this, PaymentCodeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 12);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, typePay);
                        break;
                }
            }

            @Override
            public void OnCenterTextChanged(ConsentRefuseDialog dialog, CharSequence s, int start, int before, int count) {

            }
        });
        consentRefuseDialog.show();
    }

    //上传视频
    private void uploadVideo(String path) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        presenter.requestFriendsCircleUploadVideo(path, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String url) {
                // A video post has a single file, so the URL replaces uploadPath rather than being
                // appended.
                uploadPath = url;
                if (SEND_TYPE_PAY == -9) {
                    sendFriendsCircle(1);
                } else {
                    // VIDEO_PAY is 1, the same content type that a plain video post uses.
                    sendWorldFriendsCircle(password, VIDEO_PAY);
                }

            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(SendFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Created as a field initializer with the default constructor, so it binds to the thread that
     * constructs the activity, and uploads start there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_VIDEO://上传视频

                    uploadVideo(imagePath);
                    break;
                case UPLOAD_PHOTO://上传图片
                    // Starts every picture's upload at once; completion is tracked by upCount in
                    // uploadMedia rather than here.
                    for (int i = 0; i < mPicList.size(); i++) {
                        uploadMedia(mPicList.get(i));
                    }
                    break;
            }
        }
    };

    private void initGridView() {

        // The adapter shows mPicList itself, so removing an item and calling notify is enough to
        // update the grid.
        mAdpter = new SendFriendCircleGridViewAdapter(this, mPicList, new SendFriendCircleGridViewAdapter.OnClickListener() {
            @Override
            public void onDeletClickListener(int position) { //删除图片
                mPicList.remove(position);
                mAdpter.notifyDataSetChanged();
            }

            @Override
            public void onImgClickListener(int position) { //点击图片,添加更多图片或者查看大图

                // With fewer than nine pictures, tapping the last cell opens the picker for the
                // remaining slots; with 4 chosen, up to 5 more can be picked. Any other tap opens
                // the large view.
                if (position == mAdpter.getCount() - 1 && mPicList.size() != 9) { //  表示点击的最后一个图
                    selectPic(9 - mPicList.size());
                } else {//查看大图
                    viewPluImg(position);
                }

            }
        });
        gridView.setAdapter(mAdpter);

    }

    private void selectPic(int count) {

        // The picker shows the camera and caps multi-select at count. Its result comes back under
        // request code 10.
        Intent intent = ImagePicker.picker()
                .showCamera(true)
                .enableMultiMode(count)
                .buildPickIntent(this);
        startActivityForResult(intent, 10);

    }

    //查看大图
    private void viewPluImg(int position) {
        Intent intent = new Intent(SendFriendsCircleActivity.this, PlusImageActivity.class);
        // The whole list is passed with the tapped position, so the viewer opens on that picture.
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

}
