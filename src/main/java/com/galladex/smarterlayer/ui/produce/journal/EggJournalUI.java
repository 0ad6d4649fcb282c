/*
 * Records one day of egg laying for a chosen farm, building and chicken batch, then submits it to
 * the server. Selection is a cascade: getFarms feeds getBuilds, which feeds getbacths, which feeds
 * getbatchage, and each picker choice or single-entry response starts the next request. The level
 * codes, the batch age and the standard egg weight are kept in fields that later requests and the
 * submit step read. getbatchage fills the age, switches the input rows at 112, builds the date
 * list and fetches the standard weight that the weight watcher uses to derive an egg count.
 * Submitting runs a validation popup, then a server pre-check in allcheck, then the real submit,
 * which closes the screen on success.
 */
package com.galladex.smarterlayer.ui.produce.journal;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.beans.WeighBean;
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

@ContentView(R.layout.egg_journal)
public class EggJournalUI extends BaseUI implements View.OnClickListener {

    /**
     * Each selection level has a tappable row, which opens its picker in onClick, and a label,
     * which shows the chosen name. The submit checks read these labels, not the code fields.
     */
    @ViewInject(R.id.ll_egg_farm)
    private LinearLayout ll_egg_farm;
    @ViewInject(R.id.tv_egg_farm)
    private TextView tv_egg_farm;

    @ViewInject(R.id.ll_egg_build)
    private LinearLayout ll_egg_build;
    @ViewInject(R.id.tv_egg_build)
    private TextView tv_egg_build;

    /**
     * The age label is read by submit validation, by geteggweightstandard and by submit. After a
     * date is picked it holds the age for that day, not the server age.
     */
    @ViewInject(R.id.tv_egg_age)
    private TextView tv_egg_age;
    @ViewInject(R.id.ll_egg_time)
    private LinearLayout ll_egg_time;
    @ViewInject(R.id.tv_egg_time)
    private TextView tv_egg_time;

    @ViewInject(R.id.ll_egg_bacth)
    private LinearLayout ll_egg_bacth;
    @ViewInject(R.id.tv_egg_bacth)
    private TextView tv_egg_bacth;

    /**
     * The number field is written by the text watcher whenever the weight changes, so a typed
     * count is overwritten by the next weight edit.
     */
    @ViewInject(R.id.et_egg_weight)
    private EditText et_egg_weight;
    @ViewInject(R.id.et_egg_number)
    private EditText et_egg_number;
    /**
     * getbatchage shows the true rows and hides the false rows when the age is above 112, and does
     * the reverse otherwise.
     */
    @ViewInject(R.id.ll_false_number)
    private LinearLayout ll_false_number;
    @ViewInject(R.id.ll_true_number)
    private LinearLayout ll_true_number;
    @ViewInject(R.id.ll_false_weight)
    private LinearLayout ll_false_weight;
    @ViewInject(R.id.ll_true_weight)
    private LinearLayout ll_true_weight;

