/*
 * Tests the near-people flow started from the community tab. A simulated GPS fix is saved to
 * Settings and sent to the server, and members are listed by distance. A member's page shows fans,
 * friends, posts and a follow toggle, and the fans list pages and refreshes. Two more tests cover
 * a member page set up inside offline and the user's own page. The location test grants location
 * permissions first and feeds fixes repeatedly until the next screen starts.
 */
package com.zalviren.huiti.train;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.train.ui.NearMemberFriendActivity;
import com.zalviren.huiti.module.train.ui.NearPeopleActivity;
import com.zalviren.huiti.module.train.ui.NearPeopleDetailActivity;
import com.zalviren.huiti.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.press;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.train.Screens.addRow;
import static com.zalviren.huiti.train.Screens.lastRequest;
import static com.zalviren.huiti.train.Screens.next;
import static com.zalviren.huiti.TestSupport.offline;
import static com.zalviren.huiti.train.Screens.openTab;
import static com.zalviren.huiti.train.Screens.pull;
import static com.zalviren.huiti.train.Screens.rows;
import static com.zalviren.huiti.train.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Near people from the community tab's location, a member's page, follows and lists. */
@RunWith(RobolectricTestRunner.class)
public class NearPeopleTest {

    @Test
    public void theLocationFindsNearPeopleAndAMemberCanBeFollowed() throws InterruptedException {
        Screens.newUser("3301");
        // a member who gave no birthday is listed too
        addRow("members", "member_id", "3309", "member_name", "无生日", "member_avatar", "", "member_sex", "",
                "member_birthday", "", "lng", "121.0000", "lat", "31.0000");
        // Permissions are granted on the application before the tab is opened, so the location
        // request can proceed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = openTab("社区");
        main.findViewById(R.id.train_community_near_iv).performClick();
        Intent near = null;
        // Tries at most 100 rounds. Each round pushes a fresh fix, runs main looper tasks due
        // within 200 ms and sleeps 100 ms of real time, stopping once a started activity is
        // recorded.
        for (int i = 0; i < 100 && near == null; i++) {
            gpsFix(30.2741, 120.1551);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            near = next(main);
        }
        // The failure message carries the latest toast, to show why no location arrived.
        assertNotNull("no location: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), near);
        assertEquals(NearPeopleActivity.class.getName(), near.getComponent().getClassName());
        // The saved strings only need to start like the fix, 30.2741 and 120.1551.
        assertTrue(Settings.getString("latitude", "").startsWith("30.2"));
        assertTrue(Settings.getString("longitude", "").startsWith("120.1"));

        NearPeopleActivity list = Robolectric.buildActivity(NearPeopleActivity.class, near).setup().get();
        RecyclerView people = list.findViewById(R.id.near_recycler);
        // Seven members are expected, and the request must carry the saved latitude.
        await(() -> people.getAdapter().getItemCount() == 7);
        assertTrue(lastRequest("act=index&op=getlatlong").contains("lat=" + Settings.getString("latitude", "")));
        View runner = null;
        double last = -1;
        for (View row : rows(people)) {
            String distance = text(row, R.id.item_near_distance);
            // Each distance must look like 距离：123.45m. substring(3, length - 1) drops the
            // three-character prefix and the trailing m, and each value must be no smaller than
            // the one before, so the list is sorted by distance.
            assertTrue(distance, distance.matches("距离：\\d+\\.\\d\\dm"));
            double d = Double.parseDouble(distance.substring(3, distance.length() - 1));
            assertTrue(d >= last);
            last = d;
            // Keeps the row with that name; runner stays null if no row matches.
            runner = "跑者阿杰".equals(text(row, R.id.item_near_name)) ? row : runner;
        }
        runner.performClick();
        Intent member = next(list);
        assertEquals("2001", member.getStringExtra("member_id"));
        NearPeopleDetailActivity detail = Robolectric.buildActivity(NearPeopleDetailActivity.class, member).setup().get();
        TextView fans = detail.findViewById(R.id.near_detail_fans_count_tv);
        await(() -> fans.getText().length() > 0);
        // The expected age counts years only: the current year minus 1994.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1994;
        assertEquals("昵称：跑者阿杰\n性别：男\n年龄：" + age, text(detail.getWindow().getDecorView(), R.id.near_detail_member_info_tv));
        assertEquals("粉丝：1", fans.getText().toString());
        assertEquals("好友：1", text(detail.getWindow().getDecorView(), R.id.near_detail_friend_count_tv));
        TextView follow = detail.findViewById(R.id.near_detail_focus_status_tv);
        assertEquals("关注", follow.getText().toString());
        RecyclerView posts = detail.findViewById(R.id.near_detail_recycler);
        await(() -> posts.getAdapter().getItemCount() == 4);

        follow.performClick();
        await(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("粉丝：2", fans.getText().toString());
        // Splitting the follows JSON text on this pair gives n + 1 parts for n matches (the limit
        // of -1 keeps trailing empty parts), so exactly one follow row must exist.
        assertEquals(1, server().db.getAsJsonObject("train").getAsJsonArray("follows").toString()
                .split("\"member_id\":\"3301\",\"look_id\":\"2001\"", -1).length - 1);

        fans.performClick();
        Intent fansList = next(detail);
        // The fans screen is opened with type 3 in its intent.
        assertEquals(3, fansList.getIntExtra("type", 0));
        NearMemberFriendActivity fansScreen = Robolectric.buildActivity(NearMemberFriendActivity.class, fansList).setup().get();
        RecyclerView fansRows = fansScreen.findViewById(R.id.near_member_friend_recycler);
        await(() -> fansRows.getAdapter().getItemCount() == 2);
        assertEquals("用户3301", text(rows(fansRows).get(1), R.id.item_near_name));
        // loading more and refreshing each close their spinner when the list answers
        ViewGroup fansRefresh = fansScreen.findViewById(R.id.near_member_refresh_layout);
        // A negative pull drags up to load page 2, and a positive one drags down to refresh page
        // 1. Each await also waits for the last or first child's height to drop back to 0.
        pull(fansRefresh, -400);
        await(() -> lastRequest("act=member&op=MemberFansList").contains("page=2")
                && fansRefresh.getChildAt(fansRefresh.getChildCount() - 1).getLayoutParams().height == 0);
        pull(fansRefresh, 400);
        await(() -> lastRequest("act=member&op=MemberFansList").contains("page=1")
                && fansRefresh.getChildAt(0).getLayoutParams().height == 0);
        // The refresh must leave the two fans, not add to them.
        assertEquals(2, fansRows.getAdapter().getItemCount());

        // A second click unfollows, and the fan count returns to 1.
        follow.performClick();
        await(() -> "关注".contentEquals(follow.getText()));
        assertEquals("粉丝：1", fans.getText().toString());
    }

    @Test
    public void aProfileThatDidNotLoadTakesNoFollow() {
        Screens.newUser("3303");
        ActivityController<NearPeopleDetailActivity> page = Robolectric.buildActivity(NearPeopleDetailActivity.class,
                new Intent().putExtra("member_id", "2002"));
        // Toasts are reset so that the count below covers only this setup, which runs inside
        // offline; at least two toasts from it are awaited.
        ShadowToast.reset();
        offline(page::setup);
        await(() -> ShadowToast.shownToastCount() >= 2);
        TextView follow = page.get().findViewById(R.id.near_detail_focus_status_tv);
        // Pressing follow on this page must leave its text unchanged and leave no dialog showing.
        press(follow);
        shadowOf(getMainLooper()).idle();
        assertEquals("关注", follow.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ownPageHasNoFollowButton() {
        Screens.newUser("3302");
        NearPeopleDetailActivity detail = Robolectric.buildActivity(NearPeopleDetailActivity.class,
                new Intent().putExtra("member_id", "3302")).setup().get();
        // The member id is the user's own, 3302, so the follow control must be gone.
        assertEquals(View.GONE, detail.findViewById(R.id.near_detail_focus_status_tv).getVisibility());
    }

    /**
     * Enables the GPS provider and gives the shadow LocationManager a fix with 5 m accuracy, the
     * current wall time and the current elapsed realtime.
     */
    private static void gpsFix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }
}
