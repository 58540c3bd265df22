/*
 * Shows the user's favourite courses as a paged, pull-to-refresh list and opens a course detail
 * screen when an item is tapped. init puts a header and a footer on the refresh layout, initView
 * attaches a vertical list with its adapter, initData loads the first page, and initListener wires
 * refresh, load-more and item clicks. The page field is shared between the listeners and the
 * network callbacks: refresh sets it to 1, load-more raises it, and a failed request lowers it
 * again. A page-1 response replaces the list and any later page is appended.
 */
package com.zalviren.huiti.module.mine.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.module.home.adapter.DetailVerticalAdapter;
import com.zalviren.huiti.module.home.bean.CourseLiveItemBean;
import com.zalviren.huiti.module.home.ui.LiveDetailActivity;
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
 * @class describe 收藏专题课程
 */
public class CourseFavouriteFragment extends BaseFragment {

    @BindView(R.id.course_favour_recycler)
    RecyclerView recycler;
    @BindView(R.id.course_favour_refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Page sent with the next request, starting at 1 so initData fetches the first page; the error
     * path never lowers it below 1.
     */
    private int page = 1;
    /**
     * Built in initView and used by getCourseList and the click listener, so initView has to run
     * before either of them.
     */
    private DetailVerticalAdapter verticalAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_favourite;
    }

    @Override
    protected void init() {
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        // The header label is found by the id tv inside the header view and set to 14sp.
        sinaRefreshView.setArrowResource(R.mipmap.refresh_arrow);
        ((TextView)sinaRefreshView.findViewById(R.id.tv)).setTextSize(14);
        refreshLayout.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(getContext());
        refreshLayout.setBottomView(loadingView);
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setHorizontalScrollBarEnabled(false);
        // Assigning inside the call keeps the field and the attached adapter the same object.
        recycler.setAdapter(verticalAdapter = new DetailVerticalAdapter(getContext()));
    }

    @Override
    protected void initData() {
        getCourseList();
    }

    /**
     * Posts the current page and fills the adapter from the response's "data" array; both
     * callbacks end the refresh and load-more animations so the layout does not stay in a loading
     * state.
     */
    private void getCourseList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        NetworkManager.INSTANCE.post("api/index.php?ac=course&ob=index", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String responseStr) {
                hideProgress();
                // The binding sets refreshLayout to null on unbind, so a response that arrives
                // after that is dropped without touching any views.
                if (refreshLayout != null){
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    // Page 1 comes from a refresh, so old items are cleared first; for page 3 the
                    // items are added after those of pages 1 and 2.
                    if (page == 1){
                        verticalAdapter.clear();
                    }
                    List<CourseLiveItemBean> courseLiveItemBeanList = GsonUtils.jsonToBeanList(GsonUtils.
                            getStringFromJSON(responseStr, "data"), new TypeToken<List<CourseLiveItemBean>>() {
                    }.getType());
                    verticalAdapter.addAll(courseLiveItemBeanList);
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                // Undoes the load-more increment so the next load-more asks for the same page
                // again, e.g. page 3 fails, page becomes 2, and the next load-more requests 3.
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
                // The page reset and the request run 500 ms later on the base class's handler.
                handler.postDelayed(() -> {
                    page = 1;
                    getCourseList();
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    // Each load-more moves one page forward. Starting from 1, two load-mores
                    // request pages 2 and 3; a failed one is moved back in onError.
                    page++;
                    getCourseList();
                }, 500);
            }
        });

        verticalAdapter.setOnItemClickListener(position -> {
            // The tapped position indexes the adapter's full data list; the item's hid goes out as
            // course_id along with the whole bean.
            CourseLiveItemBean itemBean = verticalAdapter.getAllData().get(position);
            Intent intent = new Intent(getContext(), LiveDetailActivity.class);
            intent.putExtra("course_id", itemBean.getHid());
            intent.putExtra("live_item_bean", itemBean);
            startActivity(intent);
        });
    }
}
