/*
 * Lists managers in an XListView. The list is refreshed in onResume, so returning from the add,
 * detail or delete screens reloads it. Each load asks the manager-list endpoint for up to 100
 * entries of a given page. Tapping an entry passes its code, head image, name and phone to
 * StaffInformationUI, and the right-hand add icon opens AddPeopleUI.
 */
package com.galladex.smarterlayer.ui.manage.staff;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.StaffManageAdapter;
import com.galladex.smarterlayer.beans.ManageBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.staff_manage)
public class StaffManageUI extends BaseUI implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.xlv_staff_manage)
    private XListView xlv_staff_manage;
    private StaffManageAdapter<ManageBean> adapter;
    private List<ManageBean> manageBeans;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("栋长信息");
        rightVisible(R.drawable.add);
    }

    @Override
    protected void prepareData() {
        manageBeans = new ArrayList<>();
        adapter = new StaffManageAdapter<>();
        xlv_staff_manage.setAdapter(adapter);
        xlv_staff_manage.setOnItemClickListener(this);
        xlv_staff_manage.setXListViewListener(this);
    }

    /**
     * A page of 1 replaces the adapter contents; any other page is appended. For example, calls
     * with 1 and then 2 would show up to 200 entries, while a second call with 1 resets the list
     * to the first 100.
     */
    private void getmanagelist(final int page) {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("pageSize", "100");
        param.addParam("pageNo", String.valueOf(page));
        String url = HttpRequest.BASE_URL.concat(getString(R.string.managerlist));
        NetUtils.getNetUtils().send(url, param, new HttpBack<ManageBean>() {
            @Override
            public void onSuccess(List<ManageBean> manageBeans) {
                super.onSuccess(manageBeans);
                if (page == 1) {
                    adapter.setList(manageBeans);
                } else {
                    adapter.addList(manageBeans);
                }
            }
        });
    }

    @OnClick(R.id.iv_addstaff_right)
    private void toAddStaff(View v) {
        Intent intent = new Intent(getActivity(), AddPeopleUI.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), StaffInformationUI.class);
        // The extras are read by StaffInformationUI: "code" keys every request there, and the
        // other three fill its header directly.
        intent.putExtra("code", adapter.getItem(id).getCode());
        intent.putExtra("headimg", adapter.getItem(id).getHeadImg());
        intent.putExtra("name", adapter.getItem(id).getUserName());
        intent.putExtra("phone", adapter.getItem(id).getPhone());
        startActivity(intent);
    }

    @Override
    public void onLoad(int page) {
        getmanagelist(1);
    }

    @Override
    protected void onResume() {
        // The reload starts on every resume, including the first, so prepareData must already have
        // created the adapter.
        getmanagelist(1);
        super.onResume();
    }
}
