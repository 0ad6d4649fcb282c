package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;

/**
 * Static picture grid of the monitoring record screen: one picture per record tab.
 */
public class ImageAdapter<T> extends BaseListAdapter<T> {

	@Override
	public int getCount() {
		// Always four cells, one for each tab list below the grid, whatever the list holds.
		return 4;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context, T t, int position) {
		return new ViewHolder(context, getViewId(t, position));
	}

	@Override
	protected int getViewId(T t, int position) {
		return R.layout.item_anti_image;
	}

	private class ViewHolder extends BaseViewHolder<T> {

		@ViewInject(R.id.iv_anti_image)
		private ImageView iv_anti_image;

		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.ic_launcher);
		}

		@Override
		protected void prepareData() {
			iv_anti_image.setImageResource(R.mipmap.icon);
		}

	}

}
