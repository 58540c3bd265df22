/*
 * Collects feedback text, a phone number and up to nine picked photos, uploads every photo, then
 * submits the feedback with the uploaded image paths. A submit click checks the text, shows
 * progress, and either starts the uploads or submits right away. Each successful upload raises
 * finishCount and adds its returned path to a shared builder; when the count equals the number of
 * photos, the comma-joined paths go into resultPath and startFeedback sends the form. Progress is
 * hidden on any failure and when the feedback request returns.
 */
package com.zalviren.huiti.module.mine.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.PhotoPickerHelper;
import com.zalviren.huiti.module.publish.adapter.GridImageAdapter;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @class describe 意见反馈
 */
public class FeedBackActivity extends AppBaseActivity {

    /**
     * 图片最大选择张数
     */
    private static final int maxSelectNum = 9;
    @BindView(R.id.feed_back_phone)
    EditText phoneEdt;
    @BindView(R.id.feed_back_content)
    EditText contentEdt;
    @BindView(R.id.feedback_photo_recycler)
    RecyclerView recycler;
    @BindView(R.id.feed_back_submit)
    TextView tvSubmit;

    /**
     * Read at click time and kept here because startFeedback may run later, after the uploads
     * finish.
     */
    private String content;

    /**
     * Replaced by the picker result; when it is empty, submit skips uploading.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Comma-joined upload paths; stays null when no photos were picked, so the images parameter is
     * left out.
     */
    private String resultPath;
    /**
     * Successful uploads in the current submission, reset at the start of each startUploadImage.
     */
    private int finishCount;
    /**
     * The add-picture tile opens the multi-select picker, whose result returns through
     * onActivityResult with CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> PhotoPickerHelper.openPhotoMultipleSelect(FeedBackActivity.this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        // Four photo tiles per row.
        recycler.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果
                case PictureConfig.CHOOSE_REQUEST:
                    // The new result replaces the whole selection instead of adding to it.
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(localMediaList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Starts one upload request per photo at once, each sending the photo's compressed file under
     * the field mypic.
     */
    private void startUploadImage(List<LocalMedia> localMediaList) {
        finishCount = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < localMediaList.size(); i++) {
            LocalMedia localMedia = localMediaList.get(i);
            ArrayList<File> files = new ArrayList<>();
            File file = new File(localMedia.getCompressPath());
            files.add(file);
            PostRequest<String> stringPostRequest = OkGo.
                    <String>post("https://files.example/home/image_upload.php")
                    .addFileParams("mypic", files);
            stringPostRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String responseStr = response.body();
                    if (GsonUtils.getIntFromJSON(responseStr, "code") == 200) {
                        finishCount++;
                        String imgPath = GsonUtils.getStringFromJSON(responseStr, "data", "src");
                        // The last success appends its path without a comma; with three photos the
                        // builder holds "a,b," after two successes and "a,b,c" after the third.
                        // The trailing comma is trimmed only when that last path is empty.
                        if (finishCount == localMediaList.size()) {
                            sb.append(imgPath);
                            resultPath = sb.toString();
                            if (resultPath.endsWith(",")) {
                                resultPath = resultPath.substring(0, resultPath.length() - 1);
                            }
                            startFeedback();
                        } else {
                            sb.append(imgPath).append(",");
                        }
                    } else {
                        hideProgress();
                        ToastUtil.showToast(FeedBackActivity.this, GsonUtils.getStringFromJSON(responseStr, "data"));
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    hideProgress();
                    ToastUtil.showToast(FeedBackActivity.this, "图片上传失败，请检查网络e:" + response.getException().toString() + ",response:" + response.toString());
                }
            });
        }
    }

    /**
     * Sends content, the trimmed phone and any image paths; code 200 shows a success toast and
     * closes the screen, otherwise the server's message is shown and the user stays to retry.
     */
    private void startFeedback() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("phone", phoneEdt.getText().toString().trim());
        if (!TextUtils.isEmpty(resultPath)) {
            params.put("images", resultPath);
        }
        NetworkManager.INSTANCE.post("api/index.php?ac=feedback&ob=index", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String responseStr) {
                hideProgress();
                if (GsonUtils.getIntFromJSON(responseStr, "code") == 200) {
                    ToastUtil.showToast(FeedBackActivity.this, "反馈提交成功");
                    finish();
                } else {
                    ToastUtil.showToast(FeedBackActivity.this, GsonUtils.getStringFromJSON(responseStr, "data"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(FeedBackActivity.this, errorMessage);
            }
        });
    }

    @OnClick({R.id.feed_back_submit})
    @Override
    public void onClick(View v) {
        // The base activity's click handling runs first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feed_back_submit:
                // Trimmed, so text made only of spaces counts as empty.
                content = contentEdt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "请输入反馈内容");
                    return;
                }
                showProgress("反馈中...");
                // With photos, submission waits until every upload has succeeded.
                if (localMediaList.size() > 0) {
                    startUploadImage(localMediaList);
                } else {
                    startFeedback();
                }
                break;
        }
    }
}
