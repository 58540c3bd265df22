package com.zalviren.huiti.module.home.event;

/**
 * 关注取消以及视频点赞取消的事件
 */
public class FocusEvent {
}
