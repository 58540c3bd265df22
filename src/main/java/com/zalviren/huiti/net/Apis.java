/*
 * Gathers the server endpoints as string constants that request code passes to
 * NetworkManager.post, as the recommend grid does with getRecommendData and the search screen with
 * communitySearch. Besides the host prefixes, values come in three forms: script paths with a
 * query, bare "act=...&op=..." query strings with no script path, and full page addresses built by
 * prefixing a host. Nothing here joins a relative value to a host.
 */
package com.zalviren.huiti.net;

import com.zalviren.huiti.helper.UserHelper;

public interface Apis {
     /**
      * SERVERHEAD, baseWebUrl and newDomain further down are three separate prefixes, so a full
      * address depends on which one it concatenates.
      */
     String SERVERHEAD = "http://api.example/";
    String baseWebUrl="http://store.example/";
     String login= "api/index.php?ac=user&ob=login";
     String register= "api/index.php?ac=user&ob=register";
     String phoneLogin= "api/index.php?ac=user&ob=code_login";
     String sendCode= "home/sms.php";
     /**
      * The "act=...&op=..." entries carry only a query string with no script path, unlike the
      * "api/index.php?..." entries.
      */
     String checkCode= "act=connect&op=check_sms_captcha";
     String getPhone= "api/index.php?ac=index&ob=config&var=toptel";
     String findPwd= "act=connect&op=find_password";
     String modifyPhone= "act=connect&op=change_phone";
     String changePwd= "act=connect&op=change_password";
     String getGridData= "webapp.php?c=category&a=ht_category";
     String modifyNickName= "act=connect&op=change_nickname";
     String modifyAvatar= "act=connect&op=change_headimg";
     String bindWx= "api/index.php?ac=user&ob=bind_weixin";
     String weChatLogin= "api/index.php?ac=user&ob=wx_login";
     String uploadImage= "home/image_upload.php";
    //课堂
     String getCourseList= "api/index.php?ac=course&ob=index";
     String getClassDetailData= "api/index.php?ac=course&ob=detail";//课程详情接口
     String doLike= "api/index.php?ac=course&ob=collection";
     String getMineData= "api/index.php?act=member_index";//获取个人中心数据
     String  getSelectData="act=circle&op=circleAll";
    String addReply="act=circle&op=add_reply";
    String getReplyList="act=circle&op=replylist";//获取回复
    String zanAbout ="api/index.php?ac=new&ob=praise";
    String commentAbout ="api/index.php?ac=new&ob=common";
    /**
     * Holds the same string as getAllClass, and task_list repeats getNeedDataList; each is its own
     * constant, so editing one leaves its twin unchanged.
     */
    String getNeedFilterType ="api/index.php?ac=award&ob=class";//获取需求分类
    String task_pay ="api/index.php?ac=task&ob=task_pay";//任务支付

