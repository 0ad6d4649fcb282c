/*
 * Popup whose only wired view is the container ll_updata_pop; tapping it closes the popup and then
 * reports the click to the caller's listener.
 */
package com.galladex.smarterlayer.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galladex.smarterlayer.R;

public class PopUpdata extends CommentPopUtils implements View.OnClickListener {
    private LinearLayout ll_updata_pop;

	public PopUpdata(View v, Context context, int layout) {
		super(v, context, layout);
	}

	@Override
    public void initLayout(View contentView, Context context) {
        ll_updata_pop = (LinearLayout) contentView.findViewById(R.id.ll_updata_pop);
        ll_updata_pop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener receives the container view, so callers compare against R.id.ll_updata_pop.
        switch (v.getId()) {
            case R.id.ll_updata_pop:
                dismiss();
                break;
        }
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

}
