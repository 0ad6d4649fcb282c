/*
 * Lists staff entries, each row showing an avatar, name and phone from a ManageBean. The base
 * adapter builds rows through loadView using the layout from getViewId, and the holder's
 * prepareData fills the widgets from the row's bean. Every row uses the same layout.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.ManageBean;
import com.galladex.smarterlayer.views.CircleImageView;

public class StaffManageAdapter<T extends ManageBean> extends BaseListAdapter<T> {

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context, T t, int position) {
		return new ViewHolder(context, getViewId(t, position));
	}

	@Override
	protected int getViewId(T t, int position) {
		return R.layout.staff_manage_item;
	}

	private class ViewHolder extends BaseViewHolder<T> {

		/**
		 * These fields are filled by the view-injection library from the ids in the annotations.
		 */
		@ViewInject(R.id.iv_manage_icon)
		private CircleImageView iv_manage_icon;
		@ViewInject(R.id.tv_manage_name)
		private TextView tv_manage_name;
		@ViewInject(R.id.tv_manage_phone)
		private TextView tv_manage_phone;

		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.icon);
		}

		@Override
		protected void prepareData() {
			// The base holder's bitmapUtils loads the bean's head image address into the round
			// icon.
			bitmapUtils.display(iv_manage_icon, bean.getHeadImg());
			tv_manage_name.setText(bean.getUserName());
			tv_manage_phone.setText(bean.getPhone());
		}

	}

}
