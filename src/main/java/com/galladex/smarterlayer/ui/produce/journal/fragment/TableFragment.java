/*
 * Opens one of four production journal screens, but only after a server check passes. Each entry
 * click first checks the login token from the application. An empty token opens the login screen;
 * otherwise the click stores its kind in type and calls getdayrecord. getdayrecord maps that kind
 * to a request code and posts it. If the response message is "ok", the matching journal screen
 * opens. Any other message is shown in a popup whose confirm button leads to house management.
 */
package com.galladex.smarterlayer.ui.produce.journal.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseFragment;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.manage.setting.HouseManageUI;
import com.galladex.smarterlayer.ui.produce.journal.AllJournalUI;
import com.galladex.smarterlayer.ui.produce.journal.DeadJournalUI;
import com.galladex.smarterlayer.ui.produce.journal.EatJournalUI;
import com.galladex.smarterlayer.ui.produce.journal.EggJournalUI;

public class TableFragment extends BaseFragment {

    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    /**
     * Popup anchored on tv_all and created in initData. It is reused for every non-ok response, so
     * initData must run before any click reaches getdayrecord.
     */
    private MsgPopUtils msgPopUtils;
    /**
     * Last clicked entry. Each request keeps its own copy of it, and that copy decides which screen
     * opens when the response arrives.
     */
    private String type = "";

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.table_fragment, null);
    }

    @Override
    public void initData() {
        // Built here rather than at field setup because tv_all is injected only once the view
        // exists.
        msgPopUtils = new MsgPopUtils(tv_all, getActivity(), R.layout.pop_msg);
    }

    @OnClick(R.id.tv_all)
    private void toAll(View v) {
        // No token means the user is not logged in. The click then goes to LoginUI and sends no
        // request.
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            type = "all";
            getdayrecord();
        }
    }

    private void getdayrecord() {
        // The final local is what the anonymous callback below captures.
        final String type = this.type;
        ReqParams params = new ReqParams();
        params.addParam("c", application.getC());
        // Maps the kind to a request code: all→"all", dead→100004, eat→100006, egg→100005. Any
        // other kind sends no code at all.
        if ("all".equals(type)) {
            params.addParam("code", "all");
        }
        if ("dead".equals(type)) {
            params.addParam("code", "100004");
        }
        if ("eat".equals(type)) {
            params.addParam("code", "100006");
        }
        if ("egg".equals(type)) {
            params.addParam("code", "100005");
        }
        String url = HttpRequest.BASE_URL.concat(getString(R.string.dayrecord));
        NetUtils.getNetUtils().send(url, params, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The server's verdict comes back as a msg field inside the data JSON, and only
                // the exact string "ok" counts as success.
                String msg = JSONObject.parseObject(baseBean.getData()).getString("msg");
                if ("ok".equals(msg)) {
                    // The captured type picks the screen. A kind outside the four known values
                    // opens nothing even when the check passes.
                    if ("all".equals(type)) {
                        Intent intent = new Intent(getActivity(), AllJournalUI.class);
                        startActivity(intent);
                    } else if ("egg".equals(type)) {
                        Intent intent = new Intent(getActivity(), EggJournalUI.class);
                        startActivity(intent);
                    } else if ("dead".equals(type)) {
                        Intent intent = new Intent(getActivity(), DeadJournalUI.class);
                        startActivity(intent);
                    } else if ("eat".equals(type)) {
                        Intent intent = new Intent(getActivity(), EatJournalUI.class);
                        startActivity(intent);
                    }
                } else {
                    // Any non-ok msg text is shown as is in the popup.
                    msgPopUtils.setContent(msg);
                    // Only the confirm view is handled. It closes the popup and opens house
                    // management; clicks on other views in the popup do nothing here.
                    msgPopUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_pop_confirm:
                                    msgPopUtils.dismiss();
                                    Intent intent = new Intent(getActivity(), HouseManageUI.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                    msgPopUtils.showAtLocation();

                }
            }
        });
    }

    /**
     * Egg entry: same login check as toAll, then runs the day-record check with kind "egg".
     */
    @OnClick(R.id.tv_egg)
    private void toEgg(View v) {
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            type = "egg";
            getdayrecord();
        }
    }

    /**
     * Feed entry: kind "eat", which getdayrecord sends as code 100006.
     */
    @OnClick(R.id.tv_eat)
    private void toEat(View v) {
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            type = "eat";
            getdayrecord();
        }
    }

    /**
     * Dead-bird entry: kind "dead", which getdayrecord sends as code 100004.
     */
    @OnClick(R.id.tv_dead)
    private void toDead(View v) {
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            type = "dead";
            getdayrecord();
        }
    }
}
