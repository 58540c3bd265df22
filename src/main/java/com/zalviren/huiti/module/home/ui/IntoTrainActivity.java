/*
 * Hosts IntoTrainFragment in cart_container and keeps the "is_cart_activity" setting true while
 * this screen exists, resetting it to false in onDestroy.
 */
package com.zalviren.huiti.module.home.ui;

import android.support.v4.app.FragmentManager;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.train.ui.IntoTrainFragment;
import com.zalviren.huiti.utils.Settings;

public class IntoTrainActivity extends AppBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_into_train;
    }

    @Override
    public void initView() {
        // The flag is written before the fragment transaction is committed, so it is already true
        // when the fragment starts.
        Settings.setBoolean("is_cart_activity", true);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.cart_container, new IntoTrainFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Settings.setBoolean("is_cart_activity", false);
    }

}
