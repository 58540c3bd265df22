/*
 * Shows a paged grid of items from the tuan_list request, filtered by category and sorted by price
 * or sales through drop-down lists. init reads the starting category from the intent and sets up
 * the refresh views, and initData fetches the category list that the first drop-down shows. Every
 * load goes through loadData, which builds its parameters from the shared page, cat_id and type
 * fields. Refresh, load-more and each filter choice differ only in how they set those fields
 * before calling it. Results collect in allData, which both the grid adapter and the item-click
 * handler index.
 */
package com.zalviren.huiti.module.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.find.adapter.NewStyleItemAdapter;
import com.zalviren.huiti.module.find.bean.NewStyleItemBean;
import com.zalviren.huiti.module.train.bean.StyleCategoryBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 采购商寻货的列表
 */
public class BuyerSelectHighActivity extends AppBaseActivity {
    /**
     * Anchor for the filter pop-up, which drops down 1dp below it.
     */
    @BindView(R.id.buyer_select_good_type_ll)
    LinearLayout goodTypeLl;
    @BindView(R.id.buyer_select_filter_left_tv)
    TextView tvLeftType;
    @BindView(R.id.buyer_select_filter_center_tv)
    TextView tvCenterType;
    @BindView(R.id.buyer_select_filter_right_tv)
    TextView tvRightType;
    @BindView(R.id.buyer_select_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.buyer_select_grid)
    GridView buyerSelectGrid;
    /**
     * Null until the category request succeeds. It then holds the server's categories with a "全部"
     * entry of empty cat_id put first.
     */
    private List<StyleCategoryBean> categoryBeanList;
    /**
     * Each filter click builds a new pop-up and stores it here, and row clicks dismiss whichever
     * one this field holds.
     */
    private CustomPopWindow listPopWindow;
    /**
     * 价格
     */
    private List<String> priceTypeList = new ArrayList<>();
    /**
     * 销量
     */
    private List<String> saleTypeList = new ArrayList<>();
    /**
     * One-based page index. Refresh and every filter change reset it to 1, load-more adds one and
     * a failed load-more takes it back.
     */
    private int page = 1;
    /**
     * 点击筛选的类型，0表示款式，1表示价格，2表示销量
     */
    private int click_filter_type = 0;
    /**
     * Null until the first successful page, and made again on every page-1 result.
     */
    private NewStyleItemAdapter newStyleItemAdapter;
    private String category_name;
    /**
     * Sent as cat_id only when non-empty. Picking the "全部" row, whose id is empty, therefore
     * clears the category filter.
     */
    private String cat_id;
    /**
     * Sort key sent as type: price_asc, price_desc, sale_asc or sale_desc, or null before any sort
     * is picked. Price and sales share this one field, so choosing either replaces the other.
     */
    private String type;
    /**
     * Every item loaded since the last page-1 result, in page order. Grid position i maps directly
     * to allData.get(i).
     */
    private List<NewStyleItemBean> allData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyer_select_high;
    }

    /**
     * Either extra may be null; a null cat_id is just left out of the request.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        category_name = getIntent().getStringExtra("category_name");
        cat_id = getIntent().getStringExtra("category_id");
        //下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        // Reaches into the header's own layout by R.id.tv to set its text to 14sp.
        TextView textView = headerView.findViewById(R.id.tv);
        textView.setTextSize(14);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
    }

    @Override
    public void initView() {
        tvLeftType.setText(category_name);
        // Starts a refresh from code, so the first page is loaded the same way a user pull would
        // load it.
        refreshLayout.startRefresh();
        // The add order matters: FilterAdapter maps row 0 to the ascending key and row 1 to the
        // descending one.
        priceTypeList.add("价格从低到高");
        priceTypeList.add("价格从高到低");
        saleTypeList.add("销量从低到高");
        saleTypeList.add("销量从高到低");
    }

    @Override
    public void initData() {
        // Only categories are fetched here; the item list comes from the refresh.
        getCategoryData();
    }

    @Override
    public void initListener() {
        // Both refresh and load-more keep the current cat_id and type, so paging stays inside the
        // active filters.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // If a load-more fails, onError steps page back, so the next load-more asks again.
                page++;
                loadData();
            }
        });

        buyerSelectGrid.setOnItemClickListener((adapterView, view, i, l) -> {
            LogCatUtil.e("devlog", "点击了...");
            NewStyleItemBean newStyleItemBean = allData.get(i);
            // Opens the tapped item in a web view, with its tuan_id and the shop token joined into
            // the page path.
            WebViewActivity.startActivity(this, "https://shop.storefront.example/webapp/groupbuy/#/details/" + newStyleItemBean.getTuan_id() + "/" + UserHelper.getShopToken());
        });
    }

    /**
     * 获取类别
     */
    private void getCategoryData() {
        Map<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.postNew("webapp.php?c=tuan&a=get_category", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                LogCatUtil.e("devlog", "新款库分类:" + response);
                // The category array is read from the response's err_msg member.
                categoryBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "err_msg"), new TypeToken<List<StyleCategoryBean>>() {
                }.getType());
                // Synthetic first row with an empty id. If the server returns [A, B], the list
                // becomes [全部, A, B], and choosing row 0 sends no cat_id.
                StyleCategoryBean categoryBean = new StyleCategoryBean();
                categoryBean.setCat_id("");
                categoryBean.setCat_name("全部");
                categoryBeanList.add(0, categoryBean);
            }

            // On failure categoryBeanList stays null, so getCount gives 0 and the category pop-up
            // opens with no rows.
            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Sends page, and adds cat_id and type only when they are non-empty. For example, page 2 with
     * cat_id "5" and type null sends {page=2, cat_id=5}.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        if (!TextUtils.isEmpty(cat_id)) {
            params.put("cat_id", cat_id);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        NetworkManager.INSTANCE.postNew("webapp.php?c=tuan&a=tuan_list", params, new NetworkManager.OnRequestCallBack() {
            private List<NewStyleItemBean> styleBeanList;

            @Override
            public void onOk(String response) {
                // Clears the "筛选中" progress that filter clicks show before calling here.
                hideProgress();
                LogCatUtil.e("devlog", "新款库列表:" + response);
                // When the refresh layout is null, the response is dropped without parsing.
                if (refreshLayout != null) {
                    // Page 1 replaces the list. The old items are cleared before the new page is
                    // added, so a refresh or filter change never mixes with earlier results.
                    if (page == 1) {
                        allData.clear();
                        refreshLayout.finishRefreshing();
                    }
                    // The load-more footer is ended on every success, page 1 included.
                    refreshLayout.finishLoadmore();
                    // The item array sits at err_msg, then tuan_list, in the response.
                    styleBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "err_msg", "tuan_list"), new TypeToken<List<NewStyleItemBean>>() {
                    }.getType());
                    allData.addAll(styleBeanList);
                    if (page == 1 || newStyleItemAdapter == null) {
                        // A new adapter is made on page 1, so the grid starts again from the top
                        // after a refresh or a filter change. It is also made when no page has
                        // loaded yet, as after a failed first page.
                        newStyleItemAdapter = new NewStyleItemAdapter(BuyerSelectHighActivity.this, allData);
                        buyerSelectGrid.setAdapter(newStyleItemAdapter);
                    } else {
                        // Only the existing adapter is refreshed here.
                        newStyleItemAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                // The guard keeps page at 1 when a first page fails.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    // Both indicators are stopped because the failed request may have come from
                    // either a refresh or a load-more.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @OnClick({R.id.buyer_select_left_type_ll, R.id.buyer_select_center_type_ll, R.id.buyer_select_right_type_ll})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each header stores in click_filter_type which list to show, before the pop-up is built,
        // because FilterAdapter reads that field for both its row count and its texts.
        switch (v.getId()) {
            case R.id.buyer_select_left_type_ll:
                //款式大库
                click_filter_type = 0;
                showPopListView();
                break;
            case R.id.buyer_select_center_type_ll:
                //价格
                click_filter_type = 1;
                showPopListView();
                break;
            case R.id.buyer_select_right_type_ll:
                //销量
                click_filter_type = 2;
                showPopListView();
                break;
        }
    }

    /**
     * A new content view and adapter are built on each call, so the list reflects the current
     * click_filter_type and categoryBeanList. The pop-up spans the full width, and a touch outside
     * it closes it.
     */
    private void showPopListView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.type_pop_view, null);
        handleListView(contentView);
        listPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableOutsideTouchableDissmiss(true)
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(goodTypeLl, 0, ViewUtil.dp2px(this, 1));
    }

    private void handleListView(View contentView) {
        ListView lvList = contentView.findViewById(R.id.type_list_view);
        lvList.setAdapter(new FilterAdapter());
    }

    /**
     * Serves one of three lists, chosen by click_filter_type each time a method runs rather than
     * once when the adapter is made.
     */
    private class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int num = 0;
            // Any value other than 0, 1 or 2 gives an empty list.
            switch (click_filter_type) {
                case 0:
                    num = categoryBeanList == null ? 0 : categoryBeanList.size();
                    break;
                case 1:
                    num = priceTypeList.size();
                    break;
                case 2:
                    num = saleTypeList.size();
                    break;
            }
            return num;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built from position alone, so getItem and getItemId return fixed values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and their click listener is set again on every call,
            // so a reused row acts on its new position.
            if (convertView == null) {
                convertView = View.inflate(BuyerSelectHighActivity.this, R.layout.item_service_type, null);
            }
            TextView tvText = convertView.findViewById(R.id.item_service_type_text);
            switch (click_filter_type) {
                case 0:
                    tvText.setText(categoryBeanList.get(position).getCat_name());
                    convertView.setOnClickListener(view -> {
                        tvLeftType.setText(categoryBeanList.get(position).getCat_name());
                        // Only cat_id changes and type is kept, so the category and sort filters
                        // combine.
                        cat_id = categoryBeanList.get(position).getCat_id();
                        listPopWindow.dissmiss();
                        // Going back to page 1 makes onOk clear allData and build a new adapter.
                        page = 1;
                        showProgress("筛选中");
                        loadData();
                    });
                    break;
                case 1:
                    tvText.setText(priceTypeList.get(position));
                    convertView.setOnClickListener(view -> {
                        tvCenterType.setText(priceTypeList.get(position));
                        // Row 0 is ascending and row 1 descending, matching the order the labels
                        // were added.
                        if (position == 0) {
                            type = "price_asc";
                        } else {
                            type = "price_desc";
                        }
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        loadData();
                    });
                    break;
                case 2:
                    tvText.setText(saleTypeList.get(position));
                    convertView.setOnClickListener(view -> {
                        tvRightType.setText(saleTypeList.get(position));
                        // The same row mapping as price; this overwrites any price sort held in
                        // type.
                        if (position == 0) {
                            type = "sale_asc";
                        } else {
                            type = "sale_desc";
                        }
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        loadData();
                    });
                    break;
            }

            return convertView;
        }
    }
}
