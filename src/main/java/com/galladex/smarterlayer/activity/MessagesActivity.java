/*
 * Shows one message list, picked by the integer "type" intent extra: init puts the matching
 * fragment into the frame container and sets the title. The top-right icon opens a popup with one
 * action. That action calls emptyReaded on the current fragment through getFragment, which casts
 * mFragment using the same type-to-class mapping as init. The back icon finishes the activity.
 * initPop runs first in init, so mPopupWindow exists before the icon can be tapped.
 */
package com.galladex.smarterlayer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.fragment.MessageCommentFm;
import com.galladex.smarterlayer.fragment.MessageDiagnoseFm;
import com.galladex.smarterlayer.fragment.MessageFragment;
import com.galladex.smarterlayer.fragment.MessageSystemFm;
import com.galladex.smarterlayer.ui.BaseUI;

public class MessagesActivity extends BaseUI {

    @BindView(R.id.fl_listmessage)
    FrameLayout mFrameLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.iv_veter_user)
    ImageView ivMore;
    /**
     * Built once in initPop and shown below the more icon each time it is tapped.
     */
    private PopupWindow mPopupWindow;
    /**
     * Set in init; stays null when type is not 1, 2, 3 or 5.
     */
    private Fragment mFragment;
    /**
     * Chooses both the fragment class in init and the cast in getFragment, so the two mappings
     * have to stay in step.
     */
    private int type;
    private LinearLayout llCleanRead;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initPop();
        ivMore.setImageResource(R.mipmap.more_set_white);
        ivMore.setVisibility(View.VISIBLE);
        // With the default 0, no branch matches, so nothing goes into the container and the title
        // keeps its layout text.
        type = getIntent().getIntExtra("type", 0);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (type == 1) {
            mTitle.setText("养殖预案");
            mFragment = MessageFragment.newInstance(1);
            fragmentTransaction.replace(R.id.fl_listmessage, mFragment);
        } else if (type == 2) {
            mTitle.setText("诊断消息");
            mFragment = MessageDiagnoseFm.newInstance(2);
            fragmentTransaction.replace(R.id.fl_listmessage, mFragment);
        }else if (type==3){
            mTitle.setText("评论消息");
            mFragment=MessageCommentFm.newInstance(3);
            fragmentTransaction.replace(R.id.fl_listmessage,mFragment);
        } else if (type == 5) {
            mTitle.setText("系统消息");
            // Type 5 passes 1 to newInstance, while the other branches pass their own type number.
            mFragment = MessageSystemFm.newInstance(1);
            fragmentTransaction.replace(R.id.fl_listmessage, mFragment);
        }
        // Runs even when no branch matched; the empty transaction then changes nothing.
        fragmentTransaction.commit();
    }

    private void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_more_layout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, together with the background set below, let a touch
        // outside the popup close it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        llCleanRead= (LinearLayout) view.findViewById(R.id.ll_pop_clan);
        llCleanRead.setOnClickListener(new View. OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Runs the fragment's emptyReaded first, then closes the popup.
                 getFragment();
                mPopupWindow.dismiss();
            }
        });

    }

    @OnClick({R.id.back, R.id.iv_veter_user})
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_veter_user:
                // Anchors the popup directly below the tapped icon.
                mPopupWindow.showAsDropDown(view);
                break;
        }
    }

    /**
     * Each cast relies on init having created that class for the same type; a mismatch would throw
     * ClassCastException. For any other type value, nothing runs.
     */
    private void getFragment() {
        if (type == 1) {
         ((MessageFragment) mFragment).emptyReaded();
        } else if (type == 2) {
         ((MessageDiagnoseFm) mFragment).emptyReaded();
        }else if (type==3){
          ((MessageCommentFm) mFragment).emptyReaded();
        } else if (type == 5) {
          ((MessageSystemFm) mFragment).emptyReaded();
        }
    }
}
