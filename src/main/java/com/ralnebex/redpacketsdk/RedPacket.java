/*
 * Central singleton of the SDK. initRedPacket stores the app's init callback and sets up the
 * preference, file and app-info helpers plus a Volley request queue. initRPToken then decides
 * whether a cached token can be reused or a new one must be fetched, so initRedPacket has to run
 * first. Fetching branches on the stored auth method: two methods go through RPTokenPresenter and
 * the signed method through RPAuthTokenPresenter. Each success stores the token and user id,
 * reports onTokenSuccess and then loads settings through SettingPresenter. The detached flag, set
 * by detachTokenPresenter and cleared at each initRPToken, stops token successes that arrive after
 * it is set.
 */
package com.ralnebex.redpacketsdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.contract.AuthTokenContract;
import com.ralnebex.redpacketsdk.contract.RPTokenContract;
import com.ralnebex.redpacketsdk.contract.SettingContract;
import com.ralnebex.redpacketsdk.presenter.impl.RPAuthTokenPresenter;
import com.ralnebex.redpacketsdk.presenter.impl.RPTokenPresenter;
import com.ralnebex.redpacketsdk.presenter.impl.SettingPresenter;
import com.ralnebex.redpacketsdk.utils.AppInfoUtil;
import com.ralnebex.redpacketsdk.utils.FileUtil;
import com.ralnebex.redpacketsdk.utils.RPLogger;
import com.ralnebex.redpacketsdk.utils.RPPreferenceManager;
import com.ralnebex.redpacketsdk.utils.RequestUtil;


public final class RedPacket {
    private final String tag = "RedPacket";
    /**
     * Created in initSdk; until then addToRequestQueue drops every request it is given.
     */
    private RequestQueue requestQueue;
    RPAuthTokenPresenter authTokenPresenter;
    private RPTokenPresenter rpTokenPresenter;
    private String orgName = "";
    private String appName = "";
    /**
     * Checked in the RPToken success handler and in the sign flow's TokenData success handler, so
     * a result arriving after detach is neither stored nor reported as success.
     */
    boolean detached = false;

    private RPSendPacketCallback sendPacketCallback;
    private RPGroupMemberListener groupMemberListener;
    private RPInitRedPacketCallback initRedPacketCallback;

    /**
     * The JVM initialises this holder class on the first getInstance call, which gives a lazily
     * created single instance without explicit locking.
     */
    private static class SingletonHolder {
        public static final RedPacket instance = new RedPacket();
    }

    /**
     * The helper singletons are initialised before any of them is used, since the auth method is
     * written through RPPreferenceManager.getInstance right after. orgName and appName are read
     * only for AUTH_METHOD_EASE_MOB and later fill empty TokenData fields.
     */
    private void initSdk(Context context, String authMethod) {
        RPPreferenceManager.init(context);
        FileUtil.init(context);
        AppInfoUtil.getInstance().init(context);

        requestQueue = Volley.newRequestQueue(context);

        RPPreferenceManager.getInstance().setAuthMethod(authMethod);
        if (authMethod.equals("AUTH_METHOD_EASE_MOB")) {
            orgName = AppInfoUtil.getInstance().getOrgName(context);
            appName = AppInfoUtil.getInstance().getAppName(context);
        }
    }

    private void setInitCallback(RPInitRedPacketCallback initCallback) {
        this.initRedPacketCallback = initCallback;
    }

    /**
     * Dispatches on the auth method saved by initSdk. AUTH_METHOD_EASE_MOB and AUTH_METHOD_YTX
     * build TokenData and then fetch an RPToken, AUTH_METHOD_SIGN fetches a signed token, and any
     * other value starts no request.
     */
    private void requestTokenByAuthMethod(final RPTokenCallback tokenCallback) {
        String authMethod = RPPreferenceManager.getInstance().getAuthMethod();
        if (authMethod.equals("AUTH_METHOD_EASE_MOB") || authMethod.equals("AUTH_METHOD_YTX")) {
            initTokenData(authMethod, tokenCallback);
        } else if (authMethod.equals("AUTH_METHOD_SIGN")) {
            requestSignToken(tokenCallback);
        }
    }

