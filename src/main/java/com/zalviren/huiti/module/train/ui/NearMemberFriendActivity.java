/*
 * Lists the members linked to one member: friends, viewers or fans, chosen by the int type extra.
 * The list supports pull-to-refresh and paged load-more. getInfoList needs the extras read in init
 * and the adapter made in initView, and its callback fills the adapter and stops both refresh
 * spinners. page is shared by the two listeners and getInfoList. Refresh resets it to 1 so the
 * list is replaced, load-more raises it so results are appended, and a failed load rolls it back.
 * Tapping a row opens that member's detail screen.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.train.adapter.NearItemAdapter;
import com.zalviren.huiti.module.train.bean.NearItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.HashMap;
import java.util.List;

public class NearMemberFriendActivity extends AppBaseActivity {
    @BindView(R.id.near_member_friend_recycler)
    RecyclerView recycler;
    @BindView(R.id.near_member_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private NearItemAdapter adapter;
    private int page = 1;
    private String member_id;
    private int type;//1:好友,2:浏览,3:粉丝
    private String api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_near_member_friend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing type extra defaults to 1, the friend list.
        type = getIntent().getIntExtra("type", 1);
        member_id = getIntent().getStringExtra("member_id");
        // The Sina-style header gets a custom arrow and 14-unit title text, and LoadingView serves
        // as the load-more footer.
        SinaRefreshView headView = new SinaRefreshView(this);
        headView.setArrowResource(R.mipmap.refresh_arrow);
        TextView headTv = headView.findViewById(R.id.tv);
        headTv.setTextSize(14);
        refreshLayout.setHeaderView(headView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setVerticalScrollBarEnabled(false);
        adapter = new NearItemAdapter(this, true);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getInfoList();
    }

    private void getInfoList() {
        HashMap<String, String> params = new HashMap<>();
        // A type outside 1 to 3 leaves api at its previous value, which is null on the first call.
        switch (type) {
            case 1:
                api = "act=member&op=MemberFrindsList";
                break;
            case 2:
                api = "act=member&op=LookMemberlist";
                break;
            case 3:
                api = "act=member&op=MemberFansList";
                break;
        }
        params.put("member_id", member_id);
        params.put("page", page + "");
        NetworkManager.INSTANCE.post(api, params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                LogCatUtil.e("debug", "666:" + response);
                // Both finish calls run on every response, so whichever spinner started the
                // request stops.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only code 200 counts as success. Any other code shows datas.error as a toast and
                // leaves the list unchanged.
                int code = GsonUtils.getIntFromJSON(response, "code");
                if (code == 200) {
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        adapter.clear();
                    }
                    String data = GsonUtils.getStringFromJSON(response, "datas");
                    List<NearItemBean> friendBeanList = GsonUtils.jsonToBeanList(data, new TypeToken<List<NearItemBean>>() {
                    }.getType());
                    adapter.addAll(friendBeanList);
                } else {
                    String error = GsonUtils.getStringFromJSON(response, "datas", "error");
                    ToastUtil.showToast(NearMemberFriendActivity.this, error);
                }
            }

            @Override
            public void onError(String errorMessage) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Undoes the load-more increment so a retry asks for the same page again; page
                // never drops below 1.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(NearMemberFriendActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Runs after 500 ms on the base activity's handler. For example, after pages 1 to
                // 3 have loaded, a refresh sets page to 1, and the next load-more requests page 2.
                handler.postDelayed(() -> {
                    page = 1;
                    getInfoList();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    // The page is increased before the request and rolled back in onError if the
                    // request fails.
                    page++;
                    getInfoList();
                }, 500);
            }
        });
        adapter.setOnItemClickListener(position -> {
            // The position indexes the adapter's data, and that row's member id is passed to the
            // detail screen.
            NearItemBean itemBean = adapter.getAllData().get(position);
            Intent intent = new Intent(this, NearPeopleDetailActivity.class);
            intent.putExtra("member_id", itemBean.getMember_id());
            startActivity(intent);
        });
    }
}
