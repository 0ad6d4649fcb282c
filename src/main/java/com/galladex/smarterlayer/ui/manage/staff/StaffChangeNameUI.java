/*
 * Edits one person's display name. The current name arrives in the "name" extra and the person's
 * key in the "code" extra. Saving sends both to the manager-modify endpoint, and on success a
 * popup confirms the change. Pressing confirm returns the new name to the caller with result code
 * 21, which StaffInformationUI listens for.
 */
package com.galladex.smarterlayer.ui.manage.staff;

import android.content.Intent;
import android.view.View;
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
import com.galladex.smarterlayer.ui.BaseUI;

@ContentView(R.layout.staff_changename)
public class StaffChangeNameUI extends BaseUI {
    @ViewInject(R.id.back)
    private ImageView back;
    /**
     * Created in prepareData; baocun's reply callback uses it, so a save cannot complete before
     * prepareData has run.
     */
    private MsgPopUtils msgPopUtils;
    @ViewInject(R.id.et_farm_changename)
    private EditText et_farm_changename;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("人员修改");
    }

    @Override
    protected void prepareData() {
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        // The field is pre-filled with the caller's name, so saving without edits resends the same
        // name.
        et_farm_changename.setText(getIntent().getStringExtra("name"));
    }

    /**
     * There is no local check on the field, so an empty name is sent as it stands.
     */
    @OnClick(R.id.tv_changename_complish)
    private void baocun(View view){

        ReqParams param=new ReqParams();
        param.addParam("c", application.getC());
        // The person is identified by the "code" extra from the launching intent, not by anything
        // typed on this screen.
        param.addParam("code",getIntent().getStringExtra("code"));
        param.addParam("userName",et_farm_changename.getText().toString());
        String url= HttpRequest.BASE_URL.concat(getString(R.string.managermodify));
        // The String result is not inspected; any onSuccess call is treated as a successful
        // change.
        NetUtils.getNetUtils().send(url,param,new HttpBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                msgPopUtils.setContent("修改成功!");
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_pop_confirm:
                                msgPopUtils.dismiss();
                                // The launching intent is reused as the result, so it returns
                                // carrying the original "code" extra along with the updated
                                // "name".
                                Intent intent = getIntent();
                                intent.putExtra("name",et_farm_changename.getText().toString());
                                // Result code 21 is what StaffInformationUI.onActivityResult tests
                                // for. Leaving by back() never calls setResult, so the caller sees
                                // a cancelled result and keeps the old name.
                                setResult(21,intent);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
                msgPopUtils.showAtLocation();
            }
        });
    }
}
