/*
 * Shows a paged list of system or order notices, chosen by the type extra, inside a
 * pull-to-refresh layout. init reads the type and starts a refresh. The listeners from
 * initListener wait 300 ms on the handler, adjust page, and call getMessageList. Page 1 replaces
 * the adapter's contents, later pages append, and a failed later page is undone by decrementing
 * page. Tapping an item opens MessageDetailActivity with that item's bean.
 */
package com.zalviren.huiti.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.home.adapter.SystemMessageItemAdapter;
import com.zalviren.huiti.module.home.bean.SystemMessageItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.TitleBarLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.HashMap;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageActivity extends AppBaseActivity {
    @BindView(R.id.system_message_title_layout)
    TitleBarLayout titleLayout;
    @BindView(R.id.system_message_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.system_message_recycler)
    RecyclerView messageRecycler;
    private int type;
    private int page = 1;
    private SystemMessageItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 0, also the default, means system notices; any other value means order notices. It sets
        // both the title and the request's type parameter.
        type = getIntent().getIntExtra("type", 0);
        SinaRefreshView headerView = new SinaRefreshView(this);
        //修改静止时的图标
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = headerView.findViewById(R.id.tv);
        //修改文字字体大小
        textView.setTextSize(14);
        //设置刷新样式
        refreshLayout.setHeaderView(headerView);
        //设置加载更多样式
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        //开始进入自动刷新
        refreshLayout.startRefresh();
    }

    @Override
    public void initView() {
        //        设置标题
        titleLayout.setTitle(type == 0 ? "系统消息" : "订单消息");
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setVerticalScrollBarEnabled(false);
        adapter = new SystemMessageItemAdapter(this);
        messageRecycler.setAdapter(adapter);
    }

    /**
     * No request is sent here; every fetch comes from the refresh and load-more listeners.
     */
    @Override
    public void initData() {

    }

    /**
     * 刷新获取消息列表
     */
    private void getMessageList() {
        HashMap<String, String> params = new HashMap<>();
        // page is sent as a decimal string, and the type extra becomes "system" or "order".
        params.put("page", page + "");
        if (type == 0) {
            params.put("type", "system");
        } else {
            params.put("type", "order");
        }
        NetworkManager.INSTANCE.post("api/index.php?ac=notice&ob=index", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                // Both finish calls run whatever gesture started the request, so one handler
                // serves both refresh and load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Clearing only for page 1 makes a refresh replace the list while later pages
                // append to it.
                if (page == 1) {
                    adapter.clear();
                }
                List<SystemMessageItemBean> itemBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data"), new TypeToken<List<SystemMessageItemBean>>() {
                }.getType());
                adapter.addAll(itemBeanList);
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                // The guard keeps page at 1 or above, so a failed refresh is not pushed to page 0.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                ToastUtil.showToast(SystemMessageActivity.this, errorMessage);
            }
        });
    }


    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // page is reset inside the delayed block, just before the request, so a load-more
                // already scheduled within the 300 ms can still move it.
                handler.postDelayed(() -> {
                    page = 1;
                    getMessageList();
                }, 300);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    // The page is advanced before the request. It is rolled back on error, so a
                    // failed page is asked again on the next load-more.
                    page++;
                    getMessageList();
                }, 300);
            }
        });

        // position indexes getAllData, the adapter's full list, and the bean is passed under the
        // message_item_bean extra.
        adapter.setOnItemClickListener(position -> {
            SystemMessageItemBean itemBean = adapter.getAllData().get(position);
            Intent intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra("message_item_bean", itemBean);
            startActivity(intent);
        });
    }
}
