/*
 * Share-and-collect popup built from the pop_share layout. initLayout routes clicks from the
 * share, cancel and backdrop views to this class's onClick. onClick dismisses the popup, then
 * forwards listed ids to the listener set through setOnClickListener; a backdrop click only
 * dismisses.
 */
package com.galladex.news.topicmodule.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;

/**
 * 分享及收藏
 */

public class PopShare extends PopBase implements View.OnClickListener {

    private TextView mTextView;


    public PopShare(View v, Context context) {
        super(v, context);
    }

    @Override
    public View initLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        // Kept in a field so setInvisible can hide it later; the constructor has already run
        // initLayout by then.
        mTextView = (TextView) view.findViewById(R.id.tv_pop_collect);
        TextView tv_pop_share_weichat = (TextView) view.findViewById(R.id.tv_pop_share_weichat);
        TextView tv_pop_share_qq = (TextView) view.findViewById(R.id.tv_pop_share_quan);
        View tv_pop_share_cancle = view.findViewById(R.id.tv_pop_share_cancle);
        View share_pop = view.findViewById(R.id.share_pop);
        share_pop.setOnClickListener(this);
        tv_pop_share_weichat.setOnClickListener(this);
        tv_pop_share_qq.setOnClickListener(this);
        tv_pop_share_cancle.setOnClickListener(this);
        return view;
    }

    /**
     * INVISIBLE keeps the item's space in the layout, unlike GONE.
     */
    public void setInvisible() {
        mTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The popup is dismissed before the outer listener runs, so that listener sees it already
        // closed and can tell the clicked item by view.getId().
        if (id == R.id.tv_pop_share_weichat
                || id == R.id.tv_pop_share_quan
                || id == R.id.tv_pop_share_qq
                || id == R.id.tv_pop_share_qzon
                || id == R.id.tv_pop_share_sina
                || id == R.id.tv_pop_collect
                || id == R.id.tv_pop_share_cancle) {
            dismiss();
            if (onClickListener!=null) {
                onClickListener.onClick(view);
            }
        } else if (id == R.id.share_pop) {
            dismiss();
        }

    }
}
