/*
 * Checks the community tab's pages and the circle screen under Robolectric. A hot post must open
 * its detail with the ids of the matching post in the server's themes table. Items of the
 * recommended grid and of the good list must open CircleDetailActivity with the circle's id and
 * name. Each list loads from the fake server asynchronously, so every test awaits the adapter
 * count before touching rows.
 */
package com.zalviren.huiti.train;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.train.ui.CircleDetailActivity;
import com.zalviren.huiti.module.train.ui.CommunityDetailActivity;
import com.zalviren.huiti.module.train.ui.CommunityPagerFragment;
import com.zalviren.huiti.module.train.ui.GoodPagerFragment;
import com.zalviren.huiti.module.train.ui.RecommendPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.train.Screens.fragment;
import static com.zalviren.huiti.train.Screens.next;
import static com.zalviren.huiti.train.Screens.openTab;
import static com.zalviren.huiti.train.Screens.rows;
import static com.zalviren.huiti.train.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community tab: hot posts, recommended circles, good things, and a circle's posts. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Test
    public void hotPostsOpenTheirDetail() {
        MainActivity main = openTab("社区");
        RecyclerView feed = fragment(main, CommunityPagerFragment.class).getView()
                .findViewById(R.id.fragment_community_pager_recycler);
        await(() -> feed.getAdapter().getItemCount() > 0);
        View top = rows(feed).get(0);
        String title = text(top, R.id.item_community_title);
        // The title of the first row is shown wrapped in # marks.
        assertTrue(title.startsWith("#") && title.endsWith("#"));

        top.performClick();
        Intent detail = next(main);
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        JsonObject post = null;
        // Looks up the theme by the theme_id extra, to check that the row showed its name and that
        // the intent passes its circle_id. post stays null if no id matches.
        for (JsonElement e : server().db.getAsJsonObject("train").getAsJsonArray("themes")) {
            if (e.getAsJsonObject().get("theme_id").getAsString().equals(detail.getStringExtra("theme_id"))) {
                post = e.getAsJsonObject();
            }
        }
        assertEquals(title, "#" + post.get("theme_name").getAsString() + "#");
        assertEquals(post.get("circle_id").getAsString(), detail.getStringExtra("circle_id"));
    }

    @Test
    public void recommendedAndGoodCirclesOpenTheCircleWithItsName() {
        MainActivity main = openTab("社区");
        GridView grid = fragment(main, RecommendPagerFragment.class).getView().findViewById(R.id.recommend_grid);
        // The grid's adapter is set only after loading, so both its presence and its four items
        // are awaited.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Lays out the grid so that getChildAt returns item views, which a GridView lacks until a
        // layout pass.
        Screens.layout(grid);
        assertEquals("跑步", text(grid.getChildAt(0), R.id.item_recommend_name));
        // Clicks position 1, the second item, which is expected to be circle 11.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent circle = next(main);
        assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("11", circle.getStringExtra("circle_id"));
        assertEquals("穿搭", circle.getStringExtra("circle_name"));

        RecyclerView good = fragment(main, GoodPagerFragment.class).getView().findViewById(R.id.good_recycler);
        await(() -> good.getAdapter().getItemCount() == 4);
        // The third row of the good list holds circle 14, and its name must reach the new screen's
        // title bar.
        View row = rows(good).get(2);
        assertEquals("数码", text(row, R.id.item_community_name_tv));
        row.performClick();
        circle = next(main);
        assertEquals("14", circle.getStringExtra("circle_id"));
        CircleDetailActivity screen = Robolectric.buildActivity(CircleDetailActivity.class, circle).setup().get();
        ViewGroup titleBar = screen.findViewById(R.id.circle_title_layout);
        // The title is read as the title bar's second child, by position.
        assertEquals("数码", ((TextView) titleBar.getChildAt(1)).getText().toString());
    }
}
