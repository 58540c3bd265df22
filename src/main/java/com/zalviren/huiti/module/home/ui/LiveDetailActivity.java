/*
 * Shows the detail screen for the course or live item whose id arrives in the launching intent,
 * and lets the user comment on it, follow its author, collect it, share it, open its video or live
 * stream, and pay to subscribe. init, initView, initListener and initData are overrides of the
 * base activity, and initData starts two request chains in parallel: the liked-comment ids
 * followed by the first comment page, and the detail. The detail response drives almost everything
 * else: the bound views, the stream request, the order request and the inputs of most click
 * handlers. Network callbacks fill shared fields (liveDetailBean, liveStreamBean, order_id, page,
 * commentZanIdList) that later taps read. A successful payment, whether it comes back from the
 * Alipay thread or as a WechatPayEvent, reloads the detail so the subscribe state is redrawn. A
 * global layout listener also raises the bottom comment bar above the soft keyboard.
 */
package com.zalviren.huiti.module.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.ShareBean;
import com.zalviren.huiti.helper.ShareHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.util.DateFormatUtils;
import com.zalviren.huiti.module.home.adapter.LiveDetailCommentAdapter;
import com.zalviren.huiti.module.home.bean.CommentItemBean;
import com.zalviren.huiti.module.home.bean.CourseLiveItemBean;
import com.zalviren.huiti.module.home.bean.LiveDetailBean;
import com.zalviren.huiti.module.home.bean.LivePlayNeedBean;
import com.zalviren.huiti.module.home.bean.LiveStreamBean;
import com.zalviren.huiti.module.home.event.FocusEvent;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.pay.PayHelper;
import com.zalviren.huiti.pay.PayResult;
import com.zalviren.huiti.pay.event.WechatPayEvent;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.InputMethodUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

public class LiveDetailActivity extends AppBaseActivity {

    @BindView(R.id.live_detail_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.live_detail_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.content_web_view)
    WebView webView;
    @BindView(R.id.live_detail_cover_iv)
    ImageView coverIv;
    @BindView(R.id.live_detail_title_tv)
    TextView detailTitleTv;
    @BindView(R.id.live_detail_desc_tv)
    TextView detailDescTv;
    @BindView(R.id.live_detail_avatar_iv)
    ImageView detailAvatarIv;
    @BindView(R.id.live_detail_name_tv)
    TextView detailNameTv;
    @BindView(R.id.live_detail_focus_tv)
    TextView detailFocusTv;
    @BindView(R.id.item_live_time_tv)
    TextView detailLiveTimeTv;
    @BindView(R.id.item_course_detail_like_tv)
    TextView detailLikeCountTv;
    @BindView(R.id.live_detail_play_iv)
    ImageView playIv;
    @BindView(R.id.detail_like_iv)
    ImageView ivLike;
    @BindView(R.id.live_detail_comment_content_et)
    EditText commentContentEdt;
    @BindView(R.id.live_detail_subscribe_ll)
    LinearLayout subscribeLl;
    @BindView(R.id.live_detail_cover_fl)
    FrameLayout topFl;
    @BindView(R.id.live_detail_bottom_layout)
    RelativeLayout bottomRl;
    /**
     * Captured once in init from bottomRl. The keyboard listener then mutates this same object's
     * bottomMargin and reapplies it, so the bar's other layout rules stay as inflated.
     */
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Receives the outcome of a WeChat payment started by weChatPay. Only "ok" reloads the detail,
     * which is what hides the subscribe bar once the server reports the purchase. Status strings
     * other than the three listed are ignored without a toast.
     */
    @Subscribe
    public void OnEventMainThread(WechatPayEvent wechatPayEvent) {
        switch (wechatPayEvent.getPayStatus()) {
            case "ok":
                ToastUtil.showToast(this, "微信支付成功");
                getDetailData();
                break;
            case "cancel":
                ToastUtil.showToast(this, "支付取消");
                break;
            case "error":
                ToastUtil.showToast(this, "支付出错");
                break;
        }
    }


    @BindView(R.id.live_detail_recycler)
    NoScrollRecyclerView recycler;
    private LiveDetailCommentAdapter commentAdapter;

