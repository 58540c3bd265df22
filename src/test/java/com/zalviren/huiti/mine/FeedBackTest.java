/*
 * Tests the feedback screen opened from the Me tab, reading what was sent from the fake server's
 * mine.feedback array. Each test makes its own user with newUser. The first test picks two images
 * through the photo grid, submits text and a contact phone, then checks the newest feedback row
 * and its upload addresses. The second checks that blank text is refused on the device and nothing
 * is added.
 */
package com.zalviren.huiti.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.module.mine.ui.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.mine.MineTest.click;
import static com.zalviren.huiti.mine.MineTest.newUser;
import static com.zalviren.huiti.mine.MineTest.rowIntent;
import static com.zalviren.huiti.mine.MineTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private static FeedBackActivity openFeedBack() {
        Intent intent = rowIntent(R.id.mine_feed_back_tv);
        return Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }

    /**
     * Writes a small file under filesDir, so the upload has content, and returns its file Uri.
     */
    private static Uri image(Activity a, String name) throws IOException {
        File f = new File(a.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("image " + name).getBytes());
        }
        return Uri.fromFile(f);
    }

    private static JsonArray feedback() {
        return server().db.getAsJsonObject("mine").getAsJsonArray("feedback");
    }

    @Test
    public void textAndPickedImagesAreUploadedAndSent() throws IOException {
        JsonObject user = newUser("13744440001");
        FeedBackActivity feedBack = openFeedBack();
        RecyclerView photos = feedBack.findViewById(R.id.feedback_photo_recycler);
        // Idling lets the photo grid lay out its first cell before it is clicked.
        shadowOf(getMainLooper()).idle();
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(feedBack).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);

        Intent result = new Intent();
        // The two images come back as ClipData, the multiple-selection form of a picker result.
        ClipData clip = ClipData.newRawUri("images", image(feedBack, "a.jpg"));
        clip.addItem(new ClipData.Item(image(feedBack, "b.jpg")));
        result.setClipData(clip);
        shadowOf(feedBack).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // Two picked images plus the grid's first cell give 3 items.
        assertEquals(3, photos.getAdapter().getItemCount());

        type(feedBack, R.id.feed_back_content, "希望增加夜间模式");
        type(feedBack, R.id.feed_back_phone, "13744440009");
        click(feedBack, R.id.feed_back_submit);
        await(feedBack::isFinishing);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        // New feedback is appended, so the last element is the one just sent.
        JsonObject sent = feedback().get(feedback().size() - 1).getAsJsonObject();
        assertEquals(user.get("uid"), sent.get("uid"));
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        assertEquals("13744440009", sent.get("phone").getAsString());
        String[] images = sent.get("images").getAsString().split(",");
        assertEquals(2, images.length);
        // Cutting after the last slash leaves the directory, for example .../uploads/x.jpg gives
        // .../uploads/, which must equal the server's upload address.
        assertEquals(server().url("uploads/"), images[0].substring(0, images[0].lastIndexOf('/') + 1));
    }

    @Test
    public void emptyTextIsRefused() {
        newUser("13744440002");
        int before = feedback().size();
        FeedBackActivity feedBack = openFeedBack();
        // Three spaces count as empty, so the text is trimmed before the check.
        type(feedBack, R.id.feed_back_content, "   ");
        click(feedBack, R.id.feed_back_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedBack.isFinishing());
        // Nothing reached the server: the feedback array keeps its size.
        assertEquals(before, feedback().size());
    }
}
