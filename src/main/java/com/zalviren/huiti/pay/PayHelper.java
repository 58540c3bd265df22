/*
 * Starts WeChat and Alipay payments from server-issued order data and shows the dialogs for
 * choosing a payment method and entering a balance password. weChatPay and aliPay first store the
 * given PayListener in the shared singleton field. A later call therefore replaces the listener
 * that an earlier, still-running payment will report to. aliPay runs the blocking SDK call on a
 * new thread and brings its status code back to the UI thread, where handlerResult maps it to a
 * listener call. The dialog helpers are static and report only through their own callback
 * interfaces.
 */
package com.zalviren.huiti.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalviren.huiti.R;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public enum PayHelper {

    INSTANCE;

    /**
     * Payment type codes passed to OnPayChooseImpl.onChoose; the chooser uses -1 for nothing
     * picked yet.
     */
    public static final int ALI_PAY = 0;
    public static final int WECHAT_PAY = 1;
    public static final int BALANCE_PAY = 2;

    /**
     * Set by each payment call and read later by handlerResult once the Alipay thread returns.
     */
    private PayListener mPayListener;


    /**
     * 微信支付
     *
     * @param context
     * @param orderInfo
     * @param payListener
     */
    public void weChatPay(Activity context, String orderInfo, PayListener payListener) {

        mPayListener = payListener;
        // An order without a valid appid fails at once; this is the only listener call weChatPay
        // makes, since the outcome of sendReq is not reported here.
        if (!ValidateUtils.isValidate(GsonUtils.getStringFromJSON(orderInfo, "appid"))) {
            mPayListener.payFail("wechat", "支付信息不可用");
        } else {
            String appId = GsonUtils.getStringFromJSON(orderInfo, "appid");

            // Each PayReq field is copied from the order JSON by its lowercase key, e.g. prepayid
            // to prepayId and package to packageValue.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId, false);

            PayReq payReq = new PayReq();
            payReq.appId = appId;
            payReq.timeStamp = GsonUtils.getStringFromJSON(orderInfo, "timestamp");
            payReq.prepayId = GsonUtils.getStringFromJSON(orderInfo, "prepayid");
            payReq.nonceStr = GsonUtils.getStringFromJSON(orderInfo, "noncestr");
            payReq.partnerId = GsonUtils.getStringFromJSON(orderInfo, "partnerid");
            payReq.sign = GsonUtils.getStringFromJSON(orderInfo, "sign");
            payReq.packageValue = GsonUtils.getStringFromJSON(orderInfo, "package");

            msgApi.sendReq(payReq);
        }

    }

    /**
     * 支付宝支付
     *
     * @param context
     * @param orderInfo
     */
    public void aliPay(Activity context, String orderInfo, PayListener payListener) {

        mPayListener = payListener;
        // An invalid order string fails immediately, without starting a thread.
        if (!ValidateUtils.isValidate(orderInfo)) {
            mPayListener.payFail("alipay", "支付凭证不能为空！！！");
        } else {
            String signStr = orderInfo;

            // payV2 waits for the Alipay flow to finish, so it runs off the UI thread; the status
            // is posted back with runOnUiThread so listener callbacks happen on the main thread.
            Runnable payRunnable = () -> {

                // 构造 PayTask 对象
                PayTask payTask = new PayTask(context);
                // 调用支付接口，获取支付结果
                Map<String, String> stringStringMap = payTask.payV2(signStr, true);
                PayResult payResult = new PayResult(stringStringMap);
                String resultStatus = payResult.getResultStatus();
                context.runOnUiThread(() -> handlerResult(resultStatus));
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }

    }

    /**
     * 支付宝结果回调
     *
     * @param resultStatus
     */
    private void handlerResult(String resultStatus) {
        // Only 9000, 4000, 5000, 6001 and 6002 reach the listener; 8000, 6004 and any other status
        // return with no callback, so the caller gets no result for them.
        switch (resultStatus) {
            case "9000":
                mPayListener.paySuccess("alipay");
                break;
            case "8000":
                // 支付结果确认中
                break;
            case "4000":
                // 订单支付失败
                mPayListener.payFail("alipay", "支付失败：4000");
                break;
            case "5000":
                // 重复请求
                mPayListener.payFail("alipay", "重复请求支付");

                break;
            case "6001":
                // 支付取消
                mPayListener.payCancel("alipay");

                break;
            case "6002":
                // 网络连接出错
                mPayListener.payFail("alipay", "支付失败，网络连接失败，请检查您的网络连接");

                break;

            case "6004":
                // 支付结果未知，有可能已经支付成功
                break;
            default:
                break;
        }
    }

    /**
     * 当前需求 支付类型选择
     *
     * @param context
     * @param isBalancePay
     * @param impl
     */
    public static void showPayTypeDialog(Context context, boolean isBalancePay, OnPayChooseImpl impl) {
        // Builds a bottom sheet whose window is set to full width, content height and bottom
        // gravity after the content view is attached.
        final Dialog bottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        View view = View.inflate(context, R.layout.dialog_pay_sheet, null);
        view.findViewById(R.id.close_iv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        TextView aliPay_tv = (TextView) view.findViewById(R.id.aliPay_tv);
        TextView wechatPay_tv = (TextView) view.findViewById(R.id.wechatPay_tv);
        TextView balancePay_tv = (TextView) view.findViewById(R.id.balancePay_tv);
        TextView payNow_tv = (TextView) view.findViewById(R.id.payNow_tv);

        // The balance option is shown only when isBalancePay is true; the pay button is visible
        // either way.
        if (isBalancePay) {
            balancePay_tv.setVisibility(View.VISIBLE);
            payNow_tv.setVisibility(View.VISIBLE);
        } else {
            balancePay_tv.setVisibility(View.GONE);
            payNow_tv.setVisibility(View.VISIBLE);
        }


        // A one-element array lets the click lambdas change the choice, because captured locals
        // must be effectively final; -1 means nothing chosen.
        int[] type = new int[]{-1};
        aliPay_tv.setOnClickListener(v -> {
            type[0] = ALI_PAY;
            // Each option's click marks only itself with the selected icon on the right and resets
            // the other two to their plain icons.
            aliPay_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ailipay, 0, R.mipmap.selected, 0);
            wechatPay_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat_pay, 0, 0, 0);
            balancePay_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.balance, 0, 0, 0);
        });
        wechatPay_tv.setOnClickListener(v -> {
            type[0] = WECHAT_PAY;
            aliPay_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ailipay, 0, 0, 0);
            wechatPay_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat_pay, 0, R.mipmap.selected, 0);
            balancePay_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.balance, 0, 0, 0);
        });

        balancePay_tv.setOnClickListener(v -> {
            type[0] = BALANCE_PAY;

            aliPay_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ailipay, 0, 0, 0);
            wechatPay_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat_pay, 0, 0, 0);
            balancePay_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.balance, 0, R.mipmap.selected, 0);

        });

        payNow_tv.setOnClickListener(v -> {

            // Pressing pay with no choice only shows a toast and keeps the dialog open; otherwise
            // the type goes to onChoose before the dialog closes.
            if (type[0] == -1) {
                ToastUtil.showToast(context, "请选择支付方式");
            } else {
                impl.onChoose(type[0]);
                bottomSheetDialog.dismiss();

            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomSheetDialog.show();
    }


    /**
     * 余额支付，输入密码回调
     */
    public interface DialogStringImpl {
        void onString(String s);
    }


    /**
     * 支付方式选择回调
     */

    public interface OnPayChooseImpl {
        void onChoose(int type);
    }

    /**
     * Shows a full-screen password dialog and passes the text to impl only once it is long enough;
     * the dialog stays open until then or until closed.
     */
    public static void showBalancePayDialog(Context context, DialogStringImpl impl) {
        View view = View.inflate(context, R.layout.dialog_balance_pay, null);
        ImageView close_iv = (ImageView) view.findViewById(R.id.close_iv);
        EditText password_et = (EditText) view.findViewById(R.id.password_et);
        TextView payNow_tv = (TextView) view.findViewById(R.id.payNow_tv);
        Dialog dialog = DialogUtils.showFullScreenViewDialog(context, view, false, false);
        close_iv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        payNow_tv.setOnClickListener(v -> {

            String s = password_et.getText().toString();

            // Empty input or, for example, a five-character entry only shows a toast; six or more
            // characters are passed on with no further check.
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showToast(context, "请输入支付密码");

            } else if (s.length() < 6) {
                ToastUtil.showToast(context, "支付密码不能少于6位");

            } else {
                impl.onString(s);
                dialog.dismiss();
            }
        });

    }
}
