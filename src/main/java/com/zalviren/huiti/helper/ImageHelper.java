package com.zalviren.huiti.helper;

import android.app.Activity;

import com.zalviren.huiti.net.Apis;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ValidateUtils;

import java.io.File;

/**
 * Choosing one image (result with request code 188) and uploading it to the image server, which
 * answers with the image's address.
 */
public class ImageHelper {

    public interface OnUpLoadImageCallBack {
        void onSuccess(String imageUrl);

        void onFail(String error);
    }

    public static void showImageChoose(Activity activity) {
        PhotoPickerHelper.openPhotoSingleSelect(activity);
    }

    /**
     * Uploads the file at path as "mypic"; with no path or no file it fails at once.
     */
    public static void upLoadImage(String path, OnUpLoadImageCallBack callBack) {
        // Checked before the request, so a missing path or a directory fails with no network call.
        if (!ValidateUtils.isValidate(path) || !new File(path).isFile()) {
            callBack.onFail("请选择图片");
            return;
        }
        NetworkManager.INSTANCE.upLoadFile(Apis.uploadImage, "mypic", new File(path), new NetworkManager.OnUpLoadCallBack() {
            @Override
            public void onOk(String data) {
                // The reply counts as a success only with a "src" that ValidateUtils accepts;
                // otherwise the upload is reported failed.
                String src = GsonUtils.getStringFromJSON(data, "src");
                if (ValidateUtils.isValidate(src)) {
                    callBack.onSuccess(src);
                } else {
                    callBack.onFail("图片上传失败");
                }
            }

            @Override
            public void onError(int code, String error) {
                // The server's own error text is passed on when there is one.
                callBack.onFail(ValidateUtils.isValidate(error) ? error : "图片上传失败");
            }

            @Override
            public void upProgress(int progress) {
            }
        });
    }
}
