/*
 * Checks two payment password inputs when confirm is clicked. Both must be non-empty after
 * trimming and equal to each other; each failed check shows its own toast, checked in order, and
 * passing all checks hides the soft keyboard.
 */
package com.zalviren.huiti.module.mine.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.utils.InputMethodUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.TitleBarLayout;

public class ModifyPayPwdActivity extends AppBaseActivity {

    @BindView(R.id.title_layout)
    TitleBarLayout titleLayout;
    @BindView(R.id.pay_pwd_et)
    EditText pwdEt;
    @BindView(R.id.pay_pwd_ensure_et)
    EditText pwdEnsureEt;

    /**
     * Both values are read again from the inputs on every confirm click.
     */
    private String pwd;
    private String pwdEnsure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_pwd;
    }

    @Override
    @OnClick({R.id.confirm_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                pwd = pwdEt.getText().toString().trim();
                pwdEnsure = pwdEnsureEt.getText().toString().trim();

                // Empty checks come before the equality check, so two blank fields report the
                // first missing input rather than a mismatch.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(this, "请输入支付密码");
                } else if (TextUtils.isEmpty(pwdEnsure)) {
                    ToastUtil.showToast(this, "请输入支付确认密码");
                } else if (!pwd.equals(pwdEnsure)) {
                    ToastUtil.showToast(this, "支付密码与确认密码不一致");
                } else {
                    InputMethodUtils.hideSoftInput(this);
                }
                break;
        }
    }

    private void startModifyPwd() {
    }



}
