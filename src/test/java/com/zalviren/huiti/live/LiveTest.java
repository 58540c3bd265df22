/*
 * Robolectric tests of publishing and running a live broadcast. The Me tab's start-live row opens
 * the publish form once storage, camera and microphone are granted. The form gets a cover from the
 * image picker, a title, a description and a radio choice, and its start button leads to the push
 * screen. The test server's request log and stored lives array show the cover upload, the created
 * live and its end. The push screen is driven through preview, camera and beauty buttons, the
 * share sheet and a stop confirmation.
 */
package com.zalviren.huiti.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.module.live.LivePushActivity;
import com.zalviren.huiti.module.live.PublishLiveActivity;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.mine.ui.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.loginAs;
import static com.zalviren.huiti.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user does, one tap at a time (ButterKnife ignores a tap until the last is done). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted on the main thread, so the caller sees its toasts,
        // dialogs and started activities on return.
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the view showing this text in the dialog (the bottom sheets have no ids). */
    static void clickText(Dialog d, String text) {
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", v);
        v.performClick();
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * text; null when none matches, which clickText turns into a failed assertion.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Any line containing the route counts, so a route that is a prefix of another is counted for
     * both.
     */
    static int requests(String route) {
        int n = 0;
        for (String line : server().log) {
            if (line.contains(route)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The last matching line holds the latest request's parameters; null when none was made.
     */
    static String lastRequest(String route) {
        String last = null;
        for (String line : server().log) {
            if (line.contains(route)) {
                last = line;
            }
        }
        return last;
    }

    /** Picks an image file as the cover, through the image picker's result. */
    private static void pickCover(PublishLiveActivity a) throws IOException {
        click(a, R.id.add_cover_rlt);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("cover image".getBytes());
        }
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Drops the activity, if any, started while handling the result, so publishLive later
        // peeks only at what the start button opens.
        shadowOf(a).getNextStartedActivity();
    }

    /**
     * Linear scan of the stored lives by id; null when absent.
     */
    private static JsonObject live(String id) {
        for (com.google.gson.JsonElement e : server().db.getAsJsonObject("live").getAsJsonArray("lives")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The Me page's start-live row, once the user has granted storage, camera and microphone:
     * the screen it opens.
     */
    static Intent startLiveRow() {
        // Permissions are granted before the main activity is built, so the row opens its screen
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        // The last child of the tab group is clicked as the Me tab; idling lets its fragment
        // attach before its view is searched.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.mine_start_video_tv).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Publishes a live as a user does and returns the intent that opens the push screen. */
    static Intent publishLive(String title) throws IOException {
        Intent start = startLiveRow();
        assertEquals(PublishLiveActivity.class.getName(), start.getComponent().getClassName());
        // Built from the row's own intent so any extras the row set reach the form.
        PublishLiveActivity a = Robolectric.buildActivity(PublishLiveActivity.class, start).setup().get();
        pickCover(a);
        type(a, R.id.title_et, title);
        type(a, R.id.desc_et, "今天看新款");
        // Choosing rb1 is what the first test sees stored as is_subscribe "1".
        click(a, R.id.rb1);
        click(a, R.id.start_tv);
        // Starting uploads the cover and creates the live through the server, so the test polls
        // until an activity is started.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void publishLiveUploadsTheCoverAndOpensThePushScreen() throws Exception {
        loginAs("1002");
        Intent push = publishLive("春季新品直播");

        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
        // The push intent's id extra selects the stored live, whose url must equal the one handed
        // to the push screen.
        JsonObject row = live(push.getStringExtra("id"));
        assertEquals("春季新品直播", row.get("live_name").getAsString());
        assertEquals("1", row.get("is_subscribe").getAsString());
        assertEquals("1002", row.get("uid").getAsString());
        assertTrue(row.get("live_img").getAsString().contains("/uploads/"));
        assertEquals(row.get("url").getAsString(), push.getStringExtra("url"));
        // The cover upload carries the logged-in user's token.
        assertTrue(lastRequest("home/image_upload.php").contains("token=token-1002"));
    }

    @Test
    public void publishLiveRefusesAMissingTitleOrCover() throws Exception {
        loginAs("1002");
        // The add-request count must be the same after both refusals.
        int before = requests("ac=live&ob=add");
        PublishLiveActivity a = Robolectric.buildActivity(PublishLiveActivity.class).setup().get();
        type(a, R.id.desc_et, "介绍");
        click(a, R.id.rb2);
        click(a, R.id.start_tv);
        // A missing title is checked first and reported with a toast.
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());

        // a title but no cover: the upload refuses before anything is sent
        type(a, R.id.title_et, "没有封面");
        click(a, R.id.start_tv);
        // Without a cover the refusal comes as a dialog rather than a toast, with its text in the
        // platform message view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("请选择图片", message.getText().toString());
        assertEquals(before, requests("ac=live&ob=add"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void livePushPreviewsSharesAndEndsTheLiveOnTheServer() throws Exception {
        loginAs("1002");
        Intent intent = publishLive("晚间直播");
        String id = intent.getStringExtra("id");
        // The controller is kept so the test can pause and resume the screen later.
        org.robolectric.android.controller.ActivityController<LivePushActivity> controller =
                Robolectric.buildActivity(LivePushActivity.class, intent).setup();
        LivePushActivity a = controller.get();
        assertEquals("买手小李", ((TextView) a.findViewById(R.id.liveNickName_tv)).getText().toString());

        // the surface appears: preview starts; this device has no camera, which the screen reports
        SurfaceView preview = a.findViewById(R.id.preview_view);
        // Robolectric creates no real surface, so the test calls each registered callback's
        // surfaceCreated itself to start the preview.
        java.util.Set<SurfaceHolder.Callback> callbacks = shadowOf(preview).getFakeSurfaceHolder().getCallbacks();
        for (SurfaceHolder.Callback c : callbacks) {
            c.surfaceCreated(preview.getHolder());
        }
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView error = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(error.getText().toString().startsWith("系统错误："));
        // Dismissing the error dialog keeps it from being taken for the share sheet or confirm
        // dialog fetched later.
        ShadowDialog.getLatestDialog().dismiss();

        // no first frame came, so the camera cannot be switched yet
        click(a, R.id.cameraReplace_iv);
        assertEquals("请稍后，正在初始化...", ShadowToast.getTextOfLatestToast());
        // No assertion follows; the beauty button only has to handle the click without throwing.
        click(a, R.id.beauty_iv);

        // share: without the WeChat or QQ app each share fails, as the screen says
        for (String target : new String[]{"微信好友", "微信朋友圈", "QQ好友", "QQ空间"}) {
            // Resetting each round makes the await see this round's failure toast, not the
            // identical text left by the previous one.
            ShadowToast.reset();
            click(a, R.id.liveShare_iv);
            Dialog sheet = ShadowDialog.getLatestDialog();
            clickText(sheet, target);
            // The sheet closes on the tap, before the share result arrives.
            assertFalse(sheet.isShowing());
            await(() -> "分享失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        }

        // leaving and coming back pauses the push (none runs here) and keeps the screen
        controller.pause().resume();
        assertFalse(a.isFinishing());

        // stop: confirm, the server ends the live, the screen closes
        click(a, R.id.stopLive_tv);
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button sends the end request; the screen then finishes and the stored
        // live's status becomes "0".
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(a::isFinishing);
        assertTrue(lastRequest("ac=live&ob=end_live").contains("live_id=" + id));
        assertEquals("0", live(id).get("status").getAsString());
    }
}
