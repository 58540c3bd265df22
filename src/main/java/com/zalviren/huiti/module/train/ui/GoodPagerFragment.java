/*
 * Shows a vertical list of items from the circle "goodThings" request and opens
 * CircleDetailActivity for the tapped item. initView creates the adapter, initData sends a request
 * for the current page, and initListener attaches the click handler. That handler needs the
 * adapter, so initView must run before initListener. On page 1 the adapter is cleared before the
 * results are added, so reloading the first page does not duplicate items.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.module.train.adapter.GoodItemAdapter;
import com.zalviren.huiti.module.train.bean.GoodItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class GoodPagerFragment extends BaseFragment {

    @BindView(R.id.good_recycler)
    RecyclerView goodRecycler;

    /**
     * One-based page number, sent as a string parameter.
     */
    private int page = 1;
    private GoodItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pager_good;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        goodRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        goodRecycler.setVerticalScrollBarEnabled(false);
        // The adapter is created and assigned in one step; initListener later dereferences it.
        goodRecycler.setAdapter(adapter = new GoodItemAdapter(getContext()));
    }

    @Override
    protected void initData() {
        getGoodList();
    }

    private void getGoodList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        NetworkManager.INSTANCE.post("act=circle&op=goodThings", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    // Only the first page clears earlier data; other pages append to it.
                    if (page == 1) {
                        adapter.clear();
                    }
                    List<GoodItemBean> goodBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "datas"), new TypeToken<List<GoodItemBean>>() {
                    }.getType());
                    adapter.addAll(goodBeanList);
                } else {
                    // On failure the message shown is read from datas.error, and the list is left
                    // as it was.
                    ToastUtil.showToast(getContext(), GsonUtils.getStringFromJSON(response,
                            "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(position -> {
            // position indexes the adapter's full data list, which holds both the id and the name
            // passed on.
            String circle_id = adapter.getAllData().get(position).getCircle_id();
            Intent intent = new Intent(getContext(), CircleDetailActivity.class);
            // CircleDetailActivity is given the extras circle_id and circle_name.
            intent.putExtra("circle_id",circle_id);
            intent.putExtra("circle_name", adapter.getAllData().get(position).getCircle_name());
            startActivity(intent);
        });
    }
}
