/*
 * Shows each EnterBean record as a row of the enter_item layout, with labelled fields and a delete
 * icon. getView reuses recycled views through the ViewHolder kept in the view's tag, and
 * fillDataToView writes the record's text. A click listener set on the delete icon at each bind
 * passes the row's position to the DelEnterChickenRecordOnClick registered through setDelOnClick.
 * The adapter never removes a record itself.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.EnterBean;

import java.util.List;

public class MyEnterAdapter extends BaseAdapter{
	private final Context context;
	/**
	 * Kept by reference, not copied, so changes the caller makes to it are seen at the next
	 * getCount or getView.
	 */
	private final List<EnterBean> list;
	
	
	public MyEnterAdapter(Context context, List<EnterBean> list) {
		this.context = context;
		this.list = list;
		
		
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for a new row view; a recycled one brings its
		// holder back from the tag.
		if (convertView==null) {
			holder= new ViewHolder();
			convertView=View.inflate(context, R.layout.enter_item, null);
			holder.tv_enter_time=(TextView) convertView.findViewById(R.id.tv_enter_time);
			holder.tv_enter_farm=(TextView) convertView.findViewById(R.id.tv_enter_farm);
			holder.tv_enter_type=(TextView) convertView.findViewById(R.id.tv_enter_type);
			holder.tv_enter_build=(TextView) convertView.findViewById(R.id.tv_enter_build);
			holder.tv_enter_nuber=(TextView) convertView.findViewById(R.id.tv_enter_nuber);
			holder.tv_enter_age=(TextView) convertView.findViewById(R.id.tv_enter_age);
			holder.tv_enter_batch=(TextView) convertView.findViewById(R.id.tv_enter_batch);
			holder.iv_del=(ImageView) convertView.findViewById(R.id.iv_del);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		fillDataToView(holder, position);
		// The listener is replaced at every bind, because a recycled view would otherwise report
		// the position of the row it showed earlier.
		holder.iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback registered, a tap on the icon does nothing.
				if(delEnterChickenRecordOnClick != null){
					delEnterChickenRecordOnClick.OnClic(position);
				}
			}
		});
		return convertView;
	}
	
	private  void fillDataToView(ViewHolder holder, int position) {
		// Each text is a fixed label plus a field of the record. For example, a number of 500 and
		// an age of 1 give "进鸡数量：500只" and "进鸡日龄：1日".
		holder.tv_enter_time.setText("进鸡日期："+list.get(position).getNowDateStr());
		holder.tv_enter_farm.setText("养殖场："+list.get(position).getFarmName());
		holder.tv_enter_build.setText("栋号："+list.get(position).getBuildingName());
		holder.tv_enter_type.setText("品种："+list.get(position).getChickName());
		holder.tv_enter_nuber.setText("进鸡数量："+list.get(position).getNumber()+"只");
		holder.tv_enter_age.setText("进鸡日龄："+list.get(position).getAge()+"日");
		holder.tv_enter_batch.setText("进鸡单号："+list.get(position).getBatch());
	}
	
	class ViewHolder{
		TextView tv_enter_time;//进鸡日期
		TextView tv_enter_farm;//养殖场
		TextView tv_enter_type;//品种
		TextView tv_enter_build;//进鸡栋号
		TextView tv_enter_nuber;//进鸡数量
		TextView tv_enter_age;//进鸡日龄
		TextView tv_enter_batch;//进鸡单号
		ImageView iv_del;//删除记录
	}

	// 删除记录的点击回调
	public interface DelEnterChickenRecordOnClick
	{
		void OnClic(int position);
	}

	/**
	 * The public field and setDelOnClick reach the same callback. Null means taps are ignored.
	 */
	public DelEnterChickenRecordOnClick delEnterChickenRecordOnClick;

	public DelEnterChickenRecordOnClick getDelOnClic() {
		return delEnterChickenRecordOnClick;
	}

	public void setDelOnClick(DelEnterChickenRecordOnClick delEnterChickenRecordOnClick) {
		this.delEnterChickenRecordOnClick = delEnterChickenRecordOnClick;
	}

}
