/*
 * Runs a daily record form where the user picks a farm, then a building, then a batch. Each pick
 * clears the fields below it and fetches the next level's list from the server. A batch pick then
 * loads the batch age and end count, a suggested feed type, the allowed record dates and, for
 * older batches, the egg fields. Picks come either from the OptionsPickerView wheels or from the
 * CityPopUtils popup, whose confirm click is routed through onClick; the shared type field tells
 * it which level is being answered. When a level's list holds exactly one entry, that entry is
 * selected automatically and the next request starts at once. Submitting validates the form, asks
 * for confirmation, posts to a check endpoint and only then posts to the save endpoint.
 */
package com.galladex.smarterlayer.ui.produce.journal;

import android.app.ProgressDialog;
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
import com.galladex.smarterlayer.beans.ParameterBean;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@ContentView(R.layout.all_journal)
public class AllJournalUI extends BaseUI implements View.OnClickListener {

	@ViewInject(R.id.ll_all_journal_farm)
	private LinearLayout ll_all_journal_farm;
	@ViewInject(R.id.tv_all_journal_farm)
	private TextView tv_all_journal_farm;

    @ViewInject(R.id.ll_all_journal_build)
    private LinearLayout ll_all_journal_build;
    @ViewInject(R.id.tv_all_journal_build)
    private TextView tv_all_journal_build;
    @ViewInject(R.id.ll_all_journal_time)
    private LinearLayout ll_all_journal_time;
    @ViewInject(R.id.tv_all_journal_time)
    private TextView tv_all_journal_time;
    @ViewInject(R.id.ll_all_journal_type)
    private LinearLayout ll_all_journal_type;
    @ViewInject(R.id.tv_all_journal_type)
    private TextView tv_all_journal_type;
    @ViewInject(R.id.ll_all_journal_bacth)
    private LinearLayout ll_all_journal_bacth;
    @ViewInject(R.id.tv_all_journal_bacth)
    private TextView tv_all_journal_bacth;
    @ViewInject(R.id.et_all_journal_weight)
    private EditText et_all_journal_weight;
    @ViewInject(R.id.et_all_journal_deadenum)
    private EditText et_all_journal_deadenum;
    @ViewInject(R.id.tv_all_journal_age)
    private TextView tv_all_journal_age;
    @ViewInject(R.id.tv_all_journal_number)
    private TextView tv_all_journal_number;

    /**
     * The egg weight and egg count rows are shown only when the batch age is above 112. The count
     * field is filled by textWatcher from the typed egg weight rather than typed by hand.
     */
    @ViewInject(R.id.et_all_true_eggweight)
    private EditText et_all_true_eggweight;
    @ViewInject(R.id.ll_all_true_eggnumber)
    private LinearLayout ll_all_true_eggnumber;
    @ViewInject(R.id.et_all_true_eggnumber)
    private EditText et_all_true_eggnumber;
    @ViewInject(R.id.ll_all_true_eggweight)
    private LinearLayout ll_all_true_eggweight;

	@ViewInject(R.id.back)
    private ImageView back;
	@ViewInject(R.id.simple_loading_layout)
	private FrameLayout simpleLoadingLayout;

	/**
	 * An empty string means the level is not chosen yet. onClick refuses to open a lower level's
	 * picker while the level above is still empty.
	 */
	private String farmcode = "";      //农场代号
	private String chikenCode = "";     //进鸡单号
	private String builddingCode = "";  //栋号
	/**
	 * Holds which level the shared city popup is answering: "farm", "build", "bacth", "date" or
	 * "type". Both onClick and the fetch methods overwrite it, so it always holds whichever value
	 * was set last.
	 */
	private String type = "";          //选择类型
    private String typecode = "";          // 蛋鸡料单别

	private CityPopUtils cityPopUtils;

    /**
     * Each list backs the picker declared beside it. The selection listeners read the entry at the
     * wheel position from the list, so a list and its picker's data must hold the same entries in
     * the same order.
     */
    private List<CityBean> mFarmData;
    private OptionsPickerView<CityBean> mFarmPickerView;

