/*
 * Shared helper that runs the red-packet screens: opening a received packet, starting the send
 * screens, and playing the open sound. To open a packet, openRedPacket calls checkRedPacketStatus.
 * That method posts the packet id to the server and syncs the message's stored status with the
 * reply. It then opens a detail activity or shows the grab dialog through showAllowingStateLost.
 * Dialog fragments, the detail callback and the SoundPool live in instance fields and are reused
 * across calls, so detachView should run when the host screen goes away.
 */
package cn.brimetec.chat.redpacketui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.common.LoadingCallback;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.redpacketui.callback.RandomDetailCallback;
import cn.brimetec.chat.redpacketui.model.LotteryDetailResult;
import cn.brimetec.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPRecordActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPRedPacketActivity;
import cn.brimetec.chat.redpacketui.ui.fragment.RandomDetailDialogFragment;
import cn.brimetec.chat.redpacketui.ui.fragment.RandomPacketDialogFragment;
import cn.brimetec.chat.redpacketui.ui.fragment.RedPacketDialogFragment;
import cn.brimetec.chat.redpacketui.ui.fragment.SRedPacketDialogFragment;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import com.ralnebex.redpacketsdk.RPSendPacketCallback;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A lazily created singleton, so every field below is shared by all screens that use it.
 */
public class RPRedPacketUtil {

    /**
     * Cached dialog fragments are reused: a second request while one is still added returns early
     * instead of stacking a second copy.
     */
    private RedPacketDialogFragment mRedPacketDialogFragment;
    private SRedPacketDialogFragment mSRedPacketDialogFragment;
    /**
     * Kept only so detachView can detach the most recent claim callback.
     */
    private RandomDetailCallback mRandomDetailCallback;
    private RandomDetailDialogFragment mRandomDetailDialogFragment;
    /**
     * The pool from the latest playSound call; it is released before a new one is built.
     */
    private SoundPool soundPool;
    private static RPRedPacketUtil instance = null;

    private RPRedPacketUtil() {

    }

