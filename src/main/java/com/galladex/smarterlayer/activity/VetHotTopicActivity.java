/*
 * Shows one farmer question thread with vets: a header built from launch extras, a paged message
 * list, and an input bar for posting text and pictures. init reads the extras, wires the list and
 * its footer, and loads page one; scrolling to the end fetches later pages into mResults. Sending
 * compresses and uploads the selected pictures one at a time, collecting their URLs in
 * submitImagesUrl, then posts text plus URLs through submitTopicContent. The reply is then
 * appended to the list or shown in the footer, depending on whether a further page may still be
 * unfetched. The confirm dialog on the title bar calls setTopicStatus to mark the topic solved.
 */
package com.galladex.smarterlayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.AddPicAdapter;
import com.galladex.smarterlayer.adapter.PicAdapter;
import com.galladex.smarterlayer.adapter.VetHotTopicAdapter;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.HideSoftInputCoordinatorLayout;
import com.galladex.smarterlayer.utils.Utils;
import com.galladex.smarterlayer.views.SelectPictureActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * State shared by the async callbacks lives in fields, so every callback runs on the main thread
 * (observeOn main, or library callbacks) and mutates the same lists and counters.
 */
public class VetHotTopicActivity extends BaseUI {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.tv_question_people)
    TextView mTvQuestionPeople;
    @BindView(R.id.tv_variety_info)
    TextView mTvVarietyInfo;
    @BindView(R.id.tv_topic_status)
    TextView mTvTopicStatus;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_topic_type)
    TextView mTvTopicType;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_add_pic)
    ImageView mIvAddPic;
    @BindView(R.id.et_input_description)
    EditText mEtInputDescription;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.et_layout)
    LinearLayout mEtLayout;
    @BindView(R.id.rv_add_pic)
    RecyclerView mRvAddPic;
    @BindView(R.id.layout_top)
    LinearLayout mLayoutTop;
    @BindView(R.id.iv_back_top)
    ImageView mIvBackTop;
    @BindView(R.id.tv_pic_count)
    TextView mTvPicCount;
    @BindView(R.id.function_menu_layout)
    LinearLayout mFunctionMenuLayout;
    @BindView(R.id.layout_root)
    HideSoftInputCoordinatorLayout mLayoutRoot;
    @BindView(R.id.tv_status_diagnose)
    TextView mTvStatusDiagnose;
    @BindView(R.id.tv_status_completed)
    TextView mTvStatusCompleted;
    @BindView(R.id.send_msg_layout)
    LinearLayout mSendMsgLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_pic_current_count)
    TextView mTvPicCurrentCount;

    private AddPicAdapter mPicAdapter;
    /**
     * Request code for SelectPictureActivity; onActivityResult only reacts to this value.
     */
    private static final int REQUEST_PICK = 17;
    /**
     * Local file paths picked by the user, without duplicates, in upload order; also passed back
     * to the picker so it can show the current selection.
     */
    private ArrayList<String> mSelectedPic;
    private LinearLayoutManager mLinearLayoutManager;
    private VetHotTopicAdapter mHotTopicAdapter;
    private int topicId;
    /**
     * Server URLs of pictures uploaded so far in the current send, in the same order as
     * mSelectedPic; cleared at the start of each send and after a successful submit.
     */
    private List<String> submitImagesUrl = new ArrayList<>();
    /**
     * Index into mSelectedPic of the picture currently being compressed or uploaded; drives the
     * sequential upload chain.
     */
    int uploadImgPosition;
    /**
     * Footer added to the message adapter; holds the load-more text and a hidden slot used to show
     * a just-posted reply.
     */
    private View mFooterView;
    CircleImageView mIvFooterHead;
    TextView mTvFooterName, mTvFooterTime, mTvFooterContent;
    RecyclerView mRvFooterPic;
    LinearLayout mLayoutFooterMsg;
    TextView mTvBackLookPlace;
    private TextView mTvFooterLoadMore;
    ImageView mIvVetLogo;
    ImageView mIvVetProLogo;

    private String mTag;
    /**
     * Set by moveToPosition when the target row was below the screen; consumed once in onScrolled
     * to finish aligning that row to the top.
     */
    private boolean move;
    private int mIndex;
    /**
     * Guards the load-more trigger so a second page request is not started while one is running;
     * cleared in onCompleted and onError.
     */
    private boolean isRefreshing;
    /**
     * All loaded rows across pages; the same list instance is handed to setNewData after every
     * change.
     */
    private List<Result> mResults = new ArrayList<>();
    /**
     * One-based page number of the last requested page; incremented before a fetch and decremented
     * if that fetch fails.
     */
    private int page = 1;
    /**
     * Sent as the first filter argument of every page request; it stays 0 in this class.
     */
    private int slectedType = 0;
    private int oldSelectedType = 0;//之前被选中的切换类型
    /**
     * First visible list position captured when sending, so the footer link can scroll back there;
     * -1 until the first send.
     */
    int backPosition = -1;
    /**
     * Trimmed text captured at send time, kept here because the final submit happens only after
     * the async image chain finishes.
     */
    private String mSubmitContent = "";
    private Subscription mSubmitSubscription;
    /**
     * Becomes false once the last server page is reached, which stops the scroll listener from
     * requesting more.
     */
    private boolean isHaveMoreData = true;

    /**
     * The extra keys written here are the ones init reads, so both must change together;
     * topicStatus must be non-null because init calls equals on it, and tagBg values 1 to 4 pick a
     * tag background while any other keeps the layout default.
     */
    public static void startVetHotTopicActivity(Context context, int id, String title, String topicTag, String questioner, String variety, String age, String tag, int tagBg, String topicStatus, String time) {
        Intent intent = new Intent(context, VetHotTopicActivity.class);
        intent.putExtra("questioner", questioner);
        intent.putExtra("variety", variety);
        intent.putExtra("age", age);
        intent.putExtra("tag", tag);
        intent.putExtra("tagBgRes", tagBg);
        intent.putExtra("topicStatus", topicStatus);
        intent.putExtra("time", time);
        intent.putExtra("title", title);
        intent.putExtra("diseaseTag", topicTag);
        intent.putExtra("topicId", id);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vet_hot_topic);
        ButterKnife.bind(this);
        init();

    }


    /**
     * Fills the header from the intent, builds the message list with its footer and paging
     * listener, sets up the picture strip and menu-hiding listeners, then starts the first page
     * load.
     */
    private void init() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("坐堂兽医");
        mRightTv.setText("已解决");
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvMessage.setLayoutManager(mLinearLayoutManager);
        mHotTopicAdapter = new VetHotTopicAdapter();
        mRvMessage.setAdapter(mHotTopicAdapter);
        // Inflated without a parent so the adapter can attach it as its footer.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_vet_topic_footer, null);
        topicId = getIntent().getIntExtra("topicId", -1);
        mTvQuestionPeople.setText("提问人：" + getIntent().getStringExtra("questioner") + "养殖户");
        mTvVarietyInfo.setText(getIntent().getStringExtra("variety") + " " + getIntent().getStringExtra("age") + "日龄");
        // A status of "1" shows the first status text and reveals the solve button; any other
        // value swaps the two status backgrounds and leaves the button in its layout state.
        boolean isComplete = getIntent().getStringExtra("topicStatus").equals("1");
        mTvTopicStatus.setText(isComplete ? "诊断中" : "已解决");
        if (!isComplete) {
            //切换背景
            mTvStatusCompleted.setBackground(getResources().getDrawable(R.mipmap.bg_question_status_select));
            mTvStatusDiagnose.setBackground(getResources().getDrawable(R.mipmap.bg_light_question_status));
        } else {
            mRightTv.setVisibility(View.VISIBLE);
        }
        // The raw time extra is reformatted by Utils.convertDate into a year-month-day string.
        mTvTime.setText(Utils.convertDate(getIntent().getStringExtra("time"), "yyyy-MM-dd"));
        mTvTopicType.setText(getIntent().getStringExtra("tag"));
        int type = getIntent().getIntExtra("tagBgRes",-1);
        if (type == 1) {
            mTvTopicType.setBackgroundResource(R.drawable.hottopic_1_background);
        } else if (type == 2) {
            mTvTopicType.setBackgroundResource(R.drawable.hottopic_2_background);
        } else if (type == 3) {
            mTvTopicType.setBackgroundResource(R.drawable.hottopic_3_background);
        } else if (type == 4) {
            mTvTopicType.setBackgroundResource(R.drawable.hottopic_4_background);
        }


        mTvFooterLoadMore = (TextView) mFooterView.findViewById(R.id.tv_load_more);
        mIvFooterHead = (CircleImageView) mFooterView.findViewById(R.id.iv_farmer_head);
        mTvFooterName = (TextView) mFooterView.findViewById(R.id.tv_right_name);
        mTvFooterTime = (TextView) mFooterView.findViewById(R.id.tv_right_time);
        mTvFooterContent = (TextView) mFooterView.findViewById(R.id.tv_right_supplement);
        mRvFooterPic = (RecyclerView) mFooterView.findViewById(R.id.rv_right_pic);
        mLayoutFooterMsg = (LinearLayout) mFooterView.findViewById(R.id.layout_footer_msg);
        mTvBackLookPlace = (TextView) mFooterView.findViewById(R.id.tv_back_top);
        mIvVetLogo = (ImageView) mFooterView.findViewById(R.id.iv_vet_logo);
        mIvVetProLogo = (ImageView) mFooterView.findViewById(R.id.iv_vet_pro_logo);

        // The footer's reply slot stays hidden until a reply is posted while another page might
        // still be pending.
        mLayoutFooterMsg.setVisibility(View.GONE);
        mTvBackLookPlace.setOnClickListener(v -> mRvMessage.smoothScrollToPosition(backPosition));
        mHotTopicAdapter.addFooterView(mFooterView);
        // Paging is triggered only when scrolling stops with the last adapter position (the
        // footer) visible, a request is not already running, and more pages exist.
        mRvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition == mLinearLayoutManager.getItemCount() - 1 && !isRefreshing && isHaveMoreData) {
                        isRefreshing = true;
                        mTvFooterLoadMore.setText("正在加载");
                        // The page counter is advanced before the request; getTopicContentList
                        // rolls it back on error so the same page is retried next time.
                        page++;
                        getTopicContentList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Second half of moveToPosition: after scrollToPosition brings a far row on
                // screen, this scrolls again by the row's top offset; e.g. mIndex 30 with first
                // visible 27 gives child 3, whose top is scrolled away so row 30 sits at the top.
                if (move) {
                    move = false;
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mRvMessage.getChildCount()) {
                        int top = mRvMessage.getChildAt(n).getTop();
                        mRvMessage.scrollBy(0, top);
                    }
                }
            }
        });

        // The title gets the disease tags appended as orange clickable "#tag#" spans, so the
        // TextView needs a movement method in the layout or elsewhere for clicks to register.
        mTvTitle.setText(getMyLable1(getIntent().getStringExtra("title"), getIntent().getStringExtra("diseaseTag")));
        mEtInputDescription.clearFocus();
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the input
        // bar stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mSelectedPic = new ArrayList<>();
        mPicAdapter = new AddPicAdapter(this);
        mRvAddPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvAddPic.setAdapter(mPicAdapter);
        // Passing the current selection lets the picker pre-mark pictures already chosen.
        mPicAdapter.setAddPicOnClickListener((view, position) -> {
            Intent intent = new Intent();
            intent.setClass(this, SelectPictureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("allSelectedPicture", mSelectedPic);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_PICK);
        });
        // Removes by adapter position, which matches the index in mSelectedPic because the adapter
        // is always fed this list; the count badge hides at zero but both counters are still
        // updated.
        mPicAdapter.setDeleteOnClickListener((v, position) -> {
            mSelectedPic.remove(position);
            mPicAdapter.setData(mSelectedPic);
            if (mSelectedPic.size() == 0) {
                mTvPicCount.setVisibility(View.GONE);
            }
            mTvPicCount.setText("" + mSelectedPic.size());
            mTvPicCurrentCount.setText("" + mSelectedPic.size());
        });
        // Focusing, clicking the input, or touching the window all close the picture menu so it
        // never overlaps the keyboard.
        mEtInputDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                    mFunctionMenuLayout.setVisibility(View.GONE);
                }
            }
        });

        mEtInputDescription.setOnClickListener(v -> {
            if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                mFunctionMenuLayout.setVisibility(View.GONE);
            }
        });

        // Returns false so the touch still reaches the views underneath.
        getWindow().getDecorView().setOnTouchListener((v, event) -> {
            if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                mFunctionMenuLayout.setVisibility(View.GONE);
            }
            return false;
        });

        // page is 1 here, so this loads the first page.
        getTopicContentList();


    }

    /**
     * Single ButterKnife handler for the title bar, picture toggle, send, back-to-top and solve
     * button.
     */
    @OnClick({R.id.back, R.id.iv_add_pic, R.id.btn_send, R.id.iv_back_top, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.iv_add_pic:
                if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                    mFunctionMenuLayout.setVisibility(View.GONE);
                } else {
                    mFunctionMenuLayout.setVisibility(View.VISIBLE);

                }

                break;
            case R.id.btn_send:
                mSubmitContent = mEtInputDescription.getText().toString().trim();
                // A send needs text, at least one picture, or both.
                if (TextUtils.isEmpty(mSubmitContent) && mSelectedPic.size() == 0) {
                    makeText("请添加图片或者添加文字");
                } else {
                    // Remembered before the list changes so the footer's back link can return the
                    // reader here.
                    backPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    Utils.showLoadingDialog(this, "正在提交");
                    // With pictures the chain compress, upload, advance runs until every picture
                    // is uploaded and then calls submitTopicContent; without pictures the text is
                    // posted directly.
                    if (mSelectedPic.size() != 0) {
                        //每次提交都从第一张图片开始上传
                        submitImagesUrl.clear();
                        uploadImgPosition = 0;
                        compressImgAndSubmit(new File(mSelectedPic.get(0)));
                    } else {
                        submitTopicContent(mSubmitContent);
                    }

                }
                break;
            case R.id.iv_back_top:
                mRvMessage.smoothScrollToPosition(0);
                // Expanding the app bar as well shows the topic header again together with the
                // first row.
                mAppBarLayout.setExpanded(true);
                break;
            case R.id.right_tv:
                // The dialog's right button runs setTopicStatus only after the user confirms.
                new RemindDialog(this)
                        .setContent("确定要设置为已解决吗？")
                        .setRightClickListener(this::setTopicStatus)
                        .show();
                break;
        }
    }


    /**
     * Requests one page of messages for topicId with page size "20"; that size must stay in step
     * with the multiple-of-20 check in submitTopicContent.
     */
    private void getTopicContentList() {
        HttpRequest.getZhdjApi().getTopicContentList(application.getC(), slectedType + "", topicId + "", page + "", "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        isRefreshing = false;

                    }

                    @Override
                    public void onError(Throwable e) {
                        isRefreshing = false;
                        // Undoes the increment from the scroll listener; a failed first load
                        // leaves page at 0, and the next trigger raises it back to 1.
                        page--;
                        Log.d("112233", e.toString());

                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // Any reply shown in the footer is hidden because the freshly loaded page
                        // now carries it in the list data.
                        mLayoutFooterMsg.setVisibility(View.GONE);
                        mResults.addAll(zhdjObjectData.getData().getResults());
                        mHotTopicAdapter.setNewData(mResults);
                        //判断是否还有更多
                        mTvFooterLoadMore.setText("加载更多");
                        // Stops paging once the requested page reaches the server's total; e.g.
                        // page 3 with totalPage 3 shows the no-more text and clears
                        // isHaveMoreData.
                        if (page >= zhdjObjectData.getData().getTotalPage()) {
                            mTvFooterLoadMore.setText("暂无更多");
                            isHaveMoreData = false;
                        }
                    }
                });
    }

    /**
     * Compresses one picture with Luban at gear 3 and hands the result to uploadImages; on error
     * the dialog closes, a toast appears and the chain stops without posting anything.
     */
    private void compressImgAndSubmit(File img) {
        Luban.get(this)
                .load(img)
                .putGear(3)      //设定压缩档次
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后上传压缩后的图片文件
                        uploadImages(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissLoadingDialog();
                        Toast.makeText(VetHotTopicActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }

    /**
     * Uploads one compressed file as a multipart form with the user key and a diagnosisImgs field,
     * then either continues with the next picture or, after the last, posts the message.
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
                // The response data is itself a JSON string whose diagnosisImgs field holds the
                // stored picture's URL.
                String imgurl = JSONObject.parseObject(baseBean.getData()).getString("diagnosisImgs");
                submitImagesUrl.add(imgurl);
                uploadImgPosition++;
                // With three pictures, the third success sets uploadImgPosition to 3, which is not
                // below 3, so the message is submitted.
                if (uploadImgPosition < mSelectedPic.size()) {
                    compressImgAndSubmit(new File(mSelectedPic.get(uploadImgPosition)));
                } else {
                    submitTopicContent(mSubmitContent);
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
                super.onFailure(tag, msg);
                // On failure the chain stops here; URLs already collected remain until the next
                // send clears them.
                Utils.dismissLoadingDialog();
            }
        });
    }

    /**
     * Joins the uploaded URLs with a trailing comma, e.g. ["a","b"] becomes "a,b,", and an empty
     * string when no pictures were sent, then posts them with the text for topicId.
     */
    public void submitTopicContent(String content) {
        StringBuilder imgUrls = new StringBuilder();
        if (submitImagesUrl.size() > 0) {
            for (String s : submitImagesUrl) {
                imgUrls.append(s).append(",");
            }
        }
        mSubmitSubscription = HttpRequest.getZhdjApi().submitTopicContent(application.getC(), topicId + "", content, imgUrls.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        Utils.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissLoadingDialog();
                        Toast.makeText(VetHotTopicActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // The input, selection, URL list, counters and picture strip are reset
                        // only after the server accepts the post, so a failed post keeps the
                        // user's draft.
                        mEtInputDescription.setText("");
                        mSelectedPic.clear();
                        submitImagesUrl.clear();
                        mTvPicCurrentCount.setText("");
                        mTvPicCount.setVisibility(View.GONE);
                        mPicAdapter.setData(mSelectedPic);
                        //添加数据到页尾
                        if (mResults.size() % 20 == 0 && mResults.size() != 0) {
                            //需要加载更多
                            mLayoutFooterMsg.setVisibility(View.VISIBLE);
                            mIvFooterHead = (CircleImageView) mFooterView.findViewById(R.id.iv_farmer_head);
                            mTvFooterName.setText(zhdjObjectData.getData().getUserName());
                            mTvFooterTime.setText(Utils.convertDate(System.currentTimeMillis(), "HH:mm"));
                            Glide.with(VetHotTopicActivity.this).load(zhdjObjectData.getData().getAvatar()).apply(RequestOptions.centerCropTransform().error(R.drawable.icon)).into(mIvFooterHead);
                            mTvFooterContent.setText(zhdjObjectData.getData().getContent());
                            isHaveMoreData = true;
                            //判断是兽医还是专家标志
                            if (zhdjObjectData.getData().getIsPro() == 1) {
                                mIvVetLogo.setVisibility(View.GONE);
                            } else {
                                mIvVetProLogo.setVisibility(View.GONE);
                            }
                        } else {
                            // Builds a local row from the server's echo of the post with a
                            // client-side HH:mm time; direction "2" and type 1 are fixed values
                            // for a row posted from this screen.
                            Result r = new Result();
                            r.setUserName(zhdjObjectData.getData().getUserName());
                            r.setCreateTimeStr(Utils.convertDate(System.currentTimeMillis(), "HH:mm"));
                            r.setContent(zhdjObjectData.getData().getContent());
                            r.setDirection("2");
                            r.setType(1);
                            r.setIsPro(zhdjObjectData.getData().getIsPro());
                            r.setAvatar(zhdjObjectData.getData().getAvatar());
                            if (!TextUtils.isEmpty(zhdjObjectData.getData().getImgs())) {
                                r.setImgs(zhdjObjectData.getData().getImgs());
                            }
                            mResults.add(r);
                            mHotTopicAdapter.setNewData(mResults);
                        }
                        if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                            mFunctionMenuLayout.setVisibility(View.GONE);
                        }
                        // The footer picture strip is filled from the echoed comma-separated
                        // images in both branches; split drops the trailing empty entry.
                        if (!TextUtils.isEmpty(zhdjObjectData.getData().getImgs())) {
                            mRvFooterPic.setVisibility(View.VISIBLE);
                            ArrayList<String> imgs = new ArrayList<>();
                            imgs.addAll(Arrays.asList(zhdjObjectData.getData().getImgs().split(",")));
                            PicAdapter adapter = new PicAdapter(VetHotTopicActivity.this);
                            adapter.setData(imgs);
                            mRvFooterPic.setLayoutManager(new LinearLayoutManager(VetHotTopicActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            mRvFooterPic.setAdapter(adapter);
                        } else {
                            mRvFooterPic.setVisibility(View.GONE);
                        }
                        // Collapsing the header and jumping to the last item, the footer, brings
                        // the new reply into view.
                        mAppBarLayout.setExpanded(false);
                        //滚动到底部
                        mRvMessage.scrollToPosition(mHotTopicAdapter.getItemCount() - 1);
                    }
                });
    }


    /**
     * Scrolls so row n ends up at the top: rows above the screen or below it use scrollToPosition,
     * and a row already visible is scrolled by its child's top offset; e.g. first 10, last 15, n
     * 12 uses child 2.
     */
    private void moveToPosition(int n) {
        mIndex = n;
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRvMessage.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRvMessage.getChildAt(n - firstItem).getTop();
            mRvMessage.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRvMessage.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    /**
     * Appends each non-empty "#"-separated feature to the title as "#tag# " and makes "#tag#"
     * clickable; e.g. title "Q" with "#cough#" becomes "Q#cough# ", start 9-5-3 = 1 and span end
     * 1+5+2 = 8, excluding the trailing space.
     */
    private SpannableString getMyLable1(String title, String features) {
        boolean noFeatures = TextUtils.isEmpty(features);
        List<String> mLabel = new ArrayList<>();
        List<Integer> mLabelStart = new ArrayList<>();//each topic's opening '#' position
        if (!noFeatures) {
            String[] mFeatures = features.split("#");
            for (int i = 0; i < mFeatures.length; i++) {
                if (!TextUtils.isEmpty(mFeatures[i])) {
                    mLabel.add(mFeatures[i]);
                    title = title + "#" + mFeatures[i] + "# ";
                    mLabelStart.add(title.length() - mFeatures[i].length() - 3);
                }
            }
        }
        SpannableString spanableInfo = new SpannableString(title);
        // Each span opens SearchQuestionThoroughUI with its own tag as keyword and type 1; finalI
        // captures the loop index for the listener.
        if (!noFeatures && mLabel.size() > 0) {
            for (int i = 0; i < mLabel.size(); i++) {
                int finalI = i;
                spanableInfo.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(VetHotTopicActivity.this, SearchQuestionThoroughUI.class);
                        intent.putExtra("keyword", mLabel.get(finalI));
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }) {
                }, mLabelStart.get(i), mLabelStart.get(i) + mLabel.get(i).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        }

        return spanableInfo;
    }

    /**
     * Merges a successful picker result into mSelectedPic, skipping paths already present, and
     * refreshes the strip and both counters after each new path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            if (resultCode == RESULT_OK) {
                List<String> selectedPic = (List<String>) data.getSerializableExtra("intent_selected_picture");
                for (String str : selectedPic) {
                    if (!mSelectedPic.contains(str)) {
                        mSelectedPic.add(str);
                        mPicAdapter.setData(mSelectedPic);
                        if (mTvPicCount.getVisibility() == View.GONE) {
                            mTvPicCount.setVisibility(View.VISIBLE);
                        }
                        mTvPicCount.setText("" + mSelectedPic.size());
                        mTvPicCurrentCount.setText("" + mSelectedPic.size());
                    }
                }

            }
        }
    }

    /**
     * ClickableSpan that forwards clicks to a plain View.OnClickListener and draws its text
     * without underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //去掉下划线
            ds.setUnderlineText(false);

            // Fixed opaque ARGB color for the tag text.
            ds.setColor(0xFFF7A121);

        }
    }

    /**
     * Posts the solved state for topicId behind a loading dialog; on success the header switches
     * to the same backgrounds init uses for a non-"1" status and the solve button is hidden.
     */
    final void setTopicStatus() {
        Utils.showLoadingDialog(this, "正在加载");

        HttpRequest.getZhdjApi().changeTipicStatus(topicId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        Utils.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissLoadingDialog();
                        Toast.makeText(VetHotTopicActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        //切换背景
                        mTvStatusCompleted.setBackground(getResources().getDrawable(R.mipmap.bg_question_status_select));
                        mTvStatusDiagnose.setBackground(getResources().getDrawable(R.mipmap.bg_light_question_status));
                        mRightTv.setVisibility(View.GONE);
                        mTvTopicStatus.setText("已解决");
                    }
                });

    }

    /**
     * Only the final message post keeps a Subscription, so it is the one request cancelled here
     * when the screen closes.
     */
    @Override
    protected void onDestroy() {
        if (mSubmitSubscription != null) {
            mSubmitSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
