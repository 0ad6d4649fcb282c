/*
 * A comment-entry DialogFragment that collects text and hands it to an ICommentDialogListener. It
 * closes itself when a touch is released above the scroll view, or when a layout pass of the host
 * window finds the keyboard hidden or the dialog not showing. Before each such close it tells the
 * listener, with one label when a draft remains and another when the field is empty. Sending needs
 * non-empty text and a non-empty value from MyApplication.getC; otherwise it shows a hint or opens
 * the login screen. The listener must be set before showing, since both paths call it without a
 * null check.
 */
package com.galladex.smarterlayer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.utils.ToastUtils;
import com.galladex.smarterlayer.utils.Utils;

public class CommentDialog extends DialogFragment {

    @BindView(R.id.et_input_comment)
    public EditText mEtInputComment;
    @BindView(R.id.tv_comment_send)
    TextView mTvCommentSend;
    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    View mCommentView;
    Unbinder unbinder;
    View rootView;
    ICommentDialogListener mCommentListener;
    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * True from the end of show until onDismiss; the layout listener closes the dialog whenever it
     * is false.
     */
    boolean isShow;

    /**
     * The last text accepted by the emoji check, restored when new input is rejected.
     */
    String afterText = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCommentView = inflater.inflate(R.layout.pop_comment, container, false);
        unbinder = ButterKnife.bind(this, mCommentView);
        // Every touch on the root hides the keyboard and is consumed; only a release whose y lies
        // above the scroll view's top closes the dialog, e.g. with top 600 a release at y 200
        // closes it and one at y 700 does not.
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtInputComment.getWindowToken(), 0);
                int top = mScrollView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                    selfDismiss();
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
                // On rejected input the last accepted text is put back; start is where the edit
                // began, so it lies within that text and the cursor returns there.
                if (Utils.isEmoji(s.toString())){
                    Toast.makeText(getContext(),"不支持输入表情",Toast.LENGTH_SHORT).show();
                    // setText fires this watcher again, and that nested pass records the restored
                    // text in afterText.
                    mEtInputComment.setText(afterText);
                    mEtInputComment.setSelection(start);
                }
                afterText = mEtInputComment.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called on every layout of the activity's decor view, including the one caused by the
        // keyboard closing.
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.d("112233",isSoftShowing()+"");
                        if (!isShow || !isSoftShowing()) {
                            selfDismiss();
                        }
                    }
                };
        // Registered on the activity's window, which outlives this view, so onDestroyView must
        // remove it.
        getActivity().getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(mLayoutListener);
        return mCommentView;
    }


    /**
     * Tells the listener whether a non-blank draft remains, then dismisses; a null listener throws
     * here.
     */
    private void selfDismiss() {
        if (mEtInputComment != null && !TextUtils.isEmpty(mEtInputComment.getText().toString().trim())) {
            mCommentListener.dialogDismiss("草稿待发送");
        } else {
            mCommentListener.dialogDismiss("说点什么吧");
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
        getActivity().getWindow().getDecorView().getViewTreeObserver()
                .removeGlobalOnLayoutListener(mLayoutListener);
        unbinder.unbind();
    }

    @OnClick(R.id.tv_comment_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_send:
                String comment = mEtInputComment.getText().toString().trim();
                // Blank or whitespace-only input shows a hint and sends nothing.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.show(getContext(), "请输入评论内容");
                    return;
                }
                MyApplication myApplication = new MyApplication();
                String c = myApplication.getC();
                // An empty value from getC opens the login screen and drops this send; the typed
                // text stays in the field.
                if (TextUtils.isEmpty(c)) {
                    startActivity(new Intent(getContext(), LoginUI.class));
                    return;
                }
                // The field is not cleared here; clearText does that.
                mCommentListener.sendComment(comment);
                break;
        }
    }

    public void setDecorView(View rootView) {
        this.rootView = rootView;
    }

    public void setCommentDialogListener(ICommentDialogListener commentListener) {
        this.mCommentListener = commentListener;
    }

    /**
     * Only valid between onCreateView and onDestroyView, since unbind nulls the field.
     */
    public void clearText() {
        this.mEtInputComment.setText("");
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        isShow = true;
    }

    public interface ICommentDialogListener {
        void dialogDismiss(String type);

        void sendComment(String comment);
    }

    // The soft keyboard counts as shown when the visible frame ends more than 100dp above the
    // decor view's bottom, so a navigation bar's gap alone does not count
    private boolean isSoftShowing() {
        boolean isSoft = false;
        // Any exception, such as no attached activity, leaves the result false, which makes the
        // layout listener close the dialog.
        try {
            int screenHeight = getActivity().getWindow().getDecorView().getHeight();
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Example: a decor height of 1920 with a visible bottom at 1100 gives 820, which
            // counts as shown; a 48dp navigation bar does not.
            int heightDifference = screenHeight - rect.bottom;

            if (heightDifference > Utils.dip2px(getActivity(), 100))
                isSoft = true;
        } catch (Exception e) {
        }
        return isSoft;
    }


}