    private List<CityBean> mDongData;
    private OptionsPickerView<CityBean> mDongPickerView;

    /**
     * Batch entries, named by batch label and coded by chicken code.
     */
    private List<CityBean> mNumbersData;
    private OptionsPickerView<CityBean> mNumbersPickerView;

    private List<CityBean> mFeedTypeData;
    private OptionsPickerView<CityBean> mFeedTypePickerView;

    /**
     * Filled by getbatchage with up to four dates. Each date's code is the number of days it lies
     * before today.
     */
    private List<CityBean> mTimeData;
    private OptionsPickerView<CityBean> mDatePickerView;

    private MsgPopUtils msgPopUtils;
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;

    /**
     * Shown from allcheck until the save request answers. setControlBasis makes it ignore touches
     * outside it.
     */
    private ProgressDialog dialog;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        dialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在提交");
        setTitle("全部日记录");
    }

    @Override
    protected void prepareData() {
        // Starts the farm list request. Its callback fills mFarmPickerView, which is created just
        // below.
        getFarm();
//        初始化三级联动对象
        mFarmPickerView = new OptionsPickerView<>(this);
        mDongPickerView = new OptionsPickerView<>(this);
        mNumbersPickerView = new OptionsPickerView<>(this);
        mFeedTypePickerView = new OptionsPickerView<>(this);
        mDatePickerView = new OptionsPickerView<>(this);
//       点击外部可取消
        mFarmPickerView.setCancelable(true);
        mDongPickerView.setCancelable(true);
        mNumbersPickerView.setCancelable(true);
        mFeedTypePickerView.setCancelable(true);
        mDatePickerView.setCancelable(true);

        // Choosing a farm resets the building row to the prompt text and clears the batch, age and
        // count fields along with the building and chicken codes, so nothing from the previous
        // farm is carried over. getBuild then loads that farm's buildings.
        mFarmPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            tv_all_journal_farm.setText(mFarmData.get(options1).getName());
            tv_all_journal_build.setText("请选择");
            tv_all_journal_bacth.setText("");
            tv_all_journal_age.setText("");
            tv_all_journal_number.setText("");
            farmcode = mFarmData.get(options1).getCode();
            builddingCode = "";
            chikenCode = "";
            getBuild();
        });

        // Choosing a building clears the batch-derived fields and loads the building's batches
        // through getbacth, which also shows a notice when there are none.
        mDongPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            tv_all_journal_build.setText(mDongData.get(options1).getName());
            tv_all_journal_bacth.setText("");
            tv_all_journal_age.setText("");
            tv_all_journal_number.setText("");
            builddingCode = mDongData.get(options1).getCode();
            getbacth();
        });

        // Choosing a batch stores its chicken code and requests the batch age, which refills age,
        // count, feed type and the date list.
        mNumbersPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            tv_all_journal_bacth.setText(mNumbersData.get(options1).getName());
            chikenCode = mNumbersData.get(options1).getCode();
            getbatchage();
        });

        mFeedTypePickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            tv_all_journal_type.setText(mFeedTypeData.get(options1).getName());
            typecode = mFeedTypeData.get(options1).getCode();
        });

        // The shown age is the batch age minus the chosen day offset, floored at 0. For example,
        // age 120 with code "2" gives 118. age must already hold the text set by getbatchage.
        mDatePickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            tv_all_journal_time.setText(mTimeData.get(options1).getName());
            String timecode = mTimeData.get(options1).getCode();
            int y = Integer.parseInt(age);
            int x = Integer.parseInt(timecode);
            int z = y - x;
            if (z < 0) {
                tv_all_journal_age.setText("0");
            } else {
                tv_all_journal_age.setText(String.valueOf(z));
            }
        });
        // The feed type list loads independently of the farm, building and batch chain.
        getType();
        ll_all_journal_farm.setClickable(true);
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);
//***************获取当前时间****************************

        Date dt = new Date();
        // The record date defaults to today in yyyy-MM-dd form until getbatchage rebuilds the date
        // list.
        Long time1 = dt.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time1))));
        tv_all_journal_time.setText(date1);
        // A second farm request, separate from getFarm. With a single farm it starts the building
        // chain through getBuilds.
        getFarms();
        // The city popup reports its confirm click back to onClick through this listener.
        cityPopUtils = new CityPopUtils(back, getActivity(), R.layout.pop_city);
        cityPopUtils.setOnClickListener(this);
        ll_all_journal_farm.setOnClickListener(this);
        ll_all_journal_build.setOnClickListener(this);
        ll_all_journal_bacth.setOnClickListener(this);
        ll_all_journal_time.setOnClickListener(this);
        ll_all_journal_type.setOnClickListener(this);

        setPricePoint(et_all_journal_weight);
        setPricePoint(et_all_true_eggweight);
    }

    /**
     * Requests all farms and stores them in mFarmData without touching the picker. With exactly
     * one farm it selects that farm and continues with getBuilds. The loading overlay is hidden
     * right after the request is handed to NetUtils, not inside the callback.
     */
    private void getFarms() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The response data is JSON array text, parsed straight into CityBean entries.
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                mFarmData = citybean;
                if (citybean.size() == 1) {
                    tv_all_journal_farm.setText(citybean.get(0).getName());
                    farmcode = citybean.get(0).getCode();
                    getBuilds();
                }
            }
        });
        simpleLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Loads the chosen farm's buildings into the building picker. A single building is selected
     * automatically and its batches are loaded through getbacth. Compared with getBuild, it
     * differs in the batch loader it calls next and in leaving type unchanged.
     */
    private void getBuilds() {
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("c", application.getC());
        param.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                if (citybean.size() == 1) {
                    tv_all_journal_build.setText(citybean.get(0).getName());
                    builddingCode = citybean.get(0).getCode();
                    getbacth();
                }
                mDongData = citybean;
                mDongPickerView.setPicker((ArrayList<CityBean>) mDongData);
                mDongPickerView.setCyclic(false);
            }
        });
    }

    /**
     * Turns each batch into a CityBean named by its batch label and coded by its chicken code,
     * then fills the batch picker. When exactly one batch exists it is selected and getbatchage
     * runs. An empty result just leaves the picker empty, with no notice.
     */
    private void getbacths(){
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<BatchBean> batchbean = JSONArray.parseArray(baseBean.getData(), BatchBean.class);
                List<CityBean> citybean = new ArrayList<CityBean>();
                for (int i = 0; i < batchbean.size(); i++) {
                    CityBean bean = new CityBean();
                    bean.setName(batchbean.get(i).getBatch());
                    bean.setCode(batchbean.get(i).getChickenCode());
                    citybean.add(bean);
                }
                if (batchbean.size() == 1) {
                    tv_all_journal_bacth.setText(batchbean.get(0).getBatch());
                    chikenCode = batchbean.get(0).getChickenCode();
                    getbatchage();
                }
                mNumbersData = citybean;
                mNumbersPickerView.setPicker((ArrayList<CityBean>) mNumbersData);
                mNumbersPickerView.setCyclic(false);
            }
        });
    }

    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "^[1-9]\\d{0,5}(\\.\\d{1,2})|[0](\\.\\d{1,2})?$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll(str).trim();
    }

    /**
     * Handles the five selector rows and the city popup's confirm. The building row opens only
     * when a farm code is set and its list is non-empty; the batch row needs a building code and a
     * non-empty list; the time row needs a chicken code. The farm and feed type rows open
     * unconditionally.
     */
    @Override
    public void onClick(View view) {
        // The keyboard is dropped on every click, so it cannot cover the picker or popup about to
        // open.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

        switch (view.getId()) {
            case R.id.ll_all_journal_farm:
                type = "farm";
                mFarmPickerView.show();
                break;
            case R.id.ll_all_journal_build:
                if ("".equals(farmcode)) {
                    makeText("请先选择养殖场！");
                } else {
                    if (mDongData != null && mDongData.size() != 0) {
                        mDongPickerView.show();
                    }
                }
                break;
            case R.id.ll_all_journal_bacth:
                if ("".equals(builddingCode)) {
                    makeText("请先选择栋！");
                } else {
                    // Setting type here routes a later city popup confirm to the batch branch.
                    type = "bacth";
                    if (mNumbersData != null && mNumbersData.size() != 0) {
                        mNumbersPickerView.show();
                    }
                }
                break;
            case R.id.ll_all_journal_time:
                if ("".equals(chikenCode)) {
                    makeText("请先选择进鸡单号！");
                } else {
                    type = "date";
                    mDatePickerView.show();
                }
                break;
            case R.id.ll_all_journal_type:
                type = "type";
                mFeedTypePickerView.show();
                break;

            // A confirm from the city popup applies the popup's current name and code to whichever
            // level type names. The farm and build branches clear the fields below them, and only
            // the farm and batch branches trigger a follow-up request.
            case R.id.tv_pop_city_confirm:
                if (type.equals("farm")) {
                    cityPopUtils.dismiss();
                    tv_all_journal_farm.setText(cityPopUtils.getName());
                    tv_all_journal_build.setText("");
                    tv_all_journal_bacth.setText("");
                    tv_all_journal_age.setText("");
                    tv_all_journal_number.setText("");
                    farmcode = cityPopUtils.getCode();
                    getBuild();
                } else if ("build".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_all_journal_build.setText(cityPopUtils.getName());
                    tv_all_journal_bacth.setText("");
                    tv_all_journal_age.setText("");
                    tv_all_journal_number.setText("");
                    builddingCode = cityPopUtils.getCode();
                } else if ("bacth".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_all_journal_bacth.setText(cityPopUtils.getName());
                    chikenCode = cityPopUtils.getCode();
                    getbatchage();
                } else if ("date".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_all_journal_time.setText(cityPopUtils.getName());
                    String timecode = cityPopUtils.getCode();
                    int y = Integer.parseInt(age);
                    int x = Integer.parseInt(timecode);
                    int z = y - x;
                    if (z < 0) {
                        tv_all_journal_age.setText("0");
                    } else {
                        tv_all_journal_age.setText(String.valueOf(z));
                    }
                } else if ("type".equals(type)) {
                    cityPopUtils.dismiss();
                    tv_all_journal_type.setText(cityPopUtils.getName());
                    typecode = cityPopUtils.getCode();
                }
                break;
        }
    }

    /**
     * Asks for the feed type matching the age currently displayed. When the returned code is one
     * of the five handled codes, both the label and typecode are set; any other code leaves the
     * previous choice in place.
     */
    private void getchickfeed() {
        ReqParams param = new ReqParams();
        param.addParam("age", tv_all_journal_age.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.chickfeed));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                String code = JSONObject.parseObject(baseBean.getData()).getString("code");
                if ("100001".equals(code)) {
                    tv_all_journal_type.setText("幼雏料");
                    typecode = "100001";
                }
                if ("100002".equals(code)) {
                    tv_all_journal_type.setText("开食料");
                    typecode = "100002";
                }
                if ("100003".equals(code)) {
                    tv_all_journal_type.setText("青年鸡预混料");
                    typecode = "100003";
                }
                if ("100004".equals(code)) {
                    tv_all_journal_type.setText("预产期预混料");
                    typecode = "100004";
                }
                if ("100005".equals(code)) {
                    tv_all_journal_type.setText("产蛋期预混料");
                    typecode = "100005";
                }
            }
        });
    }

    /**
     * Standard egg weight from geteggweightstandard. It stays null until that response arrives,
     * and textWatcher then treats the calculation as failed and shows 0.
     */
    private String weight;
    private void geteggweightstandard() {
        ReqParams param = new ReqParams();
        param.addParam("age", age);
        param.addParam("chickenCode", chikenCode);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.eggweightstandard));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<WeighBean> weighBean = JSONArray.parseArray(baseBean.getData(), WeighBean.class);
                // Only the first entry's weight is used, so the response needs at least one entry.
                weight = weighBean.get(0).getWeight();
            }
        });
    }

    /**
     * Batch age as text, set by getbatchage. The date logic parses it with Integer.parseInt.
     */
    private String age;

    /**
     * Fetches the age and end number for the current building and the batch label shown. It then
     * fills the age and count fields, requests the feed type, toggles the egg rows and rebuilds
     * the date list. type is set to "bacth" first, so a later city popup confirm applies to the
     * batch level.
     */
    private void getbatchage() {
        type = "bacth";
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        param.addParam("batch", tv_all_journal_bacth.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batchage));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The age and end number arrive as strings and go straight into the text views.
                AgeBean ageBean = JSONObject.parseObject(baseBean.getData(), AgeBean.class);
                tv_all_journal_number.setText(ageBean.getEndNumber());
                tv_all_journal_age.setText(ageBean.getAge());
                age = ageBean.getAge();
                getchickfeed();
                // Ages above 112 show both egg rows, attach textWatcher to the egg weight field
                // and fetch the standard egg weight. Otherwise both rows are hidden.
                if (Integer.parseInt(ageBean.getAge()) > 112) {
                    ll_all_true_eggnumber.setVisibility(View.VISIBLE);
                    ll_all_true_eggweight.setVisibility(View.VISIBLE);
                    et_all_true_eggweight.addTextChangedListener(textWatcher);
                    geteggweightstandard();
                } else {
                    ll_all_true_eggnumber.setVisibility(View.GONE);
                    ll_all_true_eggweight.setVisibility(View.GONE);
                }

                Date dt = new Date();
                Long time1 = dt.getTime();
                // 86400000 ms is one day, so time2, time3 and time4 are one, two and three days
                // before now.
                Long time2 = time1 - (86400000);
                Long time3 = time2 - (86400000);
                Long time4 = time3 - (86400000);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time1))));
                String date2 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time2))));
                String date3 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time3))));
                String date4 = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time4))));
                // Resets the shown date to today, since the previous batch's pick no longer
                // applies.
                tv_all_journal_time.setText(date1);
                String dates[] = new String[]{date1, date2, date3, date4};
                String[] codes = {"0", "1", "2", "3"};
                List<CityBean> list = new ArrayList<>();
                // Offers as many recent days as the age allows, at most four. Age 10 gives today
                // plus three earlier days, age 2 gives today and yesterday, and age 0 gives an
                // empty list.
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
                // The picker and mTimeData receive the same list, which the date listener indexes
                // by wheel position.
                mDatePickerView.setPicker((ArrayList<CityBean>) list);
                mDatePickerView.setCyclic(false);
                mTimeData = list;
            }
        });
    }

    /**
     * Loads the "hlzl" parameter list and maps each caption and code into a CityBean for the feed
     * type picker.
     */
    private void getType() {
        ReqParams param = new ReqParams();
        param.addParam("name", "hlzl");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.parameter));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<ParameterBean> list = JSONArray.parseArray(baseBean.getData(), ParameterBean.class);
                List<CityBean> citybean = new ArrayList<CityBean>();
                for (int i = 0; i < list.size(); i++) {
                    CityBean bean = new CityBean();
                    bean.setName(list.get(i).getCaption());
                    bean.setCode(list.get(i).getCode());
                    citybean.add(bean);
                }
                mFeedTypeData = citybean;
                mFeedTypePickerView.setPicker((ArrayList<CityBean>) mFeedTypeData);
                mFeedTypePickerView.setCyclic(false);
            }
        });
    }

    /**
     * Sends the same batch request as getbacths, but handles the result differently. An empty
     * result shows a message popup. A non-empty one fills both the picker and the city popup, with
     * the current batch label passed to selectData. No batch is selected automatically here.
     */
    private void getbacth() {
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", builddingCode);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<BatchBean> batchbean = JSONArray.parseArray(baseBean.getData(), BatchBean.class);
                if (batchbean.size() == 0) {
                    msgPopUtils.setContent("该栋下没有进鸡单号");
                    msgPopUtils.setOnClickListener(new View.OnClickListener() {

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
                    List<CityBean> citybean = new ArrayList<CityBean>();
                    for (int i = 0; i < batchbean.size(); i++) {
                        CityBean bean = new CityBean();
                        bean.setName(batchbean.get(i).getBatch());
                        bean.setCode(batchbean.get(i).getChickenCode());
                        citybean.add(bean);
                    }
                    cityPopUtils.selectData(tv_all_journal_bacth.getText().toString());
                    cityPopUtils.setData((ArrayList<CityBean>) citybean);
                    mNumbersData = citybean;
                    mNumbersPickerView.setPicker((ArrayList<CityBean>) mNumbersData);
                    mNumbersPickerView.setCyclic(false);
                }
            }
        });
    }
    /**
     * Checks the required fields in a fixed order and reports only the first empty one. The dead
     * count must not exceed the end number shown from the batch age response: 5 dead against 3000
     * passes, 3001 does not. Only after that does the confirm popup appear, and its confirm starts
     * allcheck.
     */
    @OnClick(R.id.tv_form_record_submit)
    private void submit(View v) {
        if (TextUtils.isEmpty(tv_all_journal_farm.getText()
                .toString())) {
            makeText("请选择养殖场");
        } else if (TextUtils.isEmpty(tv_all_journal_build.getText().toString())) {
            makeText("请选择栋号");
        } else if (TextUtils.isEmpty(tv_all_journal_bacth.getText().toString())) {
            makeText("请选择单号");
        } else if (TextUtils.isEmpty(tv_all_journal_type.getText().toString())) {
            makeText("请选择耗料种类");
        } else if (TextUtils.isEmpty(et_all_journal_weight.getText().toString())) {
            makeText("请填写耗料重量");
        } else if (TextUtils.isEmpty(et_all_journal_deadenum.getText().toString())) {
            makeText("请填写死淘量");
        } else {

            // Both values are parsed as integers. tv_all_journal_number is filled only by
            // getbatchage.
            int journal_number_count = Integer.valueOf(tv_all_journal_number
                    .getText().toString().trim());
            int journal_deadenum_count = Integer.valueOf(et_all_journal_deadenum.getText().toString().trim());
            if (journal_deadenum_count > journal_number_count) {
                makeText("死淘数量不能超过期末存栏数量");
            } else {
                twoButtonNomalPopUtils.setContent("确定提交全部日记录？");
                // The two-button popup is shared with allcheck, so each use sets its own listener
                // before showing.
                twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.ll_enter_pop:
                                twoButtonNomalPopUtils.dismiss();

                                break;
                            case R.id.tv_pop_cancle:
                                twoButtonNomalPopUtils.dismiss();

                                break;
                            case R.id.tv_pop_confirm:
                                twoButtonNomalPopUtils.dismiss();
                                allcheck();

                                break;
                        }
                    }
                });
                twoButtonNomalPopUtils.showAtLocation();

            }
        }
    }

    /**
     * Sends the record to the check endpoint first, without c and age. A msg of "ok" goes straight
     * to submit(). Any other message appears in the two-button popup with the progress dialog
     * hidden; confirming reopens the dialog and submits anyway, while cancelling stops there.
     */
    private void allcheck() {
        dialog.show();
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("builddingCode", builddingCode);
        param.addParam("nowDates", tv_all_journal_time.getText().toString());
        param.addParam("type", typecode);

        param.addParam("batch", tv_all_journal_bacth.getText().toString());
        param.addParam("weight", et_all_journal_weight.getText().toString());
        param.addParam("chickenNumber", et_all_journal_deadenum.getText().toString());
        // The egg fields are sent only when filled, under the same keys that submit() uses.
        if (! "".equals(et_all_true_eggweight.getText().toString())) {
            param.addParam("eggWeight", et_all_true_eggweight.getText().toString());
        }
        if (!"".equals(et_all_true_eggnumber.getText().toString())) {
            param.addParam("eggNumbe", et_all_true_eggnumber.getText().toString());
        }
        String url = HttpRequest.BASE_URL.concat(getString(R.string.allcheck));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The check result comes back as text under msg inside the data object.
                String msg = JSONObject.parseObject(baseBean.getData()).getString("msg");
                if ("ok".equals(msg)) {
                    submit();
                } else {
                    dialog.dismiss();
                    twoButtonNomalPopUtils.setContent(msg);
                    twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.ll_enter_pop:
                                    twoButtonNomalPopUtils.dismiss();

                                    break;
                                case R.id.tv_pop_cancle:
                                    twoButtonNomalPopUtils.dismiss();

                                    break;
                                case R.id.tv_pop_confirm:
                                    twoButtonNomalPopUtils.dismiss();
                                    dialog.show();
                                    submit();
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
     * Saves the record with the same fields as allcheck, plus c and age. On success it hides the
     * progress dialog and shows a message whose confirm closes the activity.
     */
    private void submit(){
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("farmCode", farmcode);
        param.addParam("builddingCode", builddingCode);
        param.addParam("nowDates", tv_all_journal_time.getText().toString());
        param.addParam("type", typecode);
        param.addParam("age", tv_all_journal_age.getText().toString());
        param.addParam("batch", tv_all_journal_bacth.getText().toString());
        param.addParam("weight", et_all_journal_weight.getText().toString());
        param.addParam("chickenNumber", et_all_journal_deadenum.getText().toString());
        if (! "".equals(et_all_true_eggweight.getText().toString())) {
            param.addParam("eggWeight", et_all_true_eggweight.getText().toString());
        }
        if (!"".equals(et_all_true_eggnumber.getText().toString())) {
            param.addParam("eggNumbe", et_all_true_eggnumber.getText().toString());
        }
        String url = HttpRequest.BASE_URL.concat(getString(R.string.all));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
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
     * Recomputes the egg count on every edit of the egg weight field as floor(egg weight × 1000 ÷
     * standard weight). For example, 12.5 with a standard of 60 gives 12500 ÷ 60 = 208.33, floored
     * to 208. An empty or non-numeric entry, or a missing standard, makes a parse throw, and the
     * count is then set to 0.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            eggWeightStr = et_all_true_eggweight.getText().toString();
            try {
                double ratio = Double.parseDouble(eggWeightStr) * 1000 / Double.parseDouble(weight);

                // Math.floor returns a double such as "209.0", and removing ".0" lets parseInt read
                // it.
                et_all_true_eggnumber.setText(String.valueOf(Integer.parseInt(String.valueOf(Math.floor(ratio)).replace(".0", ""))));
            } catch (Exception e) {
                et_all_true_eggnumber.setText("0");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * The last text read from the egg weight field by textWatcher.
     */
    String eggWeightStr;

    /**
     * Marks the city popup as answering the building level, then loads the farm's buildings into
     * the building picker. A single building is selected and its batches are loaded through
     * getbacths.
     */
    private void getBuild() {
        type = "build";
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmcode);
        param.addParam("c", application.getC());
        param.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                if (citybean.size() == 1) {
                    tv_all_journal_build.setText(citybean.get(0).getName());
                    builddingCode = citybean.get(0).getCode();
                    getbacths();
                }
                mDongData = citybean;
                mDongPickerView.setPicker((ArrayList<CityBean>) mDongData);
                mDongPickerView.setCyclic(false);
            }
        });
    }

    /**
     * Marks the popup level as farm and loads all farms into the farm picker. An empty list shows
     * a no-data notice. A single farm is selected and getBuild follows.
     */
    private void getFarm() {
        type = "farm";
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> citybean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                // The empty list is still assigned to the picker below, so the farm wheel simply
                // opens with no entries.
                if (citybean.size() == 0) {
                    makeText("没有数据");
                }
                if (citybean.size() == 1) {
                    tv_all_journal_farm.setText(citybean.get(0).getName());
                    farmcode = citybean.get(0).getCode();
                    getBuild();
                }
                mFarmData = citybean;
                mFarmPickerView.setPicker((ArrayList<CityBean>) mFarmData);
                mFarmPickerView.setCyclic(false);
            }
        });
    }
}
