/*
 * Lets the signed-in user view and edit a member profile: it loads the user and customer data from
 * the server, fills the form, and sends the edited values back. onCreate binds the views and calls
 * init, which builds the date, location and head-image popups and then starts requestMsgContent.
 * The profession picker is built only when that response arrives, because it needs the server's
 * trade list. Locations are fetched one level at a time (province, then city, then county) by
 * requestLocationDare, and the shared type field tells the single location picker's listener which
 * level its list holds. Saving passes through isSave; if a cropped and compressed head image is
 * pending, ChangeIconTwo uploads it first and its success callback calls setsaveMemberInfo,
 * otherwise setsaveMemberInfo runs directly.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.soundcloud.android.crop.Crop;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.beans.CustomerInfo;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.HeadIngBean;
import com.galladex.smarterlayer.beans.TradeTypes;
import com.galladex.smarterlayer.beans.UserInfo;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.manage.information.InfoChangPhoneUI;
import com.galladex.smarterlayer.utils.NougatTools;
import com.galladex.smarterlayer.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements View.OnClickListener only for the three buttons of the head-image popup; clicks on
 * the form's own views go through the ButterKnife-bound setOnclick instead.
 */
public class InformationActivity extends BaseUI implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.civ_icon)
    CircleImageView civHead;
    @BindView(R.id.ed_user_name)
    EditText edUserName;
    @BindView(R.id.ed_nickname)
    EditText edNickName;
    @BindView(R.id.tv_year)
    TextView tvChangeYear;
    @BindView(R.id.ll_changedate)
    LinearLayout llChangeDate;
    @BindView(R.id.tv_month)
    TextView tvChangeMonth;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_manager_name)
    EditText edManagerName;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_county)
    TextView tvCounty;
    @BindView(R.id.ed_address)
    EditText edAdress;
    @BindView(R.id.tv_phone_str)
    TextView tvPhoneStr;
    @BindView(R.id.ed_scale)
    EditText edScale;
    /**
     * Year/month popup, built once in initDateChangePop and shown from the ll_changedate row.
     */
    private PopupWindow mPopupWindow;
    private DatePicker dpYear;
    private TextView tvTimeNo, tvTimeYes;
    /**
     * One picker reused for province, city and county; its list is replaced on each location fetch
     * and its listener branches on the type field.
     */
    private OptionsPickerView mLocationPicker;
    /**
     * Stays null until the getUserInfo response arrives, because it is created in that response's
     * onNext.
     */
    private OptionsPickerView mProfessionPicker;
    private View changeHeadImgsView;
    private PopupWindow mPopHeadImg;

    /**
     * Request codes passed to Crop.pickImage and startActivityForResult, and matched again in
     * onActivityResult.
     */
    private static final int PHOTOS = 0x11;
    private static final int CAMERA = 0x01;
    /**
     * Root view of the date popup; it holds the DatePicker and the confirm and cancel labels.
     */
    private View dateView;
    /**
     * Set together with month by the date popup's confirm handler; the saved values are read from
     * the labels, not from these fields.
     */
    private String year;
    private String month;
    /**
     * Crop target chosen when the camera or gallery result arrives; the crop result handler later
     * reads this same field to compress it, so it links the two callbacks.
     */
    private File head;
    /**
     * List currently shown by the location picker; the listener reads entries by the selected
     * index, so it must match what the picker was given.
     */
    private ArrayList<CityBean> mListCityBeans = new ArrayList<>();
    /**
     * Level of the last location request: 0 for province, 1 for city, 2 for county; read by the
     * location picker's listener.
     */
    private int type;
    /**
     * Seeded from the server's customer info and updated by the picker; choosing a new higher
     * level nulls the lower ids. All three are checked by isSave and sent on save.
     */
    private String provinceId;
    private String cityId;
    private String countyId;
    /**
     * Null until the user picks a profession; the server's trade string fills only the label, so
     * saving without a pick sends a null tradeId.
     */
    private String tradeId;
    /**
     * Compressed, cropped head image; a non-null value makes the save button upload it before
     * saving the profile.
     */
    private File headImgfile;
    /**
     * Parallel to tradeIdTypeList: index i in one list is the name whose id is at index i in the
     * other.
     */
    private ArrayList<String> tradeTypeList = new ArrayList<>();
    private ArrayList<String> tradeIdTypeList = new ArrayList<>();
    /**
     * URL returned by the head-image upload; stays null unless an upload succeeded in this
     * activity, and is sent with the profile.
     */
    private String userHeadImg;
    /**
     * The value "2" puts setUserPermission, isSave and setsaveMemberInfo into a mode where the
     * customer fields are locked, left unvalidated and sent as null.
     */
    private String userType;//登录的用户类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Binding has to happen before init, because init uses the bound views straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("会员信息");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        Utils.setEditTextInhibitInputSpace(edUserName, this);
        Utils.setEditTextInhibitInputSpace(edNickName, this);
        Utils.setEditTextInhibitInputSpace(edName, this);
        Utils.setEditTextInhibitInputSpace(edManagerName, this);
        Utils.setEditTextInhibitInputSpace(edAdress, this);
        Utils.setEditTextInhibitInputSpace(edScale, this);
        // Caps the nickname at 6 characters: pasting 8 keeps the first 6 and shows a toast. The
        // setText call fires this watcher again, but the new length is 6, so it does not loop.
        edNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 6) {
                    Toast.makeText(InformationActivity.this, "昵称不能超出6个字符", Toast.LENGTH_SHORT).show();
                    String substring = charSequence.toString().substring(0, 6);
                    edNickName.setText(substring);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Caps the scale at 9 characters the same way: entering a 10th character cuts the text
        // back to its first 9.
        edScale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 9) {
                    Toast.makeText(InformationActivity.this, "规模最多输入9位数", Toast.LENGTH_SHORT).show();
                    String substring = charSequence.toString().substring(0, 9);
                    edScale.setText(substring);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The popups are built before the profile request so they exist by the time the user can
        // tap; only the profession picker has to wait for the response.
        initDateChangePop();
        initLocationPop();
        initHeadchangePop();
        requestMsgContent();
    }

    /**
     * Fetches the user info, the customer info and the trade list with the session value from
     * application.getC(); the request runs on the IO scheduler, and the form is filled on the main
     * thread.
     */
    private void requestMsgContent() {
        HttpRequest.getZhdjApi()
                .getUserInfo(application.getC())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(InformationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjStringData) {
                        Data data = zhdjStringData.getData();
                        UserInfo userInfo = data.getUserinfo();
                        CustomerInfo customerinfo = data.getCustomerinfo();
                        ArrayList<TradeTypes> tradelist = (ArrayList<TradeTypes>) data.getTradeTypes();

                        // Clearing both lists before refilling keeps them parallel and prevents
                        // duplicates if the response is delivered again.
                        tradeTypeList.clear();
                        tradeIdTypeList.clear();
                        for (int i = 0; i < tradelist.size(); i++) {
                            tradeTypeList.add(tradelist.get(i).getTradeType());
                            tradeIdTypeList.add(tradelist.get(i).getId());
                        }
                        // The picker is created here rather than in init because setPicker needs
                        // the trade names just loaded.
                        initProfessionPop();

                        // Concatenating with an empty string turns the user type into the string
                        // that is compared against "2" later.
                        userType = userInfo.getUserType() + "";
                        if (!TextUtils.isEmpty(userType)) {
                            setUserPermission();
                        }
                        edUserName.setText(userInfo.getUserName());
                        tvPhoneStr.setText(userInfo.getPhoneStr());
                        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
                            Glide.with(InformationActivity.this).load(userInfo.getHeadImg()).into(civHead);
                        } else {
                            civHead.setImageResource(R.drawable.icon);
                        }
                        if (!TextUtils.isEmpty(userInfo.getNickname())) {
                            edNickName.setText(userInfo.getNickname());
                        }
                        //用户信息中没有年份时使用养殖户信息中的年月
                        if (TextUtils.isEmpty(userInfo.getYear())) {
                            if (!TextUtils.isEmpty(customerinfo.getYear())) {
                                tvChangeYear.setText(customerinfo.getYear());
                            } else {
                                tvChangeYear.setText("选择年");
                            }
                            if (!TextUtils.isEmpty(customerinfo.getMonth())) {
                                tvChangeMonth.setText(customerinfo.getMonth());
                            } else {
                                tvChangeMonth.setText("选择月");
                            }
                        } else {
                            if (!TextUtils.isEmpty(userInfo.getYear())) {
                                tvChangeYear.setText(userInfo.getYear());
                            } else {
                                tvChangeYear.setText("选择年");
                            }
                            if (!TextUtils.isEmpty(userInfo.getMonth())) {
                                tvChangeMonth.setText(userInfo.getMonth());
                            } else {
                                tvChangeMonth.setText("选择月");
                            }
                        }
                        if (!TextUtils.isEmpty(userInfo.getTradeStr())) {
                            tvProfession.setText(userInfo.getTradeStr());
                        } else {
                            tvProfession.setText("未选择");
                        }
                        edName.setText(customerinfo.getName());
                        edManagerName.setText(customerinfo.getManger());
                        String provinceStr = customerinfo.getProvinceStr();
                        String cityStr = customerinfo.getCityStr();
                        String countyStr = customerinfo.getCountyStr();
                        // The ids are kept alongside the labels so isSave and the save request
                        // work without the user choosing the locations again.
                        provinceId = customerinfo.getProvince();
                        cityId = customerinfo.getCity();
                        countyId = customerinfo.getCounty();
                        String address = customerinfo.getAddress();
                        // This local type is the scale text shown in edScale; it is separate from
                        // the field type that tracks the location level.
                        String type = customerinfo.getType();
                        if (!TextUtils.isEmpty(provinceStr)) {
                            tvProvince.setText(provinceStr);
                        } else {
                            tvProvince.setText("选择省");
                        }
                        if (!TextUtils.isEmpty(cityStr)) {
                            tvCity.setText(cityStr);
                        } else {
                            tvCity.setText("选择市");
                        }
                        if (!TextUtils.isEmpty(countyStr)) {
                            tvCounty.setText(countyStr);
                        } else {
                            tvCounty.setText("选择县");
                        }
                        if (!TextUtils.isEmpty(address)) {
                            edAdress.setText(address);
                        }
                        if(!TextUtils.isEmpty(type)){
                            edScale.setText(type);
                        }

                    }
                });
    }

    /**
     * For user type "2", disables the customer-name, manager, address and scale fields and the
     * three location labels, and disabled views receive no clicks; other types keep everything
     * editable.
     */
    private void setUserPermission() {
        if (userType.equals("2")) {
            edName.setEnabled(false);
            edManagerName.setEnabled(false);
            edAdress.setEnabled(false);
            edScale.setEnabled(false);
            tvProvince.setEnabled(false);
            tvCity.setEnabled(false);
            tvCounty.setEnabled(false);
        }
    }

    /**
     * Gathers the form, sends it with the session value, head URL and trade and location ids, and
     * on success copies each non-empty value into the application object.
     */
    private void setsaveMemberInfo() {
        String userName = edUserName.getText().toString();
        String nickname = edNickName.getText().toString();
        String mYear = tvChangeYear.getText().toString();
        String mMonth = tvChangeMonth.getText().toString();
        // If the year label still shows its placeholder, both year and month are sent empty.
        // Otherwise the label text is sent as shown, so a value chosen in the popup keeps its 年 or
        // 月 suffix.
        if (mYear.equals("选择年")) {
            mYear = "";
            mMonth = "";
        }
        // Final copies are needed because the anonymous Observer below reads them.
        final String finalMYear = mYear;
        final String finalMMonth = mMonth;
        String name = null;
        String manager = null;
        String address = null;
        String type = null;
        // For type "2", the customer fields are sent as null and the location id fields themselves
        // are cleared, so they stay null after this call.
        if("2".equals(userType)){
            name = null;
            manager = null;
            provinceId=null;
            cityId=null;
            countyId=null;

            address = null;
            type = null;
        }else {
            name = edName.getText().toString();
            manager = edManagerName.getText().toString();
            address = edAdress.getText().toString();
            type = edScale.getText().toString();
        }

        final String finalName = name;
        final String finalManager = manager;
        final String finalAddress = address;
        final String finalType = type;
        HttpRequest.getZhdjApi()
                .setsaveMemberInfo(application.getC(), userName, userHeadImg, nickname, tradeId, mYear, mMonth, name, manager, provinceId, cityId, countyId, address, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        Utils.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        // A success flag of 0 means the server rejected the save and its error
                        // message is shown; any other value shows the data string as the
                        // confirmation.
                        if (zhdjStringData.getSuccess() == 0) {
                            Toast.makeText(getActivity(), zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            Utils.dismissLoadingDialog();
                        } else {
                            Toast.makeText(getActivity(), zhdjStringData.getData(), Toast.LENGTH_SHORT).show();
                            Utils.dismissLoadingDialog();
                            // After a successful upload the header shows the server URL rather
                            // than the local file.
                            if (!TextUtils.isEmpty(userHeadImg)) {
                                Glide.with(InformationActivity.this).load(userHeadImg).into(civHead);
                            }
                            if (!TextUtils.isEmpty(nickname)) {
                                application.setNickname(nickname);
                            }
                            if (!TextUtils.isEmpty(userName)) {
                                application.setUserName(userName);
                                // Other screens listening on the "update_name" tag receive the new
                                // user name.
                                EventBus.getDefault().post(userName, "update_name");
                            }
                            if (!TextUtils.isEmpty(finalMYear)) {
                                application.setYear(finalMYear);
                            }
                            if (!TextUtils.isEmpty(finalMMonth)) {
                                application.setMonth(finalMMonth);
                            }
                            if (!TextUtils.isEmpty(tradeId)) {
                                application.setTrade(tradeId);
                            }
                            if (!TextUtils.isEmpty(tvProfession.getText().toString())) {
                                application.setTradeStr(tvProfession.getText().toString());
                            }

                            if (!TextUtils.isEmpty(finalName)) {
                                application.setName(finalName);
                            }
                            if (!TextUtils.isEmpty(finalManager)) {
                                application.setManger(finalManager);
                            }
                            // Each location label is stored together with its id; for type "2" the
                            // ids were nulled above, so these steps are skipped.
                            if (!TextUtils.isEmpty(provinceId)) {
                                application.setProvince(tvProvince.getText().toString());
                                application.setProvinceId(provinceId);
                            }
                            if (!TextUtils.isEmpty(cityId)) {
                                application.setCity(tvCity.getText().toString());
                                application.setCityId(cityId);
                            }
                            if (!TextUtils.isEmpty(countyId)) {
                                application.setCounty(tvCounty.getText().toString());
                                application.setCountyId(countyId);
                            }
                            if (!TextUtils.isEmpty(finalAddress)) {
                                application.setAddress(finalAddress);
                            }
                            if (!TextUtils.isEmpty(finalType)) {
                                application.setType(finalType);
                            }

                        }
                    }
                });
    }

    /**
     * Builds a full-screen popup with camera, gallery and cancel buttons, all handled by this
     * activity's onClick.
     */
    private void initHeadchangePop() {
        changeHeadImgsView = LayoutInflater.from(this).inflate(R.layout.pop_picture, null);
        TextView tvToCamera = (TextView) changeHeadImgsView.findViewById(R.id.tv_pop_camera);
        TextView tvToPhoto = (TextView) changeHeadImgsView.findViewById(R.id.tv_pop_photo);
        TextView tvCannel = (TextView) changeHeadImgsView.findViewById(R.id.tv_pop_cannel);
        tvToCamera.setOnClickListener(this);
        tvToPhoto.setOnClickListener(this);
        tvCannel.setOnClickListener(this);
        mPopHeadImg = new PopupWindow(changeHeadImgsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //点击弹窗外面可以关闭:
        mPopHeadImg.setBackgroundDrawable(new ColorDrawable(0x3f000000));
        //弹窗进出动画：
        mPopHeadImg.setAnimationStyle(R.style.popAnim);
        // Focusable so the popup takes key events such as back while it is shown.
        mPopHeadImg.setFocusable(true);
    }

    /**
     * Runs after each profile response, so the picker always reflects the latest trade list.
     */
    private void initProfessionPop() {
        mProfessionPicker = new OptionsPickerView(this);
        mProfessionPicker.setTitle("你所在的行业");
        mProfessionPicker.setCancelable(true);
        mProfessionPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both parallel lists: picking the third name stores the third
                // id.
                tvProfession.setText(tradeTypeList.get(options1));
                tradeId = tradeIdTypeList.get(options1);
            }
        });
        mProfessionPicker.setPicker(tradeTypeList);//一级选择器
        mProfessionPicker.setCyclic(false);
    }

    /**
     * Sets up one listener for all three location levels; which branch runs depends on the type
     * value stored by the last requestLocationDare call.
     */
    private void initLocationPop() {
        mLocationPicker = new OptionsPickerView(this);
        mLocationPicker.setTitle("选择地址");
        mLocationPicker.setCancelable(true);
        mLocationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // City level: picking a different city resets the county label and clears
                // countyId, while picking the same city keeps the chosen county.
                if (type == 1) {
                    if (!TextUtils.equals(cityId, mListCityBeans.get(options1).getId())) {
                        tvCounty.setText("所在县区");
                        countyId = null;
                    }
                    cityId = mListCityBeans.get(options1).getId();
                    tvCity.setText(mListCityBeans.get(options1).getName());
                } else if (type == 2) {
                    countyId = mListCityBeans.get(options1).getId();
                    tvCounty.setText(mListCityBeans.get(options1).getName());
                } else {
                    // Picking a different province resets both lower labels to placeholders. The
                    // stored city and county ids are cleared with them.
                    if (!TextUtils.equals(provinceId, mListCityBeans.get(options1).getId())) {
                        tvCity.setText("所在市");
                        tvCounty.setText("所在县区");
                        cityId = null;
                        countyId = null;
                    }
                    provinceId = mListCityBeans.get(options1).getId();
                    tvProvince.setText(mListCityBeans.get(options1).getName());

                }
            }
        });
    }

    /**
     * Stores the level before sending, so the listener reads the right branch when the list
     * arrives. A province request sends no parameter, a city request sends provinceId and a county
     * request sends cityId. For example, tapping the city label with a province chosen sends type
     * 1, and picking entry 3 then sets cityId to that entry's id.
     */
    private void requestLocationDare(int type) {
        this.type = type;
        ReqParams param = new ReqParams();
        String url;
        if (type == 1) {
            param.addParam("provinceId", provinceId);//获取城市用省id
            url = HttpRequest.BASE_URL.concat(getString(R.string.city));
        } else if (type == 2) {
            param.addParam("cityId", cityId);//获取县用城市id
            url = HttpRequest.BASE_URL.concat(getString(R.string.county));
        } else {
            url = HttpRequest.BASE_URL.concat(getString(R.string.province));
        }
        NetUtils.getNetUtils().send(url, param, new HttpBack<CityBean>() {
            @Override
            public void onSuccess(List<CityBean> list) {
                super.onSuccess(list);
                // Replacing the list and the picker data together keeps the listener's index
                // lookup in line with what the picker shows.
                mListCityBeans = (ArrayList<CityBean>) list;
                mLocationPicker.setPicker((ArrayList<CityBean>) list);//一级选择器
                mLocationPicker.setCyclic(false);
                mLocationPicker.show();
            }
        });
    }

    /**
     * Builds the year/month popup; confirming writes the picked values to the labels with 年 and 月
     * suffixes.
     */
    private void initDateChangePop() {
        dateView = LayoutInflater.from(this).inflate(R.layout.pop_select_year, null);
        dpYear = (DatePicker) dateView.findViewById(R.id.dp_year);
        tvTimeYes = (TextView) dateView.findViewById(R.id.tv_yes);
        tvTimeNo = (TextView) dateView.findViewById(R.id.tv_no);
        tvTimeYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = "" + dpYear.getYear();
                // DatePicker months start at 0, so +1 turns January's 0 into "1", which is shown
                // as 1月.
                month = "" + (dpYear.getMonth() + 1);
                tvChangeYear.setText(year + "年");
                tvChangeMonth.setText(month + "月");
                mPopupWindow.dismiss();
            }
        });
        tvTimeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        //隐藏日期选择器中的“日”列
        ViewGroup ll_pickers1 = (ViewGroup) dpYear.getChildAt(0);
        // This walks DatePicker's internal view tree and hides the day column, found by its
        // platform id inside child 0 → child 0.
        ViewGroup ll_pickers2 = (ViewGroup) ll_pickers1.getChildAt(0);
        ll_pickers2.findViewById(getResources().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
        // The popup spans the screen width, keeps the height of its content and uses a white
        // background.
        mPopupWindow = new PopupWindow(dateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击弹窗外面可以关闭:
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        //弹窗进出动画：
        mPopupWindow.setAnimationStyle(R.style.popAnim);
        mPopupWindow.setFocusable(true);
    }

    /**
     * Dispatches clicks on the bound views by id. City and county need the level above to be
     * chosen first, and the right-hand label saves.
     */
    @OnClick({2131755291, 2131755488, 2131755423, 2131755429, 2131755430, 2131755431, 2131755426, 2131755419,
            2131755417, 2131755421})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.civ_icon:
                // The head-image popup is anchored to the bottom of the root view R.id.main.
                mPopHeadImg.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_phone_str:
                Intent intent = new Intent(getActivity(), InfoChangPhoneUI.class);
                startActivity(intent);
                break;
            case R.id.ll_changedate:
                mPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_profession:
                mProfessionPicker.show();
                break;
            case R.id.tv_province:
                requestLocationDare(0);
                break;
            case R.id.tv_city:
                // Only null is checked, so an id cleared by choosing a new province blocks the
                // city request, as the toast asks.
                if (provinceId != null) {
                    requestLocationDare(1);
                } else {
                    Toast.makeText(this, "请先选择所在省", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_county:
                if (cityId != null) {
                    requestLocationDare(2);
                } else {
                    Toast.makeText(this, "请先选择所在市", Toast.LENGTH_SHORT).show();
                }
                break;
            // The loading dialog is shown before the request and dismissed in setsaveMemberInfo's
            // callbacks. With a pending image, the upload runs first and then saves in its success
            // callback.
            case R.id.tv_right:
                if (isSave()) {
                    if (headImgfile == null) {
                        Utils.showLoadingDialog(this, getString(R.string.is_save));
                        setsaveMemberInfo();
                    }else {
                        Utils.showLoadingDialog(this, getString(R.string.is_save));
                        ChangeIconTwo(headImgfile);
                    }

                }
                break;
        }
    }

    /**
     * Returns true only when every required field passes; the first failure shows one toast and
     * stops the checks. Type "2" checks only the user name and nickname, while other types also
     * need the customer name, manager, all three location ids and the address.
     */
    private boolean isSave() {
        if("2".equals(userType)){
            if (TextUtils.isEmpty(edUserName.getText().toString())) {
                Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
                Utils.dismissLoadingDialog();
            } else if (TextUtils.isEmpty(edNickName.getText().toString())) {
                Toast.makeText(getActivity(), "昵称不能为空", Toast.LENGTH_SHORT).show();
                Utils.dismissLoadingDialog();
            }else {
                return true;
            }
        }else {
            if (TextUtils.isEmpty(edUserName.getText().toString())) {
                Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(edNickName.getText().toString())) {
                Toast.makeText(getActivity(), "昵称不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(edName.getText().toString())) {
                Toast.makeText(getActivity(), "养殖户名称不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(edManagerName.getText().toString())) {
                Toast.makeText(getActivity(), "负责人不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(provinceId)) {
                Toast.makeText(getActivity(), "所在省不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(cityId)) {
                Toast.makeText(getActivity(), "所在市不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(countyId)) {
                Toast.makeText(getActivity(), "所在区县不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(edAdress.getText().toString())) {
                Toast.makeText(getActivity(), "详细地址不能为空", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Handles the head-image popup buttons; each one closes the popup after starting its action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_camera:
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                //在指定路径下输出图片，返回的是图片的完整尺寸
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "head.png");
                // The "output" extra asks the camera app to write the full-size photo to head.png
                // instead of returning a thumbnail.
                getImageByCamera.putExtra("output", NougatTools.formatFileProviderUri(InformationActivity.this,file));
                startActivityForResult(getImageByCamera, CAMERA);
                mPopHeadImg.dismiss();
                break;
            case R.id.tv_pop_photo:
                Crop.pickImage(InformationActivity.this, PHOTOS);//图库选取图片
                mPopHeadImg.dismiss();
                break;
            case R.id.tv_pop_cannel:
                mPopHeadImg.dismiss();
                break;

        }
    }

    /**
     * Runs the head-image chain: a camera or gallery result starts a square crop into head, and a
     * crop result compresses head with Luban and previews it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA && resultCode == RESULT_OK) {
            head = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "head.png");
            Crop.of(Uri.fromFile(head), NougatTools.formatFileProviderUri(this,head)).asSquare().start(this);
        }
        // Only a non-null data intent is checked here, since the gallery returns the picked
        // image's URI in it.
        if (requestCode == PHOTOS && data != null) {//图库选取图片的回调
            head = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "choose_head.png");
            Crop.of(data.getData(), NougatTools.formatFileProviderUri(this,head)).asSquare().start(this);
        }
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            Luban.get(this).load(head).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // If compression fails, onError does nothing, so headImgfile keeps its
                    // previous value.
                    headImgfile = file;
                    ChangeIcon(headImgfile);
                }

                @Override
                public void onError(Throwable e) {

                }
            }).launch();

        }

    }

    /**
     * Only shows a preview; the file is uploaded when the user saves.
     */
    private void ChangeIcon(File head) {
        Glide.with(this).load(head).into(civHead);
    }

    /**
     * Uploads the image with the session value; on success it stores the returned URL in the
     * application object and userHeadImg, posts true on the "login_ok" tag, and then saves the
     * profile so the new URL is included.
     */
    private void ChangeIconTwo(File head) {
        ReqParams param = new ReqParams();
        param.addParam("c",application.getC());
        param.addParam("headImgs", head);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.headImg));
        NetUtils.getNetUtils().send(url, param, new HttpBack<HeadIngBean>() {
            @Override
            public void onSuccess(HeadIngBean list) {
                super.onSuccess(list);
                application.setHeadImg(list.getHeadImg());
                userHeadImg = list.getHeadImg();
                EventBus.getDefault().post(true, "login_ok");
                setsaveMemberInfo();
            }
        });
    }
}
