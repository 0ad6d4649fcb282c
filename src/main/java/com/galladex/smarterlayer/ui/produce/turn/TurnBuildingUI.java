/*
 * Moves a number of chickens from one building of a farm to another building of the same farm.
 * getFarms fills the farm picker. Picking a farm loads the out-buildings. Picking an out-building
 * loads the in-buildings (the out-building removed by name) and that building's batches. Picking a
 * batch loads its remaining count, age, breed and chicken code. The selection is kept as code
 * strings in fields, and each pick clears the choices below it. toSubmit checks the form, then
 * asks the server whether the in-building already holds the same breed. An empty answer leads to a
 * confirm popup and turnChicken; otherwise the user chooses newBatch or merge. Each successful
 * write opens EnterRecordUI with type "modify" and closes this screen.
 */
package com.galladex.smarterlayer.ui.produce.turn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.galladex.smarterlayer.beans.ByAgeBean;
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.DeleteStaffPopUtils;
import com.galladex.smarterlayer.pop.MergePopUtils;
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
 * 鸡群转栋
 */
@ContentView(R.layout.turn_build)
public class TurnBuildingUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.ll_turn_build_bulid_out)
    private LinearLayout ll_turn_build_bulid_out;
    @ViewInject(R.id.ll_turn_build_bulid_in)
    private LinearLayout ll_turn_build_bulid_in;
    @ViewInject(R.id.tv_turn_build_bulid_in)
    private TextView tv_turn_build_bulid_in;
    @ViewInject(R.id.tv_turn_build_bulid_out)
    private TextView tv_turn_build_bulid_out;
    @ViewInject(R.id.tv_turn_build_farm)
    private TextView tv_turn_build_farm;
    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.ll_turn_bacth)
    private LinearLayout ll_turn_bacth;
    @ViewInject(R.id.tv_turn_bacth)
    private TextView tv_turn_bacth;
    @ViewInject(R.id.tv_turn_type)
    private TextView tv_turn_type;
    @ViewInject(R.id.et_turn_number)
    private EditText et_turn_number;
    @ViewInject(R.id.tv_turn_time)
    private TextView tv_turn_time;
    @ViewInject(R.id.tv_turn_age)
    private TextView tv_turn_age;
    @ViewInject(R.id.tv_turn_number)
    private TextView tv_turn_number;
    @ViewInject(R.id.ll_turn_build_farm)
    private LinearLayout ll_turn_build_farm;
    /**
     * Overlay that covers the form. It is hidden only in the success callback of getFarms.
     */
    @ViewInject(R.id.simple_loading_layout)
    private FrameLayout simpleLoadingLayout;

    /**
     * Shared single-choice popup. Its confirm button is routed to onClick, where the field type
     * picks which label and code receive the chosen entry.
     */
    private CityPopUtils cityPopUtils;
    /**
     * The pickers are created empty in prepareData and receive their lists through setPicker
     * inside network callbacks.
     */
    private OptionsPickerView<CityBean> mFarmPickerView,mInDongPickerView, mOutDongPickerView, mNumbersPickerView;
    /**
     * Lists behind the pickers. A picker callback's options1 indexes the list that was passed to
     * that picker's setPicker. getBacth sets mNumbersData to null when a building has no batches.
     * getBuild can set mInDongData to an empty list.
     */
    private List<CityBean> mInDongData, mOutDongData, mNumbersData, mFarmData;

    @Override
    protected void back() {
        // Leaves the screen without sending anything.
        finish();
    }

    /**
     * Selection state, where "" means not chosen, as the onClick guards test. builddingCodein is
     * the only code toSubmit checks directly. batchCode holds a batch id and is sent as outId.
     * inId is the target entry for a merge. chickenCode comes from getbatchage and feeds the
     * duplicate-breed check.
     */
    private String type = "", farmcode = "", builddingCodeout = "", builddingCodein = "", batchCode = "",inId="",chickenCode = "",productionId = "";
    private MergePopUtils mergePopUtils;
    private DeleteStaffPopUtils deleteStaffPopUtils;
    /**
     * Entries returned by the duplicate-breed check. The merge popup listeners read this list
     * later, so it must stay in place until that popup closes. It starts as an empty list.
     */
    private List<ByAgeBean> byagebean;
    /**
     * These two views belong to the merge popup and are fetched once in prepareData. The duplicate
     * check and the merge call read the same instances.
     */
    private TextView tv_merge_chicken;
    private EditText et_merge_age;
    private MsgPopUtils msgPopUtils;
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;
    /**
     * Shown while the duplicate check and turnChicken are running. Each is dismissed in its
     * success callback.
     */
    private ProgressDialog dialog;

    @Override
    protected void setControlBasis() {
        // Touching outside cannot cancel the dialog. Its message reads "submitting".
        dialog = new ProgressDialog(this,android.R.style.Theme_Material_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在提交");
        setTitle("鸡群转栋");
        // Shows the right-hand title action, which right() handles by opening the record list.
        rightVisible("转栋记录");
    }

    @Override
    protected void prepareData() {
        // The four pickers exist before any data. The onClick guards keep the out-building,
        // in-building and batch pickers from opening until their lists are loaded and non-empty.
        mFarmPickerView = new OptionsPickerView<CityBean>(this);
        mOutDongPickerView = new OptionsPickerView<CityBean>(this);
        mInDongPickerView = new OptionsPickerView<CityBean>(this);
        mNumbersPickerView = new OptionsPickerView<CityBean>(this);

        mFarmPickerView.setCancelable(true);
        mOutDongPickerView.setCancelable(true);
        mInDongPickerView.setCancelable(true);
        mNumbersPickerView.setCancelable(true);

        // A farm pick resets the out-building, in-building and batch labels to the placeholder
        // "请选择" and clears breed, age and count. Then it reloads out-buildings. tv_turn_number is
        // cleared, so toSubmit refuses until a batch is picked again.
        mFarmPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            tv_turn_build_farm.setText(mFarmData.get(options1).getName());
            tv_turn_build_bulid_out.setText("请选择");
            tv_turn_build_bulid_in.setText("请选择");
            tv_turn_bacth.setText("请选择");
            tv_turn_type.setText("");
            tv_turn_age.setText("");
            tv_turn_number.setText("");
            farmcode = mFarmData.get(options1).getCode();
            builddingCodein = "";
            getBuildOut();
        });
        //转出栋
        mOutDongPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            tv_turn_build_bulid_out.setText(mOutDongData.get(options1).getName());
            tv_turn_bacth.setText("请选择");
            tv_turn_type.setText("");
            tv_turn_age.setText("");
            tv_turn_number.setText("");
            builddingCodeout = mOutDongData.get(options1).getCode();
            tv_turn_build_bulid_in.setText("请选择");
            builddingCodein = "";
            getBuild();
            getBacth();
        });
        //转入栋
        mInDongPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            tv_turn_build_bulid_in.setText(mInDongData.get(options1).getName());
            builddingCodein = mInDongData.get(options1).getCode();
        });
        //进鸡单号
        mNumbersPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            tv_turn_bacth.setText(mNumbersData.get(options1).getName());
            batchCode = mNumbersData.get(options1).getCode();
            getbatchage();
        });

        // All popups are anchored to the back button view.
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);
        deleteStaffPopUtils = new DeleteStaffPopUtils(back, getActivity(), R.layout.pop_delete_staff);
        mergePopUtils = new MergePopUtils(back, getActivity(), R.layout.pop_merge);
        // The merge popup's chicken label and age field are kept as fields so listeners created
        // later can read and write them.
        tv_merge_chicken = mergePopUtils.getTv_merge_chicken();
        et_merge_age = mergePopUtils.getEt_merge_age();

        //转出日期
        Date dt = new Date();
        // Converting the time to a Long, then to a String and back gives the same milliseconds.
        // The label therefore shows the current date as yyyy-MM-dd, computed once when the screen
        // is prepared.
        Long time = dt.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//格式化对象
        String date = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time))));//对时间戳进行格式化
        tv_turn_time.setText(date);


        //获取养殖场
        getFarms();

        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);

        // Confirm clicks in the shared popup go to onClick under the id tv_pop_city_confirm.
        cityPopUtils = new CityPopUtils(back, getActivity(), R.layout.pop_city);
        cityPopUtils.setOnClickListener(this);

        // The four selector rows share the onClick switch below.
        ll_turn_build_farm.setOnClickListener(this);
        ll_turn_build_bulid_out.setOnClickListener(this);
        ll_turn_build_bulid_in.setOnClickListener(this);
        ll_turn_bacth.setOnClickListener(this);

        // Starts as an empty list so byagebean is never null before the first duplicate check.
        byagebean = new ArrayList<>();
    }

    /**
     * 获取养殖场
     */
    private void getFarms() {
        // Requests the farm list with the account value c and the fixed code "100002".
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "100002");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mFarmData = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                // The parsed list is passed to setPicker as a raw ArrayList.
                mFarmPickerView.setPicker((ArrayList) mFarmData);
                mFarmPickerView.setCyclic(false);
                // With exactly one farm, it is selected without opening the picker and
                // out-buildings load at once. With zero or several farms, the user must pick one.
                if (mFarmData.size() == 1) {
                    tv_turn_build_farm.setText(mFarmData.get(0).getName());
                    farmcode = mFarmData.get(0).getCode();
                    getBuildOut();
                }
                // The loading overlay goes away only after the farm list has arrived.
                simpleLoadingLayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Opens the record list with type "modify", the same way a successful submit does, but this
     * screen stays open.
     */
    @OnClick({R.id.tv_right_content})
    private void right(View v) {
        Intent intent = new Intent(getActivity(), EnterRecordUI.class);
        intent.putExtra("type", "modify");
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first so the keyboard from et_turn_number does not stay over the
        // pickers or popups.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            // Each branch copies the popup's chosen name into a label and its code into a field.
            // The "farm" branch clears the lower labels to "" and does not reload buildings, so
            // toSubmit then stops at the empty out-building label.
            case R.id.tv_pop_city_confirm:
                if (type.equals("farm")) {
                    cityPopUtils.dismiss();
                    tv_turn_build_farm.setText(cityPopUtils.getName());
                    tv_turn_build_bulid_out.setText("");
                    tv_turn_build_bulid_in.setText("");
                    tv_turn_bacth.setText("");
                    tv_turn_type.setText("");
                    tv_turn_age.setText("");
                    tv_turn_number.setText("");
                    farmcode = cityPopUtils.getCode();
                } else if ("buildout".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_turn_build_bulid_out.setText(cityPopUtils.getName());
                    tv_turn_bacth.setText("");
                    tv_turn_type.setText("");
                    tv_turn_age.setText("");
                    tv_turn_number.setText("");
                    builddingCodeout = cityPopUtils.getCode();
                } else if ("bacth".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_turn_bacth.setText(cityPopUtils.getName());
                    batchCode = cityPopUtils.getCode();
                    getbatchage();
                } else if ("buildin".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_turn_build_bulid_in.setText(cityPopUtils.getName());
                    builddingCodein = cityPopUtils.getCode();
                    Log.d("112233", "" + builddingCodein);
                } else if ("merge".equals(type)){
                    cityPopUtils.dismiss();
                    tv_merge_chicken.setText(cityPopUtils.getName());
                    inId = cityPopUtils.getCode();
                }
                break;
            // 选择养殖场
            case R.id.ll_turn_build_farm:
                mFarmPickerView.show();
                break;
            //选择转出鸡栋
            case R.id.ll_turn_build_bulid_out:
                // Requires a farm first. When the out-building list is missing or empty, the tap
                // does nothing and shows no message.
                if ("".equals(farmcode)) {
                    makeText("请先选择养殖场！");
                    return;
                }
                if (mOutDongData == null || mOutDongData.size() == 0) {
                } else {
                    mOutDongPickerView.show();
                }
                break;
            //选择转出批次
            case R.id.ll_turn_bacth:
                // A batch can only be chosen once an out-building code is set.
                if (("").equals(builddingCodeout)) {
                    makeText("请先选择栋！");
                    return;
                }
                if (mNumbersData == null || mNumbersData.size() == 0) {
                } else {
                    mNumbersPickerView.show();
                }
                break;
            //选择转入的鸡栋
            case R.id.ll_turn_build_bulid_in:
                // Only farmcode is checked here, but mInDongData is filled by getBuild, which runs
                // after an out-building pick. Until then a tap does nothing.
                if ("".equals(farmcode)) {
                    makeText("请先选择养殖场！");
                    return;
                }
                if (mInDongData == null || mInDongData.size() == 0) {
                } else {
                    mInDongPickerView.show();
                }
                break;
        }
    }

    /**
     * 提交
     * @param v
     */
    @OnClick(R.id.bt_turn_build_submit)
    private void toSubmit(View v) {
        // Farm, out-building and batch are checked by their label text, while the in-building is
        // checked by its code. tv_turn_number holds the remaining count from getbatchage, so an
        // empty value means the batch data has not arrived.
        if (TextUtils.isEmpty(tv_turn_build_farm.getText().toString())) {
            makeText("请选择养殖场");
            return;
        }
        if (TextUtils.isEmpty(tv_turn_build_bulid_out.getText().toString())) {
            makeText("请选择转出栋");
            return;
        }
        if (TextUtils.isEmpty(tv_turn_bacth.getText().toString())) {
            makeText("请选择进鸡单号");
            return;
        }
        if (TextUtils.isEmpty(builddingCodein)) {
            makeText("请选择转入栋");
            return;
        }
        String turnNumber = et_turn_number.getText().toString();
        if (TextUtils.isEmpty(turnNumber)) {
            makeText("请填写转出数量");
            return;
        }
        if (TextUtils.isEmpty(tv_turn_number.getText().toString())) {
            makeText("请选择进鸡单号");
            return;
        }
        // The amount entered may not exceed the remaining count. For example, with 500 remaining,
        // 600 is rejected and 500 is accepted. Only a passing form reaches the duplicate check.
        if (Integer.parseInt(tv_turn_number.getText().toString()) < Integer.parseInt(turnNumber)) {
            makeText("请输入正确的转出数量");
            return;
        } else {
            getcheckInChickenByAges();
        }
    }

    /**
     * 查询转入栋中与转出品种相同的进鸡单，据此转栋、新批次或并单
     */
    private void getcheckInChickenByAges() {
        // Sends farm, in-building, the breed's chickenCode and the current text of the merge
        // popup's age field. An empty list means no matching entry, so the plain transfer path
        // follows. Any entries mean the breed already exists there, and the user must choose a new
        // batch or a merge.
        dialog.show();
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("buildingCode", builddingCodein);
        param.addParam("chickenCode", chickenCode);
        param.addParam("age", et_merge_age.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.checkInChickenByAges));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dialog.dismiss();
                byagebean = JSONArray.parseArray(baseBean.getData(), ByAgeBean.class);
                if (byagebean.size() == 0) {
                    //转栋
                    twoButtonNomalPopUtils.setContent("确定转出吗？");
                    twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_pop_cancle:
                                    twoButtonNomalPopUtils.dismiss();
                                    break;
                                case R.id.tv_pop_confirm:
                                    twoButtonNomalPopUtils.dismiss();
                                    dialog.show();
                                    turnChicken();
                                    break;
                                case R.id.ll_enter_pop:
                                    twoButtonNomalPopUtils.dismiss();
                                    break;
                            }
                        }
                    });
                    twoButtonNomalPopUtils.showAtLocation();
                } else {
                    //转品重复
                    deleteStaffPopUtils.setContent("转栋品种与该栋原有品种重复");
                    deleteStaffPopUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_pop_cancle:
                                    //新批次
                                    deleteStaffPopUtils.dismiss();
                                    newBatch();
                                    break;
                                case R.id.tv_pop_confirm:
                                    //并单
                                    deleteStaffPopUtils.dismiss();
                                    // Each entry is shown as batch, "-", age and "日龄", with the
                                    // entry id as its code; for example batch B1 at age 30 becomes
                                    // "B1-30日龄". When the first entry is added, it is preselected
                                    // into tv_merge_chicken and inId, so a merge can go ahead
                                    // without opening the chooser.
                                    List<CityBean> citybean = new ArrayList<>();
                                    for (int i=0;i<byagebean.size();i++) {
                                        CityBean bean = new CityBean();
                                        bean.setName(byagebean.get(i).getBatch()+"-"+byagebean.get(i).getAge()+"日龄");
                                        bean.setCode(byagebean.get(i).getId());
                                        citybean.add(bean);
                                        if(citybean.size() == 1){
                                            tv_merge_chicken.setText(citybean.get(0).getName());
                                            inId = citybean.get(0).getCode();
                                        }
                                    }
                                    // Confirm needs a chosen entry label and an age before merge()
                                    // runs and the popup closes. Tapping the chicken label sets
                                    // type to "merge" and reuses the shared popup, so its confirm
                                    // lands in onClick's merge branch.
                                    mergePopUtils.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            switch (view.getId()) {
                                                case R.id.tv_pop_cancle:
                                                    mergePopUtils.dismiss();
                                                    break;
                                                case R.id.tv_pop_confirm:
                                                    // The check reads the label text; inId is set
                                                    // together with that label in both places that fill
                                                    // it.
                                                    if (TextUtils.isEmpty(tv_merge_chicken.getText().toString())){
                                                        makeText("请选择进鸡单");
                                                    } else if (TextUtils.isEmpty(et_merge_age.getText().toString())){
                                                        makeText("请填写日龄");
                                                    } else {
                                                        merge();
                                                        mergePopUtils.dismiss();
                                                    }
                                                    break;
                                                case R.id.tv_merge_chicken:
                                                    type = "merge";
                                                    List<CityBean> cbean = new ArrayList<>();
                                                    for (int i=0;i<byagebean.size();i++) {
                                                        CityBean bean = new CityBean();
                                                        bean.setName(byagebean.get(i).getBatch()+"-"+byagebean.get(i).getAge()+"日龄");
                                                        bean.setCode(byagebean.get(i).getId());
                                                        cbean.add(bean);
                                                    }
                                                    // The current label is passed to selectData before
                                                    // the rebuilt list is given to setData.
                                                    cityPopUtils.selectData(tv_merge_chicken.getText().toString());
                                                    cityPopUtils.setData((ArrayList) cbean);
                                                    cityPopUtils.showAtLocation();
                                                    break;
                                            }
                                        }
                                    });
                                    mergePopUtils.showAtLocation();
                                    break;
                                case R.id.ll_enter_pop:
                                    deleteStaffPopUtils.dismiss();
                                    break;
                            }
                        }
                    });
                    deleteStaffPopUtils.showAtLocation();
                }
            }
        });
    }

    /**
     * 并单的进鸡单号
     */
    private void getdata() {
        // Lists the in-building's batches in the shared popup, named by batch and age joined with
        // no separator. type is not set here, so confirm goes to whichever onClick branch type
        // currently selects.
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCodein);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<BatchBean> batchbean = JSONArray.parseArray(baseBean.getData(), BatchBean.class);
                List<CityBean> citybean = new ArrayList<>();
                for (int i=0;i<batchbean.size();i++) {
                    CityBean bean = new CityBean();
                    bean.setName(batchbean.get(i).getBatch()+batchbean.get(i).getAge());
                    bean.setCode(batchbean.get(i).getId());
                    citybean.add(bean);
                }
                cityPopUtils.setData((ArrayList) citybean);
                cityPopUtils.showAtLocation();
            }
        });
    }

    /**
     * 新批次
     */
    private void newBatch() {
        // Sends the out batch id, the in-building code and the amount to the new-batch endpoint.
        // On success it opens the record list and closes this screen. No progress dialog is shown.
        ReqParams param = new ReqParams();
        param.addParam("c",application.getC());
        param.addParam("outId",batchCode);
        param.addParam("inCode",builddingCodein);
        param.addParam("number",et_turn_number.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.turnChickenNewBatch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Intent intent = new Intent(getActivity(), EnterRecordUI.class);
                intent.putExtra("type", "modify");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 并单
     */
    private void merge() {
        // Sends the out batch id, the chosen target entry inId, the age typed in the merge popup
        // and the amount.
        ReqParams param = new ReqParams();
        param.addParam("c",application.getC());
        param.addParam("outId",batchCode);
        param.addParam("inId",inId);
        param.addParam("age",et_merge_age.getText().toString());
        param.addParam("number",et_turn_number.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.turnChickenCheckBath));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Intent intent = new Intent(getActivity(), EnterRecordUI.class);
                intent.putExtra("type", "modify");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 转栋接口
     */
    private void turnChicken() {
        // Takes the same parameters as newBatch but posts to the plain transfer endpoint. It
        // dismisses the dialog that the confirm click showed.
        ReqParams param = new ReqParams();
        param.addParam("c",application.getC());
        param.addParam("outId",batchCode);
        param.addParam("inCode",builddingCodein);
        param.addParam("number",et_turn_number.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.turnChicken));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), EnterRecordUI.class);
                intent.putExtra("type", "modify");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 获取转出栋
     */
    private void getBuildOut() {
        // Loads every building of the farm as an out-building choice, with no filtering.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "100002");
        param.addParam("farmCode", farmcode);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mOutDongData = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                mOutDongPickerView.setPicker((ArrayList) mOutDongData);
                mOutDongPickerView.setCyclic(false);
            }
        });
    }

    /**
     * 获取批次
     */
    private void getBacth() {
        // Batches are requested by out-building code. Each picker entry shows only the batch text
        // and carries the batch id as its code, which becomes batchCode when picked.
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCodeout);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<BatchBean> batchbean = JSONArray.parseArray(baseBean.getData(), BatchBean.class);
                // An out-building with no batches shows a message. mNumbersData and batchCode are
                // cleared.
                if (batchbean.size() == 0) {
                    //没有批次
                    mNumbersData = null;
                    batchCode = "";
                    msgPopUtils.setContent("该栋下没有进鸡单号");
                    msgPopUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()){
                                case R.id.tv_pop_confirm:
                                    msgPopUtils.dismiss();
                                    break;
                            }
                        }
                    });
                    msgPopUtils.showAtLocation();
                } else {
                    // A non-empty answer replaces the batch list. batchCode keeps its previous
                    // value until a new pick sets it.
                    List<CityBean> citybean = new ArrayList<>();
                    for (int i = 0; i < batchbean.size(); i++) {
                        CityBean bean = new CityBean();
                        bean.setName(batchbean.get(i).getBatch());
                        bean.setCode(batchbean.get(i).getId());
                        citybean.add(bean);
                    }
                    mNumbersData = citybean;
                    mNumbersPickerView.setPicker((ArrayList) mNumbersData);
                    mNumbersPickerView.setCyclic(false);
                }

            }
        });
    }

    /**
     * 根据进鸡单号获取年龄etc.
     */
    private void getbatchage() {
        // The batch is identified by out-building code plus the batch label text. The response
        // fills the remaining count used as the upper bound in toSubmit, plus the age and breed
        // name. It also sets chickenCode for the duplicate check.
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCodeout);
        param.addParam("batch", tv_turn_bacth.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batchage));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                AgeBean ageBean = JSONObject.parseObject(baseBean.getData(), AgeBean.class);
                tv_turn_number.setText(ageBean.getEndNumber());
                tv_turn_age.setText(ageBean.getAge());
                tv_turn_type.setText(ageBean.getChickenName());
                chickenCode = ageBean.getChickenCode();
            }
        });
    }

    /**
     * 根据养殖场编号获取鸡栋
     */
    private void getBuild() {
        // Uses the same endpoint and parameters as getBuildOut, then drops the building whose name
        // equals the out-building label. For example, A, B, C with B as the out-building leaves A
        // and C.
        ReqParams params = new ReqParams();
        params.addParam("farmCode", farmcode);
        params.addParam("c", application.getC());
        params.addParam("code", "100002");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, params, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                for (int i = 0; i < citybean.size(); i++) {
                    if (citybean.get(i).getName().equals(tv_turn_build_bulid_out.getText().toString())) {
                        citybean.remove(i);
                    }
                    // When the removal empties the list, mInDongData is set to the empty list and
                    // the method returns, so the in-building picker cannot open. A list that
                    // comes back empty from the server skips the loop and is assigned as is.
                    if (citybean.size() == 0) {
                        //没有多余的栋
                        mInDongData = citybean;
                        msgPopUtils.setContent("没有多余的栋");
                        msgPopUtils.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()){
                                    case R.id.tv_pop_confirm:
                                        msgPopUtils.dismiss();
                                        break;
                                }
                            }
                        });
                        msgPopUtils.showAtLocation();
                        return;
                    }
                }
                // The in-building picker receives a list only when that list is non-empty.
                mInDongData = citybean;
                mInDongPickerView.setPicker((ArrayList) mInDongData);
                mInDongPickerView.setCyclic(false);
            }
        });
    }

    /**
     * 获取养殖场
     */
    private void getFarm() {
        //鸡场
        ReqParams params = new ReqParams();
        // Loads farms into the shared popup, preselecting the current farm label. The popup is
        // shown only when the list is non-empty; otherwise the message "没有数据" appears. type is not
        // set here.
        params.addParam("c", application.getC());
        params.addParam("code", "100002");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, params, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                cityPopUtils.selectData(tv_turn_build_farm.getText().toString());
                cityPopUtils.setData((ArrayList) citybean);
                if (citybean.size() != 0)
                    cityPopUtils.showAtLocation();
                else {
                    makeText("没有数据");
                }
            }
        });
    }
}
