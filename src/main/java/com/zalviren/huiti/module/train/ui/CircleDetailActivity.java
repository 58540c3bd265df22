/*
 * Shows a paged list of posts for one circle, named by the circle_id and circle_name intent
 * extras, and opens a post's detail screen when a row is tapped. init reads the extras and sets up
 * the refresh header and load-more footer. initView creates the adapter, and initListener
 * dereferences it, so initView has to run first. Pull-to-refresh and load-more each wait 500 ms,
 * then reset or raise the shared page counter and call getCircleList. That method posts the circle
 * id and page and fills the adapter: page 1 replaces the rows and later pages append.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.train.bean.CircleItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.LoadMoreBottomView;
import com.zalviren.huiti.widget.TitleBarLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleDetailActivity extends AppBaseActivity {

    @BindView(R.id.circle_title_layout)
    TitleBarLayout titleBarLayout;
    @BindView(R.id.circle_detail_recycler)
    RecyclerView recycler;
    @BindView(R.id.circle_detail_refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Holds every row shown so far; getCircleList clears it only when a page-1 response arrives.
     */
    private CircleRecyclerAdapter adapter;
    /**
     * Number of the most recently requested page, starting at 1. Refresh resets it, load-more
     * raises it, and a failed load-more lowers it back.
     */
    private int page = 1;
    /**
     * Holds only the most recently parsed page, not the whole list; the adapter keeps the rows
     * accumulated so far.
     */
    private List<CircleItemBean> circleBeanList;

    /**
     * Read from the intent in init, sent as the c_id request parameter, and handed on to the post
     * detail screen.
     */
    private String circle_id;
    private String circle_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.circle_id = getIntent().getStringExtra("circle_id");
        this.circle_name = getIntent().getStringExtra("circle_name");
        titleBarLayout.setTitle(circle_name);


        // The header gets a custom arrow, and its inner text view with id tv is shrunk to 14 sp.
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView header_txt = headerView.findViewById(R.id.tv);
        header_txt.setTextSize(14);
        refreshLayout.setHeaderView(headerView);

        LoadMoreBottomView bottomView = new LoadMoreBottomView(this);
        refreshLayout.setBottomView(bottomView);

    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setVerticalScrollBarEnabled(false);
        // The adapter is created here, so initData and initListener both depend on this having
        // run.
        recycler.setAdapter(adapter = new CircleRecyclerAdapter(this));
    }

    @Override
    public void initData() {
        // Both callbacks of getCircleList hide this progress indicator again, whether the request
        // succeeds or fails.
        showProgress();
        getCircleList();

    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(position -> {
            // Looks up the tapped row in the adapter's current data, so the post opened matches
            // the row shown at that position.
            String theme_id = adapter.getAllData().get(position).getTheme_id();
            //跳转到帖子详情
            Intent intent = new Intent(this,CommunityDetailActivity.class);
            intent.putExtra("theme_id", theme_id);
            intent.putExtra("circle_id", circle_id);
            startActivity(intent);
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page goes back to 1 before the request, so the success branch clears the old
                // rows before adding the fresh first page.
                handler.postDelayed(() -> {
                    page = 1;
                    getCircleList();
                    }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    // Page is raised before the response arrives; a failed load-more rolls it back
                    // in onError, so the next load-more asks for that page again.
                    page++;
                    getCircleList();
                }, 500);
            }
        });
    }

    /**
     * page is read again when the response arrives, not only when it is sent, to decide whether to
     * clear the adapter.
     */
    private void getCircleList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("c_id", circle_id);
        params.put("page", page + "");
        NetworkManager.INSTANCE.post("act=circle&op=theme_list", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                // Both finish calls run on every response, because the request may have come from
                // either a refresh or a load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only code 200 counts as success. Any other code shows the error text read under
                // datas and leaves the current rows untouched.
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    if (page == 1) {
                        adapter.clear();
                    }
                    circleBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "datas"), new TypeToken<List<CircleItemBean>>() {}.getType());

                    for (CircleItemBean itemBean : circleBeanList) {
                        // Splits the comma-separated imgurl into imageList, so "a.jpg,b.jpg" gives
                        // two entries. A null or empty imgurl gives an empty list, and the adapter
                        // checks imgurl before it reads entry 0.
                        List<String> imageList = new ArrayList<>();
                        if (!TextUtils.isEmpty(itemBean.getImgurl())) {
                            String[] split = itemBean.getImgurl().split(",");
                            for (String url : split) {
                                imageList.add(url);
                            }
                        }
                        itemBean.setImageList(imageList);

                    }
                    adapter.addAll(circleBeanList);
                } else {
                    ToastUtil.showToast(CircleDetailActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // The guard keeps page from dropping below 1 when a refresh or the first load
                // fails.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(CircleDetailActivity.this, errorMessage);
            }
        });
    }
}
