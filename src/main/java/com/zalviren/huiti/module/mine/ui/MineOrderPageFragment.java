/*
 * Shows one paged list of orders for a type passed in through instance(). init reads the type and
 * installs the refresh header and the load-more footer. initView attaches the RecyclerView and the
 * adapter. initData posts the current type and page and fills the adapter from the response. The
 * refresh listeners reset or advance the shared page counter and reload after a short delay, and a
 * tap on an item opens its detail in a web page.
 */
package com.zalviren.huiti.module.mine.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.mine.adapter.MineOrderItemAdapter;
import com.zalviren.huiti.module.mine.bean.MineOrderItemBean;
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

public class MineOrderPageFragment extends BaseFragment {
    /**
     * Read from the arguments in init. If the fragment is created without instance(),
     * getArguments() returns null and init throws.
     */
    private int type;
    @BindView(R.id.order_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.order_recycler)
    RecyclerView recycler;
    /**
     * One-based page number shared by the listeners and the request callbacks. Page 1 means the
     * list is replaced instead of extended.
     */
    private int page = 1;
    private MineOrderItemAdapter adapter;

    public static MineOrderPageFragment instance(int type) {
        MineOrderPageFragment fragment = new MineOrderPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_page;
    }

    @Override
    protected void init() {
        type = getArguments().getInt("type");

        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        // The header's text view is found by its ID and set to 14sp, since setTextSize defaults to
        // scaled pixels.
        TextView tv = headerView.findViewById(R.id.tv);
        tv.setTextSize(14);
        refreshLayout.setHeaderView(headerView);

        LoadMoreBottomView loadMoreBottomView = new LoadMoreBottomView(getContext());
        refreshLayout.setBottomView(loadMoreBottomView);
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setVerticalScrollBarEnabled(false);
        recycler.setAdapter(adapter = new MineOrderItemAdapter(getContext()));

    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("page", page + "");
        NetworkManager.INSTANCE.post("api/index.php?ac=order&ob=task_order&type=1", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // If the views were released before the response arrived, the whole result is
                // ignored.
                if (refreshLayout != null) {
                    // Both indicators are finished, so whichever of refresh or load-more started
                    // the request stops spinning.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    int code = GsonUtils.getIntFromJSON(response, "code");
                    if (code == 200) {
                        // Refresh sets page to 1, so the old rows are cleared before the new ones
                        // are added. Load-more to page 2 skips the clear and appends.
                        if (page == 1) {
                            adapter.clear();
                        }
                        String data = GsonUtils.getStringFromJSON(response, "data");
                        List<MineOrderItemBean> orderBeanList = GsonUtils.jsonToBeanList(data, new TypeToken<List<MineOrderItemBean>>() {
                        }.getType());
                        adapter.addAll(orderBeanList);

                    } else {
                        // When the code is not 200, the "data" field of the response is shown as
                        // the message.
                        ToastUtil.showToast(getContext(), GsonUtils.getStringFromJSON(response, "data"));
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Rolls the counter back after a failed load-more. For example, if page 3 fails,
                // page returns to 2, and the next load-more asks for 3 again. A failed first page
                // stays at 1.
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
                // The reload waits 500 ms on the handler, and page is reset inside the delayed
                // task, just before the request runs.
                handler.postDelayed(() -> {
                    page = 1;
                    initData();
                }, 500);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    page++;
                    initData();
                }, 500);
            }
        });
        adapter.setOnItemClickListener(position -> {
            // The clicked position indexes the adapter's full data list. The item's tid and the
            // current token make up the detail page's address.
            MineOrderItemBean itemBean = adapter.getAllData().get(position);
            WebViewActivity.startActivity(getContext(), "https://web.example/wap/index.php?ac=award&ob=show&tid=" + itemBean.getTid() + "&token=" + UserHelper.getCurrentToken());
        });
    }
}
