/*
 * Exposes methods that a WebView page's JavaScript can call. Each method builds an
 * android.os.Message with its own what code and an optional payload, then posts it to the Handler
 * given to the constructor. The actual work therefore runs on that Handler's looper thread, not on
 * the thread that makes the JavaScript call. The what codes and payload types must match what the
 * handler's handleMessage expects.
 */
package com.zalviren.huiti.web.inteface;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.zalviren.huiti.helper.ShareBean;
import com.zalviren.huiti.module.chat.bean.ChatBeanH5;
import com.zalviren.huiti.utils.LogCatUtil;

//js 调用java 暴露给js的方法
public class JavaScriptInterface {
    /**
     * Every method uses this handler, and the constructor does not check it for null.
     */
    private Handler handler;

    public JavaScriptInterface(Handler handler) {
        this.handler = handler;

    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void back() {
        Message message = new Message();
        // Needs no payload: the code 510 alone tells the handler to go back.
        message.what = 510;
        handler.sendMessage(message);
    }


    //--------购物车----------------------------------------------------------------------------------------

    /**
     * 购物车
     */
    @JavascriptInterface
    public void cart() {
        Message message = new Message();
        message.what = 2046;
        handler.sendMessage(message);
    }

    //--------支付----------------------------------------------------------------------------------------

    @JavascriptInterface
    public void paystyle(String order_id,String type) {
        LogCatUtil.e("gaohua","调用....");
        Message message = new Message();
        message.what=766;
        // Both arguments become one string, for example "12" and "1" give "12,1", so the receiver
        // has to split on the comma.
        message.obj=order_id+","+type;
        handler.sendMessage(message);

    }


    @JavascriptInterface
    public void pay_order(String  pay_order) {
        Message message = new Message();
        message.what=1790;
        // The JavaScript string is passed through as the payload without any parsing.
        message.obj=pay_order;
        handler.sendMessage(message);
    }



    //--------分享----------------------------------------------------------------------------------------

    @JavascriptInterface
    public void share(String res_title,String res_desc,String res_path,String info_url) {
        Message message = new Message();
        message.what=1022;
        // ShareBean takes info_url before res_path, the reverse of the order of the JavaScript
        // arguments.
        ShareBean shareBean=new ShareBean(res_title,res_desc,info_url,res_path);
        message.obj=shareBean;
        handler.sendMessage(message);
    }


    //--------聊天----------------------------------------------------------------------------------------
    @JavascriptInterface
    public void go2chat(String userId,String chatId,String userName,String userHead){
        LogCatUtil.e("gaohua","聊天user_id:"+userId+",chat_id:"+chatId+",user_name:"+userName+",user_head:"+userHead);
        Message message = new Message();
        message.what=2302;

        ChatBeanH5 chatBeanH5=new ChatBeanH5(userId,chatId,userName,userHead);
        message.obj=chatBeanH5;
        handler.sendMessage(message);
    }


    //--------登录----------------------------------------------------------------------------------------
    @JavascriptInterface
    public void login() {
        Message message = new Message();
        // Carries no payload; the code 1278 alone asks the handler to start login.
        message.what=1278;
        handler.sendMessage(message);
    }


}
