/*
 * Shows a grid of recommended circles loaded from the server, and opens a circle's detail screen
 * when a cell is tapped. It overrides the BaseFragment hooks: initData starts the request and
 * initListener attaches the click handler. A successful response fills recommendBeanList and gives
 * it to a new grid adapter, and the click handler reads that same list by position, so the field
 * is the state both paths share.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.module.train.adapter.RecommendGridAdapter;
import com.zalviren.huiti.module.train.bean.RecommendItemBean;
import com.zalviren.huiti.net.Apis;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.MyGridView;

import java.util.HashMap;
import java.util.List;

public class RecommendPagerFragment extends BaseFragment {
    @BindView(R.id.recommend_grid)
    MyGridView recommendGrid;
    /**
     * Stays null until a response with code 200 arrives, and the same list backs the adapter, so
     * grid positions index it directly.
     */
    private List<RecommendItemBean> recommendBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pager_recommend;
    }

    @Override
    protected void initData() {
        getRecommendData();
    }

    @Override
    protected void initListener() {
        // Position is the tapped cell's index, which matches the list index because the adapter
        // was built from recommendBeanList.
        recommendGrid.setOnItemClickListener((parent, view, position, id) -> {
            String circleId = recommendBeanList.get(position).getCircle_id();
            String circleName = recommendBeanList.get(position).getCircle_name();
            Intent intent = new Intent(getContext(), CircleDetailActivity.class);
            // The id and display name travel as String extras under these keys, which the
            // receiving activity has to read by the same names.
            intent.putExtra("circle_id", circleId);
            intent.putExtra("circle_name",circleName);
            startActivity(intent);
        });
    }

    private void getRecommendData() {
        // The map is left empty, so the recommendation request carries no parameters.
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post(Apis.getRecommendData, params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                int state = GsonUtils.getIntFromJSON(result, "code");
                // Only code 200 counts as success; any other code is expected to carry its message
                // under datas.error.
                if (state == 200) {
                    String recommendStr = GsonUtils.getStringFromJSON(result, "datas");
                    recommendBeanList = GsonUtils.jsonToBeanList(recommendStr, new TypeToken<List<RecommendItemBean>>() {
                    }.getType());
                    // Each successful response installs a fresh adapter, replacing whatever the
                    // grid showed before.
                    recommendGrid.setAdapter(new RecommendGridAdapter(getContext(), recommendBeanList));
                } else {
                    String errorMessage = GsonUtils.getStringFromJSON(result, "datas", "error");
                    ToastUtil.showToast(getContext(), errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }
}
