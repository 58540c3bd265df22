/*
 * Builds a RecyclerView in a plain activity with a RecyclerArrayAdapter whose rows and header are
 * bare TextViews, then lays it out by hand and checks children, clicks and holder positions. The
 * header takes adapter position 0, so each item sits one below its data index. The assertions show
 * that clicks and getDataPosition report the data index. Removing an item and clearing the data
 * are then checked to shift positions and to leave only the header.
 */
package com.zalviren.huiti.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * With a header row above the items, clicks and holders report positions in the data, so a
 * screen opens the item that was tapped and a row deletes its own item.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerArrayAdapterTest {

    @Test
    public void positionsWithAHeaderCountOnlyTheData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, a removed row's view goes at the next layout, so child counts
        // match the data at once.
        recycler.setItemAnimator(null);
        // The subclass only supplies a holder that writes each string into its TextView.
        RecyclerArrayAdapter<String> adapter = new RecyclerArrayAdapter<String>(activity) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<String>(new TextView(parent.getContext())) {
                    @Override
                    public void setData(String data) {
                        ((TextView) itemView).setText(data);
                    }
                };
            }
        };
        recycler.setAdapter(adapter);
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return new TextView(parent.getContext());
            }

            @Override
            public void onBindView(View headerView) {
                ((TextView) headerView).setText("header");
            }
        });
        adapter.addAll(Arrays.asList("a", "b", "c"));
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        // The view is never attached to a window, so it is measured and laid out by hand. 800 px
        // gives room for the header and all three rows, as the count of 4 shows.
        layout(recycler);

        assertEquals(4, recycler.getChildCount());
        assertEquals("header", text(recycler, 0));
        assertEquals("b", text(recycler, 2));
        // Child 2 is "b", at data index 1. The header click after it adds nothing, so the list
        // holds only 1.
        recycler.getChildAt(2).performClick();
        recycler.getChildAt(0).performClick();
        assertEquals(Arrays.asList(1), clicked);

        BaseViewHolder rowB = (BaseViewHolder) recycler.getChildViewHolder(recycler.getChildAt(2));
        assertEquals(1, rowB.getDataPosition());
        // Removing "a" moves "b" up to child 1, and both its holder and its click now give 0.
        adapter.remove(adapter.getAllData().get(0));
        layout(recycler);
        assertEquals(Arrays.asList("b", "c"), adapter.getAllData());
        assertEquals("b", text(recycler, 1));
        BaseViewHolder first = (BaseViewHolder) recycler.getChildViewHolder(recycler.getChildAt(1));
        assertEquals(0, first.getDataPosition());
        recycler.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1, 0), clicked);

        adapter.clear();
        layout(recycler);
        // After clear only the header row is left.
        assertEquals(1, recycler.getChildCount());
    }

    private static String text(RecyclerView recycler, int child) {
        return ((TextView) recycler.getChildAt(child)).getText().toString();
    }

    private static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
    }
}
