/*
 * Collects a store-check request (nickname, phone, province and city, store type, check type and
 * up to nine photos) and posts it to the server. init shows a progress indicator and loads the
 * province, city and region lists. On first run it parses asset text files and caches them as JSON
 * in Settings; later it rebuilds them from that cache. initData fetches the store and check types.
 * One OptionsPickerView serves all three choice fields, and selectType is set on each click before
 * the picker shows so its callback knows which lists to read. Submit validates the fields, uploads
 * each photo, and the last successful upload triggers the final post.
 */
package com.zalviren.huiti.module.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.AddressHelper;
import com.zalviren.huiti.helper.PhotoPickerHelper;
import com.zalviren.huiti.module.home.bean.HomeAddressBean;
import com.zalviren.huiti.module.home.bean.HomeCheckTypeBean;
import com.zalviren.huiti.module.publish.adapter.GridImageAdapter;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.InputMethodUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.RegexUtils;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.StatusBarUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @explain:店铺检测页
 */

public class StoreCheckActivity extends AppBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.topSubmit_tv)
    TextView topSubmitTv;
    @BindView(R.id.nickName_et)
    EditText nickNameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.storeType_tv)
    TextView storeTypeTv;
    @BindView(R.id.checkType_tv)
    TextView checkTypeTv;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recycler;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private GridImageAdapter adapter;
    /**
     * The picker callback indexes cityBeanList with the same options1 it uses here, so the three
     * address lists are expected to share one province order.
     */
    private List<HomeAddressBean> provinceBeanList = new ArrayList<>();
    private List<List<HomeAddressBean>> cityBeanList = new ArrayList<>();
    private List<List<List<HomeAddressBean>>> regionBeanList = new ArrayList<>();
    /**
     * Single picker shared by the location, store-type and check-type fields; setPicker swaps its
     * columns before each show.
     */
    private OptionsPickerView customOptions;
    private List<String> shopTypeStringList = new ArrayList<>();
    private List<String> checkTypeStringList = new ArrayList<>();
    /**
     * Null until getShopType succeeds. The callback reads it only when shopTypeStringList is
     * non-empty, and that list is filled in the same response handler.
     */
    private List<HomeCheckTypeBean> shopTypeBeanList;
    private List<HomeCheckTypeBean> checkTypeBeanList;
    /**
     * Ids of the chosen types, sent as store_type and diagnosis_type. They stay null until a type
     * is picked.
     */
    private String shopTypeId, checkTypeId;
    /**
     * Which field the shared picker serves: 0 location, 1 store type, 2 check type. onViewClicked
     * sets it before showing the picker.
     */
    private int selectType = 0;
    /**
     * Name lists built from the bean lists at the end of initAddress. They stay null if the
     * first-load path throws before reaching them.
     */
    private List<String> provinceNameList;
    private List<List<String>> cityNameList;
    private List<List<List<String>>> regionNameList;
    /**
     * Photos chosen in the selector. Each CHOOSE_REQUEST result replaces the whole list rather
     * than adding to it.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    private String phone, nick_name;
    private int province_id, city_id, region_id;
    /**
     * address is the province and city names joined with no separator and is sent as the address
     * parameter. It is set together with locationTv's text, which submit checks.
     */
    private String province_name, city_name, region_name, address;
    /**
     * Count of confirmed uploads in the current submit. startUploadImage resets it to 0 and
     * compares it with the photo count to find the last upload.
     */
    private int finishCount;
    /**
     * Comma-joined image URLs, sent as the images parameter. It is null until an upload batch
     * completes.
     */
    private String resultPath;
    /**
     * Passed to the adapter as its selection cap.
     */
    private static final int maxSelectNum = 9;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_check;
    }

    /**
     * Styles the status bar, then shows a progress indicator that initAddress hides once the
     * address lists are ready.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void init(Bundle savedInstanceState) {
        //设置顶部状态栏背景色为主题色，修改全屏展示背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the layout extends under the status bar, and the decor view is
            // painted the theme color so that color shows behind it.
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().getDecorView().setSystemUiVisibility(visibility);
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.themeColor));
        } else if (StatusBarUtil.isFlyme()) {//flyme方式改变状态栏样式
            StatusBarUtil.setFlymeUI(this, false);
        } else if (StatusBarUtil.isMiui()) {//miui方式改变状态栏样式
            StatusBarUtil.setMiuiUI(this, false);
        } else {
            //直接设置背景色
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.grayText));
        }
        showProgress("请稍候", false);
        // initAddress runs on the calling thread, so the progress indicator stays up while it
        // works.
        initAddress();
    }

    /**
     * Builds the shared picker and the horizontal photo strip. The adapter's add tile calls
     * onAddPicClickListener, which opens the multi-photo selector.
     */
    @Override
    public void initView() {
        initCitySelectDialog();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
    }

    /**
     * Only a successful CHOOSE_REQUEST is handled. The returned selection replaces both
     * localMediaList and the adapter's list, so photos deselected in the selector drop out, and a
     * cancelled pick leaves the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(localMediaList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * @explain:底部弹出框
     */
    private void initCitySelectDialog() {
        //     条件选择器
        customOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            switch (selectType) {
                // Location mode sets only two columns, so options3 is ignored. For example,
                // options1=2 and options2=0 pick the third province and its first city; they are
                // shown with a space and stored in address without one.
                case 0:
                    province_id = provinceBeanList.get(options1).getId();
                    city_id = cityBeanList.get(options1).get(options2).getId();
                    province_name = provinceBeanList.get(options1).getRegion_name();
                    city_name = cityBeanList.get(options1).get(options2).getRegion_name();
                    locationTv.setText(province_name + " " + city_name);
                    address = province_name + city_name;
                    break;
                case 1:
                    // options1 indexes shopTypeBeanList directly. This holds only because
                    // shopTypeStringList is rebuilt from that list in the same order. Until the
                    // types have come the picker is empty and nothing is picked.
                    if (shopTypeStringList.isEmpty()) {
                        break;
                    }
                    shopTypeId = shopTypeBeanList.get(options1).getId();
                    storeTypeTv.setText(shopTypeBeanList.get(options1).getType_name());
                    break;
                case 2:
                    // Same guard as the store-type case, since checkTypeBeanList is null until
                    // getCheckType succeeds.
                    if (checkTypeStringList.isEmpty()) {
                        break;
                    }
                    checkTypeId = checkTypeBeanList.get(options1).getId();
                    checkTypeTv.setText(checkTypeBeanList.get(options1).getType_name());
                    break;
            }
        })
                .setLayoutRes(R.layout.view_pickerview_options, v -> {
                    // The custom layout supplies its own finish view. It calls returnData, which
                    // delivers the current indexes to the selection callback above.
                    final TextView btnOk = v.findViewById(R.id.tv_finish);
                    btnOk.setOnClickListener(view -> customOptions.returnData(btnOk));
                })
                .setContentTextSize(18)
                .setDividerColor(R.color.color_d6d6d6)
                .setTitleText("地区选择")
                .build();
    }

    /**
     * The two type requests run independently and can finish in either order. Until each returns,
     * its picker opens with no items and a pick sets nothing.
     */
    @Override
    public void initData() {
        getShopType();
        getCheckType();
    }

    /**
     * 获取店铺类型
     */
    private void getShopType() {
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post("api/index.php?ac=store&ob=type", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // Parses the response's data field into beans, then rebuilds the name list in the
                // same order, so a picker index maps straight back to a bean.
                shopTypeBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data"), new TypeToken<List<HomeCheckTypeBean>>() {
                }.getType());
                shopTypeStringList.clear();
                for (int i = 0; i < shopTypeBeanList.size(); i++) {
                    shopTypeStringList.add(shopTypeBeanList.get(i).getType_name());
                }
            }

            @Override
            public void onError(String errorMessage) {
                // On failure the name list keeps its previous contents (empty on first load), so
                // the store-type picker has nothing to offer.
                ToastUtil.showToast(StoreCheckActivity.this, errorMessage);
            }
        });
    }

    /**
     * 获取诊断类型
     */
    private void getCheckType() {
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post("api/index.php?ac=diagnosis&ob=type", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                checkTypeBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "data"), new TypeToken<List<HomeCheckTypeBean>>() {
                }.getType());
                checkTypeStringList.clear();
                for (int i = 0; i < checkTypeBeanList.size(); i++) {
                    checkTypeStringList.add(checkTypeBeanList.get(i).getType_name());
                }
            }

            @Override
            public void onError(String errorMessage) {
                // As with store types, a failure leaves checkTypeStringList unchanged.
                ToastUtil.showToast(StoreCheckActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Each picker click sets selectType, hides the soft keyboard, and loads and shows the picker
     * only when it is not already showing.
     */
    @OnClick({R.id.back_iv, R.id.topSubmit_tv, R.id.checkType_tv, R.id.location_tv, R.id.storeType_tv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.checkType_tv:
                selectType = 2;
                InputMethodUtils.hideSoftInput(this);
                if (customOptions != null && !customOptions.isShowing()) {
                    customOptions.setPicker(checkTypeStringList);
                    customOptions.show();
                }
                break;
            case R.id.location_tv:
                selectType = 0;
                InputMethodUtils.hideSoftInput(this);
                if (customOptions != null && !customOptions.isShowing()) {
                    // Only the province and city columns are loaded, matching case 0 of the picker
                    // callback.
                    customOptions.setPicker(provinceNameList, cityNameList);
                    customOptions.show();
                }
                break;
            case R.id.storeType_tv:
                selectType = 1;
                InputMethodUtils.hideSoftInput(this);
                if (customOptions != null && !customOptions.isShowing()) {
                    customOptions.setPicker(shopTypeStringList);
                    customOptions.show();
                }
                break;
            // Checks run in order and stop at the first failure with a toast. The three choice
            // fields are checked by their displayed text, which the picker callback sets only
            // after a real pick.
            case R.id.submit_btn:
                nick_name = nickNameEt.getText().toString().trim();
                phone = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(nick_name)) {
                    ToastUtil.showToast(this, "请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(locationTv.getText().toString())) {
                    ToastUtil.showToast(this, "请选择省市");
                    return;
                }
                if (TextUtils.isEmpty(storeTypeTv.getText().toString())) {
                    ToastUtil.showToast(this, "请选择店铺类型");
                    return;
                }
                if (TextUtils.isEmpty(checkTypeTv.getText().toString())) {
                    ToastUtil.showToast(this, "请选择诊断类型");
                    return;
                }

                // With photos, the post waits until every upload has succeeded; without photos, it
                // is sent at once.
                showProgress("反馈中...");
                if (localMediaList.size() > 0) {
                    startUploadImage(localMediaList);
                } else {
                    submitCheckData();
                }
                break;
        }
    }

    /**
     * Sends the validated fields together with address, the two type ids and resultPath. On
     * success it hides progress and shows a dialog whose confirm button closes the activity; on
     * error it only hides progress.
     */
    private void submitCheckData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", nick_name);
        params.put("phone", phone);
        params.put("address", address);
        params.put("store_type", shopTypeId);
        params.put("diagnosis_type", checkTypeId);
        params.put("images", resultPath);
        NetworkManager.INSTANCE.post("api/index.php?ac=diagnosis&ob=add", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                ToastUtil.showToast(StoreCheckActivity.this, "提交成功");
                DialogUtils.showStyleDialog(StoreCheckActivity.this, "平台会派专业买手与你联系，请在平台内留意您的信息！", "确定", "", false, false, new DialogUtils.StyleUnifiedDialogImpl() {
                    @Override
                    public void onOk(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
            }
        });
    }

    /**
     * As a field initializer it already exists when initView passes it to the adapter.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        PhotoPickerHelper.openPhotoMultipleSelect(this);
    };

    /**
     * Starts one upload per photo, each with that photo's compressed file. The shared
     * StringBuilder and finishCount collect results across the async callbacks, and URLs are
     * joined in the order responses arrive. The response that brings finishCount up to the photo
     * count appends its URL with no comma and calls submitCheckData; every earlier one appends its
     * URL plus a comma. Example with three photos: "a," then "b," then "c" gives "a,b,c".
     */
    private void startUploadImage(List<LocalMedia> localMediaList) {
        finishCount = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < localMediaList.size(); i++) {
            LocalMedia localMedia = localMediaList.get(i);
            ArrayList<File> files = new ArrayList<>();
            files.add(new File(localMedia.getCompressPath()));
            OkGo.<String>post("http://img.example/home/image_upload.php")
                    .addFileParams("mypic", files)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = response.body();
                            // Success is judged by the body's code field, not by the HTTP status.
                            if (GsonUtils.getIntFromJSON(s, "code") == 200) {
                                finishCount++;
                                String imageUrl = GsonUtils.getStringFromJSON(s, "data", "src");
                                if (finishCount == localMediaList.size()) {
                                    sb.append(imageUrl);
                                    resultPath = sb.toString();
                                    if (resultPath.endsWith(",")) {
                                        resultPath = resultPath.substring(0, resultPath.length() - 2);
                                    }
                                    submitCheckData();
                                } else {
                                    sb.append(imageUrl).append(",");
                                }
                            } else {
                                // A non-200 code stops the submit: progress is hidden, the
                                // server's data field is shown as the message, and finishCount can
                                // no longer reach the total.
                                hideProgress();
                                ToastUtil.showToast(StoreCheckActivity.this, GsonUtils.getStringFromJSON(s, "data"));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A transport failure also ends the submit, because this upload never
                            // increments finishCount.
                            hideProgress();
                            ToastUtil.showToast(StoreCheckActivity.this, "图片上传失败，请检查网络e:" + response.getException().toString() + ",response:" + response.toString());
                        }
                    });
        }
    }

    /**
     * 初始化地址
     */
    private void initAddress() {
        //如果本地地址为空，则重新设置；第一次加载，只是第一次，耗时，如果本地有数据，则使用本地的数据
        if (TextUtils.isEmpty(Settings.getString("province_list_json", ""))) {
            // First run: reads the three asset text files, builds the nested province, city and
            // region bean lists, and stores each as JSON in Settings. Only province_list_json is
            // checked, so the cache path is taken once that key has been written.
            try {
                InputStream province_is = getAssets().open("province.txt");
                byte[] province_r = new byte[1024 * 1024];
                province_is.read(province_r);
                // The whole 1 MB buffer becomes the string, and its unused zero bytes become
                // trailing characters that trim removes before parsing.
                String province_json = new String(province_r);
                provinceBeanList = AddressHelper.getProvinceBeanList(province_json.trim());
                InputStream city_is = getAssets().open("city.txt");
                byte[] city_r = new byte[1024 * 1024];
                city_is.read(city_r);
                String city_json = new String(city_r);
                cityBeanList = AddressHelper.getCityBeanList(city_json.trim(), provinceBeanList);
                InputStream region_is = getAssets().open("region.txt");
                byte[] region_r = new byte[1024 * 1024];
                region_is.read(region_r);
                String region_json = new String(region_r);
                LogCatUtil.e("StoreCheck", "region_json:" + region_json);
                regionBeanList = AddressHelper.getRegionBeanList(region_json.trim(), cityBeanList);
                // Writes happen only after all three lists parse. If anything above throws,
                // Settings stays empty and the next start runs this branch again.
                Settings.setString("province_list_json", GsonUtils.serializedToJson(provinceBeanList));
                Settings.setString("city_list_json", GsonUtils.serializedToJson(cityBeanList));
                Settings.setString("region_list_json", GsonUtils.serializedToJson(regionBeanList));
                provinceNameList = AddressHelper.getProvinceNameList(provinceBeanList);
                cityNameList = AddressHelper.getCityNameList(cityBeanList);
                regionNameList = AddressHelper.getRegionNameList(regionBeanList);
                hideProgress();
                Log.e("StoreCheck", "缓存完成:");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 如果SP已经存储，则直接取出
            String province_list_json = Settings.getString("province_list_json", "");
            // Provinces deserialize straight to beans. The nested city and region JSON is walked
            // level by level with JSONArray, and each innermost array is parsed into a bean list.
            provinceBeanList = GsonUtils.jsonToBeanList(province_list_json, new TypeToken<List<HomeAddressBean>>() {
            }.getType());
            String city_list_json = Settings.getString("city_list_json", "");
            try {
                JSONArray cityJsonArray = new JSONArray(city_list_json);
                for (int i = 0; i < cityJsonArray.length(); i++) {
                    List<HomeAddressBean> cityListBean = GsonUtils.
                            jsonToBeanList(((JSONArray) cityJsonArray.get(i)).toString(), new TypeToken<List<HomeAddressBean>>() {
                            }.getType());
                    // Adds to the field lists, which start empty for each new activity instance.
                    cityBeanList.add(cityListBean);
                }
                Log.e("StoreCheck", "取出缓存:" );
            } catch (Exception e) {
                e.printStackTrace();
            }

            String region_list_json = Settings.getString("region_list_json", "");
            try {
                JSONArray regionJsonArray = new JSONArray(region_list_json);
                for (int i = 0; i < regionJsonArray.length(); i++) {
                    // Region JSON is three levels deep: one array per province, holding one array
                    // per city, holding the region beans.
                    JSONArray secondJsonArray = (JSONArray) regionJsonArray.get(i);
                    List<List<HomeAddressBean>> cityListBean = new ArrayList<>();
                    for (int f = 0; f < secondJsonArray.length(); f++) {
                        List<HomeAddressBean> regionListBean = GsonUtils.
                                jsonToBeanList(((JSONArray) secondJsonArray.get(f)).toString(), new TypeToken<List<HomeAddressBean>>() {
                                }.getType());
                        cityListBean.add(regionListBean);
                    }
                    regionBeanList.add(cityListBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Name lists are derived from the bean lists and keep their indexes, so picker
            // positions map back to beans.
            provinceNameList = AddressHelper.getProvinceNameList(provinceBeanList);
            cityNameList = AddressHelper.getCityNameList(cityBeanList);
            regionNameList = AddressHelper.getRegionNameList(regionBeanList);
            hideProgress();
        }
    }
}
