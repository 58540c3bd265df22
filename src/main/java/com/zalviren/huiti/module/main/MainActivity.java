/*
 * Builds the main screen from seven tab pages. Each page's title and fragment go into parallel
 * lists, which feed both a ViewPager adapter and a row of radio buttons created at run time. Two
 * listeners keep the checked button and the shown page in step, using a button id equal to the
 * page index plus one. initListener uses the views that initView looks up, so initView has to run
 * first.
 */
package com.zalviren.huiti.module.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.find.ui.FindFragment;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.mine.ui.MineFragment;
import com.zalviren.huiti.module.needhall.ui.NeedFragment;
import com.zalviren.huiti.module.order.ui.OrderFragment;
import com.zalviren.huiti.module.train.ui.CommunityFragment;
import com.zalviren.huiti.module.train.ui.IntoTrainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: the tab fragments in a ViewPager (they take setUserVisibleHint as their
 * "shown" hook) over a bottom tab bar.
 */
public class MainActivity extends AppBaseActivity {

    /**
     * Index i here and in titles belongs to the same tab; addTab is the only place both lists are
     * filled.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private RadioGroup tabGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.main_view_pager);
        tabGroup = findViewById(R.id.main_tab_group);
        addTab("首页", new HomeFragment());
        addTab("找买手", new FindFragment());
        addTab("需求大厅", new NeedFragment());
        addTab("订单", new OrderFragment());
        addTab("社区", new CommunityFragment());
        addTab("进货车", new IntoTrainFragment());
        addTab("我的", new MineFragment());
        // With the limit equal to the page count, every tab's fragment is kept alive while the
        // user moves between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        for (int i = 0; i < titles.size(); i++) {
            RadioButton tab = new RadioButton(this);
            // Ids start at 1: the button for page 3 gets id 4, and the listeners below map 4 back
            // to page 3.
            tab.setId(i + 1);
            tab.setText(titles.get(i));
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            // Zero width with weight 1 makes every button take an equal share of the bar's width.
            tabGroup.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Guards check(1) for the case where no tab was added; the pager already shows page 0,
        // which matches button 1.
        if (!titles.isEmpty()) {
            tabGroup.check(1);
        }
    }

    @Override
    public void initListener() {
        // Passing false switches pages without the scroll animation.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> viewPager.setCurrentItem(checkedId - 1, false));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // RadioGroup.check does nothing when the id is already checked, so this listener
                // and the one above do not keep calling each other.
                tabGroup.check(position + 1);
            }
        });
    }

    private void addTab(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }
}
