/*
 * Shows a fixed list of five reservation rows from reservation_record_item whatever data is set. A
 * tap on each row's 再次预约 text is forwarded, with that row's position, to a listener set through
 * setOnTwoClick.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;

public class ReservationRecordAdapter<T> extends BaseListAdapter<T>{

	private OnTwoClick onTwoClick;

	@Override
	public int getCount() {
		// Always five rows, regardless of the list contents.
		return 5;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
		return new ViewHolder(context, getViewId(bean, position));
	}

	@Override
	protected int getViewId(T bean, int position) {
		return R.layout.reservation_record_item;
	}

	private class ViewHolder extends BaseViewHolder<T> {
		@ViewInject(R.id.tv_reservertion_record_zaici)
		private TextView tv_reservertion_record_zaici;//再次预约



		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.ic_launcher);
		}

		@Override
		protected void prepareData() {

			// The listener field is read when the tap happens, not when the row is bound. A
			// listener set after binding still receives taps, and with none set a tap does
			// nothing.
			tv_reservertion_record_zaici.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onTwoClick != null) {
						onTwoClick.onClick(v, position);
					}
				}
			});

		}

	}

	public void setOnTwoClick(OnTwoClick onTwoClick) {
		this.onTwoClick = onTwoClick;
	}

	/**
	 * Receives the tapped view and the position of its row.
	 */
	public interface OnTwoClick {
		void onClick(View view, int position);
	}
}
