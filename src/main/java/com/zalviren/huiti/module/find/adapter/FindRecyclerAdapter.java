/*
 * Shows store cards in a RecyclerView and runs a paid subscription flow from each card's subscribe
 * button. Tapping subscribe shows progress and calls getOrderNumber, which posts to the subscribe
 * endpoint, keeps the returned order id in the order_id field and opens the pay-type dialog. The
 * chosen type goes to getPayInfo, which posts to the same endpoint again with that order id and
 * sends the response to aliPay or weChatPay. The context is cast to BaseActivity for progress, the
 * UI thread and Alipay, so the adapter must be built with such an activity.
 */
package com.zalviren.huiti.module.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.module.find.bean.FindItemBean;
import com.zalviren.huiti.module.home.event.AliPaySuccessEvent;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.pay.PayHelper;
import com.zalviren.huiti.pay.PayResult;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FindRecyclerAdapter extends RecyclerArrayAdapter<FindItemBean> {
    /**
     * Cast to BaseActivity on every tap and payment step; a non-activity context fails with
     * ClassCastException when a card is tapped.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's life and applied to every row in setData to show or hide the type
     * strip.
     */
    private boolean isOrderBuyer;
    /**
     * One field for the whole adapter, written by getOrderNumber's success and read by getPayInfo,
     * so the latest subscribe response decides which order is paid.
     */
    private String order_id;

    public FindRecyclerAdapter( Context context, boolean isBuyer) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.isOrderBuyer = isBuyer;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent still
        // supplies layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_find, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<FindItemBean> {
        ImageView avatar_iv;
        ImageView bg_iv;
        TextView userName_tv;
        TextView decs_tv;
        TextView serviceCount_tv;
        TextView collectCount_tv;
        TextView orderCount_tv;

        LinearLayout typeLl;
        TextView learntTv,subscribeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar_iv =  itemView.findViewById(R.id.avatar_iv);
            bg_iv =  itemView.findViewById(R.id.item_find_bg_iv);
            userName_tv =  itemView.findViewById(R.id.userName_tv);
            decs_tv =  itemView.findViewById(R.id.decs_tv);
            serviceCount_tv =  itemView.findViewById(R.id.serviceCount_tv);
            collectCount_tv =  itemView.findViewById(R.id.collectCount_tv);
            orderCount_tv =  itemView.findViewById(R.id.orderCount_tv);
            typeLl =  itemView.findViewById(R.id.item_find_type_ll);
            learntTv =  itemView.findViewById(R.id.item_find_learn_tv);
            subscribeTv =  itemView.findViewById(R.id.item_find_subscribe_tv);
        }

        @Override
        public void setData(FindItemBean data) {
            // Both branches set visibility because holders are recycled and must not keep a
            // previous row's state.
            if (isOrderBuyer) {
                typeLl.setVisibility(View.VISIBLE);
            }else {
                typeLl.setVisibility(View.GONE);
            }
            GlideHelper.INSTANCE.loadCircleImage(avatar_iv,data.getDplogo());
            GlideHelper.INSTANCE.loadImage(bg_iv,data.getDptod(),4);
            userName_tv.setText(data.getUsername());
            // Store name and category name on two lines of one TextView.
            decs_tv.setText(data.getDpname()+"\n"+data.getCategories_name());
            // An order_count of 12 shows as "服务\n12单"; follow and subscribe counts below follow
            // the same label-newline-value pattern.
            serviceCount_tv.setText("服务\n"+data.getOrder_count()+"单");
            collectCount_tv.setText("关注\n"+data.getFollow_count());
            orderCount_tv.setText("订阅\n"+data.getSubscribe_count());
            // The listener is set on each bind so the lambda captures the item now bound to this
            // recycled holder, not an earlier one.
            subscribeTv.setOnClickListener(view -> {
                ((BaseActivity) context).showProgress();
                getOrderNumber(data);
            });
        }
    }

    private void getOrderNumber(FindItemBean findItemBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "");
        // The store id is the only per-item value sent; the order id comes back in the response.
        params.put("store_id", findItemBean.getDpid());
        NetworkManager.INSTANCE.post("api/index.php?ac=store&ob=subscribe", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                // Read from data.order_id of the JSON reply and stored before the dialog so
                // getPayInfo can send it.
                order_id = GsonUtils.getStringFromJSON(result, "data", "order_id");
                ((BaseActivity)context).hideProgress();
                // Dialog choice 0 maps to pay_type 1 and choice 1 to pay_type 2; any other value
                // starts no payment.
                PayHelper.showPayTypeDialog(context,true, type ->{
                    if (type == 0) {
                        getPayInfo(1,findItemBean);
                    }else if(type == 1){
                        getPayInfo(2,findItemBean);
                    }
                });
            }

            @Override
            public void onError(String result) {
                ((BaseActivity)context).hideProgress();
                ToastUtil.showToast(context,result);
            }
        });
    }
    /**
     * Posts op "pay" with the store id, the stored order_id and pay_type as a string, then uses
     * the same type to pick the payment SDK.
     */
    private void getPayInfo(int type, FindItemBean findItemBean){
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "pay");
        params.put("store_id", findItemBean.getDpid());
        params.put("order_id",order_id);
        params.put("pay_type",""+type);
        NetworkManager.INSTANCE.post("api/index.php?ac=store&ob=subscribe", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                ((BaseActivity)context).hideProgress();
                // The whole response body is passed on; each payment method pulls its own fields
                // out of it.
                if (type == 1) {//支付宝支付
                    aliPay(result);
                }else if (type == 2) {//微信支付
                    weChatPay(result);
                }
            }

            @Override
            public void onError(String result) {
                ((BaseActivity)context).hideProgress();
                ToastUtil.showToast(context,result);
            }
        });
    }
    /**
     * Runs Alipay checkout with the order string the server made.
     */
    public void aliPay(String orderInfo) {
        // An invalid response shows a warning toast and returns before any SDK call.
        if (!ValidateUtils.isValidate(orderInfo)) {
            ToastUtil.showWarningToast(context, "订单有误");
            return;
        }
        // The "data" field holds the order string handed to Alipay as is.
        String signStr = GsonUtils.getStringFromJSON(orderInfo, "data");

        // payV2 blocks until the payment ends, so it runs on a new thread and the result is
        // handled back on the UI thread for toasts.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask((BaseActivity) context);
            // The true flag asks the Alipay SDK to show its own loading screen while it works.
            Map<String, String> result = alipay.payV2(signStr, true);

            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();

            ((BaseActivity) context).runOnUiThread(()->{
                // 判断resultStatus 为9000则代表支付成功
                switch (resultStatus) {
                    // Only "9000" is treated as success and posts AliPaySuccessEvent so other
                    // screens can react.
                    case "9000":
                        ToastUtil.showToast(context, "支付成功");
                        EventBus.getDefault().post(new AliPaySuccessEvent());
                        break;
                    // "8000", "4000", "6004" and unknown codes end silently with no toast or
                    // event.
                    case "8000":
                        break;
                    case "4000":
                        break;
                    case "5000":
                        ToastUtil.showToast(context, "重复请求");
                        break;
                    case "6001":
                        ToastUtil.showToast(context, "支付取消");
                        break;
                    case "6002":
                        ToastUtil.showToast(context, "网络连接失败");
                        break;
                    case "6004":
                        break;
                    default:
                        break;
                }
            });
        };

        // A fresh thread is started for every payment.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    public void weChatPay(String orderInfo) {
        // A missing appid in data is taken as unusable pay info, and no request is sent.
        if (!ValidateUtils.isValidate(GsonUtils.getStringFromJSON(orderInfo, "data", "appid"))) {
            ToastUtil.showToast(context, "支付信息不可用");
        } else {
            String appId = GsonUtils.getStringFromJSON(orderInfo, "data", "appid");
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId, false);
            PayReq request = new PayReq();
            request.appId = appId;
            // Each PayReq field is copied from the matching key under data: timestamp, prepayid,
            // noncestr, partnerid and sign.
            request.timeStamp = GsonUtils.getStringFromJSON(orderInfo, "data", "timestamp");
            request.prepayId = GsonUtils.getStringFromJSON(orderInfo, "data", "prepayid");
            request.nonceStr = GsonUtils.getStringFromJSON(orderInfo, "data", "noncestr");
            request.partnerId = GsonUtils.getStringFromJSON(orderInfo, "data", "partnerid");
            request.sign = GsonUtils.getStringFromJSON(orderInfo, "data", "sign");
            // The package value is fixed here rather than read from the server reply.
            request.packageValue = "Sign=WXPay";
            // Hands the request to the WeChat app; the payment result does not come back through
            // this class.
            msgApi.sendReq(request);
        }
    }
}
