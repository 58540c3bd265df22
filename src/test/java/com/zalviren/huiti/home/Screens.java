package com.zalviren.huiti.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.helper.UserInfoBean;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.server.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home tests share: reaching rows of lists, the texts a screen shows, the screen opened next.
 */
class Screens {

    /**
     * Runs the main looper, moving its clock on as time passes (screens post their loads with a
     * delay), until the condition holds; fails after ten seconds.
     */
    static void await(BooleanSupplier condition) {
        // The limit is wall-clock time, while each pass moves the looper's clock on 50 ms, so
        // posts delayed beyond ten real seconds can still run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before the first check, so even a condition that already holds runs pending
            // posts once.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short real sleep gives answers coming from other threads time to arrive.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays a view tree out on a phone-sized screen, so lists make their rows. */
    static void layout(View root) {
        // Fixed 720x1280, as a phone.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Lets the server's answers in flight arrive, for the given time. */
    static void settle(long millis) {
        // Real time, not looper time; the looper keeps running meanwhile.
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Pulls the list up past its end with a finger, as a user does to load more: the content is
     * scrolled to its bottom first, then dragged up and let go.
     */
    static void pullUp(ViewGroup refresh) {
        // The list is taken as the refresh layout's second child.
        View content = refresh.getChildAt(1);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setSelection(((AbsListView) content).getCount() - 1);
        } else if (content instanceof ViewGroup) {
            // A plain container is scrolled down by its first child's height.
            content.scrollTo(0, ((ViewGroup) content).getChildAt(0).getHeight());
        }
        layout(refresh.getRootView());
        layout(refresh.getRootView());
        long t = SystemClock.uptimeMillis();
        // The width is known only after the layout above; x is its middle.
        float x = refresh.getWidth() / 2f;
        // The finger goes down at 600, moves up to 200 and then 100, and lifts at 100: a 500 pixel
        // drag up, 20 ms between events.
        float[] ys = {600, 200, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Every event shares the same down time t, as one gesture.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The row view at an adapter position of a RecyclerView, once it has that many rows. */
    static View row(RecyclerView list, int position) {
        // Waits until the adapter has more rows than position.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // A RecyclerView binds rows only on layout, so the holder exists only after scrolling and
        // laying out.
        layout(list.getRootView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The message gives size, child count and attachment, to tell why no row was found.
        assertNotNull("row " + position + " of " + list.getAdapter().getItemCount() + " in " + list.getWidth() + "x" + list.getHeight() + " children " + list.getChildCount() + " attached " + list.isAttachedToWindow() + " lm " + list.getLayoutManager(), holder);
        return holder.itemView;
    }

    /** The row view of a ListView or GridView, made by its adapter. */
    static View cell(AbsListView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // The view is made anew by the adapter, with no view to reuse, not taken from those the
        // list shows.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a cell of a ListView or GridView as its item click. */
    static void tapCell(AbsListView list, int position) {
        cell(list, position);
        // Listeners get a null view and id 0.
        list.performItemClick(null, position, 0);
    }

    /** A user of its own, logged in, so that follows, likes and comments touch no other test's user. */
    static UserInfoBean newUser(String uid) {
        // Copies user 1001 as a template; deepCopy leaves the original row as it is.
        JsonObject u = TestSupport.server().where("users", "uid", "1001").get(0).deepCopy();
        u.addProperty("uid", uid);
        u.addProperty("username", "用户" + uid);
        // For "3301" the phone becomes "1390003301".
        u.addProperty("phone", "139000" + uid);
        u.addProperty("token", "token-" + uid);
        u.addProperty("shop_token", "shop-" + uid);
        TestSupport.server().table("users").add(u);
        return TestSupport.loginAs(uid);
    }

    /** The list of the filter popup shown last (type_pop_view). */
    static ListView popupList() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Walks from the last window back, so the popup shown last wins.
        for (int i = windows.size() - 1; i >= 0; i--) {
            ListView list = windows.get(i).findViewById(R.id.type_list_view);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no filter popup shown");
    }

    /** Picks a row of the filter popup shown last. */
    static void pickFilter(int position) {
        ListView list = popupList();
        cell(list, position).performClick();
    }

    /** The view showing the text in the dialog shown last. */
    static View dialogText(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first TextView, depth first, whose whole text equals the given one.
        View found = find(root, text);
        assertNotNull("no " + text + " in the dialog", found);
        return found;
    }

    /** The first view of the class under a view. */
    static <V extends View> V find(View v, Class<V> cls) {
        // Depth first, the view itself included; null when none matches.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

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

    /** MainActivity started as the launcher does, with its Home tab shown and loaded. */
    static HomeFragment homeTab(MainActivity[] main) {
        // Touched before the activity is built, so the server is in place for its first loads.
        TestSupport.server();
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Home tab is the first fragment.
        HomeFragment home = (HomeFragment) main[0].getSupportFragmentManager().getFragments().get(0);
        // The solve-plan text being filled in marks the home data as loaded.
        await(() -> home.getView() != null && text(home.getView(), R.id.home_solve_plan_tv).length() > 0);
        return home;
    }

    /** Clicks a view of the Home tab and starts the screen it opens. */
    static <T extends Activity> T openFromHome(MainActivity main, HomeFragment home, int id, Class<T> cls) {
        click(home.getView().findViewById(id));
        return next(main, cls);
    }

    /**
     * Taps a view as a user would, some time after any earlier tap: ButterKnife's click listeners
     * ignore a tap until the one before has been let go, a flag that a finished test may leave set.
     */
    static void click(View v) {
        TestSupport.press(v);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        // Fails the test if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under a view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Views not VISIBLE are left out together with all their children.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The screen the activity started last, checked by class, then started. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent off the queue, so a second call sees the screen started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Builds the screen and takes it through setup, so it is resumed and laid out.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The address of the web page the activity opened last. */
    static String webUrl(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals("com.zalviren.huiti.web.ui.WebViewActivity", intent.getComponent().getClassName());
        return intent.getStringExtra("KEY_WEBURL");
    }

    /**
     * Makes the server's answer to the logged-in user's next request of the route a failure, as
     * when the connection drops; true until that request has come.
     */
    static AtomicBoolean failNext(String route) {
        // Read now, so only requests by the user logged in at this point fail, matched by token or
        // by the shop ticket.
        String token = UserHelper.getCurrentToken(), ticket = UserHelper.getShopToken();
        AtomicBoolean pending = new AtomicBoolean(true);
        // The user check comes before getAndSet, so only one request fails, and only one by this
        // user; every other request gets null from this handler.
        TestSupport.server().on(route, r -> (token.equals(r.get("token")) || ticket.equals(r.get("ticket")))
                && pending.getAndSet(false) ? (route.startsWith("webapp.php") ? Backend.shopFail(500, "网络错误") : Backend.fail(500, "网络错误")) : null);
        return pending;
    }

    /** Whether the server was asked for the route, with the param value when given. */
    static boolean asked(String route, String param) {
        for (String line : com.zalviren.huiti.TestSupport.server().log) {
            // The route must stand between spaces in a log line, so a longer route that starts
            // with it does not count; the param may appear anywhere in the line.
            if (line.contains(" " + route + " ") && (param == null || line.contains(param))) {
                return true;
            }
        }
        return false;
    }
}
