/*
 * Creates a building under either an existing farm or a farm created first. setup branches on the
 * intent's "type" extra. "dong" calls adddong, which sends the name and capacity with the intent's
 * "farmCode" to addbuild. Any other value calls addchangdong, which first sends the intent's
 * "name" to addfarm, takes the code from the returned FarmBean and then calls addbuild with it.
 * Both paths hide the keyboard, post true on "add_ok" and show the shared pop-up, whose confirm
 * closes the screen.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import android.content.Context;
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
import com.galladex.smarterlayer.beans.FarmBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;

import org.simple.eventbus.EventBus;

//栋详情
@ContentView(R.layout.build_detail)
public class FarmBuildingUI extends BaseUI {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.et_dong_name)
    private EditText et_dong_name;

    @ViewInject(R.id.et_dong_capacity)
    private EditText et_dong_capacity;
    /**
     * Created in prepareData and reused by both success paths, each of which sets its own text and
     * listener before showing it.
     */
    private MsgPopUtils msgPopUtils;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("栋详情");
    }

    @Override
    protected void prepareData() {
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
    }

    @OnClick(R.id.tv_farm_setup)
    private void setup(View view) {
        // Only the exact value "dong" selects adddong; "changdong", sent by FarmsDetailUI, and any
        // other value take the else branch.
        if (getIntent().getStringExtra("type").equals("dong")) {
            adddong();
        } else {
            addchangdong();
        }
    }

    private void adddong() {
        // Local checks only, name first then capacity; capacity text is not parsed as a number.
        if (TextUtils.isEmpty(et_dong_name.getText().toString())) {
            makeText("请输入栋名称");
            return;
        }
        if (TextUtils.isEmpty(et_dong_capacity.getText().toString())) {
            makeText("请输入栋容量");
            return;
        }

        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("farmCode", getIntent().getStringExtra("farmCode"));
        param.addParam("name", et_dong_name.getText().toString());
        String capacity = et_dong_capacity.getText().toString();
        param.addParam("capacity", "" + capacity);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.addbuild));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                msgPopUtils.setContent("创建成功");
                // Posted as soon as the request returns, before the pop-up is shown, so "add_ok"
                // subscribers are told even if the user never taps confirm.
                EventBus.getDefault().post(true, "add_ok");
                // The soft keyboard is hidden using the name field's window token before the
                // pop-up is shown.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_dong_name.getWindowToken(), 0);
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // Only tv_pop_confirm dismisses the pop-up and finishes; other views
                            // in it are ignored.
                            case R.id.tv_pop_confirm://确认
                                msgPopUtils.dismiss();
                                finish();
                                break;
                        }
                    }
                });
                msgPopUtils.showAtLocation();
            }
        });
    }

    /**
     * Repeats adddong's field checks, because this path runs no check of its own before the first
     * request.
     */
    private void addchangdong() {
        if (TextUtils.isEmpty(et_dong_name.getText().toString())) {
            makeText("请输入栋名称");
            return;
        }
        if (TextUtils.isEmpty(et_dong_capacity.getText().toString())) {
            makeText("请输入栋容量");
            return;
        }
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        // The farm name sent to addfarm comes from the intent extra; the on-screen name field is
        // the building name and is used only in the second request.
        param.addParam("name", getIntent().getStringExtra("name"));
        String url = HttpRequest.BASE_URL.concat(getString(R.string.addfarm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<FarmBean>() {
            @Override
            public void onSuccess(final FarmBean result) {
                super.onSuccess(result);
                // The second request is started only inside this callback, so addbuild never runs
                // before addfarm has returned a code to link the building to.
                final String farmCode = result.getCode();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_dong_name.getWindowToken(), 0);
                // These local param and url shadow the outer ones; they are new objects built for
                // the addbuild call.
                ReqParams param = new ReqParams();
                param.addParam("c", application.getC());
                param.addParam("farmCode", farmCode);
                param.addParam("name", et_dong_name.getText().toString());
                // Capacity is added without the "" + step used in adddong; the string sent is the
                // same.
                param.addParam("capacity", et_dong_capacity.getText().toString());
                String url = HttpRequest.BASE_URL.concat(getString(R.string.addbuild));
                NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_dong_name.getWindowToken(), 0);
                        msgPopUtils.setContent("创建成功");
                        // This is the same "add_ok" event adddong posts, so subscribers get no
                        // sign of which path created the building.
                        EventBus.getDefault().post(true, "add_ok");
                        msgPopUtils.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_pop_confirm://确认
                                        msgPopUtils.dismiss();
                                        finish();
                                        break;
                                }
                            }
                        });
                        msgPopUtils.showAtLocation();
                    }
                });
            }
        });

    }
}