    /**
     * Shows loading, then posts lotteryId and routes on the reply: a sender's own type-2001 packet
     * or a finished packet opens RPDetailActivity; any other status shows the grab dialog.
     */
    private void checkRedPacketStatus(Message message, String redPacketId, FragmentActivity activity, LoadingCallback callback) {
        callback.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", redPacketId);
        OKHttpHelper.post("https://203.0.113.10:8080/api/lotteryStatus", params, new SimpleCallback<LotteryDetailResult>() {
            @Override
            public void onUiSuccess(LotteryDetailResult lotteryDetailResult) {
                // If loading was hidden before the reply arrived, the reply is dropped and nothing
                // opens.
                if (callback.isShowLoading()){
                    callback.hideLoading();
                    RedPacketMessageContent redPacketMessageContent = (RedPacketMessageContent) message.content;
                    // The server status is a string that is parsed each time it is used. The
                    // message is rewritten only when the status differs: with a stored 1 and a
                    // server "3", statusType becomes 3 and updateMessage saves it.
                    if(redPacketMessageContent.statusType != Integer.valueOf(lotteryDetailResult.getStatus())){
                        redPacketMessageContent.statusType = Integer.valueOf(lotteryDetailResult.getStatus());
                        ChatManager.Instance().updateMessage(message.messageId,redPacketMessageContent);
                    }
                    // This check runs before the status check and returns early, so the sender of
                    // a type-2001 packet gets the detail screen whatever its status.
                    if(redPacketMessageContent.sender.name.equals(ChatManager.Instance().getAccessuid())
                            && redPacketMessageContent.redpacketType == 2001
                    ){
                        Intent intent = new Intent(activity, RPDetailActivity.class);
                        intent.putExtra("lottery_id", redPacketMessageContent.redpacketID);
                        intent.putExtra("lottery_details", lotteryDetailResult);
                        activity.startActivity(intent);
                        return;
                    }
                    // status 3: the red packet is finished
                    if (Integer.valueOf(lotteryDetailResult.getStatus()) == 3){
                        Intent intent = new Intent(activity, RPDetailActivity.class);
                        intent.putExtra("lottery_id", redPacketId);
                        intent.putExtra("lottery_details", lotteryDetailResult);
                        activity.startActivity(intent);
                    } else {
                        // Statuses other than 3 reach the grab dialog together with the fresh
                        // detail result.
                        showRedPacketDialog(message,lotteryDetailResult,activity);
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Loading is hidden here without the isShowLoading check used on success.
                callback.hideLoading();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // On 401 the chat connection is dropped and the app restarts at SplashActivity in
                // a new, cleared task; the current activity is finished.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true);
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Shows the dialog only when newInstance returned one that is not already added.
     */
    private void enterRandomRedPacket(RedPacketInfo redPacketInfo, FragmentActivity activity) {
        RandomPacketDialogFragment dialog = RandomPacketDialogFragment.newInstance(redPacketInfo);
        if (dialog != null && !dialog.isAdded()) {
            showAllowingStateLost(dialog, activity);
        }
    }

    /**
     * Double-checked lazy creation: the first caller builds the instance inside the class lock.
     */
    public static RPRedPacketUtil getInstance() {
        if (instance == null) {
            synchronized (RPRedPacketUtil.class) {
                if (instance == null) {
                    instance = new RPRedPacketUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an open descriptor for the asset, or null when it cannot be opened, because the
     * IOException is swallowed; the caller must close it.
     */
    private AssetFileDescriptor isMP3SoundFileExist(Context mContext) {
        try {
            return mContext.getResources().getAssets().openFd("open_packet_sound.mp3");
        } catch (IOException e) {
        }
        return null;
    }

    private AssetFileDescriptor isWAVSoundFileExist(Context mContext) {
        try {
            return mContext.getResources().getAssets().openFd("open_packet_sound.wav");
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Adds the dialog under a fixed tag. commitAllowingStateLoss lets it show even after the
     * activity saved its state, where a plain commit would throw. A null activity shows nothing.
     */
    private void showAllowingStateLost(DialogFragment dialogFragment, FragmentActivity activity) {
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            String dialogTag = "rp_packet_dialog_tag";
            ft.add(dialogFragment, dialogTag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * A "const" packet that was received and has status 0 is claimed through RandomDetailCallback.
     * Every other "const" case shows the detail dialog. Any other type opens RPDetailActivity with
     * the packet info.
     */
    private void showRedPacketDetail(final RedPacketInfo redPacketInfo, FragmentActivity activity,RPOpenPacketCallback callback) {

        if (redPacketInfo.redPacketType.equals("const")) {

            if (redPacketInfo.messageDirect.equals("RECEIVE") && redPacketInfo.status == 0) {
                // Stored in the field so detachView can detach it later; loading is left for the
                // callback to handle.
                mRandomDetailCallback = new RandomDetailCallback(redPacketInfo, callback,activity);
                mRandomDetailCallback.receiveRedPacket();
            } else {
                callback.hideLoading();
                // Reuses the cached fragment with new arguments; if it is already showing, the
                // method returns after hiding loading.
                if (mRandomDetailDialogFragment == null) {
                    mRandomDetailDialogFragment = RandomDetailDialogFragment.newInstance(redPacketInfo);
                } else {
                    if (mRandomDetailDialogFragment.isAdded()) {
                        return;
                    }
                    mRandomDetailDialogFragment.setArguments(redPacketInfo);
                }
                if (mRandomDetailDialogFragment != null && !mRandomDetailDialogFragment.isAdded()) {
                    showAllowingStateLost(mRandomDetailDialogFragment, activity);
                }
            }
        } else {
            callback.hideLoading();
            Intent intent = new Intent(activity, RPDetailActivity.class);
            intent.putExtra("red_packet_info", redPacketInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Same reuse rule as the detail dialog: create once, refresh the arguments later, and skip if
     * it is already added.
     */
    private void showRedPacketDialog(Message message,LotteryDetailResult lotteryDetailResult, FragmentActivity activity) {
        if (mRedPacketDialogFragment == null) {
            mRedPacketDialogFragment = RedPacketDialogFragment.newInstance(message,lotteryDetailResult);
        } else {
            if (mRedPacketDialogFragment.isAdded()) {
                return;
            }
            mRedPacketDialogFragment.setArguments(message,lotteryDetailResult);
        }

        if (mRedPacketDialogFragment != null && !mRedPacketDialogFragment.isAdded()) {
            showAllowingStateLost(mRedPacketDialogFragment, activity);
        }
    }

    /**
     * Drops the cached fragments so the next open builds fresh ones, detaches the claim callback,
     * and tells the RedPacket SDK singleton to release its send callback and token presenter.
     */
    public void detachView() {
        if (mRandomDetailCallback != null) {
            mRandomDetailCallback.detach();
        }
        if (mRedPacketDialogFragment != null) {
            mRedPacketDialogFragment = null;
        }
        if (mSRedPacketDialogFragment != null) {
            mSRedPacketDialogFragment = null;
        }
        if (mRandomDetailDialogFragment != null) {
            mRandomDetailDialogFragment = null;
        }
        RedPacket.getInstance().detachCallback();
        RedPacket.getInstance().detachTokenPresenter();
    }

    /**
     * Repeated taps are ignored by the fast-click guard. The content must be a
     * RedPacketMessageContent or the cast throws.
     */
    public void openRedPacket(Message message,FragmentActivity activity, LoadingCallback callback){
        if (ClickUtil.isFastClick()) {
            return;
        }
        RedPacketMessageContent redPacketMessageContent = (RedPacketMessageContent) message.content;
        checkRedPacketStatus(message,redPacketMessageContent.redpacketID,activity,callback);
    }

    /**
     * Prefers the WAV asset, falls back to MP3, and returns silently if neither opens.
     */
    public void playSound(Context mContext) {

        AssetFileDescriptor afd = isWAVSoundFileExist(mContext);
        if (afd == null) {
            afd = isMP3SoundFileExist(mContext);
            if (afd == null) {
                return;
            }
        }
        // Releases the earlier pool so that only the newest one stays alive.
        if (soundPool != null) {
            soundPool.release();
        }
        // On API 21 and later the pool is built with up to 10 streams on the system stream type;
        // older versions use the legacy constructor with the same stream limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                    .build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(10);
            builder.setAudioAttributes(attributes);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        }

        // Loads the sound at priority 1; the descriptor is closed right after the load call.
        soundPool.load(afd, 1);
        try {
            afd.close();
        } catch (IOException e) {
        }

        // Playback starts only once loading finishes: full volume on both channels, priority 0, no
        // loop, normal rate.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }

    public void startRecordActivity(Context context) {
        Intent intent = new Intent(context, RPRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null callback throws IllegalArgumentException before anything else happens. The sender
     * fields are filled synchronously from the SDK's current-user callback. Type 1 and type 2 open
     * RPRedPacketActivity with chatType 1 or 2. Type 3 sets chatType 1 and shows the random packet
     * dialog instead.
     */
    public void startRedPacket(FragmentActivity activity, int packetType, RedPacketInfo redPacketInfo, RPSendPacketCallback sendPacketCallback) {
        if (sendPacketCallback != null) {
            RedPacket.getInstance().setRPSendPacketCallback(sendPacketCallback);
        } else {
            throw new IllegalArgumentException("RPSendPacketCallback is null!");
        }
        RedPacketInfo currentUserInfo = RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync();
        Intent intent = null;
        redPacketInfo.senderId =currentUserInfo.currentUserId;
        redPacketInfo.senderNickname =currentUserInfo.currentNickname;
        redPacketInfo.senderAvatarUrl =currentUserInfo.currentAvatarUrl;
        switch (packetType) {
            case 1:
                redPacketInfo.chatType = 1;
                intent = new Intent(activity, RPRedPacketActivity.class);
                break;
            case 2:
                redPacketInfo.chatType = 2;
                intent = new Intent(activity, RPRedPacketActivity.class);
                break;
            case 3:
                redPacketInfo.chatType = 1;
                enterRandomRedPacket(redPacketInfo, activity);
                break;
        }
        // The intent stays null for type 3 and for unknown types; an unknown type still has its
        // sender fields set but opens nothing.
        if (intent != null) {
            intent.putExtra("red_packet_info", redPacketInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Callback passed to showRedPacketDetail and on to RandomDetailCallback; hideLoading is called
     * there before a dialog or detail screen opens.
     */
    public interface RPOpenPacketCallback {
        void showLoading();

        void hideLoading();

        void onSuccess(RedPacketInfo redPacketInfo);

        void onError(String code, String msg);
    }
}
