package com.zalviren.huiti.train;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.main.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.TestSupport.server;
import static org.robolectric.Shadows.shadowOf;

/** What the community and cart tests share: tabs, rows, pulls and fresh users. */
class Screens {

    /** MainActivity with the tab of that title shown. */
    static MainActivity openTab(String title) {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Clicks every tab whose title matches, not just the first.
            if (title.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Lets the tab switch and the fragment work it posts finish before returning.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The first fragment of that class in the activity or inside its fragments. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // This list grows while it is walked. Each fragment's children are appended, so the search
        // is breadth-first, and the loop re-reads the size every pass.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (cls.isInstance(all.get(i))) {
                return cls.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // No match anywhere ends the test instead of returning null.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The intent of the screen the activity started last, or null. */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The shown rows of a list (laid out tall enough for all), as their views. */
    static List<View> rows(RecyclerView recycler) {
        // Without the layout no holders exist and the list would come back empty.
        layout(recycler);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = recycler.findViewHolderForAdapterPosition(i);
            // Positions with no bound holder are skipped, so the result can be shorter than the
            // item count.
            if (h != null) {
                out.add(h.itemView);
            }
        }
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void layout(View v) {
        // Pending adapter changes are applied before measuring.
        shadowOf(getMainLooper()).idle();
        // 20000 px tall so that every row of these lists is laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 20000);
    }

    /**
     * Drags a refresh layout by dy (down refreshes, up loads more), as a finger would, and waits
     * out the screens' 500 ms delay.
     */
    static void pull(ViewGroup refreshLayout, float dy) {
        refreshLayout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        refreshLayout.layout(0, 0, 720, 1000);
        // The child at index 1 is the view that scrolls.
        View content = refreshLayout.getChildAt(1);
        // For a drag up the content is first scrolled to its end, so the drag counts as loading
        // more instead of scrolling the list.
        if (dy < 0) {
            content.scrollBy(0, 100000);
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
                // The jump to the last position only takes effect after another layout.
                refreshLayout.layout(0, 0, 720, 1000);
            }
        }
        long t = SystemClock.uptimeMillis();
        // Starting at 100 for a drag down or 900 for a drag up keeps a 400 px drag inside the 1000
        // px view: both end at 500.
        float y = dy > 0 ? 100 : 900;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) {
            // 10 moves 10 ms apart, each 1/10 of dy; for dy = -400 that is 40 px up per move.
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, y + dy * i / 10, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 300, y + dy, 0));
        // 600 ms covers the 500 ms delay with room to spare.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** The params of the last request to that route, or null. */
    static String lastRequest(String route) {
        String last = null;
        for (String line : server().log) {
            // The spaces around the route keep it from matching a longer route that begins with
            // the same text. The last matching line wins.
            if (line.contains(" " + route + " ")) {
                last = line;
            }
        }
        return last;
    }

    /** A logged-in user of its own, so that what a test changes touches no other test's user. */
    static JsonObject newUser(String uid) {
        // deepCopy leaves the seeded user 1001 unchanged.
        JsonObject u = server().where("users", "uid", "1001").get(0).deepCopy();
        u.addProperty("uid", uid);
        u.addProperty("username", "用户" + uid);
        u.addProperty("token", "token-" + uid);
        u.addProperty("shop_token", "shop-" + uid);
        server().table("users").add(u);
        TestSupport.loginAs(uid);
        return u;
    }

    /** A row of a train table, e.g. a cart line or a post. */
    static JsonObject addRow(String table, String... fieldsAndValues) {
        JsonObject row = new JsonObject();
        // Reads fields and values in pairs. An odd count throws, and every value is stored as a
        // string.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        server().db.getAsJsonObject("train").getAsJsonArray(table).add(row);
        return row;
    }
}
