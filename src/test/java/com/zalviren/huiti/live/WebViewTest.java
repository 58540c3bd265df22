package com.zalviren.huiti.live;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.chat.ui.AppChatActivity;
import com.zalviren.huiti.module.home.ui.IntoTrainActivity;
import com.zalviren.huiti.module.login.LoginActivity;
import com.zalviren.huiti.web.inteface.JavaScriptInterface;
import com.zalviren.huiti.web.ui.WebViewActivity;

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
import static com.zalviren.huiti.live.LiveTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * tid=T5001 is the task order PayTest pays for. Tests append flags such as &sub=1 or &bal=1 to
     * this URL.
     */
    static final String PAGE = "http://web.example/wap/index.php?ac=award&ob=show&tid=T5001";

    /** Opens the page the way the app's screens do, through WebViewActivity.startActivity. */
    static WebViewActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity.startActivity(app, url);
        // The intent built by startActivity is the one used to create the screen, so its extras
        // are the ones real callers set.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The object the page calls as window.htjs. */
    static JavaScriptInterface htjs(WebViewActivity a) {
        // The shadow returns what was registered with addJavascriptInterface under "htjs". Any
        // other name yields null.
        return (JavaScriptInterface) shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getJavascriptInterface("htjs");
    }

    static Intent next(WebViewActivity a) {
        // Bridge calls may post their work to the main thread, so it runs before the started
        // intent is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static String dialogMessage() {
        // Throws if there is no dialog or it has no message view. Use dialogMessageOrNull when
        // polling.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pageLoadsAndTheBridgeRoutesEachCall() {
        loginAs("1001");
        WebViewActivity a = open(PAGE);
        assertEquals(PAGE, shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        // a secure page loads no cleartext scripts that could reach the bridge
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((android.webkit.WebView) a.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        JavaScriptInterface js = htjs(a);

        js.cart();
        assertEquals(IntoTrainActivity.class.getName(), next(a).getComponent().getClassName());

        js.login();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

        js.go2chat("1002", "u1002", "买手小李", "");
        Intent chat = next(a);
        assertEquals(AppChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent has to carry the other user's chat id.
        assertTrue(chat.getExtras().toString().contains("u1002"));
        // The same uid as the logged-in user 1001 starts no chat and only shows a toast.
        js.go2chat("1001", "u1001", "小王", "");
        shadowOf(getMainLooper()).idle();
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());

        js.share("新款上架", "春季新品", "http://web.example/img/1.jpg", "http://web.example/wap/goods/1");
        shadowOf(getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText(sheet, "微信朋友圈");
        assertFalse(sheet.isShowing());
        // Sharing fails here and the toast comes asynchronously, so it is awaited.
        await(() -> "分享失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        js.back();
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
