/*
 * Shows a fixed two-row list of images from rated_ours_item whatever data is set. Only the last
 * row is given a gray add image.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;

public class RatedOursAdapter<T> extends BaseListAdapter<T> {
	@Override
	public int getCount() {
		// The count is fixed at 2 and ignores the list, so row positions are only 0 and 1.
		return 2;
	}
	@Override
	protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
		return new ViewHolder(context, getViewId(bean, position));
	}
	@Override
	protected int getViewId(T bean, int position) {
		return R.layout.rated_ours_item;
	}

	private class ViewHolder extends BaseViewHolder<T> {
		@ViewInject(R.id.iv_rated_our_item)
		private ImageView iv_rated_our_item;
		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.ic_launcher);
		}

		@Override
		protected void prepareData() {
			// With the count at 2, only row 1 gets the add image, and row 0 keeps the image from
			// its layout.
			if (position == getCount() -1){
				this.iv_rated_our_item.setImageResource(R.drawable.add_gray);
			}
		}

	}
}
