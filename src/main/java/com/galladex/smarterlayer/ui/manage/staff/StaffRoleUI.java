/*
 * Shows a staff member's farm name, capacity and count from intent extras, loads that member's
 * permission codes from the server to tick six checkboxes, and sends the ticked set back when
 * saved. prepareData fills the labels and calls getrole, whose callback sets each checkbox from
 * the returned authority string. role() later reads the checkboxes, joins their codes into one
 * comma-separated string, and posts it with the same code, buildingCode and farmCode extras. The
 * screen closes once the save succeeds.
 */
package com.galladex.smarterlayer.ui.manage.staff;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.RoleBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;

@ContentView(R.layout.staffrole)
public class StaffRoleUI extends BaseUI {
    @ViewInject(R.id.tv_role_farm)
    private TextView tv_role_farm;
    @ViewInject(R.id.tv_role_capacity)
    private TextView tv_role_capacity;
    @ViewInject(R.id.tv_role_haveCount)
    private TextView tv_role_haveCount;


    @ViewInject(R.id.cb_enter)
    private CheckBox cb_enter;
    @ViewInject(R.id.cb_turn)
    private CheckBox cb_turn;
    @ViewInject(R.id.cb_amoy)
    private CheckBox cb_amoy;
    @ViewInject(R.id.cb_dead)
    private CheckBox cb_dead;
    @ViewInject(R.id.cb_egg)
    private CheckBox cb_egg;
    @ViewInject(R.id.cb_haoliao)
    private CheckBox cb_haoliao;

    /**
     * Each of these six holds one permission code or "" and is rewritten from its checkbox on
     * every save, so nothing carries over between saves.
     */
    private String enter = "";
    private String turn = "";
    private String amoy = "";
    private String dead = "";
    private String egg = "";
    private String haoliao = "";
    /**
     * Holds the string built in role(); getrole reads the server value into a local of the same
     * name and never touches this field.
     */
    private String authority = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("栋长权限");
    }

    @Override
    protected void prepareData() {
        tv_role_farm.setText(getIntent().getStringExtra("name"));
        tv_role_capacity.setText(getIntent().getStringExtra("capacity"));
        // The extra is read under the key "havaCount" as spelled, so the launching screen must put
        // it under exactly that key.
        tv_role_haveCount.setText(getIntent().getStringExtra("havaCount"));

        getrole();
    }

    /**
     * Always sends six comma-separated slots, leaving a slot empty for each unticked box. For
     * example, with only enter and egg ticked the join gives "100001" + "," + "" + "," + "" + ","
     * + "" + "," + "100005" + "," + "", which is "100001,,,,100005,".
     */
    @OnClick(R.id.rl_save_role)
    private void role(View v) {
        if (cb_enter.isChecked()) {
            enter = "100001";
        } else {
            enter = "";
        }
        if (cb_turn.isChecked()) {
            turn = "100002";
        } else {
            turn = "";
        }
        if (cb_amoy.isChecked()) {
            amoy = "100003";
        } else {
            amoy = "";
        }
        if (cb_dead.isChecked()) {
            dead = "100004";
        } else {
            dead = "";
        }
        if (cb_egg.isChecked()) {
            egg = "100005";
        } else {
            egg = "";
        }
        if (cb_haoliao.isChecked()) {
            haoliao = "100006";
        } else {
            haoliao = "";
        }
        authority = enter + "," + turn + "," + amoy + "," + dead + "," + egg + "," + haoliao;

        // These three extras are the same ones getrole sends, so the save goes to the record that
        // was loaded; changing one here without the other would split them.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", getIntent().getStringExtra("code"));
        param.addParam("buildingCode", getIntent().getStringExtra("buildingCode"));
        param.addParam("farmCode", getIntent().getStringExtra("farmCode"));
        param.addParam("authority", authority);

        String url = HttpRequest.BASE_URL.concat(getString(R.string.rolesave));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                StaffRoleUI.this.finish();
            }
        });
    }

    /**
     * The checkboxes keep their layout defaults until this reply arrives, so a save tapped before
     * then sends whatever the boxes show at that moment.
     */
    private void getrole() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", getIntent().getStringExtra("code"));
        param.addParam("buildingCode", getIntent().getStringExtra("buildingCode"));
        param.addParam("farmCode", getIntent().getStringExtra("farmCode"));

        String url = HttpRequest.BASE_URL.concat(getString(R.string.role));
        NetUtils.getNetUtils().send(url, param, new HttpBack<RoleBean>() {
            @Override
            public void onSuccess(RoleBean result) {
                super.onSuccess(result);
                String authority = result.getAuthority();
                // "-1" grants every permission
                if ("-1".equals(authority)) {
                    cb_enter.setChecked(true);
                    cb_turn.setChecked(true);
                    cb_amoy.setChecked(true);
                    cb_dead.setChecked(true);
                    cb_egg.setChecked(true);
                    cb_haoliao.setChecked(true);
                } else {
                    // Each code is matched as a substring, so separators and empty slots do not
                    // matter. For example, "100001,,,,100005," ticks enter and egg and clears the
                    // other four.
                    if (authority.contains("100001"))
                        cb_enter.setChecked(true);
                    else
                        cb_enter.setChecked(false);
                    if (authority.contains("100002"))
                        cb_turn.setChecked(true);
                    else
                        cb_turn.setChecked(false);
                    if (authority.contains("100003"))
                        cb_amoy.setChecked(true);
                    else
                        cb_amoy.setChecked(false);
                    if (authority.contains("100004"))
                        cb_dead.setChecked(true);
                    else
                        cb_dead.setChecked(false);
                    if (authority.contains("100005"))
                        cb_egg.setChecked(true);
                    else
                        cb_egg.setChecked(false);
                    if (authority.contains("100006"))
                        cb_haoliao.setChecked(true);
                    else
                        cb_haoliao.setChecked(false);
                }
            }
        });
    }
}
