package com.zalviren.huiti.live;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.publish.ui.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.live.LiveTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Writes a small file to the cache dir so the picked URI names a real file. The bytes are not
     * image data.
     */
    private static Uri image(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("image " + name).getBytes());
        }
        return Uri.fromFile(f);
    }

    /** Taps the grid's add cell (its last cell) and picks a way from the menu. */
    private static ShadowActivity.IntentForResult add(PublishActivity a, String way) {
        RecyclerView grid = a.findViewById(R.id.publish_photo_recycler);
        // The add cell is always the grid's last child. This needs the grid laid out first, as
        // cells() does, or the child is missing.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        clickText(ShadowDialog.getLatestDialog(), way);
        // The request intent is kept so that receiveResult can answer it.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static int cells(PublishActivity a) {
        RecyclerView grid = a.findViewById(R.id.publish_photo_recycler);
        // Runs posted adapter updates before layout.
        shadowOf(getMainLooper()).idle();
        grid.measure(0, 0);
        // A RecyclerView creates no child views until it is laid out. The count covers only cells
        // that fit in 720x1280.
        grid.layout(0, 0, 720, 1280);
        return grid.getChildCount();
    }

    @Test
    public void photosFromTheAlbumOrTheCameraFillTheGrid() throws Exception {
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // An empty grid holds only the add cell.
        assertEquals(1, cells(a));

        ShadowActivity.IntentForResult pick = add(a, "从手机相册选择");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent picked = new Intent();
        // With EXTRA_ALLOW_MULTIPLE the picks come back as ClipData. Two images plus the add cell
        // make 3.
        ClipData clip = ClipData.newRawUri("images", image("a.jpg"));
        clip.addItem(new ClipData.Item(image("b.jpg")));
        picked.setClipData(clip);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(3, cells(a));

        // a camera shot is added to the picked images
        ShadowActivity.IntentForResult shoot = add(a, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // The camera returns a thumbnail Bitmap in the "data" extra, so 3 cells become 4.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(shoot.intent, Activity.RESULT_OK, shot);
        assertEquals(4, cells(a));
    }
}
