/*
 * Builds a community post from a title, body text, one chosen circle and up to nine images, then
 * sends it. initData loads the circle list into selectBeanList and areaStringList, which the
 * picker built in init displays. The image grid's add cell opens a gallery or camera menu, and
 * onActivityResult shows the returned media. On publish the inputs are checked first. Images are
 * then uploaded with one request each, and startPublish runs once the success count reaches the
 * list size; with no images startPublish runs directly.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.PhotoPickerHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.publish.adapter.GridImageAdapter;
import com.zalviren.huiti.module.train.bean.AreaSelectBean;
import com.zalviren.huiti.module.train.event.RefreshCommunityEvent;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.FileUtils;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityPublishActivity extends AppBaseActivity {

    /**
     * Records which menu item launched the picker; onActivityResult switches on it, and both
     * branches currently update the adapter the same way.
     */
    private static final String TYPE_PHOTO = "type_photo";
    private static final String TYPE_TAKE_PHOTO = "type_take_photo";

    @BindView(R.id.community_publish_area_result_tv)
    TextView areaResultTv;
    @BindView(R.id.community_publish_photo_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_publish_title_edt)
    EditText titleEdt;
    @BindView(R.id.community_publish_content_edt)
    EditText contentEdt;

    /**
     * Successful uploads in the current batch; reset to 0 by startUploadImage and compared with
     * the list size to decide when to publish.
     */
    private int finishCount;
    private GridImageAdapter adapter;
    private String getContent;
    /**
     * Media last returned by the picker; replaced as a whole on each result, and a non-empty list
     * makes publishing upload images first.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Null until the circle list response arrives; the picker callback checks for that.
     */
    private List<AreaSelectBean> selectBeanList;
    private List<String> categoryStringList = new ArrayList<>();
    private String type = TYPE_PHOTO;
    /**
     * Circle names in the same order as selectBeanList, so a picker index is also an index into
     * selectBeanList.
     */
    private List<String> areaStringList = new ArrayList<>();
    private OptionsPickerView pvCategory;
    private String title;
    private String content;
    /**
     * Set only by the picker callback; while empty, publishing stops with a prompt to choose a
     * circle.
     */
    private String area_id;
    private OptionsPickerView selectOptions;

    /**
     * Comma-joined image URLs built by startUploadImage; sent as imgurl only when non-empty.
     */
    private String resultPath;
    private static final int maxSelectNum = 9;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_publish;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The picker is built once here without data; setPicker attaches the names each time it is
        // opened, so names that load later still appear.
        initSelectOptions();
    }

    @Override
    public void initView() {
        // Four-column vertical grid for the selected images plus the add cell.
        recycler.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The listener field is assigned when the object is constructed, so it is already non-null
        // here; the adapter calls it when the add cell is tapped.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Every branch of the callback below hides this progress dialog.
        showProgress("请稍候...");
        NetworkManager.INSTANCE.post("act=circle&op=circleAll", new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // Only code 200 is treated as success; the list is read from "datas" and each name
                // is appended in order to areaStringList.
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    selectBeanList = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(response, "datas"), new TypeToken<List<AreaSelectBean>>() {
                    }.getType());
                    for (AreaSelectBean selectBean : selectBeanList) {
                        areaStringList.add(selectBean.getCircle_name());
                    }
                    hideProgress();
                } else {
                    hideProgress();
                    // On failure the message shown is read from datas.error.
                    ToastUtil.showToast(CommunityPublishActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(CommunityPublishActivity.this, errorMessage);
            }
        });
    }

    /**
     * 选择区域
     */
    private void initSelectOptions() {
        selectOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            // Only the first column is used; options1 indexes selectBeanList, which is filled by
            // the response in initData. Until it is, the picker is empty and picks nothing.
            if (selectBeanList == null || selectBeanList.isEmpty()) {
                return;
            }
            area_id = selectBeanList.get(options1).getCircle_id();
            areaResultTv.setText(selectBeanList.get(options1).getCircle_name());
        })
                .setLayoutRes(R.layout.view_pickerview_options, v -> {
                    // The custom layout's finish button calls returnData, which reports the
                    // current selection to the callback given to the builder.
                    TextView btnOk = v.findViewById(R.id.tv_finish);
                    btnOk.setOnClickListener(view -> selectOptions.returnData(btnOk));
                })
                .setContentTextSize(18)
                .setDividerColor(R.color.color_d6d6d6)
                .build();
    }

    /**
     * 选择图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> DialogUtils.showBottomMenuDialog(CommunityPublishActivity.this, "请选择方式", "从手机相册选择", "拍照", new DialogUtils.BottomMenuDialogImpl() {
        @Override
        public void onMenu1() {
            // Gallery multi-select; type is recorded so the result, which arrives later in
            // onActivityResult, can be told apart.
            PhotoPickerHelper.openPhotoMultipleSelect(CommunityPublishActivity.this);
            type = TYPE_PHOTO;
        }

        @Override
        public void onMenu2() {
            // Camera capture with compression enabled, returning under CHOOSE_REQUEST so the same
            // result branch handles it.
            PictureSelector.create(CommunityPublishActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)
                    .compressMode(1)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
            type = TYPE_TAKE_PHOTO;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the previous selection stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The list is replaced by what the picker returned, not merged with earlier
                    // picks.
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    switch (type) {
                        case TYPE_PHOTO:
                            adapter.setList(localMediaList);
                            adapter.notifyDataSetChanged();
                            break;
                        case TYPE_TAKE_PHOTO:
                            adapter.setList(localMediaList);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片接口调用(Base64)
     *
     * @param localMediaList
     */
    private void startUploadImage(List<LocalMedia> localMediaList) {
        // Reset so that each publish attempt counts its uploads from zero.
        finishCount = 0;
        StringBuilder sb = new StringBuilder();
        for (LocalMedia localMedia : localMediaList) {
            // Reads the compressed file path, so it relies on the picker having produced a
            // compressed copy.
            String imageBase64 = FileUtils.image2Base64(localMedia.getCompressPath());
            HashMap<String, String> params = new HashMap<>();
            params.put("key", UserHelper.getCurrentToken());
            params.put("img", imageBase64);
            // Every request is started in this loop without waiting, so callbacks, and the URL
            // order in sb, follow completion order rather than list order.
            OkGo.<String>post("https://api.example/home/image_upload.php").params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String s = response.body();
                    LogCatUtil.e("devlog", "upload result:" + s);
                    if (GsonUtils.getIntFromJSON(s, "code") == 200) {
                        finishCount++;
                        String imageUrl = GsonUtils.getStringFromJSON(s,
                                "datas", "path");
                        // Example with three images: the first two successes each append "url,"
                        // and the third appends its URL with no comma, giving "a,b,c" before
                        // publishing.
                        if (finishCount == localMediaList.size()) {
                            sb.append(imageUrl);
                            resultPath = sb.toString();
                            if (resultPath.endsWith(",")) {
                                resultPath = resultPath.substring(0, resultPath.length() - 2);
                            }
                            startPublish();
                        } else {
                            sb.append(imageUrl).append(",");
                        }
                    } else {
                        // When any upload fails, finishCount can no longer reach the list size, so
                        // the post is not sent for this attempt.
                        hideProgress();
                        ToastUtil.showToast(CommunityPublishActivity.this, GsonUtils.getStringFromJSON(s,
                                "datas", "error"));
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // A network failure ends the attempt the same way and leaves the post unsent.
                    hideProgress();
                    ToastUtil.showToast(CommunityPublishActivity.this,
                            "图片上传失败，请检查网络");
                }
            });
        }
    }

    /**
     * Sends the fields gathered in onClick and the picker, plus resultPath when images were
     * uploaded.
     */
    private void startPublish() {
        HashMap<String, String> params = new HashMap<>();
        params.put("c_id", area_id);
        params.put("theme_name", title);
        params.put("theme_content", content);
        if (!TextUtils.isEmpty(resultPath)) {
            params.put("imgurl", resultPath);
        }

        NetworkManager.INSTANCE.post("act=circle&op=theme_add", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // Closes the dialog opened in onClick, whether or not the post succeeded.
                hideProgress();
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    // Other screens subscribed to RefreshCommunityEvent can reload before this
                    // screen closes.
                    EventBus.getDefault().post(new RefreshCommunityEvent());
                    ToastUtil.showToast(CommunityPublishActivity.this, "发布成功");
                    finish();
                } else {
                    ToastUtil.showToast(CommunityPublishActivity.this, GsonUtils.getStringFromJSON(response,
                            "datas", "error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(CommunityPublishActivity.this, errorMessage);
            }
        });
    }

    /**
     * One handler serves both the publish button and the circle selector row, which are bound
     * through ButterKnife.
     */
    @OnClick({R.id.community_publish_tv, R.id.community_publish_area_select_rl})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.community_publish_tv:
                // Trimmed, so input made only of whitespace counts as empty.
                title = titleEdt.getText().toString().trim();
                content = contentEdt.getText().toString().trim();
                // Checks run in the order title, content, circle; the first one missing shows a
                // prompt and nothing is sent.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast(this, "请输入标题");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "请输入内容");
                } else if (TextUtils.isEmpty(area_id)) {
                    ToastUtil.showToast(this, "请选择圈子");
                } else {
                    showProgress("发布中...");
                    // With images, publishing waits until the last upload succeeds.
                    if (localMediaList.size() > 0) {
                        startUploadImage(localMediaList);
                    } else {
                        startPublish();
                    }
                }
                break;
            case R.id.community_publish_area_select_rl:
                // Skips reopening while the picker is showing; before the circle list loads, the
                // list is empty and nothing can be picked.
                if (selectOptions != null && !selectOptions.isShowing()) {
                    selectOptions.setPicker(areaStringList);
                    selectOptions.show();
                }
                break;
        }
    }
}
