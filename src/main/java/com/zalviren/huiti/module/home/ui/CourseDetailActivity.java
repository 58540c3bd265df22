/*
 * Shows a horizontal strip of teachers above a paged vertical list of courses, with three
 * drop-down filters that narrow or reorder the course list. On first load, initData shows a
 * progress dialog and fetches the teachers; when that succeeds, it goes on to fetch the first
 * course page. The course request is built from the shared fields page, hot_type and sort_type.
 * Pull-to-refresh, load-more, each filter choice and each FocusEvent received over EventBus all
 * change those fields and re-run the same request. The EventBus registration made in init is
 * undone in onDestroy.
 */
package com.zalviren.huiti.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.home.adapter.DetailHorizontalAdapter;
import com.zalviren.huiti.module.home.adapter.DetailVerticalAdapter;
import com.zalviren.huiti.module.home.bean.CourseLiveItemBean;
import com.zalviren.huiti.module.home.bean.CourseTeacherItemBean;
import com.zalviren.huiti.module.home.event.FocusEvent;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseDetailActivity extends AppBaseActivity {

    @BindView(R.id.course_detail_left_tv)
    TextView tvLeftType;
    @BindView(R.id.course_detail_center_tv)
    TextView tvCenterType;
    @BindView(R.id.course_detail_right_tv)
    TextView tvRightType;
    @BindView(R.id.course_detail_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.detail_horizontal_recycler)
    RecyclerView horizontalRecycler;
    @BindView(R.id.detail_vertical_recycler)
    NoScrollRecyclerView verticalRecycler;
    @BindView(R.id.course_detail_good_type_ll)
    LinearLayout goodTypeLl;

    private DetailHorizontalAdapter horizontalAdapter;
    private DetailVerticalAdapter verticalAdapter;
    private CustomPopWindow listPopWindow;
    /**
     * Labels for the left filter; a row's position in the pop-up list is its index here.
     */
    private List<String> buyerTypeList = new ArrayList<>();
    /**
     * Position 0 of this list maps to hot_type "news" and position 1 to "hot" in the filter
     * pop-up.
     */
    private List<String> hotSortList = new ArrayList<>();
    /**
     * Position 0 sets sort_type to an empty string, which drops the condition parameter from the
     * course request.
     */
    private List<String> subscribeSortList = new ArrayList<>();
    // 0: buyer type list, 1: hot sort list, 2: subscribe sort list
    private int click_filter_type = 0;
    /**
     * One-based page of the course list; a response for page 1 replaces the list, any other page
     * is appended.
     */
    private int page = 1;
    /**
     * Null until a sort row is picked; it is sent as "order" only when non-empty.
     */
    private String hot_type;
    /**
     * Sent as "condition" only when non-empty, so both null and "" leave the filter off.
     */
    private String sort_type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads with the current page and filters; page is not reset here, so with page at 2 the
     * response is appended instead of replacing the list.
     */
    @Subscribe
    public void onEventMainThread(FocusEvent event) {
        LogCatUtil.e("devtag", "详情关注了，。。。");
        getCourseList();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        // Custom pull-down header: the arrow icon is swapped and its label text, found by the
        // header's own R.id.tv id, is set to 14sp.
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView tv = headerView.findViewById(R.id.tv);
        tv.setTextSize(14f);
        refreshLayout.setHeaderView(headerView);

        // Footer view shown while the load-more request runs.
        LoadingView footView = new LoadingView(this);
        refreshLayout.setBottomView(footView);
    }

    @Override
    public void initView() {
        // The order of these entries fixes which request value each pop-up position maps to in
        // FilterAdapter.
        hotSortList.add("最新");
        hotSortList.add("最热");

        buyerTypeList.add("全部");
        buyerTypeList.add("组货服务");
        buyerTypeList.add("商品规划");
        buyerTypeList.add("微营销");
        buyerTypeList.add("解决方案");

        subscribeSortList.add("全部");
        subscribeSortList.add("订阅");
        subscribeSortList.add("关注");

        // Teachers scroll sideways in a single row.
        horizontalRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horizontalRecycler.setHorizontalScrollBarEnabled(false);
        horizontalAdapter = new DetailHorizontalAdapter(this);
        horizontalRecycler.setAdapter(horizontalAdapter);

        // Courses go in a NoScrollRecyclerView so the refresh layout, not the list, handles the
        // scrolling.
        verticalRecycler.setLayoutManager(new LinearLayoutManager(this));
        verticalRecycler.setHorizontalScrollBarEnabled(false);
        verticalAdapter = new DetailVerticalAdapter(this);
        verticalRecycler.setAdapter(verticalAdapter);
    }

    @Override
    public void initData() {
        // The dialog is hidden by getTeacherList only on error; on success it stays up until
        // getCourseList's callback hides it.
        showProgress("请稍候...");
        getTeacherList();
    }

    /**
     * Posts with no parameters and, on success, chains straight into getCourseList, so the initial
     * course page loads only after the teacher request succeeds.
     */
    private void getTeacherList() {
        HashMap<String, String> map = new HashMap<>();

        NetworkManager.INSTANCE.post("api/index.php?ac=store&ob=list", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String jsonString) {
                LogCatUtil.e("devtag", "教师列表:" + jsonString);
                Type type = new TypeToken<List<CourseTeacherItemBean>>() {
                }.getType();
                // Takes the "data" field as a string, then deserializes it into a list through the
                // TypeToken, since a generic list type cannot be passed as a class literal.
                List<CourseTeacherItemBean> courseTeacherBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(jsonString, "data"), type);
                horizontalAdapter.addAll(courseTeacherBeanList);
                getCourseList();
            }

            @Override
            public void onError(String errMsg) {
                hideProgress();
                ToastUtil.showToast(CourseDetailActivity.this, errMsg);
            }
        });
    }

    /**
     * Example: page 2, hot_type "hot" and sort_type "" produce the parameters page=2 and
     * order=hot, with no condition entry.
     */
    private void getCourseList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        if (!TextUtils.isEmpty(hot_type)) {
            map.put("order", hot_type + "");
        }
        if (!TextUtils.isEmpty(sort_type)) {
            map.put("condition", sort_type + "");
        }

        NetworkManager.INSTANCE.post("api/index.php?ac=course&ob=index", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String jsonString) {
                hideProgress();
                // Both animations are ended whichever one started the request, so a refresh or a
                // load-more never stays spinning.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Page 1 comes from first load, refresh or a filter change, so old rows are
                // cleared before the new rows are added.
                if (page == 1) {
                    verticalAdapter.clear();
                }
                Type type = new TypeToken<List<CourseLiveItemBean>>() {
                }.getType();
                List<CourseLiveItemBean> courseBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(jsonString, "data"), type);
                verticalAdapter.addAll(courseBeanList);
            }

            @Override
            public void onError(String errMsg) {
                hideProgress();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                ToastUtil.showToast(CourseDetailActivity.this, errMsg);
            }
        });
    }

    @Override
    public void initListener() {
        // Both gestures wait 500 ms on the inherited handler before changing page and requesting.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                handler.postDelayed(() -> {
                    page = 1;
                    getCourseList();
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    // The counter is advanced before the request and is not rolled back in
                    // onError, so the next load-more asks for the page after it.
                    page++;
                    getCourseList();
                }, 500);
            }
        });
        // Opens a web page for the tapped teacher, passing its getDpid value and the current user
        // token as query parameters.
        horizontalAdapter.setOnItemClickListener(position -> {
            CourseTeacherItemBean itemBean = horizontalAdapter.getAllData().get(position);
            WebViewActivity.startActivity(this, "https://ht.course-site.example/wap/index.php?ac=user&ob=buyer_detail&store_id=" + itemBean.getDpid() + "&token=" + UserHelper.getCurrentToken());
        });
        // The course id and the whole bean are passed as extras; putExtra with an object requires
        // the bean to be Serializable or Parcelable.
        verticalAdapter.setOnItemClickListener(position -> {
            CourseLiveItemBean courseLiveItemBean = verticalAdapter.getAllData().get(position);
            Intent intent = new Intent(this, LiveDetailActivity.class);
            intent.putExtra("course_id", courseLiveItemBean.getHid());
            intent.putExtra("live_item_bean", courseLiveItemBean);
            startActivity(intent);
        });
    }

    @Override
    @OnClick({R.id.course_detail_left_type_ll, R.id.course_detail_center_type_ll, R.id.course_detail_right_type_ll})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.course_detail_left_type_ll:
                click_filter_type = 0;
                showPopListView();
                break;
            case R.id.course_detail_center_type_ll:
                click_filter_type = 1;
                showPopListView();
                break;
            case R.id.course_detail_right_type_ll:
                click_filter_type = 2;
                showPopListView();
                break;
        }
    }

    /**
     * Inflates a fresh content view and popup on each click and keeps the popup in listPopWindow
     * so a row's click handler can dismiss it; it drops down full-width and 250dp tall under
     * goodTypeLl.
     */
    private void showPopListView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.type_pop_view, null);
        handleListView(contentView);
        listPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableOutsideTouchableDissmiss(true)
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(this, 250))
                .create()
                .showAsDropDown(goodTypeLl, 0, 0);
    }

    private void handleListView(View contentView) {
        ListView lvList = contentView.findViewById(R.id.type_list_view);
        FilterAdapter filterAdapter = new FilterAdapter();
        lvList.setAdapter(filterAdapter);
    }

    /**
     * An inner class that reads the activity's lists and click_filter_type on every call instead
     * of holding its own data.
     */
    private class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int number = 0;
            // Any value outside 0–2 yields an empty list.
            switch (click_filter_type) {
                case 0:
                    number = buyerTypeList.size();
                    break;
                case 1:
                    if (hotSortList != null) {
                        number = hotSortList.size();
                    }
                    break;
                case 2:
                    number = subscribeSortList.size();
                    break;
            }
            return number;
        }

        @Override
        public Object getItem(int position) {
            // Rows set their own click listeners in getView, so the ListView's item lookup and ids
            // are not used.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows get their text and click listener set again on each bind, so a reused
            // view never keeps an earlier position.
            if (convertView == null) {
                convertView = View.inflate(CourseDetailActivity.this, R.layout.item_service_type, null);
            }
            TextView tvChild = convertView.findViewById(R.id.item_service_type_text);
            // Placeholder that each case from 0 to 2 then overwrites.
            tvChild.setText("类型");
            switch (click_filter_type) {
                case 0:
                    tvChild.setText(buyerTypeList.get(position));
                    // Updates the left label, closes the pop-up and reloads from page 1; hot_type
                    // and sort_type are left as they were, so the request keeps the same order and
                    // condition values.
                    convertView.setOnClickListener(v -> {
                        tvLeftType.setText(buyerTypeList.get(position));
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        getCourseList();
                    });
                    break;
                case 1:
                    tvChild.setText(hotSortList.get(position));
                    convertView.setOnClickListener(v -> {
                        tvCenterType.setText(hotSortList.get(position));
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        // Example: tapping the second row sets hot_type to "hot", which is then
                        // sent as order=hot.
                        switch (position) {
                            case 0:
                                hot_type = "news";
                                break;
                            case 1:
                                hot_type = "hot";
                                break;
                        }
                        getCourseList();
                    });
                    break;
                case 2:
                    tvChild.setText(subscribeSortList.get(position));
                    convertView.setOnClickListener(v -> {
                        tvRightType.setText(subscribeSortList.get(position));
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        // Row 0 clears the condition, row 1 sends "subscribe" and row 2 sends
                        // "follow".
                        switch (position) {
                            case 0:
                                sort_type = "";
                                break;
                            case 1:
                                sort_type = "subscribe";
                                break;
                            case 2:
                                sort_type = "follow";
                                break;
                        }
                        getCourseList();
                    });
                    break;
            }
            return convertView;
        }
    }
}
