/*
 * Builds the settings screen titled 设置, with rows for changing the password, about us and log-out.
 * prepareData hides the log-out row when application.getC() is empty and builds the confirm dialog
 * once, so quitLogin only has to show it. Confirming sets the user values kept on application to
 * "", pops the activities UIManager tracks, and starts MainActivity with type "exit". The password
 * row checks the same getC() value on each tap.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.manage.about.AboutOursUI;

/**
 * 设置: change password (login required), about us, and log-out, shown only to a logged-in user.
 */
@ContentView(R.layout.set_ui)
public class SetUI extends BaseUI {
    /**
     * The log-out row; it is injected by id and hidden in prepareData when there is no getC()
     * value.
     */
    @ViewInject(R.id.tv_set_quit)
    private TextView tv_set_quit;
    /**
     * Built in prepareData and shown by quitLogin, so prepareData must have run before the log-out
     * row can be tapped.
     */
    private RemindDialog mRemindDialog;

    @Override
    protected void setControlBasis() {
        setTitle("设置");
    }

    @Override
    protected void prepareData() {
        // An empty getC() value is treated as logged out, so the log-out row is not offered at
        // all.
        if (TextUtils.isEmpty(application.getC())) {
            tv_set_quit.setVisibility(View.GONE);
        }
        // Logout runs only after the user confirms in this dialog.
        mRemindDialog = new RemindDialog(this);
        mRemindDialog.setContent("退出登录")
                .setRightClickListener(() -> {
                    // Every cached user field is reset to "", as in the vet's log-out.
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
                    // Stores "1" under the "auto_login" key through MUtils before the screens are
                    // popped.
                    MUtils.getMUtils().setShared("auto_login", "1");
                    // Every screen closes; MainActivity starts again logged out.
                    UIManager.getInstance().popAllActivity();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // Marks this start with type "exit", so MainActivity can tell it apart from a
                    // normal launch.
                    intent.putExtra("type", "exit");
                    startActivity(intent);
                });
    }

    @OnClick(R.id.ll_set_password)
    private void toChangePassword(View v) {
        Intent intent = new Intent();
        // The check runs on each tap, so a user who logs out and comes back here is sent to
        // LoginUI instead of ChangePassWordUI.
        if (TextUtils.isEmpty(application.getC())) {
            intent.setClass(getActivity(), LoginUI.class);
        } else {
            intent.setClass(getActivity(), ChangePassWordUI.class);
        }
        startActivity(intent);
    }

    @OnClick(R.id.ll_set_about)
    private void toAbout(View v) {
        startActivity(new Intent(getActivity(), AboutOursUI.class));
    }

    @OnClick(R.id.tv_set_quit)
    private void quitLogin(View v) {
        // Only shows the dialog; the log-out steps run when its right button is pressed.
        mRemindDialog.show();
    }
}
