package com.galladex.smarterlayer.adapter;

import android.content.Context;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.galladex.smarterlayer.R;

/**
 * Rows of the online reservation form. ReservationUI gives it no list, so it shows none.
 */
public class ReservationAdapter<T> extends BaseListAdapter<T> {

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
		return new BaseViewHolder<T>(context, getViewId(bean, position)) {
			@Override
			protected void prepareData() {
			}
		};
	}

	@Override
	protected int getViewId(T bean, int position) {
		return R.layout.reservation_record_item;
	}
}
