/*
 * Buyer order screen: on start it shows a progress dialog and fetches banner slides, and only when
 * that succeeds does it fetch page 1 of the buyer list. Refresh and load-more, plus WeChat and
 * Alipay success events, drive the shared page counter and call getBuyerList. That method's
 * callback clears the list for page 1 or appends later pages. Tapping a buyer opens a web page for
 * that store. A second list with a fixed header also sits on the screen.
 */
package com.zalviren.huiti.module.home.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.find.adapter.FindRecyclerAdapter;
import com.zalviren.huiti.module.find.bean.FindItemBean;
import com.zalviren.huiti.module.home.adapter.BannerViewAdapter;
import com.zalviren.huiti.module.home.bean.BannerBean;
import com.zalviren.huiti.module.home.bean.OrderBuyerListBean;
import com.zalviren.huiti.module.home.event.AliPaySuccessEvent;
import com.zalviren.huiti.module.mine.ui.ContactServiceActivity;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.pay.event.WechatPayEvent;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.zalviren.huiti.widget.LoadMoreBottomView;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 买家订单界面
 */

public class OrderBuyerActivity extends AppBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.order_buyer_convenient_banner)
    ConvenientBanner banner;
    @BindView(R.id.buyer_list_recycler)
    NoScrollRecyclerView buyerRecycler;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.call_service_tv)
    TextView callServiceTv;

    /**
     * Adapter for the second list; each row inflates item_order_buyer and the list has one static
     * header view.
     */
    private RecyclerArrayAdapter<OrderBuyerListBean> mAdapter;
    /**
     * Adapter of the buyer list, filled only by getBuyerList's success callback.
     */
    private FindRecyclerAdapter buyerAdapter;
    /**
     * Items parsed from the most recent buyer list response.
     */
    private List<FindItemBean> buyerBeanList;
    /**
     * Page sent to the server, starting at 1. It is reset to 1 on refresh and after payment
     * success, and raised on load-more. It is lowered again when a later page returns no items.
     */
    private int page = 1;

    /**
     * Created during construction on the main thread, so delayed refresh work posted here runs on
     * the main thread.
     */
    private Handler handler = new Handler();


    @Subscribe
    public void OnEventMainThread(WechatPayEvent payEvent) {
        // Only the three listed status strings produce a toast; any other value is ignored.
        switch (payEvent.getPayStatus()) {
            case "ok":
                ToastUtil.showToast(this, "微信支付成功");
                // Resetting to page 1 makes the response take the clear-and-refill branch, so the
                // whole list is reloaded from the start.
                page=1;
                getBuyerList();

                break;
            case "cancel":
                ToastUtil.showToast(this, "支付取消");
                break;
            case "error":
                ToastUtil.showToast(this, "支付出错");
                break;
        }
    }

    @Subscribe
    public void OnEventMainThread(AliPaySuccessEvent payEvent) {
        // Alipay success reloads the list from page 1, as WeChat success does.
        page=1;
        getBuyerList();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_buyer;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so payment events are received
        // for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        //设置下拉刷新样式
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = headerView.findViewById(R.id.tv);
        textView.setTextSize(14);
        refreshLayout.setHeaderView(headerView);

        //下拉刷新上拉加载设置
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // initRefresh sets its own header and bottom view, so those are the ones in effect once
        // init returns.
        initRefresh();
        //设置RecyclerView
        initRecyclerView();
    }

    @Override
    public void initData() {
        //展示加载进度条
        showProgress("请稍候");
        //获取banne数据，在回调里加载买家列表的数据
        getBannerData();

    }

    /**
     * Posts with no parameters. Only a response whose code is 200 builds the banner and goes on to
     * request the buyer list. Any other code or a network error hides the progress dialog and
     * shows a toast, so the buyer list is not requested in that case.
     */
    private void getBannerData() {
        NetworkManager.INSTANCE.post("api/index/index.php", new HashMap<String, String>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                int code = GsonUtils.getIntFromJSON(response, "code");
                if (code == 200) {
                    // Slides are read from data.slide_list in the response.
                    List<BannerBean> beanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data", "slide_list"), new TypeToken<List<BannerBean>>() {
                    }.getType());
                    initBanner(beanList);
                    getBuyerList();
                } else {
                    hideProgress();
                    // On a non-200 code the toast text is read from the error field under datas.
                    ToastUtil.showToast(OrderBuyerActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String message) {
                hideProgress();
                ToastUtil.showToast(OrderBuyerActivity.this, message);
            }
        });


    }

    /**
     * 获取买家列表接口
     */
    private void getBuyerList() {
        //封装参数
        HashMap<String, String> params = new HashMap<>();
        // The page number goes out as a string field.
        params.put("page", "" + page);

        NetworkManager.INSTANCE.post("api/corporation/index.php", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                // Guards the UI work for the case where the bound refresh view is gone.
                if (refreshLayout != null) {
                        buyerBeanList=GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data"), new TypeToken<List<FindItemBean>>() {
                        }.getType());
                        // Page 1 is a refresh: it stops the header animation and drops old rows
                        // before the new ones are appended.
                        if (page == 1) {
                            refreshLayout.finishRefreshing();
                            buyerAdapter.clear();
                        } else {
                            refreshLayout.finishLoadmore();
                            // An empty later page undoes the increment. For example, if page 3
                            // comes back empty, page returns to 2, so the next load-more asks for
                            // page 3 again.
                            if (!ValidateUtils.isValidate(buyerBeanList)){
                                page--;
                            }
                        }
                        // Appends in both branches; for page 1 this follows the clear above.
                        buyerAdapter.addAll(buyerBeanList);
                }
            }

            @Override
            public void onError(String message) {
                // Both indicators are stopped because the failed request may have come from either
                // refresh or load-more.
                if (refreshLayout!=null){
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
                hideProgress();
                ToastUtil.showToast(OrderBuyerActivity.this, message);
            }
        });
    }

    private void initBanner(List<BannerBean> beanList) {
        // Each banner page gets a new BannerViewAdapter. The indicator uses the unselected and
        // selected images in that order, aligned to the right.
        banner.setPages(() -> new BannerViewAdapter(), beanList)
                .setPageIndicator(new int[]{R.mipmap.indicator_un_selected, R.mipmap.indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        buyerRecycler.setLayoutManager(new LinearLayoutManager(this));
        buyerRecycler.setVerticalScrollBarEnabled(false);
        buyerRecycler.setAdapter(buyerAdapter = new FindRecyclerAdapter(this,true));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter = new RecyclerArrayAdapter<OrderBuyerListBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_buyer, parent, false));
            }

            class ViewHolder extends BaseViewHolder<OrderBuyerListBean> {

                public ViewHolder(View itemView) {
                    super(itemView);
                }
            }
        });

        // The header view has no data to bind, so onBindView is left empty.
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(mContext).inflate(R.layout.order_buyer_top, parent, false);
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

    }

    private void initRefresh() {
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = headerView.findViewById(R.id.tv);
        textView.setTextSize(14);
        refreshLayout.setHeaderView(headerView);

        LoadMoreBottomView loadingView = new LoadMoreBottomView(mContext);
        refreshLayout.setBottomView(loadingView);

        // This listener ends refresh and load-more at once without requesting any data.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // After 500 ms the page resets to 1 and the list is requested again; the response
                // callback then finishes the refresh.
                handler.postDelayed(() -> {
                    page = 1;
                    getBuyerList();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // After 500 ms the next page is requested; if it comes back empty, the callback
                // decrements page again.
                handler.postDelayed(() -> {
                    page++;
                    getBuyerList();
                }, 500);
            }
        });
        // Looks up the tapped buyer by position in the adapter's data and opens a web page for its
        // store. The store id and the current user token go into the query string.
        buyerAdapter.setOnItemClickListener(position -> {
            FindItemBean bean = buyerAdapter.getAllData().get(position);
            WebViewActivity.startActivity(this,"https://shop.example/wap/index.php?ac=user&ob=buyer_detail&store_id="+bean.getDpid()+"&token="+UserHelper.getCurrentToken());
        });
    }

    @OnClick({R.id.back_iv, R.id.call_service_tv})
    public void onViewClicked(View view) {
        // The back arrow closes this screen; the service text opens the contact-service screen.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.call_service_tv:
                startActivity(ContactServiceActivity.class);
                break;
        }
    }
}
