/*
 * Binds a list of ModifyBean transfer records to rows of the modify_item layout, one row per
 * record, on top of BaseListAdapter. loadView builds a ViewHolder for the layout that getViewId
 * names, and the holder's @ViewInject fields carry the ids of the row's text views. prepareData
 * then writes labelled text from the row's bean, pairing each outgoing value read from
 * getBuildingChicken() with the matching incoming value read from the bean itself.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.ModifyBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ModifyAdapter<T extends ModifyBean> extends BaseListAdapter<T> {

	@Override
	public int getCount() {
		// A null list counts as empty, so the list widget shows no rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	protected int getViewId(T bean, int position) {
		// Every row uses the same layout, whatever its bean or position.
		return R.layout.modify_item;
	}
	@Override
	protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
		return new ViewHolder(context, getViewId(bean, position));
	}
	private class ViewHolder extends BaseViewHolder<T> {
		@ViewInject(R.id.tv_modify_time)
		private  TextView tv_modify_time;
		@ViewInject(R.id.tv_modify_farm)
		private  TextView tv_modify_farm;
		@ViewInject(R.id.tv_modify_type)
		private  TextView tv_modify_type;
		@ViewInject(R.id.tv_modify_buildout)
		private  TextView tv_modify_buildout;
		@ViewInject(R.id.tv_modify_buildin)
		private  TextView  tv_modify_buildin;
		@ViewInject(R.id.tv_modify_ageout)
		private  TextView tv_modify_ageout;
		@ViewInject(R.id.tv_modify_agein)
		private TextView tv_modify_agein;
		@ViewInject(R.id.tv_modify_batchout)
		private TextView tv_modify_batchout;
		@ViewInject(R.id.tv_modify_nuberout)
		private TextView tv_modify_nuberout;
		@ViewInject(R.id.tv_modify_batchin)
		private TextView tv_modify_batchin;



		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.ic_launcher);
		}
		@Override
		protected void prepareData() {
			Date date = new Date();
			SimpleDateFormat	df = new SimpleDateFormat("yyyy-MM-dd");
			tv_modify_time.setText("转栋日期："+bean.getNowDateStr());
			tv_modify_farm.setText("养殖场："+bean.getFarmName());
			tv_modify_buildout.setText("转出栋号："+bean.getBuildingChicken().getBuildingName());
			tv_modify_buildin.setText("转入栋号："+bean.getBuildingName());
			tv_modify_type.setText("品种："+ bean.getChickName() );
			tv_modify_ageout.setText("转出日龄："+bean.getBuildingChicken().getAge());
			tv_modify_agein.setText("转入日龄："+bean.getAge());
			tv_modify_batchout.setText("转出单号："+bean.getBuildingChicken().getBatch());
			tv_modify_nuberout.setText("转出数量："+bean.getNumber());
			tv_modify_batchin.setText("转入单号："+bean.getBatch());
		}


	}
}
