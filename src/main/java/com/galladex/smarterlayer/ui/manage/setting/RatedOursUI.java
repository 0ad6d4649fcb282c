/*
 * Collects user feedback. The user types text, may tag it with two category checkboxes, confirms
 * in a two-button popup, and the text is then posted to the evaluation endpoint. The checkbox
 * listeners keep a flag, the box's checked state and a tag string in step. submit prepends
 * whichever tags are set to the typed text, and a thank-you popup closes the screen once the user
 * confirms it.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;

/**
 * Description: 评价我们
 */

@ContentView(R.layout.rated_our)
public class RatedOursUI extends BaseUI{

    @ViewInject(R.id.et_rated_content)
    private EditText et_rated_content;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.cb_type1)
    private CheckBox cb_type1;
    @ViewInject(R.id.cb_type2)
    private CheckBox cb_type2;

    /**
     * These tags are prepended to the submitted text, and they stay empty while their box is
     * unchecked, so then they add nothing.
     */
    private String type1 = "";              //【系统问题】
    private String type2 = "";              //【操作问题】
    /**
     * These flags track selection on their own, and each click flips the flag, the box and the tag
     * together.
     */
    private boolean isselect1;
    private boolean isselect2;

    private MsgPopUtils msgPopUtils;
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;

    private String content;

    @Override
    protected void back() {
        finish();
    }


    @Override
    protected void setControlBasis() {
        setTitle("反馈信息");
    }

    @Override
    protected void prepareData() {
        // Both popups are built once here, anchored on the back view, and reused.
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);

        // The listener sets the checked state from the flag rather than trusting the box's own
        // toggle, so the flag, the box and the tag never diverge.
        cb_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isselect1) {
                    cb_type1.setChecked(true);
                    type1 = "【系统问题】";
                    isselect1 = true;
                } else {
                    type1 = "";
                    isselect1 = false;
                    cb_type1.setChecked(false);
                }
            }
        });
        cb_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isselect2) {
                    cb_type2.setChecked(true);
                    type2 = "【操作问题】";
                    isselect2 = true;
                } else {
                    type2 = "";
                    isselect2 = false;
                    cb_type2.setChecked(false);
                }
            }
        });
    }

    /**
     * 按钮
     *
     * @param view
     */
    @OnClick(R.id.ll_rated)
    private void ok(View view) {

        // This is the only check. TextUtils.isEmpty does not trim, so text made only of spaces
        // passes.
        if (TextUtils.isEmpty(et_rated_content.getText().toString())) {
            makeText("请描述您的问题！");
        } else {
            twoButtonNomalPopUtils.setContent("确定提交反馈？");
            twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_pop_confirm:
                            twoButtonNomalPopUtils.dismiss();
                            // The confirm popup is dismissed before the request starts.
                            submit();
                            break;
                        case R.id.tv_pop_cancle:
                            twoButtonNomalPopUtils.dismiss();
                            break;
                        case R.id.ll_enter_pop:
                            twoButtonNomalPopUtils.dismiss();
                            break;
                    }
                }
            });
            twoButtonNomalPopUtils.showAtLocation();
        }
    }

    private void submit() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        // With both boxes checked and the text "X", the content sent is "【系统问题】【操作问题】X". With
        // neither box checked, only "X" is sent.
        param.addParam("content", type1 + type2 + et_rated_content.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.evaluation));
        // Only success is handled here, so on failure no popup is shown and the screen stays open.
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                msgPopUtils.setContent("感谢您的反馈");
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_pop_confirm:
                                msgPopUtils.dismiss();
                                // The screen closes only after the user confirms the thank-you
                                // popup.
                                finish();
                                break;
                        }
                    }
                });
                msgPopUtils.showAtLocation();

            }
        });
    }
}
