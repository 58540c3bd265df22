/*
 * Shows the chat session list: on start, on pull-down refresh and whenever a chat update or
 * new-message event arrives, it discards the adapter contents and rebuilds them from the chat SDK
 * helper's session list. The list is always prefixed by two blank sessions. A contact-service
 * entry opens the phone dialer.
 */
package com.zalviren.huiti.module.home.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.chat.ChatManager.EasemobUtil;
import com.zalviren.huiti.module.chat.bean.ChatSession;
import com.zalviren.huiti.module.chat.event.NewMessageReceivedEvent;
import com.zalviren.huiti.module.chat.event.UpdateChatMessageEvent;
import com.zalviren.huiti.module.home.adapter.MessageItemAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
public class MessageActivity extends AppBaseActivity {
    @BindView(R.id.message_recycler)
    RecyclerView messageRecycler;
    @BindView(R.id.message_refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private MessageItemAdapter adapter;
    private int page = 1;
    private Intent intent;
    /**
     * Sessions returned by the latest rebuild, replaced each time getChatHistory runs.
     */
    private List<ChatSession> allChatSessions;

    /**
     * Both event types trigger the same full rebuild, delivered on the main thread so the adapter
     * is touched only there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateChatMessageEvent event) {
        getChatHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewMessageReceivedEvent event) {
        getChatHistory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown so no event reaches the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered here with the default bus, so both subscribers above receive chat events from
        // then on, until onDestroy.
        EventBus.getDefault().register(this);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = headerView.findViewById(R.id.tv);
        textView.setTextSize(14);
        refreshLayout.setHeaderView(headerView);
        // Pull-up loading is switched off, so only pull-down refresh reaches the listener.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initView() {
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setVerticalScrollBarEnabled(false);
        messageRecycler.setAdapter(adapter = new MessageItemAdapter(this));
    }

    @Override
    public void initData() {
        getChatHistory();
    }

    /**
     * Clears and refills in one pass, so repeated calls never duplicate rows. For example, with 3
     * stored sessions the adapter ends up holding 5 items: two blank ones at positions 0 and 1,
     * then the 3 sessions in the order the helper returns them.
     */
    private void getChatHistory() {
        adapter.clear();
        allChatSessions = EasemobUtil.INSTANCE.getAllChatSessions();
        // The two empty sessions are added before the real ones so they always occupy the first
        // two positions.
        ChatSession session0 = new ChatSession();
        ChatSession session1 = new ChatSession();
        adapter.add(session0);
        adapter.add(session1);
        adapter.addAll(allChatSessions);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Waits 500 ms, rebuilds the list, then calls finishRefreshing so the header stops
                // its refresh animation.
                handler.postDelayed(() -> {
                    getChatHistory();
                    refreshLayout.finishRefreshing();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> page++, 500);
            }
        });
    }

    @OnClick({R.id.message_contact_service_tv})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.message_contact_service_tv://联系客服
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is required.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000")));
                break;
        }
    }
}
