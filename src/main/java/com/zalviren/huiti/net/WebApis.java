/*
 * Holds the server base address and page addresses built on it; constants ending in "=" expect the
 * caller to append an id such as tid or store_id.
 */
package com.zalviren.huiti.net;

/**
 * Interface fields are implicitly public static final, so each concatenation is a compile-time
 * constant.
 */
public interface WebApis {

    /**
     * 服务器连接头
     */
    String serverHead = "https://main.service.example/";

    /**
     * 需求详情 + tid
     */
    String serviceDetail = serverHead + "wap/index.php?ac=award&ob=show&tid=";

    /**
     * 买家详情 + store_id
     */
    String buyer_detail = serverHead + "wap/index.php?ac=user&ob=buyer_detail&store_id=";


    /**
     * 帮助文档
     */
    String help_doc = "http://main.service.example/home/template/wap/help_doc.html";

    /**
     * 添加任务
     */
    String addtask = serverHead + "wap/index.php?ac=task&ob=addtask";

    /**
     * 页面连接
     */
    String m_Account = serverHead + "wap/?ac=user&ob=m_Account";

}
