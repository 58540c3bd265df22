/*
 * Runs one search for a keyword and mode taken from the starting Intent, lists the results, and
 * opens a detail screen when a row is tapped. The mode value type, read in init, chooses the
 * adapter in initView, the bean type parsed in initData and the click target in initListener, so
 * all three switches must agree on the values 1 and 2. Both modes send the same request, differing
 * only in the type parameter, and the "datas" array is parsed into that mode's bean list and
 * appended to the matching adapter.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.train.adapter.SearchAdapter;
import com.zalviren.huiti.module.train.adapter.SearchCircleAdapter;
import com.zalviren.huiti.module.train.bean.SearchCircleItemBean;
import com.zalviren.huiti.module.train.bean.SearchItemBean;
import com.zalviren.huiti.net.Apis;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends AppBaseActivity {
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    /**
     * Read from the "content" extra and sent as the "kw" parameter; it is null when the Intent has
     * no such extra.
     */
    private String content;
    private int type; //1:搜索话题  2:搜索群组
    private SearchAdapter adapter;
    private SearchCircleAdapter searchCircleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        content = getIntent().getStringExtra("content");
        // Falls back to 1 when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initView() {
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setVerticalScrollBarEnabled(false);
        // Only the adapter for the current mode is created and the other field stays null; a value
        // other than 1 or 2 creates neither.
        switch (type) {
            case 1:
                searchRecycler.setAdapter(adapter = new SearchAdapter(this));
                break;
            case 2:
                searchRecycler.setAdapter(searchCircleAdapter = new SearchCircleAdapter(this));
                break;

        }
    }

    @Override
    public void initData() {
        // Both onOk and onError call hideProgress first, so the indicator is cleared whichever way
        // the request ends.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("kw", content);
        // Sent as a decimal string, e.g. type 2 becomes "2".
        params.put("type", type + "");
        NetworkManager.INSTANCE.post(Apis.communitySearch, params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                int state = GsonUtils.getIntFromJSON(result, "code");
                if (state == 200) {
                    LogCatUtil.e("gaohua", "搜索结果：" + result);
                    // Must follow the same case as initView, because only that mode's adapter
                    // exists.
                    switch (type) {
                        case 1:
                            List<SearchItemBean> searchBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(result, "datas"), new TypeToken<List<SearchItemBean>>() {
                            }.getType());
                            for (SearchItemBean itemBean : searchBeanList) {
                                List<String> imgList = new ArrayList<>();
                                if (!TextUtils.isEmpty(itemBean.getImgurl())) {
                                    // imgurl holds comma-separated addresses, e.g. "a.jpg,b.jpg"
                                    // gives two entries, and "a.jpg," gives one since split drops
                                    // trailing empty pieces; a null or empty imgurl leaves the
                                    // list empty, so every item ends up with a non-null image
                                    // list.
                                    String[] imageArr = itemBean.getImgurl().split(",");
                                    for (String url : imageArr) {
                                        imgList.add(url);
                                    }
                                }
                                itemBean.setImageList(imgList);
                            }
                            // addAll appends to what the adapter already holds rather than
                            // replacing it.
                            adapter.addAll(searchBeanList);
                            break;
                        case 2:
                            List<SearchCircleItemBean> searchCircleBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(result, "datas"), new TypeToken<List<SearchCircleItemBean>>() {
                            }.getType());
                            searchCircleAdapter.addAll(searchCircleBeanList);
                            break;
                    }
                } else {
                    // On failure the message is read from the nested path datas.error.
                    String errorMessage = GsonUtils.getStringFromJSON(result, "datas", "error");
                    ToastUtil.showToast(SearchResultActivity.this, errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(SearchResultActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void initListener() {
        // Attaches the listener to the one adapter initView created, so the cases must match those
        // in initView.
        switch (type) {
            case 1:
                adapter.setOnItemClickListener((position) -> {
                    // Reads from the adapter's own data, so the position refers to the rows
                    // currently displayed.
                    SearchItemBean searchItemBean = adapter.getAllData().get(position);
                    String themeId = searchItemBean.getTheme_id();
                    String circleId = searchItemBean.getCircle_id();
                    Intent intent = new Intent(this, CommunityDetailActivity.class);
                    // The detail screen receives both the theme id and the circle it belongs to.
                    intent.putExtra("theme_id", themeId);
                    intent.putExtra("circle_id", circleId);
                    startActivity(intent);
                });
                break;
            case 2:
                searchCircleAdapter.setOnItemClickListener((position) -> {
                    // Same extras and keys as the recommend grid's click, so both open
                    // CircleDetailActivity the same way.
                    String circleId = searchCircleAdapter.getAllData().get(position).getCircle_id();
                    String circleName = searchCircleAdapter.getAllData().get(position).getCircle_name();
                    Intent intent = new Intent(this, CircleDetailActivity.class);
                    intent.putExtra("circle_id", circleId);
                    intent.putExtra("circle_name", circleName);
                    startActivity(intent);
                });
                break;
        }
    }


}
