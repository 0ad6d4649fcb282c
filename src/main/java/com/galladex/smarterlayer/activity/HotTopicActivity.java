/*
 * Shows one question topic: a header filled from the launch intent, a paged list of replies, and a
 * composer for answering with text and pictures. startHotTopicActivity packs the header values
 * into extras that init reads; init then wires the list, its footer, the filter switch and the
 * picture picker, and loads page 1 through getTopicContentList. Scrolling to the footer loads the
 * next page, and the switch clears the list and reloads with a different filter. Sending runs in
 * order: compressImgAndSubmit and uploadImages handle the selected pictures one at a time, and
 * submitTopicContent then posts the text with the collected URLs.
 */
package com.galladex.smarterlayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.Switch;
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
import com.galladex.smarterlayer.adapter.HotTopicAdapter;
import com.galladex.smarterlayer.adapter.PicAdapter;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.login.LoginUI;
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

public class HotTopicActivity extends BaseUI {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_vet_head)
    CircleImageView mIvVetHead;
    @BindView(R.id.tv_vet_name)
    TextView mTvVetName;
    @BindView(R.id.tv_shouyi)
    TextView mTvShouyi;
    @BindView(R.id.switch_show_vet_comment)
    Switch mSwitchShowVetComment;
    @BindView(R.id.tv_question_people)
    TextView mTvQuestionPeople;
    @BindView(R.id.tv_variety_info)
    TextView mTvVarietyInfo;
    @BindView(R.id.tv_topic_status)
    TextView mTvTopicStatus;
    @BindView(R.id.tv_status_completed)
    TextView mTvStatusCompleted;
    @BindView(R.id.tv_status_diagnose)
    TextView mTvStatusDiagnose;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_topic_type)
    TextView mTvTopicType;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_top)
    LinearLayout mLayoutTop;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.iv_back_top)
    ImageView mIvBackTop;
    @BindView(R.id.iv_add_pic)
    ImageView mIvAddPic;
    @BindView(R.id.et_input_description)
    EditText mEtInputDescription;
    @BindView(R.id.et_layout)
    LinearLayout mEtLayout;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.send_msg_layout)
    LinearLayout mSendMsgLayout;
    @BindView(R.id.rv_add_pic)
    RecyclerView mRvAddPic;
    @BindView(R.id.tv_pic_count)
    TextView mTvPicCount;
    @BindView(R.id.tv_pic_current_count)
    TextView mTvPicCurrentCount;
    @BindView(R.id.function_menu_layout)
    LinearLayout mFunctionMenuLayout;
    @BindView(R.id.layout_root)
    HideSoftInputCoordinatorLayout mLayoutRoot;
    /**
     * These footer views are not bound by ButterKnife because they live in the separately inflated
     * footer; init fills them with findViewById on mFooterView.
     */
    TextView mTvBackLookPlace;
    LinearLayout mLayoutFooterMsg;
    CircleImageView mIvFooterHead;
    TextView mTvFooterName;
    TextView mTvFooterTime;
    TextView mTvFooterContent;
    RecyclerView mRvFooterPic;
    private String mTag;
    /**
     * Holds -1 when the launching intent carries no "topicId" extra.
     */
    private int topicId; //问题的id
    private LinearLayoutManager mLinearLayoutManager;
    private View mFooterView; //列表最后一个item(footer)的视图
    private TextView mTvFooterLoadMore; //footer上的加载更多
    /**
     * Is true only while a load-more request started by scrolling is in flight; it blocks
     * duplicate requests, and onError uses it to tell whether page must be rolled back.
     */
    private boolean isRefreshing; //标记当前是否在加载更多
    /**
     * Set by moveToPosition when the target item is below the screen; the next onScrolled call
     * clears it and aligns item mIndex to the top.
     */
    private boolean move;//用来判断移动到某个位置，在滑动改变下标的那个状态
    private int mIndex;
    private AddPicAdapter mPicAdapter; //添加图片列表的适配
    private ArrayList<String> mSelectedPic;//图库选中的图片列表
    private final static int REQUEST_PICK = 0X11;
    /**
     * Index into mSelectedPic of the picture being compressed and uploaded; the send click resets
     * it to 0 before the chain starts.
     */
    int uploadImgPosition;//上传的列表下标
    /**
     * Server URLs in the order their uploads succeeded; submitTopicContent joins them with commas.
     */
    private List<String> submitImagesUrl = new ArrayList<>();//存放提交后图片的url

    private List<Result> mResults = new ArrayList<>();//问题详情的评论列表
    private HotTopicAdapter mHotTopicAdapter; //问题描述的适配器
    /**
     * One-based page number sent with the list request; it is incremented before a load-more and
     * decremented again if that request fails.
     */
    private int page = 1;
    /**
     * Filter value sent with the list request: 0 by default, 1 while the vet-comment switch is on.
     */
    private int slectedType = 0;
    private int oldSelectedType = 0;
    /**
     * First visible list position recorded when sending; the footer's back text scrolls to it.
     */
    int backPosition = -1;
    /**
     * The trimmed text is kept in a field because it is submitted only after the asynchronous
     * picture uploads finish.
     */
    private String mSubmitContent = "";
    /**
     * Cleared once the last page has loaded, which stops scroll-triggered loads; the switch and a
     * footer-slot submission set it back to true.
     */
    private boolean isHaveMoreData = true;
    /**
     * Kept so the switch can unsubscribe a pending list request before reloading, so an answer for
     * the old filter is not appended to the cleared list.
     */
    private Subscription mListSubscription;
    /**
     * Static, so it is shared by every instance, and each init call overwrites it with its own
     * extra.
     */
    public static String vetHeadUrl;

    /**
     * 启动当前Activity
     *
     * @param context
     * @param :topicId      问题的id
     * @param :title        问题的描述
     * @param :questioner   农户的名字
     * @param :variety      种类
     * @param :age          日龄
     * @param :tag          问题标签（种类，传染病，细菌）
     * @param :tagBgRes     问题标签的背景图片
     * @param :topicStatus  问题的状态（诊断中，已解决）
     * @param :time         问题发送的时间
     * @param :diseaseTag   关键字
     * @param :vetName      兽医名字
     * @param :vetHeadUrl   兽医头像
     * @param isPro 当前话题对应的兽医是否是pro用户
     */
    public static void startHotTopicActivity(Context context, int topicId, String title, String diseaseTag, String questioner, String variety,
                                             String age, String tag, int tagBgRes, String topicStatus, String time, String vetName, String vetHeadUrl,
                                             String vetPhone,boolean isPro) {
        // The extra keys must match the names init reads; init calls equals on "topicStatus", so
        // that value must not be null.
        Intent i = new Intent(context, HotTopicActivity.class);
        i.putExtra("questioner", questioner);
        i.putExtra("variety", variety);
        i.putExtra("age", age);
        i.putExtra("tag", tag);
        i.putExtra("tagBgRes", tagBgRes);
        i.putExtra("topicStatus", topicStatus);
        i.putExtra("time", time);
        i.putExtra("title", title);
        i.putExtra("diseaseTag", diseaseTag);
        i.putExtra("vetName", vetName);
        i.putExtra("vetHeadUrl", vetHeadUrl);
        i.putExtra("topicId", topicId);
        i.putExtra("vetPhone",vetPhone);
        i.putExtra("isPro",isPro);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView because it resolves views in the
        // inflated layout, and init uses those bound views.
        setContentView(R.layout.activity_hot_topic);
        ButterKnife.bind(this);
        init();

    }

    /**
     * 初始化页面
     */
    private void init() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("坐堂兽医");

        topicId = getIntent().getIntExtra("topicId", -1);

        mTvQuestionPeople.setText("提问人：" + getIntent().getStringExtra("questioner") + "养殖户");
        mTvVarietyInfo.setText(getIntent().getStringExtra("variety") + " " + getIntent().getStringExtra("age") + "日龄");
        // Status "1" shows the diagnosing text and keeps the layout's badge backgrounds; any other
        // value shows the resolved text and swaps the two badge backgrounds.
        boolean isComplete = getIntent().getStringExtra("topicStatus").equals("1");
        mTvTopicStatus.setText(isComplete ? "诊断中" : "已解决");
        if (!isComplete) {
            mTvStatusCompleted.setBackground(getResources().getDrawable(R.mipmap.bg_question_status_select));
            mTvStatusDiagnose.setBackground(getResources().getDrawable(R.mipmap.bg_light_question_status));
        }
        mTvTime.setText(Utils.convertDate(getIntent().getStringExtra("time"),"yyyy-MM-dd"));
        mTvTopicType.setText(getIntent().getStringExtra("tag"));
        // Values 1 to 4 each pick a tag background; any other value, including the default -1,
        // keeps the background from the layout.
        int type = getIntent().getIntExtra("tagBgRes", -1);
        if (type == 1) {
            mTvTopicType.setBackgroundResource(R.drawable.hottopic_1_background);
        } else if (type == 2) {
            mTvTopicType.setBackgroundResource(R.drawable.hottopic_2_background);
        } else if (type == 3) {
            mTvTopicType.setBackgroundResource(R.drawable.hottopic_3_background);
        } else if (type == 4) {
            mTvTopicType.setBackgroundResource(R.drawable.hottopic_4_background);
        }
        vetHeadUrl = getIntent().getStringExtra("vetHeadUrl");
        mTvVetName.setText( getIntent().getStringExtra("vetName"));
        //如果当前话题查询到的兽医不是pro用户，则跳转禁止掉
        if (!getIntent().getBooleanExtra("isPro",true)){
            mIvVetHead.setEnabled(false);
        }
        // If the avatar fails to load, the error drawable is shown in its place.
        Glide.with(this)
                .load(vetHeadUrl)
                .apply(RequestOptions.centerCropTransform().error(R.drawable.icon))
                .into(mIvVetHead);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvMessage.setLayoutManager(mLinearLayoutManager);
        mHotTopicAdapter = new HotTopicAdapter();
        mRvMessage.setAdapter(mHotTopicAdapter);
        // The footer is inflated with no parent and added after the last reply; it holds the
        // load-more label, a back-to-position link and a slot for a just-sent message.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_topic_footer, null);
        mTvFooterLoadMore = mFooterView.findViewById(R.id.tv_load_more);
        mIvFooterHead = mFooterView.findViewById(R.id.iv_farmer_head);
        mTvFooterName = mFooterView.findViewById(R.id.tv_right_name);
        mTvFooterTime = mFooterView.findViewById(R.id.tv_right_time);
        mTvFooterContent = mFooterView.findViewById(R.id.tv_right_supplement);
        mRvFooterPic = mFooterView.findViewById(R.id.rv_right_pic);
        mLayoutFooterMsg = mFooterView.findViewById(R.id.layout_footer_msg);
        mTvBackLookPlace = mFooterView.findViewById(R.id.tv_back_top);
        mTvBackLookPlace.setOnClickListener(v -> mRvMessage.smoothScrollToPosition(backPosition));
        mHotTopicAdapter.addFooterView(mFooterView);
        //切换开关后从第一页重新加载评论列表
        mSwitchShowVetComment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Resets every piece of paging state before the request so it starts again from page
            // 1; the dialog is dismissed in onCompleted or onError.
            Utils.showLoadingDialog(this,"正在加载");
            if (mListSubscription != null) {
                mListSubscription.unsubscribe();
            }
            isRefreshing = false;
            mResults.clear();
            page = 1;
            isHaveMoreData = true;
            if (isChecked) {
                slectedType = 1;
                getTopicContentList();
            } else {
                slectedType = 0;
                getTopicContentList();
            }

        });
        //列表滑动到底部加载更多
        mRvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


                // Fires only when scrolling stops with the last adapter item, the footer, visible;
                // the layout manager's count includes the footer, hence the minus one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager.findLastVisibleItemPosition() == mLinearLayoutManager.getItemCount() - 1) {
                    if (!isRefreshing && isHaveMoreData) {
                        isRefreshing = true;
                        mTvFooterLoadMore.setText("正在加载");
                        page++;
                        getTopicContentList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Completes moveToPosition: n is the target's index among the visible children.
                // For example, with mIndex 12 and first visible 9, n is 3, and scrolling by that
                // child's top puts it at the top. The flag is cleared on the first callback, so if
                // the target is not yet visible then, no alignment happens.
                if (move) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mRvMessage.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = mRvMessage.getChildAt(n).getTop();
                        //最后的移动
                        mRvMessage.scrollBy(0, top);
                    }
                }
            }

        });
        // The title gets each disease tag appended as a clickable "#tag#" span.
        mTvTitle.setText(getMyLable1(getIntent().getStringExtra("title"),getIntent().getStringExtra("diseaseTag")));

        mEtInputDescription.clearFocus();
        // ADJUST_RESIZE keeps the input bar above the keyboard, and STATE_HIDDEN keeps the
        // keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mSelectedPic = new ArrayList<>();
        mPicAdapter = new AddPicAdapter(this);
        mRvAddPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvAddPic.setAdapter(mPicAdapter);
        // The picker receives the current selection as "allSelectedPicture" and returns its choice
        // to onActivityResult under REQUEST_PICK.
        mPicAdapter.setAddPicOnClickListener((view, position) -> {
            Intent intent = new Intent();
            intent.setClass(this, SelectPictureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("allSelectedPicture", mSelectedPic);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_PICK);
        });
        // Removes the picture at the tapped adapter position; at zero pictures the count badge is
        // hidden, but both counters are still updated.
        mPicAdapter.setDeleteOnClickListener((view, position) -> {
            mSelectedPic.remove(position);
            mPicAdapter.setData(mSelectedPic);
            if (mSelectedPic.size() == 0) {
                mTvPicCount.setVisibility(View.GONE);
            }
            mTvPicCount.setText("" + mSelectedPic.size());
            mTvPicCurrentCount.setText("" + mSelectedPic.size());
        });
        // Focusing the input, clicking it or touching the window all close the picture menu so it
        // does not sit under the keyboard.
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
        getWindow().getDecorView().setOnTouchListener((v, event) -> {
            if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                mFunctionMenuLayout.setVisibility(View.GONE);
            }
            // Returning false leaves the touch unconsumed, so normal touch handling continues.
            return false;
        });


        // The first load uses page 1 with filter 0.
        getTopicContentList();
    }

    //处理控件点击事件
    @OnClick({R.id.back, R.id.iv_add_pic, R.id.btn_send, R.id.iv_vet_head, R.id.iv_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                //退出当前activity
                finish();
                break;
            case R.id.iv_add_pic:
                //显示隐藏功能权限栏
                if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                    mFunctionMenuLayout.setVisibility(View.GONE);
                } else {
                    mFunctionMenuLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_send:
                //点击发送按钮,上传讨论信息和图片url
                if (TextUtils.isEmpty(application.getC())) {
                    startActivity(new Intent(this, LoginUI.class));
                    return;
                }
                mSubmitContent = mEtInputDescription.getText().toString().trim();
                // A reply needs text, at least one picture, or both.
                if (TextUtils.isEmpty(mSubmitContent) && mSelectedPic.size() == 0) {
                    makeText("请添加图片或者添加文字");
                    return;
                }
                backPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                Utils.showLoadingDialog(this, "正在提交");
                // With pictures, the chain starts at index 0 with an empty URL list, and the text
                // is posted only after the last upload succeeds; without pictures it is posted at
                // once.
                if (mSelectedPic.size() != 0) {
                    uploadImgPosition = 0;
                    submitImagesUrl.clear();
                    compressImgAndSubmit(new File(mSelectedPic.get(0)));
                } else {
                    submitTopicContent(mSubmitContent);
                }
                break;
            case R.id.iv_vet_head:
                Intent i = new Intent(this, VetDetailActivity.class);
                i.putExtra("phone",getIntent().getStringExtra("vetPhone"));
                startActivity(i);
                break;
            case R.id.iv_back_top:
                mRvMessage.smoothScrollToPosition(0);
                mAppBarLayout.setExpanded(true);
                break;
        }
    }


    /**
     * Requests one page of 20 replies for topicId under the current filter, runs the network call
     * on the io scheduler and handles the result on the main thread. Each page is appended to
     * mResults and the whole list is set on the adapter again. The page size "20" matches the
     * modulo check in submitTopicContent.
     */
    private void getTopicContentList() {
        mListSubscription = HttpRequest.getZhdjApi()
                .getTopicContentList(application.getC(), "" + slectedType, "" + topicId, "" + page, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<ZhdjObjectData>() {
                            @Override
                            public void onCompleted() {
                                isRefreshing = false;
                                Utils.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only a load-more request moved page forward, so only then is it
                                // moved back; initial and switch loads keep page at 1.
                                if (isRefreshing) {
                                    page--;
                                }
                                isRefreshing = false;
                                Log.d("112233", e.toString());
                                Utils.dismissLoadingDialog();

                            }

                            @Override
                            public void onNext(ZhdjObjectData zhdjObjectData) {
                                // Once a page arrives, the footer message slot that
                                // submitTopicContent may have filled is hidden again.
                                mLayoutFooterMsg.setVisibility(View.GONE);
                                mResults.addAll(zhdjObjectData.getData().getResults());
                                mHotTopicAdapter.setNewData(mResults);
                                mTvFooterLoadMore.setText("加载更多");
                                // Marks the end of the list, for example when page 3 of 3 pages
                                // arrives; a total of 0 also ends paging after page 1.
                                if (page >= zhdjObjectData.getData().getTotalPage()) {
                                    mTvFooterLoadMore.setText("暂无更多");
                                    isHaveMoreData = false;
                                }
                            }
                        }
                );
    }

    //压缩图片
    private void compressImgAndSubmit(File img) {
        // Compresses the picture with Luban's third gear and passes the output to uploadImages. If
        // compression fails, the dialog closes, a failure toast appears and the chain stops, with
        // the selection kept for another try.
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
                        Toast.makeText(HotTopicActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }


    //上传图片
    private void uploadImages(File img) {
        // Sends the compressed file as "diagnosisImgs" together with "c" to BASE_URL plus the
        // up_map string resource.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("diagnosisImgs", img);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.up_map));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The response's data field is parsed as JSON, and its "diagnosisImgs" value is
                // taken as the stored picture URL.
                String imgurl = JSONObject.parseObject(baseBean.getData()).getString("diagnosisImgs");
                submitImagesUrl.add(imgurl);
                // Advances the chain: with 3 pictures, uploads 0, 1 and 2 run in turn, and
                // submitTopicContent runs once the index reaches 3.
                uploadImgPosition++;
                if (uploadImgPosition < mSelectedPic.size()) {
                    compressImgAndSubmit(new File(mSelectedPic.get(uploadImgPosition)));
                } else {
                    submitTopicContent(mSubmitContent);
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
                super.onFailure(tag, msg);
                Utils.dismissLoadingDialog();
            }
        });
    }

    //提交数据到服务器
    public void submitTopicContent(String content) {
        // Joins the URLs with a trailing comma, so ["a","b"] becomes "a,b,"; with no pictures the
        // string is empty.
        StringBuilder imgUrls = new StringBuilder();
        if (submitImagesUrl.size() > 0) {
            for (String s : submitImagesUrl) {
                imgUrls.append(s).append(",");
            }
        }

        HttpRequest.getZhdjApi()
                .submitTopicContent(application.getC(), "" + topicId, content, imgUrls.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<ZhdjObjectData>() {
                            @Override
                            public void onCompleted() {
                                Utils.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Utils.dismissLoadingDialog();
                                Log.d("112233", e.toString());
                                Toast.makeText(HotTopicActivity.this, "提交失败", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onNext(ZhdjObjectData zhdjObjectData) {

                                //提交成功后，清除编辑框里的内容
                                mEtInputDescription.setText("");
                                // When mResults holds a non-zero multiple of the page size 20, for
                                // example 40, the new message goes into the footer slot and
                                // isHaveMoreData is set so scrolling can request the next page.
                                // With, for example, 37, the message is appended to the list as a
                                // Result.
                                if (mResults.size() % 20 == 0 && mResults.size() != 0) {
                                    mLayoutFooterMsg.setVisibility(View.VISIBLE);
                                    mIvFooterHead = mFooterView.findViewById(R.id.iv_farmer_head);
                                    mTvFooterName.setText(zhdjObjectData.getData().getUserName());
                                    mTvFooterTime.setText(Utils.convertDate(System.currentTimeMillis(),"HH:mm"));
                                    mTvFooterContent.setText(zhdjObjectData.getData().getContent());
                                    isHaveMoreData = true;
                                } else {
                                    // The new entry is built from the response and the current
                                    // time as HH:mm, not fetched again from the list request.
                                    Result r = new Result();
                                    r.setUserName(zhdjObjectData.getData().getUserName());
                                    r.setCreateTimeStr(Utils.convertDate(System.currentTimeMillis(),"HH:mm"));
                                    r.setContent(zhdjObjectData.getData().getContent());
                                    r.setDirection("1");
                                    r.setUserCode(zhdjObjectData.getData().getUserCode());
                                    r.setType(1);
                                    if (!TextUtils.isEmpty(zhdjObjectData.getData().getImgs())) {
                                        r.setImgs(zhdjObjectData.getData().getImgs());
                                    }
                                    mResults.add(r);
                                    mHotTopicAdapter.setNewData(mResults);
                                }
                                //清空图片数据，并且隐藏功能区
                                mSelectedPic.clear();
                                submitImagesUrl.clear();
                                mTvPicCurrentCount.setText("");
                                mTvPicCount.setVisibility(View.GONE);
                                mPicAdapter.setData(mSelectedPic);
                                if (mFunctionMenuLayout.getVisibility() == View.VISIBLE) {
                                    mFunctionMenuLayout.setVisibility(View.GONE);
                                }
                                // The response's comma-separated imgs fill a horizontal PicAdapter
                                // list in the footer, and the list is hidden when there are no
                                // pictures.
                                if (!TextUtils.isEmpty(zhdjObjectData.getData().getImgs())){
                                    mRvFooterPic.setVisibility(View.VISIBLE);
                                    ArrayList<String> imgs= new ArrayList<>();
                                    imgs.addAll(Arrays.asList(zhdjObjectData.getData().getImgs().split(",")));
                                    PicAdapter adapter = new PicAdapter(HotTopicActivity.this);
                                    adapter.setData(imgs);
                                    mRvFooterPic.setLayoutManager(new LinearLayoutManager(HotTopicActivity.this,LinearLayoutManager.HORIZONTAL,false));
                                    mRvFooterPic.setAdapter(adapter);
                                }else {
                                    mRvFooterPic.setVisibility(View.GONE);
                                }
                                //收起头部头像
                                mAppBarLayout.setExpanded(false);
                                mRvMessage.scrollToPosition(mHotTopicAdapter.getItemCount() - 1);
                            }
                        }
                );
    }


    /**
     * Picks a scroll strategy from the target's place relative to the visible range. For example,
     * with items 5 to 10 visible: 3 uses scrollToPosition; 7 scrolls by the top of child 2; 15
     * smooth-scrolls and sets move so onScrolled aligns it.
     */
    private void moveToPosition(int position) {
        mIndex = position;
        //获取第一项和最后一项
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //根据条件,来显示置顶效果
        if (position <= firstItem) {
            //直接滚动到该位置
            mRvMessage.scrollToPosition(position);
        } else if (position <= lastItem) {
            //获取要置顶项顶部离RecyclerView顶部的距离
            int top = mRvMessage.getChildAt(position - firstItem).getTop();
            //最后的移动
            mRvMessage.scrollBy(0, top);
        } else {
            //如果要置顶项还没显示，那么用smoothScrollToPosition滚动的话，
            //在onScrolled回调里再把该项置顶
            mRvMessage.smoothScrollToPosition(position);
            move = true;
        }
    }
    /**
     * Appends each non-empty '#'-separated feature to the title as "#tag# " and records where its
     * opening '#' sits. For example, title "Cough" with features "#flu#fever" gives "Cough#flu#
     * #fever# ". The split's empty first part is skipped, the recorded starts are 11-3-3=5 and
     * 19-5-3=11, and the spans cover 5 to 10 and 11 to 18, with the trailing spaces left out.
     */
    private SpannableString getMyLable1(String title ,String features) {
        boolean noFeatures = TextUtils.isEmpty(features);
        List<String> mLabel = new ArrayList<>();
        List<Integer> mLabelStart = new ArrayList<>();//each topic's opening '#' position
        if (!noFeatures){
            String[] mFeatures = features.split("#");
            for (int i = 0;i<mFeatures.length;i++){
                if (!TextUtils.isEmpty(mFeatures[i])){
                    mLabel.add(mFeatures[i]);
                    title = title+"#"+mFeatures[i]+"# ";
                    mLabelStart.add(title.length() - mFeatures[i].length() - 3);
                }
            }

        }
        SpannableString ss = new SpannableString(title);
        if (!noFeatures&&mLabel.size()>0){
            for (int i =0;i<mLabel.size();i++){
                // A local copy of i, because the anonymous listener can capture only effectively
                // final variables.
                int finalI = i;
                ss.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(HotTopicActivity.this, SearchQuestionThoroughUI.class);
                        // The search receives the tag text without its '#' characters.
                        intent.putExtra("keyword", mLabel.get(finalI));
                        startActivity(intent);
                    }
                }),mLabelStart.get(i), mLabelStart.get(i) + mLabel.get(i).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }

        return ss;
    }

    /**
     * A clickable span that forwards clicks to the given listener and draws its text without an
     * underline, in a fixed ARGB color.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass sets the default link color and underline first; the two calls below
            // then override them.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);    /* 去除超链接的下划线 */
            ds.setColor(0xFFF7A121);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_PICK must match the request code used when opening SelectPictureActivity. Paths
        // already selected are skipped, so picking the same picture twice adds it once.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            // New paths are appended to the current selection rather than replacing it, and the
            // adapter and both counters are refreshed after each addition.
            List<String> selectedPic = (List<String>) data.getSerializableExtra("intent_selected_picture");
            for (String pic : selectedPic) {
                if (!mSelectedPic.contains(pic)) {
                    mSelectedPic.add(pic);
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
