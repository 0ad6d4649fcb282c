/*
 * Shows one video by the id passed in the launching intent, along with its details, tags, like
 * count and a paged comment list, and lets the user like, collect, share and comment on it.
 * onCreate binds the views, builds the popups, dialog, adapters and listeners, then starts two
 * requests at once: one for the video details and one for the first page of comments. Each request
 * runs on the io scheduler and delivers its result on the main thread, where the views are
 * updated. The fields page, mAllCommentData, mWonderfulCommentData and the load-more label hold
 * the paging state that the scroll listener, getCommentData and sendComment all read and change. A
 * login check on the shared value under key "c" runs before each like, collect and popup send;
 * without it the user is sent to LoginUI.
 */
package com.galladex.smarterlayer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.mutils.MUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.NewsCommentAdapter;
import com.galladex.smarterlayer.base.BaseActivity;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.dialog.CommentDialog;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.PopShare;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.produce.video.VideoKeywordUI;
import com.galladex.smarterlayer.utils.MultipleTextViewGroup;
import com.galladex.smarterlayer.utils.SPUtils;
import com.galladex.smarterlayer.utils.ShareUtils;
import com.galladex.smarterlayer.utils.ToastUtils;
import com.galladex.smarterlayer.utils.Utils;
import com.galladex.smarterlayer.views.CustomJCVideoPlayerStandard;
import com.galladex.smarterlayer.views.ListenerBottomScrollView;
import com.galladex.smarterlayer.views.ScrollDisabledListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPlayerActivity extends BaseActivity implements ShareUtils.ShareResult, View.OnClickListener {

    @BindView(R.id.scroll_view)
    ListenerBottomScrollView mScrollView;
    @BindView(R.id.video_player)
    CustomJCVideoPlayerStandard jcVideoPlayerStandard;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_video_title)
    TextView mTvVideoTitle;
    @BindView(R.id.mtvgroup_tag)
    MultipleTextViewGroup mMtvgroupTag;
    @BindView(R.id.tv_video_content)
    TextView mTvVideoContent;
    @BindView(R.id.simple_loading_layout)
    FrameLayout mSimpleLoadingLayout;
    @BindView(R.id.layout_wonderful_comment)
    LinearLayout mLayoutWonderfulComment;
    @BindView(R.id.lv_wonderful_comment)
    ScrollDisabledListView mLvWonderfulComment;
    @BindView(R.id.layout_all_comment)
    LinearLayout mLayoutAllComment;
    @BindView(R.id.lv_all_comment)
    ScrollDisabledListView mLvAllComment;
    @BindView(R.id.tv_no_comment)
    TextView mTvNoComment;
    @BindView(R.id.tv_support_count)
    TextView mTvSupportCount;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;
    @BindView(R.id.tv_share_qq)
    TextView mTvShareQq;
    @BindView(R.id.tv_share_weichat)
    TextView mTvShareWeichat;
    @BindView(R.id.tv_share_quan)
    TextView mTvShareQuan;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.tv_praise)
    TextView mTvPraise;
    @BindView(R.id.layout_support)
    LinearLayout mLayoutSupport;
    @BindView(R.id.layout_praise)
    FrameLayout mLayoutPraise;
    @BindView(R.id.tv_input_comment)
    TextView mTvInputComment;
    @BindView(R.id.iv_support)
    ImageView mIvSupport;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;

    /**
     * Prompt shown after a successful collect; mHandler dismisses it about 2000 ms later.
     */
    PopupWindow pop;
    View footerView;
    TextView mTvLoadMore;

    View popView;

    /**
     * Any message it receives dismisses pop; addCollection is the only code here that sends one.
     */
    Handler mHandler;
    CommentDialog mCommentDialog;
    /**
     * Registered with the accelerometer in onResume and unregistered in onPause, so it only
     * receives events while the activity is in the foreground.
     */
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;
    private PopShare popShare;
    /**
     * Filled from the video details and indexed by the tag group's click position, so a tag click
     * depends on the details having arrived.
     */
    private List<String> tags;

    private NewsCommentAdapter mWonderfulCommentAdapter;
    private NewsCommentAdapter mAllCommentAdapter;
    /**
     * A LinkedList so a newly posted comment can be put at the front with addFirst while loaded
     * pages are added at the end.
     */
    private LinkedList<Result> mAllCommentData;
    /**
     * Collects the comments from every loaded page whose getTop() is 1; all other comments go to
     * mAllCommentData.
     */
    private List<Result> mWonderfulCommentData;
    private int mTotalPage;
    /**
     * The 1-based comment page to request next. The scroll listener increments it before each
     * request, and onError undoes that step.
     */
    private int page = 1;
    /**
     * Read from the intent extra "id" and defaults to -1. It is used by every request, the share
     * link and the like and collect calls.
     */
    int id;
    private EditText mEtComment;
    private TextView mTvSendCommnet;
    private View mCommentView;
    private PopupWindow mCommentPop;
    /**
     * Set to true when the comment dialog is opened. The global layout listener and dialogDismiss
     * set it back to false, so the placeholder text is rewritten once per open.
     */
    private boolean keybordIsShow;
    /**
     * Stays null until the video details arrive. share() sends it as both the title and the text.
     */
    private String title;
    /**
     * The last text accepted in mEtComment. The emoji check restores it when a change is rejected.
     */
    private String afterText = "";

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and initListener, because both use the bound
        // views. initView must run before initListener, which attaches listeners to the popup
        // views that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        initView();
        initListener();
        // The detail request and the comment request are both sent here and run in parallel. They
        // finish in no fixed order, and each one updates only its own views.
        getVideoDetail();
        getCommentData();
    }

    private void initView() {

        mCommentDialog = new CommentDialog();
        mCommentDialog.setDecorView(getWindow().getDecorView());
        // The dialog reports back in two ways. A send goes to the same sendComment used by the
        // popup's send button. A dismiss copies the dialog's message into the page's input
        // placeholder.
        mCommentDialog.setCommentDialogListener(new CommentDialog.ICommentDialogListener() {
            @Override
            public void sendComment(String commentMsg) {
                Log.d("112233", commentMsg);
                VideoPlayerActivity.this.sendComment(commentMsg);
            }

            @Override
            public void dialogDismiss(String msg) {
                keybordIsShow = false;
                mTvInputComment.setText(msg);
            }
        });

        popView = LayoutInflater.from(this).inflate(R.layout.pop_saved_promt, null);
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) popView.findViewById(R.id.tv_remind)).setText("已收藏");
        mAllCommentData = new LinkedList<>();
        mWonderfulCommentData = new ArrayList<>();

        // A second popup input, separate from CommentDialog. Its EditText and send button get
        // their listeners in initListener.
        mCommentView = LayoutInflater.from(this).inflate(R.layout.pop_comment, null);
        mCommentPop = new PopupWindow(mCommentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCommentPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mCommentPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCommentPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable is set so the popup's EditText can take input from the soft keyboard.
        mCommentPop.setFocusable(true);
        mEtComment = (EditText) mCommentView.findViewById(R.id.et_input_comment);
        mTvSendCommnet = (TextView) mCommentView.findViewById(R.id.tv_comment_send);
        mCommentPop.setAnimationStyle(R.style.popAnim);
        // Read here, before onCreate calls getVideoDetail and getCommentData, because both send
        // id.
        id = getIntent().getIntExtra("id", -1);
        mMtvgroupTag.setFocusable(false);
        mLvAllComment.setFocusable(false);
        mLvWonderfulComment.setFocusable(false);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        // Anchored to the player's share button. Clicks on its items reach this activity's onClick
        // as tv_pop_* ids.
        popShare = new PopShare(jcVideoPlayerStandard.shareButton, this);
        popShare.setOnClickListener(this);
        // The boolean marks the adapter for the featured list (true) and the adapter for the full
        // list (false).
        mWonderfulCommentAdapter = new NewsCommentAdapter(this, true);
        mAllCommentAdapter = new NewsCommentAdapter(this, false);

        // The footer's label works as the paging flag. The scroll listener loads more only while
        // the label shows the load-more text.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_news_comment_footer, null);
        mTvLoadMore = (TextView) footerView.findViewById(R.id.tv_load_more);

        Log.d("112233", "" + (footerView == null));
        // The footer is added before setAdapter. On older Android versions, ListView refuses
        // footers that are added after an adapter has been set.
        mLvAllComment.addFooterView(footerView);
        mLvAllComment.setAdapter(mAllCommentAdapter);
        mLvWonderfulComment.setAdapter(mWonderfulCommentAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        }

        mCommentPop.setOnDismissListener(() -> Log.d("112233", "dismiss"));
    }


    private void initListener() {
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the new text contains an emoji, the previous text is put back and the
                // cursor goes to the start of the change. That setText fires this callback again
                // with the restored text.
                if (Utils.isEmoji(s.toString())) {
                    Toast.makeText(VideoPlayerActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    mEtComment.setText(afterText);
                    mEtComment.setSelection(start);
                }
                // Runs after every accepted change and after every restore, so afterText always
                // holds the text that was last kept.
                afterText = mEtComment.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fires when the scroll view reaches the bottom. Switching the label to the loading text
        // blocks further loads until the response sets the label again. For example, on page 1
        // with the label showing load-more, page becomes 2 and a request for page 2 is sent.
        mScrollView.setOnScrollBottomListener(() -> {
            if (mTvLoadMore.getText().toString().equals("加载更多") && !mTvLoadMore.getText().toString().equals("亲，我是有底线的")) {
                page++;
                mTvLoadMore.setText("正在加载...");
                getCommentData();
            }
        });

        // Runs on every layout pass of the decor view. It only acts when the keyboard is hidden
        // while keybordIsShow is still true, which means the keyboard has just closed after the
        // comment input was opened.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!Utils.isKeyboardShown(getWindow().getDecorView())) {
                    if (keybordIsShow) {
                        keybordIsShow = false;
                        // The placeholder shows the draft text when mEtComment still holds text
                        // other than whitespace, and the default prompt when it does not.
                        if (!TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
                            mTvInputComment.setText("草稿待发送");
                        } else {
                            mTvInputComment.setText("说点什么吧");
                        }
                    }
                }
            }
        });
        // Checks run in this order: empty text gives a toast, a missing login opens LoginUI, and
        // otherwise the popup closes and the comment is sent. The input is cleared only in the
        // last case.
        mTvSendCommnet.setOnClickListener(v -> {
            String comment = mEtComment.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                ToastUtils.show(this, "请输入评论内容");
            } else {
                if (TextUtils.isEmpty(MUtils.getMUtils().getShared("c"))) {
                    startActivity(new Intent(this, LoginUI.class));
                } else {
                    mCommentPop.dismiss();
                    sendComment(comment);
                    mEtComment.setText("");
                }
            }
        });

        mHandler = new Handler() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // isDestroyed needs API 17, hence the annotation. The check stops the delayed
                // message from dismissing the popup after the activity has gone.
                if (!isDestroyed()) {
                    pop.dismiss();
                }
            }
        };

        jcVideoPlayerStandard.setBackTitleClickListener(new CustomJCVideoPlayerStandard.onTitleClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onShare() {
                popShare.showAtLocation();
            }
        });

        // position indexes into tags, the list passed to setTextViews in getVideoDetail.
        mMtvgroupTag.setOnMultipleTVItemClickListener((view, position) -> {
            Intent intent = new Intent(VideoPlayerActivity.this, VideoKeywordUI.class);
            intent.putExtra("keyword", tags.get(position));
            startActivity(intent);
        });
    }

    /**
     * Sends the shared value under key "c" and id. RxJava 1 calls only one of onCompleted or
     * onError, so after a failure the loading layout stays visible and a toast is shown.
     */
    private void getVideoDetail() {
        HttpRequest.getZhdjApi().getVideoDetail(MUtils.getMUtils().getShared("c"), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VideoPlayerActivity.this, "网络可能出现了一些问题。。", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        Data data = zhdjObjectData.getData();
                        jcVideoPlayerStandard.setUp(data.getFileUrl(), 0, data.getTitle());
                        Glide.with(VideoPlayerActivity.this).load(data.getVideoImg()).into(jcVideoPlayerStandard.thumbImageView);
                        mTvVideoTitle.setText(data.getTitle());
                        mTvVideoContent.setText(data.getContent());
                        // The likes count fills both mTvPraise and mTvSupportCount. support() and
                        // setLikes later parse these texts as integers to raise or lower them.
                        mTvPraise.setText("" + data.getLikesCount());
                        title = data.getTitle();
                        mTvCommentCount.setText("" + data.getCommentCount());
                        mTvSupportCount.setText("" + data.getLikesCount());
                        mTvPraise.setText("" + data.getLikesCount());

                        // A userLike of 1 sets non-null tags on both like layouts. support() reads
                        // those tags to block a second like.
                        if (data.getUserLike() == 1) {
                            mLayoutPraise.setTag(true);
                            mLayoutSupport.setTag(true);
                            mIvSupport.setImageResource(R.mipmap.icon_support_yes);
                        } else {
                            mIvSupport.setImageResource(R.mipmap.icon_support_no);
                            mLayoutPraise.setTag(null);
                            mLayoutSupport.setTag(null);
                        }

                        tags = data.getTagList();
                        // An empty tag list makes the group INVISIBLE rather than GONE, so the
                        // space it takes in the layout is kept.
                        if (tags.size() <= 0) {
                            mMtvgroupTag.setVisibility(View.INVISIBLE);
                        } else {
                            mMtvgroupTag.setTextViews(data.getTagList());
                        }
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() returns true, the player has handled the press and the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, paired with the unregister in onPause.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released on every pause, so returning to the activity does not resume the
        // video on its own.
        JCVideoPlayer.releaseAllVideos();
        sensorManager.unregisterListener(sensorEventListener);
    }

    @OnClick({R.id.layout_praise, R.id.layout_support, R.id.layout_comment, R.id.tv_comment_count, R.id.tv_share_quan, R.id.tv_share_weichat, R.id.tv_share_qq, R.id.tv_collect})
    @Override
    public void onClick(View v) {
        // The QZONE and SINA cases and the tv_pop_* ids are not in @OnClick. They are reached only
        // through PopShare, which calls this method.
        switch (v.getId()) {
            case R.id.tv_share_weichat:
            case R.id.tv_pop_share_weichat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_pop_share_quan:
            case R.id.tv_share_quan:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_pop_share_qzon:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_share_qq:
            case R.id.tv_pop_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_pop_share_sina:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_collect:
            case R.id.tv_pop_collect:
                // Collecting needs a non-empty shared value under key "c"; without it, LoginUI
                // opens and nothing is sent.
                if (TextUtils.isEmpty(MUtils.getMUtils().getShared("c"))) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginUI.class);
                    startActivity(intent);
                } else {
                    addCollection();
                }
                break;
            case R.id.layout_comment:
            case R.id.tv_comment_count:
                // Set before the dialog opens so the global layout listener can tell when the
                // keyboard closes after this open.
                keybordIsShow = true;
                mCommentDialog.show(getSupportFragmentManager(),"comment_dialog");
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(300, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.layout_support:
            case R.id.layout_praise:
                support();
                break;
        }
    }

    private void support() {
        if (TextUtils.isEmpty(MUtils.getMUtils().getShared("c"))) {
            startActivity(new Intent(this, LoginUI.class));
        } else {
            // A non-null tag on both layouts marks the video as already liked, so a like is not
            // sent again unless a failed one was undone. The counts shown are raised locally right away and are not
            // read back from the server reply.
            if (mLayoutPraise.getTag() == null && mLayoutSupport.getTag() == null) {
                setLikes();
                // Parses the shown count and adds one. For example, "12" becomes "13", and
                // setLikes' onError takes it back to "12" if the request fails.
                mTvPraise.setText(String.valueOf(Integer.valueOf(mTvPraise.getText().toString()) + 1));
                mTvSupportCount.setText(String.valueOf(Integer.valueOf(mTvSupportCount.getText().toString()) + 1));
                mIvSupport.setImageResource(R.mipmap.icon_support_yes);
                mLayoutPraise.setTag(true);
                mLayoutSupport.setTag(true);
            }
        }
    }

    /**
     * Sends the shared value under key "c", id and the constants 2 and 1 exactly as written. Only
     * onError undoes the local like. A reply whose success is not 1 shows the server's error
     * message and leaves the raised count and the tags in place.
     */
    private void setLikes() {
        HttpRequest.getZhdjApi().setNewsLikes(MUtils.getMUtils().getShared("c"), 2, id, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTvPraise.setText(String.valueOf(Integer.valueOf(mTvPraise.getText().toString()) - 1));
                        mTvSupportCount.setText(String.valueOf(Integer.valueOf(mTvSupportCount.getText().toString()) - 1));
                        mIvSupport.setImageResource(R.mipmap.icon_support_no);
                        mLayoutPraise.setTag(null);
                        mLayoutSupport.setTag(null);
                        Toast.makeText(VideoPlayerActivity.this, "网络可能出现了一些问题。。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        if (zhdjStringData.getSuccess() != 1) {
                            Toast.makeText(VideoPlayerActivity.this, zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void share(SHARE_MEDIA platform) {
        // The image URL comes from the intent extra "share_imageurl" and not from the video
        // details.
        String share_imageurl = getIntent().getStringExtra("share_imageurl");
        // The link is BASE_URL, then the videodetail string resource, then "?id=" and the id; for
        // id 42 it ends in "?id=42". Passing this as the listener sends the result to success,
        // fail or cancel.
        ShareUtils.getInstance().share(this, platform, title, title, share_imageurl,
                HttpRequest.BASE_URL.concat(getResources().getString(R.string.videodetail)) + "?id=" + id, this);
    }

    private void addCollection() {
        // Sends the shared value under key "c", the constant 3 and id. On success the saved prompt
        // shows centred and is dismissed 2000 ms later through mHandler.
        HttpRequest.getZhdjApi().addCollection(MUtils.getMUtils().getShared("c"), 3, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("112233", e.toString());
                        Toast.makeText(VideoPlayerActivity.this, "网络可能出现了一些问题。。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        if (zhdjStringData.getSuccess() != 1) {
                            Toast.makeText(VideoPlayerActivity.this, zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            runOnUiThread(() -> {
                                pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                mHandler.sendEmptyMessageDelayed(0, 2000);
                            });
                            // The "first_collection" preference defaults to true, so the reminder
                            // dialog appears after the first successful collect only. It is then
                            // stored as false.
                            if ((boolean) SPUtils.get(VideoPlayerActivity.this, "first_collection", true)) {
                                new RemindDialog(VideoPlayerActivity.this).showTitle().setTitle("如何查看收藏")
                                        .setContent("您可以点击屏幕右下【荟成员】\n" +
                                                "在收藏页面查看您的收藏！")
                                        .singleBtn()
                                        .setRightText("我知道了")
                                        .show();
                                SPUtils.put(VideoPlayerActivity.this, "first_collection", false);
                            }
                        }
                    }
                });
    }

    @Override
    public void success(SHARE_MEDIA platform) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void fail(SHARE_MEDIA platform) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void cancel(SHARE_MEDIA platform) {
        Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
    }

    private void sendComment(String content) {
        // Called from both CommentDialog and the popup's send button. Success here is a string
        // compare with "1", while the like and collect replies use an int. On error it only logs,
        // and neither the dialog nor the input is cleared.
        HttpRequest.getZhdjApi().sendNewsComment(MUtils.getMUtils().getShared("c"), id, content, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("112233", e.toString());
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // On success a Result is built from the reply, with its id parsed from a
                        // string. The Result goes to the front of the full list, so the new
                        // comment appears first. The list is shown even if it was hidden by the
                        // empty-state view, and the scroll view moves to the all-comment section.
                        if (zhdjObjectData.getSuccess().equals("1")) {
                            ToastUtils.show(VideoPlayerActivity.this, "评论成功");
                            mTvNoComment.setVisibility(View.GONE);
                            mLvAllComment.setVisibility(View.VISIBLE);
                            Result r = new Result();
                            r.setContent(zhdjObjectData.getData().getContent());
                            r.setCreateTimeStr(zhdjObjectData.getData().getCreateTimeStr());
                            r.setHeadImg(zhdjObjectData.getData().getHeadImg());
                            r.setId(Integer.parseInt(zhdjObjectData.getData().getId()));
                            r.setType(zhdjObjectData.getData().getType());
                            r.setUserName(zhdjObjectData.getData().getUserName());
                            mAllCommentData.addFirst(r);

                            mAllCommentAdapter.setData(mAllCommentData);
                            Log.d("112233", "" + mLayoutAllComment.getTop());
                            mScrollView.smoothScrollTo(0, mLayoutAllComment.getTop());
                            // The dialog's text is cleared before it is dismissed, so
                            // dialogDismiss passes back the cleared message.
                            mCommentDialog.clearText();
                            mCommentDialog.dismiss();
                        } else {
                            Toast.makeText(VideoPlayerActivity.this, zhdjObjectData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void getCommentData() {
        // Requests the current page and passes the constants 2 and 10 exactly as given. Results
        // are appended to the lists that already exist, so the loaded pages build up across calls.
        HttpRequest.getZhdjApi().getNewsCommentList(MUtils.getMUtils().getShared("c"), id, page, 2, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only later pages are rolled back: page goes back one and the label
                        // returns to load-more, so the next scroll to the bottom retries the same
                        // page. A failure on page 1 leaves page at 1.
                        if (page > 1) {
                            page--;
                            mTvLoadMore.setText("加载更多");
                        }
                        Toast.makeText(VideoPlayerActivity.this, "网络可能出现了一些问题。。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // Whenever a page arrives, mTotalPage is replaced with the total pages
                        // count from that reply.
                        mTotalPage = zhdjObjectData.getData().getTotalPage();
                        for (Result data : zhdjObjectData.getData().getResults()) {
                            if (data.getTop() == 1) {
                                mWonderfulCommentData.add(data);
                            } else {
                                mAllCommentData.add(data);
                            }
                        }

                        // The featured section is hidden only when the first page brings none, and
                        // shown again once a later page brings some. On later pages the adapter is
                        // refreshed even if the list is still empty.
                        if (page == 1 && mWonderfulCommentData.size() == 0) {
                            mLayoutWonderfulComment.setVisibility(View.GONE);
                        } else {
                            if (mWonderfulCommentData.size() > 0) {
                                mLayoutWonderfulComment.setVisibility(View.VISIBLE);
                            }
                            mWonderfulCommentAdapter.setData(mWonderfulCommentData);
                        }

                        // The empty-state text appears only when page 1 brings no regular
                        // comments. Featured comments do not count toward this.
                        if (page == 1 && mAllCommentData.size() == 0) {
                            mTvNoComment.setVisibility(View.VISIBLE);
                            mLvAllComment.setVisibility(View.GONE);
                        } else {
                            mAllCommentAdapter.setData(mAllCommentData);
                            mTvNoComment.setVisibility(View.GONE);
                            mLvAllComment.setVisibility(View.VISIBLE);
                        }

                        // For example, with a total of 3 the label shows the end text once page
                        // reaches 3. With a total of 0 it shows the end text at page 1. Either way
                        // the scroll listener stops loading, because the label no longer matches
                        // the load-more text.
                        if (page >= mTotalPage) {
                            mTvLoadMore.setText("亲，我是有底线的");
                        } else {
                            mTvLoadMore.setText("加载更多");
                        }

                        // Scroll to the comment passed in by the caller, if any
                        int commentId = getIntent().getIntExtra("commentId", -1);
                        // The search runs after every page load because the intent extra never
                        // changes. It covers only mAllCommentData, so a featured comment with this
                        // id is never scrolled to, and return stops at the first match.
                        if (commentId != -1) {
                            for (int i = 0; i < mAllCommentData.size(); i++) {
                                if (commentId == mAllCommentData.get(i).getId()) {
                                    // Uses the child view at the same index as the matching entry
                                    // in mAllCommentData, once the list has been laid out.
                                    final int index = i;
                                    mLvAllComment.post(() -> {
                                        View child = mLvAllComment.getChildAt(index);
                                        if (child != null) {
                                            mScrollView.smoothScrollTo(0, child.getTop());
                                        }
                                    });

                                    return;
                                }
                            }
                        }

                    }
                });
    }
}
