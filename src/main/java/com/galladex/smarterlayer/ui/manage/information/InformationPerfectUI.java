/*
 * Loads a member's stored basic profile into an edit form, lets the user change it, and posts it
 * back. Province, city and district come from server lists, while year and month come from local
 * lists, and all of them are picked in one shared list popup. The `type` field records which field
 * that popup is filling, and the confirm branch of onClick reads it to route the chosen name and
 * id. Picks go in order province, city, district, and changing a higher level clears the ids below
 * it. Submitting validates every field, asks for confirmation, sends the ids, and on success
 * copies the entered values into the application object.
 */
package com.galladex.smarterlayer.ui.manage.information;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.beans.BasicDataBean;
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.beans.VeterBean.BasicBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.CityPopUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本资料
 *
 */
@ContentView(R.layout.basicdata)
public class InformationPerfectUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.et_info_name)
    private EditText et_info_name;

    @ViewInject(R.id.relat_sheng)
    private RelativeLayout relat_sheng;

    @ViewInject(R.id.relat_shi)
    private RelativeLayout relat_shi;

    @ViewInject(R.id.relat_qu)
    private RelativeLayout relat_qu;

    @ViewInject(R.id.relat_year)
    private RelativeLayout relat_year;

    @ViewInject(R.id.tv_infromation_provice)
    private TextView tv_infromation_provice;

    @ViewInject(R.id.tv_infromation_city)
    private TextView tv_infromation_city;

    @ViewInject(R.id.tv_infromation_dis)
    private TextView tv_infromation_dis;

    @ViewInject(R.id.tv_infromation_year)
    private TextView tv_infromation_year;

    @ViewInject(R.id.tv_infromation_month)
    private TextView tv_infromation_month;

    @ViewInject(R.id.et_info_address)
    private EditText et_info_address;

    @ViewInject(R.id.et_info_manger)
    private EditText et_info_manger;

    @ViewInject(R.id.et_info_type)
    private EditText et_info_type;

    @ViewInject(R.id.et_info_nx)
    private EditText et_info_nx;

    @ViewInject(R.id.tv_basic_people)
    private TextView tv_basic_people;

    /**
     * Values stored in `type` for the three region levels. The year and month picks use the
     * literals 365 and 30, which are read only by the comparisons in the confirm branch.
     */
    private static final int PROVICE = 1;

    private static final int CITY = 2;

    private static final int DISTRICT = 3;

    private CityPopUtils cityPopUtils;

    /**
     * Set when a picker is opened and read later when the popup's confirm button is pressed. Each
     * picker click overwrites it, so only the most recently opened picker receives the result.
     */
    private int type = 0;

    /**
     * Ids of the chosen region levels, where empty means nothing chosen yet. They are filled from
     * the loaded profile or from a popup pick, checked before a lower level can be opened, and
     * sent by submit.
     */
    private String provinceId = "";

    private String cityId = "";

    private String districtId = "";

    /**
     * Confirmation dialog for submitting. ok replaces its click listener on every valid press
     * before showing it.
     */
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;


    @Override
    protected void setControlBasis() {
        // The stored profile is requested as soon as the screen is set up. Its reply fills the
        // fields.
        setTitle("会员信息");
        getBasicData();
    }

    @Override
    protected void prepareData() {
        // Both popups are created here, so the pickers and the submit dialog exist before
        // getBasicData returns.
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(tv_infromation_provice, this,
                R.layout.pop_double);
        cityPopUtils = new CityPopUtils(tv_basic_people, getActivity(), R.layout.pop_city);
        cityPopUtils.setOnClickListener(this);
        tv_infromation_provice.setOnClickListener(this);
        tv_infromation_city.setOnClickListener(this);
        tv_infromation_dis.setOnClickListener(this);
        tv_infromation_year.setOnClickListener(this);
        tv_infromation_month.setOnClickListener(this);

        relat_sheng.setOnClickListener(this);
        relat_shi.setOnClickListener(this);
        relat_qu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The picker cases only open a popup or load its list. The value is written back to the
        // form when tv_pop_city_confirm arrives.
        switch (v.getId()) {
            case R.id.tv_infromation_provice:// 选择省级别
                type = PROVICE;
                // `type` is set before the request, because the popup opens only when the province
                // list arrives and the confirm branch must know it is a province pick.
                getProvince("1", null);

                break;

            case R.id.tv_infromation_city:// 选择市级别

                type = CITY;
                // Checks the stored id rather than the shown text, so a province restored by
                // fillDataToView also counts as chosen.
                if (TextUtils.isEmpty(provinceId)) {
                    makeText("请先选择省份");
                    return;
                }
                getCity("2", provinceId);

                break;

            case R.id.tv_infromation_dis:// 选择区级别
                type = DISTRICT;

                // A district needs both parent ids. The first one missing decides the message
                // shown.
                if (TextUtils.isEmpty(provinceId)) {
                    makeText("请先选择省份");
                    return;

                }
                if (TextUtils.isEmpty(cityId)) {

                    makeText("请先选择城市");
                    return;
                }
                getCounty("3", cityId);

                break;
            case R.id.tv_infromation_year:
                // Year list built locally: 1950 to 1996 inclusive is 47 values, and index i - 1950
                // maps 1950 to slot 0 and 1996 to slot 46.
                type = 365;
                String userid[] = new String[47];
                for (int i = 1950; i <= 1996; i++) {
                    userid[i - 1950] = String.valueOf(i);
                }
                List<CityBean> list = new ArrayList<>();
                for (int i = 0; i < userid.length; i++) {
                    CityBean citybean = new CityBean();
                    citybean.setName(userid[i]);
                    list.add(citybean);
                }
                // The current field text is handed to selectData before setData replaces the
                // popup's list with the new entries.
                cityPopUtils.selectData(tv_infromation_year.getText().toString());
                cityPopUtils.setData((ArrayList<CityBean>) list);
                cityPopUtils.showAtLocation();
                break;
            case R.id.tv_infromation_month:
                type = 30;
                // A month can be picked only after a year. Both empty text and the placeholder
                // "请选择" count as no year.
                if (TextUtils.isEmpty(tv_infromation_year.getText().toString())
                        || tv_infromation_year.getText().toString().equals("请选择")) {
                    makeText("请先选择年");
                    return;
                }
                String month[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
                List<CityBean> mlist = new ArrayList<>();
                for (int i = 0; i < month.length; i++) {
                    CityBean citybean = new CityBean();
                    citybean.setName(month[i]);
                    mlist.add(citybean);
                }
                cityPopUtils.selectData(tv_infromation_month.getText().toString());
                cityPopUtils.setData((ArrayList<CityBean>) mlist);
                cityPopUtils.showAtLocation();
                break;
            // The confirm button inside the list popup lands here because this activity is
            // registered as the popup's listener in prepareData. The popup is dismissed first,
            // then `type` decides which field receives the chosen name and id.
            case R.id.tv_pop_city_confirm:
                cityPopUtils.dismiss();

                // A new province clears the city and district text and ids, so the old lower
                // levels are not submitted with it.
                if (type == PROVICE) {

                    tv_infromation_provice.setText(cityPopUtils.getName());
                    provinceId = cityPopUtils.getId();

                    tv_infromation_city.setText("");
                    tv_infromation_dis.setText("");

                    cityId = "";
                    districtId = "";

                } else if (type == CITY) {

                    // A new city clears only the district, and the province is kept.
                    tv_infromation_city.setText(cityPopUtils.getName());
                    cityId = cityPopUtils.getId();

                    tv_infromation_dis.setText("");

                    districtId = "";

                } else if (type == DISTRICT) {

                    tv_infromation_dis.setText(cityPopUtils.getName());
                    districtId = cityPopUtils.getId();

                } else if (type == 365) {
                    // Year and month picks store only the name, because these entries are built
                    // with setName alone and carry no id.
                    String year = cityPopUtils.getName();
                    tv_infromation_year.setText(year);
                } else if (type == 30) {
                    String yue = cityPopUtils.getName();
                    tv_infromation_month.setText(yue);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 获取县区级别
     *
     * @param str
     * @param code
     */
    private void getCounty(String str, String code) {

        // The request is built from the field cityId, not from the method's parameters. For
        // example, getCounty("3", cityId) sends cityId whatever is passed in.
        ReqParams param = new ReqParams();
        param.addParam("cityId", cityId);// 城市

        // 请求网络
        String url = HttpRequest.BASE_URL.concat(getString(R.string.county));
        // On success the server list replaces the shared popup's data, with the current district
        // text passed to selectData first, and the popup is shown.
        NetUtils.getNetUtils().send(url, param, new HttpBack<CityBean>() {

            @Override
            public void onSuccess(List<CityBean> list) {
                super.onSuccess(list);
                cityPopUtils.selectData(tv_infromation_dis.getText().toString());
                cityPopUtils.setData((ArrayList<CityBean>) list);
                cityPopUtils.showAtLocation();
            }

        });

    }

    /**
     * 获取城市级别
     *
     * @param counts
     * @param name
     */
    private void getCity(String counts, String name) {
        // Like getCounty, this reads the field provinceId, and its parameters are not used in the
        // request.
        ReqParams param = new ReqParams();
        param.addParam("provinceId", provinceId);// 省份

        // 请求网络
        String url = HttpRequest.BASE_URL.concat(getString(R.string.city));
        NetUtils.getNetUtils().send(url, param, new HttpBack<CityBean>() {
            @Override
            public void onSuccess(List<CityBean> list) {
                super.onSuccess(list);
                cityPopUtils.selectData(tv_infromation_city.getText().toString());
                cityPopUtils.setData((ArrayList<CityBean>) list);
                cityPopUtils.showAtLocation();

            }
        });
    }

    /**
     * 提交
     *
     * @param view
     */
    @OnClick({R.id.tv_basic_people})
    private void ok(View view) {
        // Checks run in order, and only the first failure is reported. For region levels the shown
        // text is checked, while year and month are checked only against the "请选择" placeholder.
        if (TextUtils.isEmpty(et_info_name.getText().toString())) {
            makeText("请输入养殖户名称");
        } else if (TextUtils.isEmpty(tv_infromation_provice.getText().toString())) {
            makeText("请选择省份");
        } else if (TextUtils.isEmpty(tv_infromation_city.getText().toString())) {
            makeText("请选择城市");
        } else if (TextUtils.isEmpty(tv_infromation_dis.getText().toString())) {
            makeText("请选择区县");
        } else if (TextUtils.isEmpty(et_info_address.getText().toString())) {
            makeText("请输入详细地址(镇/乡,村)");
        } else if (TextUtils.isEmpty(et_info_manger.getText().toString())) {
            makeText("请输入负责人");
        } else if (tv_infromation_year.getText().toString().equals("请选择")) {
            makeText("请输入年");

        } else if (tv_infromation_month.getText().toString().equals("请选择")) {

            makeText("请输入月");
        } else if (TextUtils.isEmpty(et_info_type.getText().toString())) {
            makeText("请填写规模");
        } else if (TextUtils.isEmpty(et_info_nx.getText().toString())) {
            makeText("请填写年限");

        } else if (et_info_type.getText().toString().trim().startsWith("0")) {
            // A trimmed scale beginning with "0" is rejected. For example, "0" and "05" fail this
            // check, while "10" passes.
            makeText("饲养规模必须大于0");
        } else {
            // Confirm dismisses the dialog, then calls submit. Cancel and ll_enter_pop only
            // dismiss it.
            twoButtonNomalPopUtils.setContent("确认提交吗？");
            twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    switch (arg0.getId()) {
                        // 取消
                        case R.id.tv_pop_cancle:
                            twoButtonNomalPopUtils.dismiss();
                            break;
                        // 确认
                        case R.id.tv_pop_confirm:
                            twoButtonNomalPopUtils.dismiss();
                            submit();
                            break;
                        // 取消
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

    @Override
    protected void back() {
        // When opened with extra type "regist", going back pops the activity stack through
        // UIManager and starts MainActivity. Otherwise it only finishes this screen.
        if ("regist".equals(getIntent().getStringExtra("type"))) {

            Intent intent = new Intent(getActivity(), MainActivity.class);

            // 退出所有界面，回到MainActivity
            UIManager.getInstance().popAllActivity();

            startActivity(intent);

            finish();

        } else {
            finish();
        }
    }


    private void submit() {
        // The region levels are sent as ids, while year and month are sent as the text shown in
        // their fields.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("name", et_info_name.getText().toString());
        param.addParam("address", et_info_address.getText().toString());
        param.addParam("manger", et_info_manger.getText().toString());
        param.addParam("type", et_info_type.getText().toString());
        param.addParam("equipment", et_info_nx.getText().toString());
        // 省、市、县
        param.addParam("province", provinceId);
        param.addParam("city", cityId);
        param.addParam("county", districtId);
        // 年、月
        param.addParam("year", tv_infromation_year.getText().toString());
        param.addParam("month", tv_infromation_month.getText().toString());


        // 请求网络
        String url = HttpRequest.BASE_URL.concat(getString(R.string.basic));
        // Only the success callback is overridden. On failure the form stays as it is and the
        // application object is not updated.
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {

            @Override
            public void onSuccess(String result) {

                super.onSuccess(result);

                // After the server accepts the data, the shown values and ids are copied into the
                // application object so other screens can read the new profile.
                application.setName(et_info_name.getText().toString());
                application.setProvince(tv_infromation_provice.getText().toString());
                application.setProvinceId(provinceId);
                application.setCity(tv_infromation_city.getText().toString());
                application.setCityId(cityId);


                application.setCounty(tv_infromation_dis.getText().toString());
                application.setCountyId(districtId);

                application.setAddress(et_info_address.getText().toString());

                application.setManger(et_info_manger.getText().toString());

                // 年、月
                application.setYear(tv_infromation_year.getText().toString());
                application.setMonth(tv_infromation_month.getText().toString());

                application.setType(et_info_type.getText().toString());

                application.setEquipment(et_info_nx.getText().toString());

                // After registration this screen finishes and opens MainActivity. When editing, it
                // only finishes.
                if ("regist".equals(getIntent().getStringExtra("type"))) {

                    finish();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);

                } else {
                    finish();
                }

                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * 获取省份级别
     *
     * @param type
     * @param id
     */
    private void getProvince(String type, String id) {
        // The province list is requested with no parameters. The `type` parameter here shadows the
        // field of the same name, and the body reads neither the parameter nor `id`.
        ReqParams param = new ReqParams();

        // 请求网络
        String url = HttpRequest.BASE_URL.concat(getString(R.string.province));
        NetUtils.getNetUtils().send(url, param, new HttpBack<CityBean>() {

            @Override
            public void onSuccess(List<CityBean> list) {
                super.onSuccess(list);
                // The current province text is passed to selectData before the new list is set and
                // the popup is shown.
                cityPopUtils.selectData(tv_infromation_provice.getText().toString());
                cityPopUtils.setData((ArrayList<CityBean>) list);
                cityPopUtils.showAtLocation();

            }
        });
    }

    /**
     * 获取养殖户基本資料
     */
    public void getBasicData() {

        // Requests the profile for the member value returned by application.getC(). The raw
        // response string is parsed here rather than handed over as a list.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());

        // 请求网络
        String url = HttpRequest.BASE_URL.concat(getString(R.string.basic_data));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {

            @Override
            public void onSuccess(String baseBean) {
                Gson gson = new Gson();
                // The JSON is read with Gson into BasicBean, and the record is reached through two
                // nested getCustomerinfo calls, first on BasicBean and then on BasicDataBean.
                BasicBean data = gson.fromJson(baseBean, BasicBean.class);
                BasicDataBean basicDataBean = data.getCustomerinfo();
                BasicDataBean.Customerinfo customerinfo = basicDataBean.getCustomerinfo();
                fillDataToView(customerinfo);
            }

        });

    }

    /**
     * The ids are restored along with the names, so after loading the city and district pickers
     * pass their parent checks without the province being picked again.
     */
    private void fillDataToView(BasicDataBean.Customerinfo customerinfo) {
        et_info_name.setText(customerinfo.getName());
        tv_infromation_provice.setText(customerinfo.getProvinceStr());
        provinceId = customerinfo.getProvince();
        tv_infromation_city.setText(customerinfo.getCityStr());
        cityId = customerinfo.getCity();
        tv_infromation_dis.setText(customerinfo.getCountyStr());
        districtId = customerinfo.getCounty();
        et_info_address.setText(customerinfo.getAddress());
        et_info_manger.setText(customerinfo.getManger());
        // 年、月
        String year = customerinfo.getYear();
        // An empty year shows the placeholder that ok and the month picker treat as unset.
        // Otherwise a suffix is appended, for example "2010" shows as "2010年", and month works the
        // same way.
        if (TextUtils.isEmpty(year)) {
            tv_infromation_year.setText("请选择");
        } else {
            tv_infromation_year.setText(year + "年");
        }
        String month = customerinfo.getMonth();
        if (TextUtils.isEmpty(month)) {
            tv_infromation_month.setText("请选择");
        } else {
            tv_infromation_month.setText(month + "月");
        }

        //type
        et_info_type.setText(customerinfo.getType());
        // The number of years field is filled from getEquipment, and submit sends it back under
        // the key "equipment".
        et_info_nx.setText(customerinfo.getEquipment());
    }

}
