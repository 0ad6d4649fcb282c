/*
 * Runs the whole-batch cull screen, where the user picks a farm, then a building, then a batch,
 * and then enters how many birds to cull. getFarm loads the farm list when the screen starts. Each
 * picker selection stores its code, clears every field below it, and requests the next list
 * (getBuild, then getBacth), or for a batch, getbatchage fills in breed, age and current count.
 * The three code fields are the shared state between the listeners, the network callbacks and
 * submit. After confirmation, submit(View) calls submit(), which posts the batch id and count and
 * opens the record list on success.
 */
package com.galladex.smarterlayer.ui.produce.amoy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.AgeBean;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.BatchBean;
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.produce.enter.EnterRecordUI;
import com.galladex.smarterlayer.utils.CityPopUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The layout comes from the ContentView annotation, and each ViewInject field is bound to the view
 * with that id before prepareData uses them.
 */
@ContentView(R.layout.amoy_group)
public class AmoyGroupUI extends BaseUI implements View.OnClickListener {
    @ViewInject(R.id.back)
    private ImageView back;//返回
    @ViewInject(R.id.tv_amoy_group_farm)
    private TextView tv_amoy_group_farm;//养殖场
    @ViewInject(R.id.ll_amoy_group_farm)
    private LinearLayout ll_amoy_group_farm;
    @ViewInject(R.id.tv_amoy_group_building)
    private TextView tv_amoy_group_building;//栋号
    @ViewInject(R.id.ll_amoy_group_building)
    private LinearLayout ll_amoy_group_building;
    @ViewInject(R.id.tv_amoy_group_batch)
    private TextView tv_amoy_group_batch;//单号
    @ViewInject(R.id.ll_amoy_group_batch)
    private LinearLayout ll_amoy_group_batch;
    @ViewInject(R.id.tv_amoy_time)
    private TextView tv_amoy_time;//淘汰时间
    @ViewInject(R.id.tv_amoy_number)
    private TextView tv_amoy_number;//现存数量
    @ViewInject(R.id.et_amoy_number)
    private TextView et_amoy_number;//淘汰数量
    @ViewInject(R.id.simple_loading_layout)
    private FrameLayout simpleLoadingLayout;
    @ViewInject(R.id.tv_amoy_age)
    private TextView tv_amoy_age;//日龄
    @ViewInject(R.id.tv_amoy_chickenName)
    private TextView tv_amoy_chickenName;//品种
    /**
     * The option list of each picker is set only inside a network success callback, so a picker
     * has no data until its request has returned.
     */
    private OptionsPickerView<CityBean> mFarmPickerView;//养殖场选择器
    private OptionsPickerView<CityBean> mDongPickerView;//栋号选择器
    private OptionsPickerView<CityBean> mNumbersPickerView;//单号选择器
    /**
     * mNumbersData is set to null whenever the farm changes, so the batch row does nothing until
     * getBacth delivers the new list.
     */
    private List<CityBean> mFarmData;//养殖场列表数据
    private List<CityBean> mDongData;//栋号列表数据
    private List<CityBean> mNumbersData;//单号列表数据
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;//提交确认弹窗
    private MsgPopUtils msgPopUtils;//错误弹窗
    private ProgressDialog dialog;//进度弹窗
    /**
     * Chooses which branch of the tv_pop_city_confirm case runs; it starts as an empty string.
     */
    private String type="";
    private CityPopUtils cityPopUtils;//选择器
    /**
     * An empty string means "not chosen yet"; onClick compares against "" to block the building
     * and batch rows.
     */
    private String farmcode = "";//养殖场
    private String builddingCode = "";//栋号
    private String batchCode = "";//单号
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Shown while submit() is in flight; both callbacks dismiss it, and tapping outside cannot
        // close it.
        dialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在提交");
        setTitle("整批淘汰");
        rightVisible("群淘记录");
    }

    /**
     * Opens the record list with type "amoy" and closes this screen, so returning from the list
     * does not come back to an unfinished form.
     */
    @OnClick(R.id.tv_handler)
    private void right(View view) {
        Intent intent = new Intent(getActivity(), EnterRecordUI.class);
        intent.putExtra("type", "amoy");
        startActivity(intent);
        finish();
    }

    @Override
    protected void prepareData() {
        // Builds the three pickers and wires their listeners, shows today's date, starts the farm
        // request and attaches the click handlers for the rows.
        mFarmPickerView = new OptionsPickerView<>(this);
        mDongPickerView = new OptionsPickerView<>(this);
        mNumbersPickerView = new OptionsPickerView<>(this);
        mFarmPickerView.setCancelable(true);
        mDongPickerView.setCancelable(true);
        mNumbersPickerView.setCancelable(true);
        // Choosing a farm resets building, batch, breed, age and count. Otherwise an old building
        // or batch could be submitted against the new farm.
        mFarmPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            tv_amoy_group_farm.setText(mFarmData.get(options1).getName());

            tv_amoy_group_building.setText("请选择");
            tv_amoy_group_batch.setText("请选择");
            tv_amoy_chickenName.setText("");
            tv_amoy_age.setText("");
            tv_amoy_number.setText("");

            farmcode = mFarmData.get(options1).getCode();
            builddingCode = "";
            batchCode = "";
            // mDongData is left as it is here and is replaced when getBuild's response arrives.
            mNumbersData = null;
            //需要获得栋号
            getBuild();
        });
        // Choosing a building clears batchCode, so submit refuses to proceed until a batch from
        // the new building is picked.
        mDongPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            tv_amoy_group_building.setText(mDongData.get(options1).getName());

            tv_amoy_group_batch.setText("请选择");
            tv_amoy_chickenName.setText("");
            tv_amoy_age.setText("");
            tv_amoy_number.setText("");
            builddingCode = mDongData.get(options1).getCode();
            batchCode = "";
            //需要获得单号
            getBacth();
        });
        // Only a batch selection leads to getbatchage; it runs after batchCode and the batch label
        // are set, because the request reads the label.
        mNumbersPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            tv_amoy_group_batch.setText(mNumbersData.get(options1).getName());
            batchCode = mNumbersData.get(options1).getCode();
            //需要获得单号相应年龄
            getbatchage();
        });
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);

        // The timestamp goes Long to String to long before formatting. The label shows today's
        // date as year-month-day, for example 2-digit month and day such as "-05-09".
        Date dt = new Date();// 现在的时间
        Long time1 = dt.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time1))));

        tv_amoy_time.setText(date1);
        // Starts the farm, building and batch cascade; cityPopUtils is created only after this
        // call, and the callback uses it, so the callback relies on returning after this method
        // finishes.
        getFarm();//获取生产场信息
        cityPopUtils = new CityPopUtils(back, getActivity(), R.layout.pop_city);
        cityPopUtils.setOnClickListener(this);
        msgPopUtils=new MsgPopUtils(back,getActivity(),R.layout.pop_msg);
        ll_amoy_group_farm.setOnClickListener(this);
        ll_amoy_group_building.setOnClickListener(this);
        ll_amoy_group_batch.setOnClickListener(this);
    }

    @OnClick(R.id.submit)
    private void submit(View view){
        // The checks run in order and stop at the first failure, and each failure shows its own
        // toast. Only batchCode, not a label, decides whether a batch has been chosen.
        if(TextUtils.isEmpty(tv_amoy_group_farm.getText().toString())){
            makeText("请选择养殖场");
        }else if(TextUtils.isEmpty(tv_amoy_group_building.getText().toString())){
            makeText("请选择栋号");
        }else if(TextUtils.isEmpty(batchCode)){
            makeText("请选择单号");
        }else if(TextUtils.isEmpty(et_amoy_number.getText().toString())){
            makeText("请输入群淘数量");
        }else if(!isPositiveCount(et_amoy_number.getText().toString())){
            makeText("请正确输入群淘数量");
        }else{
            // The confirm button is the only path to the network call; cancel and the pop's outer
            // layout just dismiss it.
            twoButtonNomalPopUtils.setContent("确定提交群淘？");
            twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_pop_cancle:
                            twoButtonNomalPopUtils.dismiss();
                            break;
                        case R.id.tv_pop_confirm:
                            twoButtonNomalPopUtils.dismiss();
                            submit();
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
    }
    /**
     * Accepts only whole numbers above zero. For example, "12" returns true, "0" returns false,
     * and "1.5" or a value beyond int range, such as "3000000000", throws NumberFormatException
     * and returns false.
     */
    private boolean isPositiveCount(String s) {
        try {
            return Integer.parseInt(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * Sends the cull request. The batch is identified by batchCode (the BatchBean id from
     * getBacth), and the count is sent as the raw text the user typed.
     */
    private void submit(){
        dialog.show();
        ReqParams param = new ReqParams();
        param.addParam("id",batchCode);
        param.addParam("c", application.getC());
        param.addParam("number", et_amoy_number.getText().toString());
        // Each request builds its URL the same way, joining BASE_URL with a path from string
        // resources.
        String url = HttpRequest.BASE_URL.concat(getString(R.string.eliminateDo));
        NetUtils.getNetUtils().send(url, param,new HttpBack<BaseBean>(){
            @Override
            public void onSuccess(BaseBean result) {
                // On success it goes to the same record list as the header button and closes this
                // form.
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), EnterRecordUI.class);
                intent.putExtra("type", "amoy");
                startActivity(intent);
                finish();
            }
            @Override
            public void onFailure(String tag, String resultMsg) {
                // The server's message is shown in a one-button pop, and the form stays filled so
                // the user can correct it and resubmit.
                super.onFailure(tag, resultMsg);
                dialog.dismiss();
                msgPopUtils.setContent(resultMsg);
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_pop_confirm:
                                msgPopUtils.dismiss();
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
    @Override
    public void onClick(View v) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any row's action, so it does not cover the picker that
        // opens.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.ll_amoy_group_farm:
                mFarmPickerView.show();
                break;
            case R.id.ll_amoy_group_building:
            // With a farm chosen but no building list loaded yet, or an empty one, the tap is
            // silently ignored.
            if ("".equals(farmcode)) {
                makeText("请先选择养殖场！");
            } else if (mDongData == null || mDongData.size() == 0) {

            } else {
                mDongPickerView.show();
            }
            break;
            case R.id.ll_amoy_group_batch:
            // The batch row needs a building first; like the building row, it does nothing while
            // the batch list is null or empty.
            if ("".equals(builddingCode)) {
                makeText("请先选择栋！");
            } else if (mNumbersData == null || mNumbersData.size() == 0) {

            } else {
                mNumbersPickerView.show();
            }
            break;
            // Confirm from cityPopUtils: "farm" reloads buildings, "build" only closes the pop,
            // and "batch" takes the pop's name and code as the batch and loads its details.
            case R.id.tv_pop_city_confirm:
                if(type.equals("farm")){
                cityPopUtils.dismiss();
                getBuild();
            }else if("build".equals(type)){
                cityPopUtils.dismiss();
            }else if("batch".equals(type)){
                cityPopUtils.dismiss();
                tv_amoy_group_batch.setText(cityPopUtils.getName());
                batchCode=cityPopUtils.getCode();
                //需要获得单号相应年龄
                getbatchage();
            }
            break;
            default:
            break;
        }
    }
    /**
     * Maps each BatchBean to a CityBean so the generic picker can show it: the batch text becomes
     * the name and the id becomes the code that submit later sends.
     */
    private void getBacth() {
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param,new HttpBack<BaseBean>(){
            @Override
            public void onSuccess(BaseBean result) {
                List<BatchBean> batchbean = JSONArray.parseArray(result.getData(), BatchBean.class);
                List<CityBean> citybean=new ArrayList<>();
                for(int i=0;i<batchbean.size();i++){
                    CityBean bean=new CityBean();
                    bean.setName(batchbean.get(i).getBatch());
                    bean.setCode(batchbean.get(i).getId());
                    citybean.add(bean);
                }
                mNumbersData =citybean;
                // The cast needs the parsed list to be an ArrayList. Unlike getBuild, this step
                // does not auto-select a batch when only one is returned.
                mNumbersPickerView.setPicker((ArrayList<CityBean>) mNumbersData);
                mNumbersPickerView.setCyclic(false);
            }
        });
    }
    //根据栋号和单号获取相应的品种、日龄和现存数量
    private void getbatchage(){
        // The batch is identified here by its displayed name taken from the label, together with
        // the building code, not by batchCode.
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        param.addParam("batch", tv_amoy_group_batch.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batchage));
        NetUtils.getNetUtils().send(url, param,new HttpBack<BaseBean>(){
            @Override
            public void onSuccess(BaseBean result) {
                // Fills the read-only count, age and breed labels; these are cleared whenever the
                // farm or building changes.
                AgeBean ageBean=JSONObject.parseObject(result.getData(), AgeBean.class);
                tv_amoy_number.setText(ageBean.getEndNumber());
                tv_amoy_age.setText(ageBean.getAge());
                tv_amoy_chickenName.setText(ageBean.getChickenName());
            }
        });

    }
    /**
     * Requests buildings for the current farmcode, sending the same user value and fixed code as
     * getFarm.
     */
    private void getBuild() {
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("c", application.getC());
        param.addParam("code","100003");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param,new HttpBack<BaseBean>(){
            @Override
            public void onSuccess(BaseBean result) {
                List<CityBean> citybean = JSONArray.parseArray(result.getData(), CityBean.class);
                // The current building label is handed to selectData before the new list replaces
                // the pop's data.
                cityPopUtils.selectData(tv_amoy_group_building.getText().toString());
                cityPopUtils.setData((ArrayList<CityBean>) citybean);
                // With exactly one building, it is chosen automatically and its batches are
                // fetched at once, without the user opening the picker.
                if(citybean.size()==1){
                    tv_amoy_group_building.setText(citybean.get(0).getName());
                    builddingCode=citybean.get(0).getCode();
                    getBacth();
                }
                mDongData = citybean;
                mDongPickerView.setPicker((ArrayList<CityBean>) mDongData);
                mDongPickerView.setCyclic(false);
            }
        });
    }
    /**
     * Fetches the farm list once, at startup; its success callback also hides the loading overlay,
     * so a failed request leaves the overlay in place.
     */
    private void getFarm() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "100003");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param,new HttpBack<BaseBean>(){
            @Override
            public void onSuccess(BaseBean result) {
                List<CityBean> citybean = JSONArray.parseArray(result.getData(), CityBean.class);
                cityPopUtils.selectData(tv_amoy_group_farm.getText().toString());
                cityPopUtils.setData((ArrayList<CityBean>) citybean);
                // A single farm is filled in and its buildings loaded; the row is then made
                // unclickable, since there is nothing else to pick.
                if(citybean.size()==1){
                    tv_amoy_group_farm.setText(citybean.get(0).getName());
                    farmcode=citybean.get(0).getCode();
                    getBuild();
                    ll_amoy_group_farm.setClickable(false);
                }else{
                    ll_amoy_group_farm.setClickable(true);
                }
                mFarmData=citybean;
                mFarmPickerView.setPicker((ArrayList<CityBean>) mFarmData);
                mFarmPickerView.setCyclic(false);
                simpleLoadingLayout.setVisibility(View.GONE);
            }
        });
    }
}
