/*
 * Shows one community theme with its images and a paged list of replies, and lets the user like
 * it, favourite it and reply to it. The theme_id and circle_id intent extras go into the requests.
 * The detail request fills the header views and stores the parsed bean in detailBean, which the
 * like, favourite and reply handlers read and update after a successful response. Replies load one
 * page at a time through the page field, which pull-to-refresh resets to 1 and load-more raises by
 * one. The root view stays hidden behind a progress indicator until the detail request calls back.
 * A sent reply is added to the head of the local list instead of reloading the page.
 */
package com.zalviren.huiti.module.train.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.train.adapter.CommentRecyclerAdapter;
import com.zalviren.huiti.module.train.adapter.ImageRecyclerAdapter;
import com.zalviren.huiti.module.train.bean.CommunityDetailBean;
import com.zalviren.huiti.module.train.bean.ReplyBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.InputMethodUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.LoadMoreBottomView;
import com.zalviren.huiti.widget.MyLinearLayoutManager;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class CommunityDetailActivity extends AppBaseActivity {

    @BindView(R.id.detail_head_img)
    ImageView headImgIv;
    @BindView(R.id.detail_name)
    TextView nameTv;
    @BindView(R.id.detail_title)
    TextView titleTv;
    @BindView(R.id.detail_content)
    TextView contentTv;
    @BindView(R.id.detail_good_name)
    TextView goodNameTv;
    @BindView(R.id.detail_image_recycler)
    NoScrollRecyclerView imageRecycler;
    @BindView(R.id.community_detail_comment_recycler)
    NoScrollRecyclerView commentRecycler;
    @BindView(R.id.community_detail_comment_count_tv)
    TextView tvCommentCount;
    @BindView(R.id.community_detail_like_iv)
    ImageView ivLike;
    @BindView(R.id.community_detail_like_count_tv)
    TextView tvLikeCount;
    @BindView(R.id.community_detail_favourite_tv)
    TextView tvFavourite;
    @BindView(R.id.community_detail_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.community_detail_comment_edt)
    EditText commentEdt;
    @BindView(R.id.detail_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.detail_comment_text_tv)
    TextView tvCommentText;
    @BindView(R.id.send_layout)
    LinearLayout sendLayout;
    @BindView(R.id.detail_root_view)
    RelativeLayout rootView;
    @BindView(R.id.detail_delete)
    ImageView ivDelete;

    private CommentRecyclerAdapter commentAdapter;
    private ImageRecyclerAdapter imageAdapter;
    /**
     * Holds the image URLs split from the detail's imgurl, handed to imageAdapter in a single
     * addAll.
     */
    private List<String> imageList = new ArrayList<>();

    /**
     * Sent as theme_id in every request; circle_id is sent as c_id by the like, favourite and
     * reply requests.
     */
    private String theme_id;
    private String circle_id;
    /**
     * One-based page number of the reply list, shared by refresh, load-more and the rollback in
     * getReplyList's onError.
     */
    private int page = 1;
    /**
     * Stays null until the detail request returns code 200; the like and favourite taps check for
     * this before they act.
     */
    private CommunityDetailBean detailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Hidden until getDetailData's callback shows it again, in both its success and error
        // paths, so a half-filled page is never shown.
        rootView.setVisibility(View.GONE);
        showProgress("请稍候");
        theme_id = getIntent().getStringExtra("theme_id");
        circle_id = getIntent().getStringExtra("circle_id");
        LogCatUtil.e("gaohua", "circle_id:" + circle_id);
        // Pull-to-refresh header with its own arrow image; its child with id tv gets 14 sp text,
        // the unit TextView.setTextSize uses by default.
        SinaRefreshView header = new SinaRefreshView(this);
        header.setArrowResource(R.mipmap.refresh_arrow);
        TextView tvHeader = header.findViewById(R.id.tv);
        tvHeader.setTextSize(14);
        refreshLayout.setHeaderView(header);

        // Footer the refresh layout shows while a load-more is running.
        LoadMoreBottomView bottomView = new LoadMoreBottomView(this);
        refreshLayout.setBottomView(bottomView);
    }

    @Override
    public void initView() {
        // Both lists have nested scrolling turned off so that the enclosing ScrollView carries the
        // scrolling and the lists move with the rest of the page.
        imageRecycler.setLayoutManager(new MyLinearLayoutManager(this));
        imageRecycler.setVerticalScrollBarEnabled(false);
        imageRecycler.setNestedScrollingEnabled(false);
        imageAdapter = new ImageRecyclerAdapter(this);
        imageRecycler.setAdapter(imageAdapter);

        commentRecycler.setLayoutManager(new MyLinearLayoutManager(this));
        commentRecycler.setVerticalScrollBarEnabled(false);
        commentRecycler.setNestedScrollingEnabled(false);
        commentAdapter = new CommentRecyclerAdapter(this);
        commentRecycler.setAdapter(commentAdapter);
    }

    @Override
    public void initData() {
        // The two requests start independently and may answer in either order; the reply list does
        // not read detailBean, so the order does not matter.
        getReplyList();
        getDetailData();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // After a 500 ms delay, page returns to 1, so the next successful response clears
                // the old replies before adding the new ones.
                handler.postDelayed(() -> {
                    page = 1;
                    getReplyList();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raises page before requesting; if page 2 becomes 3 and the request fails,
                // onError sets it back to 2, so the next load-more asks for 3 again.
                handler.postDelayed(() -> {
                    page++;
                    getReplyList();
                }, 500);
            }
        });
    }

    /**
     * Loads one page of replies for theme_id, using the current page field. On failure a later
     * page is rolled back, so the next load-more asks for it again.
     */
    private void getReplyList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("theme_id", theme_id);
        params.put("page", page + "");
        NetworkManager.INSTANCE.post("act=circle&op=replylist", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // Both indicators are finished whichever gesture started the request, and on the
                // first load neither is running, so the calls are harmless there.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    // Only the first page replaces the list; for example, a refresh made after
                    // reaching page 4 resets to 1 and clears all four pages' replies.
                    if (page == 1) {
                        commentAdapter.clear();
                    }
                    // The datas field is parsed through a TypeToken because the element type of a
                    // generic List is erased at runtime.
                    List<ReplyBean> replyBeanList = GsonUtils.jsonToBeanList(
                            GsonUtils.getStringFromJSON(response, "datas"),
                            new TypeToken<List<ReplyBean>>() {
                            }.getType());
                    commentAdapter.addAll(replyBeanList);
                    LogCatUtil.e("gaohua", "評論數量:" + commentAdapter.getAllData().size());
                } else {
                    // Shows the error text from datas; unlike onError, this path leaves page as it
                    // is.
                    ToastUtil.showToast(CommunityDetailActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(CommunityDetailActivity.this, errorMessage);
            }
        });
    }

    private void getDetailData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("theme_id", theme_id);
        NetworkManager.INSTANCE.post("act=circle&op=theme_detail", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                LogCatUtil.e("gaohua", "detail:" + response);
                // On any other code, the views keep their layout defaults and detailBean stays
                // null, so later like and favourite taps do nothing.
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    detailBean = GsonUtils.jsonToBean(
                            GsonUtils.getStringFromJSON(response, "datas"),
                            CommunityDetailBean.class);
                    GlideHelper.INSTANCE.loadCircleImage(headImgIv, detailBean.getMember_avatar() + "");
                    nameTv.setText(detailBean.getMember_name());
                    contentTv.setText(detailBean.getTheme_content());
                    // The theme name is shown wrapped in # signs, such as #name#.
                    titleTv.setText("#" + detailBean.getTheme_name() + "#");
                    tvCommentCount.setText(detailBean.getPinglun());
                    tvLikeCount.setText(detailBean.getZan());
                    // A likemark of 0 shows the normal icon and any other value shows the selected
                    // one; for collectionmark, only 1 counts as favourited.
                    if (detailBean.getLikemark() == 0) {
                        ivLike.setImageResource(R.mipmap.like_normal_icon);
                    } else {
                        ivLike.setImageResource(R.mipmap.like_select_icon);
                    }
                    if (detailBean.getCollectionmark() == 1) {
                        tvFavourite.setText("已收藏");
                        tvFavourite.setTextColor(getResources().getColor(R.color.text_FDAF00));
                    } else {
                        tvFavourite.setText("收藏");
                        tvFavourite.setTextColor(getResources().getColor(R.color.btnWhiteTextColor));
                    }
                    // imgurl is a comma-separated list; "a.jpg,b.jpg" adds two entries, and a null
                    // or empty value adds none while still calling addAll with the list.
                    if (!TextUtils.isEmpty(detailBean.getImgurl())) {
                        String[] imgArr = detailBean.getImgurl().split(",");
                        for (String s : imgArr) {
                            imageList.add(s);
                        }
                    }
                    imageAdapter.addAll(imageList);
                }
                // The page becomes visible whatever the code was; sendLayout is shown only on this
                // path, not in onError.
                rootView.setVisibility(View.VISIBLE);
                sendLayout.setVisibility(View.VISIBLE);
                hideProgress();
            }

            @Override
            public void onError(String errorMessage) {
                rootView.setVisibility(View.VISIBLE);
                hideProgress();
                ToastUtil.showToast(CommunityDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * ButterKnife routes taps on all five views here, and the base class's onClick runs first.
     */
    @OnClick({R.id.community_detail_like_ll, R.id.community_detail_comment_ll, R.id.community_detail_favourite_tv, R.id.community_detail_send_tv, R.id.detail_delete})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.community_detail_like_ll:
                //点赞
                // Likes and favourites follow the marks of the loaded detail; without it, a tap
                // does nothing.
                if (detailBean == null) {
                    break;
                }
                LogCatUtil.e("gaohua", "点赞状态：" + detailBean.getLikemark());
                // Action 1 sets the like and action 2 removes it, chosen from the current
                // likemark, so each tap toggles the state.
                if (detailBean.getLikemark() == 0) {
                    doLike(1);
                } else {
                    doLike(2);
                }
                break;
            case R.id.community_detail_comment_ll:
                //评论
                if (!InputMethodUtils.isActive(this)) {
                    InputMethodUtils.showSoftInput(this);
                } else {
                    InputMethodUtils.hideSoftInput(this);
                }
                break;
            case R.id.community_detail_favourite_tv:
                //收藏
                if (detailBean == null) {
                    break;
                }
                // Uses the same mapping as the like button: action 1 adds the favourite when
                // collectionmark is 0, and action 2 removes it otherwise.
                if (detailBean.getCollectionmark() == 0) {
                    doFavourite(1);
                } else {
                    doFavourite(2);
                }
                break;
            case R.id.community_detail_send_tv:
                //发送
                sendReply();
                break;
            case R.id.detail_delete:
                //删除
                DialogUtils.showStyleDialog(this, "确定要删除该话题吗？", "确定", "取消", true, true, new DialogUtils.StyleUnifiedDialogImpl() {
                    @Override
                    public void onOk(Dialog dialog) {
                        dialog.dismiss();
                        //开始删除
                        startDelete();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Posts to the same endpoint as doLike, with type 2 marking a favourite and action 1 or 2
     * adding or removing it. On code 200 it updates both detailBean and the label, so the next tap
     * sends the opposite action. The progress indicator is hidden on all three result paths.
     */
    private void doFavourite(int type) {
        showProgress("操作中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("theme_id", theme_id);
        params.put("c_id", circle_id);
        params.put("action", "" + type);
        params.put("type", "2");
        NetworkManager.INSTANCE.post("api/index.php?ac=course&ob=collection", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    if (type == 1) {
                        detailBean.setCollectionmark(1);
                        tvFavourite.setText("已收藏");
                        tvFavourite.setTextColor(getResources().getColor(R.color.text_FDAF00));
                    } else {
                        detailBean.setCollectionmark(0);
                        tvFavourite.setText("收藏");
                        tvFavourite.setTextColor(getResources().getColor(R.color.btnWhiteTextColor));
                    }
                    hideProgress();
                } else {
                    hideProgress();
                    ToastUtil.showToast(CommunityDetailActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(CommunityDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * Sends type 1 to the shared collection endpoint; on success the like count is changed locally
     * by one, without fetching the detail again.
     */
    private void doLike(int type) {
        showProgress("操作中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("theme_id", theme_id);
        params.put("c_id", circle_id);
        params.put("action", "" + type);
        params.put("type", "1");
        NetworkManager.INSTANCE.post("api/index.php?ac=course&ob=collection", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    if (type == 1) {
                        ivLike.setImageResource(R.mipmap.like_select_icon);
                        detailBean.setLikemark(1);
                        // getZan holds the count as a string; "12" becomes 13 on a like, and "12"
                        // becomes 11 on an unlike in the branch below.
                        int like_count = Integer.parseInt(detailBean.getZan()) + 1;
                        detailBean.setZan(like_count + "");
                        tvLikeCount.setText(like_count + "");
                    } else {
                        ivLike.setImageResource(R.mipmap.like_normal_icon);
                        detailBean.setLikemark(0);
                        int like_count = Integer.parseInt(detailBean.getZan()) - 1;
                        detailBean.setZan(like_count + "");
                        tvLikeCount.setText(like_count + "");
                    }
                    hideProgress();
                } else {
                    hideProgress();
                    ToastUtil.showToast(CommunityDetailActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(CommunityDetailActivity.this, errorMessage);
            }
        });
    }

    private void startDelete() {
    }

    private void sendReply() {
        // The login check comes before the content check, so no request is made without a token.
        if (TextUtils.isEmpty(UserHelper.getCurrentToken())) {
            ToastUtil.showToast(CommunityDetailActivity.this, "请先登录");
            return;
        }
        // Trimmed, so input made only of spaces counts as empty and is rejected.
        String replyContent = commentEdt.getText().toString().trim();
        if (TextUtils.isEmpty(replyContent)) {
            ToastUtil.showToast(CommunityDetailActivity.this, "请输入评论内容");
            return;
        }
        showProgress("发送中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("theme_id", theme_id);
        params.put("c_id", circle_id);
        params.put("reply_content", replyContent);
        NetworkManager.INSTANCE.post("act=circle&op=add_reply", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                LogCatUtil.e("gaohua", "評論res:" + response);
                hideProgress();
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    // The comment count is raised locally, for example from "5" to "6", and stored
                    // back as a string in detailBean.
                    int comment_count = Integer.parseInt(detailBean.getPinglun()) + 1;
                    detailBean.setPinglun(comment_count + "");
                    tvCommentCount.setText(comment_count + "");
                    InputMethodUtils.hideSoftInput(CommunityDetailActivity.this);
                    //添加到评论列表
                    List<ReplyBean> allData = commentAdapter.getAllData();
                    ReplyBean replyAddBean = new ReplyBean();
                    replyAddBean.setReply_content(replyContent);
                    replyAddBean.setMember_avatar(UserHelper.getUserInfo().getAvatar());
                    replyAddBean.setReply_addtime(System.currentTimeMillis()/1000 + "");
                    allData.add(0, replyAddBean);
                    LogCatUtil.e("gaohua", "allData.size:" + allData.size());
                    commentAdapter.clear();
                    commentAdapter.addAll(allData);
                    commentAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(CommunityDetailActivity.this, "评论成功");
                    // The scroll is posted to run after this callback returns. Its target is the
                    // top of the comment heading less 22 dp, so the heading sits just below the
                    // top edge; TimerTask is used here only as a Runnable.
                    handler.post(new TimerTask() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, tvCommentText.getTop() - ViewUtil.dp2px(CommunityDetailActivity.this, 22f));
                        }
                    });
                    // The input is cleared only after a successful send; on failure the typed text
                    // stays so the user can send it again.
                    commentEdt.setText("");
                    commentEdt.setHint("说说你的想法...");
                } else {
                    ToastUtil.showToast(CommunityDetailActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failed send keeps the typed text and the comment count unchanged, and only
                // closes the progress indicator.
                ToastUtil.showToast(CommunityDetailActivity.this, errorMessage);
                hideProgress();
            }
        });
    }
}
