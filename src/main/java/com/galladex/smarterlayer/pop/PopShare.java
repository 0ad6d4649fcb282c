/*
 * Share popup built on PopBase that inflates its own share layout and binds click handling with
 * ButterKnife. Each share option, collect or cancel closes the popup and then reports the click,
 * while the backdrop only closes it.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;

public class PopShare extends PopBase implements View.OnClickListener {
	@OnClick({ R.id.tv_pop_share_weichat, R.id.tv_pop_share_quan, R.id.tv_pop_share_qq, R.id.tv_pop_share_qzon,
			R.id.tv_pop_share_sina, R.id.tv_pop_collect, R.id.tv_pop_share_cancle, R.id.share_pop })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_pop:
			dismiss();
			break;
		case R.id.tv_pop_share_weichat:
		case R.id.tv_pop_share_quan:
		case R.id.tv_pop_share_qq:
		case R.id.tv_pop_share_qzon:
		case R.id.tv_pop_share_sina:
		case R.id.tv_pop_collect:
		case R.id.tv_pop_share_cancle:
			dismiss();
			if (onClickListener != null) {
				onClickListener.onClick(v);
			}
			break;
		}

	}

	public PopShare(View v, Context context) {
		super(v, context);
	}

	private TextView mTextView;

	@Override
	public View initLayout(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
		// Binding here connects the @OnClick ids to onClick. It runs inside PopBase's constructor,
		// so mTextView must keep having no initializer, or it would be reset after this
		// assignment.
		ButterKnife.bind(this, view);
		mTextView = (TextView) view.findViewById(R.id.tv_pop_collect);
		return view;
	}

	public void setInvisible() {
		mTextView.setVisibility(View.INVISIBLE);
	}
}