    /**
     * The comment page to request, starting at 1. Pull-to-refresh resets it to 1, load-more
     * increments it before the request, and a page-1 response clears the list before adding to it.
     */
    private int page = 1;
    /**
     * Read from the intent in init and sent as both "id" and "new_id", so every request for this
     * screen depends on it.
     */
    private String course_id;
    /**
     * Parcelable passed by the launching screen. It supplies the cover image and the stream name,
     * so a launch without it fails as soon as those are read.
     */
    private CourseLiveItemBean liveItemBean;
    /**
     * Stays null until getOrderNumber succeeds. getPayInfo sends whatever it holds at the moment
     * of the tap.
     */
    private String order_id;
    /**
     * Stays null until getLiveStreamData succeeds. A cover tap that reaches the stream branch
     * while it is still null reports the live as ended instead of opening the player.
     */
    private LiveStreamBean liveStreamBean;

    /**
     * Holds the ids of comments the current user has praised. getCommentList uses it to set each
     * comment's is_zan flag and also hands it to the adapter.
     */
    private List<String> commentZanIdList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Must be read before the layout listener below first fires, because that listener writes
        // bottomMargin through this reference.
        layoutParams = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
        // Registered for WechatPayEvent until onDestroy.
        EventBus.getDefault().register(this);

        // Replaces the library's default pull header with one that has a custom arrow and 14sp
        // text, and adds a loading footer for load-more.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = sinaRefreshView.findViewById(R.id.tv);
        textView.setTextSize(14);
        refreshLayout.setHeaderView(sinaRefreshView);

        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        // Both extras are read here, before initData runs, because the requests it fires use them.
        course_id = getIntent().getStringExtra("course_id");
        liveItemBean = getIntent().getParcelableExtra("live_item_bean");

