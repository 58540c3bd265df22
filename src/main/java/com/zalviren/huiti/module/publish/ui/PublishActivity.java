/*
 * Screen for composing a post: a title, content, category and price row, and a four-column grid of
 * up to nine images. Tapping the grid's add tile opens a bottom menu that starts either the album
 * multi-select or the camera. Before the picker opens, the choice is stored in `type`. Both
 * pickers report back under the same request code, so onActivityResult reads `type` to decide
 * whether the returned images replace the list or are appended to it. `localMediaList` holds the
 * images on screen and is handed to the adapter on every result. initView creates the adapter, so
 * it must run before any picker result is handled.
 */
package com.zalviren.huiti.module.publish.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.PhotoPickerHelper;
import com.zalviren.huiti.module.publish.adapter.GridImageAdapter;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends AppBaseActivity {
    /**
     * String tags compared in the switch in onActivityResult; only their equality matters, not
     * their text.
     */
    private static final String TYPE_PHOTO = "type_photo";
    private static final String TYPE_TAKE_PHOTO = "type_take_photo";
    @BindView(R.id.publish_title_edt)
    EditText titleEdt;
    @BindView(R.id.publish_content_edt)
    EditText contentEdt;
    @BindView(R.id.publish_category_result_tv)
    TextView categoryResultTv;
    @BindView(R.id.publish_price_result_tv)
    TextView priceResultTv;
    @BindView(R.id.publish_photo_recycler)
    RecyclerView recycler;
    private GridImageAdapter adapter;
    /**
     * Upper bound handed to the grid adapter through setSelectMax in initView.
     */
    private static final int maxSelectNum = 9;
    /**
     * Images currently shown in the grid: swapped for the returned list after an album pick,
     * appended to after a camera shot.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    private int finishCount;
    private String resultPath;
    private List<String> categoryStringList = new ArrayList<>();
    private OptionsPickerView pvCategory;
    /**
     * Starts as the album tag, so a result that arrives before any menu choice is treated as an
     * album replacement.
     */
    private String type = TYPE_PHOTO;
    private String content;
    /**
     * Given to the grid adapter in initView and run when its add tile is tapped; each menu item
     * records its source in `type` for onActivityResult.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        DialogUtils.showBottomMenuDialog(PublishActivity.this, "请选择方式", "从手机相册选择", "拍照", new DialogUtils.BottomMenuDialogImpl() {
            @Override
            public void onMenu1() {
                PhotoPickerHelper.openPhotoMultipleSelect(PublishActivity.this);
                type = TYPE_PHOTO;
            }

            @Override
            public void onMenu2() {
                // Opens the camera for images with compression on; the result comes back under
                // CHOOSE_REQUEST, the same code as the album, which is why `type` is needed to
                // tell the two apart.
                PictureSelector.create(PublishActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .compressMode(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                type = TYPE_TAKE_PHOTO;
            }
        });
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initView() {

        // Four columns, scrolling vertically and not reversed.
        recycler.setLayoutManager(new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false));

        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter receives the nine-image cap here and is then attached to the grid.
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
    }

    @OnClick({R.id.publish_publish_btn, R.id.publish_category_ll, R.id.publish_price_ll})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.publish_publish_btn:
                break;
            case R.id.publish_category_ll:
                break;
            case R.id.publish_price_ll:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick falls through, leaving the grid and list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // An album pick gives the new list; a camera shot is added to the images
                    // picked earlier.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);

                    switch (type) {
                        case TYPE_PHOTO:
                            // The returned list object itself becomes the backing list, so a later
                            // camera shot appends into it; for example, three album images plus
                            // one photo give four.
                            localMediaList = result;
                            adapter.setList(localMediaList);
                            // The whole grid is redrawn because the backing list may have been
                            // replaced outright.
                            adapter.notifyDataSetChanged();
                            break;
                        case TYPE_TAKE_PHOTO:
                            // Appends to the current list, for example two images already shown
                            // plus one new photo gives three.
                            localMediaList.addAll(result);
                            adapter.setList(localMediaList);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    break;
            }
        }
    }

}
