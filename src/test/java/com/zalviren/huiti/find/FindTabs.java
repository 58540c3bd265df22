package com.zalviren.huiti.find;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.TestSupport.server;
import static org.robolectric.Shadows.shadowOf;

/** What the find, need hall and order tab tests share: the tab, its rows, pop-ups and pulls. */
public class FindTabs {

    /** MainActivity with the tab of this title shown. */
    static MainActivity openTab(String title) {
        // The shared server is fetched before the activity is built, so the activity's first
        // requests reach server().log.
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tabs are matched by their visible title, and every child must be a TextView.
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
                // Lets the tab's fragment transaction run, so that page() can find the fragment.
                shadowOf(getMainLooper()).idle();
                return main;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the type, including subclasses.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until the server has been asked for the route with these params (a "k=v" each). */
    public static String awaitRequest(String route, String... params) {
        // A one-slot array, because the lambda cannot assign a local variable.
        String[] hit = new String[1];
        TestSupport.await(() -> {
            // The whole log is scanned on every poll, and the last matching line wins, so the
            // latest request is returned.
            for (String line : server().log) {
                if (line.contains(" " + route + " ") && hasAll(line, params)) {
                    hit[0] = line;
                }
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    private static boolean hasAll(String line, String[] params) {
        for (String p : params) {
            // Each param must be preceded by "{" or a space and followed by "," or "}". So
            // "page=1" does not match "page=10", and "secondid=" matches only an empty value.
            if (!Pattern.compile("[{ ]" + Pattern.quote(p) + "[,}]").matcher(line).find()) {
                return false;
            }
        }
        return true;
    }

    /** The requests on the route so far. */
    static int count(String route) {
        int n = 0;
        for (String line : server().log) {
            n += line.contains(" " + route + " ") ? 1 : 0;
        }
        return n;
    }

    /** The page param of the last request on the route, as "page=N". */
    static String lastPage(String route) {
        String last = null;
        for (String line : server().log) {
            // At least one request on the route must already be logged.
            last = line.contains(" " + route + " ") ? line : last;
        }
        // The first "page=N" in that line, so "{onceid=2, page=3}" gives "page=3".
        java.util.regex.Matcher m = Pattern.compile("page=\\d+").matcher(last);
        return m.find() ? m.group() : null;
    }

    static View row(RecyclerView recycler, int position) {
        // Idles before scrolling so pending adapter changes are laid out, and again after so the
        // holder at the position is bound.
        shadowOf(getMainLooper()).idle();
        recycler.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        // A position that is never laid out has no holder, so this fails.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks, and lets the main looper run: ButterKnife takes no other click until it has. */
    static void click(View v) {
        shadowOf(getMainLooper()).idle();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Pulls, and waits until the screen has asked the route again. */
    static void pullAndAwait(View refreshLayout, float dy, String route) {
        // The count is taken before the pull, so only a request caused by this pull satisfies the
        // wait.
        int before = count(route);
        pull(refreshLayout, dy);
        TestSupport.await(() -> count(route) > before);
    }

    /** Opens the filter pop-up from this view and picks the row at position. */
    static void pick(View filter, int position) {
        click(filter);
        // The pop-up that the click just opened is the latest one the application has seen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.type_list_view);
        // Builds a fresh row view for the position and clicks it. The position counts every row
        // the pop-up lists.
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** The texts a filter pop-up from this view lists, closing it again. */
    static String popupTexts(View filter) {
        click(filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.type_list_view);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Comma-joined with no trailing comma, for example "全部,组货服务".
            sb.append(i == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list), R.id.item_service_type_text));
        }
        popup.dismiss();
        return sb.toString();
    }

    /** Drags a refresh layout by dy (down > 0 refreshes, up < 0 loads more) and lets go. */
    public static void pull(View refreshLayout, float dy) {
        // a pull while the header or footer is still open (its reply not yet shown) is ignored
        ViewGroup layout = (ViewGroup) refreshLayout;
        // Child 0 is the header and child 2 is the footer. Both must have closed to zero height.
        TestSupport.await(() -> layout.getChildAt(0).getHeight() == 0 && layout.getChildAt(2).getHeight() == 0);
        long t = SystemClock.uptimeMillis();
        // A pull down starts near the top and a pull up starts low, so that 700 - 300 = 400 stays
        // on screen.
        float y = dy > 0 ? 100 : 700;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten moves of dy/10 each, 10 ms apart: dy = -300 goes 670, 640 and on to 400.
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // the screens wait 500 ms before they ask
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** The address the screen asked WebViewActivity to open last. */
    static String webUrl(MainActivity main) {
        // Reading the next started intent consumes it, so a second call gives the one after it, or
        // null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("KEY_WEBURL");
    }
}
