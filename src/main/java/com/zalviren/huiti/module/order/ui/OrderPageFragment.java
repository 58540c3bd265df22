/*
 * One tab of the order list: loads a paged list of orders for the type given in its arguments, and
 * supports pull-to-refresh and load-more. init reads the type and sets up the refresh header and
 * footer. initData posts the type and current page, then either replaces or extends the adapter's
 * rows. The refresh listeners change the shared page counter after a 500 ms delay and then call
 * initData again. Clicking a row opens a web page for that order.
 */
package com.zalviren.huiti.module.order.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.order.adapter.OrderItemAdapter;
import com.zalviren.huiti.module.order.bean.OrderItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.zalviren.huiti.widget.LoadMoreBottomView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.HashMap;
import java.util.List;

public class OrderPageFragment extends BaseFragment {
    @BindView(R.id.order_recycler)
    RecyclerView recycler;
    @BindView(R.id.order_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private OrderItemAdapter adapter;
    private String type;
    /**
     * Page numbers start at 1. Page 1 means a fresh load that replaces the list.
     */
    private int page = 1;

    /**
     * The type is stored in the arguments Bundle so it is still there when the system recreates
     * the fragment. init reads it back.
     */
    public static OrderPageFragment instance(String type) {
        OrderPageFragment pageFragment = new OrderPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_page;
    }

    @Override
    protected void init() {
        // If the fragment was created without instance(), getArguments() returns null and this
        // line throws.
        type = getArguments().getString("type");


        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView head_tv = headerView.findViewById(R.id.tv);
        head_tv.setTextSize(14);
        refreshLayout.setHeaderView(headerView);
        LoadMoreBottomView loadMoreBottomView = new LoadMoreBottomView(getContext());
        refreshLayout.setBottomView(loadMoreBottomView);
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setVerticalScrollBarEnabled(false);
        recycler.setAdapter(adapter = new OrderItemAdapter(getContext()));
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        // If type is null, the concatenation sends the text null.
        map.put("type", "" + type);
        map.put("page", "" + page);
        NetworkManager.INSTANCE.post("api/index.php?ac=order&ob=index", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // The response can arrive after the views are unbound, which nulls refreshLayout.
                // In that case the response is dropped.
                if (refreshLayout != null) {
                    // Both are finished because the request could have been started by either a
                    // refresh or a load-more.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                        // Clearing only on page 1 means a refresh replaces the rows. Example:
                        // after pages 1 and 2, a refresh sets page to 1, so the list is emptied
                        // before the new first page is added.
                        if (page == 1) {
                            adapter.clear();
                        }
                        List<OrderItemBean> orderBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data"), new TypeToken<List<OrderItemBean>>() {
                        }.getType());
                        adapter.addAll(orderBeanList);
                    } else {
                        // When the code is not 200, the data field is treated as the message and
                        // shown as a toast.
                        ToastUtil.showToast(getContext(), GsonUtils.getStringFromJSON(response, "data"));
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page is reset inside the delayed task, so the counter changes only when the
                // request is actually sent.
                handler.postDelayed(() -> {
                    page = 1;
                    initData();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    // Page advances before the request and is rolled back on failure.
                    page++;
                    initData();
                }, 500);
            }
        });

        // The adapter is created in initView, so this relies on initView having run before
        // initListener.
        adapter.setOnItemClickListener(position -> {
            // The click position is used to index the adapter's full data list.
            OrderItemBean itemBean = adapter.getAllData().get(position);
            // The order id and the token are both URI-encoded, so characters such as & cannot
            // break the query string.
            WebViewActivity.startActivity(getContext() , "https://ht.shop.example/wap/index.php?ac=award&ob=show&tid=" + Uri.encode(itemBean.getOrder_id()) + "&token=" + Uri.encode(UserHelper.getCurrentToken()));
        });
    }
}
