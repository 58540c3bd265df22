/*
 * Builds the profile screen: it shows the stored nickname, opens the nickname and phone editors,
 * and offers a three-level province, city and region picker. During init, initAddress loads the
 * address tree. On the first run it parses bundled asset files and caches them as JSON in
 * Settings; on later runs it reads that cached JSON. Both paths then derive name lists of the same
 * shape. initCitySelectDialog builds the picker, and each tap on the area row feeds it those name
 * lists. The indices the user picks are then read straight back out of the bean lists, so beans
 * and names must stay index-aligned.
 */
package com.zalviren.huiti.module.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.AddressHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.home.bean.HomeAddressBean;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.InputMethodUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.Settings;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PersonalInfoActivity extends AppBaseActivity {

    @BindView(R.id.personal_info_nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.personal_info_real_name_tv)
    TextView realNameTv;
    @BindView(R.id.personal_info_phone)
    TextView phoneTv;

    @BindView(R.id.personal_info_nick_name_layout)
    RelativeLayout nickNameLayout;
    @BindView(R.id.personal_info_phone_layout)
    RelativeLayout phoneLayout;
    @BindView(R.id.area_select_result_tv)
    TextView areaResultTv;

    private List<LocalMedia> localMediaList;

    /**
     * Address beans nested as [province][city][region], so cityBeanList.get(p) holds the cities of
     * province p and regionBeanList.get(p).get(c) holds the regions of that city.
     */
    private List<HomeAddressBean> provinceBeanList = new ArrayList<>();
    private List<List<HomeAddressBean>> cityBeanList = new ArrayList<>();
    private List<List<List<HomeAddressBean>>> regionBeanList = new ArrayList<>();

    /**
     * Display names derived from the bean lists with the same nesting; these are what the picker
     * shows, so picked indices map one-to-one onto the bean lists.
     */
    private List<String> provinceNameList;
    private List<List<String>> cityNameList;
    private List<List<List<String>>> regionNameList;


    private OptionsPickerView customOptions;

    /**
     * Ids and names of the last confirmed selection; they keep their defaults (zero and null)
     * until the user confirms in the picker.
     */
    private int province_id;
    private int city_id;
    private int region_id;

    private String province_name;
    private String city_name;
    private String region_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The address lists must be loaded before the area row is tapped, because the picker
        // receives the name lists at that point and the listener reads the bean lists.
        initAddress();
        initCitySelectDialog();
    }

    @Override
    public void initView() {
        nickNameTv.setText(UserHelper.getUserInfo().getUsername());
    }

    /**
     * 初始化选项选择器对话框
     */
    private void initCitySelectDialog() {
        customOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three option arguments are indices into the nested lists; a pick of (2, 0,
                // 5) reads provinceBeanList[2], cityBeanList[2][0] and regionBeanList[2][0][5].
                province_id = provinceBeanList.get(options1).getId();
                city_id = cityBeanList.get(options1).get(options2).getId();
                region_id = regionBeanList.get(options1).get(options2).get(options3).getId();

                province_name = provinceBeanList.get(options1).getRegion_name();
                city_name = cityBeanList.get(options1).get(options2).getRegion_name();
                region_name = regionBeanList.get(options1).get(options2).get(options3).getRegion_name();

                areaResultTv.setText(province_name + " " + city_name + " " + region_name);
            }
        }).setLayoutRes(R.layout.view_pickerview_options, v -> {
                // The custom layout supplies its own finish button; returnData on it reports the
                // current wheel positions to onOptionsSelect above.
                final TextView btnOk = v.findViewById(R.id.tv_finish);
                btnOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customOptions.returnData(btnOk);
                    }
                });
        }).setContentTextSize(18)
                .setDividerColor(R.color.color_d6d6d6)
                .setTitleText("地区选择")
                .build();
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.personal_info_real_name_layout,
            R.id.personal_info_area_select_rl,
            R.id.personal_info_phone_layout,R.id.personal_info_nick_name_tv})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personal_info_area_select_rl:
                // The keyboard is hidden first so it does not cover the picker.
                InputMethodUtils.hideSoftInput(PersonalInfoActivity.this);
                // The isShowing check keeps a repeated tap from showing the picker twice; the name
                // lists are set again on every open.
                if (customOptions != null && !customOptions.isShowing()) {
                    customOptions.setPicker(provinceNameList, cityNameList, regionNameList);
                    customOptions.show();
                }
                break;
            case R.id.personal_info_nick_name_tv:
                startActivity(ModifyNickNameActivity.class);
                break;
            case R.id.personal_info_phone_layout:
                startActivity(ModifyPhoneActivity.class);
                break;

        }
    }

    private void initAddress() {
        // Only the province key decides which path runs; the city and region keys are written in
        // the same step right after it.
        if (TextUtils.isEmpty(Settings.getString("province_list_json", ""))) {
            {
                try {
                    InputStream in = getAssets().open("province.txt");
                    // Each asset is read into a 1 MiB buffer; bytes past the file content stay
                    // zero, and trim() strips those zero chars along with whitespace.
                    byte[] buffer = new byte[1024 * 1024];
                    in.read(buffer);
                    String province = new String(buffer);
                    province = province.trim();
                    provinceBeanList = AddressHelper.getProvinceBeanList(province);

                    in = getAssets().open("city.txt");
                    buffer = new byte[1024 * 1024];
                    in.read(buffer);
                    String city = new String(buffer);
                    city = city.trim();
                    // The city list is built from the already parsed provinces, so provinces must
                    // be parsed first, and regions likewise need the cities.
                    cityBeanList = AddressHelper.getCityBeanList(city, provinceBeanList);

                    in = getAssets().open("region.txt");
                    buffer = new byte[1024 * 1024];
                    in.read(buffer);
                    String region_json = new String(buffer);
                    LogCatUtil.e("gaohua", "region_json:" + region_json);
                    region_json = region_json.trim();
                    regionBeanList = AddressHelper.getRegionBeanList(region_json, cityBeanList);

                    // The three trees are saved as JSON so that later launches take the cached
                    // branch and skip parsing the assets.
                    Settings.setString("province_list_json", GsonUtils.serializedToJson(provinceBeanList));
                    Settings.setString("city_list_json", GsonUtils.serializedToJson(cityBeanList));
                    Settings.setString("region_list_json", GsonUtils.serializedToJson(regionBeanList));

                    provinceNameList = AddressHelper.getProvinceNameList(provinceBeanList);
                    cityNameList = AddressHelper.getCityNameList(cityBeanList);
                    regionNameList = AddressHelper.getRegionNameList(regionBeanList);

                    hideProgress();
                    Log.e("gaohua", "缓存完成:");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Provinces are stored as one flat JSON array, so Gson can parse them directly with a
            // list TypeToken.
            String province_json = Settings.getString("province_list_json", "");
            provinceBeanList = GsonUtils.jsonToBeanList(province_json,
                    new TypeToken<List<HomeAddressBean>>() {
                    }.getType());

            String city_json = Settings.getString("city_list_json", "");
            try {
                // Cities are stored as an array of arrays; each inner array becomes one province's
                // city list and is appended in order, which rebuilds the [province][city]
                // indexing.
                JSONArray jsonArray = new JSONArray(city_json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray array = (JSONArray) jsonArray.get(i);
                    List<HomeAddressBean> cityListBean = GsonUtils.jsonToBeanList(array.toString(),
                            new TypeToken<List<HomeAddressBean>>() {
                            }.getType());
                    cityBeanList.add(cityListBean);
                }
                Log.e("gaohua", "取出缓存:");

            } catch (Exception e) {
                e.printStackTrace();
            }

            String region_json = Settings.getString("region_list_json", "");
            try {
                // Regions are three levels deep: [[[a,b],[c]],[[d]]] yields province 0 with two
                // cities (regions a,b and c) and province 1 with one city (region d).
                JSONArray jsonArray = new JSONArray(region_json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray array = (JSONArray) jsonArray.get(i);
                    List<List<HomeAddressBean>> cityListBean = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONArray arrayRegion = (JSONArray) array.get(j);
                        List<HomeAddressBean> regionListBean = GsonUtils.jsonToBeanList(arrayRegion.toString(),
                                new TypeToken<List<HomeAddressBean>>() {
                                }.getType());
                        cityListBean.add(regionListBean);
                    }
                    regionBeanList.add(cityListBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The name lists are rebuilt from the beans here exactly as on the first-run path, so
            // the picker sees the same shape either way.
            provinceNameList = AddressHelper.getProvinceNameList(provinceBeanList);
            cityNameList = AddressHelper.getCityNameList(cityBeanList);
            regionNameList = AddressHelper.getRegionNameList(regionBeanList);

            hideProgress();
        }
    }
}
