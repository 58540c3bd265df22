/*
 * Shows the products of one album in a pull-to-refresh grid and pages through a network list. init
 * reads the album id and title from the Intent and sets up the refresh header and footer. initView
 * attaches an adapter built on the shared allData list and starts a refresh, so the first load
 * comes through the refresh listener rather than a direct loadData call. Pull-down resets page to
 * 1, and load-more increments it. loadData posts album_id and page, then replaces or appends
 * allData. Tapping a cell opens the product's web detail page.
 */
package com.zalviren.huiti.module.home.ui;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.home.adapter.SpecialListItemAdapter;
import com.zalviren.huiti.module.home.bean.SpecialListItemBean;
import com.zalviren.huiti.net.Apis;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专辑商品列表: 首页专辑行进入, extras album_id 和 title
 */
public class BuyerSpecialListActivity extends AppBaseActivity {

    private TwinklingRefreshLayout refreshLayout;
    private GridView specialGrid;
    private SpecialListItemAdapter adapter;
    /**
     * The adapter is built on this same list, so changing allData and then calling
     * notifyDataSetChanged is how the grid updates.
     */
    private List<SpecialListItemBean> allData = new ArrayList<>();
    private String albumId;
    /**
     * The page number of the last request. Refresh sets it to 1 and load-more increments it before
     * each call.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyer_special_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If the extra is absent, albumId stays null and is still sent as the album_id parameter.
        albumId = getIntent().getStringExtra("album_id");
        ((TextView) findViewById(R.id.home_special_title_tv)).setText(getIntent().getStringExtra("title"));
        refreshLayout = findViewById(R.id.home_special_refresh_layout);
        specialGrid = findViewById(R.id.home_special_grid);
        // The header text is set to 14 units, and LoadingView is the footer that appears while
        // more items load.
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = headerView.findViewById(R.id.tv);
        textView.setTextSize(14);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));
    }

    @Override
    public void initView() {
        specialGrid.setAdapter(adapter = new SpecialListItemAdapter(this, allData));
        // Triggers the refresh listener, which sets page to 1 and loads the first page.
        refreshLayout.startRefresh();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        // The page is sent as text, for example page 3 becomes "3".
        params.put("page", "" + page);
        NetworkManager.INSTANCE.postNew(Apis.getSpecialChildList, params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // Both finish calls run whatever the trigger was, so the header or footer
                // animation stops whichever one started it.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // The product array is read from err_msg.list in the response JSON and mapped to
                // beans.
                List<SpecialListItemBean> list = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "err_msg", "list"),
                        new TypeToken<List<SpecialListItemBean>>() {
                        }.getType());
                // Page 1 replaces the list, so a refresh shows no stale rows, and an empty first
                // page just leaves the grid empty.
                if (page == 1) {
                    allData.clear();
                } else if (list.isEmpty()) {
                    page--;
                }
                allData.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Both animations are stopped and the server or network message is shown; the list
                // is left as it was.
                ToastUtil.showToast(BuyerSpecialListActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.home_special_back_iv).setOnClickListener(v -> finish());
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes onOk clear allData before adding the fresh results.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The increment happens before the request, which is why onOk steps back when that
                // page turns out to be empty.
                page++;
                loadData();
            }
        });
        // Position i indexes allData directly, which matches the grid because the adapter shares
        // that list. The address is good_detail_h5, then the tuan_id, a slash and the current shop
        // token.
        specialGrid.setOnItemClickListener((adapterView, view, i, l) -> WebViewActivity.startActivity(this,
                Apis.good_detail_h5 + allData.get(i).getTuan_id() + "/" + UserHelper.getShopToken()));
    }
}
