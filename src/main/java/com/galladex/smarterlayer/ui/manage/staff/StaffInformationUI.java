/*
 * Shows one manager's details and the farms and buildings tied to that manager. The header's
 * photo, name and phone come straight from intent extras. The farm and building tree comes from
 * the role-setting endpoint, queried with the manager's "code". Tapping a building opens
 * StaffRoleUI with that farm's and building's data. Tapping the name row opens StaffChangeNameUI
 * for a result, and the delete action confirms in a popup before calling the manager-delete
 * endpoint. Each of these requests is keyed by the same "code" extra.
 */
package com.galladex.smarterlayer.ui.manage.staff;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.StaffExpanAdapter;
import com.galladex.smarterlayer.beans.BuildBean;
import com.galladex.smarterlayer.beans.FarmBean;
import com.galladex.smarterlayer.beans.FarmsBean;
import com.galladex.smarterlayer.beans.RolesetBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.staffinformation)
public class StaffInformationUI extends BaseUI {
    private List<FarmBean> farmlist;
    private List<BuildBean> buildlist;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.el_manage_list)
    private ExpandableListView el_manage_list;
    /**
     * Groups are FarmsBean entries from the server reply, and each group's children are its
     * getBuildings() list.
     */
    private StaffExpanAdapter<FarmsBean, BuildBean> adapter;
    private MsgPopUtils msgPopUtils;
    @ViewInject(R.id.inf_staff_icon)
    private CircleImageView inf_staff_icon;
    @ViewInject(R.id.tv_staff_phone)
    private TextView tv_staff_phone;
    @ViewInject(R.id.tv_staff_name)
    private TextView tv_staff_name;
    private BitmapUtils bitmapUtils;
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;
    /**
     * Set when the activity object is constructed; getfarmlist logs the elapsed time from here to
     * the moment the reply arrives.
     */
    long time=System.currentTimeMillis();
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("栋长信息");
        rightVisible("删除");
    }

    @Override
    protected void prepareData() {
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        // Clearing the group indicator removes the default expand arrow from the list.
        el_manage_list.setGroupIndicator(null);//去掉组箭头
        adapter = new StaffExpanAdapter<>();
        // The request is asynchronous and its callback uses only the adapter, which already exists
        // at this point. So it does not matter that setAdapter comes after this call.
        getfarmlist();
        el_manage_list.setAdapter(adapter);
        el_manage_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent=new Intent(getActivity(), StaffRoleUI.class);
                intent.putExtra("code",getIntent().getStringExtra("code"));
                intent.putExtra("name",adapter.getGroup(groupPosition).getName());
                intent.putExtra("farmCode",adapter.getGroup(groupPosition).getCode());
                intent.putExtra("buildingCode",adapter.getGroup(groupPosition).getBuildings().get(childPosition).getCode());
                intent.putExtra("capacity",adapter.getGroup(groupPosition).getBuildings().get(childPosition).getCapacity());
                intent.putExtra("havaCount",adapter.getGroup(groupPosition).getBuildings().get(childPosition).getHavaCount());
                startActivity(intent);
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        farmlist = new ArrayList<>();
        buildlist = new ArrayList<>();
        bitmapUtils = new BitmapUtils();
        // The same icon drawable serves as both the loading image and the failure image, so a
        // missing or broken "headimg" URL still shows a picture.
        bitmapUtils.configDefaultLoadingImage(R.drawable.icon);//加载中的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon);//未加载到的图片
        bitmapUtils.display(inf_staff_icon,getIntent().getStringExtra("headimg"));
        tv_staff_name.setText(getIntent().getStringExtra("name"));
        tv_staff_phone.setText(getIntent().getStringExtra("phone"));
        // This popup is separate from msgPopUtils: it asks for confirmation, while msgPopUtils
        // reports the delete result.
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the farm list for this manager. The reply's getFarms() list replaces the adapter
     * contents entirely, so each call overwrites rather than appends.
     */
    private void getfarmlist() {
        Log.d("11223344","开始请求`");
        ReqParams param=new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code",getIntent().getStringExtra("code"));
        String url= HttpRequest.BASE_URL.concat(getString(R.string.rolesetting));
        NetUtils.getNetUtils().send(url,param,new HttpBack<RolesetBean>(){
            @Override
            public void onSuccess(RolesetBean result) {
                super.onSuccess(result);
                Log.d("11223344",""+(System.currentTimeMillis()-time));
                List<FarmsBean> farmsBeanlist=result.getFarms();
                adapter.setList(farmsBeanlist);
            }
        });
    }
    /**
     * Opens the confirmation popup. Only the confirm button calls delete(); cancel and the popup's
     * outer layout (ll_enter_pop) just dismiss it.
     */
    @OnClick(R.id.iv_addstaff_right)
    private void right(View v){
        twoButtonNomalPopUtils.setContent("确认删除此栋长吗？");
        twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_pop_cancle:
                        twoButtonNomalPopUtils.dismiss();
                        break;
                    case R.id.tv_pop_confirm:
                        twoButtonNomalPopUtils.dismiss();
                        delete();
                        break;
                    case R.id.ll_enter_pop:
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
     * Request code 21 is passed here, but onActivityResult tests only the result code, which
     * StaffChangeNameUI sets to 21 on a successful save.
     */
    @OnClick(R.id.ll_staff_name)
    private void name(View v){
        Intent intent=new Intent(getActivity(),StaffChangeNameUI.class);
        intent.putExtra("name",tv_staff_name.getText().toString());
        intent.putExtra("code",getIntent().getStringExtra("code"));
        startActivityForResult(intent,21);
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The only update is the header text. The farm list is not reloaded, since a name change
        // does not affect it.
        if (resultCode == 21) {
            tv_staff_name.setText(data.getStringExtra("name"));
        }
    }

    /**
     * On success, a message popup's confirm button closes this screen. StaffManageUI reloads its
     * list in onResume, so the deleted manager disappears there.
     */
    private void delete() {
        ReqParams param=new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code",getIntent().getStringExtra("code"));
        String url= HttpRequest.BASE_URL.concat(getString(R.string.managerdel));
        // The String result is not inspected; reaching onSuccess is taken as a successful delete.
        NetUtils.getNetUtils().send(url,param,new HttpBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                msgPopUtils.setContent("删除成功!");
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
        });
    }
}
