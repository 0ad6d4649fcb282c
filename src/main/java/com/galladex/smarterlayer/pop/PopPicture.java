/*
 * Picture-source popup offering camera, photo and cancel. Cancel closes the popup, and each of the
 * three clicks is passed on to the caller's listener.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

public class PopPicture extends CommentPopUtils implements View.OnClickListener {
	private TextView tv_camera;
	private TextView tv_photo;
	private TextView tv_pop_cannel;

	public PopPicture(View v, Context context, int layout) {
		super(v, context, layout);
	}

	@Override
	public void initLayout(View contentView, Context context) {
		tv_camera = (TextView) contentView.findViewById(R.id.tv_pop_camera);
		tv_photo = (TextView) contentView.findViewById(R.id.tv_pop_photo);
		tv_pop_cannel = (TextView) contentView.findViewById(R.id.tv_pop_cannel);
		tv_camera.setOnClickListener(this);
		tv_pop_cannel.setOnClickListener(this);
		tv_photo.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Camera and photo clicks leave the popup shown; the caller's listener decides whether to
		// dismiss before acting on them.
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
