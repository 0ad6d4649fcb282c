/*
 * Lets the user pick or type a nickname and save it to the server. Tapping a suggestion chip in
 * the multi-text group copies its text into the field. Input filters drop single spaces, newlines
 * and characters matching a symbol pattern, and a text watcher cuts anything past six characters.
 * Submitting a non-empty name sends it with a session value read from shared storage. A response
 * that carries data counts as success: the name is stored locally and the screen closes.
 */
package com.galladex.news.topicmodule.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.MUtils;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.base.BaseActivity;
import com.galladex.news.topicmodule.beans.ZhdjStringData;
import com.galladex.news.topicmodule.network.HttpRequest;
import com.galladex.news.topicmodule.util.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置昵称
 */
public class SetNicknameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private MultipleTextViewGroup mTextViewGroup;
    private EditText edNickname;
    private TextView tvChange;//更换
    private TextView tvSubmit;//提交
    private ArrayList<String> adviceData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);
        // initView must run first, because init writes to tvTitle and registers on mTextViewGroup,
        // and both are looked up there.
        initView();
        init();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        tvTitle = (TextView) findViewById(R.id.title);
        mTextViewGroup = (MultipleTextViewGroup) findViewById(R.id.mtv_advice);
        edNickname = (EditText) findViewById(R.id.ed_nickname);
        tvChange = (TextView) findViewById(R.id.tv_change);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvChange.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        /** 禁止输入空格和换行符 */
        setEditTextInhibitInputSpace(edNickname);
        edNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming through setText fires this callback again with six characters, so it
                // stops after one pass. For example, pasting the eight letters "abcdefgh" leaves
                // "abcdef" and shows the warning once.
                if (s.length() > 6) {
                    Toast.makeText(SetNicknameActivity.this, "昵称不能超出6个字符", Toast.LENGTH_SHORT).show();
                    String newS = s.toString().substring(0, 6);
                    edNickname.setText(newS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void init() {
        tvTitle.setText("设置昵称");
        adviceData = new ArrayList<String>();
        /** 多选文本项的点击事件 */
        mTextViewGroup.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                String text;
                TextView mtv = (TextView) view;
                text = mtv.getText().toString();
                // The chip text goes through the same length watcher, so a suggestion longer than
                // six characters is also cut.
                edNickname.setText(text);
            }
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {//返回
            finish();
        } else if (id == R.id.tv_change) {//更换

        } else if (id == R.id.tv_submit) {//保存
            // Only a non-empty field reaches the request; an empty one shows a toast and nothing
            // is sent.
            String nickName = edNickname.getText().toString();
            if (!TextUtils.isEmpty(nickName) && nickName != "") {
                setsaveNickname(nickName);
            } else {
                Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 设置并保存昵称
     */
    private void setsaveNickname(final String nickName) {
        // The value stored under key "c" is sent with the request as the session. It is read on
        // each submit, not cached.
        String sessionId = MUtils.getMUtils().getShared("c");
        // The call runs on an IO thread and its callbacks on the main thread, so the toasts and
        // finish() below touch the UI from the main thread.
        HttpRequest.getZhdjApi().setsaveNickname(sessionId, nickName)
                .subscribeOn(Schedulers.io())         //IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread()) // 主线程展示数据
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SetNicknameActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        String message = zhdjStringData.getData();
                        // A null data field marks failure, and the server's error message is
                        // shown. Any non-null data is treated as success and doubles as the toast
                        // text.
                        if (message == null) {
                            message = zhdjStringData.getErrorMsg();
                            Toast.makeText(SetNicknameActivity.this, message, Toast.LENGTH_SHORT).show();

                        } else { //成功！
                            Toast.makeText(SetNicknameActivity.this, message, Toast.LENGTH_SHORT).show();
                            // The accepted name is kept locally under "nickname" before the screen
                            // closes.
                            MUtils.getMUtils().setShared("nickname", nickName);
                            finish();
                        }
                    }
                });
    }


    /**
     * 禁止输入空格和换行符
     */
    private void setEditTextInhibitInputSpace(EditText editText) {
        // Only an inserted chunk that is exactly one space or one newline is dropped. A pasted
        // chunk such as "a b" equals neither, so it passes unchanged. Returning null keeps the
        // input as typed.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals("\n"))
                    return "";
                return null;
            }
        };
        /**不能输入表情**/
        InputFilter inputFilter = new InputFilter() {

            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // Any match anywhere in the inserted chunk rejects the whole chunk, not just the
                // matching characters.
                if (emojiMatcher.find()) {
                    Toast.makeText(SetNicknameActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    return "";
                }
                return null;
            }
        };
        // Both filters run on every edit, and setFilters replaces any filters already on the
        // field.
        editText.setFilters(new InputFilter[]{filter, inputFilter});
    }

}
