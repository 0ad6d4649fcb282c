/*
 * Shows a fixed column of eight tab rows, each labelled with its position number and striped with
 * alternating backgrounds. The row count ignores the list held by the base adapter, and the holder
 * reads only its position.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;

public class TabAdapter<T> extends BaseListAdapter<T>{

	@Override
	public int getCount() {
		// Always eight rows, positions 0 to 7, whatever data is set.
		return 8;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context, T t, int position) {
		return new ViewHolder(context, getViewId(t, position));
	}

	@Override
	protected int getViewId(T t, int position) {
		return R.layout.tab_item;
	}
	
	private class ViewHolder extends BaseViewHolder<T> {

		@ViewInject(R.id.tv_tab_item)
		private TextView tv_tab_item;

		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.ic_launcher);
		}

		@Override
		protected void prepareData() {
			// Even positions are white and odd ones light grey, so rows 0, 2, 4 and 6 are white
			// and rows 1, 3, 5 and 7 are grey.
			if(position % 2 == 0){
				tv_tab_item.setBackgroundColor(Color.WHITE);
			}else{
				tv_tab_item.setBackgroundColor(Color.parseColor("#f5f5f5"));
			}
			tv_tab_item.setText(String.valueOf(position));
		}

	}

}
