/*
 * Shows a list of image addresses. One image cell is inflated per entry, and the entry's address
 * is loaded into it through the shared image helper.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

/**
 * The pictures of a post, one full-width row per image address.
 */
public class ImageRecyclerAdapter extends RecyclerArrayAdapter<String> {
    private LayoutInflater inflater;

    public ImageRecyclerAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<String>(inflater.inflate(R.layout.train_item_image, parent, false)) {
            @Override
            public void setData(String data) {
                // The base setData runs first, then the address is loaded. The cell must be an
                // ImageView for the cast to succeed.
                super.setData(data);
                GlideHelper.INSTANCE.loadImage((ImageView) itemView, data);
            }
        };
    }
}
