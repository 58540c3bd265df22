/*
 * Keeps headers and items in two lists and maps adapter positions onto them: positions below the
 * header count are headers, and the rest index the items once that count is subtracted. Each
 * change method notifies the rows it touched at these shifted positions. Header rows get view
 * types counting down from HEADER_TYPE so that each header has its own type, and item rows get
 * type 0.
 */
package com.zalviren.huiti.widget.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with header rows above them. Item clicks report
 * the item's index in the data, header rows not counted.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * A header row: onCreateView builds its view for a new holder, and onBindView fills it each
     * time the row is bound.
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * View types of header rows: HEADER_TYPE - index, below any type a subclass uses.
     */
    private static final int HEADER_TYPE = -1000;

    private final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private final Context mContext;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    /**
     * Subclasses build item rows here; the capital O sets it apart from the RecyclerView method
     * below, which calls it.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void addHeader(ItemView view) {
        headers.add(view);
        // A new header follows the existing headers, so its adapter position is the old header
        // count.
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void add(T object) {
        mObjects.add(object);
        // Items come after all headers: with 2 headers, adding a fourth item notifies position 2 +
        // 4 - 1 = 5.
        notifyItemInserted(headers.size() + mObjects.size() - 1);
    }

    public void addAll(List<T> collection) {
        if (collection != null && !collection.isEmpty()) {
            // Taken before addAll, so it points at the first new row.
            int start = headers.size() + mObjects.size();
            mObjects.addAll(collection);
            notifyItemRangeInserted(start, collection.size());
        }
    }

    public void remove(T object) {
        // indexOf compares with equals, so only the first matching item is removed.
        int index = mObjects.indexOf(object);
        if (index >= 0) {
            mObjects.remove(index);
            notifyItemRemoved(headers.size() + index);
        }
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header 0 gets -1000 and header 2 gets -1002; every item row gets 0.
        return position < headers.size() ? HEADER_TYPE - position : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses that mapping; any type outside the header range goes to the subclass.
        if (viewType <= HEADER_TYPE && HEADER_TYPE - viewType < headers.size()) {
            return new BaseViewHolder(headers.get(HEADER_TYPE - viewType).onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, so the index follows later inserts and removals; the >= 0 test
            // skips NO_POSITION, and header rows never get this listener.
            int position = holder.getDataPosition();
            if (mItemClickListener != null && position >= 0) {
                mItemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Set on every bind so that getDataPosition can subtract the header count.
        holder.ownerAdapter = this;
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
        } else {
            holder.setData(mObjects.get(position - headers.size()));
        }
    }
}
