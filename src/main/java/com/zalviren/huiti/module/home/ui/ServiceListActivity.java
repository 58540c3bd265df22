/*
 * Shows a paged list of merchants for one category passed in through the intent, with
 * pull-to-refresh, load-more and three drop-down filter menus. Refresh, load-more and every filter
 * pick all call getBuyerList, which posts the current page, category, second-level id and order
 * and then shows the result. A refresh replaces the list and later pages are appended to it. A
 * separate request fetches the category tree once and uses it to fill the first menu. Tapping a
 * merchant, or the send button that only users of type 1 can see, opens a web page that carries
 * the current user token.
 */
package com.zalviren.huiti.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.find.adapter.FindRecyclerAdapter;
import com.zalviren.huiti.module.find.bean.FindItemBean;
import com.zalviren.huiti.module.home.bean.ClassListBean;
import com.zalviren.huiti.module.home.bean.HomeServiceListBean;
import com.zalviren.huiti.module.needhall.bean.NeedTypeBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.zalviren.huiti.widget.LoadMoreBottomView;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceListActivity extends AppBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.service_list_left_tv)
    TextView tvLeftType;
    @BindView(R.id.service_list_center_tv)
    TextView tvCenterType;
    @BindView(R.id.service_list_right_tv)
    TextView tvRightType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.menu1)
    LinearLayout menu1;
    @BindView(R.id.menu2)
    LinearLayout menu2;
    @BindView(R.id.menu3)
    LinearLayout menu3;
    @BindView(R.id.llt1)
    LinearLayout llt1;
    @BindView(R.id.rlt1)
    RelativeLayout rlt1;

    /**
     * One-based page number sent to the server. It is reset to 1 on refresh and on every filter
     * pick, and raised by load-more. It is stepped back when a later page comes back empty, so the
     * next load-more asks for the same page again.
     */
    private int page = 1;
    private FindRecyclerAdapter adapter;
    /**
     * Holds only the most recently parsed page; the rows on screen build up inside adapter.
     */
    private List<FindItemBean> findBeanList;
    private RecyclerArrayAdapter<HomeServiceListBean> mAdapter;
    private List<NeedTypeBean> typeBeanList;
    /**
     * Second-level categories of the category whose catid equals onceid, with an entry that has an
     * empty catid added at the front. It stays null until the category request succeeds, so the
     * first menu opens empty before then.
     */
    private List<NeedTypeBean.SecondClassEntity> secondBeanList;
    /**
     * An empty string means no second-level filter; the value is sent unchanged with each list
     * request.
     */
    private String secondid = "";
    /**
     * Sort key sent with every list request. The second and third menus both overwrite this one
     * field, so whichever was picked last wins.
     */
    private String order = "price_asc ";
    private String onceid;
    private List<String> sortTypeList = new ArrayList<>();
    private List<String> secondTypeList = new ArrayList<>();
    private CustomPopWindow listPopWindow;
    /**
     * Which menu opened the popup: 0 is the first, 1 the second, 2 the third. FilterAdapter reads
     * it on every call to choose its list and its click behaviour, so it must be set before
     * showPopListView.
     */
    private int click_filter_type = 0;
    private Map<String, ClassListBean> classDatas;

    /**
     * Puts the category id under the "catid" key that init reads back; classDatas must be JSON for
     * a map of string to ClassListBean.
     */
    public static void startActivity(Context context,String onceid,String title,String classDatas) {
        Intent intent = new Intent(context,ServiceListActivity.class);
        intent.putExtra("catid",onceid);
        intent.putExtra("title",title);
        intent.putExtra("classDatas",classDatas);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        onceid = getIntent().getStringExtra("catid");
        LogCatUtil.e("666","onceid:"+onceid);
        String title = getIntent().getStringExtra("title");
        String classDatasJson=getIntent().getStringExtra("classDatas");
        // The anonymous TypeToken keeps the generic map type, so Gson builds ClassListBean values
        // rather than plain maps.
        classDatas = (Map<String, ClassListBean>) GsonUtils.deSerializedFromJson(classDatasJson, new TypeToken<Map<String,  ClassListBean>>() {
        }.getType());


        titleTv.setText(title);
        tvLeftType.setText("全部");
        // The send button is shown only when user info exists and its type is 1; a missing user or
        // any other type hides it.
        if (UserHelper.getUserInfo() != null) {
            if (UserHelper.getUserInfo().getType() == 1) {
                sendTv.setVisibility(View.VISIBLE);
            } else {
                sendTv.setVisibility(View.GONE);
            }
        } else {
            sendTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        // The order in which labels are added matters: the menu click handlers turn a row's
        // position into an order code.
        sortTypeList.add("全部");
        sortTypeList.add("订阅");
        sortTypeList.add("关注");
        secondTypeList.add("订单数  ▼");
        secondTypeList.add("订单数  ▲");
        // The refresh listener and adapter must be in place before startRefresh, which is what
        // triggers the first onRefresh and so the first page load.
        initRefresh();
        initRecyclerView();
        getFilterType();
        refreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FindRecyclerAdapter(this, false);
        recyclerView.setAdapter(adapter);
        // The position indexes adapter.getAllData(); the item's dpid and the current token go into
        // the web page address.
        adapter.setOnItemClickListener(position -> {
            FindItemBean findItemBean = adapter.getAllData().get(position);
            WebViewActivity.startActivity(ServiceListActivity.this,"https://service.example/wap/index.php?ac=user&ob=buyer_detail&store_id="+findItemBean.getDpid()+"&token="+UserHelper.getCurrentToken());
        });
    }

    // 刷新控件初始化
    private void initRefresh() {
        SinaRefreshView header = new SinaRefreshView(mContext);
        header.setArrowResource(R.mipmap.refresh_arrow);
        // Shrinks the header's text view to size 14.
        TextView tv = header.findViewById(R.id.tv);
        tv.setTextSize(14);
        refreshLayout.setHeaderView(header);
        LoadMoreBottomView bottom = new LoadMoreBottomView(mContext);
        refreshLayout.setBottomView(bottom);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // getBuyerList treats page 1 as a replacement and clears the adapter before adding
                // rows.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is raised before the request; getBuyerList lowers it again if the new
                // page has no items.
                page++;
                loadData();
            }
        });

    }

    private void loadData() {
        getBuyerList();
    }

    @OnClick({R.id.back_iv, R.id.menu1, R.id.menu2, R.id.menu3, R.id.send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.menu1:
                click_filter_type = 0;
                showPopListView();
                break;
            case R.id.menu2:
                click_filter_type = 1;
                showPopListView();
                break;
            case R.id.menu3:
                click_filter_type = 2;
                showPopListView();
                break;
            case R.id.send_tv:
                WebViewActivity.startActivity(mContext,"https://service.example/wap/index.php?ac=task&ob=addtask&token="+UserHelper.getCurrentToken());
                break;
        }


    }

    /**
     * 获取类型
     */
    private void getFilterType() {
        HashMap<String, String> params = new HashMap<>();
        // Posts with no parameters and expects the categories as a list under the response's
        // "data" field.
        NetworkManager.INSTANCE.post("api/index.php?ac=award&ob=class", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                    typeBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data"), new TypeToken<List<NeedTypeBean>>() {
                    }.getType());
                    for(int i=0;i<typeBeanList.size();i++) {
                        NeedTypeBean needTypeBean = typeBeanList.get(i);
                        // Keeps only the second_class list of the matching category. For example,
                        // with onceid "3" and a server entry {catid "3", second_class [A, B]},
                        // secondBeanList becomes [entry with catid "", A, B], so picking the first
                        // row clears the filter.
                        if(needTypeBean.getCatid().equals(onceid)) {
                            secondBeanList = typeBeanList.get(i).getSecond_class();
                            NeedTypeBean.SecondClassEntity secondClassEntity = new NeedTypeBean.SecondClassEntity();
                            secondClassEntity.setCatid("");
                            secondClassEntity.setName("全部");
                            secondBeanList.add(0,secondClassEntity);
                        }
                    }
                    // Clears any second-level filter so list requests are unfiltered until the
                    // user picks one.
                    secondid="";
                hideProgress();


            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(ServiceListActivity.this, errorMessage);
            }
        });
    }


    // 商家列表
    private void getBuyerList() {
        // Builds the request from the current shared state, so page, secondid and order must
        // already be updated before this is called.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("onceid", "" + onceid);
        params.put("secondid", "" + secondid);
        params.put("order", "" + order);
        NetworkManager.INSTANCE.post("api/corporation/index.php", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                // Skips all view updates when the bound refresh layout is null.
                if (refreshLayout != null) {
                    findBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data"), new TypeToken<List<FindItemBean>>() {
                    }.getType());
                    // Page 1 ends the refresh animation and replaces the rows. Later pages end
                    // load-more and append. If page 3 comes back empty, page drops to 2, so the
                    // next load-more asks for page 3 again.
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
                hideProgress();
                if (refreshLayout != null) {
                    // Both animations are stopped because the callback cannot tell whether a
                    // refresh or a load-more started the request.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * 显示筛选弹窗
     */
    private void showPopListView() {
        // A new content view and window are built on each open; listPopWindow always points at the
        // latest window, and the row click handlers dismiss it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.type_pop_view, null);
        handleListView(contentView);
        listPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableOutsideTouchableDissmiss(true)//点击外部dissmiss掉
                .setOutsideTouchable(true)//外部可以点击
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(this, 250))//设置宽高
                .create().showAsDropDown(llt1, 0, 0);//在llt1下方显示
    }


    private void handleListView(View contentView) {
        ListView lvList = contentView.findViewById(R.id.type_list_view);
        lvList.setAdapter(new FilterAdapter());
    }

    /**
     * Serves all three filter menus from one class, switching on click_filter_type in both
     * getCount and getView.
     */
    private class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Stays 0 for an unknown menu type or while secondBeanList is still null.
            int count = 0;
            switch (click_filter_type) {
                case 0:
                    if (secondBeanList != null) {
                        count = secondBeanList.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Row views are recycled, so the text and click listener are set again on every call,
            // which keeps a reused row from acting on an old position.
            if (view == null) {
                view = View.inflate(ServiceListActivity.this, R.layout.item_service_type, null);
            }
            TextView tvText = view.findViewById(R.id.item_service_type_text);
            tvText.setText("类型");
            switch (click_filter_type) {
                case 0:
                    tvText.setText(secondBeanList.get(position).getName());
                    // Picking a second-level category sets secondid and the left label, then
                    // reloads from page 1 behind a progress dialog; the current order is kept.
                    view.setOnClickListener(view1 -> {
                        tvLeftType.setText(secondBeanList.get(position).getName());
                        secondid = secondBeanList.get(position).getCatid();
                        listPopWindow.dissmiss();
                        page = 1;
                        showProgress("筛选中");
                        getBuyerList();
                    });
                    break;
                case 1:
                    tvText.setText(secondTypeList.get(position));
                    view.setOnClickListener(view1 -> {
                        tvCenterType.setText(secondTypeList.get(position));
                        // Turns the row position into the order code sent to the server; the
                        // meaning of each code is decided by the server.
                        switch (position) {
                            case 0:
                                order = "5";
                                break;
                            case 1:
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
                    view.setOnClickListener(view1 -> {
                        tvRightType.setText(sortTypeList.get(position));
                        // Turns the row position into an order code in the same shared field the
                        // second menu writes, replacing that menu's choice.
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
            return view;
        }
    }
}
