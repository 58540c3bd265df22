/*
 * Shows system messages as rows in a list. The constructor keeps a LayoutInflater built from the
 * context, and OnCreateViewHolder inflates one row per holder. Each holder looks up its text views
 * once, when it is created. setData then writes each bound bean's note and formatted dateline into
 * those views, so a recycled row just gets its text overwritten.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.SystemMessageItemBean;
import com.zalviren.huiti.utils.dateformat.DateUtil;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class SystemMessageItemAdapter extends RecyclerArrayAdapter<SystemMessageItemBean> {
/**
 * Created once in the constructor and reused for every row inflated.
 */
private  LayoutInflater inflater;
	private Context context;

	public SystemMessageItemAdapter(Context context) {
		super(context);
		this.context = context;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing false leaves attaching the row to the list, while parent still supplies the
		// row's layout params.
		return new ViewHolder(inflater.inflate(R.layout.item_system_message, parent, false));
	}

	private class ViewHolder extends BaseViewHolder<SystemMessageItemBean> {

		private  TextView  tvMessageTitle;
		private  TextView  tvMessageContent;
		private  TextView  tvMessageTime;

		public ViewHolder(View itemView) {
			super(itemView);
			tvMessageTitle = itemView.findViewById(R.id.item_system_message_title);
			tvMessageContent = itemView.findViewById(R.id.item_system_message_content);
			tvMessageTime = itemView.findViewById(R.id.item_system_message_time_tv);
		}

		/**
		 * The time line uses Long.parseLong, which throws on a null or non-numeric dateline; a
		 * value of "90" becomes 90000 before formatting.
		 */
		@Override
		public void setData(final SystemMessageItemBean data) {
			super.setData(data);

			tvMessageTitle.setText(data.getNote());
			// dateline is in seconds; DateUtil expects milliseconds
			tvMessageTime.setText(DateUtil.postTime(Long.parseLong(data.getDateline())*1000));
		}
	}
}
