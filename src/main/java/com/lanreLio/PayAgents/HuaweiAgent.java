/*
 * Connects a game to Huawei Mobile Services for sign-in, real-name certification checks, update
 * prompts and consumable in-app purchases, behind the BasePayAgent interface. init loads the fee
 * config, builds the dialogs, starts an update check and connects a HuaweiApiClient; its
 * onConnected callback starts a silent sign-in, which falls back to an interactive sign-in whose
 * result returns through onActivityResult. A successful sign-in first replays unconsumed
 * purchases, then has a login server verify the player before isLogined is set. pay throttles
 * repeat calls, checks billing support and logs in on demand through OnLoginCallback. It then
 * saves the PayParams to a per-order SharedPreferences file keyed by developerPayload and launches
 * the purchase screen, whose result is signature-checked, consumed and reported through
 * onPayFinish. mPayParams carries the single in-flight order from launch to result.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.google.dmservice.Base64;
import com.google.extra.platform.Utils;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.auth.api.signin.HuaweiIdSignInResult;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.Player;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.iap.ConsumePurchaseReq;
import com.huawei.hms.support.api.entity.iap.GetBuyIntentReq;
import com.huawei.hms.support.api.entity.iap.GetPurchaseReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.game.ShowFloatWindowResult;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.iap.BuyResultInfo;
import com.huawei.hms.support.api.iap.ConsumePurchaseResult;
import com.huawei.hms.support.api.iap.GetBuyIntentResult;
import com.huawei.hms.support.api.iap.GetPurchasesResult;
import com.huawei.hms.support.api.iap.IsBillingSupportedResult;
import com.huawei.hms.support.api.iap.json.Iap;
import com.huawei.hms.support.api.iap.json.IapApiException;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.lanreLio.BasePayAgent;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpUtil;
import unnamed.PayManager;
import unnamed.PayParams;

/**
 * Payment agent for the Huawei channel; mFeeInfo, mActivity, isInited, onPayFinish and
 * onInitFinish are inherited from BasePayAgent, not declared here.
 */
public class HuaweiAgent extends BasePayAgent {
    private static final String TAG = "HuaweiAgent";
    /**
     * COMPANY, APP_ID, MerchantId and PAY_RSA_PUBLIC hold defaults until init overwrites them with
     * values from the fee config.
     */
    private String COMPANY = "Example Company";
    private String APP_ID = "YOUR_APP_ID";
    private String MerchantId = "YOUR_MERCHANT_ID";
    /**
     * Base64 X.509 public key used by verifyPurchaseSignature; while it is empty, every signature
     * check returns false, so every purchase result is treated as failed.
     */
    private String PAY_RSA_PUBLIC = "";
    /**
     * Request code for the interactive sign-in activity; onActivityResult routes results with this
     * code to handleSignInResult.
     */
    private static final int REQ_SIGN_IN = 8888;
    /**
     * Built and connected in init; showFloatWindow, onPause and onDestroy check it for null
     * because those lifecycle calls can come before init.
     */
    private HuaweiApiClient apiClient;

    /**
     * Both dialogs are created in init and are non-cancelable; loginDialog reappears after a
     * failed sign-in only when isNeedLoginDialog is set.
     */
    private AlertDialog loginDialog;
    private AlertDialog infoDialog;

    /**
     * Pending action to run once the server login check succeeds; checkLogin clears it after the
     * first call, so it fires at most once.
     */
    private OnLoginCallback mOnLoginCallback;

    /**
     * Becomes true only when the login server answers with rtnCode 0; it gates showFloatWindow and
     * decides whether a purchase must log in first.
     */
    private boolean isLogined = false;
    /**
     * True only when the fee config's "login" value equals "1", ignoring case; it controls whether
     * sign-in failures show loginDialog.
     */
    private boolean isNeedLoginDialog = false;

    /**
     * Fallback returned by getIntExtra when the update intent lacks a status or failcause extra.
     */
    private static final int DEFAULT_VALUE = -1;
    private static final int GRAVITY_TOP = 0;
    /**
     * onActivityResult receives results for 4001 and 60055 but takes no action on them; only
     * REQ_CODE_GO_PAY and REQ_SIGN_IN results are processed.
     */
    private final int REQ_CODE_NOT_LOGIN = 4001;// 未登录时会在buy请求时收到该请求码回调
    private final int REQ_CODE_GO_PAY = 4002;// 拉起华为支付页面
    private final int REQ_CODE_PAY_AGREEMENT = 60055;// 如果您想使用华为支付提供的收银台来闭环支付，则需要传入该通用请求码
    /**
     * Overwritten from each successful purchase result before consumption; getPurchases uses its
     * own local variable of the same name instead.
     */
    private String purchaseToken = "";
    /**
     * The next three constants are the values returned by getFeeInfoFileName, getPayAttribute and
     * getPayType at the end of the class.
     */
    public static final String PAYFILE = "feedata_huawei.xml";
    public static final int PAYTYPE = 113;
    public static final int PAYATTR = 3;
    /**
     * Timestamp in milliseconds of the last pay call accepted past the throttle; 0 means no call
     * has been accepted yet.
     */
    private long time = 0;

    /**
     * Set in getBuyIntent just before the purchase screen opens and read when its result arrives;
     * it is reset to null once the purchase is reported or consumption ends, on success or
     * failure.
     */
    private PayParams mPayParams = null;

