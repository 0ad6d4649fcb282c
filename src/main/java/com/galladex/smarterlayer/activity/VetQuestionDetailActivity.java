/*
 * Shows one diagnosis question to a vet as a header plus a message thread, and lets the vet answer
 * it and set its status in the same request. On start, init builds three pickers and a phone
 * bottom sheet, loads the reply templates, and fetches the question detail by an int id or a
 * string id. The detail response goes through fillData, which fills the header and the adapter's
 * list. A successful reply clears that list and fetches the detail again, so the thread is rebuilt
 * from the server. The farmer-name and vet-name taps share finalPhone with the dial and
 * add-contact actions.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.orhanobut.logger.Logger;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.VetTalkAdapter;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.Diagnosis;
import com.galladex.smarterlayer.beans.QuestionReplyData;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.Utils;
import com.galladex.smarterlayer.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VetQuestionDetailActivity extends BaseUI {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.loading_view)
    View mLoadingView;
    @BindView(R.id.iv_question_status)
    ImageView mIvQuestionStatus;
    @BindView(R.id.tv_farm_name)
    TextView mTvFarmName;
    @BindView(R.id.tv_farmer_name)
    TextView mTvFarmerName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_building_number)
    TextView mTvBuildingNumber;
    @BindView(R.id.tv_variety_age)
    TextView mTvVarietyAge;
    @BindView(R.id.tv_vet_name)
    TextView mTvVetName;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.lv_message)
    MyListView mLvMessage;
    @BindView(R.id.fast_question_layout)
    RelativeLayout mFastQuestionLayout;
    @BindView(R.id.reply_scheme_layout)
    RelativeLayout mReplySchemeLayout;
    @BindView(R.id.change_state_layout)
    LinearLayout mChangeStateLayout;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.reply_layout)
    LinearLayout mReplyLayout;
    @BindView(R.id.tv_fast_question)
    TextView mTvFastQuestion;
    @BindView(R.id.et_reason)
    EditText mEtReason;
    @BindView(R.id.tv_scheme)
    TextView mTvScheme;
    @BindView(R.id.tv_change_state)
    TextView mTvChangeState;
    @BindView(R.id.btn_reply)
    Button mBtnReply;

    /**
     * The adapter's backing list. The question itself is always entry 0, and the server's
     * interaction list follows it; reply paths clear it before reloading so entries are not
     * doubled.
     */
    List<QuestionReplyData> mReplyDatas;
    /**
     * Read with getIntExtra and a default of -1. It stays -1 when the "id" extra is missing or is
     * not an int, and that -1 sends every request through the string-id (push) variants.
     */
    private int id;
    /**
     * The same "id" extra read as a String. It is used only when id is -1, for example when the
     * extra arrived as text.
     */
    private String strId;
    private VetTalkAdapter mVetTalkAdapter;
    private OptionsPickerView mFastReplyView;
    private OptionsPickerView mPlanReplyView;
    /**
     * fastReplyData and fastReplyContent are filled in the same loop step, so index i in one
     * always matches index i in the other. The picker's options1 index can therefore read the full
     * text directly. The plan lists follow the same pairing.
     */
    ArrayList<String> fastReplyData = new ArrayList<>();
    ArrayList<String> planReplyData = new ArrayList<>();
    ArrayList<String> fastReplyContent = new ArrayList<>();
    ArrayList<String> planReplyContent = new ArrayList<>();
    /**
     * Maps each shortened label of up to 15 characters to its full template text. Two templates
     * with the same first 15 characters share one key, and the later one wins.
     */
    Map<String, String> replyData = new HashMap<>();

    /**
     * The order here must match the picker rows: index 0 is shown first, and mStatusCode turns the
     * chosen label into the status code sent with a reply.
     */
    ArrayList<String> statusData = new ArrayList<>();
    Map<String, Integer> mStatusCode = new HashMap<>();
    private OptionsPickerView mStatusView;

    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheetLayout;
    BottomSheetDialog phoneDialog;
    BottomSheetBehavior<View> phoneBottomSheetBehavior;
    /**
     * Set by whichever name was tapped last, farmer or vet. Both callPhone and addContact read it,
     * so the sheet's two actions always act on that person's number.
     */
    String finalPhone;
    String farmerPhone;
    String vetPhone;
    List<String> submitImagesUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before init. Every @BindView field
        // used in init is null until binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vet_question_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        ((ViewGroup) bottomSheetLayout.getParent()).removeView(bottomSheetLayout);
        phoneDialog = new BottomSheetDialog(this);
        phoneDialog.setContentView(bottomSheetLayout);
        // After setContentView the layout's parent is the dialog's sheet container, which carries
        // the BottomSheetBehavior. That behavior is kept so clicks can expand or hide the sheet.
        phoneBottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetLayout.getParent());
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("诊断记录");
        // Keeps the list from taking focus inside the scroll view.
        mLvMessage.setFocusable(false);
        submitImagesUrl = new ArrayList<>();
        id = getIntent().getIntExtra("id", -1);
        strId = getIntent().getStringExtra("id");
        mReplyDatas = new ArrayList<>();
        mVetTalkAdapter = new VetTalkAdapter(this);
        mLvMessage.setAdapter(mVetTalkAdapter);

        // Labels and codes: "诊断中"→1, "需用户反馈"→2, "诊断完成"→3. The send handler looks up the text
        // currently in mTvChangeState, so these labels must match exactly what that TextView
        // shows.
        statusData.add("诊断中");
        statusData.add("需用户反馈");
        statusData.add("诊断完成");
        mStatusCode.put("诊断中", 1);
        mStatusCode.put("需用户反馈", 2);
        mStatusCode.put("诊断完成", 3);
        mFastReplyView = new OptionsPickerView(this);
        mFastReplyView.setTitle("快速回复");
        mFastReplyView.setCancelable(true);
        mFastReplyView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (fastReplyData.size() > 0) {
                    // The picked label is only the shortened key, so the full template text is
                    // fetched from fastReplyContent and the cursor is placed at its end. The other
                    // picker's label is reset, so only one source shows as chosen.
                    mEtReason.setText(fastReplyContent.get(options1));
                    mEtReason.setSelection(fastReplyContent.get(options1).length());
                    mTvFastQuestion.setText(fastReplyData.get(options1));
                    mTvScheme.setText("请选择");
                } else {
                    Toast.makeText(VetQuestionDetailActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Mirrors the quick-reply picker but reads the plan lists. Choosing a plan resets the
        // quick-reply label to "请选择".
        mPlanReplyView = new OptionsPickerView(this);
        mPlanReplyView.setTitle("方案模板");
        mPlanReplyView.setCancelable(true);
        mPlanReplyView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (planReplyData.size() > 0) {
                    mEtReason.setText(planReplyContent.get(options1));
                    mEtReason.setSelection(planReplyContent.get(options1).length());
                    mTvScheme.setText(planReplyData.get(options1));
                    mTvFastQuestion.setText("请选择");
                } else {
                    Toast.makeText(VetQuestionDetailActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mStatusView = new OptionsPickerView(this);
        mStatusView.setTitle("状态变更");
        mStatusView.setCancelable(true);
        // The status options are fixed, so the picker gets them now. The two template pickers get
        // their data only when getReplyData returns.
        mStatusView.setPicker(statusData);
        mStatusView.setCyclic(false);
        mStatusView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the label changes here. The numeric code is looked up from this text when
                // the reply is sent.
                mTvChangeState.setText(statusData.get(options1));
            }
        });
        // Template loading and the detail fetch run at the same time, and either may finish first.
        getReplyData();
        // -1 is the getIntExtra default, so an int "id" extra selects the int path and anything
        // else falls back to strId.
        if (id != -1) {
            getQuestionDetail();
        } else {
            getQuestionDetailFromPush();
        }
        // The keyboard stays hidden when the screen opens. When it appears, the window resizes so
        // the reply box at the bottom of the scroll view can be scrolled into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    final void getQuestionDetail() {
        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // fillData can touch views directly.
        HttpRequest.getZhdjApi().getVetQuestionDetail(application.getC(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure the loading view is hidden and an error message is shown.
                    @Override
                    public void onError(Throwable e) {
                        mLoadingView.setVisibility(View.GONE);
                        makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        fillData(zhdjObjectData);
                    }
                });
    }

    private void getQuestionDetailFromPush() {
        // The same request as getQuestionDetail but keyed by strId. Its success path also goes
        // through fillData.
        HttpRequest.getZhdjApi().getVetQuestionDetail(application.getC(), strId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingView.setVisibility(View.GONE);
                        makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        fillData(zhdjObjectData);
                    }
                });
    }

    private void fillData(ZhdjObjectData zhdjObjectData) {
        // Runs on every detail load, including the reload after each reply.
        getBadge();
        // Posts false to EventBus subscribers registered under the "read_msg" tag.
        EventBus.getDefault().post(false, "read_msg");
        Diagnosis d = zhdjObjectData.getData().getDiagnosis();
        // Status values are grouped onto four icons: 0; 1, 2 and 6; 3; and 4 and 5. Any other
        // value leaves the icon as it was.
        switch (d.getStatus()) {
            case 0:
                mIvQuestionStatus.setImageResource(R.mipmap.accept2);
                break;
            case 1:
            case 2:
            case 6:
                mIvQuestionStatus.setImageResource(R.mipmap.diagnosis2);
                break;
            case 3:
                mIvQuestionStatus.setImageResource(R.mipmap.waitclose2);
                break;
            case 4:
            case 5:
                mIvQuestionStatus.setImageResource(R.mipmap.close2);
                break;
        }

        // Both numbers are stored for the phone sheet; a tap on a name copies one of them into
        // finalPhone.
        farmerPhone = d.getPhone();
        Logger.d(farmerPhone);
        vetPhone = zhdjObjectData.getData().getVetDi().getPhone();
        Logger.d(vetPhone);
        mTvFarmName.setText(d.getFarmName());
        mTvFarmerName.setText(d.getUserName());
        mTvTime.setText(d.getCreateTimeStr());
        // When the building name is empty, the label prefix is still shown, so the row never reads
        // "null".
        if (TextUtils.isEmpty(d.getBuilddingName())) {
            mTvBuildingNumber.setText("栋号：");
        } else {
            mTvBuildingNumber.setText("栋号：" + d.getBuilddingName());
        }
        // Example: a chicken name "X" with day age 30 renders as "X | 30日龄".
        mTvVarietyAge.setText(d.getChickenName() + " | " + d.getDayAge() + "日龄");
        mTvVetName.setText(zhdjObjectData.getData().getVetDi().getUserName());
        // The question is turned into a thread entry so the adapter can draw it like the replies.
        // Direction 1 marks it as the asking side.
        QuestionReplyData data = new QuestionReplyData();
        data.setContent(d.getContent());
        data.setDirection(1);
        data.setHeadPortrait(d.getHeadImg());
        data.setCreateTimeStr(d.getCreateTimeStr());
        data.setUserName(d.getUserName());
        data.setLabel(d.getLabel());
        // Images are copied only when the string is non-empty; otherwise the entry keeps whatever
        // default QuestionReplyData has.
        if (!TextUtils.isEmpty(d.getImgs())) {
            data.setImgs(d.getImgs());
        }
        // The list is not cleared here, so callers must clear it before reloading or the thread
        // repeats.
        mReplyDatas.add(data);
        mReplyDatas.addAll(zhdjObjectData.getData().getDiagnosisInteractionList());
        mVetTalkAdapter.setData(mReplyDatas);
        mLoadingView.setVisibility(View.GONE);
    }

    private void getReplyData() {
        // Errors are ignored here. On failure the lists stay empty, and the template pickers
        // answer with "没有数据".
        HttpRequest.getZhdjApi().getReplyData(application.getC())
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
                        // Each template becomes a short label of at most 15 characters plus its
                        // full text. For example, a 40-character template gets a label made of its
                        // first 15 characters, while a 9-character one is used whole. Type 1 goes
                        // to quick replies; every other type goes to plan templates.
                        for (Data d : zhdjArrayData.getData()) {
                            int pos;
                            if (d.getContent().length() > 15) {
                                pos = 15;
                            } else {
                                pos = d.getContent().length();
                            }
                            replyData.put(d.getContent().substring(0, pos), d.getContent());
                            if (d.getType() == 1) {
                                fastReplyData.add(d.getContent().substring(0, pos));
                                fastReplyContent.add(d.getContent());
                            } else {
                                planReplyData.add(d.getContent().substring(0, pos));
                                planReplyContent.add(d.getContent());
                            }
                        }
                        // The pickers are fed only after the whole loop, so each shows every
                        // template of its type.
                        mFastReplyView.setPicker(fastReplyData);
                        mFastReplyView.setCyclic(false);
                        mPlanReplyView.setPicker(planReplyData);
                        mPlanReplyView.setCyclic(false);
                    }
                });
    }

    @OnClick({R.id.back, R.id.tv_cancel, R.id.tv_farmer_name, R.id.tv_vet_name, R.id.btn_reply,
            R.id.tv_send, R.id.fast_question_layout, R.id.reply_scheme_layout, R.id.change_state_layout,
            R.id.tv_add_people, R.id.tv_call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.tv_cancel:
                // Only closes the reply form. Text typed so far and the picked labels are kept.
                if (mReplyLayout.getVisibility() == View.VISIBLE) {
                    mReplyLayout.setVisibility(View.GONE);
                    mBtnReply.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_farmer_name:
                // finalPhone must be set before the sheet opens, because the sheet's buttons read
                // it later.
                finalPhone = farmerPhone;
                phoneDialog.show();
                // Expanded at once, so the whole sheet shows instead of a peeking part.
                phoneBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.tv_vet_name:
                finalPhone = vetPhone;
                phoneDialog.show();
                phoneBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.btn_reply:
                if (mReplyLayout.getVisibility() == View.GONE) {
                    mReplyLayout.setVisibility(View.VISIBLE);
                    mBtnReply.setVisibility(View.GONE);
                    // The scroll is posted so it runs after the newly visible form has been laid
                    // out. At that point the scroll view's child height includes the form and the
                    // scroll reaches the bottom.
                    mReplyLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.smoothScrollTo(0, mScrollView.getChildAt(0).getHeight());
                        }
                    });
                }
                break;
            case R.id.fast_question_layout:
                mFastReplyView.show();
                break;
            case R.id.reply_scheme_layout:
                mPlanReplyView.show();
                break;
            case R.id.change_state_layout:
                mStatusView.show();
                break;
            case R.id.tv_send:
                // Input is trimmed, so whitespace-only text counts as empty and nothing is sent.
                String content = mEtReason.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    makeText("请输入回复内容");
                } else {
                    Utils.showLoadingDialog(this, "正在回复");
                    // Turns the shown status label into its code. For example, "需用户反馈" gives 2.
                    int action = mStatusCode.get(mTvChangeState.getText().toString());
                    // The same int-or-string choice made in init picks the matching reply request.
                    if (id != -1) {
                        reply(content, action);
                    } else {
                        replyFromPush(content, action);
                    }
                }
                break;
            case R.id.tv_call_phone:
                // The sheet is hidden before the outside activity starts, so it is closed when the
                // user comes back.
                phoneBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                callPhone();
                break;
            case R.id.tv_add_people:
                phoneBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                addContact();
                break;
        }
    }

    /**
     * Sends the text together with the status code; the server stores both as one reply.
     */
    private void reply(String content, int action) {
        HttpRequest.getZhdjApi().vetReplyQuestion(application.getC(), content, id, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {
                        // In this Observer either onCompleted or onError ends the stream, so the
                        // loading dialog is dismissed on both paths.
                        Utils.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissLoadingDialog();
                        makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        // A success value other than 1 changes nothing on screen apart from the
                        // dialog being dismissed.
                        if (zhdjStringData.getSuccess() == 1) {
                            mReplyDatas.clear();
                            getQuestionDetail();
                            // The detail reload is asynchronous. The scroll to the bottom is
                            // delayed a fixed 300 ms so the rebuilt thread has usually been drawn
                            // by then.
                            mLvMessage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mScrollView.scrollTo(0, mScrollView.getChildAt(0).getHeight());
                                }
                            }, 300);
                            if (mReplyLayout.getVisibility() == View.VISIBLE) {
                                mReplyLayout.setVisibility(View.GONE);
                                mBtnReply.setVisibility(View.VISIBLE);
                                // The form goes back to its defaults. The status label returns to
                                // "诊断中", so the next reply sends code 1 unless the vet picks
                                // another status.
                                mEtReason.setText("");
                                mTvFastQuestion.setText("请选择");
                                mTvScheme.setText("请选择");
                                mTvChangeState.setText("诊断中");
                            }
                        }
                    }
                });
    }

    /**
     * Same as reply but keyed by strId. It reloads through the push variant and has no delayed
     * scroll.
     */
    private void replyFromPush(String content, int action) {
        HttpRequest.getZhdjApi().vetReplyQuestion(application.getC(), content, strId, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {
                        Utils.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissLoadingDialog();
                        makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        if (zhdjStringData.getSuccess() == 1) {
                            mReplyDatas.clear();
                            getQuestionDetailFromPush();
                            if (mReplyLayout.getVisibility() == View.VISIBLE) {
                                mReplyLayout.setVisibility(View.GONE);
                                mBtnReply.setVisibility(View.VISIBLE);
                                mEtReason.setText("");
                                mTvFastQuestion.setText("请选择");
                                mTvScheme.setText("请选择");
                                mTvChangeState.setText("诊断中");
                            }
                        }
                    }
                });
    }

    public void callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + finalPhone);
        intent.setData(data);
        startActivity(intent);
    }

    public void addContact() {
        // ACTION_INSERT on the contacts directory opens the system's new-contact screen.
        Intent it = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse(
                "content://com.android.contacts"), "contacts"));
        it.setType("vnd.android.cursor.dir/person");
        // The phone number is passed in the "phone" extra.
        it.putExtra("phone", finalPhone);
        startActivity(it);
    }

    @Override
    protected void back() {
        super.back();
        if (mReplyLayout.getVisibility() == View.VISIBLE) {
            mReplyLayout.setVisibility(View.GONE);
            mBtnReply.setVisibility(View.VISIBLE);
        } else{
            finish();
        }
    }

    /**
     * Called from fillData, so it runs after each detail load.
     */
    private void getBadge() {
        HttpRequest.getBadge();
    }

}
