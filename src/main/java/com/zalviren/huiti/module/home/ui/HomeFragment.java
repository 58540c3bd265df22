/*
 * Builds the app's home screen from several independent server requests and a bundled address
 * dataset. initData starts four requests whose callbacks fill fields: the home payload sets the
 * banner, the four category tiles and the live list; another request sets the category grid;
 * another builds the class map; and the last appends albums to the list adapter. The four tiles
 * open a service list only after both the class map and the tile list are filled. Pull-to-refresh
 * clears the albums and runs initData again. The banner turns automatically only between onStart
 * and onStop.
 */
package com.zalviren.huiti.module.home.ui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.helper.AddressHelper;
import com.zalviren.huiti.module.home.adapter.BannerViewAdapter;
import com.zalviren.huiti.module.home.adapter.HomeGridAdapter;
import com.zalviren.huiti.module.home.adapter.HomeRecyclerAdapter;
import com.zalviren.huiti.module.home.bean.BannerBean;
import com.zalviren.huiti.module.home.bean.ClassListBean;
import com.zalviren.huiti.module.home.bean.HomeAddressBean;
import com.zalviren.huiti.module.home.bean.HomeCategoryBean;
import com.zalviren.huiti.module.home.bean.HomeGridBean;
import com.zalviren.huiti.module.home.bean.HomeItemBean;
import com.zalviren.huiti.module.home.bean.HomeLiveBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.StatusBarUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fragment whose views are bound by ButterKnife from R.layout.fragment_home; fields below are
 * written by network callbacks and read by click handlers.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_class_name_tv)
    TextView classNameTv;
    @BindView(R.id.home_class_desc_tv)
    TextView classDescTv;
    @BindView(R.id.home_class_cover_iv)
    ImageView classCoverIv;
    @BindView(R.id.home_shop_check_cover_iv)
    ImageView shopCheckCoverIv;
    @BindView(R.id.home_order_buyer_cover_iv)
    ImageView orderBuyerCoverIv;
    @BindView(R.id.home_organize_service_tv)
    TextView organizeServiceTv;
    @BindView(R.id.home_organize_service_iv)
    ImageView organizeServiceIv;
    @BindView(R.id.home_good_plan_tv)
    TextView goodPlanTv;
    @BindView(R.id.home_good_plan_iv)
    ImageView goodPlanIv;
    @BindView(R.id.home_micro_sale_tv)
    TextView microSaleTv;
    @BindView(R.id.home_micro_sale_iv)
    ImageView microSaleIv;
    @BindView(R.id.home_solve_plan_tv)
    TextView solvePlanTv;
    @BindView(R.id.home_solve_plan_iv)
    ImageView solvePlanIv;
    @BindView(R.id.home_grid)
    GridView homeGrid;
    /**
     * Set by getHomeGridData and indexed by the grid's click position; it is the same list handed
     * to HomeGridAdapter, so positions line up.
     */
    private List<HomeGridBean> gridBeanList;
    /**
     * Created once in initView; getSpecialList appends to it and pull-to-refresh empties it, so it
     * holds the albums currently shown.
     */
    private HomeRecyclerAdapter adapter;
    @BindView(R.id.home_recycler)
    NoScrollRecyclerView homeRecycler;

    /**
     * Albums from the latest answer only; clicks read from the adapter instead.
     */
    private List<HomeItemBean> specialBeanList;

    @BindView(R.id.home_refresh_layout)
    TwinklingRefreshLayout homeRefreshLayout;
    @BindView(R.id.home_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.home_convenient_banner)
    ConvenientBanner banner;
    /**
     * Null until the home payload succeeds; onClick treats null as not loaded yet and reads
     * indexes 0 to 3 from it.
     */
    private List<HomeCategoryBean> categoryBeanList;
    /**
     * Filled from the home payload's live_list.
     */
    private List<HomeLiveBean> liveBeanList;

    /**
     * Derived from the bean lists, and only when the address data comes from the Settings cache.
     */
    private List<String> provinceNameList;
    private List<List<String>> cityNameList;
    private List<List<List<String>>> regionNameList;

    /**
     * Only acts when the fragment becomes visible and its views are bound, which banner being
     * non-null shows. On API 23 and up the decor view is laid out fullscreen in immersive mode;
     * below that, Flyme or MIUI helpers are tried in that order, and other systems are left
     * unchanged.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && banner!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Android 6.0以上
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else if (StatusBarUtil.isFlyme()) {
                StatusBarUtil.setFlymeUI(getActivity(),false);
            } else if (StatusBarUtil.isMiui()) {
                StatusBarUtil.setMiuiUI(getActivity(),false);
            }
        }
    }

    /**
     * Address beans in three nested tiers: provinces, then one list of cities per outer entry,
     * then one list of regions per city list entry. Built from assets on the first run and from
     * cached JSON afterwards.
     */
    private List<HomeAddressBean> provinceBeanList = new ArrayList<>();
    private List<List<HomeAddressBean>> cityBeanList = new ArrayList<>();
    private List<List<List<HomeAddressBean>>> regionBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        // Replaces the default refresh header with a Sina-style one using the app's arrow icon and
        // a 14 sp label.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        sinaRefreshView.setArrowResource(R.mipmap.refresh_arrow);
        TextView textView = sinaRefreshView.findViewById(R.id.tv);
        textView.setTextSize(14);
        homeRefreshLayout.setHeaderView(sinaRefreshView);
        // Only pull-down refresh is used; pulling up to load more is turned off.
        homeRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initView() {
        // initAddress calls hideProgress once its address parsing has run.
        showProgress("加载中");
        initAddress();
        GlideHelper.INSTANCE.loadImage(classCoverIv, R.mipmap.home_open_class_icon,8);
        GlideHelper.INSTANCE.loadImage(shopCheckCoverIv, R.mipmap.shop_check,10);
        GlideHelper.INSTANCE.loadImage(orderBuyerCoverIv, R.mipmap.subscribe_buyer,10);
        homeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        homeRecycler.setVerticalScrollBarEnabled(false);
        // Turning off nested scrolling lets the outer ScrollView scroll the list along with the
        // rest of the page.
        homeRecycler.setNestedScrollingEnabled(false);
        homeRecycler.setAdapter(adapter = new HomeRecyclerAdapter(getContext()));
    }

    @Override
    protected void initData() {
        // The progress is hidden by the home payload and class callbacks; the grid and album
        // callbacks never touch it. Pull-to-refresh also calls this method, so every request here
        // must tolerate being repeated.
        showProgress("请稍候");
        getHomeData();
        getHomeGridData();
        loadClassData();
        getSpecialList();
    }


    private void getHomeGridData() {
        // On success the grid list is read from the err_msg field of the answer, and a new adapter
        // replaces any previous one.
        NetworkManager.INSTANCE.postNew("webapp.php?c=category&a=ht_category", new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String t) {
                gridBeanList = GsonUtils.jsonToBeanList(
                        GsonUtils.getStringFromJSON(t, "err_msg"),
                        new TypeToken<List<HomeGridBean>>(){}.getType());
                homeGrid.setAdapter(new HomeGridAdapter(getContext(),gridBeanList));

            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });

    }

    private void getSpecialList() {
        // The albums come under err_msg, like the grid.
        NetworkManager.INSTANCE.postNew("webapp.php?c=tuan_album&a=index", new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String t) {
                LogCatUtil.e("tracer","首页-专辑:"+t);
                specialBeanList = GsonUtils.jsonToBeanList(
                        GsonUtils.getStringFromJSON(t, "err_msg"),
                        new TypeToken<List<HomeItemBean>>(){}.getType());
                // addAll appends, so the refresh handler clears the adapter first or the albums
                // would appear twice.
                adapter.addAll(specialBeanList);
                GsonUtils.getStringFromJSON(t, "err_msg");
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });

    }

    //课程分类
    private void loadClassData(){
        // Both callbacks hide this progress, so a failed request does not leave it showing.
        showProgress("");
        NetworkManager.INSTANCE.post("api/index.php?ac=award&ob=class", new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String t) {
                hideProgress();
                String datas = GsonUtils.getStringFromJSON(t, "data");
                // ValidateUtils guards against a missing or empty data list, leaving the map
                // untouched.
                List<ClassListBean> classList = GsonUtils.jsonToBeanList(datas, new TypeToken<List<ClassListBean>>(){}.getType());
                if(ValidateUtils.isValidate(classList)){
                    for (ClassListBean classListBean : classList) {
                        // Keyed by catid; a duplicate catid keeps the last bean. The map is never
                        // cleared, so reloads overwrite matching keys and keep older ones.
                        mapData.put(classListBean.getCatid(), classListBean);
                    }
                }

            }

            @Override
            public void onError(String msg) {
                hideProgress();
            }
        });
    }
    /**
     * Catalog of classes shared by all four tiles; it is serialized to JSON and passed whole to
     * ServiceListActivity.
     */
    Map<String,ClassListBean> mapData=new HashMap<>();
    private void getHomeData() {
        NetworkManager.INSTANCE.post("api/index/index.php", new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String t) {
                // Only a body code of 200 counts as success; any other code shows the text at
                // datas then error as a toast.
                int code = GsonUtils.getIntFromJSON(t, "code");
                if (code==200) {
                    LogCatUtil.e("tracer","首页数据:"+t);
                    //banner数据
                    List<BannerBean> bannerBeanList = GsonUtils.jsonToBeanList(
                            GsonUtils.getStringFromJSON(t, "data", "slide_list"),
                            new TypeToken<List<BannerBean>>(){}.getType());
                    // Called on every successful load, so a refresh resets the banner pages.
                    initBanner(bannerBeanList);
                    //推荐列表(分类)
                    categoryBeanList = GsonUtils.jsonToBeanList(
                            GsonUtils.getStringFromJSON(t, "data", "recommend_class"),
                            new TypeToken<List<HomeCategoryBean>>(){}.getType());
                    // Indexes 0 to 3 fill the four fixed tiles in the same order onClick reads
                    // them: organize service, good plan, micro sale, solve plan.
                    organizeServiceTv.setText(categoryBeanList.get(0).getName());
                    GlideHelper.INSTANCE.loadImage(organizeServiceIv,categoryBeanList.get(0).getImgurt());
                    goodPlanTv.setText(categoryBeanList.get(1).getName());
                    GlideHelper.INSTANCE.loadImage(goodPlanIv,categoryBeanList.get(1).getImgurt());
                    microSaleTv.setText(categoryBeanList.get(2).getName());
                    GlideHelper.INSTANCE.loadImage(microSaleIv,categoryBeanList.get(2).getImgurt());
                    solvePlanTv.setText(categoryBeanList.get(3).getName());
                    GlideHelper.INSTANCE.loadImage(solvePlanIv,categoryBeanList.get(3).getImgurt());

                    //直播列表
                    liveBeanList = GsonUtils.jsonToBeanList(
                            GsonUtils.getStringFromJSON(t, "data", "live_list"),
                            new TypeToken<List<HomeLiveBean>>(){}.getType());

                    hideProgress();
                }else{
                    hideProgress();
                    String err = GsonUtils.getStringFromJSON(t, "datas", "error");
                    ToastUtil.showToast(getContext(),err);
                }

            }

            @Override
            public void onError(String msg) {
                hideProgress();
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }

    @Override
    protected void initListener() {
        homeGrid.setOnItemClickListener((adapterView, view, i, l) -> {
            // The position i indexes gridBeanList directly, e.g. a tap on the third cell sends the
            // name and id of element 2.
            HomeGridBean homeGridBean = gridBeanList.get(i);
            Intent intent = new Intent(getContext(), BuyerSelectHighActivity.class);
            intent.putExtra("category_name", homeGridBean.getCat_name());
            intent.putExtra("category_id", homeGridBean.getCat_id());
            startActivity(intent);
        });

        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(getContext(),BuyerSpecialListActivity.class);
            // Reads from the adapter's own data so the position always matches the row that was
            // drawn, even after refresh.
            intent.putExtra("album_id",adapter.getAllData().get(position).getId());
            intent.putExtra("title",adapter.getAllData().get(position).getTitle());
            startActivity(intent);
        });

        homeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // After 500 ms the albums are cleared and the page is loaded again, then the header
                // is closed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first is required because getSpecialList appends. initData only
                        // starts the requests, so the header closes before their answers arrive.
                        adapter.clear();
                        initData();
                        homeRefreshLayout.finishRefreshing();
                    }
                },500);
            }
        });
    }

    private void initBanner(List<BannerBean> bannerBeanList) {
        // Each page view comes from a fresh BannerViewAdapter; the indicator array gives the
        // unselected image first and the selected one second, and the dots sit at the right edge.
        banner.setPages(() -> new BannerViewAdapter(), bannerBeanList)
                .setPageIndicator(new int[]{R.mipmap.indicator_un_selected, R.mipmap.indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    @Override
    @OnClick({R.id.order_buyer_rlt, R.id.course_list_llt, R.id.home_message_img, R.id.store_check_rlt,
            R.id.home_search_ll,R.id.home_organize_service_ll,R.id.home_good_plan_ll,R.id.home_micro_sale_ll,
            R.id.home_solve_plan_ll,R.id.home_select_high_more_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_select_high_more_rl:
                startActivity(BuyerSpecialMoreActivity.class);
                break;
            case R.id.home_search_ll:
                startActivity(HomeSearchActivity.class);
                break;
            case R.id.course_list_llt:
                // Opened with no extras, so the detail screen gets no course id from here.
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.home_message_img:
                startActivity(MessageActivity.class);
                break;
            case R.id.store_check_rlt:
                startActivity(StoreCheckActivity.class);
                break;
            case R.id.order_buyer_rlt:
                startActivity(OrderBuyerActivity.class);
                break;
            case R.id.home_organize_service_ll:
                // While the class map is still empty (the request has not returned, failed or came
                // back without data) or the home data with the tiles has not come, a tap asks for
                // the classes again under the progress indicator, which their answer hides. No
                // screen opens until mapData and categoryBeanList are filled.
                if(!ValidateUtils.isValidate(mapData) || categoryBeanList == null){
                    loadClassData();
                }else{
                    HomeCategoryBean homeCategoryBean = categoryBeanList.get(0);
                    ServiceListActivity.startActivity(getActivityContext(),
                            homeCategoryBean.getCatid(),
                            homeCategoryBean.getName(),
                            GsonUtils.serializedToJson(mapData));
                }
                break;
            case R.id.home_good_plan_ll:
                // Same rule as the first tile, using tile index 1 set for the good plan tile in
                // getHomeData.
                if(!ValidateUtils.isValidate(mapData) || categoryBeanList == null){
                    loadClassData();
                }else{
                    HomeCategoryBean homeCategoryBean = categoryBeanList.get(1);
                    ServiceListActivity.startActivity(getActivityContext(),
                            homeCategoryBean.getCatid(),
                            homeCategoryBean.getName(),
                            GsonUtils.serializedToJson(mapData));
                }
                break;
            case R.id.home_micro_sale_ll:
                // Same rule, tile index 2, matching the micro sale tile.
                if(!ValidateUtils.isValidate(mapData) || categoryBeanList == null){
                    loadClassData();
                }else{
                    HomeCategoryBean homeCategoryBean = categoryBeanList.get(2);
                    ServiceListActivity.startActivity(getActivityContext(),
                            homeCategoryBean.getCatid(),
                            homeCategoryBean.getName(),
                            GsonUtils.serializedToJson(mapData));
                }
                break;
            case R.id.home_solve_plan_ll:
                // Same rule, tile index 3, matching the solve plan tile.
                if(!ValidateUtils.isValidate(mapData) || categoryBeanList == null){
                    loadClassData();
                }else{
                    HomeCategoryBean homeCategoryBean = categoryBeanList.get(3);
                    ServiceListActivity.startActivity(getActivityContext(),
                            homeCategoryBean.getCatid(),
                            homeCategoryBean.getName(),
                            GsonUtils.serializedToJson(mapData));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取assets地址json
     */
    private void initAddress() {
        //首次从assets中读取地址数据并缓存到Settings，之后从缓存中取出
        if (TextUtils.isEmpty(Settings.getString("province_list_json",""))) {
            // Only the province key decides the branch. Cache writes come after all three files
            // parse, so a failure anywhere before them leaves the key empty and the next call
            // reads the assets again.
            try {
                //省
                AssetManager am = getContext().getAssets();
                InputStream inputStream = am.open("province.txt");
                // Each file is read with one read call into a 1,048,576-byte buffer; bytes past
                // the file's end stay zero, and trim strips them because the zero character counts
                // as whitespace.
                byte[] bys = new byte[1024 * 1024];
                inputStream.read(bys);
                provinceBeanList = AddressHelper.getProvinceBeanList(new String(bys).trim());
                //市
                am = getContext().getAssets();
                inputStream = am.open("city.txt");
                bys = new byte[1024 * 1024];
                inputStream.read(bys);
                // Order matters: cities are built against the province list and regions against
                // the city list, so each tier needs the one before it.
                cityBeanList = AddressHelper.getCityBeanList(new String(bys).trim(),provinceBeanList);
                //区
                am = getContext().getAssets();
                inputStream = am.open("region.txt");
                bys = new byte[1024 * 1024];
                inputStream.read(bys);
                regionBeanList = AddressHelper.getRegionBeanList(new String(bys, "utf-8").trim(), cityBeanList);

                // Stored as JSON strings under three keys; the cached branch rebuilds the same
                // nesting from them.
                Settings.setString("province_list_json",GsonUtils.serializedToJson(provinceBeanList));
                Settings.setString("city_list_json",GsonUtils.serializedToJson(cityBeanList));
                Settings.setString("region_list_json",GsonUtils.serializedToJson(regionBeanList));

                // Reached only when every step above succeeds; an exception goes to the catch,
                // where the progress is not hidden.
                hideProgress();
                Log.e("tracer","缓存完成:");

            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            String province_list_json = Settings.getString("province_list_json", "");

            // Provinces are a flat JSON list and parse in one call; the deeper tiers need the
            // manual loops below.
            provinceBeanList = GsonUtils.jsonToBeanList(province_list_json, new TypeToken<List<HomeAddressBean>>(){}.getType());

            String city_list_json = Settings.getString("city_list_json", "");
            try {
                // The cached city JSON is an array of arrays; each inner array is turned back into
                // text and parsed by Gson into one bean list, appended in order to cityBeanList.
                JSONArray jsonArray = new JSONArray(city_list_json);
                for (int i=0;i<jsonArray.length();i++) {
                    String addressJson = ((JSONArray) jsonArray.get(i)).toString();
                    List<HomeAddressBean> listBean = GsonUtils.jsonToBeanList(addressJson, new TypeToken<List<HomeAddressBean>>(){}.getType());
                    cityBeanList.add(listBean);
                }

                // Name lists are derived only here; if the city JSON fails to parse they stay
                // unset, but the region block still runs since it has its own try.
                provinceNameList = AddressHelper.getProvinceNameList(provinceBeanList);
                cityNameList = AddressHelper.getCityNameList(cityBeanList);

                Log.e("tracer","取出缓存:");

            } catch (Exception e) {
                e.printStackTrace();
            }

            String region_list_json = Settings.getString("region_list_json", "");
            try {
                // Regions are three levels deep: for each outer index i, each inner array j
                // becomes one bean list, and the lists for i are grouped before being added.
                JSONArray jsonArray = new JSONArray(region_list_json);
                for (int i=0;i<jsonArray.length();i++) {
                    JSONArray js = (JSONArray)jsonArray.get(i);
                    List<List<HomeAddressBean>> list = new ArrayList<>();
                    for (int j=0;j<js.length();j++) {
                        String addressJson = ((JSONArray) js.get(j)).toString();
                        List<HomeAddressBean> listBean = GsonUtils.jsonToBeanList(addressJson, new TypeToken<List<HomeAddressBean>>(){}.getType());
                        list.add(listBean);
                    }
                    regionBeanList.add(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Hides the progress shown in initView even if either cached parse failed.
            hideProgress();

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        //开始自动翻页
        banner.startTurning(3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        //  停止自动翻页
        banner.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Log only; views and fields stay as they are.
        LogCatUtil.e("tracer","执行fragment-destory-view...");
    }
}
