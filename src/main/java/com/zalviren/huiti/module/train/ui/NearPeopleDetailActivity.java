/*
 * Shows another member's profile and a paged list of their posts, and lets the viewer follow or
 * unfollow them. The member id comes from the launching intent and is sent with all three
 * requests: profile, post list and follow. The profile response fills memberInfoBean. The follow
 * button reads that bean and then updates it in place with the new follow state and fan count. The
 * post list pages like the nearby list: refresh resets to page 1, which clears the adapter,
 * load-more appends, and a failed load rolls the page back.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.train.adapter.SearchAdapter;
import com.zalviren.huiti.module.train.bean.NearMemberInfoBean;
import com.zalviren.huiti.module.train.bean.SearchItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NearPeopleDetailActivity extends AppBaseActivity {


    @BindView(R.id.near_detail_member_avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.near_detail_focus_status_tv)
    TextView focusStatusTv;
    @BindView(R.id.near_detail_member_info_tv)
    TextView memberInfoTv;
    @BindView(R.id.near_detail_friend_count_tv)
    TextView friendCountTv;
    @BindView(R.id.near_detail_focus_count_tv)
    TextView focusCountTv;
    @BindView(R.id.near_detail_fans_count_tv)
    TextView fansCountTv;

    @BindView(R.id.near_detail_recycler)
    NoScrollRecyclerView nearDetailRecycler;
    @BindView(R.id.near_detail_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private SearchAdapter adapter;
    private String member_id;
    /**
     * This stays null until the profile request succeeds, and the follow click checks for that.
     */
    private NearMemberInfoBean memberInfoBean;
    private int page = 1;
    /**
     * Formats a millisecond timestamp as its year only. The result is used to derive the age.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    private String sex;
    /**
     * The current calendar year, read once in init and later subtracted from the birth year.
     */
    private int nowYear;
    private Intent intent;
    //点击好友跳转传1，关注跳转传2，粉丝跳转传3
    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_near_people_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        member_id = getIntent().getStringExtra("member_id");
        LogCatUtil.e("devtag", "member_id:" + member_id);
        LogCatUtil.e("devtag", "user_info:" + UserHelper.getUserInfo());
        // The follow button is hidden when the profile belongs to the logged-in user, found by
        // comparing with the user_id stored in settings.
        if (member_id.equals(Settings.getString("user_id", ""))) {
            focusStatusTv.setVisibility(View.GONE);
        } else {
            focusStatusTv.setVisibility(View.VISIBLE);
        }
        nowYear = Calendar.getInstance().get(Calendar.YEAR);
        SinaRefreshView header = new SinaRefreshView(this);
        header.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = header.findViewById(R.id.tv);
        textView.setTextSize(14);
        refreshLayout.setHeaderView(header);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
    }

    @Override
    public void initView() {
        nearDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        nearDetailRecycler.setVerticalScrollBarEnabled(false);
        nearDetailRecycler.setAdapter(adapter=new SearchAdapter(this));
    }

    @Override
    public void initData() {
        // The profile request runs without the progress indicator. Only the post list request
        // shows and hides it.
        getMemberInfo();
        showProgress();
        getMyPublishList();
    }

    /**
     * 获取用户信息
     */
    private void getMemberInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", member_id);
        NetworkManager.INSTANCE.post("act=member&op=lookother", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    LogCatUtil.e("devtag","附近用户信息:"+response);
                    memberInfoBean = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(response, "datas"), NearMemberInfoBean.class);
                    GlideHelper.INSTANCE.loadCircleImage(avatarIv, memberInfoBean.getMember_avatar());
                    // Sex is coded as a numeric string. An empty value shows unknown, 0 shows
                    // male, and any other number shows female.
                    if (TextUtils.isEmpty(memberInfoBean.getMember_sex())){
                        sex = "未知";
                    }else {
                        if (Integer.parseInt(memberInfoBean.getMember_sex()) == 0) {
                            sex = "男";
                        } else {
                            sex = "女";
                        }
                    }
                    // An is_look of 0 means the member is not followed yet, so the button offers
                    // to follow.
                    if (memberInfoBean.getIs_look() == 0) {
                        focusStatusTv.setText("关注");
                    } else {
                        focusStatusTv.setText("已关注");
                    }
                    // The birthday is a millisecond timestamp string, and an empty one becomes 0,
                    // which formats as the epoch year in the device time zone. The age is nowYear
                    // minus that year, so a birthday anywhere in year Y gives nowYear - Y whatever
                    // the month.
                    String birth = sdf.format(Long.parseLong(TextUtils.isEmpty(memberInfoBean.getMember_birthday()) ? "0" : memberInfoBean.getMember_birthday()));
                    memberInfoTv.setText("昵称：" + memberInfoBean.getMember_name() + "\n" + "性别：" + sex + "\n" + "年龄：" + (nowYear - Integer.parseInt(birth)));
                    friendCountTv.setText("好友：" + memberInfoBean.getFriends());
                    focusCountTv.setText("关注：" + memberInfoBean.getLook_num());
                    fansCountTv.setText("粉丝：" + memberInfoBean.getFans());
                } else {
                    ToastUtil.showToast(NearPeopleDetailActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(NearPeopleDetailActivity.this, errorMessage);
            }
        });
    }

    private void getMyPublishList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("member_id", "" + member_id);
        NetworkManager.INSTANCE.post("act=member&op=MemberThemeList", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                hideProgress();
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    // Page 1 comes from the first load or a refresh, so the old posts are dropped
                    // before the new ones are added.
                    if (page == 1) {
                        adapter.clear();
                    }
                    LogCatUtil.e("devtag", "tie_list:" + response);
                    List<SearchItemBean> tieBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "datas"), new TypeToken<List<SearchItemBean>>() {
                    }.getType());
                    for (SearchItemBean itemBean : tieBeanList) {
                        List<String> imageList = new ArrayList<>();
                        // imgurl holds comma-separated image URLs. Every post gets a non-null
                        // list, which is empty when imgurl is empty, and "a,b" gives two entries.
                        if (!TextUtils.isEmpty(itemBean.getImgurl())) {
                            String[] split = itemBean.getImgurl().split(",");
                            for (String url : split) {
                                imageList.add(url);
                            }
                        }
                        itemBean.setImageList(imageList);
                    }
                    adapter.addAll(tieBeanList);
                } else {
                    ToastUtil.showToast(NearPeopleDetailActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Undoes the load-more increment, so the next load-more asks for the same page
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(NearPeopleDetailActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request starts 500 ms after the gesture. The page is changed inside the
                // delayed task, just before the request that reads it.
                handler.postDelayed(() -> {
                    page = 1;
                    getMyPublishList();
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(() -> {
                    page++;
                    getMyPublishList();
                }, 500);
            }
        });
        // Opens the post's community detail screen, using both ids taken from the tapped row.
        adapter.setOnItemClickListener(position -> {
            SearchItemBean searchItemBean = adapter.getAllData().get(position);
            String theme_id = searchItemBean.getTheme_id();
            String circle_id = searchItemBean.getCircle_id();
            LogCatUtil.e("devtag","获取的c_id:"+circle_id);
            Intent intent = new Intent(this, CommunityDetailActivity.class);
            intent.putExtra("theme_id",theme_id);
            intent.putExtra("circle_id",circle_id);
            startActivity(intent);
        });
    }


    /**
     * One handler serves the follow button and the three counters. The base class's onClick still
     * runs first.
     */
    @OnClick({R.id.near_detail_focus_status_tv, R.id.near_detail_friend_count_tv, R.id.near_detail_focus_count_tv, R.id.near_detail_fans_count_tv})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.near_detail_focus_status_tv:
                // The follow state is known only once the profile has loaded.
                if (memberInfoBean == null) {
                    break;
                }
                showProgress("操作中...");
                // The request asks for the opposite of the current state: 1 (follow) when is_look
                // is 0, and 0 (unfollow) otherwise.
                if (memberInfoBean.getIs_look() == 0) {
                    doFocus(1);
                } else {
                    doFocus(0);
                }
                break;
            case R.id.near_detail_friend_count_tv:
                // Each counter opens the same member list screen for this member, and type tells
                // that screen which list to show.
                type = 1;
                intent = new Intent(this, NearMemberFriendActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("member_id",member_id);
                startActivity(intent);
                break;
            case R.id.near_detail_focus_count_tv:
                type = 2;
                intent = new Intent(this, NearMemberFriendActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("member_id",member_id);
                startActivity(intent);
                break;
            case R.id.near_detail_fans_count_tv:
                type = 3;
                intent = new Intent(this, NearMemberFriendActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("member_id",member_id);
                startActivity(intent);
                break;
        }
    }

    /**
     * 关注用户
     */
    private void doFocus(int type) {
        // The parameter type shadows the field. It carries 1 for follow or 0 for unfollow and
        // leaves the navigation type untouched.
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", member_id);
        map.put("type", ""+type);
        NetworkManager.INSTANCE.post("act=member&op=followMember", map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    // On success, the screen and the cached bean are updated locally and the
                    // profile is not reloaded. A fan count of "5" becomes 6 after a follow and 4
                    // after an unfollow. The stored is_look and fan count keep the next toggle
                    // correct.
                    if (type == 1) {
                        focusStatusTv.setText("已关注");
                        memberInfoBean.setIs_look(1);
                    int fans_count = Integer.parseInt(memberInfoBean.getFans()) + 1;
                    memberInfoBean.setFans("" + fans_count);
                    fansCountTv.setText("粉丝：" + fans_count);
                    } else {
                        focusStatusTv.setText("关注");
                        memberInfoBean.setIs_look(0);
                        int fans_count = Integer.parseInt(memberInfoBean.getFans()) - 1;
                        memberInfoBean.setFans("" + fans_count);
                        fansCountTv.setText("粉丝：" + fans_count);
                    }
                    // The progress indicator shown by onClick is hidden on every outcome,
                    // including errors.
                    hideProgress();
                } else {
                    hideProgress();
                    ToastUtil.showToast(NearPeopleDetailActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(NearPeopleDetailActivity.this, errorMessage);
            }
        });
    }
}
