/*
 * Turns a list of AllLableBean entries into label rows of the lableitem layout, each showing the
 * entry's title. Two pieces of outside state drive the look. selectedPosition, set by
 * setSelectedPosition, gives one row the pressed background and primary-coloured divider lines.
 * checkedPosition and checkedList, set by setTitlePosition and setCheckedData, put a count badge
 * on one row. The setters only store values, so rows change only when getView runs again.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.VeterBean.AllLableBean;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {

	Context context;
	/**
	 * Backs every row and is read by getCount, so it must be non-null.
	 */
	ArrayList<AllLableBean> foods;
	public static class ViewHolder
	{
		public TextView textView;
		public LinearLayout layout;
		public TextView tv_checked_lable;
		public View weight_line;
		public View v_line;
	}
	int[] images;
	LayoutInflater inflater;
	int last_item;
	public MyAdapter(Context context, ArrayList<AllLableBean> foods, int[] images) {
		this.context = context;
		this.foods = foods;
		this.images = images;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * -1 matches no row, because positions start at 0, so nothing is highlighted until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;// 选中的位置
	/**
	 * Defaults to 0, so if a non-null checkedList is set without setTitlePosition, the badge goes
	 * on the first row.
	 */
	private int checkedPosition;
	/**
	 * Only its size is shown, as the badge number. While it is null, every badge is hidden.
	 */
	private ArrayList<String> checkedList;

	@Override
	public int getCount() {
		return foods.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated once per recycled row and their lookups are cached in the tag, so
		// later binds skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lableitem, null);
			holder = new ViewHolder();

			holder.textView = (TextView) convertView.findViewById(R.id.textview);

			holder.layout = (LinearLayout) convertView.findViewById(R.id.colorlayout);
			holder.weight_line = convertView.findViewById(R.id.weight_line);
			holder.v_line = convertView.findViewById(R.id.v_line);
			holder.tv_checked_lable = (TextView) convertView.findViewById(R.id.tv_checked_lable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set every colour, because a recycled view may still carry the highlight of
		// a row it showed before.
		if (selectedPosition == position) {
			holder.textView.setTextColor(Color.BLUE);
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.lable_press));
			holder.weight_line.setBackgroundColor(context.getResources().getColor(R.color.primary));
			holder.v_line.setBackgroundColor(context.getResources().getColor(R.color.primary));

		} else {// 其他的背景色
			holder.textView.setTextColor(Color.WHITE);
				holder.layout.setBackgroundColor(Color.TRANSPARENT);
				holder.weight_line.setBackgroundColor(context.getResources().getColor(R.color.split_line));
				holder.v_line.setBackgroundColor(context.getResources().getColor(R.color.split_line));

		}

		holder.textView.setText(foods.get(position).getTitle());
		holder.textView.setTextColor(Color.BLACK);
		// Rows other than checkedPosition, and every row when there is no list, hide the
		// badge.
		if (checkedPosition != position || checkedList == null){
			holder.tv_checked_lable.setVisibility(View.GONE);
		}

		if (checkedPosition == position && checkedList != null) {
			// A list with zero entries keeps the badge hidden. With three entries the badge reads
			// "3".
			if (checkedList.size() == 0) {
				holder.tv_checked_lable.setVisibility(View.GONE);
			} else {
			holder.tv_checked_lable.setText(checkedList.size() + "");
				holder.tv_checked_lable.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Passing -1 clears the highlight.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * checkedList must be non-null, since its size is read right away. It is kept by reference, so
	 * later changes to that list show at the next bind.
	 */
	public void setCheckedData(ArrayList<String> checkedList){
		this.checkedList = checkedList;
		for (int i =0;i<checkedList.size();i++){
			Log.e("dededeede",checkedList.get(i).toString());
		}
	}

	/**
	 * Chooses the row that carries the badge.
	 */
	public void setTitlePosition(int checkedPosition) {

		this.checkedPosition=checkedPosition;
	}
}
