/*
 * Shows a paged list of nearby members, fetched from the server with the stored longitude and
 * latitude, and supports pull-to-refresh and load-more. One page counter drives the list. Refresh
 * resets it to 1 and load-more increments it. The response handler clears the adapter only for
 * page 1, so a refresh replaces the list while later pages append. Tapping a row opens the detail
 * screen for that row's member id.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.train.adapter.NearItemAdapter;
import com.zalviren.huiti.module.train.bean.NearItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.LoadMoreBottomView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.HashMap;
import java.util.List;

public class NearPeopleActivity extends AppBaseActivity {


    private NearItemAdapter adapter;
    /**
     * The 1-based page number sent with each request. A failed request rolls it back, so it stays
     * in step with the pages the list actually holds.
     */
    private int page = 1;

    @BindView(R.id.near_recycler)
    RecyclerView nearRecycler;
    @BindView(R.id.near_refresh_layout)
    TwinklingRefreshLayout nearRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_near_people;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Replaces the refresh layout's header and footer with custom views. The header's own text
        // view, found by id tv, gets text size 14, which is in scaled pixels by default.
        SinaRefreshView header = new SinaRefreshView(this);
        header.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = header.findViewById(R.id.tv);
        textView.setTextSize(14);
        nearRefreshLayout.setHeaderView(header);
        LoadMoreBottomView bottomView = new LoadMoreBottomView(this);
        nearRefreshLayout.setBottomView(bottomView);
    }

    @Override
    public void initView() {
        nearRecycler.setLayoutManager(new LinearLayoutManager(this));
        nearRecycler.setVerticalScrollBarEnabled(false);
        // The adapter is kept in a field because the response handler and the item click listener
        // both read it.
        nearRecycler.setAdapter(adapter = new NearItemAdapter(this, false));
    }

    @Override
    public void initData() {
        // Only the first load shows the blocking progress indicator. Refresh and load-more rely on
        // the layout's own animations, but both callbacks call hideProgress either way.
        showProgress();
        getNearData();
    }

    private void getNearData() {
        HashMap<String, String> map = new HashMap<>();
        // The coordinates are read from settings as strings, and empty strings are sent if none
        // were stored.
        map.put("lng", Settings.getString("longitude", ""));
        map.put("lat", Settings.getString("latitude", ""));
        map.put("page", "" + page);
        NetworkManager.INSTANCE.post("act=index&op=getlatlong", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                // Both animations are stopped because the callback cannot tell whether a refresh
                // or a load-more started this request.
                nearRefreshLayout.finishRefreshing();
                nearRefreshLayout.finishLoadmore();
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    // Page 1 comes from the first load or a refresh, so the old rows are dropped
                    // before the new ones are added. Any other page appends.
                    if (page == 1) {
                        adapter.clear();
                    }
                    List<NearItemBean> nearBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "datas"), new TypeToken<List<NearItemBean>>() {
                    }.getType());
                    adapter.addAll(nearBeanList);
                } else {
                    ToastUtil.showToast(NearPeopleActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                nearRefreshLayout.finishRefreshing();
                nearRefreshLayout.finishLoadmore();
                // Undoes the increment from onLoadMore. A failed page 3 leaves page at 2, so the
                // next load-more asks for page 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(NearPeopleActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void initListener() {
        // This needs initView to have created the adapter first. The position indexes the
        // adapter's full data list.
        adapter.setOnItemClickListener(position -> {
            NearItemBean itemBean = adapter.getAllData().get(position);
            Intent intent = new Intent(this, NearPeopleDetailActivity.class);
            intent.putExtra("member_id", itemBean.getMember_id());
            startActivity(intent);
        });
        nearRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request starts 500 ms after the gesture, on the activity's handler. The page
                // is changed inside the delayed task, just before the request that uses it.
                handler.postDelayed(() -> {
                    page = 1;
                    getNearData();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    page++;
                    getNearData();
                }, 500);
            }
        });
    }
}
