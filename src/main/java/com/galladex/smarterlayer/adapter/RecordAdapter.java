/*
 * Lists records, each row showing a farm name, its content, one of two status labels and a
 * creation date. Rows are built from record_item through the list adapter base class. prepareData
 * fills a row from its bean, toggles the status labels by status code, and formats the stored
 * timestamp as a date.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.RecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordAdapter<T extends RecordBean> extends BaseListAdapter<T> {


	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
		return new ViewHolder(context, getViewId(bean, position));
	}

	@Override
	protected int getViewId(T bean, int position) {
		return R.layout.record_item;
	}

	private class ViewHolder extends BaseViewHolder<T> {
		@ViewInject(R.id.tv_record_farmName)
		private TextView tv_record_farmName;

		@ViewInject(R.id.tv_record_content)
		private TextView tv_record_content;

		@ViewInject(R.id.tv_record_time)
		private TextView tv_record_time;

		@ViewInject(R.id.tv_record_whf)
		private TextView tv_record_whf;
		
		@ViewInject(R.id.tv_record_yhf)
		private TextView tv_record_yhf;

		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.ic_launcher);
		}

		@Override
		protected void prepareData() {
			tv_record_farmName.setText(bean.getFarmName());
			tv_record_content.setText(bean.getContent());

			// Status "0" shows the whf label and hides yhf, and "1" does the reverse. Any other
			// value, including null, changes neither label.
			if("0".equals(bean.getStatus())){
				tv_record_whf.setVisibility(View.VISIBLE);
				tv_record_yhf.setVisibility(View.GONE);
			}
			if("1".equals(bean.getStatus())){
				tv_record_whf.setVisibility(View.GONE);
				tv_record_yhf.setVisibility(View.VISIBLE);
			}

			Date date = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// createTime must be a decimal count of milliseconds since the epoch, formatted in the
			// device's default time zone. A null or non-numeric value makes parseLong throw
			// NumberFormatException.
			tv_record_time.setText(simpleDateFormat.format(new Date(Long.parseLong(bean.getCreateTime()))));
		}

	}
}
