/*
 * Lets the user close a question by choosing one of two radio options, adding a free-text opinion
 * and submitting both to the close-questions endpoint. setControlBasis wires the radio group to
 * the comment field and builds a progress dialog. closeQuestion shows that dialog and sends the
 * request. On success it confirms with a dialog whose button returns RESULT_OK to the caller.
 */
package com.galladex.smarterlayer.ui.produce.veterinarian;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.dialog.OnRightClickListener;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;

@ContentView(R.layout.activity_close_question)
public class CloseQuestionUi extends BaseUI {

    @ViewInject(R.id.rg_close_question)
    private RadioGroup rg_close_question;//关闭处方
    @ViewInject(R.id.tv_close_question)
    private TextView tv_close_question;//确认
    @ViewInject(R.id.et_suggest)
    private EditText et_suggest;//意见
    private String comment;
    @ViewInject(R.id.rb_1)
    private RadioButton rb_1;
    @ViewInject(R.id.rb_2)
    private RadioButton rb_2;
    /**
     * Created in setControlBasis, shown by closeQuestion and dismissed by both request callbacks,
     * so setControlBasis has to run before any submit.
     */
    ProgressDialog dialog;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        dialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在提交");

        // rb_1 maps to comment "1" and rb_2 maps to "0". Any other id leaves comment as it was.
        rg_close_question.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    comment = "1";
                } else if (checkedId == R.id.rb_2) {
                    comment = "0";
                }
            }
        });
        // Called after the listener is registered, so that the change of check state reaches the
        // listener and comment starts as "1" rather than null.
        rb_1.setChecked(true);
        setTitle(getString(R.string.close_question));
    }

    @Override
    protected void prepareData() {

    }

    @OnClick(R.id.tv_close_question)
    private void closeQuestion(View v) {
        dialog.show();
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("content", et_suggest.getText().toString().trim());
        param.addParam("comment", comment);
        // The same diagnosisId extra is sent under a different key. It goes as pushMsgId when the
        // screen was opened with isPush true, and as diagnosisId otherwise.
        if (getIntent().getBooleanExtra("isPush", false)) {
            param.addParam("pushMsgId", getIntent().getStringExtra("diagnosisId"));
        } else {
            param.addParam("diagnosisId", getIntent().getStringExtra("diagnosisId"));
        }
        String url = HttpRequest.BASE_URL.concat(getString(R.string.close_questions));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The progress dialog is dismissed here, on success, and in onFailure.
                dialog.dismiss();
                // Only the single button's handler sets RESULT_OK and closes the screen, so the
                // caller sees a result only after the user acknowledges success.
                new RemindDialog(CloseQuestionUi.this).setContent("关闭成功")
                        .setRightText("确定").setCancel(false)
                        .singleBtn().setRightClickListener(new OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
            }

            @Override
            public void onFailure(String tag, String msg) {
                super.onFailure(tag, msg);
                // On failure only the progress dialog is dismissed. The screen stays open with its
                // input, so the user can submit again.
                dialog.dismiss();
            }
        });

    }
}
