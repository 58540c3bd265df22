/*
 * Collects a cover image, a title, a description and a subscription choice, then creates a live
 * room and opens LivePushActivity for it. onActivityResult fills imagePath from the picker, the
 * radio group's listener fills is_subscribe, and startLivePush reads both. startLivePush checks
 * its inputs, uploads the cover, and only after the upload succeeds posts the creation request
 * with the returned image string. Each of the three final callbacks hides the progress shown
 * before the upload.
 */
package com.zalviren.huiti.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.helper.ImageHelper;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishLiveActivity extends BaseActivity {
  @BindView(R.id.cover_iv) ImageView coverIv;
  @BindView(R.id.add_cover_rlt) RelativeLayout addCoverRlt;
  @BindView(R.id.desc_et) EditText descEt;
  @BindView(R.id.rb1) RadioButton rb1;
  @BindView(R.id.rb2) RadioButton rb2;
  @BindView(R.id.radioGroup) RadioGroup radioGroup;
  @BindView(R.id.start_tv) TextView startTv;
  @BindView(R.id.title_et) EditText titleEt;
  @BindView(R.id.back_iv) ImageView backIv;

  /**
   * Compressed local path of the chosen cover; set only in onActivityResult, so it stays null
   * until the picker returns a result.
   */
  private String imagePath;
  /**
   * -1 means no option chosen yet; the listener sets 1 for rb1 and 0 for any other checked id.
   */
  private int is_subscribe = -1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish_live);
    ButterKnife.bind(this);

    // The lambda's radioGroup parameter shadows the field of the same name.
    radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
      if (checkedId == R.id.rb1) {
        is_subscribe = 1;
      } else {
        is_subscribe = 0;
      }
    });
  }

  @OnClick({ R.id.add_cover_rlt, R.id.back_iv, R.id.start_tv }) public void onViewClicked(
      View view) {
    // Only the three ids listed in @OnClick reach this switch.
    switch (view.getId()) {
      case R.id.add_cover_rlt:
        ImageHelper.showImageChoose(this);
        break;
      case R.id.back_iv:
        finish();
        break;
      case R.id.start_tv:
        startLivePush();
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker leaves imagePath and the shown cover as they were.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // image picker result
        case PictureConfig.CHOOSE_REQUEST:
          List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          // Only the first selected item is used, and its compressed path, not its original path.
          imagePath = selectList.get(0).getCompressPath();
          GlideHelper.INSTANCE.loadImageWithoutCache(coverIv, "file:///" + imagePath);
          break;
      }
    }
  }

  private void startLivePush() {
    String title = titleEt.getText().toString();
    // Checks run in order and the first failure shows a toast and returns before any progress is
    // shown.
    if (TextUtils.isEmpty(title)) {
      showToast("请输入直播标题");
      return;
    }
    String desc = descEt.getText().toString();
    if (TextUtils.isEmpty(desc)) {
      showToast("请输入直播介绍");
      return;
    }
    if (is_subscribe == -1) {
      showToast("请选择是否需要订阅");
      return;
    }
    showProgress();
    // The creation request is sent from inside the upload's success callback, so an upload failure
    // stops here with a dialog.
    ImageHelper.upLoadImage(imagePath, new ImageHelper.OnUpLoadImageCallBack() {
      @Override public void onSuccess(String images) {
        Map<String, String> params = new HashMap<>();
        params.put("live_name", title);
        params.put("live_content", desc);
        params.put("live_img", images);
        // Sent as text, for example 1 becomes "1".
        params.put("is_subscribe", is_subscribe + "");
        NetworkManager.INSTANCE.post("api/index.php?ac=live&ob=add", params,
            new NetworkManager.OnRequestCallBack() {
              @Override public void onOk(String response) {
                hideProgress();
                String id = GsonUtils.getStringFromJsonData(response, "id");
                String url = GsonUtils.getStringFromJsonData(response, "url");
                // This screen is not finished here, so going back from the live screen returns to
                // the filled form.
                LivePushActivity.startActivity(mContext, id, url);
              }

              @Override public void onError(String errorMessage) {
                hideProgress();
                showHintDialog(errorMessage);
              }
            });
      }

      @Override public void onFail(String error) {
        hideProgress();
        showHintDialog(error);
      }
    });
  }
}
