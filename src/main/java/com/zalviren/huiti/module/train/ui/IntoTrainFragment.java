/*
 * Shows the user's cart as a list with per-item selection, a select-all toggle, a running total
 * and a buy button that turns the selected items into an order. getCartData posts to the cart
 * endpoint, flattens every group's cart_list into cartBeanList and fills the adapter from that
 * list. When the user buys, selection flags set on cartBeanList entries are read back through
 * adapter.getAllData. isSelectAll is shared by the select-all click, the adapter's selection
 * callback and the reloads. Reloads come from initData, from becoming visible, from a
 * GoodDeleteEvent and after an order is created.
 */
package com.zalviren.huiti.module.train.ui;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.module.train.adapter.IntoTrainAdapter;
import com.zalviren.huiti.module.train.bean.IntoTrainItemBean;
import com.zalviren.huiti.module.train.event.GoodDeleteEvent;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.StatusBarUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntoTrainFragment extends BaseFragment {
    @BindView(R.id.into_train_recycler)
    RecyclerView intoTrainRecycler;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.into_train_bottom_layout)
    LinearLayout bottomLl;
    @BindView(R.id.into_train_buy_tv)
    TextView buyTv;
    @BindView(R.id.into_train_sum_money_tv)
    TextView sumMoneyTv;
    @BindView(R.id.into_train_count_select_iv)
    ImageView selectAllIv;
    @BindView(R.id.into_train_count_select_tv)
    TextView selectAllTv;
    private IntoTrainAdapter adapter;
    /**
     * Drives the select-all icon; it becomes true when the user taps select-all or when the
     * adapter reports every item selected, and initData, visibility and order creation set it back
     * to false before reloading.
     */
    private boolean isSelectAll;
    /**
     * Holds the flattened entries from every cart group; page is 1 throughout this class, so each
     * load clears and rebuilds this list.
     */
    private List<IntoTrainItemBean.CartListEntity> cartBeanList = new ArrayList<>();
    private int page = 1;
    @BindView(R.id.into_train_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private static boolean isActivity;

    /**
     * The selectAllIv check skips calls that arrive before the views are bound, because the body
     * touches topLl and starts a load.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (selectAllIv != null & isVisibleToUser) {
            // When the cart runs inside its own activity (the is_cart_activity setting) the top
            // bar gets no padding; otherwise it is pushed down by the status bar height.
            if (Settings.getBoolean("is_cart_activity", false)) {
                topLl.setPadding(0, 0, 0, 0);
            } else {
                topLl.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
            }
            // On API 23 and above, the light-status-bar flag gives dark status icons. Older
            // systems use the Flyme or MIUI helpers, and any other device gets the theme colour
            // behind the top bar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                if (StatusBarUtil.isFlyme()) {
                    StatusBarUtil.setFlymeUI(getActivity(), true);
                } else {
                    if (StatusBarUtil.isMiui()) {
                        StatusBarUtil.setMiuiUI(getActivity(), true);
                    } else {
                        topLl.setBackgroundColor(getResources().getColor(R.color.themeColor));
                    }
                }
            }
            // Each time the cart becomes visible, selection is reset and the list is fetched
            // again.
            isSelectAll = false;
            getCartData();
        }
    }

    /**
     * Any GoodDeleteEvent posted on the default EventBus reloads the cart. This path does not
     * reset isSelectAll, so the icon keeps its last state.
     */
    @Subscribe
    public void onEventMainThread(GoodDeleteEvent goodDeleteEvent) {
        getCartData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_into_train;
    }

    @Override
    protected void init() {
        // Applies the same padding rule as setUserVisibleHint, once when the views are first set
        // up.
        if (Settings.getBoolean("is_cart_activity", false)) {
            topLl.setPadding(0, 0, 0, 0);
        } else {
            topLl.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
        // The isRegistered check keeps a repeated init from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Pure scroll mode keeps the overscroll bounce without pull-to-refresh or load-more, so no
        // refresh listener is attached here.
        refreshLayout.setPureScrollModeOn();
    }

    @Override
    protected void initView() {
        intoTrainRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        intoTrainRecycler.setVerticalScrollBarEnabled(false);
        adapter = new IntoTrainAdapter(getContext());
        intoTrainRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        isSelectAll = false;
        getCartData();

    }

    private void getCartData() {
        // Posts with no parameters. The response's err_msg field holds a list of groups, and each
        // group carries its own cart_list.
        NetworkManager.INSTANCE.postNew("webapp.php?c=mycart&a=index", new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                if (page == 1) {
                    adapter.clear();
                    cartBeanList.clear();
                }
                List<IntoTrainItemBean> intoTrainBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "err_msg"), new TypeToken<List<IntoTrainItemBean>>() {
                }.getType());
                // Flattens the groups; for example, two groups with 2 and 3 items give a 5-entry
                // cartBeanList.
                for (int i = 0; i < intoTrainBeanList.size(); i++) {
                    cartBeanList.addAll(intoTrainBeanList.get(i).getCart_list());
                }
                // Hides the bottom bar, which holds the total and the buy button, when the cart is
                // empty.
                if (cartBeanList.size() == 0) {
                    bottomLl.setVisibility(View.GONE);
                } else {
                    bottomLl.setVisibility(View.VISIBLE);
                }
                if (!isSelectAll) {
                    selectAllIv.setImageResource(R.mipmap.cart_count_normal_icon);
                } else {
                    selectAllIv.setImageResource(R.mipmap.cart_count_selected_icon);

                }
                // Computes the total from the selection flags of the freshly parsed entries before
                // they are handed to the adapter.
                updateSumPrice();
                adapter.addAll(cartBeanList);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

    @Override
    protected void initListener() {
        // After each per-item toggle the adapter reports its computed total and whether every item
        // is now selected. This keeps isSelectAll and the icon in step with single-item taps.
        adapter.setOnSelectClickListener((sumPrice, allSelected) -> {
            isSelectAll = allSelected;
            sumMoneyTv.setText("¥ " + sumPrice);
            if (isSelectAll) {
                selectAllIv.setImageResource(R.mipmap.cart_count_selected_icon);
            } else {
                selectAllIv.setImageResource(R.mipmap.cart_count_normal_icon);
            }
        });
    }

    @OnClick({R.id.into_train_count_select_iv, R.id.into_train_buy_tv})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.into_train_count_select_iv:
                // Flips select-all, pushes the new flag onto every entry, then recomputes the
                // total from those flags.
                if (!isSelectAll) {
                    isSelectAll = true;
                    selectAllIv.setImageResource(R.mipmap.cart_count_selected_icon);
                } else {
                    isSelectAll = false;
                    selectAllIv.setImageResource(R.mipmap.cart_count_normal_icon);
                }
                changeSelectStatus(isSelectAll);
                updateSumPrice();
                break;
            case R.id.into_train_buy_tv:
                String resultIds = getResultIds();
                // Nothing is ordered when no item is selected. Otherwise a progress indicator
                // stays up until generateOrder's callback hides it, and the cast needs the host
                // context to be a BaseActivity.
                if (!TextUtils.isEmpty(resultIds)) {
                    ((BaseActivity) getContext()).showProgress();
                    generateOrder(resultIds);
                }
                break;
        }
    }

    /**
     * Joins the pigcms_id of each selected adapter entry with commas, then strips the trailing
     * comma. For example, selected ids 12 and 30 give "12,30", and no selection gives an empty
     * string.
     */
    private String getResultIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            IntoTrainItemBean.CartListEntity cartListEntity = adapter.getAllData().get(i);
            if (cartListEntity.isSelect()) {
                sb.append(cartListEntity.getPigcms_id()).append(",");
            }
        }
        return TextUtils.isEmpty(sb.toString()) ? "" : sb.replace(sb.toString().length() - 1, sb.toString().length(), "").toString();
    }

    /**
     * Sets every cart entry's flag to the given value, then redraws all rows.
     */
    private void changeSelectStatus(boolean isSelectAll) {
        for (int i = 0; i < cartBeanList.size(); i++) {
            IntoTrainItemBean.CartListEntity data = cartBeanList.get(i);
            if (isSelectAll) {
                data.setSelect(true);
            } else {
                data.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新总价.
     */
    private void updateSumPrice() {
        double sumPrice = 0;
        for (int i = 0; i < cartBeanList.size(); i++) {
            IntoTrainItemBean.CartListEntity data = cartBeanList.get(i);
            if (data.isSelect()) {
                // A blank price counts as 0. The quantity is parsed as an int, so an empty or
                // non-numeric pro_num throws NumberFormatException. For example, price "12.5"
                // times num "2" adds 25.0.
                sumPrice += (TextUtils.isEmpty(data.getPro_price()) ? 0 : Double.parseDouble(data.getPro_price())) * Integer.parseInt(data.getPro_num());
            }
        }
        // The raw double is printed, so a total of 25.0 shows as "¥ 25.0".
        sumMoneyTv.setText("¥ " + sumPrice);
    }

    /**
     * Sends the comma-joined ids. On success it reads err_msg.order_id, opens the payment page for
     * that order in a web view, then clears selection and reloads the cart.
     */
    private void generateOrder(String resultIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", resultIds);
        NetworkManager.INSTANCE.postNew("webapp.php?c=tuan&a=tuan_cart_pay", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                LogCatUtil.e("debug", "生成订单:" + response);
                ((BaseActivity) getContext()).hideProgress();
                // The order id is read from the order_id field nested inside err_msg.
                String orderId = GsonUtils.getStringFromJSON(response, "err_msg", "order_id");
                WebViewActivity.startActivity(getContext(), "https://shop.app.example/wap/cart_pay.php?id=" + orderId);
                isSelectAll = false;
                getCartData();
            }

            @Override
            public void onError(String errorMessage) {
                ((BaseActivity) getContext()).hideProgress();
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }
}
