/*
 * Records a new flock of chickens entering a farm building. The user picks a farm, building, breed
 * and date, then types an age in days and a head count. Farms and breeds load when the screen
 * opens, and choosing a farm loads that farm's buildings. On submit, the fields are validated and
 * the server is asked whether the building already holds the same breed at that age. If it does
 * not, the user confirms and a new batch is added; if it does, the user either adds the flock
 * anyway or merges it into one of the existing batches. The chosen codes kept in fields carry the
 * selections from the pickers to the requests, and a successful add or merge opens the record list
 * and closes this screen.
 */
package com.galladex.smarterlayer.ui.produce.enter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.ByAgeBean;
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.beans.ParameterBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.DeleteStaffPopUtils;
import com.galladex.smarterlayer.pop.MergePopUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.CityPopUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks on the pickers' rows and on the shared city popup through onClick, and gets the
 * submit and record-list buttons through annotated handlers.
 */
@ContentView(R.layout.enter_chicken)
public class EnterChickenUI extends BaseUI implements OnClickListener {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.simple_loading_layout)
    private FrameLayout simpleLoadingLayout;
    @ViewInject(R.id.ll_enter_chicken_farm)
    private LinearLayout ll_enter_chicken_farm;// 选择养殖场布局
    /**
     * Farm list from the last farm response, indexed by the farm picker's selected position; it
     * stays null until that response arrives.
     */
    private List<CityBean> mFarmData;
    private OptionsPickerView<CityBean> mFarmPickerView;
    @ViewInject(R.id.tv_enter_chicken_farm)
    private TextView tv_enter_chicken_farm;// 养殖场
    @ViewInject(R.id.ll_enter_chicken_build)
    private LinearLayout ll_enter_chicken_build;// 选择栋号布局
    /**
     * Buildings of the selected farm, replaced on every building load; onClick opens the building
     * picker only when this is non-null and non-empty.
     */
    private List<CityBean> mDongData;
    private OptionsPickerView<CityBean> mDongPickerView;
    @ViewInject(R.id.tv_enter_chicken_build)
    private TextView tv_enter_chicken_build;// 栋号
    @ViewInject(R.id.ll_enter_chicken_variety)
    private LinearLayout ll_enter_chicken_variety;// 选择品种布局
    private OptionsPickerView<CityBean> mVarietyPickerView;
    @ViewInject(R.id.tv_enter_chicken_variety)
    private TextView tv_enter_chicken_variety;// 鸡品种
    @ViewInject(R.id.ll_enter_chicken_date)
    private LinearLayout ll_enter_chicken_date;// 选择日期布局
    /**
     * Offers only today and the three days before it, built in setControlBasis.
     */
    private OptionsPickerView<CityBean> mDatePickerView;
    @ViewInject(R.id.tv_enter_chicken_date)
    private TextView tv_enter_chicken_date;// 日期
    @ViewInject(R.id.et_enter_age)
    private EditText et_enter_age;// 日龄
    @ViewInject(R.id.et_enter_number)
    private EditText et_enter_number;// 进鸡数量

    private CityPopUtils cityPopUtils;
    private int pop = 2;
    private DeleteStaffPopUtils deleteStaffPopUtils;
    /**
     * Also holds "merge" while the city popup is choosing a batch to merge into, and the city
     * popup's confirm button is routed by this value.
     */
    private String type = ""; // farm代表养殖场 build代表栋号 date代表日期
    private MsgPopUtils msgPopUtils;
    private MergePopUtils mergePopUtils;
    /**
     * Empty until a farm is picked or auto-selected; onClick uses the empty value to refuse
     * opening the building picker.
     */
    private String farmcode = "";
    private String builddingCode = "";
    /**
     * Sent as the breed in the duplicate check, the add request and the merge request.
     */
    private String chickenCode = ""; // 品种code
    /**
     * Batches that the duplicate check returned, read again by the merge popup handlers to build
     * their candidate list.
     */
    private List<ByAgeBean> byagebean;
    private TextView tv_merge_chicken;
    /**
     * Id of the existing batch chosen as the merge target, sent as productionId by merge().
     */
    private String productionId = ""; // 当合并品种时传 id
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;
    private EditText et_merge_age;
    /**
     * Blocking progress dialog shown during the duplicate check and the add request; touching
     * outside it does not close it.
     */
    private ProgressDialog dialog;

    @Override
    protected void back() // 返回
    {
        finish();
    }

    /**
     * Creates the popups and the four pickers, starts the breed request and fills the date picker.
     * mergePopUtils must exist before prepareData reads its views.
     */
    @Override
    protected void setControlBasis() {
        dialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在提交");
        setTitle("新进鸡群");
        rightVisible("进鸡记录");
        deleteStaffPopUtils = new DeleteStaffPopUtils(back, getActivity(), R.layout.pop_delete_staff);
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        mergePopUtils = new MergePopUtils(back, getActivity(), R.layout.pop_merge);
        // The breed picker gets its items only when this response arrives, so it is empty until
        // then.
        getchicken();// 获取品种数据信息

        mFarmPickerView = new OptionsPickerView<>(this);
        mDongPickerView = new OptionsPickerView<>(this);
        mVarietyPickerView = new OptionsPickerView<>(this);
        mDatePickerView = new OptionsPickerView<>(this);

        // 设置选项可以按返回键取消
        mFarmPickerView.setCancelable(true);
        mDongPickerView.setCancelable(true);
        mVarietyPickerView.setCancelable(true);

        // 养殖场选择框结果处理
        mFarmPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes mFarmData, which the same list was given to the picker in
                // getFarm.
                tv_enter_chicken_farm.setText(mFarmData.get(options1).getName());
                // Clears the building label so that the submit check forces a new building choice,
                // unless the new building load auto-fills the only building.
                tv_enter_chicken_build.setText("");
                farmcode = mFarmData.get(options1).getCode();
                getBuild();
            }
        });

        // 栋号选择框结果处理
        mDongPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Sets both the visible name and the code that is sent with the requests.
                tv_enter_chicken_build.setText(mDongData.get(options1).getName());
                builddingCode = mDongData.get(options1).getCode();
            }
        });

        // 品种选择框结果处理
        mVarietyPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // mVarietyData is the list handed to this picker in getchicken, so options1
                // matches its index.
                tv_enter_chicken_variety.setText(mVarietyData.get(options1).getName());
                chickenCode = mVarietyData.get(options1).getCode();
            }
        });

        // 获取今天及前三天的日期
        Long dt = new Date().getTime();
        // 86400000 ms is 24 × 60 × 60 × 1000, one day, so d, d2 and d3 are one, two and three days
        // before now.
        Long d = dt - 86400000;
        Long d2 = d - 86400000;
        Long d3 = d2 - 86400000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = sdf.format(new Date(dt));
        String date2 = sdf.format(new Date(d));
        String date3 = sdf.format(new Date(d2));
        String date4 = sdf.format(new Date(d3));
        // Ordered newest first, so picker index 0 is today and index 3 is three days ago.
        String userid[] = {date1, date2, date3, date4}; // 声明字符串数组,为字段赋值
        List<CityBean> list = new ArrayList<>();
        for (int i = 0; i < userid.length; i++) {
            CityBean citybean = new CityBean();
            citybean.setName(userid[i]); // 保存到实体类
            list.add(citybean);
        }
        // 日期选择框结果处理
        mDatePickerView.setPicker((ArrayList) list);
        mDatePickerView.setCyclic(false);
        mDatePickerView
                .setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // These date entries carry a name only and no code, so the label text
                        // itself is what addInChicken sends as nowDate.
                        tv_enter_chicken_date.setText(list.get(options1).getName());
                    }
                });

    }

    /**
     * Sets today's date as the default, starts the farm load and wires the row clicks to onClick.
     */
    @Override
    protected void prepareData() {

        // 加载合并品种的布局文件
        LayoutInflater.from(this).inflate(R.layout.pop_merge, null);

        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);

        // The merge popup's batch label and age field are read later by the merge confirm check
        // and by merge().
        tv_merge_chicken = mergePopUtils.getTv_merge_chicken();
        et_merge_age = mergePopUtils.getEt_merge_age();

        Date dt = new Date();
        Long d = dt.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = sdf.format(new Date(Long
                .parseLong(String.valueOf(d))));
        // Defaults the date label to today, the same string as the first entry in the date picker.
        tv_enter_chicken_date.setText(date1);

        // Until the farm response arrives, mFarmData is null, and the farm picker has no items.
        getFarm();

        byagebean = new ArrayList<>();
        // City popup shared by the merge flow; its confirm button calls back into onClick with
        // tv_pop_city_confirm.
        cityPopUtils = new CityPopUtils(back, getActivity(),
                R.layout.pop_city);
        cityPopUtils.setOnClickListener(this);

        // All four selection rows route to onClick, which hides the keyboard before opening a
        // picker.
        ll_enter_chicken_farm.setOnClickListener(this);
        ll_enter_chicken_build.setOnClickListener(this);
        ll_enter_chicken_date.setOnClickListener(this);
        ll_enter_chicken_variety.setOnClickListener(this);

    }

    /**
     * Opens the record list with type "enter", the same extra used after a successful add or
     * merge.
     */
    @OnClick(R.id.tv_main_right)
    private void right(View v) {// 进鸡记录
        Intent intent = new Intent(getActivity(), EnterRecordUI.class);
        intent.putExtra("type", "enter");
        startActivity(intent);
    }

    /**
     * Checks the fields in screen order and shows a toast for the first one that fails, so only
     * one message appears per tap. The age is only checked for being non-empty, while the count
     * must also pass isPositiveCount.
     */
    @OnClick(R.id.tv_enter_chicken_ok)
    private void toSubmit(View v) {// 提交进鸡情况
        if (TextUtils.isEmpty(tv_enter_chicken_farm.getText().toString())) {
            makeText("请选择养殖场");
        } else if (TextUtils.isEmpty(tv_enter_chicken_build
                .getText().toString())) {
            makeText("请选择栋号");
        } else if (TextUtils.isEmpty(tv_enter_chicken_variety
                .getText().toString())) {
            makeText("请选择品种");
        } else if (TextUtils.isEmpty(tv_enter_chicken_date
                .getText().toString())) {
            makeText("请选择日期");
        } else if (TextUtils.isEmpty(et_enter_age.getText().toString())) {
            makeText("请选择日龄");
        } else if (TextUtils
                .isEmpty(et_enter_number.getText().toString())) {
            makeText("请选择数量");
        } else if (!isPositiveCount(et_enter_number.getText().toString())) {
            makeText("请输入正确的值");
        } else {// 检测是否存在同品种
            // Passing every check does not submit yet; the server's duplicate answer decides which
            // dialog follows.
            getcheckInChickenByAges();
        }
    }

    /**
     * Accepts only a whole number above zero: "12" gives true, "0" gives false, and "abc" or
     * "99999999999", which is past the int range, throws NumberFormatException and gives false.
     */
    private boolean isPositiveCount(String text) {
        try {
            return Integer.parseInt(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 检验品种是否存在
     */
    private void getcheckInChickenByAges() {
        // The request carries farm, building, breed and age, but not the count or the date.
        dialog.show();
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("buildingCode", builddingCode);
        param.addParam("chickenCode", chickenCode);
        param.addParam("age", et_enter_age.getText().toString());

        // Every request on this screen builds its address from HttpRequest.BASE_URL plus a path
        // held in string resources.
        String url = HttpRequest.BASE_URL.concat(getString(R.string.checkInChickenByAges));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The progress dialog closes before either popup opens, and addInChicken shows it
                // again if the user goes on.
                dialog.dismiss();
                // The response data is a JSON array of batches; an empty array means no batch in
                // this building matches this breed and age.
                byagebean = JSONArray.parseArray(baseBean.getData(), ByAgeBean.class);
                // No match: ask for a plain confirmation, then add a new batch.
                if (byagebean.size() == 0) {
                    // 弹窗确认是否进鸡
                    twoButtonNomalPopUtils.setContent("确定进鸡吗？");
                    twoButtonNomalPopUtils.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            switch (arg0.getId()) {
                                case R.id.tv_pop_cancle:
                                    twoButtonNomalPopUtils.dismiss();
                                    break;
                                // 确定按钮监听
                                case R.id.tv_pop_confirm:
                                    // Confirm is the only button here that submits; cancel and the
                                    // outer layout only close the popup.
                                    twoButtonNomalPopUtils.dismiss();
                                    addInChicken();
                                    break;
                                case R.id.ll_enter_pop:
                                    twoButtonNomalPopUtils.dismiss();
                                    break;
                            }
                        }
                    });
                    twoButtonNomalPopUtils.showAtLocation();
                } else {
                    // A match exists. This popup's cancel button still adds the flock as a
                    // separate batch, and its confirm button moves on to merging.
                    deleteStaffPopUtils.setContent("进鸡品种与该栋原有品种重复");
                    deleteStaffPopUtils.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            switch (arg0.getId()) {
                                // Adds the flock as its own batch despite the match.
                                case R.id.tv_pop_cancle:
                                    deleteStaffPopUtils.dismiss();
                                    addInChicken();
                                    break;
                                // Builds the merge candidates, labelled as batch, dash, age and
                                // "日龄", with the batch id as the code.
                                case R.id.tv_pop_confirm:
                                    deleteStaffPopUtils.dismiss();
                                    List<CityBean> citybean = new ArrayList<>();
                                    for (int i = 0; i < byagebean.size(); i++) {
                                        CityBean bean = new CityBean();
                                        bean.setName(byagebean.get(i).getBatch()
                                                + "-" + byagebean.get(i).getAge() + "日龄");
                                        bean.setCode(byagebean.get(i).getId());
                                        citybean.add(bean);
                                        // True only on the first pass, so the first returned batch
                                        // becomes the default merge target; for batches "A" at 30
                                        // and "B" at 32 the label shows "A-30日龄" and productionId
                                        // becomes A's id.
                                        if (citybean.size() == 1) {
                                            tv_merge_chicken
                                                    .setText(citybean.get(0).getName());
                                            productionId = citybean.get(0).getCode();
                                        }
                                    }
                                    mergePopUtils
                                            .setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    switch (v.getId()) {
                                                        case R.id.tv_pop_cancle:
                                                            mergePopUtils.dismiss();
                                                            break;
                                                        // Merging needs a target batch and a new age typed
                                                        // into the merge popup before merge() runs.
                                                        case R.id.tv_pop_confirm:
                                                            if (TextUtils.isEmpty(tv_merge_chicken.getText().toString())) {
                                                                makeText("请选择进鸡单");
                                                            } else if (TextUtils.isEmpty(et_merge_age.getText().toString())) {
                                                                makeText("请填写日龄");
                                                            } else {
                                                                merge();
                                                                mergePopUtils.dismiss();
                                                            }
                                                            break;
                                                        // Marks the city popup as choosing a merge target,
                                                        // so that its confirm branch in onClick writes
                                                        // tv_merge_chicken and productionId.
                                                        case R.id.tv_merge_chicken:
                                                            type = "merge";
                                                            List<CityBean> citybean = new ArrayList<>();

                                                            for (int i = 0; i < byagebean.size(); i++) {
                                                                CityBean bean = new CityBean();
                                                                bean.setName(byagebean
                                                                        .get(i)
                                                                        .getBatch()
                                                                        + "-"
                                                                        + byagebean
                                                                        .get(i)
                                                                        .getAge()
                                                                        + "日龄");
                                                                bean.setCode(byagebean
                                                                        .get(i)
                                                                        .getId());
                                                                citybean.add(bean);
                                                            }

                                                            // The list is rebuilt from byagebean each time, so
                                                            // it always matches the latest duplicate check.
                                                            cityPopUtils.setData((ArrayList) citybean);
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
     * Sends the new flock together with the target batch id and the new age typed in the merge
     * popup. Unlike addInChicken, it does not show the progress dialog.
     */
    private void merge() {
        ReqParams param = new ReqParams();
        // Sends the same fields as addInChicken without nowDate, plus productionId and newAge.
        param.addParam("c", application.getC());
        param.addParam("farmCode", farmcode);
        param.addParam("buildingCode", builddingCode);
        param.addParam("chickenCode", chickenCode);
        param.addParam("age", et_enter_age.getText().toString());
        param.addParam("number", et_enter_number.getText().toString());
        param.addParam("productionId", productionId);
        // newAge comes from the merge popup, while age is still the age typed on the main form.
        param.addParam("newAge", et_merge_age.getText().toString());

        String url = HttpRequest.BASE_URL.concat(getString(R.string.inChickenJoin));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The server answers with the text "ok" on success; any other text is shown to the
                // user as the message.
                String msg = baseBean.getData();
                // 根据返回值判断
                if ("ok".equals(msg)) {
                    // On success the record screen opens and this screen closes. The message
                    // path below also closes this screen.
                    Intent intent = new Intent(getActivity(),
                            EnterRecordUI.class);
                    intent.putExtra("type", "enter");
                    startActivity(intent);
                    finish();
                } else {
                    // The message popup handles only its confirm button, and that also opens the
                    // record list and closes this screen.
                    msgPopUtils.setContent(msg);
                    msgPopUtils.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_pop_confirm:
                                    msgPopUtils.dismiss();
                                    Intent intent = new Intent(getActivity(), EnterRecordUI.class);
                                    intent.putExtra("type", "enter");
                                    startActivity(intent);
                                    finish();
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
     * 添加进鸡批次
     */
    private void addInChicken() {
        // Submits a new batch with the chosen codes, the date label text as nowDate, the age and
        // the count. It is reached from the confirm button when there is no duplicate, or from the
        // cancel button of the duplicate warning.
        dialog.show();
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("farmCode", farmcode);
        param.addParam("buildingCode", builddingCode);
        param.addParam("chickenCode", chickenCode);
        param.addParam("nowDate", tv_enter_chicken_date.getText()
                .toString());
        param.addParam("age", et_enter_age.getText().toString());
        param.addParam("number", et_enter_number.getText().toString());

        String url = HttpRequest.BASE_URL.concat(getString(R.string.addInChicken));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Closes the dialog shown at the start of this method before either result path
                // runs.
                dialog.dismiss();
                String msg = baseBean.getData();
                // 根据返回值判断
                if ("ok".equals(msg)) {
                    // On "ok", the record list opens filtered by type "enter", and this screen
                    // finishes, so going back does not return to the filled form.
                    Intent intent = new Intent(
                            getActivity(),
                            EnterRecordUI.class);
                    intent.putExtra("type", "enter");
                    startActivity(intent);
                    finish();
                } else {
                    // Any other response text is shown, and confirming it still leads to the
                    // record list.
                    msgPopUtils.setContent(msg);
                    msgPopUtils
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_pop_confirm:
                                            msgPopUtils.dismiss();
                                            Intent intent = new Intent(
                                                    getActivity(),
                                                    EnterRecordUI.class);
                                            intent.putExtra("type", "enter");
                                            startActivity(intent);
                                            finish();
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
     * Handles the four selection rows and the city popup's confirm button; other ids fall through
     * to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        // Hides the soft keyboard from the tapped view's window before any picker or popup
        // appears, so the keyboard does not cover it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        /**隐藏软键盘**/
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.ll_enter_chicken_farm:// 养殖场
                mFarmPickerView.show();
                break;
            case R.id.ll_enter_chicken_build:// 栋号
                // The building picker needs a farm code and a loaded, non-empty building list.
                // When the list is null or empty, the tap does nothing and shows no message.
                if ("".equals(farmcode)) {
                    makeText("请先选择养殖场！");
                } else if (mDongData == null || mDongData.size() == 0) {
                } else {
                    mDongPickerView.show();
                }
                break;
            case R.id.ll_enter_chicken_variety:// 鸡种
                mVarietyPickerView.show();
                break;
            case R.id.ll_enter_chicken_date:// 日期
                mDatePickerView.show();
                break;
            // Applies the city popup's chosen name and code to whichever field type names; with
            // type "merge" it updates the merge target.
            case R.id.tv_pop_city_confirm:
                if (type.equals("farm")) { // 养殖场被选定后的操作
                    cityPopUtils.dismiss();
                    tv_enter_chicken_farm.setText(cityPopUtils
                            .getName());
                    tv_enter_chicken_build.setText("");
                    farmcode = cityPopUtils.getCode();
                    getBuild();
                } else if ("build".equals(type)) { // 栋号被选定后的操作
                    cityPopUtils.dismiss();
                    tv_enter_chicken_build.setText(cityPopUtils.getName());
                    builddingCode = cityPopUtils.getCode();
                } else if ("chickentype".equals(type)) { // 鸡品种被选定后的操作
                    cityPopUtils.dismiss();
                    tv_enter_chicken_variety.setText(cityPopUtils
                            .getName());
                    chickenCode = cityPopUtils.getCode();
                } else if ("date".equals(type)) { // 日期被选定后的操作
                    cityPopUtils.dismiss();
                    tv_enter_chicken_date.setText(cityPopUtils.getName());
                } else if ("merge".equals(type)) {
                    // Updates the merge popup's label and productionId, which the merge confirm
                    // check and merge() read.
                    cityPopUtils.dismiss();
                    tv_merge_chicken.setText(cityPopUtils.getName());
                    productionId = cityPopUtils.getCode();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Initialised at construction, so getchicken's callback can append to it and the breed
     * listener can index it.
     */
    private List<CityBean> mVarietyData = new ArrayList<>();

    /**
     * 初始化品种信息
     */
    private void getchicken() {
        // Requests the breed list from the parameter service with the fixed name "jpz".
        ReqParams param = new ReqParams();
        param.addParam("name", "jpz");

        String url = HttpRequest.BASE_URL.concat(getString(R.string.parameter));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<ParameterBean> list = JSONArray.parseArray(baseBean.getData(), ParameterBean.class);
                // Each entry maps caption to name and code to code. Entries are appended, not
                // replaced, so this list grows with each response.
                for (int i = 0; i < list.size(); i++) {
                    CityBean bean = new CityBean();
                    bean.setName(list.get(i).getCaption());
                    bean.setCode(list.get(i).getCode());
                    mVarietyData.add(bean);
                }
                // The picker is given the same list that the breed listener indexes into.
                mVarietyPickerView.setPicker((ArrayList) mVarietyData);
                mVarietyPickerView.setCyclic(false);
            }
        });
    }

    /**
     * 获取栋信息
     */
    private void getBuild() {
        // Loads the buildings for the current farmcode; it is called again each time the farm
        // changes.
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("c", application.getC());
        param.addParam("code", "100001");

        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Replaces the previous farm's buildings. The picker is reset to the new list, so
                // stale positions cannot point into the old data.
                mDongData = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                mDongPickerView.setPicker((ArrayList) mDongData);
                mDongPickerView.setCyclic(false);
                // A farm with exactly one building gets it selected at once; with several
                // buildings the label stays cleared until the user picks one.
                if (mDongData.size() == 1) {
                    tv_enter_chicken_build.setText(mDongData.get(0).getName());
                    builddingCode = mDongData.get(0).getCode();
                }
            }
        });
    }

    /**
     * 获取场信息
     */
    private void getFarm() {
        // Loads the farms for the current value from application.getC() and hides the loading
        // overlay when the response arrives.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "100001");

        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mFarmData = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                mFarmPickerView.setPicker((ArrayList) mFarmData);
                mFarmPickerView.setCyclic(false);
                // With exactly one farm, it is selected automatically and its buildings load at
                // once.
                if (mFarmData.size() == 1) {
                    tv_enter_chicken_farm.setText(mFarmData
                            .get(0).getName());
                    farmcode = mFarmData.get(0).getCode();
                    // The farm row stops taking taps, since there is nothing else to pick.
                    ll_enter_chicken_farm
                            .setClickable(false);
                    getBuild();
                } else {
                    // With zero or several farms the row stays tappable; with zero, the picker has
                    // no items to show.
                    ll_enter_chicken_farm
                            .setClickable(true);
                }
                // The overlay is hidden only from this callback, so it stays visible until the
                // farm response arrives.
                simpleLoadingLayout.setVisibility(View.GONE);
            }
        });
    }
}
