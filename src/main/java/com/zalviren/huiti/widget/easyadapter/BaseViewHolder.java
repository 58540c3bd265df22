package com.zalviren.huiti.widget.easyadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a RecyclerArrayAdapter. Subclasses fill their views in setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    RecyclerArrayAdapter<?> ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called with this row's item each time the row is bound; subclasses show it.
     */
    public void setData(M data) {
    }

    /**
     * @return the index of this row's item in the adapter's data, header rows not counted
     */
    public int getDataPosition() {
        int position = getAdapterPosition();
        // ownerAdapter is set on bind, and before that the raw position is returned; NO_POSITION
        // (-1) passes through, and header rows give negatives.
        return ownerAdapter == null || position == RecyclerView.NO_POSITION
                ? position : position - ownerAdapter.getHeaderCount();
    }
}
