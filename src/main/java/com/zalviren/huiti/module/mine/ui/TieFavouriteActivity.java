/*
 * Shows a paged list of the user's collected posts with pull-to-refresh. The shared page counter
 * drives each request to the collection list endpoint. On success, page 1 replaces the adapter
 * contents, while later pages append. Before items reach the adapter, each one's comma-separated
 * image string is split into a list. A failed request rolls the counter back, and tapping an item
 * opens CommunityDetailActivity with that post's theme and circle ids.
 */
package com.zalviren.huiti.module.mine.ui;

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
import com.zalviren.huiti.module.train.adapter.SearchAdapter;
import com.zalviren.huiti.module.train.bean.SearchItemBean;
import com.zalviren.huiti.module.train.ui.CommunityDetailActivity;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.LoadMoreBottomView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//我的帖子(收藏列表)
public class TieFavouriteActivity extends AppBaseActivity {

    @BindView(R.id.tie_favourite_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tie_favourite_recycler)
    RecyclerView recycler;
    private SearchAdapter adapter;

    /**
     * 1-based page of the next or current request; refresh sets it to 1, load-more raises it, and
     * a failed request lowers it again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tie_favourite;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView tv = headerView.findViewById(R.id.tv);
        tv.setTextSize(14);
        refreshLayout.setHeaderView(headerView);
        // Only pull-down refresh is enabled on the layout; the bottom view set next is the footer
        // that load-more would use.
        refreshLayout.setEnableLoadmore(false);

        LoadMoreBottomView bottomView = new LoadMoreBottomView(this);
        refreshLayout.setBottomView(bottomView);
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setVerticalScrollBarEnabled(false);
        adapter = new SearchAdapter(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getFavouriteList();
    }

    private void getFavouriteList() {
        HashMap<String, String> params = new HashMap<>();

        params.put("page",""+page);

        NetworkManager.INSTANCE.post("act=circle&op=collectionlist", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String body) {
                // Both refresh and load-more indicators are stopped first, so the spinner ends
                // whatever the response code is.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Any code other than 200 shows the error text found under datas.error instead of
                // touching the list.
                int code = GsonUtils.getIntFromJSON(body,"code");
                if(code == 200){
                    // A first-page response replaces the current items, so a refresh does not
                    // duplicate rows.
                    if(page == 1){
                        adapter.clear();
                    }
                    LogCatUtil.e("gaohua","tie_list:"+body);
                    List<SearchItemBean> tieBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(body, "datas"), new TypeToken<List<SearchItemBean>>() {
                    }.getType());
                    for (SearchItemBean itemBean : tieBeanList) {
                        List<String> imageList = new ArrayList<>();
                        if (!TextUtils.isEmpty(itemBean.getImgurl())) {
                            // Splitting "a.jpg,b.jpg" gives [a.jpg, b.jpg], and a trailing comma
                            // adds no empty entry; a null or empty imgurl leaves an empty list.
                            String[] split = itemBean.getImgurl().split(",");
                            for (String imgUrl : split) {
                                imageList.add(imgUrl);
                            }
                        }
                        itemBean.setImageList(imageList);
                    }
                    adapter.addAll(tieBeanList);
                }else{
                    ToastUtil.showToast(TieFavouriteActivity.this,GsonUtils.getStringFromJSON(body,"datas","error"));

                }

            }

            @Override
            public void onError(String error) {
                // The floor of 1 keeps a failed first-page request from moving page to 0.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                ToastUtil.showToast(TieFavouriteActivity.this,error);
            }
        });
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request runs 500 ms after the pull, and page is reset inside the delayed
                // task, just before the request is sent.
                handler.postDelayed(() -> {
                    page = 1;
                    getFavouriteList();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    // page is incremented before the request and rolled back if it fails, so a
                    // failed load asks for that page again next time.
                    page++;
                    getFavouriteList();
                }, 500);
            }
        });
        adapter.setOnItemClickListener(position -> {
            // The click position indexes the adapter's full data list, which holds every page
            // loaded so far.
            SearchItemBean tieBean = adapter.getAllData().get(position);
            Intent intent = new Intent(TieFavouriteActivity.this,CommunityDetailActivity.class);
            intent.putExtra("theme_id",tieBean.getTheme_id());
            intent.putExtra("circle_id",tieBean.getCircle_id());
            startActivity(intent);
        });
    }
}
