/*
 * Shows a comment input as a dialog fragment whose layout is bound by Butter Knife in onCreateView
 * and unbound in onDestroyView. Typing updates a remaining-character counter. The send view hands
 * trimmed, non-empty text to the registered ICommentDialogListener. A touch above the scroll view
 * closes the dialog and reports whether a draft remains. show and onDismiss keep isShow in step
 * with visibility, and dismiss restores immersive full-screen flags on the host activity. The
 * listener must be set before the user interacts, because both paths call it without a null check.
 */
package com.galladex.smarterlayer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.utils.ToastUtils;
import com.galladex.smarterlayer.utils.Utils;

public class LiveCommentDialog extends DialogFragment {

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.tv_input_count)
    TextView mTvInputCount;
    @BindView(R.id.et_input_comment)
    public EditText mEtInputComment;
    @BindView(R.id.tv_comment_send)
    TextView mTvCommentSend;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    View mCommentView;
    Unbinder unbinder;
    String afterText = "";
    ICommentDialogListener mCommentListener;
    /**
     * True from show until onDismiss; those two methods are its only writers.
     */
    boolean isShow;
    View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the fragment builds its dialog, which is why the theme is
        // applied here and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.CommentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCommentView =inflater.inflate(R.layout.pop_live_comment,container,false);
        unbinder = ButterKnife.bind(this, mCommentView);
        // The root consumes every touch by returning true and hides the keyboard on each event,
        // not only on release.
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtInputComment.getWindowToken(), 0); //强制隐藏键盘
                // Compares the touch y, measured in mRoot coordinates, with the scroll view's top
                // offset. For example, with sctop 600 a release at y 300 dismisses, while a
                // release at y 700 does not.
                int sctop = mScrollView.getTop();
                int y = (int) event.getY();
                // a tap released above the input area closes the dialog
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < sctop) {
                        selfDismiss();
                    }
                }
                return true;
            }
        });

        mEtInputComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters remain out of 20: five typed characters display 15.
                mTvInputCount.setText(20-(mEtInputComment.getText().toString().length())+"");
            }
        });
        return mCommentView;
    }

    /**
     * Picks the dismiss message from the trimmed draft. Text that is not blank reports the draft
     * message, and blank or whitespace-only text reports the input prompt. The dialog is then
     * closed.
     */
    private void selfDismiss() {
        if (mEtInputComment != null && !TextUtils.isEmpty(mEtInputComment.getText().toString().trim())) {
            mCommentListener.dialogDismiss("草稿待发送");
        } else {
            mCommentListener.dialogDismiss("请输入...");
        }

        dismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_comment_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_send:
                // Blank input shows a toast and keeps the dialog open. Otherwise the keyboard is
                // hidden and the text goes to the listener; the dialog stays open and the field is
                // not cleared here.
                String commentContent = mEtInputComment.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtils.show(getContext(), "请输入内容");
                    return;
                }
                Utils.hideInput(view);
                mCommentListener.sendComment(commentContent);
                break;
        }
    }

    public void setDecorView(View rootView){
        this.rootView = rootView;
    }
    public void setCommentDialogListener(ICommentDialogListener listener) {
        mCommentListener = listener;

    }

    /**
     * Lets the caller empty the field after a send, which also resets the counter to 20 through
     * the text watcher.
     */
    public void clearText() {
        mEtInputComment.setText("");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        isShow = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reapplies hidden-navigation and immersive-sticky full-screen flags on the activity's
        // decor view so the host is full screen again once the dialog closes. getActivity must
        // still be attached at this point.
        getActivity().getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * sendComment receives trimmed, non-empty text. dialogDismiss receives a status string chosen
     * in selfDismiss.
     */
    public interface ICommentDialogListener {

        void sendComment(String content);

        void dialogDismiss(String content);
    }

    /**
     * Treats the keyboard as shown when the visible frame ends above the decor view's bottom. For
     * example, decor height 1920 and rect.bottom 1100 differ, so it returns true. Any exception
     * yields false.
     */
    private boolean isSoftShowing() {
        try{
            //获取当屏幕内容的高度
            int screenHeight = getActivity().getWindow().getDecorView().getHeight();
            //获取View可见区域的bottom
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return (screenHeight - rect.bottom) != 0;
        }catch (Exception e){
            return false;
        }
    }


}
