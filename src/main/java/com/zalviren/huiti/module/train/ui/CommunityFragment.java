/*
 * Builds the community tab: init pads the top bar by the status bar height, initView attaches
 * three pages to the pager and tabs, and initData fetches the banner list and starts the carousel.
 * Clicks on the search text, publish icon and nearby icon all reach onClick, which opens the
 * search results, the publish screen or, after a location lookup, the nearby people screen. The
 * titles array fixes both the page count and the offscreen limit, and the current page index picks
 * the search type. Views start as null and are filled in by the binding before use.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.helper.LocationHelper;
import com.zalviren.huiti.module.train.adapter.CommunityBannerViewAdapter;
import com.zalviren.huiti.module.train.bean.CommunityBannerBean;
import com.zalviren.huiti.net.Apis;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.StatusBarUtil;
import com.zalviren.huiti.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Community tab: banner, search box, publish and near-people buttons over the hot posts,
 * recommended circles and good things pages.
 */
public class CommunityFragment extends BaseFragment {
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.train_community_search_edt)
    EditText searchEdt;
    @BindView(R.id.train_community_banner)
    ConvenientBanner<CommunityBannerBean> banner;
    @BindView(R.id.train_community_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.train_community_view_pager)
    ViewPager viewPager;

    /**
     * Order matters: position 0 is the posts page and gives search type 1, while the other
     * positions give type 2. Its length sets the page count, so adding a title adds a page.
     */
    private String[] titles = {"热门", "推荐", "好物"};

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // topLl is still null if visibility changes before the views are bound, and the check
        // skips that case. The light status bar flag needs API 23 (M), hence the version test.
        if (isVisibleToUser && topLl != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // While this tab is visible, layout extends under the status bar and the bar's icons
            // are drawn dark.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_fragment_community;
    }

    @Override
    protected void init() {
        // Because content is drawn under the status bar, the top bar is pushed down by the bar's
        // height. Left padding is kept, and right and bottom padding become 0.
        topLl.setPadding(topLl.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    protected void initView() {
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gets CommunityPagerFragment with its index, 1 gets the recommend
                // page, and any other index gets the good things page.
                return position == 0 ? CommunityPagerFragment.instance(position)
                        : position == 1 ? new RecommendPagerFragment() : new GoodPagerFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // A limit equal to the page count keeps all three pages alive while swiping, so none is
        // rebuilt when the user comes back to it.
        viewPager.setOffscreenPageLimit(titles.length);
        // The tab labels come from getPageTitle, so this call must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        NetworkManager.INSTANCE.post(Apis.getCommunityBannerData, new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // The list is read from the response's datas field. A missing field or bad JSON
                // gives an empty list here, not an exception.
                List<CommunityBannerBean> bannerList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "datas"),
                        new TypeToken<List<CommunityBannerBean>>() {
                        }.getType());
                // Pages turn every 3000 ms. The indicator array gives the unselected image first
                // and the selected image second.
                banner.setPages(CommunityBannerViewAdapter::new, bannerList)
                        .setPageIndicator(new int[]{R.mipmap.indicator_un_selected, R.mipmap.indicator_selected})
                        .startTurning(3000);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

    @OnClick({R.id.train_community_search_tv, R.id.train_community_publish_iv, R.id.train_community_near_iv})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.train_community_search_tv:
                // The hot page searches posts, the circle pages search circles.
                Intent intent = new Intent(getContext(), SearchResultActivity.class);
                // The text is trimmed, and an empty search is still sent.
                intent.putExtra("content", searchEdt.getText().toString().trim());
                // For example, on the good things tab getCurrentItem is 2, so the type sent is 2.
                intent.putExtra("type", viewPager.getCurrentItem() == 0 ? 1 : 2);
                startActivity(intent);
                break;
            case R.id.train_community_publish_iv:
                startActivity(CommunityPublishActivity.class);
                break;
            case R.id.train_community_near_iv:
                // This progress indicator is hidden in both callbacks, so it clears whether the
                // location lookup succeeds or fails.
                showProgress("定位中...");
                LocationHelper.INSTANCE.getLocation(getActivity(), new LocationHelper.OnLocationCallBack() {
                    @Override
                    public void onLocationSuccess(double latitude, double longitude, String province, String city, String district, String address) {
                        hideProgress();
                        // The coordinates are stored as text in Settings before NearPeopleActivity
                        // starts.
                        Settings.setString("longitude", "" + longitude);
                        Settings.setString("latitude", "" + latitude);
                        startActivity(NearPeopleActivity.class);
                    }

                    @Override
                    public void onLocationFail(String errorMsg) {
                        hideProgress();
                        ToastUtil.showToast(getContext(), errorMsg);
                    }
                });
                break;
        }
    }
}
