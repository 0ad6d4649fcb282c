/*
 * Lets a user register a new person by name, password and mobile number and send them to the
 * server's manager-add endpoint. complish checks the three fields in a fixed order and stops at
 * the first problem, showing a short prompt. Only when all checks pass does it build the request.
 * The reply chooses which message the shared MsgPopUtils popup shows, and confirming that popup
 * closes the screen. The popup is created in prepareData, so that must have run before any reply
 * arrives.
 */
package com.galladex.smarterlayer.ui.manage.staff;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.RegexUtils;

@ContentView(R.layout.addpeople)
public class AddPeopleUI extends BaseUI {

    @ViewInject(R.id.et_manage_phone)
    private EditText et_manage_phone;
    @ViewInject(R.id.et_manage_name)
    private EditText et_manage_name;
    @ViewInject(R.id.et_manage_password)
    private EditText et_manage_password;
    @ViewInject(R.id.back)
    private ImageView back;
    /**
     * Single popup reused for both reply messages. Its content and click listener are replaced
     * before each show.
     */
    private MsgPopUtils msgPopUtils;

    @Override
    protected void back() {
        finish();
    }
    @Override
    protected void setControlBasis() {
        setTitle("人员添加");
    }

    /**
     * Bound to the "complete" button. Validation runs top to bottom and reports only the first
     * failure. For example, with the name and phone both empty, only the name prompt appears, and
     * the phone is not checked until a name and password are filled.
     */
    @OnClick(R.id.tv_manager_complish)
    private void complish(View v){
        if(TextUtils.isEmpty(et_manage_name.getText().toString())){
            makeText("请填写姓名");
        }

        else if(TextUtils.isEmpty(et_manage_password.getText().toString())){
            makeText("请填写密码");
        }

        else{
            // The phone is read once here and the same string is both validated and sent, so the
            // checked value and the sent value cannot differ.
            String phone=et_manage_phone.getText().toString();
            if(TextUtils.isEmpty(phone)){
                makeText("请填写手机号");
            }
            else if(!RegexUtils.isMobileSimple(phone)){
                makeText("请填写正确的手机号");
            }
            else{
                // Every add request carries the application's "c" value alongside the form fields.
                // The name and password are read again from their EditTexts at this point.
                ReqParams param=new ReqParams();
                param.addParam("c", application.getC());
                param.addParam("userName",et_manage_name.getText().toString());
                param.addParam("password",et_manage_password.getText().toString());
                param.addParam("phone",phone);
                // The endpoint path comes from a string resource appended to HttpRequest.BASE_URL.
                String url= HttpRequest.BASE_URL.concat(getString(R.string.manageradd));
                NetUtils.getNetUtils().send(url,param,new HttpBack<BaseBean>(){
                    @Override
                    public void onSuccess(BaseBean result) {
                        super.onSuccess(result);
                        // The soft keyboard is hidden before the popup appears. The window token
                        // is taken from the name field, which belongs to the same window as the
                        // other inputs.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_manage_name.getWindowToken(),0) ;
                        // The null check comes first, so a reply without data falls through to the
                        // success message instead of throwing. Only the exact string "1" selects
                        // the "phone already added, the user can log in directly" message.
                        if(result.getData()!=null&&result.getData().equals("1")){
                            msgPopUtils.setContent("该手机号已被添加，该用户可以直接登录");
                            // Only the confirm button reacts. It dismisses the popup and closes
                            // this screen; any other view id in the popup is ignored.
                            msgPopUtils.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.tv_pop_confirm:
                                            msgPopUtils.dismiss();
                                            finish();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            msgPopUtils.showAtLocation();
                        }
                        else {
                            // Any reply other than "1" is treated as a new addition, and the
                            // message quotes the name as it currently stands in the name field.
                            msgPopUtils.setContent("栋长添加成功,已发送短信给 "+et_manage_name.getText().toString());
                            msgPopUtils.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.tv_pop_confirm:
                                            msgPopUtils.dismiss();
                                            finish();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            msgPopUtils.showAtLocation();
                        }
                    }
                });

            }
        }
    }

    @Override
    protected void prepareData() {
        // The back ImageView is passed as the anchor view for the popup.
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
    }
}
