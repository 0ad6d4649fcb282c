/*
 * Drives a form that records one day's dead and culled birds for a flock. The user picks a farm,
 * then a building, then a batch, then one of up to four recent dates, and types a count. Each pick
 * sends a network request whose result fills the next picker. A result list of exactly one item is
 * picked automatically, so the chain can run on its own from farm to batch. The chosen codes live
 * in fields that stay an empty string until set, and the click handler reads them to stop the user
 * skipping a step. Submitting compares the count with the flock's end count, asks for
 * confirmation, runs a server check and then posts the record.
 */
package com.galladex.smarterlayer.ui.produce.journal;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.galladex.smarterlayer.utils.CityPopUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 死淘日记录
 */
@ContentView(R.layout.dead_journal)
public class DeadJournalUI extends BaseUI implements View.OnClickListener {
    @ViewInject(R.id.back)
    private ImageView back;//返回按钮;

    @ViewInject(R.id.ll_dead_farm)
    private LinearLayout ll_dead_farm;//饲养场
    @ViewInject(R.id.tv_dead_farm)
    private TextView tv_dead_farm;//饲养场
    @ViewInject(R.id.ll_dead_build)
    private LinearLayout ll_dead_build;//栋号
    @ViewInject(R.id.tv_dead_build)
    private TextView tv_dead_build;//栋号
    @ViewInject(R.id.ll_dead_bacth)
    private LinearLayout ll_dead_bacth;//进鸡单号
    @ViewInject(R.id.tv_dead_bacth)
    private TextView tv_dead_bacth;//进鸡单号
    @ViewInject(R.id.tv_dead_age)
    private TextView tv_dead_age;//鸡龄
    @ViewInject(R.id.ll_dead_time)
    private LinearLayout ll_dead_time;//死淘日期
    @ViewInject(R.id.tv_dead_time)
    private TextView tv_dead_time;//死淘日期
    @ViewInject(R.id.tv_dead_number)
    private TextView tv_dead_number;//期末数量

    @ViewInject(R.id.simple_loading_layout)
    private FrameLayout simpleLoadingLayout;

    @ViewInject(R.id.et_dead_number)//死淘数量
    private TextView et_dead_number;

    /**
     * The popup's confirm button is routed back into onClick of this screen as the
     * tv_pop_city_confirm case.
     */
    private CityPopUtils cityPopUtils;//弹出选择窗口

    private MsgPopUtils msgPopUtils;//消息提示
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;//弹出确认窗口
    private ProgressDialog dialog;//进度对话框

    /**
     * An empty string, not null, means nothing has been chosen yet; onClick compares these three
     * codes with "" to decide whether the next picker may open.
     */
    private String farmcode = "";//养殖场 编号
    private String batchCode = "";//进鸡单号
    private String builddingCode = "";//栋号
    /**
     * Set to "date" when the date picker opens; the tv_pop_city_confirm branch of onClick reads it
     * to decide what confirming the popup does.
     */
    private String type="";//当前操作类型
    /**
     * Flock age in days, kept as text as returned by getbatchage; the date picker parses it as the
     * value from which the chosen day offset is subtracted.
     */
    private String age;//鸡龄

    /**
     * One picker per step of the chain; each is filled from the matching list below once its
     * request returns.
     */
    private OptionsPickerView<CityBean> mFarmPickerView;
    private OptionsPickerView<CityBean> mDongPickerView;
    private OptionsPickerView<CityBean> mNumbersPickerView;
    private OptionsPickerView<CityBean> mTimerPickerView;
    /**
     * Backing lists for the pickers. The selection listeners index them by the picked position,
     * and a null or empty list keeps onClick from showing that picker.
     */
    private List<CityBean> mFarmData;
    private List<CityBean> mDongData;
    private List<CityBean> mNumbersData;
    private List<CityBean> mTimeData;


    @Override
    protected void back() {
        this.finish();
    }

    @Override
    protected void setControlBasis() {
        // Created once here and reused by allcheck and submit, so it must exist before any submit
        // path runs; tapping outside does not close it while a request is in flight.
        dialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在提交");
        setTitle("死淘日记录");
    }

