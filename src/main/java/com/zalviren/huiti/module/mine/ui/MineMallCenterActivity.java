/*
 * Hosts a new MineFragment in its container, so the profile screen reappears while "is_center" is
 * true. Clearing the flag on destroy sends MineFragment instances created later back to the
 * mall-center labels.
 */
package com.zalviren.huiti.module.mine.ui;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.utils.Settings;

public class MineMallCenterActivity extends AppBaseActivity {


    @BindView(R.id.mine_center_container)
    FrameLayout mineCenterContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_mall_ceneter;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.mine_center_container, new MineFragment()).commit();

    }

    @Override
    protected void onDestroy() {

        // Clears the flag however the activity closes, whether by the back key or by
        // MineFragment's switch action calling finish.
        Settings.setBoolean("is_center",false);
        super.onDestroy();
    }
}
