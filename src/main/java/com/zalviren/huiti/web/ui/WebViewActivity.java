/*
 * Shows a web page in a WebView and connects it to native features. The page posts messages
 * through the JavaScript interface named "htjs" to an inner Handler, which opens payment dialogs,
 * share sheets, chat, the cart or login, or closes the screen. Payments first ask the server for
 * pay data (task_pay or subscribe endpoints), then call Alipay's PayTask on a background thread or
 * send a WeChat PayReq. WeChat results return as a WechatPayEvent over EventBus (registered in
 * init, unregistered in onDestroy) and are handled only after actionWechatPay has set its flag.
 * Each loaded address is registered in MainApplication.webActivities, so opening the same address
 * again finishes the earlier screen.
 */
package com.zalviren.huiti.web.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.base.MainApplication;
import com.zalviren.huiti.helper.ActivityHelper;
import com.zalviren.huiti.helper.ShareBean;
import com.zalviren.huiti.helper.ShareHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.bean.ChatBeanH5;
import com.zalviren.huiti.module.chat.ui.AppChatActivity;
import com.zalviren.huiti.module.home.ui.IntoTrainActivity;
import com.zalviren.huiti.module.login.LoginActivity;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.pay.PayHelper;
import com.zalviren.huiti.pay.PayListener;
import com.zalviren.huiti.pay.PayResult;
import com.zalviren.huiti.pay.event.WechatPayEvent;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.web.inteface.JavaScriptInterface;
import com.zalviren.huiti.web.manager.MyChromeClient;
import com.zalviren.huiti.web.manager.WebViewClientUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends AppBaseActivity implements WebViewClientUtil.WebClientLoadListener, PayListener, MyChromeClient.ProgressChangedListener, MyChromeClient.ReceivedTitleListener {

    /**
     * Message codes in msg.what that JsInterfaceHandler.handleMessage switches on. Each constant
     * has a distinct value, so every message reaches exactly one case; SHARE and GO_HOME_USER have
     * no case and are dropped.
     */
    public final static int GO_CART = 0x7fe;//到购物车页面
    public final static int SHARE = 0x3fe;//需要分享
    public final static int PAY = 0x2fe;//支付
    public final static int BACK = 0x1fe;//返回
    public final static int LOGIN = 0x4fe;//登录
    public final static int GO_HOME_USER = 0x5fe;//跳到别人的主页
    public final static int CHAT = 0x8fe;//聊天
    public static final int PAY_ORDER = 0x6fe;//订单支付
    /**
     * Intent extra key that carries the page address from startActivity to initWebView.
     */
    private static final String KEY_WEBURL = "KEY_WEBURL";
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.refresh_tv)
    TextView refreshTv;
    @BindView(R.id.refreshLayout)
    LinearLayout refreshLayout;
    @BindView(R.id.prograssBar)
    ProgressBar prograssBar;
    @BindView(R.id.webView)
    WebView webView;
    //以下是上传文件
    public static final int FILE_CHOOSER_RESULT_CODE = 1;
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and its
     * handleMessage runs there. It is handed to the JavaScriptInterface that the page calls, and
     * doubles as the PayListener because both constructor arguments are this activity.
     */
    private Handler jsInterfaceHandler = new JsInterfaceHandler(this, this);
    /**
     * Address read from the intent in initWebView. It is the key in MainApplication.webActivities
     * and is reloaded by the refresh button.
     */
    private String url;//网页的地址
    private MyChromeClient myChromeClient;
    /**
     * payType and orderId are recorded by payStart; aLiPay passes orderId on to payStart.
     */
    private String payType;
    private String orderId;
    /**
     * Set by actionWechatPay() just before a WeChat request goes out. onEventMainThread ignores
     * WechatPayEvents while it is false, so a screen that never started a WeChat payment does not
     * react to another screen's payment result.
     */
    private boolean actionWechatPay;//微信支付


    /**
     * A null context does nothing. FLAG_ACTIVITY_NEW_TASK lets callers that are not activities,
     * such as the network callback in balancePay, start this screen.
     */
    public static void startActivity(Context context, String url) {
        if (null != context) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_WEBURL, url);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration must come before any WeChat payment starts, otherwise the WechatPayEvent
        // for it would not be delivered here.
        EventBus.getDefault().register(this);
        initWebView();

    }

    /**
     * Sets one cookie, "key=" followed by the current user token, for the given address. The log
     * lines record only cookie lengths, not the values. Any exception is caught and logged, so a
     * failure leaves the WebView without the cookie but does not crash.
     */
    private void syncCookie(Context context, String url) {
        try {
            // CookieSyncManager must exist before CookieManager is used on older Android versions.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Clears every stored cookie for all sites, so after this the only cookie present is
            // the token cookie set below.
            cookieManager.removeAllCookie();

            String oldCookie = cookieManager.getCookie(url);
            if (null != oldCookie) {
                LogCatUtil.d("Alex: webView.syncCookieOutter.oldCookie", "length=" + oldCookie.length());
            }

            cookieManager.setCookie(url, "key=" + UserHelper.getCurrentToken());

            String newestCookie = cookieManager.getCookie(url);
            if (null != newestCookie) {
                LogCatUtil.d("Alex: webView.syncCookie.newCookie", "length=" + newestCookie.length());
            }
        } catch (Exception e) {
            LogCatUtil.e("Alex: webView.syncCookie failed", e.toString());
        }
    }

    /*
     * 初始WebView相关
     * */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // initWebView is also called again after a successful WeChat or subscription Alipay
        // payment. Each call reapplies these settings, installs new clients and the bridge,
        // rereads the address and reloads it.
        webView.getSettings().setJavaScriptEnabled(true);// 设置 JavaScript enabled
        // Pages reach native code only through this bridge object named "htjs". It forwards
        // requests into jsInterfaceHandler as messages.
        webView.addJavascriptInterface(new JavaScriptInterface(jsInterfaceHandler), "htjs");
        webView.setWebViewClient(new WebViewClientUtil(this, this));
        webView.getSettings().setLoadWithOverviewMode(true);
        // Pages are always fetched from the network, so a reload after payment shows fresh order
        // state instead of a cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);

        // This activity serves as context, progress listener and title listener. The client also
        // holds the pending file-upload callbacks that onActivityResult completes.
        myChromeClient = new MyChromeClient(this, this, this);
        webView.setWebChromeClient(myChromeClient);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, https pages may not load http sub-resources. Earlier versions keep
            // the WebView default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The extra must be present: loadUrl calls url.startsWith, which needs a non-null value.
        url = getIntent().getStringExtra(KEY_WEBURL);

        loadUrl();
    }

    private void loadUrl() {
        // Keeps one registered screen per address. If a different instance already shows this
        // address, it is finished and its entry removed before this one is added. Reloading in the
        // same instance, as after payment, skips the finish because the stored entry is this.
        if (MainApplication.webActivities.containsKey(url) && MainApplication.webActivities.get(url) != this) {
            MainApplication.webActivities.get(url).finish();
            MainApplication.removeActivity(url);
        }
        MainApplication.addActivity(url, this);

        if (url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("http://" + url);
        }
        LogCatUtil.e("alex", "网页请求地址：" + url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the registry entry for this address so the map no longer points at a destroyed
        // screen.
        if (MainApplication.webActivities.containsKey(url)) {
            MainApplication.removeActivity(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result is null when the chooser was cancelled, failed, or returned no intent; both
        // branches below pass that outcome on to the waiting callback.
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
        switch (requestCode) {
            // Request code for the older single-file callback. It receives the chosen Uri or null.
            case FILE_CHOOSER_RESULT_CODE:
                if (null == myChromeClient.getmUploadMessage())
                    return;

                myChromeClient.getmUploadMessage().onReceiveValue(result);
                myChromeClient.setmUploadMessage(null);
                break;
            // Request code for the Android 5+ callback. It takes an array, so a cancelled choice
            // is sent as an empty array instead of null. The stored callback is cleared afterwards
            // so the next chooser request starts fresh.
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                if (null == myChromeClient.getmUploadMessageForAndroid5())
                    return;

                if (null != result) {
                    myChromeClient.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
                } else {
                    myChromeClient.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{});
                }
                myChromeClient.setmUploadMessageForAndroid5(null);
                break;
            default:
                break;
        }
    }

    /**
     * web上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history. The repeat count must be 0, so holding the
        // key does not skip several pages. When there is no history, the default behaviour closes
        // the activity.
        if ((webView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            webView.goBack();


            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Runs each request from the web page on the handler's looper. The weak reference lets a
     * message that arrives after the activity has been collected be dropped before any case runs.
     */
    private class JsInterfaceHandler extends Handler {
        private WebViewActivity context;
        private PayListener payListener;
        private WeakReference<Activity> weakRefActivity;

        public JsInterfaceHandler(WebViewActivity activity, PayListener payListener) {
            this.context = activity;
            this.payListener = payListener;
            weakRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = weakRefActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case PAY_ORDER:
                    // The payload is raw pay data from the page. A string containing "alipay_sdk"
                    // is treated as an Alipay order string; anything else is read as WeChat pay
                    // JSON.
                    final String pay_info = (String) msg.obj;
                    if (pay_info.contains("alipay_sdk")) {
                        mallAliPay(WebViewActivity.this, pay_info, payListener);
                    } else {
                        mallWeChatPay(WebViewActivity.this, pay_info, payListener);
                    }

                    break;
                case PAY:
                    // The payload must hold a comma. The part before it is the order id and the
                    // part after it is the pay type. For "123,reading", order_id is "123" and
                    // pay_type is "reading", and the chosen method goes to the subscription
                    // endpoint via getSubscribePayInfo.
                    String payInfo = (String) msg.obj;
                    final String order_id = payInfo.split(",")[0];
                    final String pay_type = payInfo.split(",")[1];

                    // The dialog returns the chosen method. Alipay and WeChat split on whether the
                    // item is a "reading" subscription; any other choice falls through to the
                    // balance path, which first asks for a password.
                    PayHelper.showPayTypeDialog(context, true, type -> {
                        if (type == PayHelper.ALI_PAY) {
                            if ("reading".equals(pay_type)) {
                                getSubscribePayInfo(1, order_id);
                            } else {
                                aLiPay(order_id, type, pay_type);
                            }
                        } else if (type == PayHelper.WECHAT_PAY) {
                            if ("reading".equals(pay_type)) {
                                getSubscribePayInfo(2, order_id);
                            } else {
                                wechatPay(order_id, order_id);
                            }
                        } else {
                            PayHelper.showBalancePayDialog(context, password -> balancePay(order_id, password));
                        }
                    });
                    break;
                case SHARE:

                    // The payload is a ShareBean prepared by the bridge. Each target in the bottom
                    // dialog dismisses the dialog and then passes that same bean to ShareHelper.
                    final ShareBean shareBean = (ShareBean) msg.obj;
                    DialogUtils.showShareBottomDialog(context, new DialogUtils.ShareBottomDialogImpl() {
                        @Override
                        public void onQQFriendShare(Dialog dialog) {
                            dialog.dismiss();
                            ShareHelper.INSTANCE.shareToQQFriend(context, shareBean);
                        }

                        @Override
                        public void onQQAreaShare(Dialog dialog) {
                            dialog.dismiss();
                            ShareHelper.INSTANCE.shareToQQArea(context, shareBean);
                        }

                        @Override
                        public void onWeChatFriendShare(Dialog dialog) {
                            dialog.dismiss();
                            ShareHelper.INSTANCE.shareToWeChatFriend(context, shareBean);
                        }

                        @Override
                        public void onWeChatAreaShare(Dialog dialog) {
                            dialog.dismiss();
                            ShareHelper.INSTANCE.shareToWeChatArea(context, shareBean);
                        }
                    });
                    break;
                case BACK:
                    context.finish();
                    break;
                case CHAT:
                    ChatBeanH5 chatBean = (ChatBeanH5) msg.obj;
                    // Chat opens only when a chat id is present and the target user is not the
                    // logged-in user. Either failure shows a toast and returns without opening the
                    // chat.
                    if (TextUtils.isEmpty(chatBean.getChat_id())) {
                        ToastUtil.showToast(context, "聊天信息不正确");
                        return;
                    } else if (UserHelper.getUserInfo().getUid().equals(chatBean.getUser_id())) {
                        ToastUtil.showToast(context, "不能和自己聊天");
                        return;
                    }

                    AppChatActivity.startActivity(context, chatBean.getUser_id(), chatBean.getChat_id(), chatBean.getUser_head(), chatBean.getUser_name());

                    break;
                case GO_CART:
                    LogCatUtil.e("sam", "跳转到购物车....");
                    context.startActivity(new Intent(context, IntoTrainActivity.class));
                    break;
                case LOGIN:
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    break;

            }
        }

        /**
         * 商城使用微信支付
         */
        public void mallWeChatPay(Activity context, String orderInfo, PayListener payListener) {
            // Reads the WeChat fields straight from the top level of the JSON, using the keys
            // appid, timestamp, prepay_id, nonce_str, mch_id and sign. It stops with a toast when
            // appid is not valid, before any API object is created.
            if (!ValidateUtils.isValidate(GsonUtils.getStringFromJSON(orderInfo, "appid"))) {
                ToastUtil.showToast(context, "支付信息不可用");
                return;
            }
            String appId = GsonUtils.getStringFromJSON(orderInfo, "appid");
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId, false);

            PayReq payReq = new PayReq();
            //应用ID
            payReq.appId = appId;
            //时间戳
            payReq.timeStamp = GsonUtils.getStringFromJSON(orderInfo, "timestamp");
            //预付款 id
            payReq.prepayId = GsonUtils.getStringFromJSON(orderInfo, "prepay_id");
            //随机字符串
            payReq.nonceStr = GsonUtils.getStringFromJSON(orderInfo, "nonce_str");
            //商家 id
            payReq.partnerId = GsonUtils.getStringFromJSON(orderInfo, "mch_id");
            //签名
            payReq.sign = GsonUtils.getStringFromJSON(orderInfo, "sign");
            // Fixed package value sent with every app payment request, for both mall and
            // subscription payments.
            payReq.packageValue = "Sign=WXPay";
            //支付
            actionWechatPay();
            msgApi.sendReq(payReq);


        }

        /**
         * 商城的支付宝支付
         */
        public void mallAliPay(Activity mContext, String orderInfo, PayListener payListener) {
            // The order string is checked first; invalid input shows a warning toast and no thread
            // is started.
            if (!ValidateUtils.isValidate(orderInfo)) {
                ToastUtil.showWarningToast(mContext, "订单有误");
                return;
            }

            Runnable payRunnable = () -> {
                // payV2 blocks until the Alipay flow finishes, which is why this runs on its own
                // thread. The status is then posted back with runOnUiThread because toasts must be
                // shown from the UI thread.
                PayTask alipay = new PayTask(WebViewActivity.this);
                StringBuilder stringBuilder = new StringBuilder(orderInfo);
                // Drops the first and the last character of the payload. The first replace
                // shortens the builder, so the second one is computed from the new length. For
                // example, "\"abc\"" becomes "abc".
                String signStr = stringBuilder.replace(0, 1, "").replace(stringBuilder.length() - 1, stringBuilder.length(), "").toString();
                Map<String, String> result = alipay.payV2(signStr, true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();

                WebViewActivity.this.runOnUiThread(() -> {
                    // Only "9000", "5000", "6001" and "6002" give feedback, as toasts. Every other
                    // status ends without any message, and the page is not reloaded after a mall
                    // payment.
                    switch (resultStatus) {
                        case "9000":
                            //支付成功
                            ToastUtil.showToast(WebViewActivity.this, "支付成功");
                            List<Activity> activities = ActivityHelper.activities;
                            break;
                        case "5000":
                            ToastUtil.showToast(WebViewActivity.this, "重复请求");
                            break;
                        case "6001":
                            ToastUtil.showToast(WebViewActivity.this, "支付取消");
                            break;
                        case "6002":
                            ToastUtil.showToast(WebViewActivity.this, "网络连接失败");
                            break;
                        case "8000":
                            break;
                        case "4000":
                            break;
                        case "6004":
                            break;
                        default:
                            break;
                    }
                });
            };

            // 在子线程发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * 余额支付
         */
        private void balancePay(String payOrder, String extra) {
            // Pay type "2" on task_pay is the balance method; "1" and "3" are used for Alipay and
            // WeChat below. The password given to the dialog arrives here as extra.
            Map<String, String> params = new HashMap<>();
            params.put("order_id", payOrder);
            params.put("pay_type", "2");

            NetworkManager.INSTANCE.post("api/index.php?ac=task&ob=task_pay", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    LogCatUtil.e("sam", "余额支付:" + response);
                    // The server's "data" field is shown as the toast message.
                    ToastUtil.showToast(context, GsonUtils.getStringFromJSON(response, "data"));
                    ArrayList<BaseActivity> activities = MainApplication.activities;

                    // Finishes every activity in MainApplication.activities except the one at
                    // index 0, then opens a new web screen with the order id added as tid.
                    for (int i = 0; i < activities.size(); i++) {
                        if (i != 0) {
                            activities.get(i).finish();
                        }
                    }
                    WebViewActivity.startActivity(context, "http://app.example/wap/index.php?ac=award&ob=show&tid=" + payOrder);


                }

                @Override
                public void onError(String errorMessage) {
                    payListener.payFail("wechat", errorMessage);

                }
            });
        }

        /**
         * Calls payStart first so progress is showing while the server call runs. On success it
         * sets the WeChat flag and gives the returned "data" to PayHelper, so the WechatPayEvent
         * that follows is handled by this screen.
         */
        private void wechatPay(String payOrder, String orderId) {
            Map<String, String> params = new HashMap<>();
            params.put("order_id", payOrder);
            params.put("pay_type", "3");

            payListener.payStart("wechat", orderId);
            NetworkManager.INSTANCE.post("api/index.php?ac=task&ob=task_pay", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    actionWechatPay();
                    PayHelper.INSTANCE.weChatPay(context, GsonUtils.getStringFromJSON(response, "data"), payListener);
                }

                @Override
                public void onError(String errorMessage) {
                    payListener.payFail("wechat", errorMessage);

                }
            });
        }


        /**
         * Sends pay type "1" and passes the server's "data" field on to PayHelper.aliPay. Any
         * request error is reported through payFail under the name "alipay".
         */
        private void aLiPay(String order_id, int type, String pay_type) {
            Map<String, String> params = new HashMap<>();
            params.put("order_id", order_id);
            params.put("pay_type", "1");
            payListener.payStart("alipay", orderId);
            NetworkManager.INSTANCE.post("api/index.php?ac=task&ob=task_pay", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    LogCatUtil.e("sam", "ali-info:" + response);
                    PayHelper.INSTANCE.aliPay(context, GsonUtils.getStringFromJSON(response, "data"), payListener);
                }

                @Override
                public void onError(String errorMessage) {
                    payListener.payFail("alipay", errorMessage);

                }
            });
        }
    }


    /**
     * 微信支付出口
     */
    public void actionWechatPay() {
        // Only sets the flag; nothing in this class sets it back to false.
        this.actionWechatPay = true;
    }

    /**
     * 微信支付处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WechatPayEvent event) {
        // Events that arrive before any WeChat payment started here are ignored.
        if (actionWechatPay) {
            LogCatUtil.e("alex", "微信支付消息：" + event.getPayStatus());

            switch (event.getPayStatus()) {
                case "ok":
                    ToastUtil.showToast(this, "微信支付成功");
                    hideProgress();
                    // On success the page is rebuilt and reloaded, so it can show the paid state.
                    // The error and cancel cases only report through payFail and leave the page as
                    // it is.
                    initWebView();
                    LogCatUtil.e("sam", "当前界面:" +url);
                    break;
                case "error":
                    payFail("wechat", "支付失败，请重新支付");
                    break;
                case "cancel":
                    payFail("wechat", "支付取消");
                    break;
            }
        }
    }

    @Override
    public void payStart(String payType, String orderId) {
        // Records what is being paid and shows the progress indicator. payCancel, paySuccess and
        // payFail each hide it again.
        this.payType = payType;
        this.orderId = orderId;
        showProgress(true);
    }

    @Override
    public void payCancel(String payType) {
        hideProgress();
        DialogUtils.showHintDialog(mContext, "支付提示", "支付取消");

    }

    @Override
    public void paySuccess(String payType) {
        hideProgress();


    }

    @Override
    public void payFail(String payType, String error) {
        hideProgress();
        // Used for both network and SDK failures and for WeChat error or cancel events; the given
        // text becomes the dialog message.
        DialogUtils.showHintDialog(mContext, "支付提示", error);

    }

    @Override
    public void loadFinished(String title, boolean isError) {
        // On error the WebView and the progress bar are hidden and the refresh layout with its
        // button is shown; a good load shows the WebView and hides that layout.
        if (isError) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshTv.setVisibility(View.VISIBLE);
            prograssBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_iv, R.id.refresh_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.refresh_tv:
                // Reloads the stored address as it is, without the scheme prefix and registry step
                // done in loadUrl. The progress bar is shown until loadFinished reports the
                // result.
                webView.loadUrl(url);
                refreshTv.setVisibility(View.GONE);
                prograssBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Keeps the previous title when the new one looks like an address or an error page. A
        // title such as "example.com/page" is skipped because it contains ".com"; only a title
        // that matches none of the four checks is shown.
        if (!title.contains("http") && !title.contains("网页无法打开") && !title.contains(".com") && !title.contains(".cn")) {
            titleTv.setText(title);
        }
    }

    /**
     * Pay type 1 is Alipay and 2 is WeChat for the subscribe endpoint, matching the values chosen
     * in the PAY case. Both callbacks hide the progress indicator before going on.
     */
    private void getSubscribePayInfo(int type, String order_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "pay");
        params.put("order_id", order_id);
        params.put("pay_type", type + "");
        NetworkManager.INSTANCE.post("api/index.php?ac=store&ob=subscribe", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                if (type == 1) {
                    subscribeAliPay(response);
                } else if (type == 2) {
                    subscribeWeChatPay(response);
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(WebViewActivity.this, errorMessage);
            }
        });
    }

    /**
     * 订阅的支付宝支付
     */
    public void subscribeAliPay(String orderInfo) {
        if (!ValidateUtils.isValidate(orderInfo)) {
            ToastUtil.showWarningToast(this, "订单有误");
            return;
        }

        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(WebViewActivity.this);
            // Unlike mallAliPay, the order string comes from the response's "data" field and no
            // characters are stripped.
            String signStr = GsonUtils.getStringFromJSON(orderInfo, "data");

            Map<String, String> result = alipay.payV2(signStr, true);
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();

            runOnUiThread(() -> {
                switch (resultStatus) {
                    case "9000":
                        //支付成功
                        ToastUtil.showToast(WebViewActivity.this, "支付成功");
                        // A successful subscription payment reloads the page. The other statuses
                        // only show a toast or nothing at all.
                        initWebView();
                        break;
                    case "5000":
                        ToastUtil.showToast(WebViewActivity.this, "重复请求");
                        break;
                    case "6001":
                        ToastUtil.showToast(WebViewActivity.this, "支付取消");
                        break;
                    case "6002":
                        ToastUtil.showToast(WebViewActivity.this, "网络连接失败");
                        break;
                    case "8000":
                        break;
                    case "4000":
                        break;
                    case "6004":
                        break;
                    default:
                        break;
                }
            });
        };

        // 在子线程发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 订阅的微信支付
     */
    public void subscribeWeChatPay(String orderInfo) {
        // Reads the WeChat fields from the nested "data" object, using the keys prepayid, noncestr
        // and partnerid. These differ from the top-level snake_case keys read by mallWeChatPay, so
        // the two response formats are not interchangeable.
        if (!ValidateUtils.isValidate(GsonUtils.getStringFromJSON(orderInfo, "data", "appid"))) {
            ToastUtil.showToast(this, "支付信息不可用");
            return;
        }
        String appId = GsonUtils.getStringFromJSON(orderInfo, "data", "appid");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, appId, false);

        PayReq payReq = new PayReq();
        //应用ID
        payReq.appId = appId;
        //时间戳
        payReq.timeStamp = GsonUtils.getStringFromJSON(orderInfo, "data", "timestamp");
        //预付款 id
        payReq.prepayId = GsonUtils.getStringFromJSON(orderInfo, "data", "prepayid");
        //随机字符串
        payReq.nonceStr = GsonUtils.getStringFromJSON(orderInfo, "data", "noncestr");
        //商家 id
        payReq.partnerId = GsonUtils.getStringFromJSON(orderInfo, "data", "partnerid");
        //签名
        payReq.sign = GsonUtils.getStringFromJSON(orderInfo, "data", "sign");

        payReq.packageValue = "Sign=WXPay";
        //支付
        actionWechatPay();
        msgApi.sendReq(payReq);
    }
}
