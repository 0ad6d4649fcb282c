/*
 * Action popup with call, add-to-list and cancel options. Cancel closes the popup, and every click
 * is forwarded to the listener set by setOnClickListener.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

public class PopCallPhone extends CommentPopUtils implements View.OnClickListener {
	private TextView tv_call;
	private TextView tv_add_list;
	private TextView tv_pop_cannel;

	public PopCallPhone(View v, Context context, int layout) {
		super(v, context, layout);
	}

	@Override
	public void initLayout(View contentView, Context context) {
		tv_call = (TextView) contentView.findViewById(R.id.tv_call);
		tv_add_list = (TextView) contentView.findViewById(R.id.tv_add_list);
		tv_pop_cannel = (TextView) contentView.findViewById(R.id.tv_pop_cannel);
		tv_call.setOnClickListener(this);
		tv_pop_cannel.setOnClickListener(this);
		tv_add_list.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before forwarding, so the caller's listener sees cancel after the popup
		// has closed. Call and add-to-list leave it open.
		switch (v.getId()) {
		case R.id.tv_pop_cannel:
			dismiss();
			break;
		default:
			break;
		}
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}

}
