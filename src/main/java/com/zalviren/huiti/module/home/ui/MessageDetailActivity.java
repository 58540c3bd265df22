/*
 * Shows one system message taken from the launching intent, with its note as the body and its
 * timestamp formatted as a post time.
 */
package com.zalviren.huiti.module.home.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.home.bean.SystemMessageItemBean;
import com.zalviren.huiti.utils.dateformat.DateUtil;

public class MessageDetailActivity extends AppBaseActivity {
    @BindView(R.id.message_detail_title)
    TextView detailTitle;
    @BindView(R.id.message_detail_time)
    TextView detailTime;
    @BindView(R.id.message_detail_content)
    TextView detailContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        // The intent must carry a parcelable under this key, or the next line fails on null.
        SystemMessageItemBean messageItemBean = getIntent().getParcelableExtra("message_item_bean");
        detailContent.setText(messageItemBean.getNote());
        // The dateline string is in seconds and is turned into milliseconds, e.g. "1500000000"
        // becomes 1500000000000; a non-numeric string throws NumberFormatException.
        detailTime.setText(DateUtil.postTime(Long.parseLong(messageItemBean.getDateline())*1000));
    }
}
