/*
 * Lists search results as article rows with an image, a title, a publish time and a view count,
 * using the adapter_information_item layout through the list adapter base class. prepareData loads
 * the image URL with Glide when there is one and otherwise shows a local placeholder image.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.SearchBean;

public class SearchAdapter<T extends SearchBean> extends BaseListAdapter<T> {

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return list != null ? list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
		return new ViewHolder(context, getViewId(bean, position));
	}

	@Override
	protected int getViewId(T bean, int position) {
		return R.layout.adapter_information_item;
	}

	private class ViewHolder extends BaseViewHolder<T> {
		@ViewInject(R.id.information_img)
		private ImageView informationImg;
		@ViewInject(R.id.information_title)
		private TextView informationTitle;
		@ViewInject(R.id.information_time)
		private TextView informationTime;
		@ViewInject(R.id.information_look_count)
		private TextView informationLookCount;


		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.ic_launcher);
		}

		@Override
		protected void prepareData() {
			informationTitle.setText(bean.getTitle());
			informationTime.setText(bean.getPublishTimeStr());
			// An empty or null image URL takes the else branch. That branch clears any Glide
			// request on this view before setting the placeholder, so an earlier load into the
			// same ImageView cannot overwrite it.
			if(!TextUtils.isEmpty( bean.getImg())) {
				Glide.with(context).
						load(bean.getImg()).into(informationImg);
			}else {
				Glide.with(context).clear(informationImg);
				informationImg.setImageResource(R.mipmap.danji);
			}
			// The view count follows the 阅读 label, so 12 views show as "阅读:12".
			informationLookCount.setText("阅读:"+bean.getViews());

		}

	}
}
