/*
 * Shows the user's favourite goods as a paged, pull-to-refresh list and opens each item's web page
 * on tap. init sets up the header and footer, initView attaches a vertical list, initData loads
 * page 1, and initListener wires refresh, load-more and clicks. Refresh sets page to 1 and
 * load-more raises it, each after 300 ms; a failed request lowers it again. Items are read from
 * the nested err_msg.list field; page 1 replaces the list and later pages are appended.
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
import com.zalviren.huiti.module.home.bean.SpecialListItemBean;
import com.zalviren.huiti.module.mine.adapter.GoodFavouriteAdapter;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.HashMap;
import java.util.List;

/**
 * @class describe 收藏商品
 */
public class GoodFavouriteFragment extends BaseFragment {

    @BindView(R.id.good_favourite_recycler)
    RecyclerView recycler;
    @BindView(R.id.good_favourite_refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Next page to request, starting at 1; errors never push it below 1.
     */
    private int page = 1;
    /**
     * Created in initView and needed by getGoodLikeList and the click listener.
     */
    private GoodFavouriteAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_favourite;
    }

    @Override
    protected void init() {
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        sinaRefreshView.setArrowResource(R.mipmap.refresh_arrow);
        ((TextView)sinaRefreshView.findViewById(R.id.tv)).setTextSize(14);
        refreshLayout.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(getContext());
        refreshLayout.setBottomView(loadingView);
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the vertical scroll bar is hidden.
        recycler.setVerticalScrollBarEnabled(false);
        recycler.setAdapter(adapter = new GoodFavouriteAdapter(getContext()));
    }

    @Override
    protected void initData() {
        getGoodLikeList();
    }

    /**
     * Posts the current page and fills the adapter from err_msg.list; both callbacks end the
     * refresh and load-more animations.
     */
    private void getGoodLikeList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        NetworkManager.INSTANCE.postNew("webapp.php?c=tuan&a=collect_list", params,
                new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String responseStr) {
                // refreshLayout is null after unbind, so a late response leaves the views alone.
                if (refreshLayout != null){
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    // Page 1 comes from a refresh, so old entries are cleared before the new ones
                    // are added.
                    if (page == 1){
                        adapter.clear();
                    }
                    List<SpecialListItemBean> specialListItemBeans = GsonUtils.jsonToBeanList(GsonUtils.
                                    getStringFromJSON(responseStr, "err_msg", "list"),
                            new TypeToken<List<SpecialListItemBean>>() {
                    }.getType());
                    adapter.addAll(specialListItemBeans);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Moves back to the last page that loaded, e.g. a failed page 2 resets page to 1
                // and the next load-more asks for 2 again.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null){
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    ToastUtil.showToast(getContext(), errorMessage);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The page change and the request run 300 ms later on the base class's handler.
                handler.postDelayed(() -> {
                    page = 1;
                    getGoodLikeList();
                }, 300);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    page++;
                    getGoodLikeList();
                }, 300);
            }
        });

        adapter.setOnItemClickListener(position -> {
            // The web page address is built from the tapped item's tuan_id and the current shop
            // token from UserHelper.
            SpecialListItemBean itemBean = adapter.getAllData().get(position);
            WebViewActivity.startActivity(getContext(), "https://shop.example/webapp/groupbuy/#/details/"
                    + itemBean.getTuan_id() + "/" + UserHelper.getShopToken());
        });
    }
}
