/*
 * Robolectric tests of the store-check form opened from the home tab. The form waits for both type
 * lists to load, then fills the name and phone fields. It sets address, store type and check type
 * through a wheel-picker dialog, and attaches photos by answering the image picker's request with
 * a ClipData of local files. Results are read from the test server's stored store_checks array: a
 * full form adds one record with the chosen codes and uploaded image URLs. A failed type list
 * leaves the store type unchosen, and invalid input is refused with a toast before anything is
 * sent.
 */
package com.zalviren.huiti.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.home.ui.StoreCheckActivity;
import com.zalviren.huiti.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.home.Screens.asked;
import static com.zalviren.huiti.home.Screens.await;
import static com.zalviren.huiti.home.Screens.text;
import static com.zalviren.huiti.home.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreCheckTest {

    private static StoreCheckActivity openStoreCheck() {
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        StoreCheckActivity check = Screens.openFromHome(m[0], home, R.id.store_check_rlt, StoreCheckActivity.class);
        // Both type lists are requested when the screen opens; waiting for both, plus a short
        // settle, keeps a picker from opening before its options arrive.
        await(() -> asked("api/index.php?ac=store&ob=type", null) && asked("api/index.php?ac=diagnosis&ob=type", null));
        Screens.settle(200);
        return check;
    }

    /** Opens a picker from its row, turns its first wheel to the position and confirms. */
    private static void pick(StoreCheckActivity check, int row, int position) {
        Screens.click(check.findViewById(row));
        // The latest dialog is fetched again for the finish button too, so the wheel and the
        // button both come from the dialog this row click just showed.
        NumberPicker first = ShadowDialog.getLatestDialog().findViewById(R.id.stubs_picker_options1);
        first.setValue(position);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
    }

    /**
     * The file only needs to exist with some bytes so the upload has content; a file URI to it
     * goes into the picker result.
     */
    private static Uri image(Activity a, String name) throws IOException {
        File f = new File(a.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("shop photo " + name).getBytes());
        }
        return Uri.fromFile(f);
    }

    /**
     * A successful submit appends one element here, so the size before a submit is the index of
     * the new record.
     */
    private static JsonArray checks() {
        return server().db.getAsJsonObject("home").getAsJsonArray("store_checks");
    }

    @Test
    public void formWithAddressTypesAndPhotosIsUploadedAndSubmitted() throws IOException {
        Screens.newUser("3201");
        StoreCheckActivity check = openStoreCheck();
        type(check, R.id.nickName_et, "张店长");
        type(check, R.id.phone_et, "13912345678");
        // The label joins province and city with a space, while the submitted address checked
        // below joins them with none.
        pick(check, R.id.location_tv, 2);
        assertEquals("广东省 广州市", text(check.getWindow().getDecorView(), R.id.location_tv));
        // Picker positions are not the stored codes: store-type position 1 is sent as "2" and
        // check-type position 2 as "3".
        pick(check, R.id.storeType_tv, 1);
        assertEquals("鞋包店", text(check.getWindow().getDecorView(), R.id.storeType_tv));
        pick(check, R.id.checkType_tv, 2);
        assertEquals("营销诊断", text(check.getWindow().getDecorView(), R.id.checkType_tv));

        RecyclerView photos = check.findViewById(R.id.recyclerView);
        Screens.layout(check.getWindow().getDecorView());
        // The first cell of the photo grid starts the picker with request code 188, and
        // receiveResult answers that same request intent.
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        // newRawUri holds the first image and addItem the second, giving the two URLs expected in
        // images.
        ClipData clip = ClipData.newRawUri("images", image(check, "front.jpg"));
        clip.addItem(new ClipData.Item(image(check, "inside.jpg")));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(check).receiveResult(picker.intent, Activity.RESULT_OK, result);

        int before = checks().size();
        Screens.click(check.findViewById(R.id.submit_btn));
        await(() -> checks().size() == before + 1);
        await(() -> ShadowToast.showedToast("提交成功"));
        JsonObject sent = checks().get(before).getAsJsonObject();
        assertEquals("张店长", sent.get("username").getAsString());
        assertEquals("广东省广州市", sent.get("address").getAsString());
        assertEquals("2", sent.get("store_type").getAsString());
        assertEquals("3", sent.get("diagnosis_type").getAsString());
        String[] images = sent.get("images").getAsString().split(",");
        assertEquals(2, images.length);
        // Only the URL up to the last slash is compared, so the generated file name is not pinned.
        assertEquals(server().url("uploads/"), images[1].substring(0, images[1].lastIndexOf('/') + 1));
        // The confirm button of the success dialog must finish the screen.
        dialogOkCloses(check);
    }

    private static void dialogOkCloses(StoreCheckActivity check) {
        Screens.click(Screens.dialogText("确定"));
        assertEquals(true, check.isFinishing());
    }

    @Test
    public void aStoreTypeConfirmedWhenTheTypesFailedToComeIsNoChoice() {
        Screens.newUser("3202");
        // The next store-type request fails, and the returned flag is awaited until it turns false
        // before the picker is tried.
        AtomicBoolean types = Screens.failNext("api/index.php?ac=store&ob=type");
        StoreCheckActivity check = openStoreCheck();
        await(() -> !types.get());
        Screens.settle(300);
        // With no store types loaded, confirming position 0 must leave the label as it was, while
        // the check-type picker, fed by its own request, still works.
        String none = text(check.getWindow().getDecorView(), R.id.storeType_tv);
        pick(check, R.id.storeType_tv, 0);
        assertEquals(none, text(check.getWindow().getDecorView(), R.id.storeType_tv));
        pick(check, R.id.checkType_tv, 2);
        assertEquals("营销诊断", text(check.getWindow().getDecorView(), R.id.checkType_tv));
    }

    @Test
    public void missingNameOrBadPhoneIsRefusedBeforeAnythingIsSent() {
        // No user is set up here; both refusals come from checks in the form before any request.
        StoreCheckActivity check = openStoreCheck();
        int before = checks().size();
        type(check, R.id.phone_et, "13912345678");
        Screens.click(check.findViewById(R.id.submit_btn));
        // An empty name is refused first, even with a valid phone.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        type(check, R.id.nickName_et, "张店长");
        // Seven digits fail the phone check.
        type(check, R.id.phone_et, "1391234");
        Screens.click(check.findViewById(R.id.submit_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The settle gives any stray submit time to reach the server before the count is compared.
        Screens.settle(200);
        assertEquals(before, checks().size());
        assertFalse(check.isFinishing());
    }
}
