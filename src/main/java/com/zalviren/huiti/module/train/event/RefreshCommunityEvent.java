package com.zalviren.huiti.module.train.event;

//刷新社区界面
public class RefreshCommunityEvent {
}
