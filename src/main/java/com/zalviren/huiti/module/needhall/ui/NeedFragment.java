/*
 * Shows the need hall, a paged and filterable list of entries loaded over the network. Loading
 * runs in a fixed order: initData fetches the category tree and preselects the first category and
 * its first subcategory. Only then does it request page 1, so the first list request already
 * carries those filters. The three filter bars share one popup, and its FilterAdapter reads
 * click_filter_type to list categories, subcategories or the fixed price orders. A choice updates
 * onceid, secondid or order and reloads from page 1, while pull-to-refresh and load-more move page
 * and a failed load rolls it back.
 */
package com.zalviren.huiti.module.needhall.ui;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.needhall.adapter.NeedItemAdapter;
import com.zalviren.huiti.module.needhall.bean.NeedItemBean;
import com.zalviren.huiti.module.needhall.bean.NeedTypeBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.StatusBarUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description：需求大厅
 */
public class NeedFragment extends BaseFragment {

    @BindView(R.id.need_hall_recycler)
    RecyclerView recycler;
    @BindView(R.id.need_hall_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.need_hall_good_type_ll)
    LinearLayout goodTypeLl;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.need_filter_center_tv)
    TextView tvCenterType;
    @BindView(R.id.need_filter_left_tv)
    TextView tvLeftType;
    @BindView(R.id.need_filter_right_tv)
    TextView tvRightType;


    //下拉框
    private List<NeedTypeBean> typeBeanList;
    /**
     * Holds the rows. It is emptied when page 1 arrives and appended to for later pages.
     */
    private NeedItemAdapter adapter;
    /**
     * The popup currently on screen. FilterAdapter's row clicks dismiss it through this field.
     */
    private CustomPopWindow listPopWindow;
    /**
     * Page number sent with each list request, starting at 1.
     */
    private int page = 1;

    /**
     * Fixed labels for the right-hand price filter. FilterAdapter maps each label's index to an
     * order value.
     */
    private List<String> priceTypeList = new ArrayList<>();
    private int click_filter_type = 0; //用来标记当前点击的是哪个过滤框 0是左边，1是中间，2是右边
    /**
     * Subcategories of the selected top category, listed by the center filter. They are replaced
     * whenever a top category is picked.
     */
    private List<NeedTypeBean.SecondClassEntity> secondTypeList = new ArrayList<>();
    /**
     * Selected top category and subcategory ids. A null or empty value leaves the matching
     * parameter out of the list request.
     */
    private String onceid, secondid;

    //需要的参数
    private String order = "price_asc ";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshLayout stays null until the views are bound, so this check keeps the code away
        // from topLl before the view exists.
        if (isVisibleToUser && refreshLayout != null) {
            // 6.0以及之后的版本直接调用系统API
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later, the light-status-bar flag gives dark status icons, and
                // LAYOUT_FULLSCREEN lets the content draw behind the status bar.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                //如果是FlymeUI/MiuiUI设置黑色字体
                if (StatusBarUtil.isFlyme()) {
                    StatusBarUtil.setFlymeUI(getActivity(), true);
                } else if (StatusBarUtil.isMiui()) {
                    StatusBarUtil.setMiuiUI(getActivity(), true);
                    //其他情况下，设置状态栏背景色
                } else {
                    // When the status icons cannot be darkened, the top bar gets the theme colour
                    // instead.
                    topLl.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_need;
    }

    @Override
    protected void init() {
        // Sets a custom pull-down header and load-more footer on the refresh layout.
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.refresh_arrow);//箭头图片
        TextView textView = headerView.findViewById(R.id.tv);//下拉显示文本
        textView.setTextSize(14);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getContext());
        refreshLayout.setBottomView(loadingView);//上拉加载更多的显示样式
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setVerticalScrollBarEnabled(false);
        adapter = new NeedItemAdapter(getContext());
        recycler.setAdapter(adapter);

        //价格过滤
        priceTypeList.add("价格从高到低");
        // The order of these two entries matters: picking position 0 sets price_desc and position
        // 1 sets price_asc.
        priceTypeList.add("价格从低到高");
    }

    @Override
    protected void initData() {
        // Only the filter request starts here. The list itself is requested from that request's
        // success callback.
        getFilterType();
    }

    /**
     * descriptin : 获取下拉框的数据
     */
    private void getFilterType() {
        NetworkManager.INSTANCE.post("api/index.php?ac=award&ob=class", new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String responseString) {
                hideProgress();
                // The data array is parsed into top categories, and each one carries its own
                // subcategory list.
                typeBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(responseString, "data"), new TypeToken<List<NeedTypeBean>>() {
                }.getType());
                // With an empty category list, the ids stay unset and the list is requested
                // without category filters.
                if (!typeBeanList.isEmpty()) {
                    onceid = typeBeanList.get(0).getCatid();
                    if (!typeBeanList.get(0).getSecond_class().isEmpty()) {
                        secondid = typeBeanList.get(0).getSecond_class().get(0).getCatid();
                    }
                    secondTypeList = typeBeanList.get(0).getSecond_class();
                }
                hideProgress();

                // Runs after the default ids are set, so page 1 is requested with them.
                getNeedList();
            }

            @Override
            public void onError(String errorInfo) {
                // If the category request fails, this path never requests the list. A later
                // pull-to-refresh still loads it, without category filters.
                hideProgress();
                ToastUtil.showToast(getContext(), errorInfo);
            }
        });
    }

    /**
     * descriptin : 获取需求列表
     */

    private void getNeedList() {
        // The request is built from the current filter state, so every filter change and page step
        // go through here.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        if (!TextUtils.isEmpty(onceid)) {
            params.put("onceid", "" + onceid);
        }
        if (!TextUtils.isEmpty(secondid)) {
            params.put("secondid", "" + secondid);
        }
        params.put("order", "" + order);
        NetworkManager.INSTANCE.post("api/index.php?ac=award&ob=index", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String responseString) {
                // A null refreshLayout means the view is gone, so the response is dropped without
                // touching the adapter.
                hideProgress();
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    // A page 1 response replaces the list, and later pages are appended.
                    if (page == 1) {
                        adapter.clear();
                    }
                    List<NeedItemBean> needBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(responseString, "data"), new TypeToken<List<NeedItemBean>>() {
                    }.getType());
                    adapter.addAll(needBeanList);
                }


            }

            @Override
            public void onError(String errorInfo) {
                hideProgress();
                // Rolls the page counter back so the next load-more asks for the same page again.
                // For example, a failure on page 3 leaves page at 2, so the next load-more
                // requests page 3. Page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
                ToastUtil.showToast(getContext(), errorInfo);
            }
        });
    }

    @Override
    protected void initListener() {
        // Both callbacks wait 500 ms on handler before requesting. Refresh restarts at page 1, and
        // load-more asks for the next page.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                handler.postDelayed(() -> {
                    page = 1;
                    getNeedList();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    page++;
                    getNeedList();
                }, 500);
            }
        });
        // position indexes adapter.getAllData(). The detail page address carries the entry's tid
        // and the current user token.
        adapter.setOnItemClickListener(position -> {
            NeedItemBean needItemBean = adapter.getAllData().get(position);
            WebViewActivity.startActivity(getContext(), "https://app.example/wap/index.php?ac=award&ob=show&tid=" + needItemBean.getTid() + "&token=" + UserHelper.getCurrentToken());
        });
    }

    @Override
    @OnClick({R.id.need_hall_left_type_ll, R.id.need_hall_center_type_ll, R.id.need_hall_right_type_ll})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.need_hall_center_type_ll:
                click_filter_type = 1;
                showPopListView();
                break;
            case R.id.need_hall_left_type_ll:
                click_filter_type = 0;
                showPopListView();
                break;
            case R.id.need_hall_right_type_ll:
                click_filter_type = 2;
                showPopListView();
                break;

        }
    }


    /**
     * descriptin : 过滤框的样式
     */

    private void showPopListView() {
        // A new popup and adapter are built on every tap. The popup matches the parent's width, is
        // 250 dp tall, and drops down below goodTypeLl.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.type_pop_view, null);
        handleListView(contentView);
        listPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(contentView).enableOutsideTouchableDissmiss(true).setOutsideTouchable(true).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(getContext(), 250)).create().showAsDropDown(goodTypeLl, 0, 0);

    }

    private void handleListView(View view) {
        ListView lvList = view.findViewById(R.id.type_list_view);
        lvList.setAdapter(new FilterAdapter());
    }

    /**
     * descriptin : 适配器
     */

    private class FilterAdapter extends BaseAdapter {

        /**
         * The row count follows the active filter. The null checks cover taps that come before the
         * category request has returned, which gives an empty list.
         */
        @Override
        public int getCount() {
            int size = 0;
            switch (click_filter_type) {
                case 0:
                    size = typeBeanList == null ? 0 : typeBeanList.size();
                    break;
                case 1:
                    size = secondTypeList == null ? 0 : secondTypeList.size();
                    break;
                case 2:
                    size = priceTypeList.size();
                    break;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // The rows read the lists directly by position, so getItem and getItemId are not
            // needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused row gets a new click listener on every call, so the listener always
            // captures the current position.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_service_type, null);
            }
            TextView textView = convertView.findViewById(R.id.item_service_type_text);
            switch (click_filter_type) {  //主要为了就里左边和中间两个下拉框的数据问题，因为请求大型分类的时候，同时也把小类返回了，所以可以直接获取
                //左边的
                case 0:
                    textView.setText(typeBeanList.get(position).getName());
                    convertView.setOnClickListener(v -> {
                        tvLeftType.setText(typeBeanList.get(position).getName());
                        // Picking a top category resets the subcategory. secondid becomes empty so
                        // getNeedList leaves it out, and the center label goes back to its default
                        // text.
                        onceid = typeBeanList.get(position).getCatid();
                        secondTypeList = typeBeanList.get(position).getSecond_class();
                        secondid = "";
                        tvCenterType.setText(R.string.find_need_filter_center);
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        getNeedList();
                    });
                    break;
                //中间的
                case 1:
                    textView.setText(secondTypeList.get(position).getName());
                    convertView.setOnClickListener(v -> {
                        tvCenterType.setText(secondTypeList.get(position).getName());
                        // Picking a subcategory keeps the current top category and reloads from
                        // page 1.
                        secondid = secondTypeList.get(position).getCatid();
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        getNeedList();
                    });
                    break;
                //右边需要写定的
                case 2:
                    textView.setText(priceTypeList.get(position));
                    convertView.setOnClickListener(v -> {
                        tvRightType.setText(priceTypeList.get(position));
                        // Position 0 is the high-to-low label and maps to price_desc. Any other
                        // position maps to price_asc.
                        order = position == 0 ? "price_desc" : "price_asc";

                        listPopWindow.dissmiss();
                        // Every filter change restarts at page 1, so the adapter is emptied when
                        // the reply arrives.
                        page = 1;
                        showProgress("筛选中");
                        getNeedList();
                    });
                    break;

            }

            return convertView;
        }
    }

}
