/*
 * Supplies the cells of one emoji picker page: a run of entries from EmojiFactory.codePoints
 * followed by one delete cell, each drawn as a newly built ImageView. getItem returns the code
 * string that EmojiPageAdapter passes to its click listener.
 */
package com.zalviren.huiti.module.chat.ui.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalviren.huiti.R;

/**
 * Emoji 列表的适配器
 * 
 */
public class EmojiAdapter extends BaseAdapter {
	
	/**
	 * Grid cells for one picker page: count emoji starting at codePoints[startIndex], then one
	 * delete cell.
	 */
	Context mContext;
	private int startIndex;
	private int count;
	public EmojiAdapter(Context context, int startIndex, int count){
		mContext = context;
		this.startIndex=startIndex;
		this.count=count;
	}
	
	@Override
	public int getCount() {
		// The extra cell is the delete button, which is always last.
		return count+1;
	}

	@Override
	public Object getItem(int position) {
		// With startIndex 27 and count 27, position 0 gives codePoints[27] and position 27 gives
		// DELETE_CODE. On the last page, positions past the end of codePoints give null and render
		// as empty cells.
		int index=startIndex+position;
		String code=null;
		if(index == (this.startIndex+this.count)){
			code=EmojiPageAdapter.DELETE_CODE;
		}else if(index<EmojiFactory.codePoints.length&&index<(this.startIndex+this.count)){
			code=EmojiFactory.codePoints[index];
		}
		return code;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		String code = (String) getItem(position);
		try {
			if (EmojiPageAdapter.DELETE_CODE.equals(code)) { // 删除图标
				imageView.setImageResource(R.mipmap.emoji_delete);
			} else  if(code!=null){ //显示Emoji
				Drawable drawable=EmojiFactory.getDrawable(mContext, code);
				imageView.setImageDrawable(drawable);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		
		return imageView;
	}
	
}
