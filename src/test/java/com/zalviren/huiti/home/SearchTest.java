/*
 * Robolectric tests of the home search screen, opened by tapping the search row on the home tab.
 * Each keyword is typed into the search field and submitted through the field's send action. The
 * test then waits on the result lists' adapters, checks which sections stay hidden, and follows a
 * tapped row to the web page or live-detail screen it opens. It also reads the comma-joined
 * history the screen keeps in Settings, and counts search calls in the test server's request log
 * to show a blank keyword sends nothing.
 */
package com.zalviren.huiti.home;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.home.ui.HomeSearchActivity;
import com.zalviren.huiti.module.home.ui.LiveDetailActivity;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.home.Screens.await;
import static com.zalviren.huiti.home.Screens.next;
import static com.zalviren.huiti.home.Screens.row;
import static com.zalviren.huiti.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Screens.homeTab fills the one-element array with the main activity it builds, since it
     * returns only the home fragment, and openFromHome needs both.
     */
    private static HomeSearchActivity openSearch() {
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        return Screens.openFromHome(m[0], home, R.id.home_search_ll, HomeSearchActivity.class);
    }

    /**
     * The spaces around the route in the pattern limit the match to log lines where that exact
     * path and query stand alone, not a longer query that starts the same way.
     */
    private static int searches() {
        int n = 0;
        for (String line : server().log) {
            n += line.contains(" api/index.php?ac=search&ob=index ") ? 1 : 0;
        }
        return n;
    }

    /**
     * The text is set before the send action fires, so the submit goes through the field's
     * editor-action handling rather than any button.
     */
    private static void send(HomeSearchActivity search, String keyword) {
        EditText edit = search.findViewById(R.id.home_search_content_edt);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void typedKeywordShowsBuyersCoursesAndGoodsAndIsKeptInHistory() {
        TestSupport.loginAs("1001");
        // Starting from an empty history makes the stored value after one search exactly that
        // keyword.
        Settings.setString("search_history", "");
        HomeSearchActivity search = openSearch();
        send(search, "女装");
        RecyclerView buyers = search.findViewById(R.id.home_buyer_recycler);
        RecyclerView courses = search.findViewById(R.id.home_course_recycler);
        RecyclerView goods = search.findViewById(R.id.home_good_recycler);
        // Only the buyer list is awaited; the course row is read without its own wait, relying on
        // the same response having filled it.
        await(() -> buyers.getAdapter().getItemCount() == 1);
        assertEquals("小李女装买手", text(row(buyers, 0), R.id.item_search_buyer_name_tv));
        assertEquals("女装春季选款直播回放", text(row(courses, 0), R.id.item_good_search_price_tv));
        assertEquals(View.GONE, search.findViewById(R.id.good_ll).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.flow_ll).getVisibility());
        assertEquals("女装", Settings.getString("search_history", ""));
        Screens.click(row(buyers, 0));
        assertEquals("https://www.appsite.example/wap/index.php?ac=user&ob=buyer_detail&store_id=501&token=token-1001", Screens.webUrl(search));

        // On the second search the buyer section is the one hidden, while the goods list shows two
        // rows.
        send(search, "衬衫");
        await(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("￥ 79.00", text(row(goods, 0), R.id.item_good_search_price_tv));
        assertEquals(View.GONE, search.findViewById(R.id.buyer_ll).getVisibility());
        // History keeps order of entry, oldest first, joined by commas with no spaces.
        assertEquals("女装,衬衫", Settings.getString("search_history", ""));
        Screens.click(row(goods, 0));
        assertTrue(Screens.webUrl(search).startsWith("https://shop.appsite.example/webapp/groupbuy/#/details/"));

        send(search, "直播回放");
        await(() -> courses.getAdapter().getItemCount() == 1);
        Screens.click(row(courses, 0));
        // Course rows open a native screen rather than a web page, passing the course id as a
        // string extra.
        LiveDetailActivity detail = next(search, LiveDetailActivity.class);
        assertEquals("801", detail.getIntent().getStringExtra("course_id"));
    }

    @Test
    public void emptyKeywordIsNotSentAndHistoryIsClearedOnConfirm() {
        // Two seeded entries make the history flow layout visible as soon as the screen opens.
        Settings.setString("search_history", "连衣裙,西装");
        HomeSearchActivity search = openSearch();
        View flow = search.findViewById(R.id.home_search_history_flow_layout);
        assertEquals(View.VISIBLE, flow.getVisibility());
        int before = searches();
        send(search, "   ");
        // The condition is already true, so this only gives await's own processing a turn before
        // the count is compared, showing the whitespace-only keyword sent no search.
        Screens.await(() -> true);
        assertEquals(before, searches());

        // Clearing goes through a confirm dialog; its positive button empties the stored history,
        // hides the flow layout and leaves the refresh layout not visible.
        Screens.click(search.findViewById(R.id.clear_history));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.showedToast("清除成功"));
        assertEquals("", Settings.getString("search_history", ""));
        assertEquals(View.GONE, flow.getVisibility());
        assertTrue(search.findViewById(R.id.home_search_refresh_layout).getVisibility() != View.VISIBLE);
    }
}
