/*
 * Robolectric test of the list screen opened from the home tab's organize-service tile. It waits
 * for the first page of buyers, then uses the drop-down filters under menu1, menu2 and menu3 to
 * narrow by class and change the sort. Each change is checked both by the query sent to the
 * corporation endpoint and by the first row shown. Tapping a buyer or the send button opens web
 * pages whose URLs carry the user's token.
 */
package com.zalviren.huiti.home;

import android.support.v7.widget.RecyclerView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.home.ui.ServiceListActivity;
import com.zalviren.huiti.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalviren.huiti.home.Screens.asked;
import static com.zalviren.huiti.home.Screens.await;
import static com.zalviren.huiti.home.Screens.click;
import static com.zalviren.huiti.home.Screens.pickFilter;
import static com.zalviren.huiti.home.Screens.row;
import static com.zalviren.huiti.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceListTest {

    @Test
    public void classTileListsItsBuyersAndTheFiltersNarrowAndSortThem() {
        // The new user's token appears in the task URL checked near the end.
        Screens.newUser("3501");
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        ServiceListActivity service = Screens.openFromHome(m[0], home, R.id.home_organize_service_ll, ServiceListActivity.class);
        assertEquals("组货服务", text(service.getWindow().getDecorView(), R.id.title_tv));
        RecyclerView buyers = service.findViewById(R.id.recyclerView);
        // The tile's own class is sent as onceid=1, and six buyers come back for it.
        await(() -> buyers.getAdapter().getItemCount() == 6);
        assertTrue(asked("api/corporation/index.php", "onceid=1"));

        click(service.findViewById(R.id.menu1));
        // Position 2 in the class list that menu1 opened sets the left label to that class and
        // shrinks the list to two buyers.
        pickFilter(2);
        assertEquals("鞋包组货", text(service.getWindow().getDecorView(), R.id.service_list_left_tv));
        await(() -> buyers.getAdapter().getItemCount() == 2);

        // Position 2 in the sort list is sent as order=3; the request is awaited before the row
        // check so the row comes from the re-sorted page.
        click(service.findViewById(R.id.menu3));
        pickFilter(2);
        await(() -> asked("api/corporation/index.php", "order=3"));
        await(() -> text(row(buyers, 0), R.id.userName_tv).equals("冯买手"));
        assertEquals(2, buyers.getAdapter().getItemCount());

        click(row(buyers, 0));
        assertTrue(Screens.webUrl(service).startsWith("https://service.example/wap/index.php?ac=user&ob=buyer_detail&store_id=511&token="));
        click(service.findViewById(R.id.send_tv));
        assertEquals("https://service.example/wap/index.php?ac=task&ob=addtask&token=token-3501", Screens.webUrl(service));

        // fewest orders first, within the chosen class
        click(service.findViewById(R.id.menu2));
        // Position 1 in menu2 is sent as order=6, and the class chosen under menu1 still applies,
        // so the count stays at two.
        pickFilter(1);
        await(() -> asked("api/corporation/index.php", "order=6"));
        await(() -> text(row(buyers, 0), R.id.userName_tv).equals("赵买手"));
        assertEquals(2, buyers.getAdapter().getItemCount());
    }
}
