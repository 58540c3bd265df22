package com.zalviren.huiti.module.home.bean;

/**
 * 视频评论列表bean
 */
public class VideoCommentItemBean {
}
