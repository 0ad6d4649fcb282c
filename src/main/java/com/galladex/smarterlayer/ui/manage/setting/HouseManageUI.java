/*
 * Shows the farms and their buildings from the server in an expandable list, and lets the user
 * delete a farm or change a building's status. prepareData wires the adapter, registers for
 * EventBus events and starts the first load. getFarmListNew is the one reload path: the initial
 * setup, the "change_name" and "add_ok" events, and each successful delete or status call all lead
 * to it. Both edit flows share one two-button popup, and each call replaces the popup's text and
 * click listener before showing it. The confirm handlers read the item's code from the adapter at
 * click time.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.FarmExpanAdapter;
import com.galladex.smarterlayer.beans.FarmBean;
import com.galladex.smarterlayer.beans.FarmlistnewBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description:场房管理
 */
@ContentView(R.layout.cdmanage)
public class HouseManageUI extends BaseUI implements FarmExpanAdapter.ExpandCallBack {

    /**
     * Besides closing the screen, this view is the anchor that both popups are shown against.
     */
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.ls_chang)
    private ExpandableListView el_chang;        // 养殖场孩子列表
    @ViewInject(R.id.simple_loading_layout)
    private FrameLayout simpleLoadingLayout;

    private List<FarmBean> farmlist;        // 所有养殖场
    private List<FarmlistnewBean> farmlistNew;
    /**
     * This popup is shared by the farm and building flows, so its content and listener are
     * overwritten on every use and only the latest handler is live.
     */
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils; // 通用 pop
    /**
     * This holds the data the list shows, and each successful fetch replaces its whole list.
     */
    private FarmExpanAdapter<FarmlistnewBean> adapter;     // 养殖场的适配器

    @Override
    protected void back() {
        // Result code 291 is handed back to the launching activity before the screen closes.
        setResult(291);
        finish();
    }


    @Override
    protected void setControlBasis() {
        setTitle("场栋设置");
    }

    @Override
    protected void prepareData() {
        // Registering lets the @Subscriber methods below receive tagged events, and onDestroy
        // pairs this with an unregister.
        EventBus.getDefault().register(this);
        // A null indicator removes the default expand arrow from group rows.
        el_chang.setGroupIndicator(null);   // 去掉扩展框工具
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);
        adapter = new FarmExpanAdapter<>();
        // The adapter needs a context, the application and this screen as its callback before it
        // is attached, because its rows call back into onFarmDelete and onBuildDelete.
        adapter.setContext(getActivity());
        adapter.setApplication(application);
        adapter.setExpandCallBack(this);
        el_chang.setAdapter(adapter);
        farmlist = new ArrayList<>();
        // This is the first load, and the loading overlay stays visible until it succeeds.
        getFarmListNew();                   // 获取所有养殖场
        EventBus.getDefault().register(this);
    }

    /**
     * 当别的界面改变了名称，这里接收这个事件，再刷新新的数据
     */
    @Subscriber(tag = "change_name")
    private void onChangeNameEvent(String str) {
        // The string payload is ignored, so any post with this tag triggers a full reload.
        getFarmListNew();
    }

    /**
     * 添加养殖场
     *
     * @param view
     */
    @OnClick(R.id.addc)
    private void addc(View view) {
        // This opens the detail screen with no extras and does not reload here, so refreshing
        // after an add relies on the "add_ok" event.
        Intent intent = new Intent(getActivity(), FarmsDetailUI.class);
        startActivity(intent);
    }

    /**
     * 查询所有农场
     */
    private void getFarmListNew() {
        // The request always asks for page 1 with size 100, so at most the first 100 farms the
        // server returns are listed.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("pageNo", "1");
        param.addParam("pageSize", "100");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farmlistnew));
        // Only onSuccess is overridden here, so a failed request leaves the loading layout visible
        // and the old list in place.
        NetUtils.getNetUtils().send(url, param, new HttpBack<FarmlistnewBean>() {
            @Override
            public void onSuccess(List<FarmlistnewBean> result) {
                super.onSuccess(result);
                adapter.setList(result);
                simpleLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 删除养殖场
     *
     * @param groupPosition
     */
    @Override
    public void onFarmDelete(int groupPosition) {
        // The text and listener are set anew each time because the popup is shared with
        // onBuildDelete.
        twoButtonNomalPopUtils.setContent("确定删除吗？");
        twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_confirm:
                        twoButtonNomalPopUtils.dismiss();
                        ReqParams param = new ReqParams();
                        param.addParam("c", application.getC());
                        // The farm is looked up by position when the user confirms, not when the
                        // dialog opens.
                        param.addParam("code", adapter.getGroup(groupPosition).getCode());
                        String url = HttpRequest.BASE_URL.concat(getString(R.string.delfarm));
                        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                // After a delete the list is reloaded, and true is posted under
                                // "login_ok" so other subscribers to that tag are notified.
                                getFarmListNew();
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(true, "login_ok");
                            }
                        });
                        break;
                    case R.id.tv_pop_cancle:
                        twoButtonNomalPopUtils.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        twoButtonNomalPopUtils.showAtLocation();
    }

    /**
     * 禁用/ 删除工棚
     *
     * @param groupPosition
     * @param childPosition
     * @param type          更改这个工棚的状态1,删除 0恢复
     */
    @Override
    public void onBuildDelete(final int groupPosition, final int childPosition, final String type) {
        // The same type string is sent as isDel, where "1" deletes and any other value, for
        // example "0", restores. Only the prompt text differs between the two cases.
        if (type.equals("1")) {
            twoButtonNomalPopUtils.setContent("确定要删除吗？");
        } else {
            twoButtonNomalPopUtils.setContent("确定启用吗？");
        }

        twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_confirm:
                        twoButtonNomalPopUtils.dismiss();
                        ReqParams param = new ReqParams();
                        param.addParam("c", application.getC());
                        param.addParam("isDel", type);
                        // The building's code comes from the child at the captured group and child
                        // positions.
                        param.addParam("code", adapter.getChild(groupPosition, childPosition).getCode());
                        String url = HttpRequest.BASE_URL.concat(getString(R.string.buildstatus));
                        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                getFarmListNew();
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(String tag, String errorMessage) {
                                // On failure the server's error message is shown in a
                                // single-button popup instead of reloading.
                                showNoDel(errorMessage);
                            }
                        });
                        break;
                    case R.id.tv_pop_cancle:
                        twoButtonNomalPopUtils.dismiss();
                        break;
                    // A tap on ll_enter_pop also closes the popup without sending anything.
                    case R.id.ll_enter_pop:
                        twoButtonNomalPopUtils.dismiss();
                        break;
                }
            }
        });
        twoButtonNomalPopUtils.showAtLocation();

    }

    private void showNoDel(String content) {
        // A new message popup, anchored on the back view, is built for each error.
        MsgPopUtils msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        msgPopUtils.setContent(content);
        msgPopUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_confirm:
                        msgPopUtils.dismiss();
                        break;
                }
            }
        });
        msgPopUtils.showAtLocation();
    }

    /**
     * 监听事件，是否已经添加了新添加的了坞室
     *
     * @param isChange
     */
    @Subscriber(tag = "add_ok")
    public void addOkEvent(boolean isChange) {
        getFarmListNew();
    }

    @Override
    protected void onDestroy() {
        // This unregisters from EventBus before the base class teardown, matching the registration
        // in prepareData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
