/*
 * Collects a request for veterinary help and submits it to the backend. The request holds a farm,
 * a variety, a day age, disease tags picked in a two-level popup, a free-text description and
 * optional pictures. Farms, buildings, varieties and disease categories are loaded with RxJava
 * calls whose results arrive on the main thread and fill the pickers and adapters. Tag picking
 * edits a working map; confirming copies it into a snapshot, and cancel or back restores from that
 * snapshot. On submit, each picture is compressed and uploaded one after another, and the returned
 * URLs are joined and posted with the question.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.views.MyGridView;
import com.galladex.news.topicmodule.util.KeyboardUtils;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.ChildDiseaseAdapter;
import com.galladex.smarterlayer.adapter.ParentDiseaseAdapter;
import com.galladex.smarterlayer.adapter.SeekHelpPicAdapter;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.DiseaseData;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.Utils;
import com.galladex.smarterlayer.views.SelectPictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SeekHelpVetActivity extends BaseUI {

    /**
     * Request code for both ways of opening the picture picker (the grid's add button and the
     * reminder dialog); onActivityResult only merges results that carry it.
     */
    private static final int REQUEST_PICK = 0x11;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.tv_farm_name)
    TextView mTvFarmName;
    @BindView(R.id.farm_layout)
    RelativeLayout mFarmLayout;
    @BindView(R.id.tv_variety_name)
    TextView mTvVarietyName;
    @BindView(R.id.variety_layout)
    RelativeLayout mVarietyLayout;
    @BindView(R.id.et_day_age)
    EditText mEtDayAge;
    @BindView(R.id.tv_edit_disease)
    TextView mTvEditDisease;
    @BindView(R.id.choose_disease)
    Button mChooseDisease;
    @BindView(R.id.day_age_layout)
    RelativeLayout mDayAgeLayout;
    @BindView(R.id.et_disease_describer)
    EditText mEtDiseaseDescriber;
    @BindView(R.id.gv_app_pic)
    MyGridView mGvAppPic;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.disease_layout)
    LinearLayout mDiseaseLayout;

    /**
     * mFarmData and mFarmNames are parallel lists, and so are mVarietyData and mVarietyNames: a
     * picker index selects the same entry in both.
     */
    private List<Data> mFarmData;
    private List<Data> mVarietyData;
    private ArrayList<String> mFarmNames;
    private ArrayList<String> mVarietyNames;
    private ArrayList<String> mSelectedPic;

    private OptionsPickerView mFarmPickerView;
    private OptionsPickerView mVarietyPickerView;
    private SeekHelpPicAdapter mSeekHelpPicAdapter;


    /**
     * Empty strings mean nothing chosen yet; submit checks farmCode and varietyName for emptiness,
     * and all of these are sent with the question.
     */
    private String farmCode = "";
    private String buildingCode = "";
    private String varietyName = "";
    /**
     * Parent category whose children the child list shows; set only by selectDisease and used as
     * the key when a child is toggled.
     */
    String diseaseName;
    private String chickenCode = "";
    private String dayAge = "";

    PopupWindow mDiseasePop;
    View diseasePopView;
    ListView mParentDiseaseList;

    ListView mChildDiseaseList;

    ParentDiseaseAdapter mParentDiseaseListAdapter;

    ChildDiseaseAdapter mChildDiseaseListAdapter;

    Button mBtnCancel;

    Button mBtnConfirm;


    /**
     * Parent titles in server order; childDiseases maps each title to its subtitles, and diseases
     * holds the child list currently shown.
     */
    List<String> parentDiseases;

    Map<String, List<String>> childDiseases;
    List<String> diseases;

    /**
     * Working selection of parent title to chosen child names, edited while the popup is open;
     * mTempData is the last confirmed copy, used to undo unconfirmed edits.
     */
    Map<String, List<String>> mSelectedDisease;
    Map<String, List<String>> mTempData;



    /**
     * Adapter selection states saved on confirm and put back into the adapters when the confirmed
     * tags are edited again.
     */
    List<String> mChildSelectedData;

    Map<Integer, Integer> mParentSelectedData;

    /**
     * URLs returned by the upload endpoint, in the same order as mSelectedPic, since uploads run
     * one at a time.
     */
    List<String> submitImagesUrl;
    // index of the picture currently being compressed and uploaded
    int uploadImgPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seekhelp_vet);
        ButterKnife.bind(this);
        // Needed for the @Subscriber methods below; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        init();
    }


    private void init() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("求助兽医");
        // The edit link stays hidden until a tag selection has been confirmed at least once.
        mTvEditDisease.setVisibility(View.GONE);
        // The farm row stays disabled until getFarm completes or fails, so the picker cannot open
        // before the names are loaded.
        mFarmLayout.setEnabled(false);
        mFarmNames = new ArrayList<>();
        mVarietyNames = new ArrayList<>();
        mSelectedPic = new ArrayList<>();
        parentDiseases = new ArrayList<>();
        childDiseases = new HashMap<>();
        diseases = new ArrayList<>();
        mSelectedDisease = new HashMap<>();
        mChildSelectedData = new ArrayList<>();
        mParentSelectedData = new HashMap<>();
        mTempData = new HashMap<>();
        // Builds the popup and its adapters, then starts loading disease categories; the load
        // callback relies on the adapters built here.
        initDiseaseLabel();
        // Results are delivered on the main thread, which is busy running onCreate, so they arrive
        // after init returns and after mVarietyPickerView below exists.
        getVariety();
        mFarmPickerView = new OptionsPickerView(this);
        mFarmPickerView.setTitle("选择养殖场");
        mFarmPickerView.setCancelable(true);
        // options1 indexes both mFarmNames and mFarmData. Choosing a farm stores its code and asks
        // again for its buildings, so buildingCode follows the new farm.
        mFarmPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            mTvFarmName.setText(mFarmNames.get(options1));
            mTvFarmName.setTextColor(getResources().getColor(R.color.black));
            farmCode = mFarmData.get(options1).getCode();
            getBuild();
        });
        mVarietyPickerView = new OptionsPickerView(this);
        mVarietyPickerView.setTitle("选择品种");
        mVarietyPickerView.setCancelable(true);
        // varietyName is only checked for emptiness in submit; chickenCode is the value sent to
        // the server.
        mVarietyPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            String name = mVarietyNames.get(options1);
            mTvVarietyName.setText(name);
            varietyName = name;
            mTvVarietyName.setTextColor(getResources().getColor(R.color.black));
            chickenCode = mVarietyData.get(options1).getCode();
        });

        mSeekHelpPicAdapter = new SeekHelpPicAdapter(this);
        mGvAppPic.setAdapter(mSeekHelpPicAdapter);

        // Passes the current paths so the picker can show what is already chosen; the result comes
        // back in onActivityResult.
        mSeekHelpPicAdapter.setSelectPicListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, SelectPictureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("allSelectedPicture", mSelectedPic);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_PICK);
        });
        // Removes by grid position, which matches the mSelectedPic index because the adapter is
        // always given this same list.
        mSeekHelpPicAdapter.setRemovePicListener((v, position) -> {
            mSelectedPic.remove(position);
            mSeekHelpPicAdapter.setData(mSelectedPic);
        });
        // Runs last so the farm picker exists before its data can arrive.
        getFarm();
    }

    /**
     * The popup fills the screen, uses a transparent background and is focusable so it receives
     * touches and the back key while shown.
     */
    private void initDiseaseLabel() {
        diseasePopView = LayoutInflater.from(this).inflate(R.layout.view_pop_disease_list, null);
        mParentDiseaseList = (ListView) diseasePopView.findViewById(R.id.parent_disease);
        mChildDiseaseList = (ListView) diseasePopView.findViewById(R.id.child_disease);
        mBtnCancel = (Button) diseasePopView.findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) diseasePopView.findViewById(R.id.btn_confirm);
        mDiseasePop = new PopupWindow(diseasePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDiseasePop.setBackgroundDrawable(new ColorDrawable(0));
        mDiseasePop.setAnimationStyle(R.style.popAnim);
        mDiseasePop.setFocusable(true);

        mParentDiseaseListAdapter = new ParentDiseaseAdapter(this);
        mChildDiseaseListAdapter = new ChildDiseaseAdapter(this);
        mParentDiseaseList.setAdapter(mParentDiseaseListAdapter);
        mChildDiseaseList.setAdapter(mChildDiseaseListAdapter);
        // Discards the toggles made since the last confirm by replacing the working map with a
        // fresh copy of the snapshot.
        mBtnCancel.setOnClickListener(v -> {
            if (mTempData != null) {
                mSelectedDisease = null;
                mSelectedDisease = clone(mTempData);
            }
            mDiseasePop.dismiss();
        });
        // Confirm needs at least one tag. It then snapshots the working map and the adapter
        // states, and redraws the tag summary.
        mBtnConfirm.setOnClickListener(v -> {
            if (mSelectedDisease.size() == 0) {
                makeText("请选择标签");
            } else {
                // A copy rather than the same map, so later toggles in the popup do not change the
                // confirmed snapshot.
                mTempData = clone(mSelectedDisease);
                mChildSelectedData.clear();
                mChildSelectedData.addAll(mChildDiseaseListAdapter.getSelectedList());
                mParentSelectedData = cloneParentData(mParentDiseaseListAdapter.getSelectedData());
                addView();
                mTvEditDisease.setVisibility(View.VISIBLE);
                mDiseasePop.dismiss();
            }
        });


        // Tapping a parent makes it current and shows its children on the right.
        mParentDiseaseList.setOnItemClickListener((parent, view, position, id) -> {
            selectDisease(position);

        });

        // Toggles a child under the current parent. Example: parent A holds [x]; tapping y gives
        // [x, y] and count 2. Tapping x then y again empties the list, so A is removed from the
        // map and its count reset to 0. A parent key never holds an empty list.
        mChildDiseaseList.setOnItemClickListener((parent, view, position, id) -> {
            String childDiseaseName = diseases.get(position);
            mChildDiseaseListAdapter.setSelectedItem(childDiseaseName);
            if (mSelectedDisease.containsKey(diseaseName)) {
                List<String> data = mSelectedDisease.get(diseaseName);
                if (data.contains(childDiseaseName)) {
                    data.remove(childDiseaseName);
                    if (data.size() == 0) {
                        mSelectedDisease.remove(diseaseName);
                        mParentDiseaseListAdapter.setSelectedCount(0);
                        // Returning here skips the count update below, which would look up the key
                        // just removed.
                        return;
                    }
                } else {
                    data.add(childDiseaseName);
                }
                mSelectedDisease.put(diseaseName, data);
            } else {
                List<String> data = new ArrayList<>();
                data.add(childDiseaseName);
                mSelectedDisease.put(diseaseName, data);
            }
            // The parent adapter gets the number of children now chosen under the current parent.
            mParentDiseaseListAdapter.setSelectedCount(mSelectedDisease.get(diseaseName).size());

        });
        // Started after the adapters are attached, because its callback fills them.
        getDiseaseData();
    }

    /**
     * Draws one horizontal row per confirmed parent, such as "A: " followed by "x、y", and hides
     * the initial choose button.
     */
    private void addView() {
        mChooseDisease.setVisibility(View.GONE);
        // Clearing first makes a repeated confirm replace the rows instead of appending
        // duplicates.
        mDiseaseLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // HashMap key order is unspecified, so rows need not follow the server's category order.
        Set<String> parentDiseaseSet = mSelectedDisease.keySet();
        for (String s : parentDiseaseSet) {
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setLayoutParams(params);
            ll.setPadding(0, 0, 0, 20);

            TextView parentTv = new TextView(this);
            parentTv.setLayoutParams(childParams);
            parentTv.setTextColor(getResources().getColor(R.color.textBlack));
            parentTv.setTextSize(16);
            parentTv.setText(s + ": ");
            ll.addView(parentTv);

            StringBuilder sb = new StringBuilder();
            for (String ss : mSelectedDisease.get(s)) {
                sb.append(ss + "、");
            }
            // Drops the trailing separator: "x、y、" becomes "x、y". Each list has at least one entry
            // because the toggle handler removes a parent whose list becomes empty.
            String disease = sb.toString().substring(0, sb.toString().length() - 1);
            TextView childTv = new TextView(this);
            childTv.setText(disease);
            childTv.setLayoutParams(childParams);
            childTv.setTextColor(getResources().getColor(R.color.colorMain));
            childTv.setTextSize(16);
            ll.addView(childTv);
            mDiseaseLayout.setOrientation(LinearLayout.VERTICAL);
            mDiseaseLayout.addView(ll, childParams);
        }
    }

    /**
     * Each Data item supplies a parent title and its list of subtitles. Titles are appended to
     * parentDiseases and also key childDiseases.
     */
    private void getDiseaseData() {
        HttpRequest.getZhdjApi().getDiseaseData(application.getC())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        for (Data d : zhdjArrayData.getData()) {
                            parentDiseases.add(d.getTitle());
                            childDiseases.put(d.getTitle(), d.getSubTitle());
                        }
                        mParentDiseaseListAdapter.setData(parentDiseases);
                        // Shows the first category's children by default; this needs at least one
                        // category in the response.
                        selectDisease(0);
                    }
                });
    }

    /**
     * Loads every farm, then re-enables the farm row whether the call completes or fails.
     */
    private void getFarm() {
        HttpRequest.getZhdjApi().getFarmData(application.getC(), "all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        mFarmLayout.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mFarmLayout.setEnabled(true);
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        mFarmData = zhdjArrayData.getData();
                        // The picker is only given names when there is at least one farm; onClick
                        // shows a message instead when the list is empty.
                        if (mFarmData.size() > 0) {
                            for (Data d : mFarmData) {
                                mFarmNames.add(d.getName());
                            }
                            mFarmPickerView.setPicker(mFarmNames);
                            mFarmPickerView.setCyclic(false);
                        }
                        // A single farm is chosen automatically. buildingCode is first set from
                        // the farm's building count and then replaced by getBuild with the first
                        // building's code once that call returns.
                        if (mFarmData.size() == 1) {
                            mTvFarmName.setText(mFarmData.get(0).getName());
                            buildingCode = mFarmData.get(0).getBuildingCount();
                            farmCode = mFarmData.get(0).getCode();
                            getBuild();
                        }
                    }
                });
    }

    /**
     * Keeps only the code of the first building returned for farmCode; that value is sent as
     * buildingCode with the question.
     */
    private void getBuild() {
        HttpRequest.getZhdjApi().getBuildingData(application.getC(), "all", farmCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        buildingCode = zhdjArrayData.getData().get(0).getCode();
                    }
                });
    }

    /**
     * Each variety's caption is the text shown in the picker, while its code becomes chickenCode
     * on selection.
     */
    private void getVariety() {
        HttpRequest.getZhdjApi()
                .getVarietyData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        mVarietyData = zhdjArrayData.getData();
                        for (Data d : mVarietyData) {
                            mVarietyNames.add(d.getCaption());
                        }
                        mVarietyPickerView.setPicker(mVarietyNames);
                        mVarietyPickerView.setCyclic(false);
                    }
                });
    }

    /**
     * ButterKnife routes clicks from the listed view ids here.
     */
    @OnClick({R.id.back, R.id.farm_layout, R.id.variety_layout, R.id.btn_submit, R.id.choose_disease, R.id.tv_edit_disease})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.farm_layout:
                if (mFarmData != null && mFarmData.size() > 0) {
                    mFarmPickerView.show();
                } else {
                    makeText("当前没有养殖场！");
                }
                break;
            case R.id.variety_layout:
                if (mVarietyData != null && mVarietyData.size() > 0) {
                    mVarietyPickerView.show();
                } else {
                    makeText("当前没有品种！");
                }
                break;
            // Puts the saved adapter states back, so the popup opens showing the confirmed
            // selection for editing.
            case R.id.tv_edit_disease:
                mChildDiseaseListAdapter.setSelectedList(mChildSelectedData);
                mParentDiseaseListAdapter.setAllSelected(mParentSelectedData);
                KeyboardUtils.hideKeyboard(mEtDayAge);
                mDiseasePop.showAtLocation(mEtDayAge, 0, 0, 0);
                break;
            // Starts a fresh selection by clearing the working map, the snapshot and both adapter
            // states. This runs on the main thread right after showAtLocation, before the popup is
            // drawn.
            case R.id.choose_disease:
                KeyboardUtils.hideKeyboard(mEtDayAge);
                mDiseasePop.showAtLocation(mEtDayAge, 0, 0, 0);
                mChildSelectedData.clear();
                mParentSelectedData.clear();
                mTempData.clear();
                mSelectedDisease.clear();
                mChildDiseaseListAdapter.setSelectedList(mChildSelectedData);
                mParentDiseaseListAdapter.setAllSelected(mParentSelectedData);
                break;
            case R.id.btn_submit://确定
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: farm, variety, a non-empty day age other than zero, then at least one
     * tag. The first failure shows a message and stops.
     */
    private void submit() {
        if (TextUtils.isEmpty(farmCode)) {
            makeText("请选择养殖场");
        } else if (TextUtils.isEmpty(varietyName)) {
            makeText("请选择品种");
        } else {
            dayAge = mEtDayAge.getText().toString().trim();
            if (TextUtils.isEmpty(dayAge)) {
                makeText("请输入日龄");
            } else {
                int age = Integer.parseInt(dayAge);
                if (age == 0) {
                    makeText("请输入正确的日龄");
                } else if (mSelectedDisease.size() == 0) {
                    makeText("请选择标签");
                } else {
                    // With no pictures, a dialog offers either opening the same picker as the grid
                    // or submitting straight away without images.
                    if (mSelectedPic.size() == 0) {
                        new RemindDialog(this)
                                .setContent("为了快速解决您的问题，建议您添加照片")
                                .setRightText("添加照片")
                                .setLeftText("继续提交")
                                .setCancel(true)
                                .setRightClickListener(() -> {
                                    Intent intent = new Intent();
                                    intent.setClass(this, SelectPictureActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("allSelectedPicture", mSelectedPic);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, REQUEST_PICK);
                                })
                                .setLeftClickListener(() -> {
                                    Utils.showLoadingDialog(this, "正在提交...");
                                    submitQuestion();
                                })
                                .show();

                    } else {
                        // Resets the URL list and the index, then starts the chain with the first
                        // picture; each successful upload moves on to the next.
                        Utils.showLoadingDialog(this, "正在提交");
                        if (submitImagesUrl == null) {
                            submitImagesUrl = new ArrayList<>();
                        } else {
                            submitImagesUrl.clear();
                        }
                        uploadImgPosition = 0;
                        compressImgAndSubmit(new File(mSelectedPic.get(0)));
                    }
                }
            }
        }
    }

    /**
     * Compresses one picture with Luban's THIRD_GEAR setting and hands the result to uploadImages.
     * On compression failure, the loading dialog is closed and the chain stops, so nothing is
     * submitted.
     */
    private void compressImgAndSubmit(File img) {
        Luban.get(this)
                .load(img)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImages(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissLoadingDialog();
                        makeText("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * Sends the compressed file together with the c value from application.getC(). The response's
     * data field is a JSON string whose diagnosisImgs entry is the stored URL. Example with three
     * pictures: the index goes 1, 2, then 3, and since 3 is not less than 3, the question is
     * submitted.
     */
    private void uploadImages(File img) {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("diagnosisImgs", img);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.up_map));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                String imgurl = JSONObject.parseObject(baseBean.getData()).getString("diagnosisImgs");
                submitImagesUrl.add(imgurl);
                uploadImgPosition++;
                if (uploadImgPosition < mSelectedPic.size()) {
                    compressImgAndSubmit(new File(mSelectedPic.get(uploadImgPosition)));
                } else {
                    submitQuestion();
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
                super.onFailure(tag, msg);
                // A failed upload stops the chain; URLs gathered so far stay in submitImagesUrl,
                // but submitQuestion is not called.
                Utils.dismissLoadingDialog();
            }
        });
    }

    /**
     * Joins the image URLs with commas: [u1, u2] builds "u1,u2," and trimming gives "u1,u2". With
     * no URLs, the string stays empty.
     */
    private void submitQuestion() {
        String imgUrls = "";
        if (submitImagesUrl != null) {
            for (String s : submitImagesUrl) {
                imgUrls += s + ",";
            }
        }
        // Trims only when something was appended, so an empty string is never cut.
        if (!TextUtils.isEmpty(imgUrls)) {
            imgUrls = imgUrls.substring(0, imgUrls.length() - 1);
        }
        String content = mEtDiseaseDescriber.getText().toString().trim();
        // Each confirmed parent becomes a DiseaseData with its title and chosen children, and the
        // list is sent as a Gson JSON array.
        List<DiseaseData> data = new ArrayList<>();
        Set<String> keySet = mSelectedDisease.keySet();
        for (String s : keySet) {
            DiseaseData d = new DiseaseData();
            d.setTitle(s);
            d.setSubTitle(mSelectedDisease.get(s));
            data.add(d);
        }

        // The arguments are positional and must keep the order the API method declares.
        HttpRequest.getZhdjApi()
                .submitQuestion(application.getC(), farmCode, chickenCode, dayAge, new Gson().toJson(data), buildingCode, content, imgUrls)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissLoadingDialog();
                    }

                    // The success dialog cannot be cancelled. Its button sets RESULT_OK, posts
                    // true under the tag "seek_help" for any EventBus subscribers, and closes this
                    // screen.
                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        Utils.dismissLoadingDialog();
                        new RemindDialog(SeekHelpVetActivity.this)
                                .setContent("提交成功").setRightText("确定")
                                .singleBtn()
                                .setCancel(false)
                                .setRightClickListener(() -> {
                                    setResult(RESULT_OK);
                                    EventBus.getDefault().post(true,"seek_help");
                                    finish();
                                })
                                .show();
                    }
                });
    }

    /**
     * diseases must match the list given to the child adapter, because the child click handler
     * turns a row position into a name through diseases.
     */
    private void selectDisease(int position) {
        diseaseName = parentDiseases.get(position);
        mParentDiseaseListAdapter.setPosition(position);
        diseases = childDiseases.get(parentDiseases.get(position));
        mChildDiseaseListAdapter.setData(childDiseases.get(parentDiseases.get(position)));
    }


    /**
     * Merges returned paths into mSelectedPic, skipping duplicates and keeping existing order.
     * Example: [a, b] plus a result of [b, c] gives [a, b, c].
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            List<String> selectedPic = (List<String>) data.getSerializableExtra("intent_selected_picture");
            for (String str : selectedPic) {
                if (!mSelectedPic.contains(str)) {
                    mSelectedPic.add(str);
                    mSeekHelpPicAdapter.setData(mSelectedPic);
                }
            }
        }
    }

    /**
     * While the popup is showing, back behaves like its cancel button, restoring the snapshot and
     * dismissing the popup; otherwise it closes the screen.
     */
    @Override
    protected void back() {
        super.back();
        if (mDiseasePop.isShowing()) {
            if (mTempData != null) {
                mSelectedDisease = null;
                mSelectedDisease = clone(mTempData);
            }
            mDiseasePop.dismiss();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Replaces the saved parent state with the posted map itself, without copying; the confirm
     * handler later replaces it with a copy from the adapter.
     */
    @Subscriber(tag = "parent_selected")
    public void getParentSelectedDataEvent(Map<Integer, Integer> data) {
        mParentSelectedData = data;
    }

    /**
     * Like the parent event, this keeps the posted list itself rather than a copy.
     */
    @Subscriber(tag = "child_selected")
    public void getChildSelectedDataEvent(List<String> data) {
        mChildSelectedData = data;
    }

    /**
     * Copies the map and every value list, so edits to either map's lists do not reach the other;
     * the String elements themselves are shared.
     */
    private Map<String, List<String>> clone(Map<String, List<String>> oldData) {
        Map<String, List<String>> newData = new HashMap<>();
        Set<String> keySet = oldData.keySet();
        for (String key : keySet) {
            List<String> value = new ArrayList<>();
            for (String valueS : oldData.get(key)) {
                value.add(valueS);
            }
            newData.put(key, value);
        }
        return newData;
    }

    /**
     * Copies the entries into a new map, so later changes to the adapter's map do not alter the
     * saved state.
     */
    private Map<Integer, Integer> cloneParentData(Map<Integer, Integer> oldData) {
        Map<Integer, Integer> newData = new HashMap<>();
        Set<Integer> keySet = oldData.keySet();
        for (Integer integer : keySet) {
            int key = integer;
            int value = oldData.get(key);
            newData.put(key, value);
        }
        return newData;
    }

}
