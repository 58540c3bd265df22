/*
 * Runs a search screen: a keyword typed and sent, or tapped from the history labels, is posted to
 * the search endpoint. A successful reply adds the keyword to a comma-separated "search_history"
 * setting and fills three result lists for buyers, group-buy goods and courses, hiding each
 * section whose list is empty. The history section (flowLl) is shown while the input is empty and
 * hidden once results arrive. historyList mirrors the stored setting and is the only source
 * addHomeFlowView draws labels from. initListener attaches listeners to the adapters, so it needs
 * initView to have created them first.
 */
package com.zalviren.huiti.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.home.adapter.BuyerSearchAdapter;
import com.zalviren.huiti.module.home.adapter.CourseSearchAdapter;
import com.zalviren.huiti.module.home.adapter.GoodSearchAdapter;
import com.zalviren.huiti.module.home.bean.BuyerSearchItemBean;
import com.zalviren.huiti.module.home.bean.CourseLiveItemBean;
import com.zalviren.huiti.module.train.bean.GoodSearchItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.zalviren.huiti.widget.FlowLayout;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HomeSearchActivity extends AppBaseActivity {

    @BindView(R.id.buyer_ll)
    LinearLayout buyerLl;
    @BindView(R.id.course_ll)
    LinearLayout courseLl;
    @BindView(R.id.good_ll)
    LinearLayout goodLl;
    @BindView(R.id.flow_ll)
    LinearLayout flowLl;
    @BindView(R.id.home_search_history_flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.home_search_content_edt)
    EditText contentEdt;
    @BindView(R.id.home_search_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.home_buyer_recycler)
    NoScrollRecyclerView buyerRecycler;
    @BindView(R.id.home_course_recycler)
    NoScrollRecyclerView courseRecycler;
    @BindView(R.id.home_good_recycler)
    NoScrollRecyclerView goodRecycler;
    private BuyerSearchAdapter buyerAdapter;
    private CourseSearchAdapter courseAdapter;
    private GoodSearchAdapter goodAdapter;
    /**
     * In-memory copy of the stored history in saved order, oldest first; it is cleared and
     * reparsed from the setting, and blank entries are never added.
     */
    private List<String> historyList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Pull-down re-runs the current search, and load-more is switched off, so the refresh
        // header is the only gesture this layout acts on.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = sinaRefreshView.findViewById(R.id.tv);
        textView.setTextSize(14);
        refreshLayout.setHeaderView(sinaRefreshView);
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initView() {
        // No search has run yet, so the history section starts visible.
        flowLl.setVisibility(View.VISIBLE);

        buyerAdapter = new BuyerSearchAdapter(this);
        buyerRecycler.setAdapter(buyerAdapter);
        buyerRecycler.setLayoutManager(new LinearLayoutManager(this));
        buyerRecycler.setVerticalScrollBarEnabled(false);

        courseAdapter = new CourseSearchAdapter(this);
        courseRecycler.setAdapter(courseAdapter);
        courseRecycler.setLayoutManager(new LinearLayoutManager(this));
        courseRecycler.setVerticalScrollBarEnabled(false);

        goodRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodRecycler.setVerticalScrollBarEnabled(false);
        goodAdapter = new GoodSearchAdapter(this);
        goodRecycler.setAdapter(goodAdapter);

        String historyString = Settings.getString("search_history", "");
        // split on an empty setting yields one empty string, and consecutive commas give empty
        // parts; the isEmpty check drops both, e.g. "a,,b" becomes [a, b] and "" becomes an empty
        // list.
        String[] historyArr = historyString.split(",");
        for (String history : historyArr) {
            if (!TextUtils.isEmpty(history)) {
                historyList.add(history);
            }
        }
        addHomeFlowView();
    }

    private void addHomeFlowView() {
        // The label box is hidden rather than left as an empty area when there is no history.
        if (historyList.isEmpty()) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
        }
        // Old labels are removed first so that repeated calls redraw the list instead of appending
        // duplicates.
        flowLayout.removeAllViews();
        for (String text : historyList) {
            TextView textView = buildLabel(text);
            flowLayout.addView(textView);
        }
    }

    private TextView buildLabel(final String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setBackgroundResource(R.drawable.history_text_flow_bg_shape);
        // A tap copies the label into the input, puts the cursor after it and searches at once;
        // the results area is made visible because the clear button hides it.
        textView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(text)) {
                showProgress();
                contentEdt.setText(text);
                contentEdt.setSelection(text.trim().length());
                refreshLayout.setVisibility(View.VISIBLE);
                doSearch(text);
            }
        });
        return textView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        contentEdt.setOnEditorActionListener((v, actionId, event) -> {
            boolean isHandled = false;
            // Searching only on ACTION_UP means a hardware Enter, which sends both down and up,
            // posts one request; the down event still returns true, so the key is consumed either
            // way.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // the soft keyboard's send action may come without a key event
                switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                    case KeyEvent.ACTION_UP:
                        String content = contentEdt.getText().toString().trim();
                        // Blank or whitespace-only input sends nothing, yet the action is still
                        // reported as handled.
                        if (!TextUtils.isEmpty(content)) {
                            showProgress();
                            refreshLayout.setVisibility(View.VISIBLE);
                            doSearch(content);
                        }
                        break;
                    default:
                        break;
                }
                isHandled = true;
            }
            return isHandled;
        });

        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires when the clear button empties the input; the history is reloaded
                // from the setting so keywords saved by searches since the screen opened appear as
                // labels.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    flowLl.setVisibility(View.VISIBLE);
                    refreshHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Unlike the send path, there is no empty check here, so pulling down with an
                // empty box posts an empty keyword.
                String content = contentEdt.getText().toString().trim();
                doSearch(content);
            }
        });

        // Opens the buyer's detail page in the web view, passing the item's getDpid and the
        // current user token as query values.
        buyerAdapter.setOnItemClickListener(position -> {
            BuyerSearchItemBean item = buyerAdapter.getAllData().get(position);
            WebViewActivity.startActivity(this, "https://www.appsite.example/wap/index" +
                    ".php?ac=user&ob=buyer_detail&store_id=" + item.getDpid() + "&token=" + UserHelper
                    .getCurrentToken());
        });

        courseAdapter.setOnItemClickListener(position -> {
            CourseLiveItemBean item = courseAdapter.getAllData().get(position);
            // The whole bean goes along with the course id; putExtra accepts it only because the
            // bean type is Serializable or Parcelable.
            Intent intent = new Intent(HomeSearchActivity.this, LiveDetailActivity.class);
            intent.putExtra("course_id", item.getHid());
            intent.putExtra("live_item_bean", item);
            startActivity(intent);
        });

        goodAdapter.setOnItemClickListener(position -> {
            GoodSearchItemBean item = goodAdapter.getAllData().get(position);
            // Goods open a web page built from getTuan_id and the shop token, a different token
            // from the one the buyer page uses.
            WebViewActivity.startActivity(this, "https://shop.appsite.example/webapp/groupbuy/#/details/"
                    + item.getTuan_id() + "/" + UserHelper.getShopToken());
        });
    }

    /**
     * Clearing first matters because the list is reparsed from the setting; without it every
     * reload would append the whole history again.
     */
    private void refreshHistory() {
        historyList.clear();
        String historyString = Settings.getString("search_history", "");
        String[] historyArr = historyString.split(",");
        for (String history : historyArr) {
            if (!TextUtils.isEmpty(history)) {
                historyList.add(history);
            }
        }
        addHomeFlowView();
    }

    /**
     * Posts the keyword and, on success, updates history and replaces all three result lists;
     * callers show the progress indicator first, and both callbacks hide it.
     */
    private void doSearch(final String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", "" + content);
        NetworkManager.INSTANCE.post("api/index.php?ac=search&ob=index", params, new NetworkManager
                .OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                flowLl.setVisibility(View.GONE);
                // search history is stored as a comma-separated list
                String searchHistory = Settings.getString("search_history", "");
                // The keyword is appended only when no stored entry equals it exactly, e.g.
                // "shoes,bags" stays unchanged for "bags" and becomes "shoes,bags,hats" for
                // "hats"; the list has no length cap here.
                if (TextUtils.isEmpty(searchHistory)) {
                    Settings.setString("search_history", content);
                } else {
                    if (!Arrays.asList(searchHistory.split(",")).contains(content)) {
                        Settings.setString("search_history", searchHistory + "," + content);
                    }
                }
                hideProgress();
                // Adapters are emptied before the new lists are added, so each reply replaces the
                // results instead of adding to them.
                buyerAdapter.clear();
                courseAdapter.clear();
                goodAdapter.clear();
                // refreshLayout is set to null when the view binding is unbound; the result lists
                // are filled only while it is still bound.
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();

                    // Each list comes from a field under "data" in the reply (dpsz_list,
                    // tuan_list, new_list); the isEmpty checks need jsonToBeanList to return a
                    // list, never null.
                    List<BuyerSearchItemBean> buyerBeanList = GsonUtils.jsonToBeanList(GsonUtils
                                    .getStringFromJSON
                            (response, "data", "dpsz_list"), new TypeToken<List<BuyerSearchItemBean>>() {

                    }.getType());
                    buyerAdapter.addAll(buyerBeanList);
                    if (buyerBeanList.isEmpty()) {
                        buyerLl.setVisibility(View.GONE);
                    } else {
                        buyerLl.setVisibility(View.VISIBLE);
                    }

                    List<GoodSearchItemBean> goodBeanList = GsonUtils.jsonToBeanList(GsonUtils
                                    .getStringFromJSON
                            (response, "data", "tuan_list"), new TypeToken<List<GoodSearchItemBean>>() {

                    }.getType());
                    goodAdapter.addAll(goodBeanList);
                    if (goodBeanList.isEmpty()) {
                        goodLl.setVisibility(View.GONE);
                    } else {
                        goodLl.setVisibility(View.VISIBLE);
                    }

                    List<CourseLiveItemBean> courseBeanList = GsonUtils.jsonToBeanList(GsonUtils
                                    .getStringFromJSON
                            (response, "data", "new_list"), new TypeToken<List<CourseLiveItemBean>>() {

                    }.getType());
                    courseAdapter.addAll(courseBeanList);
                    if (courseBeanList.isEmpty()) {
                        courseLl.setVisibility(View.GONE);
                    } else {
                        courseLl.setVisibility(View.VISIBLE);
                    }
                }
            }

            // On failure the history is left unchanged and the previous results stay on screen;
            // only the spinners stop and the error text is shown.
            @Override
            public void onError(String errorMessage) {
                hideProgress();
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
                ToastUtil.showToast(HomeSearchActivity.this, errorMessage);
            }
        });
    }

    /**
     * Handles the two views bound for clicks; super.onClick runs first for any shared handling in
     * the base class.
     */
    @OnClick({R.id.clear_history, R.id.clear_edit_iv})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear_edit_iv:
                // Emptying the input also triggers the text watcher, which reloads history; the
                // results area is hidden so only the history shows.
                contentEdt.setText("");
                flowLl.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                break;
            case R.id.clear_history:
                String searchHistory = Settings.getString("search_history", "");
                // The confirmation dialog appears only when something is stored; confirming
                // empties the setting, and refreshHistory then leaves historyList empty, which
                // hides the label box.
                if (TextUtils.isEmpty(searchHistory)) {
                    ToastUtil.showToast(this, "暂无历史记录");
                } else {
                    DialogUtils.showDefaultDialog(this, "清除记录", "确定要清除历史记录？", new DialogUtils.DialogImpl() {
                        @Override
                        public void onOk() {
                            Settings.setString("search_history", "");
                            refreshHistory();
                            ToastUtil.showToast(HomeSearchActivity.this, "清除成功");
                        }
                    });
                }
                break;
        }
    }
}