    /**
     * A fresh presenter is created per call and kept in rpTokenPresenter so that
     * detachTokenPresenter can detach it.
     */
    private void requestRPToken(final TokenData tokenData, final String authMethod, final RPTokenCallback tokenCallback) {
        rpTokenPresenter = new RPTokenPresenter();
        rpTokenPresenter.attach(new RPTokenContract.View() {
            @Override
            public void onTokenSuccess(String rpToken) {
                if (detached) {
                    return;
                }
                RPLogger.log(tag, "Request RPToken Success");
                RPPreferenceManager.getInstance().setRPToken(rpToken);
                // initRPToken later compares the stored user id with currentUserId to detect an
                // account switch; it is appUserId for AUTH_METHOD_EASE_MOB and userName for
                // AUTH_METHOD_YTX.
                if (authMethod.equals("AUTH_METHOD_EASE_MOB")) {
                    RPPreferenceManager.getInstance().setAppUserId(tokenData.appUserId);
                } else if (authMethod.equals("AUTH_METHOD_YTX")) {
                    RPPreferenceManager.getInstance().setAppUserId(tokenData.userName);
                }

                // The token callback hears onTokenSuccess before settings load; onSettingSuccess
                // is called only if the settings request succeeds.
                tokenCallback.onTokenSuccess();
                loadSetting(tokenCallback);
            }

            @Override
            public void onTokenError(String code, String message) {
                RPLogger.log(tag, "Request RPToken Error : " + message);
                tokenCallback.onError(code, message);
            }
        });
        rpTokenPresenter.initRPToken(tokenData);
    }

    /**
     * AUTH_METHOD_EASE_MOB needs initRedPacketCallback from initRedPacket, because the app
     * supplies TokenData asynchronously; AUTH_METHOD_YTX instead takes TokenData from RequestUtil
     * at once.
     */
    private void initTokenData(final String authMethod, final RPTokenCallback tokenCallback) {
        if (authMethod.equals("AUTH_METHOD_EASE_MOB")) {
            initRedPacketCallback.initTokenData(new RPValueCallback<TokenData>() {

                @Override
                public void onSuccess(TokenData tokenData) {
                    // A blank orgName or appName from the app is filled with the value read in
                    // initSdk; non-empty values supplied by the app are kept.
                    if (TextUtils.isEmpty(tokenData.orgName)) {
                        tokenData.orgName = orgName;
                    }
                    if (TextUtils.isEmpty(tokenData.appName)) {
                        tokenData.appName = appName;
                    }
                    tokenData.authMethod = authMethod;
                    RPLogger.log(tag, "Init TokenData Success , TokenData : " + tokenData.toString());
                    requestRPToken(tokenData, authMethod, tokenCallback);
                }

                @Override
                public void onError(String code, String message) {
                    tokenCallback.onError(code, message);
                    RPLogger.log(tag, "Init TokenData Error : " + message);
                }
            });
        } else if (authMethod.equals("AUTH_METHOD_YTX")) {
            TokenData tokenData = RequestUtil.getInstance().getTokenData();
            tokenData.authMethod = authMethod;
            requestRPToken(tokenData, authMethod, tokenCallback);
        }
    }

    /**
     * Also asks the app's init callback for TokenData, then exchanges it for a signed token
     * through RPAuthTokenPresenter, which is kept in authTokenPresenter so detachTokenPresenter
     * can detach it.
     */
    private void requestSignToken(final RPTokenCallback callback) {
        initRedPacketCallback.initTokenData(new RPValueCallback<TokenData>() {
            @Override
            public void onSuccess(final TokenData tokenData) {
                if (detached) {
                    return;
                }
                // signed tokens register the user automatically
                tokenData.autoRegister = "1";
                RPLogger.log(tag, "Init TokenData Success , TokenData : " + tokenData.toString());
                authTokenPresenter = new RPAuthTokenPresenter();
                authTokenPresenter.attach(new AuthTokenContract.View() {
                    @Override
                    public void onAuthTokenError(String code, String message) {
                        callback.onError(code, message);
                        RPLogger.log(tag, "Request RPToken Error : " + message);
                    }

                    @Override
                    public void onAuthTokenSuccess(String authToken) {
                        RPLogger.log(tag, "Request RPToken Success");
                        RPPreferenceManager.getInstance().setRPToken(authToken);
                        // The sign flow always records appUserId, which the next initRPToken
                        // compares against the current user.
                        RPPreferenceManager.getInstance().setAppUserId(tokenData.appUserId);
                        callback.onTokenSuccess();
                        loadSetting(callback);
                    }
                });

                authTokenPresenter.initAuthToken(tokenData);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
                RPLogger.log(tag, "Init TokenData Error : " + message);
            }
        });
    }

    /**
     * Creates a new SettingPresenter per call; a failure is only logged and is not passed to the
     * callback.
     */
    final void loadSetting(final RPTokenCallback callback) {
        SettingPresenter settingPresenter = new SettingPresenter();
        settingPresenter.attach(new SettingContract.View() {
            @Override
            public void onSettingError(String code, String message) {
                RPLogger.log(tag, "init setting error :" + message);
            }

            @Override
            public void onSettingSuccess() {
                callback.onSettingSuccess();
            }
        });
        settingPresenter.initSetting();
    }

