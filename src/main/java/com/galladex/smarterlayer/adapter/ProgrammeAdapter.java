/*
 * Lists plan entries, each showing a batch and an age, through the list adapter base class.
 * loadView builds a ViewHolder on the plan_item layout, and prepareData fills its two text views
 * from the row's bean.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.PlanBean;

public class ProgrammeAdapter<T extends PlanBean> extends BaseListAdapter<T> {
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
		return R.layout.plan_item;
	}

	private class ViewHolder extends BaseViewHolder<T> {
		@ViewInject(R.id.tv_plan_batch)
		private TextView tv_plan_batch;
		@ViewInject(R.id.tv_plan_age)
		private TextView tv_plan_age;

		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.ic_launcher);
		}

		@Override
		protected void prepareData() {
			tv_plan_batch.setText(bean.getBatch());

			// The age follows a fixed label, so age 30 shows as "-日龄30".
			tv_plan_age.setText("-日龄" + bean.getAge());
		}

	}
}
