/*
 * Single-button message popup. setContent fills the message, and clicks on the message, the
 * confirm button or the backdrop all go to the listener set by setOnClickListener.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

public class MsgPopUtils extends CommentPopUtils implements View.OnClickListener {
	private TextView tv_pop_content;

	public MsgPopUtils(View v, Context context, int layout) {
		super(v, context, layout);
	}

	@Override
	public void initLayout(View contentView, Context context) {
		tv_pop_content = (TextView) contentView.findViewById(R.id.tv_pop_content);
		TextView tv_pop_confirm = (TextView) contentView.findViewById(R.id.tv_pop_confirm);
		View rl_pop = contentView.findViewById(R.id.rl_pop_msg);
		tv_pop_confirm.setOnClickListener(this);
		tv_pop_content.setOnClickListener(this);
		rl_pop.setOnClickListener(this);
	}

	public void setContent(String content) {
		tv_pop_content.setText(content);
	}

	@Override
	public void onClick(View v) {
		// Nothing here dismisses, so the caller's listener must call dismiss, including for
		// backdrop clicks.
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}

}
