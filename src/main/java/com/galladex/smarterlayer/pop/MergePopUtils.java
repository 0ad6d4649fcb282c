/*
 * Popup with a chicken text view, an age input and confirm and cancel buttons. Callers read or
 * replace the two widgets through the accessors and set the text through setContent.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

public class MergePopUtils extends CommentPopUtils implements View.OnClickListener {
	private TextView tv_merge_chicken;
	private EditText et_merge_age;

	public TextView getTv_merge_chicken() {
		return tv_merge_chicken;
	}

	/**
	 * Replaces only the field, not the view inside the popup's layout. After this call, setContent
	 * writes to the view passed in here.
	 */
	public void setTv_merge_chicken(TextView tv_merge_chicken) {
		this.tv_merge_chicken = tv_merge_chicken;
	}

	public EditText getEt_merge_age() {
		return et_merge_age;
	}

	public void setEt_merge_age(EditText et_merge_age) {
		this.et_merge_age = et_merge_age;
	}

	public MergePopUtils(View v, Context context, int layout) {
		super(v, context, layout);
	}

	@Override
	public void initLayout(View contentView, Context context) {
		tv_merge_chicken = (TextView) contentView.findViewById(R.id.tv_merge_chicken);
		et_merge_age = (EditText) contentView.findViewById(R.id.et_merge_age);
		TextView tv_pop_confirm = (TextView) contentView.findViewById(R.id.tv_pop_confirm);
		TextView tv_pop_cancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);
		View rl_pop = contentView.findViewById(R.id.rl_pop_merge);
		tv_pop_confirm.setOnClickListener(this);
		rl_pop.setOnClickListener(this);
		tv_pop_cancle.setOnClickListener(this);
		tv_merge_chicken.setOnClickListener(this);
	}

	public void setContent(String content) {
		tv_merge_chicken.setText(content);
	}

	@Override
	public void onClick(View v) {

		// No click dismisses the popup here. Every wired view, backdrop and cancel included, is
		// only forwarded, which leaves dismissal to the caller.
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}

}