    public static RedPacket getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * An empty or null tag falls back to "VolleyRequestTag", which lets Volley cancel requests in
     * groups by tag. Requests added before initRedPacket are dropped because requestQueue is still
     * null.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? "VolleyRequestTag" : tag);
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    /**
     * Clears the send and group-member listeners; the init callback is kept, and the token flows
     * still read it.
     */
    public void detachCallback() {
        if (sendPacketCallback != null) {
            sendPacketCallback = null;
        }
        if (groupMemberListener != null) {
            groupMemberListener = null;
        }
    }

    /**
     * Marks the flow detached, detaches both token presenters with true and drops the references.
     * A later initRPToken clears the flag and creates new presenters when it has to fetch.
     */
    public void detachTokenPresenter() {
        detached = true;
        if (authTokenPresenter != null) {
            authTokenPresenter.detach(true);
            authTokenPresenter = null;
        }
        if (rpTokenPresenter != null) {
            rpTokenPresenter.detach(true);
            rpTokenPresenter = null;
        }
    }

    public RPGroupMemberListener getRPGroupMemberListener() {
        return groupMemberListener;
    }

    public RPInitRedPacketCallback getRPInitRedPacketCallback() {
        return initRedPacketCallback;
    }

    public RPSendPacketCallback getRPSendPacketCallback() {
        return sendPacketCallback;
    }

    /**
     * Reuses the cached token only when it exists, the current time is no later than its stored
     * expiry, and currentUserId equals the stored user id. An account switch clears the cache
     * first; that case and every other one fall through to requestTokenByAuthMethod.
     */
    public void initRPToken(final String currentUserId, final RPTokenCallback tokenCallback) {

        detached = false;
        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getRPToken())) {
            RPLogger.log(tag, "RPToken Expired Time Left : " + (RPPreferenceManager.getInstance().getTokenExpiresTime()
                    - System.currentTimeMillis()));
            // The boundary counts as valid: with an expiry of 5000 and a current time of 5000, the
            // cached token is still used.
            if (System.currentTimeMillis() <= RPPreferenceManager.getInstance().getTokenExpiresTime()) {
                RPLogger.log(tag, "Checking Account Status...");
                boolean isSwitchAccount = !currentUserId.equals(RPPreferenceManager.getInstance().getAppUserId());
                RPLogger.log(tag, "Account Status :" + (isSwitchAccount ?
                        "Account is Changed" : "Account is not Changed"));
                if (!isSwitchAccount) {
                    RPLogger.log(tag, "Use Local RPToken");
                    // settings are refreshed once they are older than five minutes
                    if (System.currentTimeMillis() - RPPreferenceManager.getInstance().getSettingExpiresTime()
                            > 300000L) {
                        // Reached when the current time minus the stored settings time exceeds
                        // 300000 ms: a stored 1,000,000 and a current 1,400,000 differ by 400,000,
                        // so settings reload.
                        RPLogger.log(tag, "Setting Expired ,Update Setting");
                        loadSetting(tokenCallback);
                    }
                    // onTokenSuccess is reported right away for the cached token, without waiting
                    // for the settings reload started above.
                    tokenCallback.onTokenSuccess();
                    return;
                } else {
                    RPLogger.log(tag, "Account is Changed , Request RPToken From Server");
                    // The cache is cleared before a new token is requested below for the new user.
                    RPPreferenceManager.getInstance().clearCache();
                }
            } else {
                RPLogger.log(tag, "RPToken Expired , Refresh RPToken");
            }
        } else {
            RPLogger.log(tag, "RPToken Not Exist , Request From Server");
        }

        requestTokenByAuthMethod(tokenCallback);
    }

    /**
     * Must run before initRPToken: the callback is stored first, then initSdk sets up preferences,
     * the helpers and the request queue.
     */
    public void initRedPacket(Context context, String authMethod, RPInitRedPacketCallback initCallback) {
        setInitCallback(initCallback);
        initSdk(context, authMethod);
    }

    /**
     * Sets a static flag on RPLogger, so it affects logging across the whole process, not just
     * this instance.
     */
    public void setDebugMode(boolean isDebug) {
        RPLogger.isDebug = isDebug;
    }

    public void setRPGroupMemberListener(RPGroupMemberListener groupMemberListener) {
        this.groupMemberListener = groupMemberListener;
    }

    public void setRPSendPacketCallback(RPSendPacketCallback sendPacketCallback) {
        this.sendPacketCallback = sendPacketCallback;
    }

    public RedPacket() {
    }
}
