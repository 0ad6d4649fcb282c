/*
 * Confirmation popup with a message, a cancel and a confirm button inside a clickable backdrop;
 * setContent fills the message.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

public class DeleteStaffPopUtils extends CommentPopUtils implements View.OnClickListener {
	private TextView tv_pop_content;

	public DeleteStaffPopUtils(View v, Context context, int layout) {
		super(v, context, layout);
	}

	@Override
	public void initLayout(View contentView, Context context) {
		tv_pop_content = (TextView) contentView.findViewById(R.id.tv_pop_content);
		TextView tv_pop_cancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);
		TextView tv_pop_confirm = (TextView) contentView.findViewById(R.id.tv_pop_confirm);
		View rl_pop = contentView.findViewById(R.id.rl_pop);
		tv_pop_cancle.setOnClickListener(this);
		tv_pop_confirm.setOnClickListener(this);
		tv_pop_content.setOnClickListener(this);
		rl_pop.setOnClickListener(this);
	}

	public void setContent(String content) {
		tv_pop_content.setText(content);
	}

	@Override
	public void onClick(View v) {
		// Only the backdrop closes the popup itself. Every click, backdrop included, is then
		// forwarded, so cancel and confirm stay open until the caller dismisses.
		switch (v.getId()) {
		case R.id.rl_pop:
			dismiss();
			break;
		}
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}

}