    //training
   String getHomeData = "api/index/index.php";
    /**
     * A different endpoint from communitySearch, which is the one the community search screen
     * posts with the kw and type parameters.
     */
    String doSearch="api/index.php?ac=search&ob=index";
    String getTeacherList = "api/index.php?ac=store&ob=list";//获取达人列表
    /**
     * Posted by the recommend grid with an empty parameter map.
     */
    String getRecommendData = "act=circle&op=circle_tuijian";
    String getHotData = "act=circle&op=hot_themelist";
    String subscribePay = "api/index.php?ac=store&ob=subscribe";
    String getCircleList = "act=circle&op=theme_list";
    String communitySearch = "act=circle&op=searchTheme";
    String communityPublish = "act=circle&op=theme_add";
    String communityDetail = "act=circle&op=theme_detail";
    String getCommunityBannerData = "act=circle&op=circledata";
    String getGoodData = "act=circle&op=goodThings";
    String getMessageList = "api/index.php?ac=notice&ob=index";
    //圈子
    String getTieFavouriteList="act=circle&op=collectionlist";
    String fansList= "act=member&op=MemberFansList";
    String focusList= "act=member&op=LookMemberlist";
    String getPublishList= "act=member&op=MemberThemeList";
    String friendList= "act=member&op=MemberFrindsList";
    String getNearPeople= "act=index&op=getlatlong";
    String addLive= "api/index.php?ac=live&ob=add";
    String getNearMemberInfo= "act=member&op=lookother";
    String changeFocus= "act=member&op=followMember";
    String doFocusBuyer= "api/index.php?ac=store&ob=follow";
    String getOrderListData= "api/index.php?ac=order&ob=index";
    /**
     * Ends with "id=", so callers append the id; since baseWebUrl is a compile-time constant, the
     * whole value is inlined into callers.
     */
    String buy_now_h5= baseWebUrl+"wap/cart_pay.php?id=";
    /**
     * The type=1 filter is fixed into the query string rather than passed as a parameter.
     */
    String getShopOrderListData= "api/index.php?ac=order&ob=task_order&type=1";
    String getNeedDataList= "api/index.php?ac=award&ob=index";
    String getLiveStreamData= "api/index.php?ac=live&ob=live_pay_url";
    String getChatInfo= "api/index.php?ac=index&ob=im";
    String end_live= "api/index.php?ac=live&ob=end_live";
//购物车
    String getCartData= "webapp.php?c=mycart&a=index";
    String modifyGoodNum= "webapp.php?c=mycart&a=quantity";
    String deleteGood= "webapp.php?c=mycart&a=delete";
    String generateOrder= "webapp.php?c=tuan&a=tuan_cart_pay";
    String getShopType= "api/index.php?ac=store&ob=type";
    String getBuyerList= "api/corporation/index.php";
    String feedback= "api/index.php?ac=feedback&ob=index";
    /**
     * Same page path as my_order_h5 but on baseWebUrl and with no token appended.
     */
    String mine_center_order_h5=baseWebUrl+"webapp/wapindex/#/user/order_/all/null/1/";
    /**
     * Interface fields are implicitly public, static and final, so these explicit modifiers change
     * nothing.
     */
    public final static String newDomain = "https://store.example/";
    public final static String newGoodsList = "webapp.php?c=tuan&a=tuan_list";
    public final static String getGoodLikeList = "webapp.php?c=tuan&a=collect_list";
    public final static String good_detail_h5 = newDomain + "webapp/groupbuy/#/details/";  //后面加分享的ID
    /**
     * getShopToken() is a method call, so this and the other token-bearing addresses are not
     * compile-time constants; they are evaluated once, when Apis is first initialized, and keep
     * the token returned at that moment.
     */
    public final static String  address_manage_h5=newDomain+"webapp/wapindex/#/user/receiptAddress/"+ UserHelper.getShopToken();
    public final static String  my_favourite_h5=newDomain+"webapp/wapindex/#/user/mycollectionProduct/"+UserHelper.getShopToken();
    public final static String  my_order_h5=newDomain+"webapp/wapindex/#/user/order_/all/null/1/"+UserHelper.getShopToken();
    /**
     * Like the other webapp.php entries, this is a path relative to a host, not a full address.
     */
    public final static String getBuyerSpecialList = "webapp.php?c=tuan_album&a=index";
    public final static String   buyer_select_quality_h5=newDomain+"webapp/groupbuy/#/channel/"+UserHelper.getShopToken();
    public final static String task_list= "api/index.php?ac=award&ob=index";
    public final static String getSpecialMore = "webapp.php?c=tuan_album&a=ablum_list";
    public final static String getSpecialChildList = "webapp.php?c=tuan_album&a=tuan_list";
    public final static String getNewStyleType = "webapp.php?c=tuan&a=get_category";
    public final static String getAllClass= "api/index.php?ac=award&ob=class";
    public final static String getCheckType= "api/index.php?ac=diagnosis&ob=type";
    public final static String submitCheckData= "api/index.php?ac=diagnosis&ob=add";


}
