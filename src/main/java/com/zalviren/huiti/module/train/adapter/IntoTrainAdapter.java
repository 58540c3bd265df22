/*
 * Cart list: each row shows an entry's image, name, price, quantity, spec and selection mark.
 * Minus and plus post a new quantity to the server, and the row's text and bean are updated only
 * when the request succeeds. Minus on a quantity of one asks to delete the entry instead. A
 * confirmed delete posts a GoodDeleteEvent rather than removing the row here. Every quantity or
 * selection change recomputes the total over all rows and reports it to the listener. The context
 * must be a BaseActivity, since the progress calls cast it.
 */
package com.zalviren.huiti.module.train.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.module.train.bean.IntoTrainItemBean;
import com.zalviren.huiti.module.train.event.GoodDeleteEvent;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IntoTrainAdapter extends RecyclerArrayAdapter<IntoTrainItemBean.CartListEntity> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May stay null; updateSumPrice only reports when it is set.
     */
    private OnSelectClickListener listener;

    public IntoTrainAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_into_train, parent, false));
    }

    public void setOnSelectClickListener(OnSelectClickListener listener){
        this.listener = listener;
    }

    private class ViewHolder extends BaseViewHolder<IntoTrainItemBean.CartListEntity> {
        private ImageView ivSelect, ivCover;
        private TextView tvGoodName, tvGoodPrice, tvDesc, tvMinus, tvGoodNumber, tvPlus;

        public ViewHolder(View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.item_into_train_select_iv);
            ivCover = itemView.findViewById(R.id.item_into_train_cover_iv);
            tvGoodName = itemView.findViewById(R.id.item_into_train_good_name_tv);
            tvGoodPrice = itemView.findViewById(R.id.item_into_train_good_price_tv);
            tvMinus = itemView.findViewById(R.id.item_into_train_minus_tv);
            tvGoodNumber = itemView.findViewById(R.id.item_into_train_num_tv);
            tvPlus = itemView.findViewById(R.id.item_into_train_plus_tv);
            tvDesc = itemView.findViewById(R.id.item_into_train_good_desc_tv);
        }

        @Override
        public void setData(IntoTrainItemBean.CartListEntity data) {
            super.setData(data);

            GlideHelper.INSTANCE.loadImage(ivCover, data.getImage());
            tvGoodName.setText(data.getName());
            tvGoodPrice.setText(data.getPro_price());
            // pro_num is kept as a string in the bean and parsed again on each click.
            tvGoodNumber.setText(data.getPro_num());
            // Prefixes the spec text with a spec label.
            tvDesc.setText("规格：" + data.getSku_data());

            // INVISIBLE keeps the price's space in the layout, so an empty price leaves a blank
            // slot rather than shifting the row.
            if (TextUtils.isEmpty(data.getPro_price())){
                tvGoodPrice.setVisibility(View.INVISIBLE);
            }else {
                tvGoodPrice.setVisibility(View.VISIBLE);
            }

            // The mark is set from the bean on every bind, because the row may be reused for
            // another entry.
            if (data.isSelect()) {
                ivSelect.setImageResource(R.mipmap.good_select_selected);
            } else {
                ivSelect.setImageResource(R.mipmap.good_select_normal);
            }

            tvMinus.setOnClickListener(view -> {
                // The quantity is read from the bean at click time, so a count saved by an earlier
                // successful request is used, not the count at bind.
                int goodNumber = Integer.parseInt(data.getPro_num());
                // Decrementing at one would reach zero, so a delete is offered instead; for
                // example "1" opens the dialog, while "3" posts a quantity of 2.
                if (goodNumber <= 1) {
                    DialogUtils.showStyleDialog(context, "确定要删除该商品？", "确定", "取消",
                            true, true, new DialogUtils.StyleUnifiedDialogImpl() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    ((BaseActivity) context).showProgress("操作中...");
                                    // The dialog stays open while the request runs; startDelete
                                    // dismisses it on success, and on failure it remains open with
                                    // a toast.
                                    startDelete(data, dialog);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    goodNumber--;
                    ((BaseActivity)context).showProgress("操作中...");
                    modifyGoodNum(data, tvGoodNumber, goodNumber);
                }

            });

            tvPlus.setOnClickListener(view -> {
                int goodNumber = Integer.parseInt(data.getPro_num());
                // For example a stored "2" posts a quantity of 3; the row changes only after the
                // server answers.
                goodNumber ++;
                ((BaseActivity)context).showProgress("操作中...");
                modifyGoodNum(data, tvGoodNumber, goodNumber);
            });

            // Selection is local only: it flips the bean flag and the mark, then recomputes the
            // total with no request.
            ivSelect.setOnClickListener(view -> {
                if (!data.isSelect()){
                    data.setSelect(true);
                    ivSelect.setImageResource(R.mipmap.good_select_selected);
                    updateSumPrice();
                }else {
                    data.setSelect(false);
                    ivSelect.setImageResource(R.mipmap.good_select_normal);
                    updateSumPrice();
                }
            });
        }

        /**
         * Posts the entry's id under "ids". On success it hides the progress, posts a
         * GoodDeleteEvent for subscribers to react to, and dismisses the dialog.
         */
        private void startDelete(IntoTrainItemBean.CartListEntity data, Dialog dialog) {
            HashMap<String, String> params = new HashMap<>();

            params.put("ids", data.getPigcms_id());
            NetworkManager.INSTANCE.postNew("webapp.php?c=mycart&a=delete", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    ((BaseActivity) context).hideProgress();
                    EventBus.getDefault().post(new GoodDeleteEvent());
                    dialog.dismiss();
                }

                @Override
                public void onError(String errorMessage) {
                    ((BaseActivity) context).hideProgress();
                    ToastUtil.showToast(context, errorMessage);
                }
            });
        }

        /**
         * Sends the entry id, sku id, product id and the new count. Only on success are the text
         * and the bean updated, so a failed request leaves the shown quantity unchanged and just
         * shows the error.
         */
        private void modifyGoodNum(IntoTrainItemBean.CartListEntity data, TextView tvGoodNumber, int goodNumber) {
            HashMap<String, String> params = new HashMap<>();

            params.put("id", data.getPigcms_id());
            params.put("sku_id", data.getSku_id());
            params.put("pro_id", data.getProduct_id());
            // Concatenating with "" turns the count into its decimal string, for example 4 into
            // "4".
            params.put("num", "" + goodNumber);
            NetworkManager.INSTANCE.postNew("webapp.php?c=mycart&a=quantity", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    ((BaseActivity) context).hideProgress();
                    tvGoodNumber.setText("" + goodNumber);
                    data.setPro_num("" + goodNumber);

                    // Run after the bean holds the new count, so the total uses it.
                    updateSumPrice();
                }

                @Override
                public void onError(String errorMessage) {
                    ((BaseActivity) context).hideProgress();
                    ToastUtil.showToast(context, errorMessage);
                }
            });
        }

        /**
         * Sums price times quantity over the selected rows and sets isSelectAll false as soon as
         * any row is unselected. For example, a selected row at 2.50 with quantity 2 and an
         * unselected row give a total of 5.0 and false. An empty list gives 0 and true.
         */
        private void updateSumPrice(){
            double sumPrice = 0;
            boolean isSelectAll = true;
            for (int i = 0; i < getAllData().size(); i++){
                IntoTrainItemBean.CartListEntity data = getAllData().get(i);

                if (data.isSelect()){
                    // Only selected rows are parsed; an empty price, shown hidden, counts as 0.
                    sumPrice += (TextUtils.isEmpty(data.getPro_price()) ? 0 : Double.parseDouble(data.getPro_price())) * Integer.parseInt(data.getPro_num());
                }else {
                    isSelectAll = false;
                }
            }

            if (listener != null){
                listener.onSelectClick(sumPrice, isSelectAll);
            }
        }
    }

    /**
     * Receives the recomputed total and whether every row is selected, after each quantity or
     * selection change.
     */
    public interface OnSelectClickListener {
        /**
         *
         * @param sumPrice 总价格
         */
        void onSelectClick(double sumPrice, boolean isSelectAll);
    }
}
