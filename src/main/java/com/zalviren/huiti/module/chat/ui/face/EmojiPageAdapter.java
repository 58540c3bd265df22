/*
 * Builds the emoji picker as a ViewPager of GridView pages, each backed by an EmojiAdapter over
 * one slice of EmojiFactory.codePoints plus a delete cell. All pages are created up front in
 * initPages; the pager only attaches and detaches them. Cell taps come back through onItemClick,
 * which passes the cell's string on to the EmojiClickListener.
 */
package com.zalviren.huiti.module.chat.ui.face;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class EmojiPageAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

	/**
	 * 表情分页
	 */
	private List<GridView> pages = new ArrayList<GridView>();
	
	/**
	 * 表情行间距
	 */
	private int verticalSpacing = 16;

	/**
	 * EmojiAdapter returns this for the last cell of every page. It is not hex, so a listener must
	 * handle it before calling codePointToString.
	 */
	public static final String DELETE_CODE = "delete_back";
	
	private EmojiClickListener emojiClickListener;
	
	private Context mContext;
	
	/** 表情行数 */
	private final int row = 4;
	
	/** 表情列数 */
	private final int column = 7;
	
	
	
	public int getRow() {
		return row;
	}

	/**
	 * Emoji点击监听器
	 * 
	 */
	public static interface EmojiClickListener {

		public abstract void onEmojiClick(String emojiText);
	}
	
	/**
	 * Emoji分页构造方法
	 * 
	 * @param context
	 *            上下文环境
	 * @param emojiClickListener
	 *            表情点击事件
	 */
	public EmojiPageAdapter(Context context, EmojiClickListener emojiClickListener) {
		mContext = context;
		this.emojiClickListener = emojiClickListener;
		// Field initializers have already run, so the pages are built with the default spacing of
		// 16.
		initPages();
	}
	
	public void setVerticalSpacing(int verticalSpacing) {

		// A value equal to the current one does nothing; otherwise every existing page is updated,
		// because pages are built only once.
		if (this.verticalSpacing != verticalSpacing) {
			this.verticalSpacing = verticalSpacing;

			for (GridView gridView : pages) {
				gridView.setVerticalSpacing(this.verticalSpacing);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 初始化分页
	 */
	public void initPages() {
		// 4 rows by 7 columns gives 28 cells; one is kept for delete, leaving 27 emoji per page.
		// For example, 60 code points give ceil(60/27.0) = 3 pages.
		int itemCount = row*column - 1;
		int pageCount = (int) Math.ceil(EmojiFactory.codePoints.length / (float) itemCount);
		pages.clear();
		for (int i = 0; i < pageCount; i++) {
			try {
				// 创建分页中的GridView
				GridView gridView = new GridView(mContext);
				gridView.setGravity(Gravity.CENTER);
				// 设置为7列
				gridView.setNumColumns(column);
				gridView.setHorizontalSpacing(10);
				gridView.setVerticalSpacing(verticalSpacing);
				gridView.setSelector(android.R.color.transparent);
				// 创建表情适配器，填充数据
				EmojiAdapter adapter = new EmojiAdapter(mContext, i * itemCount, itemCount);
				gridView.setAdapter(adapter);
				
				// 表情的点击事件
				gridView.setOnItemClickListener(this);
				pages.add(gridView);
			} catch (OutOfMemoryError e) {
				System.gc();
			}catch(Exception e){
			}
			
			
		}
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the GridView itself as the key, so an identity check is enough.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (emojiClickListener != null) {
			// The value may be an emoji code, DELETE_CODE, or null for an empty cell on the last
			// page.
			emojiClickListener.onEmojiClick((String) parent.getAdapter().getItem(position));
		}
		
	}

	public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
		this.emojiClickListener = emojiClickListener;
	}

}
