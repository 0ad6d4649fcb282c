/*
 * Asks the user to pick a nickname from server suggestions and saves the choice. initView, called
 * from onCreate, fetches random nicknames into a MultipleTextViewGroup. Tapping one highlights it
 * and remembers its text; the change link fetches a new set. The right button sends the choice
 * with the stored "c" value, then stores it locally and dismisses unless the server reports an
 * error. Requests run on the io scheduler and deliver on the main thread, and the setters work as
 * in RemindDialog.
 */
package com.galladex.news.topicmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.MUtils;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.beans.Data;
import com.galladex.news.topicmodule.beans.ZhdjArrayData;
import com.galladex.news.topicmodule.beans.ZhdjStringData;
import com.galladex.news.topicmodule.network.HttpRequest;
import com.galladex.news.topicmodule.util.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 要求设置昵称的dialog
 */

public class RemindNicknameDialog extends Dialog {
    private Context mContext;
    private TextView mTvDialogContent;
    private Button mBtnLeft;
    private Button mBtnRight;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;
    private String content;
    private String title;
    private boolean isSingle;
    private String leftStr;
    private String rightStr;
    private boolean isShowTitle;
    private TextView mTvDialogTitle;
    private TextView mTvChange;
    /**
     * Stays null until a suggestion is tapped; the right button checks it before sending anything.
     */
    private String mNickname;
    /**
     * Names currently shown; each fetch refills it, and the tap handler reuses it to redraw the
     * group.
     */
    private ArrayList<String> adviceData;
    private MultipleTextViewGroup mTextViewGroup;

    public RemindNicknameDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nickname_remind);
        initView();
        if (isSingle) {//单按钮隐藏取消键
            mBtnLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftStr)) {
            mBtnLeft.setText(leftStr);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvDialogTitle.setText(title);
        }
        // Unlike RemindDialog, empty content is allowed here and simply keeps the layout's text.
        if (!TextUtils.isEmpty(content)) {
            mTvDialogContent.setText(content);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            mBtnRight.setText(rightStr);
        }
        if (isShowTitle) { //显示标题
            mTvDialogTitle.setVisibility(View.VISIBLE);
        }

        mBtnRight.setOnClickListener(v -> {
            // TextUtils.isEmpty covers both null and "", so nothing is sent until a suggestion has
            // been tapped.
            if (TextUtils.isEmpty(mNickname)){
                Toast.makeText(mContext,"昵称不能为空",Toast.LENGTH_SHORT).show();
            }else {
                // The dialog stays open while the request runs; only a successful onNext dismisses
                // it.
                setsaveNickname(mNickname);
            }
        });
        // The left button closes the dialog without sending any request.
        mBtnLeft.setOnClickListener(v -> {
            dismiss();
            if (leftClickListener != null) {
                leftClickListener.onLeftClick();
            }
        });
    }

    private void initView() {
        // Created before requestNickname so the response always has a list to fill.
        adviceData = new ArrayList<>();
        mTvDialogContent = ((TextView) findViewById(R.id.tv_dialog_content));
        mBtnLeft = ((Button) findViewById(R.id.btn_left));
        mBtnRight = ((Button) findViewById(R.id.btn_right));
        mTvChange = ((TextView) findViewById(R.id.tv_change));
        mTvDialogTitle = ((TextView) findViewById(R.id.tv_dialog_title));
        mTextViewGroup = (MultipleTextViewGroup) findViewById(R.id.mtv_advice);
        requestNickname();
        mTextViewGroup.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                TextView mtv = (TextView) view;
                // Rebuilding every child resets all item styles, so only one item is highlighted
                // at a time. Example: tapping index 2 of 5 rebuilds five views, and the third gets
                // the round background and white text.
                mTextViewGroup.removeAllViews();
                mTextViewGroup.setTextViews(adviceData);
                TextView mtv2 = (TextView) mTextViewGroup.getChildAt(position);
                mtv2.setBackgroundResource(R.drawable.round_background_three_m);
                mtv2.setTextColor(Color.WHITE);
                // The text is read from the tapped view captured before the rebuild.
                mNickname = mtv.getText().toString();
            }
        });


        mTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a new request, and each response replaces the shown set.
                requestNickname();
            }
        });
    }
    private void requestNickname() {
        HttpRequest.getZhdjApi().
                getRandNickname()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current suggestions and any chosen nickname stay as they
                        // were.
                        Toast.makeText(mContext,"网络异常",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // Cleared first so a new set replaces the old one instead of appending to
                        // it.
                        adviceData.clear();
                        List<Data> data = zhdjArrayData.getData();
                        // One suggestion per Data element; an empty list leaves the group with no
                        // items.
                        for (int i = 0; i < data.size(); i++) {
                            adviceData.add(data.get(i).getNickname());
                        }
                        mTextViewGroup.removeAllViews();
                        mTextViewGroup.setTextViews(adviceData);
                    }
                });
    }

    private void setsaveNickname(String nickName) {
        // The value stored under "c" is sent alongside the nickname.
        String c = MUtils.getMUtils().getShared("c");
        HttpRequest.getZhdjApi().setsaveNickname(c, nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext,"网络异常",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        String str = zhdjStringData.getData();
                        // Computed before the fallback below, because after it str is no longer
                        // null.
                        boolean rejected = str == null && !TextUtils.isEmpty(zhdjStringData.getErrorMsg());
                        if (str == null){
                            str = zhdjStringData.getErrorMsg();
                        }
                        // Example: data null and errorMsg set shows errorMsg; data present shows
                        // data, whatever errorMsg holds.
                        Toast.makeText(mContext,str,Toast.LENGTH_SHORT).show();
                        // The nickname is stored locally and the dialog closed unless the
                        // response carries errorMsg. A network error also keeps the dialog
                        // open.
                        if (rejected) {
                            return;
                        }
                        // nickName is the value captured when the request was sent, so a tap
                        // during the request does not change what gets stored.
                        MUtils.getMUtils().setShared("nickname",nickName);
                        dismiss();

                    }
                });
    }

    public RemindNicknameDialog setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public RemindNicknameDialog setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    /**
     * 单按钮
     */
    public RemindNicknameDialog singleBtn() {
        isSingle = true;
        return this;
    }

    /**
     * 显示标题
     */
    public RemindNicknameDialog showTitle() {
        isShowTitle = true;
        return this;
    }

    /**
     * 设置内容
     */
    public RemindNicknameDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * As in RemindDialog, a String argument selects this overload, which only stores text for the
     * custom title view.
     */
    public RemindNicknameDialog setTitle(String s) {
        title = s;
        return this;
    }

    /**
     * 设置左按钮名字
     */
    public RemindNicknameDialog setLeftText(String str) {
        leftStr = str;
        return this;
    }

    /**
     * 设置右按钮名字
     */
    public RemindNicknameDialog setRightText(String str) {
        rightStr = str;
        return this;
    }

    /**
     * Takes effect immediately through Dialog.setCancelable, unlike the other setters, which are
     * read in onCreate.
     */
    public RemindNicknameDialog setCancel(boolean cancelState) {
        super.setCancelable(cancelState);
        return this;
    }


}
