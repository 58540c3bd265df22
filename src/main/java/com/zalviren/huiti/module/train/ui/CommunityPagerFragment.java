/*
 * Shows a list of hot community posts as a fragment page, using the BaseFragment hooks init,
 * initView, initData and initListener. init registers the fragment on the EventBus and reads its
 * position argument, and initView attaches the list adapter. The first load and every
 * RefreshCommunityEvent both go through getHotData. That method posts the request, turns each
 * post's comma-separated image string into a list, and replaces the adapter's contents. Tapping a
 * row opens CommunityDetailActivity with that post's theme and circle ids. The request callback
 * and the click listener both use adapter, so they depend on initView having run first.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.module.train.bean.CommunityItemBean;
import com.zalviren.huiti.module.train.event.RefreshCommunityEvent;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.NoScrollRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子帖子分页
 */

public class CommunityPagerFragment extends BaseFragment {

    @BindView(R.id.fragment_community_pager_recycler)
    NoScrollRecyclerView recycler;
    private CommunityPagerRecyclerAdapter adapter;
    private int page = 1;
    private int position;


    /**
     * The position goes into the fragment's arguments under "position", the same key init reads
     * back.
     */
    public static Fragment instance(int position) {
        Fragment fragment = new CommunityPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Any RefreshCommunityEvent refetches, and the results replace what the adapter holds.
     */
    @Subscribe
    public void onEventMainThread(RefreshCommunityEvent event) {
        getHotData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_pager;
    }

    @Override
    protected void init() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeated init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        position = getArguments().getInt("position");
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setVerticalScrollBarEnabled(false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter = new CommunityPagerRecyclerAdapter(getContext()));
    }


    @Override
    protected void initData() {
        getHotData();
    }

    private void getHotData() {
        // The request sends no parameters; the query string alone selects the hot-post list.
        HashMap<String, String> map = new HashMap<>();
        NetworkManager.INSTANCE.post("act=circle&op=hot_themelist", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                // Only a response code of 200 counts as success; any other code shows the error
                // text read from the response in a toast.
                if (GsonUtils.getIntFromJSON(result, "code") == 200) {
                    String datas = GsonUtils.getStringFromJSON(result, "datas");
                    // The anonymous TypeToken subclass keeps the generic element type, which Gson
                    // needs to build CommunityItemBean objects.
                    Type type = new TypeToken<List<CommunityItemBean>>() {
                    }.getType();
                    List<CommunityItemBean> communityBeanList = GsonUtils.jsonToBeanList(datas, type);
                    for (CommunityItemBean itemBean : communityBeanList) {
                        List<String> imageList = new ArrayList<>();
                        // An imgurl of "a.jpg,b.jpg" becomes the list [a.jpg, b.jpg]. A null or
                        // empty imgurl leaves an empty list, so every post gets a non-null image
                        // list.
                        if (!TextUtils.isEmpty(itemBean.getImgurl())) {
                            String[] urls = itemBean.getImgurl().split(",");
                            for (String url : urls) {
                                imageList.add(url);
                            }
                        }
                        itemBean.setImageList(imageList);
                    }
                    // Clearing before adding makes each fetch, including an event-driven refresh,
                    // replace the list rather than append to it.
                    adapter.clear();
                    adapter.addAll(communityBeanList);
                } else {
                    ToastUtil.showToast(getContext(), GsonUtils.getStringFromJSON(result, "datas", "error"));
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(getContext(), error);
            }
        });

    }


    @Override
    protected void initListener() {
        // The lambda's position is the tapped row index, which shadows the page position field,
        // and it indexes the adapter's current data.
        adapter.setOnItemClickListener(position -> {
            CommunityItemBean communityItemBean = adapter.getAllData().get(position);
            String theme_id = communityItemBean.getTheme_id();
            String circle_id = communityItemBean.getCircle_id();
            Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
            // The detail screen receives both ids as string extras under these two keys.
            intent.putExtra("theme_id", theme_id);
            intent.putExtra("circle_id", circle_id);
            startActivity(intent);
        });
    }
}