        // Detects the soft keyboard by comparing the window's visible height with the last height
        // recorded. Example: the first pass stores 1920; when the keyboard opens the height
        // becomes 1100, the difference of 820 is above 200, so the bar gets bottomMargin 820; when
        // the height returns to 1920 the margin goes back to 0.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // A zero value means no pass has run yet, so the first pass only records a baseline
            // and moves nothing.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
            } else {
                //根视图显示高度没有变化，可以看做软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //根视图显示高度变小超过200，可以看做软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // The baseline is updated in both branches, so the next comparison is made
                    // against the current state and not against the first layout.
                    keyboardHeight = rootViewVisibleHeight - visibleHeight;
                    layoutParams.bottomMargin = keyboardHeight;
                    bottomRl.setLayoutParams(layoutParams);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度变大超过200，可以看做软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    layoutParams.bottomMargin = 0;
                    bottomRl.setLayoutParams(layoutParams);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });

    }

    /**
     * Unregisters from EventBus, matching the register call in init, so the bus stops delivering
     * payment events once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The adapter is created here. It must exist before any getCommentList or sendComment callback
     * runs, since those callbacks call it without a null check.
     */
    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setVerticalFadingEdgeEnabled(false);
        recycler.setAdapter(commentAdapter = new LiveDetailCommentAdapter(this));
    }

    /**
     * Called from the detail callback only for type-1 items whose message is non-empty. It renders
     * that HTML string inline with JavaScript enabled, pinch zoom without the on-screen buttons,
     * and network images allowed.
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //隐藏缩放按钮
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置加载网络图片
        webView.getSettings().setBlockNetworkImage(false);

        // setMixedContentMode exists only from API 21, so on older devices the WebView keeps its
        // own default for mixed content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许混合内容
        }

        // The base URL gives relative links and resources inside the HTML an origin to resolve
        // against. The content itself comes from the detail bean, not from a remote page.
        webView.loadDataWithBaseURL("http://web.example", liveDetailBean.getNew_list_info().getMessage(), "text/html", "UTF-8", null);
    }

    /**
     * The spinner shown here is hidden by whichever of the two chains succeeds first, because both
     * the comment callback and the detail callback call hideProgress.
     */
    @Override
    public void initData() {
        showProgress("请稍候...");
        getCommentLikeStatus();
        getDetailData();
    }


    /**
     * Loads the ids of comments the user has praised and then chains into getCommentList, so the
     * first comment page is built with the praise flags already known. The comment list is
     * requested only if the response parses as a JSON array.
     */
    private void getCommentLikeStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "list");
        params.put("new_id", course_id);
        NetworkManager.INSTANCE.post("api/index.php?ac=new&ob=praise", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                String json = GsonUtils.getStringFromJSON(response, "data");
                try {
                    JSONArray jsonArr = new JSONArray(json);
                    commentZanIdList.clear();
                    commentZanIdList = new ArrayList<String>();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        // Each element is cast to String, so the list is only built when the
                        // server sends the ids as JSON strings.
                        String comment_id = (String) jsonArr.get(i);
                        commentZanIdList.add(comment_id);
                    }
                    LogCatUtil.e("LiveDetail", "666：" + commentZanIdList);
                    getCommentList();

                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(LiveDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * Requests one page of comments. Page 1 replaces the adapter contents and later pages append
     * to them. Example: with liked ids ["12","40"], comments 12 and 13 get is_zan 1 and 0.
     */
    private void getCommentList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("op", "list");
        params.put("new_id", "" + course_id);
        NetworkManager.INSTANCE.post("api/index.php?ac=new&ob=common", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // Both the refresh and load-more indicators are stopped on every response, so one
                // callback serves whichever gesture started the request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (page == 1) {
                    commentAdapter.clear();
                }
                List<CommentItemBean> commentBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data"), new TypeToken<List<CommentItemBean>>() {
                }.getType());
                //根据id设置点赞
                commentAdapter.setIdList(commentZanIdList);

                for (int i = 0; i < commentBeanList.size(); i++) {
                    CommentItemBean commentItemBean = commentBeanList.get(i);
                    if (commentZanIdList.contains(commentItemBean.getId())) {
                        commentItemBean.setIs_zan(1);
                    } else {
                        commentItemBean.setIs_zan(0);
                    }
                }
                commentAdapter.addAll(commentBeanList);
                hideProgress();
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                ToastUtil.showToast(LiveDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * Requests the live stream descriptor using the stream name from the intent bean. The result
     * is used only later, when the cover is tapped, so nothing on screen changes when it arrives.
     */
    private void getLiveStreamData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("stream_name", liveItemBean.getStream_name());
        NetworkManager.INSTANCE.post("api/index.php?ac=live&ob=live_pay_url", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                LogCatUtil.e("LiveDetail", "直播流数据:" + response);
                liveStreamBean = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(response, "data"), LiveStreamBean.class);
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Stays null until the first detail response parses. The share, cover, follow, like, pay and
     * teacher-page actions all dereference it.
     */
    private LiveDetailBean liveDetailBean;

    /**
     * Loads the course detail and binds title, description, author, like count, like icon and
     * follow button from it. It then branches on the content type and on the subscribe flag. This
     * method runs again on pull-to-refresh and after each successful payment, so every branch sets
     * its views explicitly rather than relying on earlier state.
     */
    private void getDetailData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", course_id);
        NetworkManager.INSTANCE.post("api/index.php?ac=course&ob=detail", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                LogCatUtil.e("LiveDetail", "获取开课详情:" + response);
                liveDetailBean = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(response, "data"), LiveDetailBean.class);
                if (liveDetailBean != null) {
                    // The cover image comes from the intent bean, while every other field comes
                    // from the loaded detail.
                    GlideHelper.INSTANCE.loadImage(coverIv, liveItemBean.getImg());
                    detailTitleTv.setText(liveDetailBean.getNew_list_info().getSubject());
                    detailDescTv.setText(liveDetailBean.getNew_list_info().getLive_content());
                    GlideHelper.INSTANCE.loadCircleImage(detailAvatarIv, liveDetailBean.getStore_info().getDplogo());
                    detailNameTv.setText(liveDetailBean.getStore_info().getDpname());
                    detailLikeCountTv.setText(liveDetailBean.getNew_list_info().getCollection_num());
                    // Type 1 is handled as static content: the play icon is hidden and the HTML
                    // message is shown. Any other type fetches the stream descriptor and shows the
                    // play icon; the subscribe block below may override that visibility
                    // afterwards.
                    if (Integer.parseInt(liveDetailBean.getNew_list_info().getType()) == 1) {
                        if (!TextUtils.isEmpty(liveDetailBean.getNew_list_info().getLive_play_url())) {
                            playIv.setVisibility(View.GONE);
                        } else {
                            playIv.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(liveDetailBean.getNew_list_info().getMessage())) {
                            initWebView();
                        }
                    } else {
                        getLiveStreamData();
                        playIv.setVisibility(View.VISIBLE);
                    }

                    if (Integer.parseInt(liveDetailBean.getNew_list_info().getIs_collection()) == 0) {
                        ivLike.setImageResource(R.mipmap.like_normal_icon);
                    } else {
                        ivLike.setImageResource(R.mipmap.like_select_icon);
                    }

                    // The follow button is restyled by mutating its GradientDrawable background:
                    // an outlined white button when not following, a filled theme-colored one when
                    // following. doFocus applies the same two styles.
                    if (Integer.parseInt(liveDetailBean.getNew_list_info().getIs_follow()) == 0) {
                        detailFocusTv.setText("+ 关注");
                        detailFocusTv.setTextColor(getResources().getColor(R.color.text_4B4B4B));
                        GradientDrawable gd = (GradientDrawable) detailFocusTv.getBackground();
                        gd.setColor(getResources().getColor(R.color.white));
                        gd.setStroke(ViewUtil.dp2px(LiveDetailActivity.this, 1), getResources().getColor(R.color.text_666666));
                    } else {
                        detailFocusTv.setText("√ 关注");
                        detailFocusTv.setTextColor(getResources().getColor(R.color.white));
                        GradientDrawable gd = (GradientDrawable) detailFocusTv.getBackground();
                        gd.setColor(getResources().getColor(R.color.themeColor));
                        gd.setStroke(ViewUtil.dp2px(LiveDetailActivity.this, 1), getResources().getColor(R.color.themeColor));
                    }

                    // The subscribe flag comes from the loaded detail, so it changes after payment
                    // when the detail is reloaded. A value of 0 leaves the content open. Any other
                    // value shows the subscribe bar, disables taps on the cover and requests an
                    // order id for payment.
                    if (Integer.parseInt(liveDetailBean.getNew_list_info().getIs_subscribe()) == 0) {
                        subscribeLl.setVisibility(View.GONE);
                        // The start time is in seconds and is multiplied by 1000 to compare with
                        // the millisecond clock. Example: a start 300 s in the future shows the
                        // formatted start time and hides the play icon, while a start of 0 or one
                        // in the past shows the play icon.
                        if (Long.parseLong(liveDetailBean.getNew_list_info().getLive_start_time()) > 0 && Long.parseLong(liveDetailBean.getNew_list_info().getLive_start_time()) * 1000 > System.currentTimeMillis()) {
                            detailLiveTimeTv.setVisibility(View.VISIBLE);
                            playIv.setVisibility(View.GONE);
                            detailLiveTimeTv.setText("开播时间：" + DateFormatUtils.format(Long.parseLong(liveDetailBean.getNew_list_info().getLive_start_time()) * 1000, "yyyy-MM-dd HH:mm"));
                        } else {
                            detailLiveTimeTv.setVisibility(View.GONE);
                            playIv.setVisibility(View.VISIBLE);
                        }
                        topFl.setEnabled(true);
                    } else {
                        subscribeLl.setVisibility(View.VISIBLE);
                        detailLiveTimeTv.setVisibility(View.GONE);
                        topFl.setEnabled(false);
                        // A spinner covers the order request, and getOrderNumber hides it on
                        // success or on error.
                        showProgress();
                        getOrderNumber();
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(LiveDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * Asks the store subscription endpoint for an order id for this item's store and keeps it in
     * order_id, which the later pay request sends. The op parameter is sent as an empty string.
     */
    private void getOrderNumber() {
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "");
        params.put("store_id", liveDetailBean.getStore_info().getDpid());
        NetworkManager.INSTANCE.post("api/index.php?ac=store&ob=subscribe", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                order_id = GsonUtils.getStringFromJSON(response, "data", "order_id");
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(LiveDetailActivity.this, errorMessage);
            }
        });

    }

    @Override
    public void initListener() {
        // Sends a comment when the keyboard's Send action fires or a hardware Enter key arrives.
        // Returning true consumes the action so the editor does not apply its default handling;
        // other actions return false and pass through.
        commentContentEdt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                LogCatUtil.e("LiveDetail", "发送评论....");
                String content = commentContentEdt.getText().toString().trim();
                sendComment(content);
                handled = true;
            }
            return handled;
        });

        // A refresh reloads page 1 of the comments and the detail. The liked-id list is not
        // fetched again, so praise flags are computed from the ids loaded at startup.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getCommentList();
                getDetailData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is incremented before the request is made, so the response for page N
                // is appended after pages 1 to N-1.
                page += 1;
                getCommentList();
            }
        });
    }

    /**
     * Posts a new comment and, on success, shows it at the top of the list from local data instead
     * of reloading. Its create time is now in seconds (millis / 1000), its praise count is "0",
     * and the user fields come from the stored login.
     */
    private void sendComment(final String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "add");
        params.put("new_id", course_id);
        params.put("to_user_id", UserHelper.getUserInfo().getUid());
        params.put("content", content);
        NetworkManager.INSTANCE.post("api/index.php?ac=new&ob=common", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                commentContentEdt.setText("");
                InputMethodUtils.hideSoftInput(LiveDetailActivity.this);
                List<CommentItemBean> allData = commentAdapter.getAllData();
                CommentItemBean commentItemBean = new CommentItemBean();
                commentItemBean.setContent(content);
                commentItemBean.setCreate_time("" + System.currentTimeMillis() / 1000);
                commentItemBean.setUser_image(UserHelper.getUserInfo().getAvatar());
                commentItemBean.setUser_name(UserHelper.getUserInfo().getUsername());
                commentItemBean.setUser_id(UserHelper.getUserInfo().getUid());
                commentItemBean.setPraise_num("0");
                // The current items are re-added with the new comment at index 0, so it appears
                // first without another page request.
                allData.add(0, commentItemBean);
                commentAdapter.clear();
                commentAdapter.addAll(allData);

                commentAdapter.notifyDataSetChanged();

                // The scroll is posted to the handler so it runs after the list has laid out the
                // new item. By then recycler.getTop() reflects the updated layout, and the view
                // scrolls to 22dp above the list.
                handler.post(new TimerTask() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, (recycler.getTop() - ViewUtil.dp2px(LiveDetailActivity.this, 22)));
                    }
                });
                commentContentEdt.setText("");
                commentContentEdt.setHint("说点什么…");
                // The toast shows the server's "data" string, not a fixed message.
                ToastUtil.showToast(LiveDetailActivity.this, GsonUtils.getStringFromJSON(response, "data"));
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(LiveDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * Dispatches the bound clicks. Every case except back and the privilege page reads
     * liveDetailBean, directly or through doFocus and doLike, so those taps assume the detail has
     * already loaded.
     */
    @Override
    @OnClick({R.id.item_course_detail_share_tv, R.id.live_detail_back_iv, R.id.live_detail_focus_tv, R.id.detail_like_iv, R.id.live_detail_cover_fl, R.id.live_detail_subscribe_privilege_tv, R.id.live_detail_teacher_main_tv, R.id.live_detail_subscribe_buyer_tv})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_course_detail_share_tv:
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(liveDetailBean.getNew_list_info().getSubject());
                shareBean.setText(liveDetailBean.getNew_list_info().getLive_content());
                shareBean.setImageUrl(liveDetailBean.getNew_list_info().getImg());
                shareBean.setLinkUrl("http://www.baidu.com");
                DialogUtils.showShareBottomDialog(LiveDetailActivity.this, new DialogUtils.ShareBottomDialogImpl() {
                    @Override
                    public void onQQFriendShare(Dialog dialog) {
                        ShareHelper.INSTANCE.shareToQQFriend(LiveDetailActivity.this, shareBean);
                    }

                    @Override
                    public void onQQAreaShare(Dialog dialog) {
                        ShareHelper.INSTANCE.shareToQQArea(LiveDetailActivity.this, shareBean);
                    }

                    @Override
                    public void onWeChatFriendShare(Dialog dialog) {
                        ShareHelper.INSTANCE.shareToWeChatFriend(LiveDetailActivity.this, shareBean);
                    }

                    @Override
                    public void onWeChatAreaShare(Dialog dialog) {
                        ShareHelper.INSTANCE.shareToWeChatArea(LiveDetailActivity.this, shareBean);
                    }
                });
                break;
            case R.id.live_detail_back_iv:
                finish();
                break;
            // Handles a cover tap. A type-2 item that has a play URL and live_state 2 opens that
            // URL in the player. Otherwise a future start time is shown as a label, and a started
            // live opens the player with the stream descriptor. While getDetailData keeps topFl
            // disabled for subscribe-gated content, a disabled view does not dispatch clicks, so
            // taps never reach this case.
            case R.id.live_detail_cover_fl:
                if (Integer.parseInt(liveDetailBean.getNew_list_info().getType()) == 1) {
                    if (!TextUtils.isEmpty(liveDetailBean.getNew_list_info().getLive_play_url())) {
                    }
                } else if (Integer.parseInt(liveDetailBean.getNew_list_info().getType()) == 2) {
                    if (!TextUtils.isEmpty(liveDetailBean.getNew_list_info().getLive_play_url()) && Integer.parseInt(liveDetailBean.getNew_list_info().getLive_state()) == 2) {
                        Intent intent = new Intent(this, LiveVideoPlayActivity.class);
                        intent.putExtra("video_play_url", liveDetailBean.getNew_list_info().getLive_play_url());
                        intent.putExtra("cover_url", liveDetailBean.getNew_list_info().getImg());
                        startActivity(intent);
                    } else {
                        if (Long.parseLong(liveDetailBean.getNew_list_info().getLive_start_time()) > 0 && Long.parseLong(liveDetailBean.getNew_list_info().getLive_start_time()) * 1000 > System.currentTimeMillis()) {
                            detailLiveTimeTv.setVisibility(View.VISIBLE);
                            playIv.setVisibility(View.GONE);
                            detailLiveTimeTv.setText("开播时间：" + DateFormatUtils.format(Long.parseLong(liveDetailBean.getNew_list_info().getLive_start_time()) * 1000, "yyyy-MM-dd HH:mm"));
                        } else {
                            detailLiveTimeTv.setVisibility(View.GONE);
                            playIv.setVisibility(View.VISIBLE);
                            // A missing stream descriptor is reported as an ended live and the
                            // player is not opened.
                            if (liveStreamBean == null) {
                                ToastUtil.showToast(this, "直播已结束");
                                return;
                            }
                            // Packs author, title, description and cover into the bean the player
                            // screen reads. The share link is left empty.
                            LivePlayNeedBean playNeedBean = new LivePlayNeedBean();
                            playNeedBean.setAvatar(liveDetailBean.getNew_list_info().getZuozhe_info());
                            playNeedBean.setNickName(liveDetailBean.getStore_info().getUsername());
                            playNeedBean.setTitle(liveDetailBean.getNew_list_info().getSubject());
                            playNeedBean.setLive_content(liveDetailBean.getNew_list_info().getLive_content());
                            playNeedBean.setLive_cover(liveDetailBean.getNew_list_info().getImg());
                            playNeedBean.setLive_share_link("");
                            Intent intent = new Intent(this, LiveVideoPlayActivity.class);
                            intent.putExtra("live_stream_bean", liveStreamBean);
                            intent.putExtra("live_need_bean", playNeedBean);
                            startActivity(intent);
                        }
                    }
                }

                break;
            case R.id.live_detail_focus_tv:
                showProgress("操作中...");
                doFocus();
                break;
            case R.id.detail_like_iv:
                showProgress("操作中...");
                doLike();
                break;
            case R.id.live_detail_subscribe_privilege_tv:
                startActivity(OrderBuyerActivity.class);
                break;
            case R.id.live_detail_subscribe_buyer_tv:
                // Maps the dialog's choice to the server's pay_type: option 0 becomes 1, which
                // takes the Alipay path, and option 1 becomes 2, which takes the WeChat path. Any
                // other choice does nothing.
                PayHelper.showPayTypeDialog(LiveDetailActivity.this, true, type -> {
                    if (type == 0) {
                        getPayInfo(1);
                    } else if (type == 1) {
                        getPayInfo(2);
                    }
                });
                break;
            case R.id.live_detail_teacher_main_tv:
                // Opens the store's page in the in-app web view, with the store id and the current
                // login token appended as query parameters.
                WebViewActivity.startActivity(LiveDetailActivity.this, "https://web.example/wap/index.php?ac=user&ob=buyer_detail&store_id=" + liveDetailBean.getStore_info().getDpid() + "&token=" + UserHelper.getCurrentToken());
                break;
        }
    }

    /**
     * Requests payment parameters for the order created by getOrderNumber. The raw response goes
     * to aliPay when type is 1 and to weChatPay when type is 2, and each of them reads what it
     * needs from the "data" field.
     */
    private void getPayInfo(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "pay");
        params.put("store_id", liveDetailBean.getStore_info().getDpid());
        params.put("order_id", order_id);
        params.put("pay_type", "" + type);
        NetworkManager.INSTANCE.post("api/index.php?ac=store&ob=subscribe", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                if (type == 1) {
                    aliPay(response);
                } else if (type == 2) {
                    weChatPay(response);
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(LiveDetailActivity.this, errorMessage);
            }
        });
    }


    /**
     * Sends "follow" or "un_follow" depending on the flag held in the detail. On success it flips
     * that flag and restyles the button locally instead of reloading the detail, then posts a
     * FocusEvent so other subscribers can refresh.
     */
    private void doFocus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cpdid", liveDetailBean.getNew_list_info().getStore_id());
        params.put("dpid", liveDetailBean.getNew_list_info().getZuozhe());
        if (Integer.parseInt(liveDetailBean.getNew_list_info().getIs_follow()) == 0) {
            params.put("type", "follow");
        } else {
            params.put("type", "un_follow");
        }
        NetworkManager.INSTANCE.post("api/index.php?ac=store&ob=follow", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(final String response) {
                LiveDetailBean.NewListInfoEntity new_list_info = liveDetailBean.getNew_list_info();
                String is_follow = new_list_info.getIs_follow();
                // The flag is read as it was before the request, so 0 here means the user has just
                // followed. The flag is then set to "1" so the next tap sends un_follow.
                if (Integer.parseInt(is_follow) == 0) {
                    detailFocusTv.setText("√ 关注");
                    detailFocusTv.setTextColor(getResources().getColor(R.color.white));
                    GradientDrawable gd = (GradientDrawable) detailFocusTv.getBackground();
                    gd.setColor(getResources().getColor(R.color.themeColor));
                    gd.setStroke(ViewUtil.dp2px(LiveDetailActivity.this, 1), getResources().getColor(R.color.themeColor));
                    new_list_info.setIs_follow("1");
                    ToastUtil.showToast(LiveDetailActivity.this, "关注成功");
                } else {
                    detailFocusTv.setText("+ 关注");
                    detailFocusTv.setTextColor(getResources().getColor(R.color.text_4B4B4B));
                    GradientDrawable gd = (GradientDrawable) detailFocusTv.getBackground();
                    gd.setColor(getResources().getColor(R.color.white));
                    gd.setStroke(ViewUtil.dp2px(LiveDetailActivity.this, 1), getResources().getColor(R.color.text_666666));
                    new_list_info.setIs_follow("0");
                    ToastUtil.showToast(LiveDetailActivity.this, "取消关注");
                }
                liveDetailBean.setNew_list_info(new_list_info);
                EventBus.getDefault().post(new FocusEvent());
                hideProgress();
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(LiveDetailActivity.this, errorMessage);
            }
        });
    }


    /**
     * Toggles the collection state. No direction is sent, so the local change depends only on the
     * flag held before the call. Example: not collected with a count of 5 becomes collected with
     * 6; a second tap goes back to 5.
     */
    private void doLike() {
        HashMap<String, String> params = new HashMap<>();
        params.put("new_id", course_id);
        NetworkManager.INSTANCE.post("api/index.php?ac=course&ob=collection", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                LiveDetailBean.NewListInfoEntity new_list_info = liveDetailBean.getNew_list_info();
                String is_collection = new_list_info.getIs_collection();
                // The count is parsed from the stored string and written back as a string, so the
                // bean and the label stay in step for the next toggle.
                int collection_num = Integer.parseInt(new_list_info.getCollection_num());
                if (Integer.parseInt(is_collection) == 0) {
                    ivLike.setImageResource(R.mipmap.like_select_icon);
                    new_list_info.setIs_collection("1");
                    collection_num += 1;
                    new_list_info.setCollection_num("" + collection_num);
                    detailLikeCountTv.setText("" + collection_num);
                    ToastUtil.showToast(LiveDetailActivity.this, "收藏成功");
                } else {
                    ivLike.setImageResource(R.mipmap.like_icon);
                    new_list_info.setIs_collection("0");
                    collection_num -= 1;
                    new_list_info.setCollection_num("" + collection_num);
                    detailLikeCountTv.setText("" + collection_num);
                    ToastUtil.showToast(LiveDetailActivity.this, "取消收藏");
                }
                liveDetailBean.setNew_list_info(new_list_info);
                hideProgress();
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(LiveDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * Starts a WeChat app payment from the "data" object of the pay response and returns early
     * with a toast when the appid is not valid. "Sign=WXPay" is the fixed package value the WeChat
     * Pay SDK expects. The result does not come back here but arrives later as a WechatPayEvent.
     */
    public void weChatPay(String orderInfo) {
        if (!ValidateUtils.isValidate(GsonUtils.getStringFromJSON(orderInfo, "data", "appid"))) {
            ToastUtil.showToast(this, "支付信息不可用");
            return;
        }
        String appId = GsonUtils.getStringFromJSON(orderInfo, "data", "appid");
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, appId, false);
        PayReq request = new PayReq();
        request.appId = appId;
        request.timeStamp = GsonUtils.getStringFromJSON(orderInfo, "data", "timestamp");
        request.prepayId = GsonUtils.getStringFromJSON(orderInfo, "data", "prepayid");
        request.nonceStr = GsonUtils.getStringFromJSON(orderInfo, "data", "noncestr");
        request.partnerId = GsonUtils.getStringFromJSON(orderInfo, "data", "partnerid");
        request.sign = GsonUtils.getStringFromJSON(orderInfo, "data", "sign");
        request.packageValue = "Sign=WXPay";
        msgApi.sendReq(request);
    }

    /**
     * Last visible window height seen by the keyboard listener. It stays 0 until the first layout
     * pass records a baseline.
     */
    int rootViewVisibleHeight;
    /**
     * Keyboard height from the most recent shrink of more than 200; it is written by the layout
     * listener.
     */
    int keyboardHeight = 0;

    /**
     * Starts an Alipay payment with the signed order string taken from the response's "data"
     * field. The whole response is validated first, and an invalid one only shows a warning toast.
     */
    public void aliPay(String orderInfo) {
        if (!ValidateUtils.isValidate(orderInfo)) {
            ToastUtil.showWarningToast(this, "订单有误");
            return;
        }
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(LiveDetailActivity.this);
            String signStr = GsonUtils.getStringFromJSON(orderInfo, "data");

            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(signStr, true);

            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            // PayTask.payV2 blocks and returns on the worker thread, so the result is handed back
            // to the UI thread before showing toasts or reloading the detail.
            runOnUiThread(() -> {
                // Only 9000 reloads the detail, which refreshes the subscribe state. 6001, 6002
                // and 5000 show a toast, while 4000, 6004, 8000 and any unlisted status change
                // nothing.
                switch (resultStatus) {
                    case "9000":
                        ToastUtil.showToast(LiveDetailActivity.this, "支付成功");
                        getDetailData();
                        break;
                    case "4000":
                        break;
                    case "6001":
                        ToastUtil.showToast(LiveDetailActivity.this, "支付取消");
                        break;
                    case "6002":
                        ToastUtil.showToast(LiveDetailActivity.this, "网络连接失败");
                        break;
                    case "6004":
                        break;
                    case "5000":
                        ToastUtil.showToast(LiveDetailActivity.this, "重复请求");
                        break;
                    case "8000":
                        break;
                }
            });
        };

        // 支付调用耗时，放到子线程执行
        Thread payThread = new Thread(payRunnable);
        // The blocking pay call runs on a new plain thread, one per payment attempt, so the UI
        // thread stays free while the Alipay flow is open.
        payThread.start();
    }
}
