/*
 * Shows the veterinarian's avatar, name and phone from the application object and routes to the
 * info screen, the password screen, back, or logout. The logout dialog is built once in
 * prepareData. Its confirm action blanks every listed session field on the application, writes "1"
 * to the "auto_login" shared value, pops all activities and starts MainActivity with type "exit".
 * onRestart reloads the avatar and name so that changes saved by VeterInfoUi appear on return.
 */
package com.galladex.smarterlayer.ui.produce.veterinarian;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.manage.setting.ChangePassWordUI;
import com.galladex.smarterlayer.views.CircleImageView;

/**
 * 兽医端，个人管理界面
 */
@ContentView(R.layout.activity_veter_manager)
public class VeterManagerUi extends BaseUI implements OnClickListener {
    // 头像
    @ViewInject(R.id.iv_manage_icon)
    private CircleImageView iv_manage_icon;
    // 用户名
    @ViewInject(R.id.tv_manage_userName)
    private TextView tv_manage_userName;
    // 手机
    @ViewInject(R.id.tv_manage_phone)
    private TextView tv_manage_phone;
    // 个人信息
    @ViewInject(R.id.ll_manage_infor)
    private LinearLayout ll_manage_infor;
    //坐堂兽医
    @ViewInject(R.id.ll_veter_list)
    private LinearLayout ll_veter_list;
    // 修改密码
    @ViewInject(R.id.ll_veter_changepassword)
    private RelativeLayout ll_veter_changepassword;
    // 退出登录
    @ViewInject(R.id.tv_quit)
    private TextView tv_quit;
    @ViewInject(R.id.back)
    private ImageView back;
    /**
     * Created once in prepareData and only shown by quitLogin; the logout work runs in its
     * right-button callback.
     */
    private RemindDialog mRemindDialog;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("坐堂兽医");
    }

    @Override
    protected void prepareData() {
        ll_manage_infor.setOnClickListener(this);
        ll_veter_changepassword.setOnClickListener(this);
        tv_quit.setOnClickListener(this);
        ll_veter_list.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(application.getHeadImg(), iv_manage_icon);
        tv_manage_userName.setText(application.getUserName());
        // Phone is set only here; onRestart refreshes the avatar and name but not this text.
        tv_manage_phone.setText("手机 " + application.getPhoneStr());
        mRemindDialog = new RemindDialog(this);
        mRemindDialog.setContent("退出登录")
                .setRightClickListener(() -> {
                    // Session fields are reset to empty strings, not null, so later getters return
                    // "".
                    application.setC("");
                    application.setUserName("");
                    application.setPhoneStr("");
                    application.setHeadImg("");
                    application.setManger("");
                    application.setName("");
                    application.setAddress("");
                    application.setType("");
                    application.setProvince("");
                    application.setProvinceId("");
                    application.setCity("");
                    application.setCityId("");
                    application.setCounty("");
                    application.setCountyId("");
                    application.setYear("");
                    application.setMonth("");
                    application.setFlag("");
                    MUtils.getMUtils().setShared("auto_login", "1");
                    UIManager.getInstance().popAllActivity();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("type", "exit");
                    startActivity(intent);
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from VeterInfoUi after an avatar upload lands here, and the application
        // already holds the new image URL.
        ImageLoader.getInstance().displayImage(application.getHeadImg(), iv_manage_icon);
        tv_manage_userName.setText(application.getUserName());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 个人信息
            case R.id.ll_manage_infor:
                Intent intent = new Intent(this, VeterInfoUi.class);
                startActivity(intent);
                break;
            //坐堂兽医
            case R.id.ll_veter_list:
                // This entry just closes the manager screen and returns to whatever launched it.
                finish();
                break;
            // 修改密码
            case R.id.ll_veter_changepassword:
                Intent intent_changepassword = new Intent(this, ChangePassWordUI.class);
                startActivity(intent_changepassword);
                break;

            // 退出登录
            case R.id.tv_quit:
                quitLogin();
                break;
        }

    }

    /**
     * 退出登录
     */
    private void quitLogin() {
        // Nothing is cleared until the user confirms in the dialog.
        mRemindDialog.show();
    }

}
