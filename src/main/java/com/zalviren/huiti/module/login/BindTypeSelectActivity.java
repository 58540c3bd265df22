/*
 * Passes the openid it receives on to BindUserActivity or RegisterActivity, depending on which of
 * the two buttons is clicked.
 */
package com.zalviren.huiti.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;

public class BindTypeSelectActivity extends AppBaseActivity {

  private Intent intent;
  private String openid;

  @Override protected int getLayoutId() {
    return R.layout.activity_bind_type_select;
  }

  @Override protected void init(Bundle savedInstanceState) {
    // getStringExtra gives null if the caller set no "openid" extra, and that null is forwarded as
    // is.
    openid = getIntent().getStringExtra("openid");
  }

  @OnClick({ R.id.bind_type_bind_tv, R.id.bind_type_register_tv }) @Override
  public void onClick(View v) {
    // Lets the base class handle the click before the branch for the two buttons.
    super.onClick(v);
    switch (v.getId()) {
      case R.id.bind_type_bind_tv:
        //绑定已有的用户账号
        intent = new Intent(this, BindUserActivity.class);
        intent.putExtra("openid", openid);
        startActivity(intent);
        break;
      case R.id.bind_type_register_tv:
        //注册新的用户账号
        intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("openid", openid);
        startActivity(intent);
        break;
    }
  }
}