    /**
     * Parses the sign-in result JSON from the returned intent; a null intent or empty extra only
     * logs, leaving isLogined and the dialog untouched.
     */
    private void handleSignInResult(Activity activity, Intent data) {
        if (data == null) {
            Log.e(TAG, "signIn inetnt is null");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.e(TAG, "signIn result is empty");
            return;
        }
        try {
            HuaweiIdSignInResult signInResult = new HuaweiIdSignInResult().fromJson(jsonSignInResult);
            // Judge the result is success or not based on the status code returned by calling the getStatus method of the signInResult object.
            // If the result is failure, you can call the HuaweiIdStatusCodes class provided by the HMSCore SDK to obtain error information and resolve the error.
            if (signInResult.getStatus().getStatusCode() == 0) {
                Log.e(TAG, "signIn success.");
                Log.e(TAG, "signIn result: " + signInResult.toJson());
                // Unconsumed purchases are replayed before the player check, so orders paid in an
                // earlier session are delivered even if the server login later fails.
                getPurchases(activity);

                Log.i(TAG, "sign in success, user info: " + signInResult.getSignInHuaweiId().toString());
                currentPlayerInfoAndCheckLogin(activity, signInResult.getSignInHuaweiId());
            } else {
                Log.e(TAG, "signIn failed: " + signInResult.getStatus().getStatusCode());
                // When the config does not require login, a failed sign-in is only logged and the
                // game continues unlogged.
                if (isNeedLoginDialog) {
                    isLogined = false;
                    loginDialog.show();
                }
            }
        } catch (JSONException jsonException) {
            Log.e(TAG, "Failed to convert json from signInResult.");
            if (isNeedLoginDialog) {
                isLogined = false;
                loginDialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // The base class sees every result first, whatever the request code.
        super.onActivityResult(activity, requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_SIGN_IN:
                handleSignInResult(activity, data);
                break;

            case REQ_CODE_NOT_LOGIN://当用户未登录会调起华为登录框，这里是登录框的回调
                break;

            case REQ_CODE_GO_PAY:// 拉起华为支付页面的回调
                // Extracts the purchase outcome from the returned intent, including the purchase
                // JSON and its signature.
                BuyResultInfo buyResultInfo = Iap.getIapClient(activity).getBuyResultInfoFromIntent(data);
                Log.i(TAG, "支付结果: " + buyResultInfo.getReturnCode());
                // Success needs both return code 0 and a signature that verifies against
                // PAY_RSA_PUBLIC; a zero code with a bad or missing signature takes the failure
                // branch.
                if (buyResultInfo.getReturnCode() == 0
                        && verifyPurchaseSignature(buyResultInfo.getInAppPurchaseData(), buyResultInfo.getInAppDataSignature())) {
                    // 支付成功：解析购买数据后消耗商品，消耗成功即视为支付完成
                    // 这里因为支付时有 developerPayload, 所以拿到数据可从这里补发
                    String inAppPurchaseData = buyResultInfo.getInAppPurchaseData();
                    Log.i(TAG, "buyResultInfo.getInAppPurchaseData(): " + inAppPurchaseData);
                    JSONObject json = null;
                    String developerPayload = null;
                    // If parsing throws, purchaseToken keeps its previous value, developerPayload
                    // stays null, and the steps below still run.
                    try {
                        json = new JSONObject(inAppPurchaseData);
                        purchaseToken = json.getString("purchaseToken");
                        developerPayload = json.getString("developerPayload");
                        Log.i(TAG, "purchaseToken: " + purchaseToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The order is marked successful here, but onPayFinish runs only from
                    // consumePurchase's success listener; if consumption fails, no result is
                    // reported for this order.
                    mPayParams.setPayResult(0);
                    mPayParams.setReason("支付成功");
                    mPayParams.setReasonCode("" + buyResultInfo.getReturnCode());
                    // isPay true makes the consume success listener report mPayParams through
                    // onPayFinish rather than the inventory callback.
                    consumePurchase(purchaseToken, developerPayload, activity, mPayParams, true);

                } else {
                    // 支付失败
                    Log.i(TAG, "game pay: onResult: pay fail=" + buyResultInfo.getReturnCode());
                    // The reason code carries the raw return code even when only the signature
                    // failed; for example, code 0 with a bad signature gives result 1 with reason
                    // code "0".
                    mPayParams.setPayResult(1);
                    mPayParams.setReason("支付失败");
                    mPayParams.setReasonCode("" + buyResultInfo.getReturnCode());
                    // mPayParams is cleared right after reporting, so a later purchase result
                    // cannot reuse this order.
                    onPayFinish(mPayParams);
                    mPayParams = null;
                }
                break;

            case REQ_CODE_PAY_AGREEMENT:
                break;

            default:
                break;
        }
    }

    /**
     * Consumes a purchase token so the consumable can be bought again. On success it reports
     * either the live order (isPay) or a replayed order to PayManager's inventory callback,
     * deletes the saved order file and clears mPayParams. On failure it only logs and clears
     * mPayParams, leaving the saved order file in place for a later getPurchases pass.
     */
    private void consumePurchase(String purchaseToken, String developerPayload, final Activity activity, PayParams payParams, final boolean isPay) {
        ConsumePurchaseReq req = new ConsumePurchaseReq();
        // 必须传入 purchaseToken
        req.purchaseToken = purchaseToken;
        // A fixed challenge value is sent with each consume request.
        req.developerChallenge = "success";
        Task<ConsumePurchaseResult> task = Iap.getIapClient(activity).consumePurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumePurchaseResult>() {
            @Override
            public void onSuccess(ConsumePurchaseResult consumePurchaseResult) {
                // Obtain the consumption result from ConsumePurchaseResult.
                if (consumePurchaseResult != null) {
                    Log.i(TAG, "consumePurchase code " + consumePurchaseResult.getReturnCode());
                }
                // The payment path reports the mPayParams field rather than the payParams
                // argument; in that path the two are the same object.
                if (isPay) {
                    onPayFinish(mPayParams);
                } else {
                    // A replayed purchase with no saved order file passes null here, so it is
                    // consumed without any inventory callback.
                    if (payParams != null) {
                        PayManager.getInstance().onGotInventoryFinish(payParams);
                    }
                }

                // The saved order file name is built from the payload; a null payload gives the
                // name "payparams_null".
                removePayParamsPref(developerPayload);
                // Cleared on both the payment and the replay path.
                mPayParams = null;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                /**
                 * 记录错误码
                 */
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Log.i(TAG, "consumePurchase错误码：" + iapApiException.getStatus().getStatusCode());
                }
                mPayParams = null;
            }
        });
    }

    /**
     * Asks the AppGallery update client for a newer version; an update dialog appears only when
     * the callback intent carries an ApkUpgradeInfo, and the other callbacks only log.
     */
    public void checkUpdate(final Activity activity) {
        Log.i(TAG, "检查游戏更新 | checkUpdate");
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    //获取新版本状态
                    int status = intent.getIntExtra("status", DEFAULT_VALUE);
                    //错误码
                    int rtnCode = intent.getIntExtra("failcause", DEFAULT_VALUE);
                    //错误信息
                    String rtnMessage = intent.getStringExtra("failreason");
                    //获取新版本详细信息
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        Log.i(TAG, "checkupdate success");
                        // false shows the update dialog as optional rather than forced.
                        checkUpdatePop((ApkUpgradeInfo)info, activity, false);
                    }
                    Log.i(TAG, "onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
                Log.i(TAG, "AppGallery is not installed");
            }

            @Override
            public void onMarketStoreError(int i) {
                Log.i(TAG, "checkupdate failed, onMarketStoreError, status: " + i);
            }

            @Override
            public void onUpdateStoreError(int i) {
                Log.i(TAG, "checkupdate failed, onUpdateStoreError, status: " + i);
            }
        });
    }

    /**
     * Shows the update dialog for the given upgrade info; forceUpdate is passed through unchanged.
     */
    public void checkUpdatePop(final ApkUpgradeInfo info, final Activity activity, boolean forceUpdate) {
        JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, info, forceUpdate);
        Log.i(TAG, "checkUpdatePop success");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public boolean init(final Activity activity) {
        if (!initFeeInfo(activity)) return false;
        initLoginDialog(activity);
        initInfoDialog(activity);
        JosAppsClient client = JosApps.getJosAppsClient(activity, null);
        // Initialises the JOS apps client before any game service calls below.
        client.init();

        Log.i(TAG, "初始化成功 | init success");
        // 检查游戏更新
        checkUpdate(activity);

        // Each successful connection runs huaweiLogin, including reconnects started later by
        // showFloatWindow and onPause, so a reconnect also repeats sign-in.
        apiClient  = new HuaweiApiClient.Builder(activity)
                .addApi(HuaweiGame.GAME_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected () {
                        huaweiLogin(activity);
                    }

                    @Override
                    //连接断开时调用
                    public void onConnectionSuspended(int i) {

                    }
                }).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    //连接失败时调用
                    public void onConnectionFailed(ConnectionResult connectionResult) {

                    }
                }).build();
        //与华为移动服务建立连接
        apiClient.connect(activity);
        PayManager.getInstance().setSecondPay(2);  // 支付失败/取消的情况下, 是否允许续关
        // When a payment fails or is cancelled, this callback starts a second attempt with a fresh
        // PayParams copying context, id, price, description and userdata, with payTimes set to 2.
        PayManager.getInstance().setPaySecondCallback(new PayManager.SecondPayCallback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)    // API 11: Android 3.0
            public void onPay(PayParams originPayParams) {
                // The retry runs only when the fee config still lists this id and price; otherwise
                // nothing happens and no result is reported.
                if (mFeeInfo.getFeeItem(originPayParams.getPayId(), originPayParams.getPayPrice()) != null) {
                    PayParams payParams = new PayParams();
                    payParams.setContext(originPayParams.getContext());
                    payParams.setPayId(originPayParams.getPayId());
                    payParams.setPayPrice(originPayParams.getPayPrice());
                    payParams.setPayDesc(originPayParams.getPayDesc());
                    payParams.setPayTimes(2);
                    payParams.setUserdata(originPayParams.getUserdata());
                    payParams.setPayAgent(HuaweiAgent.this);
                    // The retry goes through pay, so the init check and the 2000 ms throttle apply
                    // to it too.
                    pay(activity, payParams);
                }
            }
        });
        // Config values are read only after the connection has been started; they replace the
        // field defaults, and appKey becomes the signature verification key.
        COMPANY = mFeeInfo.getCompany();
        APP_ID = mFeeInfo.getAppId();
        MerchantId = mFeeInfo.getValue("merchantId");
        // A missing "login" entry leaves isNeedLoginDialog false, because the null check runs
        // before equalsIgnoreCase.
        isNeedLoginDialog = mFeeInfo.getValue("login") != null && mFeeInfo.getValue("login").equalsIgnoreCase("1");// true 需要;false 不需要
        PAY_RSA_PUBLIC = mFeeInfo.getAppKey();
        // Signals completion to the base class before init reports success.
        onInitFinish();
        return true;
    }

    /**
     * 获取可消耗型商品的已购列表
     */
    private void getPurchases(final Activity activity) {
        Log.i(TAG, "getPurchases start");
        GetPurchaseReq req = new GetPurchaseReq();
        //获取商品类型为可消耗型
        req.priceType = 0;
        Task<GetPurchasesResult> task = Iap.getIapClient(activity).getPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<GetPurchasesResult>() {
            @Override
            public void onSuccess(GetPurchasesResult getPurchasesResult) {
                // Obtain the execution result.
                if (getPurchasesResult != null) {
                    Log.i(TAG, "getPurchases getItemList:" + getPurchasesResult.getItemList().toString());
                    if (getPurchasesResult.getInAppPurchaseDataList() != null) {
                        Log.i(TAG, "getPurchases getInAppPurchaseDataList:" + getPurchasesResult.getInAppPurchaseDataList().toString());
                        for (int j = 0; j < getPurchasesResult.getInAppPurchaseDataList().size(); j++) {
                            /**
                             * 已购列表作为发货补发的依据
                             */
                            String inAppPurchaseData = getPurchasesResult.getInAppPurchaseDataList().get(j);
                            Log.i(TAG, "getPurchases dataJson:" +inAppPurchaseData);
                            List<String> signatureList = getPurchasesResult.getInAppSignature();
                            // Signatures are paired with purchase data by index; for example, with
                            // 3 data entries and 2 signatures, the third entry gets null, fails
                            // verification and is skipped.
                            String inAppSignature = (signatureList != null && j < signatureList.size()) ? signatureList.get(j) : null;
                            // Entries with a bad or missing signature are neither consumed nor
                            // delivered.
                            if (!verifyPurchaseSignature(inAppPurchaseData, inAppSignature)) {
                                Log.e(TAG, "getPurchases signature verify failed");
                                continue;
                            }
                            JSONObject jsonObject = null;
                            String developerPayload = null;
                            String purchaseToken = null;
                            PayParams payParams = null;
                            try {
                                jsonObject = new JSONObject(inAppPurchaseData);
                                developerPayload = jsonObject.getString("developerPayload");
                                purchaseToken = jsonObject.getString("purchaseToken");
                                // The payload is the key under which getBuyIntent saved the order,
                                // so this recovers the original PayParams if the file still
                                // exists.
                                payParams = getPayParamsPref(developerPayload);
                                if (payParams != null) {
                                    // 相当于正常支付
                                    Log.i(TAG, "发放对应商品");
                                    payParams.setPayResult(0);
                                    payParams.setReasonCode("" + getPurchasesResult.getReturnCode());
                                    consumePurchase(purchaseToken, developerPayload, activity, payParams, false);
                                } else {
                                    // With no saved order, the purchase is still consumed, which
                                    // frees the product for purchase again without delivering
                                    // anything.
                                    consumePurchase(purchaseToken, developerPayload, activity, payParams, false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Log.i(TAG, "getPurchases faile code:" + iapApiException.getStatus().getStatusCode());
                }
            }
        });
    }

    /**
     * Builds the blocking login prompt; its only button restarts the sign-in flow, and
     * setCancelable(false) stops back-press dismissal.
     */
    private void initLoginDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("尚未登陆，请登录");
        builder.setNegativeButton("登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                huaweiLogin(activity);
                dialog.dismiss();
            }
        });
        loginDialog = builder.create();
        loginDialog.setCancelable(false);
    }

    /**
     * Builds the real-name certification notice, shown when the player is uncertified and HMS is
     * older than 3.0.3.
     */
    private void initInfoDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("为确保游戏服务正常，请到“华为帐号-个人信息-实名认证”页面进行实名认证。");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        infoDialog = builder.create();
        infoDialog.setCancelable(false);
    }

    /************************************************* LOGIN BEGIN ******************************************/
    private void silentSignInNewWay(final Activity activity) {
        HuaweiIdSignInOptions options = new HuaweiIdSignInOptions
                .Builder(HuaweiIdSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .build();
        Task<SignInHuaweiId> task = HuaweiIdSignIn.getClient(activity, options).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<SignInHuaweiId>() {
            @Override
            public void onSuccess(SignInHuaweiId signInHuaweiId) {
                //登录成功
                getPurchases(activity);
                Log.i(TAG, "silent sign in success, user info: " + signInHuaweiId.toString());
                currentPlayerInfoAndCheckLogin(activity, signInHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e(TAG, "silent sign in fail, status: " + ((ApiException) e).getStatusCode());
                }
                signInNewWay(activity);
            }
        });
    }

    /**
     * Launches the interactive sign-in screen; its result reaches handleSignInResult through
     * onActivityResult with REQ_SIGN_IN.
     */
    private void signInNewWay(Activity activity) {
        HuaweiIdSignInOptions options = new HuaweiIdSignInOptions
                .Builder(HuaweiIdSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .build();
        Intent intent = HuaweiIdSignIn.getClient(activity, options).getSignInIntent();
        activity.startActivityForResult(intent, REQ_SIGN_IN);
    }

    /**
     * 拿到玩家信息 并开始验签校验
     */
    private void currentPlayerInfoAndCheckLogin(final Activity activity, SignInHuaweiId signInHuaweiId) {
        Task<Player> task = Games.getPlayersClient(activity, signInHuaweiId).getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.i(TAG, "getPlayerInfo Success, player info: " + player.toString());
                checkLogin(player, activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e(TAG, "getPlayerInfo failed, status: " + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    /**
     * 将player中关键信息传给服务器进行签名校验
     */
    private void checkLogin(final Player player, final Activity activity) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String url = "https://login.example/hwLoginAuth/v3?" +
                        "ts=" + player.getSignTs() +
                        "&playerId=" + player.getPlayerId() +
                        "&playerSSign=" + Base64.encode(player.getPlayerSign().getBytes()) +       // the server expects the base64-encoded sign
                        "&playerLevel=" + player.getLevelInfo().getCurrentLevel().getLevelNumber() +
                        "&appid=" + Utils.get_appid();
                // The network call runs in doInBackground, off the main thread.
                String loginResult = HttpUtil.get(url);
                Log.e(TAG, "loginResult------" + loginResult);
                return loginResult;
            }

            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            protected void onPostExecute(String loginResult) {
                super.onPostExecute(loginResult);
                try {
                    // A response that is not valid JSON lands in the catch below and changes no
                    // state.
                    JSONObject json = new JSONObject(loginResult);
                    // optInt yields 0 when rtnCode is absent or not numeric, and this check treats
                    // that the same as an explicit 0.
                    int rtnCode = json.optInt("rtnCode");
                    if (rtnCode == 0) {
                        // The flag must be set before showFloatWindow, which returns at once while
                        // isLogined is false.
                        isLogined = true;
                        loginDialog.dismiss();
                        showFloatWindow(activity);
                        // Resumes an action queued before login, such as a pending purchase, then
                        // clears it so it runs only once.
                        if (mOnLoginCallback != null) {
                            mOnLoginCallback.onLoginSuccess();
                            mOnLoginCallback = null;
                        }
                        Log.e(TAG, "onPostExecute onSuccess" + isLogined);
                        // The HMS version decides how an uncertified player is handled: open the
                        // certification page on 3.0.3 or later, show infoDialog otherwise.
                        boolean isHMS3_0_3 = checkHMSVersion303(activity);
                        if (isHMS3_0_3) {
                            Log.d(TAG, "HMS Version > = 3.0.3");
                        } else {
                            Log.d(TAG, "HMS Version < 3.0.3");
                        }
                        getCertificateInfo303(isHMS3_0_3);
                    } else {
                        Log.e(TAG, "sign in failed");
                        // A rejected login keeps the player unlogged; the dialog appears only when
                        // the config requires login.
                        if (isNeedLoginDialog) {
                            isLogined = false;
                            loginDialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        task.execute();
    }

    /**
     * 查询玩家实名认证状态
     */
    private void getCertificateInfo303(final boolean isHMS3_0_3) {
        ConnectClientSupport.get().connect(mActivity, new ConnectClientSupport.IConnectCallBack() {
            @Override
            public void onResult(HuaweiApiClient client) {
                if (client != null) {
                    /**
                     *
                     * 游戏可根据状态值分别对待对应用户, 以确保游戏服务正常。
                     *
                     * */
                    HuaweiGame.HuaweiGameApi
                            .getPlayerCertificationInfo(client)
                            .setResultCallback(new ResultCallback<PlayerCertificationInfo>() {
                                @Override
                                public void onResult(PlayerCertificationInfo playerCertificationInfo) {
                                    // A null result or status is handled like a non-zero status
                                    // code: logged and otherwise ignored.
                                    if (playerCertificationInfo == null || playerCertificationInfo.getStatus() == null) {
                                        Log.d(TAG, "实名认证查询失败，暂不处理");
                                    } else if (playerCertificationInfo.getStatus().getStatusCode() == 0) {   //getStatus中返回码等于0才代表成功
                                        // Only the uncertified value (-1) leads to action; minors
                                        // (0) and adults (1) are only logged.
                                        if (playerCertificationInfo.hasAdault() == -1) {//该返回值为-1代表未实名认证
                                            if (isHMS3_0_3) {
                                                Log.d(TAG, "用户未实名认证，拉起实名认证页面");
                                                getCertificateIntent();
                                            } else {
                                                Log.d(TAG, "用户未实名认证，弹出提示");
                                                infoDialog.show();
                                            }
                                        }
                                        if (playerCertificationInfo.hasAdault() == 0) {
                                            Log.d(TAG, "用户已实名认证，未成年人用户");
                                        }

                                        if (playerCertificationInfo.hasAdault() == 1) {
                                            Log.d(TAG, "用户已实名认证，成年人用户");
                                        }
                                    } else {
                                        Log.d(TAG, "实名认证查询失败，暂不处理");
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 拉起实名认证页面
     */
    private void getCertificateIntent() {
        ConnectClientSupport.get().connect(mActivity, new ConnectClientSupport.IConnectCallBack() {
            @Override
            public void onResult(HuaweiApiClient client) {
                if (client != null) {
                    HuaweiGame.HuaweiGameApi
                            .getPlayerCertificationIntent(client)
                            .setResultCallback(new ResultCallback<CertificateIntentResult>() {
                                @Override
                                public void onResult(CertificateIntentResult certificateIntentResult) {
                                    if (certificateIntentResult == null || certificateIntentResult.getStatus() == null) {
                                        Log.e(TAG, "拉起实名认证页面失败，CertificateIntentResult is null");
                                    } else {
                                        int rstCode = certificateIntentResult.getStatus().getStatusCode();
                                        if (rstCode == 0) {  // 正常返回数据
                                            // 直接启动返回的Intent
                                            Intent intent = certificateIntentResult.getCertificationIntent();
                                            if (intent != null) {
                                                mActivity.startActivity(intent);
                                            }
                                        } else {
                                            Log.e(TAG, "拉起实名认证页面失败，rstCode：" + rstCode);
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Single entry point for login from init, loginDialog and the payment path; it always tries
     * the silent sign-in first.
     */
    private void huaweiLogin(Activity activity) {
        Log.i(TAG, "game login: begin");
        silentSignInNewWay(activity);
    }
    /************************************************* LOGIN END ******************************************/

    private void setOnLoginCallback(OnLoginCallback callback) {
        mOnLoginCallback = callback;
    }

    /**
     * Checks IAP availability before buying. On success, a listed product is bought directly when
     * logged in, or queued behind a login otherwise. On failure, the order is reported as failed
     * and, for code 60050, the sign-in resolution is launched.
     */
    private void isBillingSupportedAndPay(final Activity activity, final PayParams payParams) {
        Task<IsBillingSupportedResult> task = Iap.getIapClient(activity).isBillingSupported();
        task.addOnSuccessListener(new OnSuccessListener<IsBillingSupportedResult>() {
            @Override
            public void onSuccess(IsBillingSupportedResult isBillingSupportedResult) {
                //执行回调
                if (isBillingSupportedResult != null) {
                    Log.i(TAG, "isBillingSupportedAndPay: " + isBillingSupportedResult.getReturnCode());

                    // An unlisted id and price pair ends here with no onPayFinish call.
                    if (mFeeInfo.getFeeItem(payParams.getPayId(), payParams.getPayPrice()) != null) {
                        if (!isLogined) {
                            setOnLoginCallback(new OnLoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    // The resumed purchase calls pay again, so it passes the
                                    // throttle only if login finished 2000 ms or more after the
                                    // first call; for example, time 10000 with login done at 11200
                                    // gives elapsed 1200, and the purchase is dropped.
                                    pay(activity, payParams);
                                }
                            });
                            huaweiLogin(activity);
                        } else {
                            huaweiPay(activity, payParams);
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only IapApiException failures report a result; any other exception type leaves
                // the order without a callback.
                if (e instanceof IapApiException) {
                    Status status = ((IapApiException) e).getStatus();
                    Log.i(TAG, "isBillingSupported OnFailureListener，statusCode：" + status.getStatusCode());
                    payParams.setPayResult(1);
                    payParams.setReason("支付失败");
                    payParams.setReasonCode("" + status.getStatusCode());
                    // The failure is reported before the sign-in resolution is launched, so the
                    // resolution's result does not resume this order.
                    onPayFinish(payParams);
                    if (status.getStatusCode() == 60050) {
                        Log.i(TAG, "未登录");
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(activity, REQ_CODE_NOT_LOGIN);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    } else if (status.getStatusCode() == 60054) {
                        Log.i(TAG, "当前服务地不支持IAP");
                    }
                }
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void pay(final Activity activity, final PayParams payParams) {
        if (!isInited()) {
            payParams.setPayResult(-2);
            onPayFinish(payParams);
            return;
        }

        // Throttle. A call within 2000 ms of the last accepted call returns with no callback at
        // all. For example, with time = 10000 a call at 11500 gives elapsed = 1500 and is dropped.
        // Because time starts at 0, the first call always passes.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 2000) {
            // duplicate clicks in intervals of < 2s will be ignore
            return;
        }
        // The timestamp moves only for accepted calls, so dropped calls do not extend the 2000 ms
        // window.
        time = System.currentTimeMillis();
        isBillingSupportedAndPay(activity, payParams);
    }

    /**
     * 只查询可消耗型商品的不能再购列表
     */
    private void getPurchaseHistory(final Activity activity) {
        GetPurchaseReq req = new GetPurchaseReq();
        req.priceType = 0;  //  priceType为0，只查询可消耗型商品的不能再购列表；priceType为1，只查询非消耗型商品的不能再购列表
        //只查询可消耗型商品的不能再购列表
        Task<GetPurchasesResult> task = Iap.getIapClient(activity).getPurchaseHistory(req);
        task.addOnSuccessListener(new OnSuccessListener<GetPurchasesResult>() {
            @Override
            public void onSuccess(GetPurchasesResult getPurchaseHistoryResult) {
                // Obtain the execution result.
                if (getPurchaseHistoryResult != null) {
                    Log.i(TAG, "getPurchaseHistory code " + getPurchaseHistoryResult.getReturnCode());
                    Log.i(TAG, "getPurchaseHistory list " + getPurchaseHistoryResult.getItemList().toString());
                    //对应购买详情
                    if (getPurchaseHistoryResult.getInAppPurchaseDataList() != null) {
                        Log.i(TAG, "getPurchaseHistory getInAppPurchaseDataList " + getPurchaseHistoryResult.getInAppPurchaseDataList().toString());
                    }
                    if (getPurchaseHistoryResult.getPlacedInappPurchaseDataList() != null) {
                        Log.i(TAG, "getPurchaseHistory getPlacedInappPurchaseDataList " + getPurchaseHistoryResult.getPlacedInappPurchaseDataList().toString());
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Log.i(TAG, "getPurchaseHistory错误码：" + iapApiException.getStatus().getStatusCode());
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void huaweiPay(final Activity activity, final PayParams payParams) {
        getBuyIntent(activity, payParams);
    }

    /**
     * 获取购买Intent并拉起华为支付页面
     */
    private void getBuyIntent(final Activity activity, final PayParams payParams) {
        GetBuyIntentReq req = new GetBuyIntentReq();
        req.priceType = 0;//可消耗型商品
        //注意，该productId字段是CP自己定义的商品ID，并非华为的商品G号
        req.productId = payParams.getPayCode();
        //每次生成不同的developerPayload，补单时据此查找保存的支付参数
        req.developerPayload = String.valueOf(System.currentTimeMillis()) + Math.random() * 1000;
        // The order is written synchronously before the request, so a purchase completed after the
        // app is killed can still be matched by payload in getPurchases.
        setPayParamsPref(req.developerPayload, payParams);
        Task<GetBuyIntentResult> task = Iap.getIapClient(activity).getBuyIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<GetBuyIntentResult>() {
            @Override
            public void onSuccess(GetBuyIntentResult result) {

                if (result != null) {
                    Status status = result.getStatus();
                    Log.i(TAG, "getBuyIntent" + status.getStatusCode() + " " + status.getStatusMessage());
                    try {
                        // mPayParams is set only after the intent arrives, just before the
                        // purchase screen opens; a failed request leaves it unchanged.
                        mPayParams = payParams;
                        status.startResolutionForResult(activity, REQ_CODE_GO_PAY);
                        // 支付结果在 onActivityResult 中处理
                    } catch (IntentSender.SendIntentException exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // None of these failure branches calls onPayFinish, and the saved order file
                    // written above stays on disk.
                    if (status.getStatusCode() == 60050) {
                        Log.i(TAG, "未登录");
                        if (status.hasResolution()) {

                            try {
                                status.startResolutionForResult(activity, REQ_CODE_NOT_LOGIN);
                            } catch (IntentSender.SendIntentException exp) {

                            }
                        }
                    } else if (status.getStatusCode() == 60051) {
                        Log.i(TAG, "已拥有该商品");

                    } else if (status.getStatusCode() == 60055) {
                        Log.i(TAG, "拉起华为支付协议页面");
                        if (status.hasResolution()) {
                            try {
                                // Opens the payment agreement page; its result is ignored in
                                // onActivityResult, so the user must start the purchase again.
                                status.startResolutionForResult(activity, REQ_CODE_PAY_AGREEMENT);
                            } catch (IntentSender.SendIntentException exp) {

                            }
                        }

                    } else {
                        Log.i(TAG, "getBuyIntent错误码：" + status.getStatusCode());
                    }
                }
            }
        });
    }

    /**
     * Verifies a SHA256withRSA signature over the UTF-8 bytes of the purchase JSON using the
     * Base64 X.509 key in PAY_RSA_PUBLIC. Empty input, a bad key, bad Base64 or any other
     * exception all yield false.
     */
    private boolean verifyPurchaseSignature(String content, String sign) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(PAY_RSA_PUBLIC)) {
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = android.util.Base64.decode(PAY_RSA_PUBLIC, android.util.Base64.DEFAULT);
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(publicKey);
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(android.util.Base64.decode(sign, android.util.Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "verify purchase signature error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Formats an amount in hundredths as a two-decimal string: 5 gives "0.05", 42 gives "0.42" and
     * 1234 gives 12, 3, 4, that is "12.34"; zero or negative gives "0".
     */
    private String getPrice(int price) {
        if (price > 0 && price < 10) {
            return "0.0" + price;
        } else if (price >= 10 && price < 100) {
            return ("0." + price);
        } else if (price >= 100) {
            String str1 = (price / 100) + "";
            String str2 = ((price / 10) % 10) + "";
            String str3 = (price % 10) + "";
            return (str1 + "." + str2 + str3);
        }
        return "0";
    }

    /**
     * Builds a JSON string of userdata, project id and app id; the bytes come from the default
     * charset and are decoded as UTF-8, and null is returned only if that decode throws.
     */
    private String getExtReserved(PayParams payParams) {
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("userdata", payParams.getUserdata());
        reqMap.put("prjid", Utils.get_prjid());
        reqMap.put("appid", Utils.get_appid());

        String extReserved = null;
        try {
            extReserved = new String(new JSONObject(reqMap).toString().getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return extReserved;
    }

    /**
     * Stores each PayParams field as a string in its own preferences file "payparams_<requestID>";
     * commit writes synchronously, so the file exists before the purchase screen opens.
     */
    private void setPayParamsPref(String requestID, PayParams payParams) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences("payparams_" + requestID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (Map.Entry<String, String> entry : PayParams.PayParams2HashMap(payParams).entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * Clears the order's preferences, then deletes the backing XML file under
     * /data/data/<package>/shared_prefs, so finished orders leave no file behind.
     */
    private void removePayParamsPref(String requestID) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences("payparams_" + requestID, Context.MODE_PRIVATE);
        mSharedPreferences.edit().clear().commit();
        //删除/data/data/com.package/shared_prefs目录下的xx.xml文件
        File file = new File("/data/data/"
                + mActivity.getPackageName()
                + "/shared_prefs", "payparams_" + requestID + ".xml");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Rebuilds a saved order from its preferences file; an empty or unknown file yields null,
     * which callers treat as no saved order.
     */
    private PayParams getPayParamsPref(String requestID) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences("payparams_" + requestID,
                Context.MODE_PRIVATE);
        Map<String, ?> entries = mSharedPreferences.getAll();

        // The raw copy assumes every value is a String, which holds for files written by
        // setPayParamsPref with putString.
        HashMap<String, String> reqMap = new HashMap(entries);
        if (reqMap.size() > 0) {
            return new PayParams(reqMap);
        }
        return null;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        showFloatWindow(activity);
    }

    /**
     * 展示盒子悬浮窗
     * 调用连接方法->连接成功回调->判断连接是否成功->操作盒子悬浮窗。
     */
    private void showFloatWindow(final Activity activity) {
        if (!isLogined) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (apiClient == null) {
                    return;
                }
                if (apiClient.isConnected()) {
                    HuaweiGame.HuaweiGameApi
                            .showFloatWindow(apiClient, activity)
                            .setResultCallback(new ResultCallback<ShowFloatWindowResult>() {
                                @Override
                                public void onResult(ShowFloatWindowResult showFloatWindowResult) {
                                    showFloatWindowResult.getStatus().getStatusCode();
                                }
                            });
                } else {
                    apiClient.connect(activity);
                }
            }
        });
    }

    @Override
    public void onPause(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (apiClient == null) {
                    return;
                }
                if (apiClient.isConnected()) {
                    HuaweiGame.HuaweiGameApi
                            .hideFloatWindow(apiClient, activity);
                } else {
                    apiClient.connect(activity);
                }
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (apiClient != null) {
                    apiClient.disconnect();
                }
            }
        });
    }

    /**************************** 验证版本 ****************************/
    /**
     * 验证HMS版本号是否达到3.0.3及以上
     */
    private boolean checkHMSVersion303(Context context) {
        String version303 = "3.0.3";
        boolean isEnough303 = false;
        Log.d(TAG, "------- check HMS version -------");
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(pkgInfo == null) {
            Log.d(TAG, "have no HMS");
            return isEnough303;
        }
        Log.d(TAG, "HMS versionCode:" + pkgInfo.versionCode);
        Log.d(TAG, "HMS versionName:" + pkgInfo.versionName);
        isEnough303 = compareVersions(version303, pkgInfo.versionName);
        if (isEnough303) {
            isEnough303 = false;
        } else {
            isEnough303 = true;
        }
        return isEnough303;
     }

    /**
     * version1高，返回true
     * version1低，返回false
     * version1==version2, 返回false
     * 版本号字符串：比如：9.1.5.2
     */
    private boolean compareVersions(String version1, String version2) {
        // An empty string on either side returns false without splitting.
        if (TextUtils.equals(version1, "") || TextUtils.equals(version2, "")) {
            return false;
        }
        String[] version1Arry = version1.split("\\.");
        String[] version2Arry = version2.split("\\.");
        if(version1Arry.length == version2Arry.length) {
            for(int i = 0; i < version1Arry.length; i++) {
                if(Integer.parseInt(version1Arry[i]) > Integer.parseInt(version2Arry[i])) {
                    return true;
                } else if(Integer.parseInt(version1Arry[i]) < Integer.parseInt(version2Arry[i])) {
                    return false;
                } else if(Integer.parseInt(version1Arry[i]) == Integer.parseInt(version2Arry[i])) {
                    continue;
                }
            }
            return false;
        } else if (version1Arry.length > version2Arry.length){
            for(int i = 0; i < version2Arry.length; i++) {
                if(Integer.parseInt(version1Arry[i]) > Integer.parseInt(version2Arry[i])) {
                    return true;
                } else if(Integer.parseInt(version1Arry[i]) < Integer.parseInt(version2Arry[i])) {
                    return false;
                } else if(Integer.parseInt(version1Arry[i]) == Integer.parseInt(version2Arry[i])){
                    if (i == version2Arry.length - 1) {
                        // All shared segments are equal, so only version1's trailing segments can
                        // make the result true. For example, ("3.0.3", "3") gives true.
                        for (i++; i < version1Arry.length; i++) {
                            if (Integer.parseInt(version1Arry[i]) != 0) {
                                return true;
                            }
                            if (i == version1Arry.length - 1) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        continue;
                    }
                }
            }
        } else {
            for(int i = 0; i < version1Arry.length; i++) {
                if(Integer.parseInt(version1Arry[i]) > Integer.parseInt(version2Arry[i])) {
                    return true;
                } else if(Integer.parseInt(version1Arry[i]) < Integer.parseInt(version2Arry[i])) {
                    return false;
                } else if(Integer.parseInt(version1Arry[i]) == Integer.parseInt(version2Arry[i])){
                    // A single-segment version1 that matches ends the loop and falls through to
                    // the final false.
                    if (version1Arry.length == 1) {
                        continue;
                    }
                    if (i == version1Arry.length - 1) {
                        return false;
                    } else {
                        continue;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Single-method callback that checkLogin runs once after a successful server login.
     */
    public interface OnLoginCallback {
        void onLoginSuccess();
    }

    @Override
    public String getFeeInfoFileName() {
        return PAYFILE;
    }

    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }

    @Override
    public int getPayType() {
        return PAYTYPE;
    }

    @Override
    public String getMarketPackage() {
        // Package name reported to the base class as this channel's market app.
        return "com.huawei.gamebox";
    }
}
