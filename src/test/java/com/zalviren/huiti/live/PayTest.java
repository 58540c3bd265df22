package com.zalviren.huiti.live;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.zalviren.huiti.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.loginAs;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.live.LiveTest.lastRequest;
import static com.zalviren.huiti.live.LiveTest.requests;
import static com.zalviren.huiti.live.WebViewTest.dialogMessage;
import static com.zalviren.huiti.live.WebViewTest.htjs;
import static com.zalviren.huiti.live.WebViewTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** The pay-type sheet: pick a way, then pay now. */
    static void choose(int way) {
        // Runs the posted work that shows the sheet first; without it getLatestDialog may still
        // return an older dialog, or null.
        shadowOf(getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(way).performClick();
        sheet.findViewById(R.id.payNow_tv).performClick();
        // Tapping pay-now has to close the sheet, so a sheet still showing means the tap went
        // nowhere.
        assertFalse(sheet.isShowing());
    }

    /**
     * Finds a row of the test server's live table by order_id and returns null when none matches,
     * so a wrong id fails as a NullPointerException at the caller's get().
     */
    static JsonObject order(String table, String id) {
        for (com.google.gson.JsonElement e : server().db.getAsJsonObject("live").getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A phone with WeChat: the SDK finds its pay screen through the app's meta-data. */
    static void installWechat() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.metaData = new Bundle();
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // The package has to be known to the package manager; the waits for an intent to
        // com.tencent.mm below depend on it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** WeChat answers the payment the way it does: through the SDK's channel to the app's WXPayEntryActivity. */
    static void wechatAnswers(int errCode, String prepayId) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(app, args));
        // MMessageActV2.send only starts an activity, so the started intent is taken here and the
        // entry screen is built from it by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // Lets the entry screen deliver the answer to the page before the checks that follow.
        shadowOf(getMainLooper()).idle();
        // The entry screen has to close itself once the answer is handled.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void alipayForATaskAnswersUnpaidAndTheScreenSaysSo() {
        loginAs("1001");
        WebViewActivity a = open(WebViewTest.PAGE);
        htjs(a).paystyle("T5001", "task");
        choose(R.id.aliPay_tv);
        // The pay request answers asynchronously, and the null-safe lookup keeps the poll from
        // throwing before the dialog exists.
        await(() -> "支付取消".equals(dialogMessageOrNull()));
        String sent = lastRequest("ac=task&ob=task_pay");
        // pay_type depends on both way and order kind: 1 is Alipay for a task here, 2 WeChat for a
        // subscription and 3 WeChat for a task below.
        assertTrue(sent.contains("order_id=T5001") && sent.contains("pay_type=1"));
        // A cancelled payment leaves the order at status 0.
        assertEquals("0", order("task_orders", "T5001").get("status").getAsString());

        // the mall page's own Alipay order (pay_order) goes to Alipay too, with the same answer
        ShadowToast.reset();
        // The argument carries its own quotes, as a JSON string literal.
        htjs(a).pay_order("\"alipay_sdk=alipay-sdk-php&app_id=2018000000000001&biz_content=x&sign=y\"");
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wechatSubscribePayGoesToWechatAndItsAnswerReachesThePage() {
        loginAs("1001");
        installWechat();
        WebViewActivity a = open(WebViewTest.PAGE + "&sub=1");
        htjs(a).paystyle("SUB900", "reading");
        choose(R.id.wechatPay_tv);
        // The prepay request is asynchronous; peek waits without taking the intent off the queue.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent toWechat = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        // This prepay id from the subscription order is the one both answers below carry.
        String prepayId = toWechat.getStringExtra("_wxapi_payreq_prepayid");
        assertTrue(prepayId.startsWith("wx"));
        assertTrue(lastRequest("ac=store&ob=subscribe").contains("pay_type=2"));

        // a task order goes to WeChat the same way
        htjs(a).paystyle("T5001", "task");
        choose(R.id.wechatPay_tv);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(lastRequest("ac=task&ob=task_pay").contains("pay_type=3"));

        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, prepayId);
        assertEquals("支付取消", dialogMessage());

        wechatAnswers(BaseResp.ErrCode.ERR_OK, prepayId);
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        // the page reloads in place
        assertFalse(a.isFinishing());
    }

    @Test
    public void balancePayTakesTheAmountOnceAndRefusesWhatTheBalanceCannotCover() {
        loginAs("1001");
        WebViewActivity a = open(WebViewTest.PAGE + "&bal=1");
        // The balance is kept as a string, and it is later compared as a string, so its formatting
        // must come out exactly the same.
        String before = server().db.getAsJsonObject("live").getAsJsonObject("balances").get("1001").getAsString();
        htjs(a).paystyle("T5002", "task");
        choose(R.id.balancePay_tv);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.password_et)).setText("123456");
        pwd.findViewById(R.id.payNow_tv).performClick();
        // T5002 costs more than user 1001 has, so the balance must stay as it was.
        await(() -> "余额不足".equals(dialogMessageOrNull()));
        assertEquals(before, server().db.getAsJsonObject("live").getAsJsonObject("balances").get("1001").getAsString());

        // The request count from before this payment proves that exactly one task_pay request is
        // sent.
        int paid = requests("ac=task&ob=task_pay");
        htjs(a).paystyle("T5003", "task");
        choose(R.id.balancePay_tv);
        pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.password_et)).setText("123456");
        pwd.findViewById(R.id.payNow_tv).performClick();
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(paid + 1, requests("ac=task&ob=task_pay"));
        assertEquals("1", order("task_orders", "T5003").get("status").getAsString());
        // T5003 costs 60.00, so a balance of "100.00" must become "40.00". The scale follows the
        // wider of the two operands.
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("60.00")).toPlainString(),
                server().db.getAsJsonObject("live").getAsJsonObject("balances").get("1001").getAsString());
        // After a balance payment the app opens the order's page, which ends in tid=T5003.
        Intent result = shadowOf(a).getNextStartedActivity();
        assertTrue(result.getStringExtra("KEY_WEBURL").endsWith("tid=T5003"));
    }

    /**
     * Unlike dialogMessage, this returns null when there is no dialog, it is hidden or it has no
     * message view, so await can poll it safely.
     */
    static String dialogMessageOrNull() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.findViewById(android.R.id.message) == null) {
            return null;
        }
        return dialogMessage();
    }
}
