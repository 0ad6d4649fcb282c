/*
 * Lists second-level labels, each with a checkbox, and tracks which rows are checked by position.
 * setData installs the labels and resets every flag to false. setCheckedData supplies label texts
 * that should start checked. getView binds the text, restores the checkbox from mCBFlag, then
 * applies the preselection, while the checkbox listener keeps mCBFlag and the row background in
 * step.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SubAdapter extends BaseAdapter {

	private ArrayList<String> two_lable;

	LayoutInflater layoutInflater;

	private ArrayList<String> checkedList;

	/**
	 * Positions whose preselection against checkedList has already run; cleared whenever either
	 * list is replaced.
	 */
	private Set<Integer> preselectDone = new HashSet<Integer>();

	public static class ViewHolderLable {
		public LinearLayout ll_root;
		public TextView textView;
		public CheckBox cb_lable;
	}

	private ArrayList<String> showNumberList;

	Context context;
	String[][] cities;
	public int foodpoition;

	private int selectedPosition = -1;

	public void setPosition(int position) {
		this.foodpoition = position;
	}

	/**
	 * Checked state per row position, keyed from 0; public so callers can read the selection.
	 */
	public Map<Integer, Boolean> mCBFlag = null;

	public SubAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCBFlag = new HashMap<Integer, Boolean>();
	}

	/**
	 * Must be called before rows are drawn, since getView unboxes the flag for its position and
	 * init is what creates a flag for every index.
	 */
	public void setData(ArrayList<String> secondLableList) {
		this.two_lable = secondLableList;
		notifyDataSetChanged();
		init();
	}

	/**
	 * With three labels, the map becomes {0=false, 1=false, 2=false}.
	 */
	void init() {
		preselectDone.clear();
		for (int i = 0; i < two_lable.size(); i++) {
			mCBFlag.put(i, false);
		}
	}

	public int getCount() {
		return two_lable == null ? 0 : two_lable.size();
	}

	public Object getItem(int position) {
		return two_lable == null ? null : two_lable.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolderLable holder = null;
		final int location = position;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.sublist_item, null);
			holder = new ViewHolderLable();
			holder.textView = (TextView) convertView
					.findViewById(R.id.textview1);
			holder.cb_lable = (CheckBox) convertView
					.findViewById(R.id.cb_lable);
			holder.ll_root = (LinearLayout) convertView
					.findViewById(R.id.ll_root);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderLable) convertView.getTag();
		}
		holder.textView.setText(two_lable.get(position).toString());
		holder.textView.setTextColor(Color.BLACK);
		final ViewHolderLable finalViewHolder = holder;
		// The listener is replaced before setChecked below, so on a recycled row the change is
		// written to this position's flag rather than to the position the view showed before.
		holder.cb_lable
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {

						if (isChecked) {
							mCBFlag.put(location, true);
							// The pressed colour marks a checked row; white marks an unchecked
							// one.
							finalViewHolder.ll_root.setBackgroundColor(
									context.getResources()
											.getColor(R.color.lable_press));// 选中之后颜色

						} else {
							mCBFlag.put(location, false);
							finalViewHolder.ll_root.setBackgroundColor(context
									.getResources().getColor(R.color.white));// 不选中之后的颜色
						}
					}
				});

		// Setting the stored state also fires the listener above, which repaints the background to
		// match.
		holder.cb_lable.setChecked(mCBFlag.get(position));

		// Labels whose text equals an entry in checkedList are forced checked, which also sets
		// their flag. This happens once per position for each data or checked list, so a later
		// deselection is kept when the row is redrawn.
		if (checkedList != null && preselectDone.add(position)) {
			String title = two_lable.get(position);
			Log.e("dfdfdf", title);
			Log.e("dfdfdf", "======================================getview数据");

			for (String s : checkedList) {
				Log.e("dfdfdf", title);
				Log.e("dfdfdf", "======================================循环比较的数据");
				// On a match, setChecked goes through the listener, so the flag for this position
				// becomes true as well.
				if (title.equals(s)) {
					holder.cb_lable.setChecked(true);
				}
			}
		}

		return convertView;
	}

	private SubAdapter.CheckBoxOnClick checkBoxOnClick;

	public void setImageOnClick(SubAdapter.CheckBoxOnClick checkBoxOnClick) {
		this.checkBoxOnClick = checkBoxOnClick;
	}

	public SubAdapter.CheckBoxOnClick getCheckBoxChick() {
		return this.checkBoxOnClick;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public interface CheckBoxOnClick {
		public void Checked(CompoundButton buttonView, boolean isChecked);

		public void NoChecked(CompoundButton buttonView, boolean isChecked);
	}

	/**
	 * Does not redraw the list; the new preselection is applied as rows are next drawn.
	 */
	public void setCheckedData(ArrayList<String> checkedList) {
		this.checkedList = checkedList;
		preselectDone.clear();
	}
}
