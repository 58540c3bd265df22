/*
 * Lists every album in a pull-to-refresh vertical list and opens an album's product list on tap.
 * init sets up the refresh header and footer, and initView attaches a HomeRecyclerAdapter and
 * starts a refresh, so the first request comes through the refresh listener. Refresh resets page
 * to 1, and load-more increments it. loadData posts page and either clears and refills the adapter
 * or appends to it. Unlike the product list screen, the adapter itself holds the rows, so all
 * reads and writes go through it.
 */
package com.zalviren.huiti.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.home.adapter.HomeRecyclerAdapter;
import com.zalviren.huiti.module.home.bean.HomeItemBean;
import com.zalviren.huiti.net.Apis;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.HashMap;
import java.util.List;

/**
 * 全部专辑: 首页"更多"进入, 行与首页专辑相同, 点开专辑商品列表
 */
public class BuyerSpecialMoreActivity extends AppBaseActivity {

    private TwinklingRefreshLayout refreshLayout;
    /**
     * The rows live inside this adapter and not in a field of the activity, so clear, addAll and
     * getAllData are the only ways to touch them.
     */
    private HomeRecyclerAdapter adapter;
    /**
     * The page of the last request. Refresh sets it to 1 and load-more increments it before
     * calling loadData.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyer_special_more;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.home_special_refresh_layout);
        // The header text is shown at 14 units, and LoadingView is the footer that appears during
        // load-more.
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = headerView.findViewById(R.id.tv);
        textView.setTextSize(14);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));
    }

    @Override
    public void initView() {
        RecyclerView recycler = findViewById(R.id.home_special_recycler);
        // A vertical linear layout gives one album per row, reusing the adapter from the home
        // page.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter = new HomeRecyclerAdapter(this));
        // Fires the refresh listener, which loads page 1.
        refreshLayout.startRefresh();
    }

    /**
     * Only the page number is posted; the endpoint returns albums page by page.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        NetworkManager.INSTANCE.postNew(Apis.getSpecialMore, params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Albums are read from err_msg.list in the response and mapped to HomeItemBean
                // objects.
                List<HomeItemBean> list = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "err_msg", "list"),
                        new TypeToken<List<HomeItemBean>>() {
                        }.getType());
                // Page 1 clears the adapter first, so a refresh replaces old rows instead of
                // adding duplicates.
                if (page == 1) {
                    adapter.clear();
                } else if (list.isEmpty()) {
                    page--;
                }
                // addAll runs even for an empty list, which leaves the rows unchanged on that
                // path.
                adapter.addAll(list);
            }

            @Override
            public void onError(String errorMessage) {
                // Both animations stop on failure and the message is shown as a toast; the
                // existing rows stay.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                ToastUtil.showToast(BuyerSpecialMoreActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.home_special_back_iv).setOnClickListener(v -> finish());
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Setting page to 1 makes onOk clear the adapter before adding the fresh results.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request; onOk undoes this if the page comes back empty.
                page++;
                loadData();
            }
        });
        // The position indexes the adapter's own data, so it always points at the row that was
        // tapped.
        adapter.setOnItemClickListener(position -> {
            HomeItemBean item = adapter.getAllData().get(position);
            Intent intent = new Intent(this, BuyerSpecialListActivity.class);
            // The extra keys album_id and title are the ones BuyerSpecialListActivity reads in
            // init, so they must match exactly.
            intent.putExtra("album_id", item.getId());
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        });
    }
}
