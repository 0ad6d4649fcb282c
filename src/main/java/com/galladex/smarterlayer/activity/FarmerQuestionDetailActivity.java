/*
 * Shows one diagnosis question thread between a farmer and a vet, lets the farmer append text and
 * pictures to it, call or save either party's number, and open the close-question screen. The
 * thread is identified either by an int id or, when no int extra is present, by a String id, and
 * every network step picks its int or String variant from whether id equals -1. Loading runs
 * getQuestionDetail (or its push twin) into fillData, which renders the header and rebuilds the
 * message list with the original question first. Sending compresses and uploads the selected
 * pictures one at a time, collecting their URLs, then posts the supplement and reloads the thread.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.AddPicAdapter;
import com.galladex.smarterlayer.adapter.FarmerTalkAdapter;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.Diagnosis;
import com.galladex.smarterlayer.beans.QuestionReplyData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.manage.information.InformationPerfectUI;
import com.galladex.smarterlayer.ui.produce.veterinarian.CloseQuestionUi;
import com.galladex.smarterlayer.utils.Utils;
import com.galladex.smarterlayer.views.SelectPictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FarmerQuestionDetailActivity extends BaseUI {

    /**
     * Request code for the picture picker; onActivityResult only merges pictures when this code
     * returns with RESULT_OK.
     */
    private static final int REQUEST_PICK = 17;
    /**
     * Request code for the close-question screen; a RESULT_OK reply triggers a reload so the new
     * status icon and hidden controls appear.
     */
    private static final int CLOSE_QUESTION = 18;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    @BindView(R.id.tv_building_number)
    TextView mTvBuildingNumber;

    @BindView(R.id.tv_variety_age)
    TextView mTvVarietyAge;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_farm_name)
    TextView mTvFarmName;

    @BindView(R.id.iv_question_status)
    ImageView mIvQuestionStatus;

    @BindView(R.id.tv_farmer_name)
    TextView mTvFarmerName;

    @BindView(R.id.tv_vet_name)
    TextView mTvVetName;

    @BindView(R.id.lv_message)
    ListView mLvMessage;
    @BindView(R.id.et_input_description)
    EditText mEtInputDescription;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.iv_add_pic)
    ImageView mIvAddPic;
    @BindView(R.id.function_menu_layout)
    LinearLayout mFunctionMenuLayout;
    @BindView(R.id.rv_add_pic)
    RecyclerView mRvAddPic;
    @BindView(R.id.tv_pic_count)
    TextView mTvPicCount;
    @BindView(R.id.tv_pic_current_count)
    TextView mTvPicCurrentCount;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.simple_loading_layout)
    FrameLayout simpleLoadingLayout;
    @BindView(R.id.send_msg_layout)
    LinearLayout mSendMsgLayout;
    @BindView(R.id.et_layout)
    View mEtLayout;

    /**
     * Numeric question id from the intent, or -1 when the extra is missing or is not an int; -1
     * switches every call to the strId variants.
     */
    private int id;
    /**
     * String form of the same "id" extra, used only when id is -1.
     */
    private String strId;

    /**
     * Backing list for the message adapter: the original question at index 0, followed by the
     * server's interaction list.
     */
    private List<QuestionReplyData> mReplyDatas;
    private FarmerTalkAdapter mFarmerTalkAdapter;

    //图片相关
    private ArrayList<String> mSelectedPic;
    /**
     * Shows mSelectedPic horizontally; its add cell opens the picker and its delete cell removes a
     * picture by position.
     */
    private AddPicAdapter mPicAdapter;
    /**
     * URLs returned by each successful upload, in upload order, later joined with commas for the
     * supplement request.
     */
    List<String> submitImagesUrl;
    /**
     * Index into mSelectedPic of the picture currently being compressed or uploaded; reset to 0 on
     * each send.
     */
    int uploadImgPosition;

    /**
     * finalPhone holds whichever of farmerPhone or vetPhone was chosen by tapping a name, and is
     * what the dial and add-contact actions use.
     */
    String farmerPhone,vetPhone, finalPhone;
    /**
     * Set after any successful supplement so back() reports result code 273 to the caller.
     */
    boolean isReply;

    /**
     * Dialog and behavior for the call / add-contact sheet; the behavior is driven to expanded on
     * show and to hidden after an action.
     */
    BottomSheetDialog phoneDialog;
    BottomSheetBehavior<View> phoneBottomSheetBehavior;
    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheetLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_question_detail);
        ButterKnife.bind(this);
        init();

    }

    /**
     * Wires the views, reads the intent id, starts the first load and registers listeners; it runs
     * once from onCreate after ButterKnife has bound every field.
     */
    private void init() {

        ((ViewGroup) bottomSheetLayout.getParent()).removeView(bottomSheetLayout);
        phoneDialog = new BottomSheetDialog(this);
        phoneDialog.setContentView(bottomSheetLayout);
        // After setContentView the sheet's parent is the dialog's bottom-sheet container, which
        // carries the behavior that from() looks up.
        phoneBottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetLayout.getParent());
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("诊断记录");
        mRightTv.setText("关闭问题");
        mLvMessage.setFocusable(false);
        submitImagesUrl = new ArrayList<>();
        // Both reads use the same key: an int extra yields a real id here and a null strId, while
        // a String extra makes getIntExtra fall back to -1 and strId holds the value.
        id = getIntent().getIntExtra("id", -1);
        strId = getIntent().getStringExtra("id");

        mReplyDatas = new ArrayList<>();
        mFarmerTalkAdapter = new FarmerTalkAdapter(this);
        mLvMessage.setAdapter(mFarmerTalkAdapter);

        mSelectedPic = new ArrayList<>();
        mPicAdapter = new AddPicAdapter(this);
        mRvAddPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvAddPic.setAdapter(mPicAdapter);
        //添加图片
        mPicAdapter.setAddPicOnClickListener((view, position) -> {
            Intent intent = new Intent();
            intent.setClass(this, SelectPictureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("allSelectedPicture", mSelectedPic);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_PICK);
        });

        // Removing by position and resetting the adapter keeps adapter positions aligned with
        // mSelectedPic; with e.g. three pictures, deleting position 1 leaves two and both counters
        // read 2.
        mPicAdapter.setDeleteOnClickListener((view, position) -> {
            mSelectedPic.remove(position);
            mPicAdapter.setData(mSelectedPic);
            // The count badge is hidden once the list is empty, though its text is still updated
            // to 0.
            if (mSelectedPic.size() == 0) {
                mTvPicCount.setVisibility(View.GONE);
            }
            mTvPicCount.setText(mSelectedPic.size() + "");
            mTvPicCurrentCount.setText(mSelectedPic.size() + "");
        });

        //点击输入框时滚动到底部
        mEtInputDescription.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The delay gives the window time to resize for the soft keyboard (ADJUST_RESIZE
                // below) before the content height is measured for the scroll.
                mScrollView.postDelayed(() -> mScrollView.smoothScrollTo(0, mScrollView.getChildAt(0).getHeight()), 300);
            }

            // Returning false leaves the touch unconsumed so the field still gets focus, cursor
            // placement and its click listener.
            return false;
        });

        // The load path is chosen once here; the same id test is repeated in send, close and
        // reload so one thread keeps using one kind of id.
        if (id != -1) {
            getQuestionDetail();
        } else {
            getQuestionDetailFromPush();
        }


        mEtInputDescription.setOnClickListener(v -> {
            if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                mFunctionMenuLayout.setVisibility(View.GONE);
            }
        });
        // Any touch on the message list closes the picture menu; returning false lets the list
        // handle the touch normally.
        mLvMessage.setOnTouchListener((v, event) -> {
            if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                mFunctionMenuLayout.setVisibility(View.GONE);
            }
            return false;
        });
        // Clearing focus and starting with STATE_HIDDEN keeps the keyboard closed on entry, while
        // ADJUST_RESIZE shrinks the layout when it does open.
        mEtInputDescription.clearFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Tapping the farmer avatar opens the profile screen; tapping the vet avatar opens the vet
        // detail with the vetPhone loaded by fillData.
        mFarmerTalkAdapter.setClickFarmerHeadListener(()->{
            startActivity(new Intent(this, InformationPerfectUI.class));
        });
        mFarmerTalkAdapter.setClickVetHeadListener(()->{
            Intent intent = new Intent(this, VetDetailActivity.class);
            intent.putExtra("phone",vetPhone);
            startActivity(intent);
        });
    }


    /**
     * Fetches the thread by int id on an IO thread and delivers it to fillData on the main thread;
     * on error only a message is shown and the loading overlay stays up, since only fillData hides
     * it.
     */
    private void getQuestionDetail() {
        HttpRequest.getZhdjApi().getFarmerQuestionDetail(application.getC(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        FarmerQuestionDetailActivity.this.makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        fillData(zhdjObjectData);
                    }
                });
    }



    /**
     * Same request as getQuestionDetail but keyed by strId, used when the activity was started
     * with a String id.
     */
    private void getQuestionDetailFromPush() {
        HttpRequest.getZhdjApi().getFarmerQuestionDetail(application.getC(), strId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        FarmerQuestionDetailActivity.this.makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        fillData(zhdjObjectData);
                    }
                });
    }

    /**
     * Renders one detail response: refreshes the launcher badge, posts a read_msg event, sets the
     * status icon and header, stores both phone numbers, and rebuilds the message list.
     */
    private void fillData(ZhdjObjectData zhdjObjectData) {
        mRightTv.setVisibility(View.VISIBLE);
        // Each load also refreshes the launcher badge count from the server.
        getBadge();
        // Posts false under the "read_msg" tag so any EventBus subscriber registered for that tag
        // receives it.
        EventBus.getDefault().post(false, "read_msg");
        Diagnosis d = zhdjObjectData.getData().getDiagnosis();
        // Statuses map to icons: 0 one icon, 1 and 2 share one, 3 one, and 4 and 5 show the closed
        // icon and also hide the close button and the send bar; any other value leaves the icon
        // unchanged.
        switch (d.getStatus()) {
            case 0:
                mIvQuestionStatus.setImageResource(R.mipmap.accept2);
                break;
            case 1:
            case 2:
                mIvQuestionStatus.setImageResource(R.mipmap.diagnosis2);
                break;
            case 3:
                mIvQuestionStatus.setImageResource(R.mipmap.waitclose2);
                break;
            case 4:
            case 5:
                mIvQuestionStatus.setImageResource(R.mipmap.close2);
                mRightTv.setVisibility(View.GONE);
                mSendMsgLayout.setVisibility(View.GONE);
                break;
        }
        mTvFarmName.setText(d.getFarmName());
        mTvFarmerName.setText(d.getUserName());
        mTvTime.setText(d.getCreateTimeStr());
        // An empty building name still shows the label prefix alone rather than appending nothing
        // after it.
        if (TextUtils.isEmpty(d.getBuilddingName())) {
            mTvBuildingNumber.setText("栋号：");
        } else {
            mTvBuildingNumber.setText("栋号：" + d.getBuilddingName());
        }
        mTvVarietyAge.setText(d.getChickenName() + " | " + d.getDayAge() + "日龄");
        mTvVetName.setText(zhdjObjectData.getData().getVetDi().getUserName());

        farmerPhone = d.getPhone();
        vetPhone = zhdjObjectData.getData().getVetDi().getPhone();

        // The original question is synthesized as a message with direction 1 so the adapter draws
        // it like the farmer's own entries.
        QuestionReplyData data = new QuestionReplyData();
        data.setContent(d.getContent());
        data.setDirection(1);
        data.setHeadPortrait(d.getHeadImg());
        data.setCreateTimeStr(d.getCreateTimeStr());
        data.setUserName(d.getUserName());
        data.setLabel(d.getLabel());
        // Images are copied only when present, so a question without pictures leaves the field at
        // its default.
        if (!TextUtils.isEmpty(d.getImgs())) {
            data.setImgs(d.getImgs());
        }
        // Clearing first makes reloads after a send or close replace the thread instead of
        // appending a second copy.
        mReplyDatas.clear();
        mReplyDatas.add(data);
        mReplyDatas.addAll(zhdjObjectData.getData().getDiagnosisInteractionList());
        mFarmerTalkAdapter.setData(mReplyDatas);
        simpleLoadingLayout.setVisibility(View.GONE);
        // Posting waits until the list has laid out with the new data so its height reflects every
        // message before scrolling.
        mLvMessage.post(() -> mScrollView.scrollTo(0, mLvMessage.getHeight()));

    }


    /**
     * Uploads one compressed picture as a multipart form, stores the returned URL, then either
     * compresses the next picture or, after the last, posts the supplement; the chain is strictly
     * sequential.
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
                // The response data is a JSON string whose "diagnosisImgs" field holds the stored
                // image URL.
                String imgurl = JSONObject.parseObject(baseBean.getData()).getString("diagnosisImgs");
                submitImagesUrl.add(imgurl);
                uploadImgPosition++;
                // Worked example with three pictures: after the first upload the index becomes 1,
                // below 3, so picture 1 is compressed; after the third it becomes 3, equal to the
                // size, so the supplement is sent.
                if (uploadImgPosition < mSelectedPic.size()) {
                    compressImgAndSubmit(new File(mSelectedPic.get(uploadImgPosition)));
                } else {
                    if (id != -1) {
                        supplementQuestion();
                    } else {
                        supplementQuestionFromPush();
                    }
                }
            }

            // A failed upload stops the chain and only dismisses the loading dialog; URLs
            // collected so far stay until the next send clears them.
            @Override
            public void onFailure(String tag, String msg) {
                super.onFailure(tag, msg);
                Utils.dismissLoadingDialog();
            }
        });
    }

    /**
     * Joins the uploaded URLs with commas and posts the typed text plus those URLs for the int id;
     * with URLs "a" and "b" the loop builds "a,b," and the trim below yields "a,b".
     */
    private void supplementQuestion() {
        String imgUrls = "";
        if (submitImagesUrl != null) {
            for (String s : submitImagesUrl) {
                imgUrls += s + ",";
            }
        }

        // The trailing comma is only cut when something was appended, so no pictures sends an
        // empty string.
        if (!TextUtils.isEmpty(imgUrls)) {
            imgUrls = imgUrls.substring(0, imgUrls.length() - 1);
        }
        HttpRequest.getZhdjApi().supplementQuestion(application.getC(), mEtInputDescription.getText().toString(), imgUrls, id, "")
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
                        FarmerQuestionDetailActivity.this.makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        // Only success == 1 reloads the thread and resets the draft; any other
                        // value leaves the text and pictures in place for another try.
                        if (zhdjStringData.getSuccess() == 1) {
                            getQuestionDetail();
                            mTvPicCount.setVisibility(View.GONE);
                            mSelectedPic.clear();
                            submitImagesUrl.clear();
                            mTvPicCurrentCount.setText(mSelectedPic.size() + "");
                            mPicAdapter.setData(mSelectedPic);
                            mEtInputDescription.setText("");
                            // Marks that the thread changed so the caller is told on exit.
                            isReply = true;
                            if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                                mFunctionMenuLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }


    /**
     * Same supplement flow as supplementQuestion but keyed by strId, and its success reload uses
     * the push fetch.
     */
    private void supplementQuestionFromPush() {
        String imgUrls = "";
        if (submitImagesUrl != null) {
            for (String s : submitImagesUrl) {
                imgUrls += s + ",";
            }
        }

        if (!TextUtils.isEmpty(imgUrls)) {
            imgUrls = imgUrls.substring(0, imgUrls.length() - 1);
        }
        HttpRequest.getZhdjApi().supplementQuestion(application.getC(), mEtInputDescription.getText().toString(), imgUrls, strId, "")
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
                        FarmerQuestionDetailActivity.this.makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        if (zhdjStringData.getSuccess() == 1) {
                            getQuestionDetailFromPush();
                            mTvPicCount.setVisibility(View.GONE);
                            mSelectedPic.clear();
                            submitImagesUrl.clear();
                            mTvPicCurrentCount.setText(mSelectedPic.size() + "");
                            mPicAdapter.setData(mSelectedPic);
                            mEtInputDescription.setText("");
                            isReply = true;
                            if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                                mFunctionMenuLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }


    /**
     * Compresses one picture with Luban at THIRD_GEAR and hands the resulting file to
     * uploadImages, which continues the chain; a compression error ends it with a message.
     */
    private void compressImgAndSubmit(File img) {
        Luban.get(this).load(img).putGear(Luban.THIRD_GEAR)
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
                        FarmerQuestionDetailActivity.this.makeText(getString(R.string.可能出现了一些问题));
                    }
                }).launch();
    }
    /**
     * tv_add_people and tv_call_phone live in the bottom sheet, which still routes here because
     * binding happened before the sheet was moved into the dialog.
     */
    @OnClick({R.id.back, R.id.tv_farmer_name, R.id.tv_vet_name
            , R.id.iv_add_pic, R.id.btn_send, R.id.tv_add_people, R.id.tv_call_phone, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.tv_farmer_name:
                // Choosing a name fixes which number the sheet's dial and add-contact actions will
                // use.
                finalPhone = farmerPhone;
                phoneDialog.show();
                phoneBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.tv_vet_name:
                finalPhone = vetPhone;
                phoneDialog.show();
                phoneBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            // The picture button toggles the menu; when opening, the scroll is posted so it runs
            // after the menu's visibility change is laid out.
            case R.id.iv_add_pic:
                if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                    mFunctionMenuLayout.setVisibility(View.GONE);
                } else {
                    mFunctionMenuLayout.setVisibility(View.VISIBLE);
                    mScrollView.post(() -> mScrollView.scrollTo(0, mLvMessage.getHeight()));
                }
                break;
            case R.id.btn_send:
                // Whitespace-only text with no pictures is rejected before the loading dialog
                // appears.
                if (TextUtils.isEmpty(mEtInputDescription.getText().toString().trim()) && mSelectedPic.size() == 0) {
                    makeText("请添加图片或者添加文字");
                    return;
                }
                Utils.showLoadingDialog(this, "正在提交");
                if (mSelectedPic.size() != 0) {
                    // With pictures, uploading starts at index 0 from an empty URL list; the
                    // supplement is then sent from the end of the upload chain instead of here.
                    uploadImgPosition = 0;
                    submitImagesUrl.clear();
                    compressImgAndSubmit(new File(mSelectedPic.get(0)));
                } else {
                    if (id != -1) {
                        supplementQuestion();
                    } else {
                        supplementQuestionFromPush();
                    }
                }
                break;
            // The sheet is hidden before leaving for the dialer or contacts app so it is closed on
            // return.
            case R.id.tv_call_phone:
                phoneBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                callPhone();
                break;
            case R.id.tv_add_people:
                phoneBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                addContact();
                break;
            // The close screen receives the id as a String in both cases, with isPush telling it
            // which kind it is; its RESULT_OK triggers a reload in onActivityResult.
            case R.id.right_tv:
                Intent toCloseIntent = new Intent(this, CloseQuestionUi.class);
                if (id != -1) {
                    toCloseIntent.putExtra("isPush", false);
                    toCloseIntent.putExtra("diagnosisId", id + "");
                } else {
                    toCloseIntent.putExtra("isPush", true);
                    toCloseIntent.putExtra("diagnosisId", strId);
                }

                startActivityForResult(toCloseIntent, CLOSE_QUESTION);
                break;
        }
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + finalPhone);
        intent.setData(data);
        startActivity(intent);
    }
    /**
     * Opens the system insert-contact screen for a new person entry.
     */
    public void addContact() {
        Intent it = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(android.provider.ContactsContract.AUTHORITY_URI, "contacts"));
        it.setType("vnd.android.cursor.dir/person");
        // The tapped number is placed in the phone field of the new contact.
        it.putExtra(ContactsContract.Intents.Insert.PHONE, finalPhone);
        startActivity(it);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            // Picked paths are merged without duplicates: with [a] selected and [a, b] returned,
            // only b is added, giving [a, b] and counters of 2.
            List<String> selectedPic = (List<String>) data.getSerializableExtra("intent_selected_picture");
            for (String pic : selectedPic) {
                if (!mSelectedPic.contains(pic)) {
                    mSelectedPic.add(pic);
                    mPicAdapter.setData(mSelectedPic);
                    if (mTvPicCount.getVisibility() == View.GONE) {
                        mTvPicCount.setVisibility(View.VISIBLE);
                    }
                    mTvPicCount.setText(mSelectedPic.size() + "");
                    mTvPicCurrentCount.setText(mSelectedPic.size() + "");
                }
            }
        }

        // After the close screen succeeds the thread is fetched again, so status 4 or 5 hides the
        // send bar and close button via fillData.
        if (requestCode == CLOSE_QUESTION && resultCode == RESULT_OK) {
            mReplyDatas.clear();
            if (id != -1) {
                getQuestionDetail();
            } else {
                getQuestionDetailFromPush();
            }
        }
    }

    /**
     * Back first closes an open picture menu and stays; only when the menu is hidden does it
     * finish, returning 273 if a supplement was sent.
     */
    @Override
    protected void back() {
        super.back();
        if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
            mFunctionMenuLayout.setVisibility(View.GONE);
        } else {
            if(isReply){
                setResult(273);
            }
            finish();
        }
    }
    /**
     * Reads the unread message count and mirrors it on the launcher icon; errors are ignored and
     * leave the badge as it was.
     */
    private void getBadge(){
        HttpRequest.getZhdjApi().getBadge(application.getC())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        // A count of 0 removes the badge entirely rather than showing zero.
                        if (zhdjStringData.getMessageCount() == 0) {
                            ShortcutBadger.removeCount(FarmerQuestionDetailActivity.this);
                        } else {
                            ShortcutBadger.applyCount(FarmerQuestionDetailActivity.this, zhdjStringData.getMessageCount());
                        }
                    }
                });
    }
}
