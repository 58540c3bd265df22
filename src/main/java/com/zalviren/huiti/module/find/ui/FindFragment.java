/*
 * Shows a paged list of FindItemBean entries from api/corporation/index.php in a RecyclerView
 * inside a pull-to-refresh layout, with three drop-down lists that change the query. initData
 * first loads the category list, puts an entry with an empty id in front, then requests page one;
 * pull-to-refresh, load-more and every pop-up choice call getBuyerList again. The fields page,
 * onceid, secondid and order are shared state that getBuyerList reads, and click_filter_type
 * decides which list FilterAdapter shows, so it must be set before the pop-up is built.
 * initListener uses the adapter created in initView.
 */
package com.zalviren.huiti.module.find.ui;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.zalviren.huiti.module.find.adapter.FindRecyclerAdapter;
import com.zalviren.huiti.module.find.bean.FindItemBean;
import com.zalviren.huiti.module.needhall.bean.NeedTypeBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.StatusBarUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindFragment extends BaseFragment {

    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.find_search_content_edt)
    EditText findSearchContentEdt;
    @BindView(R.id.find_search_tv)
    TextView findSearchTv;
    @BindView(R.id.find_recommend_tv)
    TextView recommendTv;
    @BindView(R.id.find_left_type_tv)
    TextView tvLeftType;
    @BindView(R.id.find_center_type_tv)
    TextView tvCenterType;
    @BindView(R.id.find_right_type_tv)
    TextView tvRightType;
    @BindView(R.id.find_recycler)
    RecyclerView findRecycler;
    @BindView(R.id.find_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.good_type_ll)
    LinearLayout goodTypeLl;

    /**
     * Created in initView; getBuyerList clears it on page one and appends to it otherwise, and the
     * item click reads rows back from it by position.
     */
    private FindRecyclerAdapter adapter;
    /**
     * One-based page sent to the server; load-more increments it before the request and the
     * callbacks step it back when a later page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Selects the pop-up contents: 0 categories, 1 secondTypeList, 2 sortTypeList. The
     * good_type_ll button leaves it unchanged, so it reopens whichever list was chosen last,
     * starting with categories.
     */
    private int click_filter_type = 0;
    /**
     * Null until getFilterType succeeds; FilterAdapter.getCount returns 0 for the category list
     * while it is null.
     */
    private List<NeedTypeBean> typeBeanList;
    private List<FindItemBean> findBeanList;
    private List<String> sortTypeList = new ArrayList<>();
    private List<String> secondTypeList = new ArrayList<>();
    /**
     * Category id sent as onceid; set to the empty id of the leading entry once categories load,
     * then to the catid of whatever the user picks.
     */
    private String onceid;
    private String secondid;
    private String order = "price_asc ";
    /**
     * Replaced each time showPopListView runs; a row click dismisses the current one.
     */
    private CustomPopWindow listPopWindow;

    /**
     * This can run before the views are bound, so the findSearchTv null check skips styling until
     * ButterKnife has filled the fields. On M and above the light status bar flag gives dark icons
     * on the white bar; Flyme and MIUI use their own helpers, and other devices colour the top bar
     * instead. setStatusBarColor needs Lollipop, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && findSearchTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (StatusBarUtil.isFlyme()) {
                StatusBarUtil.setFlymeUI(getActivity(), true);
            } else if (StatusBarUtil.isMiui()) {
                StatusBarUtil.setMiuiUI(getActivity(), true);
            } else {
                topLl.setBackgroundColor(getResources().getColor(R.color.themeColor));
            }
            getActivity().getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void init() {
        // Builds the pull-down header with a custom arrow and its text, found by the library's tv
        // id, set to 14sp, plus a LoadingView footer for load-more.
        SinaRefreshView header = new SinaRefreshView(getContext());
        header.setArrowResource(R.mipmap.refresh_arrow);
        TextView tv = header.findViewById(R.id.tv);
        tv.setTextSize(14);
        refreshLayout.setHeaderView(header);

        LoadingView bottom = new LoadingView(getContext());
        refreshLayout.setBottomView(bottom);
    }

    @Override
    protected void initView() {
        findRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        findRecycler.setAdapter(adapter = new FindRecyclerAdapter(getContext(), false));
        findRecycler.setVerticalScrollBarEnabled(false);
        // Row order matters: FilterAdapter maps sortTypeList positions 0 to 3 to order codes "1"
        // to "4", and secondTypeList positions 0 to 2 to "1", "5" and "6".
        sortTypeList.add("综合排序");
        sortTypeList.add("综合正序");
        sortTypeList.add("关注多到少");
        sortTypeList.add("关注少到多");
        secondTypeList.add("综合");
        secondTypeList.add("订单数  ▼");
        secondTypeList.add("订单数  ▲");

        // The recommend button shows only for a logged-in user whose type is 1; with no user info
        // or any other type it is hidden.
        if (UserHelper.getUserInfo() != null) {
            if (UserHelper.getUserInfo().getType() == 1) {
                recommendTv.setVisibility(View.VISIBLE);
            } else {
                recommendTv.setVisibility(View.GONE);
            }

        } else {
            recommendTv.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initData() {
        getFilterType();
    }

    /**
     * Fetches categories with an empty body and on success chains into the first list request; on
     * error it only shows a toast, so the list stays empty until the user pulls to refresh.
     */
    private void getFilterType() {
        HashMap<String, String> map = new HashMap<>();
        NetworkManager.INSTANCE.post("api/index.php?ac=award&ob=class", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                String data = GsonUtils.getStringFromJSON(response, "data");
                typeBeanList = GsonUtils.jsonToBeanList(data, new TypeToken<List<NeedTypeBean>>() {
                }.getType());
                // The "全部" entry with an empty catid goes to position 0 so picking it sends an
                // empty onceid; it and the reset of onceid and secondid happen only when the
                // server returned at least one category.
                if (!typeBeanList.isEmpty()) {
                    NeedTypeBean needTypeBean = new NeedTypeBean();
                    needTypeBean.setName("全部");
                    needTypeBean.setCatid("");
                    typeBeanList.add(0, needTypeBean);
                    onceid = typeBeanList.get(0).getCatid();
                    secondid = "";
                }
                hideProgress();
                getBuyerList();

            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

    /**
     * Posts the current page, category ids and sort code as strings, so callers set those fields
     * first and then call this.
     */
    private void getBuyerList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("onceid", onceid + "");
        map.put("secondid", secondid + "");
        map.put("order", order + "");
        NetworkManager.INSTANCE.post("api/corporation/index.php", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                // When the bound layout field is null the response is dropped without touching the
                // adapter.
                if (refreshLayout != null) {
                    String data = GsonUtils.getStringFromJSON(response, "data");
                    findBeanList = GsonUtils.jsonToBeanList(data, new TypeToken<List<FindItemBean>>() {
                    }.getType());
                    // Page one replaces the list, which is how refresh and every filter change
                    // reset it; later pages append. An empty later page undoes the increment: a
                    // load-more to page 3 that returns nothing leaves page at 2, so the next
                    // load-more asks for 3 again.
                    if (page == 1) {
                        refreshLayout.finishRefreshing();
                        adapter.clear();
                    } else {
                        refreshLayout.finishLoadmore();
                        if (!ValidateUtils.isValidate(findBeanList)) {
                            page--;
                        }
                    }
                    adapter.addAll(findBeanList);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Failure also undoes a load-more's increment, and both animations are stopped
                // because the callback cannot tell whether a refresh or a load-more started the
                // request.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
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
                // Both gestures wait 500 ms on the fragment's handler before requesting; refresh
                // resets page to 1 and load-more advances it by one.
                handler.postDelayed(() -> {
                    page = 1;
                    getBuyerList();

                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {

                    page++;
                    getBuyerList();

                }, 500);
            }
        });

        // Opens the detail web page for the tapped row, passing its dpid as store_id together with
        // the current user token.
        adapter.setOnItemClickListener(position -> {
            FindItemBean findItemBean = adapter.getAllData().get(position);
            WebViewActivity.startActivity(getContext(), "https://shop.example/wap/index.php?ac=user&ob=buyer_detail&store_id="
                    + findItemBean.getDpid() + "&token=" + UserHelper.getCurrentToken());
        });
    }

    @OnClick({R.id.good_type_ll, R.id.find_left_type_ll, R.id.find_center_type_ll, R.id.find_right_type_ll, R.id.find_recommend_tv})
    @Override
    public void onClick(View v) {
        // Each filter button sets click_filter_type before showPopListView, because FilterAdapter
        // reads it when it counts and draws its rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.find_right_type_ll:
                //右侧筛选
                click_filter_type = 2;
                showPopListView();
                break;
            case R.id.find_center_type_ll:
                click_filter_type = 1;
                showPopListView();
                break;
            case R.id.find_left_type_ll:
                click_filter_type = 0;
                showPopListView();
                break;
            case R.id.good_type_ll:
                showPopListView();
                break;
            // Opens the add-task web page with the current token; initView shows this button only
            // to type 1 users.
            case R.id.find_recommend_tv:
                WebViewActivity.startActivity(getContext(), "https://shop.example/wap/index.php?ac=task&ob=addtask&token=" + UserHelper.getCurrentToken());
                break;
        }
    }

    private void showPopListView() {
        //创建并显示popWindow
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.type_pop_view, null);
        //处理popWindow 显示内容
        handleListView(contentView);
        // A new full-width pop-up, 250dp tall, is built on each call and dropped below goodTypeLl;
        // touching outside dismisses it.
        listPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .enableOutsideTouchableDissmiss(true)
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(getContext(), 250))
                .create()
                .showAsDropDown(goodTypeLl, 0, 0);

    }

    /**
     * @param contentView 处理popWindow 显示内容
     */
    private void handleListView(View contentView) {
        ListView lvList = contentView.findViewById(R.id.type_list_view);
        // A fresh adapter is set on each pop-up's list; it reads click_filter_type and the lists
        // live rather than copying them.
        lvList.setAdapter(new FilterAdapter());

    }

    /**
     * Serves one list of plain text rows chosen by click_filter_type; each row's click sets the
     * matching query field, updates its button label, dismisses the pop-up and reloads page one
     * under a progress message.
     */
    private class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = 0;
            switch (click_filter_type) {
                case 0:
                    if (typeBeanList != null) {
                        count = typeBeanList.size();
                    }
                    break;
                case 1:
                    if (secondTypeList != null) {
                        count = secondTypeList.size();
                    }
                    break;
                case 2:
                    count = sortTypeList.size();
                    break;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows get their text and click listener set again on every call, so each
            // lambda captures the position it was bound for.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_service_type, null);
            }
            TextView tvText = convertView.findViewById(R.id.item_service_type_text);
            tvText.setText("类型");
            switch (click_filter_type) {
                case 0:
                    tvText.setText(typeBeanList.get(position).getName());
                    convertView.setOnClickListener(view -> {
                        // Sets the left label and onceid; the "全部" entry's empty catid sends an
                        // empty onceid, and secondid is left as it was.
                        tvLeftType.setText(typeBeanList.get(position).getName());
                        //显示左侧按钮数据
                        onceid = typeBeanList.get(position).getCatid();
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        getBuyerList();
                    });

                    break;
                case 1:
                    tvText.setText(secondTypeList.get(position));
                    convertView.setOnClickListener(view -> {
                        tvCenterType.setText(secondTypeList.get(position));
                        //显示中间按钮数据
                        switch (position) {
                            case 0:
                                order = "1";
                                break;
                            case 1:
                                order = "5";
                                break;
                            case 2:
                                order = "6";
                                break;
                        }
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        getBuyerList();
                    });

                    break;
                case 2:
                    tvText.setText(sortTypeList.get(position));
                    convertView.setOnClickListener(view -> {
                        tvRightType.setText(sortTypeList.get(position));
                        //显示右侧按钮数据
                        switch (position) {
                            case 0:
                                order = "1";
                                break;
                            case 1:
                                order = "2";
                                break;
                            case 2:
                                order = "3";
                                break;
                            case 3:
                                order = "4";
                                break;
                        }
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        getBuyerList();
                    });
                    break;
            }
            return convertView;
        }
    }

}
