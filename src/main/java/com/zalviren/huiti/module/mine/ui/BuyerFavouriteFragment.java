/*
 * Fetches pages of items from the corporation endpoint through NetworkManager and shows them in a
 * RecyclerView backed by a FindRecyclerAdapter. The base class hooks run in this order: init
 * builds the refresh header and footer, initView attaches the adapter, initData sends the first
 * request, and initListener wires pull-to-refresh, load-more and item taps. The shared page field
 * sets the request parameter and also decides whether a reply replaces the list or is appended to
 * it. Tapping an item opens a web detail page in WebViewActivity.
 */
package com.zalviren.huiti.module.mine.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.find.adapter.FindRecyclerAdapter;
import com.zalviren.huiti.module.find.bean.FindItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.HashMap;
import java.util.List;

/**
 * Paged list of favourited buyers, with pull-to-refresh and load-more. The page field tracks the
 * last page loaded, starting at 1.
 */
public class BuyerFavouriteFragment extends BaseFragment {

    @BindView(R.id.course_favour_recycler)
    RecyclerView recycler;
    @BindView(R.id.course_favour_refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private FindRecyclerAdapter adapter;
    /**
     * A value of 1 tells the response handler to clear the adapter first; any larger value makes
     * it append.
     */
    private int page = 1;
    /**
     * Holds only the most recently parsed page; the adapter, not this field, keeps the accumulated
     * list.
     */
    private List<FindItemBean> findBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_favourite;
    }

    @Override
    protected void init() {
        SinaRefreshView headerSina = new SinaRefreshView(getContext());
        headerSina.setArrowResource(R.mipmap.refresh_arrow);
        // Looks inside the header's own layout for a view with id tv and sets its text size to 14;
        // this depends on that layout containing such a TextView.
        TextView tv = headerSina.findViewById(R.id.tv);
        tv.setTextSize(14);
        refreshLayout.setHeaderView(headerSina);

        LoadingView footerLoadingView = new LoadingView(getContext());
        refreshLayout.setBottomView(footerLoadingView);
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setHorizontalScrollBarEnabled(false);
        adapter = new FindRecyclerAdapter(getContext(), false);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getBuyerList();
    }

    /**
     * Posts the current page number and, on success, parses the data member of the reply into
     * FindItemBean items. page is read again when the reply arrives, so a change to page in
     * between alters how that reply is applied.
     */
    private void getBuyerList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", page + "");
        NetworkManager.INSTANCE
                .post("api/corporation/index.php", paramsMap, new NetworkManager.OnRequestCallBack() {
                    @Override
                    public void onOk(String response) {
                        hideProgress();
                        // The view binding sets refreshLayout to null on unbind, so a reply that
                        // arrives after the view is gone is dropped here instead of touching
                        // released views.
                        if (refreshLayout != null) {
                            findBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data"), new TypeToken<List<FindItemBean>>() {
                            }.getType());
                            if (page == 1) {
                                refreshLayout.finishRefreshing();
                                adapter.clear();
                            } else {
                                refreshLayout.finishLoadmore();
                                // Example: with pages 1 and 2 shown, load-more raises page to 3;
                                // if page 3 parses to no items, page goes back to 2, so the next
                                // load-more asks for page 3 again.
                                if (!ValidateUtils.isValidate(findBeanList)) {
                                    page--;
                                }
                            }
                            adapter.addAll(findBeanList);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A failed later page undoes the increment, as an empty one does.
                        if (page > 1) {
                            page--;
                        }
                        if (refreshLayout != null) {
                            // The callback cannot tell which gesture started the request, so it
                            // ends both the refresh animation and the load-more animation.
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                        hideProgress();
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
                // Both gestures wait 500 ms on the base class handler, and page is changed only
                // inside the delayed task, just before the request is sent.
                handler.postDelayed(() -> {
                    page = 1;
                    getBuyerList();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    // The page number is raised before the request; it is lowered again if the
                    // page comes back empty or fails.
                    page++;
                    getBuyerList();
                }, 500);
            }
        });

        // position indexes the adapter's full data list, which holds every appended page; the
        // tapped item's dpid and the current login token go into the query of the web detail page.
        adapter.setOnItemClickListener(position -> {
            FindItemBean bean = adapter.getAllData().get(position);
            WebViewActivity.startActivity(getContext(), "https://huiti.example/wap/index.php?ac=user&ob=buyer_detail&store_id="+ bean.getDpid() + "&token="
                    + UserHelper.getCurrentToken());
        });
    }
}
