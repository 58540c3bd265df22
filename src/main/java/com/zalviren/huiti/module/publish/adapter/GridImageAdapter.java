/*
 * Shows picked media in a grid. While the count is below selectMax, one extra add cell trails the
 * pictures. getItemCount and onBindViewHolder agree that this cell sits at position list.size().
 * Only the add cell gets a click listener, and it calls the listener given to the constructor.
 * setList and setSelectMax only replace fields and do not notify the view of the change.
 */
package com.zalviren.huiti.module.publish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zalviren.huiti.R;
import com.zalviren.huiti.utils.glide.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures chosen so far, followed by an add cell while fewer than selectMax are
 * chosen; tapping the add cell asks the screen to pick pictures.
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private onAddPicClickListener listener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give four cells, the last being the add cell. Nine
        // pictures give nine cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.train_item_grid_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cell's layout root is cast straight to an ImageView. The cast throws if that root
        // is some other view.
        ImageView image = (ImageView) holder.itemView;
        if (position == list.size()) {
            image.setImageResource(R.mipmap.train_add_pic_icon);
            image.setOnClickListener(v -> listener.onAddPicClick());
        } else {
            LocalMedia media = list.get(position);
            // Prefers the compressed file's path when there is one and falls back to the original
            // path otherwise.
            GlideHelper.INSTANCE.loadImage(image, media.getCompressPath() != null ? media.getCompressPath() : media.getPath());
            // A recycled cell may earlier have been the add cell, so its old listener is cleared
            // here.
            image.setOnClickListener(null);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