    /**
     * The progress dialog is shown in allcheck and again when the user confirms past a pre-check
     * message. It is dismissed only in the success callbacks.
     */
    private ProgressDialog dialog;
    /**
     * An empty string means "not chosen yet". onClick compares these codes with "" to block a
     * lower level until its parent is chosen, and each selection clears the codes below it.
     */
    private String farmcode = "";
    private String chikenCode = "";
    private String builddingCode = "";
    /**
     * Set to "farm" or "date" by the row clicks, and compared in the city popup confirm branch to
     * decide which label and code to update.
     */
    private String type = "";
    @ViewInject(R.id.back)
    private ImageView back;
    private CityPopUtils cityPopUtils;
    /**
     * These lists hold the data behind the four pickers. A listener indexes them with the picked
     * position, so each list must be the one last passed to its picker's setPicker.
     */
    private List<CityBean> mFarmData;
    private List<CityBean> mDongData;
    private List<CityBean> mNumbersData;
    private List<CityBean> mTimeData;
    private OptionsPickerView<CityBean> mFarmPickerView;
    private OptionsPickerView<CityBean> mDongPickerView;
    private OptionsPickerView<CityBean> mNumbersPickerView;
    private OptionsPickerView<CityBean> mTimerPickerView;
    /**
     * Covers the form until the first farm response arrives.
     */
    @ViewInject(R.id.simple_loading_layout)
    private FrameLayout simpleLoadingLayout;
    /**
     * Both popups are shared across several flows, so each caller sets a new content and click
     * listener before showing them.
     */
    private MsgPopUtils msgPopUtils;
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;
    /**
     * Null until the first batch-age response. The date picker is given items only after this is
     * set, so its listener can parse it.
     */
    private String age;
    /**
     * Standard single egg weight from geteggweightstandard. It stays null until that response
     * arrives, and the watcher's catch handles that case.
     */
    private String weight;
    private String weightText;
    /**
     * Attached to the weight field only when the batch age is above 112.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Derive the egg count from the entered total weight and the standard single egg weight
            weightText = et_egg_weight.getText().toString();
            try {
                // Every failure lands in the catch. An empty weight, a null standard or a standard
                // of "0" all throw here or at parse time; "0" gives Infinity, which parseInt
                // rejects. A result of ten million or more prints as "1.0E7", which becomes "1E7"
                // after the replace and also fails to parse.
                double d = (Double.parseDouble(weightText) * 1000 / Double.parseDouble(weight));
                // Math.floor returns a double, so ".0" is stripped before parsing. 101.67 becomes
                // "101.0", then 101. An exact 6 / 60 gives 100.
                et_egg_number.setText(String.valueOf(Integer.parseInt(String.valueOf(Math.floor(d)).replace(".0", ""))));
            } catch (Exception e) {
                // Any unparsable input shows a count of 0 instead of leaving the previous count in
                // place.
                et_egg_number.setText("0");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Outside touches can't cancel the dialog, so it stays up until a response dismisses it.
        dialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在提交");
        setTitle("产蛋日记录");
    }

    @Override
    protected void prepareData() {
        // All four pickers are built before any request is sent, because the response callbacks
        // call setPicker on them.
        mFarmPickerView = new OptionsPickerView<>(this);
        mDongPickerView = new OptionsPickerView<>(this);
        mNumbersPickerView = new OptionsPickerView<>(this);
        mTimerPickerView = new OptionsPickerView<>(this);

        // 设置滚轮可以自定义关闭
        mFarmPickerView.setCancelable(true);
        mDongPickerView.setCancelable(true);
        mNumbersPickerView.setCancelable(true);
        mTimerPickerView.setCancelable(true);

        // 设置选项
        mFarmPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            // A new farm invalidates everything below it. The building label gets a prompt text,
            // not an empty string, so on submit the empty batch and age checks are what stop a
            // missing building.
            tv_egg_farm.setText(mFarmData.get(options1).getName());
            tv_egg_build.setText("请选择");
            tv_egg_bacth.setText("");
            tv_egg_age.setText("");
            farmcode = mFarmData.get(options1).getCode();
            builddingCode = "";
            chikenCode = "";
            // Nulling the batch list keeps the batch picker closed until getbacths for the new
            // building has filled it.
            mNumbersData = null;
            getBuilds();
        });

        mDongPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            // A new building clears the batch and age labels and reloads batches. getbacths
            // auto-selects when the building has exactly one batch.
            tv_egg_build.setText(mDongData.get(options1).getName());
            tv_egg_bacth.setText("");
            tv_egg_age.setText("");
            builddingCode = mDongData.get(options1).getCode();
            getbacths();
        });
        mNumbersPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            // The label is set before getbatchage because that request sends the label text as the
            // batch.
            tv_egg_bacth.setText(mNumbersData.get(options1).getName());
            chikenCode = mNumbersData.get(options1).getCode();
            getbatchage();

        });

        mTimerPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Each date item's code is the number of days before today. The age shown is the
            // server age minus those days.
            tv_egg_time.setText(mTimeData.get(options1).getName());
            String timecode = mTimeData.get(options1).getCode();
            // Example: a server age of 150 with the item two days back (code "2") gives 148 in the
            // age label.
            int y = Integer.parseInt(age);
            int x = Integer.parseInt(timecode);
            int z = y - x;
            // Clamps at 0 so the label never shows a negative age.
            if (z < 0) {
                tv_egg_age.setText("0");
            } else {
                tv_egg_age.setText(String.valueOf(z));
            }

        });
        // Both popups are anchored to the back button view.
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);
        // Today's date, in the same yyyy-MM-dd form as the date picker items, is shown before any
        // batch is chosen.
        Date dt = new Date();
        Long time1 = dt.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time1))));
        tv_egg_time.setText(date1);
        // Starts the selection cascade. A farm list with exactly one entry chains on to buildings,
        // batches and age with no taps.
        getFarms();
        cityPopUtils = new CityPopUtils(back, getActivity(), R.layout.pop_city);
        // The city popup's confirm button is routed into onClick under the tv_pop_city_confirm
        // case.
        cityPopUtils.setOnClickListener(this);
        ll_egg_bacth.setOnClickListener(this);
        ll_egg_build.setOnClickListener(this);
        ll_egg_farm.setOnClickListener(this);
        ll_egg_time.setOnClickListener(this);

        setPricePoint(et_egg_weight);
    }

    /**
     * Requests the farm list. The parameters "c" and "code" are also sent with the building
     * requests.
     */
    private void getFarms() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "100005");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                // A single farm is selected at once, and its buildings are requested without
                // waiting for a tap.
                if (citybean.size() == 1) {
                    tv_egg_farm.setText(citybean.get(0).getName());
                    farmcode = citybean.get(0).getCode();
                    getBuilds();
                }
                // The loading overlay is hidden only in this success callback.
                simpleLoadingLayout.setVisibility(View.GONE);
                mFarmData = citybean;
                // The picker is always given the full list, even when one entry was already
                // auto-selected, so the user can still open it.
                mFarmPickerView.setPicker((ArrayList) mFarmData);
                mFarmPickerView.setCyclic(false);
            }
        });
    }

    /**
     * Requests the buildings of farmcode, so farmcode must be set before this is called. Both the
     * farm picker and the single-farm path do that.
     */
    private void getBuilds() {
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("c", application.getC());
        param.addParam("code", "100005");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                // A single building is selected and its batches loaded at once, the same way as a
                // single farm.
                if (citybean.size() == 1) {
                    tv_egg_build.setText(citybean.get(0).getName());
                    builddingCode = citybean.get(0).getCode();
                    getbacths();
                }
                mDongData = citybean;
                mDongPickerView.setPicker((ArrayList) mDongData);
                mDongPickerView.setCyclic(false);
            }
        });
    }

    /**
     * Loads the batches of builddingCode into the batch picker.
     */
    private void getbacths() {
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<BatchBean> batchbean = JSONArray.parseArray(baseBean.getData(), BatchBean.class);
                List<CityBean> citybean = new ArrayList<>();
                // Each batch is copied into a CityBean with the batch label as name and the
                // chicken code as code, so the generic picker can show it and the selection can
                // set chikenCode.
                for (int i = 0; i < batchbean.size(); i++) {
                    CityBean bean = new CityBean();
                    bean.setName(batchbean.get(i).getBatch());
                    bean.setCode(batchbean.get(i).getChickenCode());
                    citybean.add(bean);
                }
                // A single batch is selected, and its age is fetched at once.
                if (batchbean.size() == 1) {
                    tv_egg_bacth.setText(batchbean.get(0).getBatch());
                    chikenCode = batchbean.get(0).getChickenCode();
                    getbatchage();
                }
                mNumbersData = citybean;
                mNumbersPickerView.setPicker((ArrayList) mNumbersData);
                mNumbersPickerView.setCyclic(false);
            }
        });
    }

    /**
     * Handles the four row taps and the city popup confirm button.
     */
    @Override
    public void onClick(View view) {
        // The keyboard is hidden first, so a picker is not covered by the keyboard left open from
        // the weight field.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.ll_egg_farm:
                type = "farm";
                mFarmPickerView.show();
                break;
            case R.id.ll_egg_build:
                // A building can be picked only after a farm code is set.
                if ("".equals(farmcode)) {
                    makeText("请先选择养殖场！");
                } else {
                    // If the building list is still loading or came back empty, the tap does
                    // nothing and shows no message.
                    if (mDongData != null && mDongData.size() != 0) {
                        mDongPickerView.show();
                    }
                }
                break;
            case R.id.ll_egg_bacth:
                if ("".equals(builddingCode)) {
                    makeText("请先选择栋！");
                } else {
                    if (mNumbersData != null && mNumbersData.size() != 0) {
                        mNumbersPickerView.show();
                    }
                }
                break;

            case R.id.ll_egg_time:
                // A date can be picked only after a batch is chosen. Until getbatchage answers,
                // the date picker has no items.
                if ("".equals(chikenCode)) {
                    makeText("请先选择进鸡单号！");
                } else {
                    type = "date";
                    mTimerPickerView.show();
                }
                break;

            // Applies the city popup choice to the level held in type. The farm case reloads
            // buildings into the popup through getBuild.
            case R.id.tv_pop_city_confirm:
                if (type.equals("farm")) {
                    cityPopUtils.dismiss();
                    tv_egg_farm.setText(cityPopUtils.getName());
                    tv_egg_build.setText("");
                    tv_egg_bacth.setText("");
                    tv_egg_age.setText("");
                    farmcode = cityPopUtils.getCode();
                    getBuild();
                } else if ("build".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_egg_build.setText(cityPopUtils.getName());
                    tv_egg_bacth.setText("");
                    tv_egg_age.setText("");
                    builddingCode = cityPopUtils.getCode();
                } else if ("bacth".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_egg_bacth.setText(cityPopUtils.getName());
                    chikenCode = cityPopUtils.getCode();
                    getbatchage();
                } else if ("date".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_egg_time.setText(cityPopUtils.getName());
                    String timecode = cityPopUtils.getCode();
                    // Computes the age the same way as the date picker listener, including the
                    // clamp at 0.
                    int y = Integer.parseInt(age);
                    int x = Integer.parseInt(timecode);
                    int z = y - x;
                    if (z < 0) {
                        tv_egg_age.setText("0");
                    } else {
                        tv_egg_age.setText(String.valueOf(z));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the batch age and then sets up everything that depends on it: the layout switch, the
     * weight watcher, the standard weight and the date list.
     */
    private void getbatchage() {
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        // The batch is sent as the label text, not as chikenCode. Every caller sets the label just
        // before calling this method.
        param.addParam("batch", tv_egg_bacth.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batchage));

        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                final AgeBean ageBean = JSONObject.parseObject(baseBean.getData(), AgeBean.class);
                tv_egg_age.setText(ageBean.getAge());
                age = ageBean.getAge();
                // Ages 113 and above show the weight and number rows. At 112 or below the other
                // rows are shown and weight is not required on submit.
                if (Integer.parseInt(ageBean.getAge()) > 112){
                    ll_true_number.setVisibility(View.VISIBLE);
                    ll_true_weight.setVisibility(View.VISIBLE);
                    ll_false_number.setVisibility(View.GONE);
                    ll_false_weight.setVisibility(View.GONE);
                    // The watcher is added only on this branch, so a younger batch never derives a
                    // count.
                    et_egg_weight.addTextChangedListener(textWatcher);
                }else {
                    ll_true_number.setVisibility(View.GONE);
                    ll_true_weight.setVisibility(View.GONE);
                    ll_false_number.setVisibility(View.VISIBLE);
                    ll_false_weight.setVisibility(View.VISIBLE);
                }
                // Runs after the age label is set, because that request sends the label text as
                // the age.
                geteggweightstandard();
                Date dt = new Date();
                Long time1 = dt.getTime();
                // 86400000 ms is one day, so time2 to time4 are one, two and three days before
                // now.
                Long time2 = time1 - 86400000;
                Long time3 = time2 - 86400000;
                Long time4 = time3 - 86400000;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time1))));
                String date2 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time2))));
                String date3 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time3))));
                String date4 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time4))));
                // The date label goes back to today, matching the unadjusted server age just
                // written to the age label.
                tv_egg_time.setText(date1);
                // Each code is the day offset that the date listener subtracts from the age.
                String[] dates = {date1, date2, date3, date4};
                String[] codes = {"0", "1", "2", "3"};
                List<CityBean> list = new ArrayList<>();
                // The list holds at most four days. A flock aged 3 gets only today and the two
                // days before; an age of 0 or less gives an empty list.
                if (Integer.parseInt(age) > 4) {
                    for (int i = 0; i < 4; i++) {
                        CityBean citybean = new CityBean();
                        citybean.setName(dates[i]);
                        citybean.setCode(codes[i]);
                        list.add(citybean);
                    }
                } else {
                    for (int i = 0; i < Integer.parseInt(age); i++) {
                        CityBean citybean = new CityBean();
                        citybean.setName(dates[i]);
                        citybean.setCode(codes[i]);
                        list.add(citybean);
                    }
                }

                mTimeData = list;
                mTimerPickerView.setPicker((ArrayList) list);
                mTimerPickerView.setCyclic(false);
            }
        });
    }

    @OnClick(R.id.tv_submit)
    private void submit(View v) {
        if (TextUtils.isEmpty(tv_egg_farm.getText().toString())) {
            makeText("请选择养殖场");
        } else if (TextUtils.isEmpty(tv_egg_build.getText().toString())) {
            makeText("请选择栋号");
        } else if (TextUtils.isEmpty(tv_egg_bacth.getText().toString()) || TextUtils.isEmpty(tv_egg_age.getText().toString())) {
            makeText("请选择单号");
        } else if (Integer.parseInt(tv_egg_age.getText().toString()) > 112 && TextUtils.isEmpty(et_egg_weight.getText().toString())) {
            makeText("请输入产蛋重量");
        } else if (Integer.parseInt(tv_egg_age.getText().toString()) > 112 && TextUtils.isEmpty(et_egg_number.getText().toString())) {
            makeText("请输入产蛋数量");
        } else {
            // The shared two-button popup gets this listener again each time, because allcheck
            // gives it a different one for its warning.
            twoButtonNomalPopUtils.setContent("确定提交产蛋日记录？");
            twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_pop_cancle:
                            twoButtonNomalPopUtils.dismiss();
                            break;
                        case R.id.tv_pop_confirm:
                            twoButtonNomalPopUtils.dismiss();
                            allcheck();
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
     * Sends a pre-check with the same record fields as submit, except age and "c". Only an "ok"
     * reply goes straight on to submit.
     */
    private void allcheck() {
        dialog.show();
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("builddingCode", builddingCode);
        param.addParam("batch", tv_egg_bacth.getText().toString());
        param.addParam("nowDates", tv_egg_time.getText().toString());
        // Empty weight and count are left out of the request, not sent as empty strings. This
        // matches the younger flocks, which have no weight input.
        if (!"".equals(et_egg_weight.getText().toString()))
            param.addParam("eggWeight", et_egg_weight.getText().toString());
        if (!"".equals(et_egg_number.getText().toString()))
            param.addParam("eggNumbe", et_egg_number.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.allcheck));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The pre-check reply is expected to be a JSON object whose "msg" is either "ok"
                // or a warning to show the user.
                String msg = JSONObject.parseObject(baseBean.getData()).getString("msg");
                if ("ok".equals(msg)) {
                    // The progress dialog stays up, because submit dismisses it on success.
                    submit();

                } else {
                    // On a warning, the dialog is closed and the message is shown. Confirm shows
                    // the dialog again and submits anyway, and cancel drops the record.
                    dialog.dismiss();
                    twoButtonNomalPopUtils.setContent(msg);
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
        });
    }

    /**
     * Sends the record, including the displayed age and the "c" parameter. It is reached only
     * through allcheck, either directly or after the user confirms a warning.
     */
    private void submit() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("farmCode", farmcode);
        param.addParam("builddingCode", builddingCode);
        // The age sent is the label value, so it reflects the chosen date's day offset.
        param.addParam("age", tv_egg_age.getText().toString());
        param.addParam("batch", tv_egg_bacth.getText().toString());
        param.addParam("nowDates", tv_egg_time.getText().toString());
        if (!"".equals(et_egg_weight.getText().toString()))
            param.addParam("eggWeight", et_egg_weight.getText().toString());
        if (!"".equals(et_egg_number.getText().toString()))
            param.addParam("eggNumbe", et_egg_number.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.all));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // After success, the message popup's confirm button closes the screen.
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
                            default:
                                break;
                        }
                    }
                });
                msgPopUtils.showAtLocation();
            }
        });
    }


    /**
     * Fetches the standard single egg weight for the current age label and chikenCode, which the
     * weight watcher divides by.
     */
    private void geteggweightstandard() {
        ReqParams param = new ReqParams();
        param.addParam("age", tv_egg_age.getText().toString());
        param.addParam("chickenCode", chikenCode);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.eggweightstandard));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {

                List<WeighBean> weighBean = JSONArray.parseArray(baseBean.getData(), WeighBean.class);
                // Only the first entry is used. An empty response makes get(0) throw inside the
                // callback, and weight then stays at its previous value.
                weight = weighBean.get(0).getWeight();

            }
        });
    }

    /**
     * Loads the batches of builddingCode into the city popup. If the building has none, a message
     * popup is shown instead.
     */
    private void getbacth() {
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<BatchBean> batchbean = JSONArray.parseArray(baseBean.getData(), BatchBean.class);
                // With no batches, only a message is shown, and the popup's confirm button just
                // dismisses it.
                if (batchbean.size() == 0) {
                    msgPopUtils.setContent("该栋下没有进鸡单号");
                    msgPopUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_pop_confirm:
                                    msgPopUtils.dismiss();
                                    break;
                                default:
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
                        bean.setCode(batchbean.get(i).getChickenCode());
                        citybean.add(bean);
                    }
                    // The current batch label is passed to selectData before the new list is set
                    // and the popup is shown.
                    cityPopUtils.selectData(tv_egg_bacth.getText().toString());
                    cityPopUtils.setData((ArrayList) citybean);
                    cityPopUtils.showAtLocation();
                }

            }
        });
    }

    /**
     * Fills the city popup with the buildings of farmcode but does not show it. A single building
     * is written straight to the label and builddingCode.
     */
    private void getBuild() {
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("c", application.getC());
        param.addParam("code", "100005");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                cityPopUtils.selectData(tv_egg_build.getText().toString());
                cityPopUtils.setData((ArrayList) citybean);
                // Unlike getBuilds, a single building here does not go on to load its batches.
                if (citybean.size() == 1) {
                    tv_egg_build.setText(citybean.get(0).getName());
                    builddingCode = citybean.get(0).getCode();
                }
            }
        });
    }

    /**
     * Loads the farm list into the city popup and shows the popup only when the list is not empty.
     */
    private void getFarm() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "100005");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                cityPopUtils.selectData(tv_egg_farm.getText().toString());
                cityPopUtils.setData((ArrayList) citybean);
                if (citybean.size() != 0) {
                    cityPopUtils.showAtLocation();
                }
            }
        });
    }
}