    @Override
    protected void prepareData() {

        mFarmPickerView = new OptionsPickerView(this);
        mDongPickerView = new OptionsPickerView(this);
        mNumbersPickerView = new OptionsPickerView(this);
        mTimerPickerView = new OptionsPickerView(this);

        // Cancelable pickers can be closed without a choice, which leaves the current field values
        // unchanged.
        mFarmPickerView.setCancelable(true);
        mDongPickerView.setCancelable(true);
        mNumbersPickerView.setCancelable(true);
        mTimerPickerView.setCancelable(true);

        // Picking a farm clears every field and code below it and nulls the building and batch
        // lists, so those pickers stay closed until getBuilds refills them; without this, a
        // building or batch from the previous farm could be submitted with the new farm.
        mFarmPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {

            tv_dead_farm.setText(mFarmData.get(options1).getName());
            tv_dead_build.setText("");
            tv_dead_bacth.setText("");
            tv_dead_age.setText("");
            tv_dead_number.setText("");

            farmcode = mFarmData.get(options1).getCode();
            builddingCode = "";
            batchCode = "";
            mDongData = null;
            mNumbersData = null;
            getBuilds();
        });

        // Same cascade one level down: a new building clears the batch, age and end count, then
        // loads that building's batches.
        mDongPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {

            tv_dead_build.setText(mDongData.get(options1).getName());
            tv_dead_bacth.setText("");
            tv_dead_age.setText("");
            tv_dead_number.setText("");
            builddingCode = mDongData.get(options1).getCode();
            batchCode = "";
            mNumbersData = null;

            getbacths();

        });

        // Only the batch name and code are set here; the end count, age and date list arrive from
        // getbatchage.
        mNumbersPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {

            tv_dead_bacth.setText(mNumbersData.get(options1).getName());
            batchCode = mNumbersData.get(options1).getCode();

            getbatchage();
        });

        // Each date's code is its offset in days from today, so the shown age is the batch age
        // minus that offset, floored at zero. Example: age "10" with yesterday picked (code "1")
        // shows 9.
        mTimerPickerView.setOnoptionsSelectListener((options1,option2,options3) ->{

            tv_dead_time.setText(mTimeData.get(options1).getName());
            String timecode =mTimeData.get(options1).getCode();

            int y = Integer.parseInt(age);
            int x = Integer.parseInt(timecode);
            int z = y - x;
            if (z < 0) {
                tv_dead_age.setText("0");
            }else {
                tv_dead_age.setText(String.valueOf(z));
            }



        });


        // Both popups are anchored to the back button view.
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);
        //获取当天日期
        Date dt = new Date();
        Long time1 = dt.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in yyyy-MM-dd form is the default before any batch is chosen; this same
        // text is later sent as nowDates.
        String date1 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time1))));

        tv_dead_time.setText(date1);

        // Starts the chain; the row click listeners are registered right after, and the loading
        // overlay stays up until the farm list arrives.
        getFarms();
        cityPopUtils = new CityPopUtils(back, getActivity(), R.layout.pop_city);
        cityPopUtils.setOnClickListener(this);

        ll_dead_bacth.setOnClickListener(this);
        ll_dead_build.setOnClickListener(this);
        ll_dead_farm.setOnClickListener(this);
        ll_dead_time.setOnClickListener(this);

    }

    //选择饲养场
    private void getFarms() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "100004");
        //传递全路径
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // A single farm is taken at once and its buildings are requested, which saves the
                // user a tap; the picker is still filled so the choice can be changed.
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                if (citybean.size()==1){
                    tv_dead_farm.setText(citybean.get(0).getName());
                    farmcode = citybean.get(0).getCode();
                    getBuilds();
                }
                mFarmData = citybean;
                mFarmPickerView.setPicker((ArrayList<CityBean>) mFarmData);
                mFarmPickerView.setCyclic(false);
                // The loading overlay is hidden only here, after the first farm list has arrived.
                simpleLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    //选择栋号
    private void getBuilds() {
        ReqParams param = new ReqParams();
        // Sends the currently chosen farm code; the auto-pick of a single building cascades on to
        // getbacths.
        param.addParam("farmCode", farmcode);
        param.addParam("c", application.getC());
        param.addParam("code","100004");
        //传递全路径
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                if (citybean.size()==1){
                    tv_dead_build.setText(citybean.get(0).getName());
                    builddingCode = citybean.get(0).getCode();
                    getbacths();
                }
                mDongData = citybean;
                mDongPickerView.setPicker((ArrayList<CityBean>) mDongData);
                mDongPickerView.setCyclic(false);
            }
        });
    }

    //选择进鸡单号
    private void getbacths() {
        ReqParams param = new ReqParams();
        // Only the building code is sent; the batches returned belong to that building.
        param.addParam("builddingCode", builddingCode);
        //传递全路径
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<BatchBean> batchbean = JSONArray.parseArray(baseBean.getData(), BatchBean.class);
                // Each batch is copied into a CityBean with the batch text as its name and the
                // chicken code as its code, so the batch picker can use the same item type as the
                // others.
                List<CityBean> citybean = new ArrayList<>();

                for(int i = 0; i < batchbean.size(); i++){
                    CityBean bean = new CityBean();
                    bean.setName(batchbean.get(i).getBatch());
                    bean.setCode(batchbean.get(i).getChickenCode());
                    citybean.add(bean);
                }

                // With exactly one batch it is chosen straight away and getbatchage runs.
                // batchCode then only marks that a batch was chosen, because the requests that
                // follow send the batch's display text.
                if (citybean.size()==1){

                    tv_dead_bacth.setText(batchbean.get(0).getBatch());
                    batchCode = batchbean.get(0).getChickenCode();

                    getbatchage();
                }

                mNumbersData = citybean;
                mNumbersPickerView.setPicker((ArrayList<CityBean>) mNumbersData);
                mNumbersPickerView.setCyclic(false);
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Closes the soft keyboard, which the count field may have opened, before any picker or
        // popup is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        switch (view.getId()) {

            case R.id.ll_dead_farm:
                // The farm picker opens at any time; before the farm list arrives it has no items.
                mFarmPickerView.show();

                break;

            case R.id.ll_dead_build:
                // The building row opens only when a farm is chosen and its building list has come
                // back non-empty; if the list is still pending or empty, the tap does nothing.
                if(!"".equals(farmcode)) {
                    if (mDongData!=null && mDongData.size()!=0){
                        mDongPickerView.show();
                    }
                }else {
                    makeText("请先选择养殖场！");
                }

                break;

            case R.id.ll_dead_bacth:
                // Same rule for batches: a building must be chosen and its batch list must be
                // loaded and non-empty.
                if (!"".equals(builddingCode)){
                    if (mNumbersData!=null && mNumbersData.size()!=0){
                        mNumbersPickerView.show();
                    }
                }else {
                    makeText("请先选择栋！");
                }
                break;

            case R.id.ll_dead_time:
                // The date needs a batch, because both the date list and the age it adjusts come
                // from getbatchage.
                if (!"".equals(batchCode)){
                    type ="date";
                    mTimerPickerView.show();
                }else {
                    makeText("请先选择进鸡单号！");
                }
                break;

            // When the type is "farm", confirming takes the popup's code and reloads buildings
            // through getBuild; the other types only close the popup.
            case R.id.tv_pop_city_confirm:
                if (type.equals("farm")) {
                    cityPopUtils.dismiss();
                    farmcode = cityPopUtils.getCode();
                    getBuild();
                } else if ("build".equals(type)) {
                    cityPopUtils.dismiss();
                } else if("bacth".equals(type)){
                    cityPopUtils.dismiss();
                } else if("date".equals(type)){
                    cityPopUtils.dismiss();
                }

                break;
        }

    }

    /**
     * 获取进鸡单号后的内容
     */

    private void getbatchage() {
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        // Sends the batch's display text rather than batchCode, together with the building code.
        param.addParam("batch", tv_dead_bacth.getText().toString());

        //传递全路径
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batchage));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The reply gives the batch's end count and age. The date is reset to today and
                // the date picker is rebuilt, which clears any date chosen for an earlier batch.
                AgeBean ageBean = JSONObject.parseObject(baseBean.getData(), AgeBean.class);
                tv_dead_number.setText(ageBean.getEndNumber());//期末数
                tv_dead_age.setText(ageBean.getAge());//鸡龄
                age = ageBean.getAge();


                Date dt = new Date();
                Long time1 = dt.getTime();
                // 1000*60*60*24 is 86,400,000 ms, one day, and fits in an int before it is
                // subtracted from the Long, so time2, time3 and time4 are one, two and three days
                // before now.
                Long time2 = time1 -1000*60*60*24;
                Long time3 = time2 -1000*60*60*24;
                Long time4 = time3 -1000*60*60*24;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time1))));
                String date2 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time2))));
                String date3 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time3))));
                String date4 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time4))));
                tv_dead_time.setText(date1);

                String[] dates = new String[]{date1,date2,date3,date4};
                // Codes match the dates by index and hold the day offset that the date listener
                // subtracts from the age.
                String[] code = new String[]{"0","1","2","3"};


                //可选日期不超过鸡龄天数，最多4天
                List<CityBean> list = new ArrayList<>();
                // Example: age 7 offers all four dates; age 2 offers only today and yesterday; age
                // 0 gives an empty list.
                if(Integer.parseInt(age)>4) {
                    for(int i=0;i<4;i++) {
                        CityBean citybean = new CityBean();
                        citybean.setName(dates[i]);
                        citybean.setCode(code[i]);
                        list.add(citybean);
                    }
                } else {
                    for(int i=0;i<Integer.parseInt(age);i++) {
                        CityBean citybean = new CityBean();
                        citybean.setName(dates[i]);
                        citybean.setCode(code[i]);
                        list.add(citybean);
                    }
                }

                mTimeData = list;
                mTimerPickerView.setPicker((ArrayList<CityBean>) mTimeData);
                mTimerPickerView.setCyclic(false);
            }

        });
    }

    @OnClick(R.id.tv_submit)
    private void submit(View v) {
        if (TextUtils.isEmpty(tv_dead_farm.getText().toString())) {
            makeText("请选择养殖场");
        } else if (TextUtils.isEmpty(tv_dead_build.getText().toString())) {
            makeText("请选择栋号");
        } else if (TextUtils.isEmpty(tv_dead_bacth.getText().toString())) {
            makeText("请选择单号");
        } else if (TextUtils.isEmpty(et_dead_number.getText().toString())) {
            makeText("请填写死淘量");
        } else {

            // End count and typed count are compared as integers. Example: with an end count of
            // 500, a count of 501 shows the limit message and nothing is sent, while 500 goes on
            // to the confirm popup.
            int dead_number_count_guoqi = Integer.valueOf(tv_dead_number.getText().toString().trim());

            int dead_number_count_sitao = Integer.valueOf(et_dead_number.getText().toString().trim());

            if (dead_number_count_sitao > dead_number_count_guoqi) {
                msgPopUtils.setContent("死淘数量不能超过期末存栏量");
                // This listener is set on each call and replaces whatever the shared popup had
                // before, so a confirm tap here only closes the message.
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_pop_confirm:
                                msgPopUtils.dismiss();
                                break;
                        }
                    }
                });
                msgPopUtils.showAtLocation();
            }else {
                twoButtonNomalPopUtils.setContent("确定提交死淘日记录？");
                // Confirming runs the server check in allcheck; cancel, or a tap on the outer
                // ll_enter_pop layout, only closes the popup.
                twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_pop_cancle:
                                twoButtonNomalPopUtils.dismiss();
                                break;
                            case R.id.tv_pop_confirm:
                                twoButtonNomalPopUtils.dismiss();

                                allcheck(); //判断所有的
                                break;
                            case R.id.ll_enter_pop:
                                twoButtonNomalPopUtils.dismiss();
                                break;
                        }
                    }
                });
                twoButtonNomalPopUtils.showAtLocation();
            }
        }
    }

    /*判断是否可以进行提交*/
    private void allcheck() {
        // The progress dialog stays up while "ok" submits, and is dismissed before any other message.
        dialog.show();
        // Sends the same record fields that submit posts, except c and age, so the server can
        // check them before anything is saved.
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("builddingCode", builddingCode);
        param.addParam("batch", tv_dead_bacth.getText().toString());
        param.addParam("nowDates", tv_dead_time.getText().toString());
        param.addParam("chickenNumber", et_dead_number.getText().toString());

        //传递全路径
        String url = HttpRequest.BASE_URL.concat(getString(R.string.allcheck));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The reply's data is a JSON object with a "msg" field. "ok" posts the record
                // straight away; any other text is shown as a question, and confirming it still
                // posts, with the progress dialog shown again.
                String msg = JSONObject.parseObject(baseBean.getData()).getString("msg");
                if ("ok".equals(msg)) {
                    submit();
                } else {
                    dialog.dismiss();
                    twoButtonNomalPopUtils.setContent(msg);
                    // The shared confirm popup is reused here with a new listener, which replaces
                    // the one set in submit(View).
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
                                    //提交操作
                                    submit();
                                    break;

                                case R.id.ll_enter_pop:
                                    twoButtonNomalPopUtils.dismiss();
                                    break;
                            }
                        }
                    });
                    twoButtonNomalPopUtils.showAtLocation();
                }
            }

        });
    }

    /**
     * 提交
     */
    private void submit() {
        ReqParams param = new ReqParams();
        // The age posted is the text in tv_dead_age, so it already has the chosen date's day
        // offset taken off; the batch, date and count are also read from the screen at the moment
        // of sending.
        param.addParam("c", application.getC());
        param.addParam("farmCode", farmcode);
        param.addParam("builddingCode", builddingCode);
        //日龄
        param.addParam("age", tv_dead_age.getText().toString());
        //单号
        param.addParam("batch", tv_dead_bacth.getText().toString());
        //时间
        param.addParam("nowDates", tv_dead_time.getText().toString());
        //死淘量
        param.addParam("chickenNumber", et_dead_number.getText().toString());

        //传递全路径
        String url = HttpRequest.BASE_URL.concat(getString(R.string.all));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The progress dialog shown by allcheck, or again from its confirm popup, is
                // closed only here. Confirming the success message finishes the screen.
                dialog.dismiss();
                msgPopUtils.setContent("操作成功");
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_pop_confirm:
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
     * 获取进鸡单号，没有时提示，否则弹出单号选择窗口
     */
    private void getbacth() {
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        //传递全路径
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<BatchBean> batchbean = JSONArray.parseArray(baseBean.getData(), BatchBean.class);
                if (batchbean.size() == 0) {
                    msgPopUtils.setContent("该栋下没有进鸡单号");
                    msgPopUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_pop_confirm:
                                    msgPopUtils.dismiss();
                                    break;
                            }
                        }
                    });
                    msgPopUtils.showAtLocation();
                } else {
                    List<CityBean> citybean = new ArrayList<>();
                    for (int i = 0; i < batchbean.size(); i++) {
                        CityBean bean = new CityBean();
                        bean.setName(batchbean.get(i).getBatch());
                        bean.setCode(batchbean.get(i).getId());
                        citybean.add(bean);
                    }
                    cityPopUtils.selectData(tv_dead_bacth.getText().toString());
                    cityPopUtils.setData((ArrayList<CityBean>) citybean);
                    cityPopUtils.showAtLocation();
                }
            }
        });
    }

    /**
     * 获取栋号，填入选择窗口；只有一个栋时直接选中
     */
    private void getBuild() {
        ReqParams param = new ReqParams();
        // Same request as getBuilds, but the result fills the shared city popup instead of the
        // building picker, with the current building text marked as selected.
        param.addParam("farmCode", farmcode);
        param.addParam("c", application.getC());
        param.addParam("code","100004");
        //传递全路径
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                cityPopUtils.selectData(tv_dead_build.getText().toString());
                cityPopUtils.setData((ArrayList<CityBean>) citybean);
                // A single building is set directly; unlike getBuilds, no batch request follows
                // here.
                if (citybean.size()==1){
                    tv_dead_build.setText(citybean.get(0).getName());
                    builddingCode = citybean.get(0).getCode();
                }
            }
        });
    }

    /**
     * 获取饲养场，有数据时弹出选择窗口
     */
    private void getFarm() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code","100004");
        //传递全路径
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                cityPopUtils.selectData(tv_dead_farm.getText().toString());
                cityPopUtils.setData((ArrayList<CityBean>) citybean);
                if (citybean.size()!=0){
                    cityPopUtils.showAtLocation();
                }
            }
        });
    }


}
