/*
 * Runs a sign-up screen with two roles: name, phone, SMS code, region and password are always
 * needed, and role 2 also needs an ID number and three ID photos. Region data is built as parallel
 * province, city and district lists. It is parsed from asset files or restored from a Settings
 * cache, and it feeds a three-level picker whose choice sets the ids and names later posted with
 * the registration. The confirm button checks the fields in order. It then posts registration
 * directly, or it first uploads the three photos in a chain where each success starts the next and
 * the last one calls startRegister. After a verification code is sent, a Timer counts down the
 * resend label once per second.
 */
package com.zalviren.huiti.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.InputMethodUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.RegexUtils;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.TitleBarLayout;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class RegisterActivity extends AppBaseActivity {

    @BindView(R.id.register_title_layout)
    TitleBarLayout titleLayout;

    @BindView(R.id.buyer_register_layout)
    LinearLayout buyRegisterLayout;

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.getCode_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.area_select_result_tv)
    TextView areaResultTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirmPwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.card_number_et)
    EditText cardNumberEt;
    @BindView(R.id.card_positive_iv)
    ImageView cardPositiveIv;
    @BindView(R.id.card_negative_iv)
    ImageView cardNegativeIv;
    @BindView(R.id.card_hand_iv)
    ImageView cardHandIv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.protocol_select_iv)
    ImageView ivProtocolSelect;

    /**
     * A new Timer is created for each successful code request and set back to null when its
     * countdown ends; time holds the seconds left and is reset to 60 before each countdown.
     */
    private Timer timer;
    private int time = 60;

    /**
     * 注册类型，1 或 2，类型 2 需填写身份证号并上传身份证照片
     */
    private int register_type = 1;

    /**
     * These hold the trimmed field values read on confirm; startRegister reads them rather than
     * the EditTexts.
     */
    private String name;
    private String phoneNumber;
    private String code;
    private String password;
    private String confirmPwd;
    private String cardNum;
    /**
     * These are local compressed file paths of the chosen ID photos; they stay null until a photo
     * is picked for that slot.
     */
    private String positivePath;
    private String negativePath;
    private String handPath;

    /**
     * These are the server paths taken from each upload's data.src and joined in front, back, hand
     * order into the sfzimg parameter.
     */
    private String positive_upload_path;
    private String negative_upload_path;
    private String hand_upload_path;

    /**
     * Tells onActivityResult which photo slot the next picker result fills: 1 front, 2 back, 3
     * hand-held. It is set just before the picker opens.
     */
    private int image_select_type = 1;
    /**
     * Stays 0 until the agreement icon is toggled on; confirm is refused while it is 0.
     */
    private int protocol_select_type = 0;

    private List<LocalMedia> localMediaList = new ArrayList<>();

    private OptionsPickerView customOptions;
    //解析自定义选择器json数据存放对应list
    private List<String> provinceNameList;
    /**
     * Name lists in the nested shape the picker takes; they stay null until initAddress fills
     * them.
     */
    private List<List<String>> cityNameList;
    private List<List<List<String>>> regionNameList;
    //省市区信息实体list
    private List<HomeAddressBean> provinceBeanList = new ArrayList<>();
    /**
     * cityBeanList.get(p) holds the cities of province p, and regionBeanList.get(p).get(c) holds
     * the districts of city c in that province.
     */
    private List<List<HomeAddressBean>> cityBeanList = new ArrayList<>();
    private List<List<List<HomeAddressBean>>> regionBeanList = new ArrayList<>();


    //当前地址
    private int province_id;
    private String province_name;
    private int city_id;
    private String city_name;
    private int region_id;
    private String region_name;

    private String openid;

    /**
     * Advanced by the upload callback as each photo finishes, and reset to 0 on every confirm.
     */
    private int upload_type = 0;//0:正面，1：反面，2：手持照片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Optional extra; it is added to the registration only when it is non-empty.
        openid = getIntent().getStringExtra("openid");
        // The progress dialog is shown before the address lists load, and initAddress hides it
        // when it finishes.
        showProgress("请稍候", false);
        initAddress();
    }

    @Override
    public void initView() {
        //初始化城市选择器
        initCitySelectDialog();
    }

    private void initCitySelectDialog() {
        // The callback gets the three wheel positions and uses them as indices into the bean
        // lists. So the name lists given to setPicker must keep the same order as the bean lists.
        customOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            province_id = provinceBeanList.get(options1).getId();
            // For example, positions 2, 0, 3 select the fourth district of the first city of the
            // third province.
            city_id = cityBeanList.get(options1).get(options2).getId();
            region_id = regionBeanList.get(options1).get(options2).get(options3).getId();

            province_name = provinceBeanList.get(options1).getRegion_name();
            city_name = cityBeanList.get(options1).get(options2).getRegion_name();
            region_name = regionBeanList.get(options1).get(options2).get(options3).getRegion_name();

            areaResultTv.setText(province_name + " " +
                    city_name + " " +
                    region_name);
        }).setLayoutRes(R.layout.view_pickerview_options, v -> {
            //自定义布局中的控件初始化及事件处理
            TextView btnOk = v.findViewById(R.id.tv_finish);
            // returnData sends the current wheel positions to the selection callback above.
            btnOk.setOnClickListener(view -> customOptions.returnData(btnOk));
        }).setContentTextSize(18)
                .setDividerColor(R.color.color_d6d6d6)
                .setTitleText("地区选择")
                .build();
    }

    @Override
    public void initListener() {
        //点击右上角切换注册角色
        titleLayout.setOnRightTextClickListener(() -> {
            // Each tap flips between the roles. Moving to 2 shows the ID section, which confirm
            // then requires; moving back to 1 hides it.
            if (register_type == 1) {
                buyRegisterLayout.setVisibility(View.VISIBLE);
                titleLayout.setRightText("店主注册");
                titleLayout.setTitle("买手注册");//标题
                register_type = 2;
            } else {
                buyRegisterLayout.setVisibility(View.GONE);
                titleLayout.setRightText("买手注册");
                titleLayout.setTitle("店主注册");
                register_type = 1;
            }
        });
    }

    @OnClick({R.id.area_select_layout, R.id.confirm_btn,
            R.id.getCode_tv,
            R.id.card_positive_iv, R.id.card_negative_iv, R.id.card_hand_iv,
            R.id.protocol_select_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_select_layout:
                InputMethodUtils.hideSoftInput(this);
                // The name lists are handed to the picker on every show, so the region data must
                // be loaded before the first tap works as expected.
                if (customOptions != null && !customOptions.isShowing()) {
                    customOptions.setPicker(provinceNameList, cityNameList, regionNameList);
                    customOptions.show();
                }
                break;
            case R.id.card_positive_iv:
                // The slot is recorded before the picker opens, because the result arrives later
                // in onActivityResult with no slot of its own.
                image_select_type = 1;
                PhotoPickerHelper.openPhotoSingleSelect(this);
                break;
            case R.id.card_negative_iv:
                image_select_type = 2;
                PhotoPickerHelper.openPhotoSingleSelect(this);
                break;
            case R.id.card_hand_iv:
                image_select_type = 3;
                PhotoPickerHelper.openPhotoSingleSelect(this);
                break;
            case R.id.confirm_btn:
                // Every value, passwords included, is trimmed, so leading or trailing spaces are
                // ignored.
                name = nameEt.getText().toString().trim();
                phoneNumber = phoneEt.getText().toString().trim();
                code = codeEt.getText().toString().trim();
                password = passwordEt.getText().toString().trim();
                confirmPwd = confirmPwdEt.getText().toString().trim();
                cardNum = cardNumberEt.getText().toString().trim();
                // The checks run in this order and stop at the first failure with a toast.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(this, "请输入姓名");
                    return;
                }
                if (!ValidateUtils.isValidPhoneNumber(phoneNumber)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(this, "请输入验证码");
                    return;
                }
                // province_id keeps its default 0 until the picker callback sets it, so 0 is
                // treated here as no region chosen.
                if (province_id == 0) {
                    ToastUtil.showToast(this, "请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(this, "请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPwd)) {
                    ToastUtil.showToast(this, "请输入确认密码");
                    return;
                }
                if (!password.equals(confirmPwd)) {
                    ToastUtil.showToast(this, "密码输入不一致");
                    return;
                }
                // The ID number and all three photo paths are required only for role 2.
                if (register_type == 2) {
                    if (TextUtils.isEmpty(cardNum)) {
                        ToastUtil.showToast(this, "请输入身份证号");
                        return;
                    }
                    if (TextUtils.isEmpty(positivePath)) {
                        ToastUtil.showToast(this, "请选择身份证正面照");
                        return;
                    }
                    if (TextUtils.isEmpty(negativePath)) {
                        ToastUtil.showToast(this, "请选择身份证反面照");
                        return;
                    }
                    if (TextUtils.isEmpty(handPath)) {
                        ToastUtil.showToast(this, "请选择手持身份证照");
                        return;
                    }
                }
                if (protocol_select_type == 0) {
                    ToastUtil.showToast(this, "请同意注册协议");
                    return;
                }

                InputMethodUtils.hideSoftInput(this);
                showProgress("注册中...");
                // A progress dialog is shown, and each branch hides it when the request ends,
                // whether it succeeds or fails.
                if (register_type == 1) {
                    //类型1不用传图片，直接调用注册接口
                    startRegister();
                } else {
                    //类型2需要传图片，先调用图片上传接口，才能调用注册接口
                    upload_type = 0;
                    // upload_type is reset to 0 so the chain always starts with the front photo,
                    // even if an earlier attempt stopped at 1 or 2.
                    startUploadImage(positivePath);
                }
                break;
            case R.id.getCode_tv:
                getVerifyCode();
                break;
            case R.id.protocol_select_iv:
                if (protocol_select_type == 0) {
                    ivProtocolSelect.setImageResource(R.mipmap.cart_count_selected_icon);
                    protocol_select_type = 1;
                } else {
                    ivProtocolSelect.setImageResource(R.mipmap.cart_count_normal_icon);
                    protocol_select_type = 0;
                }
                break;
        }
    }


    private void startRegister() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("password", password);
        params.put("code", code);

        // Role 1 sends only the common fields; role 2 adds the ID number and the joined photo
        // paths.
        if (register_type == 1) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
            params.put("sfzcode", "" + cardNum);
            // If the three uploads returned paths p1, p2 and p3, sfzimg is "p1,p2,p3".
            params.put("sfzimg", positive_upload_path + "," + negative_upload_path + "," + hand_upload_path);
        }
        params.put("resideprovince", province_name);
        params.put("residecity", city_name);
        params.put("residearea", region_name);
        //省市区代号
        params.put("province_code", "" + province_id);
        params.put("city_code", "" + city_id);
        params.put("area_code", "" + region_id);

        if (!TextUtils.isEmpty(openid)) {
            params.put("openid", "" + openid);
        }

        NetworkManager.INSTANCE.post("api/index.php?ac=user&ob=register", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                // A code of 200 closes the screen; any other code shows the response's data field
                // as the message.
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    ToastUtil.showToast(RegisterActivity.this, "注册成功！");
                    finish();
                } else {
                    ToastUtil.showToast(RegisterActivity.this, GsonUtils.getStringFromJSON(response, "data"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(RegisterActivity.this, errorMessage);
            }
        });
    }

    private void getVerifyCode() {
        String phone = phoneEt.getText().toString().trim();
        // This request uses its own phone checks, separate from the one on confirm, so it can be
        // sent before the other fields are filled in.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", "1");
            showProgress();

            NetworkManager.INSTANCE.post("home/sms.php", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    hideProgress();
                    LogCatUtil.e("register", "res:" + response);
                    if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                        // A new Timer is created for each successful send, and the disabled label
                        // stops a second request from starting another one while this runs.
                        timer = new Timer();
                        time = 60;
                        getCodeTv.setEnabled(false);
                        ToastUtil.showToast(RegisterActivity.this, "验证码已发送，请查收");
                        // A delay of 0 and a period of 1000 ms mean the first run happens at once.
                        // The label reads 60s, then 59s, down to 1s; after that run time becomes 0
                        // and the timer stops.
                        timer.schedule(new TimerTask() {//每隔1s执行一次run
                            @Override
                            public void run() {
                                //更改UI显示要在主线程，在runOnUiThread(Runnable runnable)中执行
                                runOnUiThread(() -> {
                                    getCodeTv.setText("重新发送" + time + "s");
                                    getCodeTv.setTextColor(getResources().getColor(R.color.white));
                                });
                                // The decrement runs on the timer thread after the label update
                                // has been posted.
                                time--;
                                // When the count reaches 0 the timer is cancelled and cleared, and
                                // the label is restored and re-enabled.
                                if (time <= 0) {
                                    timer.cancel();
                                    timer = null;
                                    runOnUiThread(() -> {
                                        getCodeTv.setText("获取验证码");
                                        getCodeTv.setTextColor(getResources().getColor(R.color.white));
                                        getCodeTv.setEnabled(true);
                                    });
                                }
                            }
                        }, 0, 1000);
                    } else {
                        // For failures this endpoint reports its message under datas.error, not
                        // under data.
                        String errorMessage = GsonUtils.getStringFromJSON(response, "datas", "error");
                        ToastUtil.showToast(RegisterActivity.this, errorMessage);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    hideProgress();
                    ToastUtil.showToast(RegisterActivity.this, errorMessage);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the earlier photo for that slot is kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    switch (image_select_type) {
                        case 1:
                            // The compressed path is both shown here and uploaded later.
                            positivePath = localMediaList.get(0).getCompressPath();
                            GlideHelper.INSTANCE.loadImage(cardPositiveIv, "file:///" + positivePath);
                            break;
                        case 2:
                            negativePath = localMediaList.get(0).getCompressPath();
                            GlideHelper.INSTANCE.loadImage(cardNegativeIv, "file:///" + negativePath);
                            break;
                        case 3:
                            handPath = localMediaList.get(0).getCompressPath();
                            GlideHelper.INSTANCE.loadImage(cardHandIv, "file:///" + handPath);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 初始化省市区json数据（如果本地有缓存，取缓存，如果没有，解析文本文件，并生成缓存）
     */
    private void initAddress() {
        // Only the province key is checked; the city and region keys are assumed to have been
        // written along with it.
        if (TextUtils.isEmpty(Settings.getString("province_list_json", ""))) {
            try {
                InputStream provinceInput = getAssets().open("province.txt");
                // Each asset is read with a single read into a 1 MB buffer, so the file is
                // expected to fit in that space.
                byte[] provinceBys = new byte[1024 * 1024];
                provinceInput.read(provinceBys);
                provinceInput.close();
                provinceBeanList = AddressHelper.getProvinceBeanList(new String(provinceBys).trim());

                InputStream cityInput = getAssets().open("city.txt");
                byte[] cityBys = new byte[1024 * 1024];
                cityInput.read(cityBys);
                cityInput.close();
                // Cities are built from the province list and districts from the city list, so
                // this order of parsing is required.
                cityBeanList = AddressHelper.getCityBeanList(new String(cityBys).trim(), provinceBeanList);

                InputStream regionInput = getAssets().open("region.txt");
                byte[] regionBys = new byte[1024 * 1024];
                regionInput.read(regionBys);
                regionInput.close();
                String region_json = new String(regionBys);
                LogCatUtil.e("register", "region_json:" + region_json);
                regionBeanList = AddressHelper.getRegionBeanList(region_json.trim(), cityBeanList);

                // The three lists are saved as JSON so later launches take the cache branch and
                // skip the assets.
                Settings.setString("province_list_json", GsonUtils.serializedToJson(provinceBeanList));
                Settings.setString("city_list_json", GsonUtils.serializedToJson(cityBeanList));
                Settings.setString("region_list_json", GsonUtils.serializedToJson(regionBeanList));
                // The picker name lists come from the bean lists, so the two stay index-aligned.
                provinceNameList = AddressHelper.getProvinceNameList(provinceBeanList);
                cityNameList = AddressHelper.getCityNameList(cityBeanList);
                regionNameList = AddressHelper.getRegionNameList(regionBeanList);
                hideProgress();
                Log.e("register", "缓存完成:");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            String province_list_json = Settings.getString("province_list_json", "");
            // The flat province list is read back directly through Gson with a TypeToken.
            provinceBeanList = GsonUtils.jsonToBeanList(province_list_json, new TypeToken<List<HomeAddressBean>>() {
            }.getType());
            String city_list_json = Settings.getString("city_list_json", "");
            try {
                // The outer array has one entry per province; each inner array is turned back into
                // a list of cities through Gson.
                JSONArray jsonArray = new JSONArray(city_list_json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    List<HomeAddressBean> beanList = GsonUtils.jsonToBeanList(((JSONArray) jsonArray.get(i)).toString(), new TypeToken<List<HomeAddressBean>>() {
                    }.getType());
                    // Entries are appended to the field lists, which start empty when the activity
                    // is created.
                    cityBeanList.add(beanList);
                }
                Log.e("register", "取出缓存:");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String region_list_json = Settings.getString("region_list_json", "");

            try {
                // Three levels of nesting: province, then city, then the list of districts, each
                // inner list read through Gson.
                JSONArray jsonArray = new JSONArray(region_list_json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray array = (JSONArray) jsonArray.get(i);
                    List<List<HomeAddressBean>> cityListBean = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        List<HomeAddressBean> beanList = GsonUtils.jsonToBeanList(((JSONArray) array.get(j)).toString(), new TypeToken<List<HomeAddressBean>>() {
                        }.getType());
                        cityListBean.add(beanList);
                    }
                    regionBeanList.add(cityListBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            provinceNameList = AddressHelper.getProvinceNameList(provinceBeanList);
            cityNameList = AddressHelper.getCityNameList(cityBeanList);
            regionNameList = AddressHelper.getRegionNameList(regionBeanList);
            hideProgress();
        }
    }


    /**
     * Uploads one file as the multipart field "mypic"; the callback chains the next upload, so
     * only one upload runs at a time.
     */
    private void startUploadImage(String imagePath) {
        List<File> files = new ArrayList<>();
        files.add(new File(imagePath));
        LogCatUtil.e("register", "开始上传图片:" + imagePath + ",url:https://upload.example/home/image_upload.php");
        OkGo.<String>post("https://upload.example/home/image_upload.php")
                .addFileParams("mypic", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        LogCatUtil.e("register", "upload result:" + s);
                        if (GsonUtils.getIntFromJSON(s, "code") == 200) {
                            // upload_type shows which photo just finished: 0 saves the front path
                            // and starts the back, 1 saves the back and starts the hand-held, and
                            // any other value saves the hand-held path and registers.
                            if (upload_type == 0) {
                                positive_upload_path = GsonUtils.getStringFromJSON(s, "data", "src");
                                upload_type = 1;
                                startUploadImage(negativePath);
                            } else if (upload_type == 1) {
                                negative_upload_path = GsonUtils.getStringFromJSON(s, "data", "src");
                                upload_type = 2;
                                startUploadImage(handPath);
                            } else {
                                hand_upload_path = GsonUtils.getStringFromJSON(s, "data", "src");
                                startRegister();
                            }
                        } else {
                            // A non-200 result ends the chain here, so later photos are not
                            // uploaded and registration is not sent.
                            hideProgress();
                            ToastUtil.showToast(RegisterActivity.this, GsonUtils.getStringFromJSON(s, "data"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure also ends the chain; the progress dialog is hidden,
                        // and the exception text is logged and shown.
                        String e = response.getException().toString();
                        hideProgress();
                        LogCatUtil.e("register", "图片上传失败，请检查网络e:" + e);
                        ToastUtil.showToast(RegisterActivity.this, "图片上传失败，请检查网络e:" + e + ",response:" + response.toString());
                    }
                });
    }
}
