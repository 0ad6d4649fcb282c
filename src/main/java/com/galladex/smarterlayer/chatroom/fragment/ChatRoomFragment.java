/*
 * Runs a live-class chat room screen: a video area above a tab pager, filled from the public
 * fields of the host ChatRoomActivity (roomId, id, status, liveTitle, beginTim and others). When
 * the activity is created, it shows a cancelable progress dialog and starts a chain of requests.
 * The chain fetches link addresses, then gets IM credentials or falls back to a random guest nick,
 * then enters the chat room in independent mode with those addresses. Meanwhile a handler loop
 * asks for the channel status every 5 seconds and shows a preview cover, starts the player once
 * the stream is live, or stops and shows an end dialog. After entry into a live room, a second
 * loop refreshes the online count every 3 seconds. The rest switches the player between portrait
 * and landscape full screen, sends typed comments as room messages shown as barrage, and builds
 * share links.
 */
package com.galladex.smarterlayer.chatroom.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nim.uikit.common.ui.barrage.BarrageConfig;
import com.netease.nim.uikit.common.ui.barrage.BarrageSurfaceView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomIndependentCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.chatroom.activity.ChatRoomActivity;
import com.galladex.smarterlayer.chatroom.adapter.ChatRoomTabPagerAdapter;
import com.galladex.smarterlayer.chatroom.fragment.tab.ChatRoomTabFragment;
import com.galladex.smarterlayer.config.preference.Preferences;
import com.galladex.smarterlayer.config.preference.UserPreferences;
import com.galladex.smarterlayer.dialog.LiveCommentDialog;
import com.galladex.smarterlayer.dialog.OnRightClickListener;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.imutils.DemoCache;
import com.galladex.smarterlayer.imutils.viewpager.FadeInOutPageTransformer;
import com.galladex.smarterlayer.imutils.viewpager.PagerSlidingTabStrip;
import com.galladex.smarterlayer.media.NEMediaController;
import com.galladex.smarterlayer.media.NEVideoView;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.PopShare;
import com.galladex.smarterlayer.receiver.NetworkConnectChangedReceiver;
import com.galladex.smarterlayer.utils.SPUtils;
import com.galladex.smarterlayer.utils.ShareUtils;
import com.galladex.smarterlayer.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天室tab fragment容器
 */
public class ChatRoomFragment extends ChatRoomTabFragment implements ShareUtils.ShareResult, View.OnClickListener, ViewPager.OnPageChangeListener {
    private final static boolean SHOW_BARRAGE = false;

    // view
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    //判读连接状态
    private NetworkConnectChangedReceiver receiver;
    //聊天室连接地址
    private List<String> mAddr = new ArrayList<>();
    private String mDecodeType = "software";
    /**
     * Passed to the video view's media type in initLiveVideo; mHardware and mEnableBackgroundPlay
     * below are applied to the same view there.
     */
    private String mMediaType = "livestream";
    private NEMediaController mMediaController;
    private boolean mHardware = true;
    private boolean mEnableBackgroundPlay = true;

    /**
     * Carries both the 3-second online-count loop (mRunnable) and the delayed 5-second
     * channel-status re-queries scheduled from mHandlerE; onDestroy removes mRunnable from it.
     */
    Handler mHandler = new Handler();

    /**
     * Left empty; all setup for this fragment runs from onActivityCreated instead.
     */
    @Override
    protected void onInit() {
    }
    /**
     * Preview cover panel, made visible while the channel status is preview and hidden by
     * initLiveVideo once the stream goes live.
     */
    @BindView(R.id.layout_notice)
    RelativeLayout mLayoutNotice;
    /**
     * Player view; configured and started by initLiveVideo, paused in onPause, restarted in
     * onResume and destroyed in onDestroy.
     */
    @BindView(R.id.video_view)
    NEVideoView mVideoView;
    //封面
    @BindView(R.id.iv_notice)
    ImageView mIvNotice;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    /**
     * The button's label doubles as the reminder state: its click handler compares the text with
     * the "on" label to decide between removing and adding the calendar event.
     */
    @BindView(R.id.btn_open_remind)
    Button mBtnOpenRemind;
    //缓冲提示
    @BindView(R.id.buffering_prompt)
    LinearLayout mBufferingPrompt;
    /**
     * Player container whose height is switched between 217dp in portrait and MATCH_PARENT in
     * landscape full screen.
     */
    @BindView(R.id.original_layout)
    FrameLayout mOriginalLayout;
    //分享
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    /**
     * Share popup built in initShare; its platform entries report clicks back to this fragment's
     * onClick.
     */
    private PopShare popShare;
    //直播头部
    private TextView mLiveTitle;
    private TextView mTvTeachgerName;
    private TextView mTvPeopleNumber;
    private ImageView mIvLiceStatus;
    private LinearLayout mLlShare;
    //是否全屏
    public boolean mIsFullScreen;
    private ViewGroup.LayoutParams lp;
    private ViewGroup.LayoutParams controllerLp;
    //加载动画
    private View mBuffer;
    View view;
    //是否匿名登陆
    boolean isAnonymous;
    //网易token
    private String account = null;
    /**
     * With account above and name below, filled by requestToken from the cache or the token
     * response before enterRoomAsUser reads them; they stay null on the guest path.
     */
    private String token = null;
    private String name = null;
    /**
     * Its getC() value decides between guest and user entry, and its code, IM token and user name
     * getters hold credentials between calls so a later requestToken can skip the network request.
     */
    MyApplication mApplication;
    private ChatRoomTabPagerAdapter adapter;
    /**
     * Last pager scroll state; selectPage forwards a selection to the adapter only while this is
     * idle.
     */
    private int scrollState; // viewpager 滚动状态
    //弹幕
    BarrageSurfaceView barrageView;

    /**
     * Pending enter call; cleared by onLoginDoneRoom, and aborted by the loading dialog's cancel
     * handler when it is still non-null.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private AbortableFuture<LoginInfo> loginRequest;
    private boolean mBackPressed;

    /**
     * Set when the user sends a comment; handed to the barrage view with the next visible
     * non-empty text and then reset.
     */
    private boolean isMySent;
    //输入页面
    LiveCommentDialog mCommentDialog;
    private boolean isShow;
    /**
     * Latest online count from fetchRoomInfo; setFullScreenSize also writes it into the landscape
     * label.
     */
    int userCount;
    //查询直播channel 间隔时间
    Handler mHandlerE;
    /**
     * Mirrors the barrage switch in the landscape controller; the switch listener keeps it in step
     * with the barrage view's visibility.
     */
    boolean mIsDanmuShow = true;

    /**
     * -1 until the first channel-status reply, then 1 for preview, 2 for live and 3 for ended;
     * requestAnnouncement acts only at 2, and the player is set up only on a change to 2.
     */
    int liveStatus = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chat_room_fragment, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The getters of this instance supply the login code and the IM credentials read by
        // requestToken, onResume and setFullScreenSize.
        mApplication = new MyApplication();
        // Status "2" marks a live video; only then is the connectivity receiver registered, and
        // onDestroy unregisters it under the same test.
        if (((ChatRoomActivity) getActivity()).status.equals("2")) {
            receiver = new NetworkConnectChangedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(receiver, intentFilter);
        }
        // The progress dialog goes up first, then requestAddr starts the async enter chain, whose
        // replies arrive later on the main thread. The view lookups and pager setup follow, and
        // setupTabs must run after setupPager because it hands the adapter to the tab strip.
        myLoading();
        requestAddr();
        findViews();
        myFindViews();
        setupPager();
        setupTabs();
    }

    /**
     * Wires the share icon and header texts from the activity's fields, then restores the reminder
     * button's state and installs its toggle.
     */
    private void myFindViews() {
        mIvShare.setOnClickListener(this);
        initShare();

        mLiveTitle = (TextView) findView(R.id.live_title);
        mTvTeachgerName = (TextView) findView(R.id.tv_teacher);
        mTvPeopleNumber = (TextView) findView(R.id.tv_online_people_number);
        mIvLiceStatus = (ImageView) findView(R.id.iv_live_status);

        // Header labels come straight from the activity's fields, so those fields must be set
        // before this fragment's activity is created.
        mLiveTitle.setText(((ChatRoomActivity) getActivity()).liveTitle);
        mTvTeachgerName.setText("讲师：" + ((ChatRoomActivity) getActivity()).hostName);
        //视频
        if (((ChatRoomActivity) getActivity()).status.equals("2")) {
            mIvLiceStatus.setImageResource(R.mipmap.live_video);
        }
        //预告
        else if (((ChatRoomActivity) getActivity()).status.equals("1")) {
            mIvLiceStatus.setImageResource(R.mipmap.live_foreshow);
            mTvPeopleNumber.setText(((ChatRoomActivity) getActivity()).beginTim + "直播");
        }

        // A non-empty preference stored under roomId means a reminder was added earlier, so the
        // button starts in its "on" look and label.
        if (!SPUtils.get(getContext(), ((ChatRoomActivity) getActivity()).roomId, "").
                equals("")) {
            mBtnOpenRemind.setBackground(getResources()
                    .getDrawable(R.drawable.gray_round_5_bg));
            mBtnOpenRemind.setText("提醒已开");
        }

        mBtnOpenRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the reminder off deletes the calendar event matched by the live title
                // and resets the stored flag to an empty string, which the check above reads as
                // off.
                if (mBtnOpenRemind.getText().toString().equals("提醒已开")) {
                    Utils.deleteCalendarEvent(getContext(), ((ChatRoomActivity) getActivity()).liveTitle);
                    mBtnOpenRemind.setBackground(getResources()
                            .getDrawable(R.drawable.orange_round_5_bg));
                    SPUtils.put(getContext(), ((ChatRoomActivity)
                            getActivity()).roomId, "");
                    mBtnOpenRemind.setText("开启提醒");
                } else {
                    // beginTim may read as today or tomorrow plus HH:mm; transformTime turns it
                    // into "yyyy.MM.dd HH:mm", and ":00" is appended before the conversion to
                    // milliseconds, e.g. today 19:30 becomes "<today's date> 19:30:00".
                    String time = ((ChatRoomActivity) getActivity()).beginTim;
                    Log.d("112233", time);
                    time = transformTime(time);
                    Log.d("112233", time);
                    String liveTime = ((ChatRoomActivity) getActivity()).beginTim;
                    // Takes the last five characters as the HH:mm part, e.g. a start time ending
                    // in "19:30" puts "19:30" into the event description.
                    liveTime = liveTime.substring(liveTime.length() - 5);
                    String description = "示例课堂提醒您" + liveTime + " 准时收看视频直播《" +
                            ((ChatRoomActivity) getActivity()).liveTitle + "》";
                    String calendarTitle = "示例课堂提醒您收看直播《" +
                            ((ChatRoomActivity) getActivity()).liveTitle + "》";
                    // The stored flag, background and label change only when addCalendarEvent
                    // reports success; on failure the button stays in its "off" state.
                    if (Utils.addCalendarEvent(getContext(), calendarTitle, description
                            , Utils.getTimeMilli(time + ":00"))) {
                        SPUtils.put(getContext(), ((ChatRoomActivity) getActivity()).roomId, "ok");
                        mBtnOpenRemind.setBackground(getResources()
                                .getDrawable(R.drawable.gray_round_5_bg));
                        mBtnOpenRemind.setText("提醒已开");
                    }
                }
            }
        });
    }

    /**
     * Called only from the first channel-status reply that reports live. It hides the preview
     * cover, configures and starts the player from mLiveUrl, and installs the controller's back
     * handler.
     */
    @SuppressLint("HandlerLeak")
    private void initLiveVideo() {

        mLayoutNotice.setVisibility(View.GONE);
        //初始化加载动画，加载控制器，播放地址
        mBuffer = findView(R.id.buffering_prompt);
        mMediaController = new NEMediaController(getContext());
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mBuffer);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setEnableBackgroundPlay(mEnableBackgroundPlay);
        // mLiveUrl was set by requestChannelStatus just before this method was called.
        mVideoView.setVideoPath(mLiveUrl);
        mVideoView.requestFocus();
        mVideoView.start();

        mMediaController.setClickListener(new NEMediaController.BackClickListener() {
            @Override
            public void onClick() {
                //控制按钮点击事件
                if (mIsFullScreen) {
                    setReductionScreenSize();
                } else {
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(((ChatRoomActivity) getActivity()).roomId);
                    ((ChatRoomActivity) getActivity()).clearChatRoom();
                }
            }
        });

        // Posted to the controller's queue so myInitNEMediaController runs after the current setup
        // has finished.
        mMediaController.post(new Runnable() {
            @Override
            public void run() {
                myInitNEMediaController();
            }
        });

    }

    //全屏转竖屏转换
    public void setReductionScreenSize() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mMediaController.hide();
        ViewGroup.LayoutParams layoutParams = mOriginalLayout.getLayoutParams();
        int h = Utils.dip2px(getContext(), 217);
        layoutParams.height = h;
        mOriginalLayout.setLayoutParams(layoutParams);
        mMediaController.mSetPlayerScaleButton.setImageResource(R.drawable.nemediacontroller_scale01);
        //刷新控制器尺寸，延迟，等待视频尺寸设置完成
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The anchor is cast to NEVideoView, so the controller must be anchored to the
                // video view for this to hold.
                mMediaController.mWindow.setHeight(((NEVideoView) mMediaController.mAnchor).getHeight());
                mIsFullScreen = false;
            }
        }, 500);
        // Clears the immersive flags set by setFullScreenSize, which brings back the status bar
        // and navigation keys.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //隐藏全屏控件
        mMediaController.mTvLookingCount.setVisibility(View.GONE);
        mMediaController.mTvInput.setVisibility(View.GONE);
        mMediaController.mDanmuSwitch.setVisibility(View.GONE);
        // The barrage is shown in landscape only.
        barrageView.setVisibility(View.GONE);
        //滑到底部
        ((ChatRoomActivity) getActivity()).getMessageFragment()
                .getMessageListPanel()
                .doScrollToBottom();
    }

    //强制为横屏
    private void setFullScreenSize() {
        // Forces landscape, fills the screen with the container, hides the system bars in sticky
        // immersive mode, and shows the count, input and barrage controls.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mMediaController.hide();
        ViewGroup.LayoutParams layoutParams = mOriginalLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mOriginalLayout.setLayoutParams(layoutParams);
        mMediaController.mSetPlayerScaleButton.setImageResource(R.drawable.nemediacontroller_scale02);
        /*刷新控制器尺寸，这里不延迟*/
        mMediaController.mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mIsFullScreen = true;
        /*隐藏虚拟按键 + 隐藏状态栏*/
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //展现全屏控件
        mMediaController.mTvLookingCount.setVisibility(View.VISIBLE);
        // The input box appears only when getC() is non-empty; guests see the count and barrage
        // switch but have no text input.
        if (!TextUtils.isEmpty(new MyApplication().getC())) {
            mMediaController.mTvInput.setVisibility(View.VISIBLE);
        }
        mMediaController.mDanmuSwitch.setVisibility(View.VISIBLE);
        mMediaController.mTvLookingCount.setText(userCount + "人观看");
        barrageView.setVisibility(View.VISIBLE);
        // Forcing the switch on fires its listener when it was off, which also sets mIsDanmuShow
        // back to true.
        mMediaController.mDanmuSwitch.setChecked(true);
    }

    /**
     * Treats any gap between the decor view's height and the bottom of the visible frame as a
     * shown soft keyboard, e.g. height 1920 with a visible bottom of 1200 gives true; any
     * exception yields false.
     */
    private boolean isSoftShowing() {
        boolean showing = false;
        try {
            //获取当前屏幕的大小
            int screenHeight = getActivity().getWindow().getDecorView().getHeight();
            //获取View可见区域的bottom
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (screenHeight - rect.bottom != 0) {
                showing = true;
            }
        } catch (Exception e) {
        }
        return showing;
    }

    /**
     * Does nothing; the online count shown on screen is refreshed by mRunnable instead.
     */
    public void updateOnlineStatus(boolean isOnline) {
    }

    private void findViews() {
        tabs = (PagerSlidingTabStrip) findView(R.id.chat_room_tabs);
        viewPager = (ViewPager) findView(R.id.chat_room_viewpager);
        barrageView = (BarrageSurfaceView) view.findViewById(R.id.barrage_view);

        // 延时加载弹幕
        Handlers.sharedHandler(getActivity()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BarrageConfig config = new BarrageConfig();
                config.setDuration(4500);
                barrageView.init(config);
                barrageView.setVisibility(View.GONE);
            }
        }, 1000);
        //查看直播频道状态，非0消息时5秒后再次查询
        mHandlerE = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestChannelStatus();
                        }
                    }, 5000);
                }
            }
        };
        // The first status query runs right away; later ones follow the 5-second rule above.
        mHandlerE.post(new Runnable() {
            @Override
            public void run() {
                requestChannelStatus();
            }
        });
    }

    private void setupPager() {
        adapter = new ChatRoomTabPagerAdapter(getFragmentManager(), getActivity(), viewPager);
        // Keeps as many neighbouring pages alive as the adapter caches, so tab fragments are not
        // rebuilt when swiping between them.
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Any status other than "1" (preview) opens on the second page; a preview room stays on
        // the first.
        if (!((ChatRoomActivity) getActivity()).status.equals("1")) {
            viewPager.setCurrentItem(1);
        }
    }

    private void setupTabs() {
        // Each tab uses chat_room_tab_layout with screen adaptation on; the adapter receives tab
        // clicks and double taps.
        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {
            @Override
            public int getTabLayoutResId(int position) {
                return R.layout.chat_room_tab_layout;
            }

            @Override
            public boolean screenAdaptation() {
                return true;
            }
        });

        tabs.setViewPager(viewPager);
        tabs.setOnTabClickListener(adapter);
        tabs.setOnTabDoubleTapListener(adapter);
        tabs.setCheckedTextColorResource(R.color.colorMain);
        tabs.setIndicatorColorResource(R.color.colorMain);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards to the tab strip for the indicator and to the adapter with the current
        // position.
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        adapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        tabs.onPageSelected(position);
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabs.onPageScrollStateChanged(state);
        // The new state is stored before selectPage so its idle test sees it; when a swipe
        // settles, this call delivers the selection that onPageSelected skipped mid-scroll.
        this.scrollState = state;
        selectPage(viewPager.getCurrentItem());
    }

    /**
     * Uses the pager's current item; the adapter hears about a selection only while the pager is
     * idle.
     */
    private void selectPage(int page) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            adapter.onPageSelected(viewPager.getCurrentItem());
        }
    }

    //进入聊天室结束后关闭进度框并请求公告
    private void onLoginDoneRoom() {
        // Runs after success, failure, exception and a cancel with a pending request, so the
        // dialog closes on each of those paths and the announcement check follows.
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
        requestAnnouncement();
    }

    //显示公告,如果有直播有公告却没显示过
    private void requestAnnouncement() {
        //布尔变量，表示公告是否已经显示
        Boolean announcementShown = (Boolean) SPUtils.get(getContext(), ((ChatRoomActivity) getActivity()).id + "am", false);
        //为布尔值，liveStatus为2为直播状态，为true有公告没显示过，为false没公告或公告显示过
        boolean showAnnouncement = (liveStatus == 2) & (!announcementShown);
        // Shown at most once per room: the flag key is the activity id plus a fixed suffix and is
        // set true when the user taps the button. liveStatus must already be 2, so if entry
        // finishes before the first live status reply, this call shows nothing.
        if (showAnnouncement) {
            HttpRequest.getZhdjApi()
                    .getAnnouncement(((ChatRoomActivity) getActivity()).roomId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ZhdjObjectData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ZhdjObjectData zhdjObjectData) {
                            // An empty announcement opens no dialog and leaves the flag false, so
                            // a later entry checks again.
                            if (!TextUtils.isEmpty(zhdjObjectData.getData().getAnnouncement())) {
                                new RemindDialog(getContext())
                                        .setCancel(true)
                                        .showTitle()
                                        .setContent(zhdjObjectData.getData().getAnnouncement())
                                        .setTitle("公告")
                                        .singleBtn()
                                        .setRightText("我知道了")
                                        .setRightClickListener(new OnRightClickListener() {
                                            @Override
                                            public void onRightClick() {
                                                SPUtils.get(getContext(),
                                                        ((ChatRoomActivity) getActivity()).id + "am", false);
                                                // Records that this room's announcement was seen,
                                                // which blocks future dialogs for it.
                                                SPUtils.put(getContext(),
                                                        ((ChatRoomActivity) getActivity()).id + "am", true);
                                            }
                                        })
                                        .show();
                            }
                        }
                    });
        }
    }

    //保存用户信息
    private void saveLoginInfo(final String account, final String token) {
        // Persists the IM account and token in the app's preferences.
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    //设置消息提醒开关
    private void initNotificationConfig() {
        // Applies the saved notification toggle; when no status-bar config was saved, the default
        // from DemoCache is stored and then applied.
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    //初始化聊天界面Fragment
    private void initMessageFragment() {
        ((ChatRoomActivity) getActivity()).getChatRoomMessageFragment();
    }

    //登录用户进入聊天室
    private void enterRoomAsUser() {
        Log.e("一直等待4", "123");
        ((ChatRoomActivity) getActivity()).hasEnterSuccess = false;
        Log.e("独立登陆", "1");
        // Independent mode: the SDK asks the callback for link addresses and gets the mAddr list
        // set by requestAddr, along with the user's IM account and token.
        EnterChatRoomData data = new EnterChatRoomData(((ChatRoomActivity) getActivity()).roomId);
        data.setNick(name);
        data.setAvatar(mApplication.getHeadImg());
        Log.e("查看头像", "" + mApplication.getHeadImg());
        data.setIndependentMode(new ChatRoomIndependentCallback() {
            @Override
            public List<String> getChatRoomLinkAddresses(String roomId, String account) {
                return mAddr;
            }
        }, account, token);
        // The request is kept in enterRequest so that cancelling the loading dialog can abort it.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                Log.e("独立登陆", "2");
                // Only a live room starts the 3-second online-count loop, after a 100 ms delay.
                if (((ChatRoomActivity) getActivity()).status.equals("2")) {
                    //设置定时器，固定时间查询直播人数
                    mHandler.postDelayed(mRunnable, 100);
                }

                onLoginDoneRoom();
                // 保存登录的账号信息
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);
                initNotificationConfig();
                ((ChatRoomActivity) getActivity()).roomInfo = result.getRoomInfo();
                // The member's room id is set from the returned room info before it is cached as
                // this user's own member.
                final ChatRoomMember member = result.getMember();
                member.setRoomId(((ChatRoomActivity) getActivity()).roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                Log.e("查看聊天室用户信息", member.getAvatar() + "");
                isAnonymous = false;
                // isAnonymous false stops onResume from re-entering; hasEnterSuccess turns true
                // only after the message fragment is requested.
                initMessageFragment();
                ((ChatRoomActivity) getActivity()).hasEnterSuccess = true;
            }

            @Override
            public void onFailed(int code) {
                Log.e("独立登陆", "3" + code);
                LogUtil.ui("enter chat room failed, callback code=" + code);
                onLoginDoneRoom();
                // Codes 13003 and 404 get their own messages and any other code shows the raw
                // code; every failure closes the activity.
                if (code == 13003) {
                    Toast.makeText(getActivity(), "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                } else if (code == 404) {
                    Toast.makeText(getActivity(), "聊天室不存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "enter chat room failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
                getActivity().finish();
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("独立登陆", "4");
                onLoginDoneRoom();
                Toast.makeText(getActivity(), "enter chat room exception, e=" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });
    }

    //游客匿名进入聊天室
    private void enterRoomAsGuest() {
        Log.e("一直等待3", "123");
        ((ChatRoomActivity) getActivity()).hasEnterSuccess = false;
        EnterChatRoomData data = new EnterChatRoomData(((ChatRoomActivity) getActivity()).roomId);
        Random r = new Random();
        // nextInt(1000) yields 0 to 999, so the nick number lies between 100 and 1099, e.g. a draw
        // of 0 gives "游客100".
        int num = r.nextInt(1000) + 100;
        data.setNick("游客" + num);
        data.setAvatar("avatar");
        // Null account and token make this an anonymous entry that still uses the addresses from
        // requestAddr.
        data.setIndependentMode(new ChatRoomIndependentCallback() {
            @Override
            public List<String> getChatRoomLinkAddresses(String roomId, String account) {
                return mAddr;
            }
        }, null, null);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                if (((ChatRoomActivity) getActivity()).status.equals("2")) {
                    mHandler.postDelayed(mRunnable, 100);
                }
                onLoginDoneRoom();
                Log.e("独立登陆匿名", "1.1");
                ((ChatRoomActivity) getActivity()).roomInfo = result.getRoomInfo();
                // isAnonymous true lets onResume re-enter as a user once getC() becomes non-empty.
                isAnonymous = true;

                initMessageFragment();
                ((ChatRoomActivity) getActivity()).hasEnterSuccess = true;
            }

            @Override
            public void onFailed(int code) {
                Log.e("独立登陆匿名", "2.1");
                LogUtil.ui("enter chat room failed, callback code=" + code);
                onLoginDoneRoom();
                if (code == 13003) {
                    Toast.makeText(getActivity(), "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                } else if (code == 404) {
                    Toast.makeText(getActivity(), "聊天室不存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "enter chat room failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
                getActivity().finish();
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("独立登陆匿名", "3.1");
                onLoginDoneRoom();
                Toast.makeText(getActivity(), "enter chat room exception, e=" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });
    }

    private void requestToken() {
        Log.e("一直等待2", "123");
        // Three cases: no login code means guest entry; a login code with any IM value missing
        // fetches and caches the credentials first; with all values present, entry as a user
        // starts at once.
        if (TextUtils.isEmpty(mApplication.getC())) {
            enterRoomAsGuest();
        } else if (TextUtils.isEmpty(mApplication.getCode())
                || TextUtils.isEmpty(mApplication.getNeteaseImToken())
                || TextUtils.isEmpty(mApplication.getUserName())) {
            HttpRequest.getZhdjApi()
                    .getUserToken(mApplication.getC())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ZhdjObjectData>() {
                        @Override
                        public void onCompleted() {
                            Log.e("一直等待8", "123");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("一直等待9", "123");
                            // A failed token request closes the activity instead of falling back
                            // to guest entry.
                            Toast.makeText(getActivity(), "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }

                        @Override
                        public void onNext(ZhdjObjectData zhdjObjectData) {
                            Log.e("一直等待10", "123");
                            account = zhdjObjectData.getData().getAccid();
                            token = zhdjObjectData.getData().getToken();
                            name = zhdjObjectData.getData().getName();
                            // Cached on mApplication so the next requestToken call, for example
                            // from onResume, takes the direct branch.
                            mApplication.setUserName(name);
                            mApplication.setCode(account);
                            mApplication.setNeteaseImToken(token);
                            Log.e("获取", "account:" + account);
                            enterRoomAsUser();
                        }
                    });
        } else {
            account = mApplication.getCode();
            token = mApplication.getNeteaseImToken();
            name = mApplication.getUserName();
            Log.e("获取aaaa1", "account:" + account);
            enterRoomAsUser();
        }
    }

    //请求注册的地址
    private void requestAddr() {
        Log.e("一直等待1", "123");
        // Start of the enter chain: the address list from the reply replaces mAddr, then
        // requestToken runs; a network error closes the activity.
        HttpRequest.getZhdjApi()
                .getAddr(((ChatRoomActivity) getActivity()).roomId, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        Log.e("一直等待5", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("一直等待6", "123");
                        Toast.makeText(getActivity(), "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        Log.e("一直等待7", "123");
                        mAddr.clear();
                        // Both independent-mode callbacks read the field when the SDK calls them,
                        // so they get this new list.
                        mAddr = zhdjObjectData.getData().getAddr();
                        requestToken();
                    }
                });

    }

    private List<String> getAddr() {
        return mAddr;
    }

    //分享视图的加载
    private void initShare() {
        // The popup starts hidden, and its option clicks are routed to this fragment's onClick.
        ShareUtils.getInstance().init();
        popShare = new PopShare(mIvShare, getActivity());
        popShare.setOnClickListener(this);
        popShare.setInvisible();
    }

    //分享，视频分享和预告分享
    private void share(SHARE_MEDIA s) {
        Log.e("开始分享", "5465");
        String time = ((ChatRoomActivity) getActivity()).beginTim;
        String title = ((ChatRoomActivity) getActivity()).liveTitle;
        String teacher = ((ChatRoomActivity) getActivity()).hostName;
        String imgUrl = ((ChatRoomActivity) getActivity()).roomImgUrl;
        String shareTitle;
        String shareDescription = ((ChatRoomActivity) getActivity()).description;
        // Expects transformTime to return "yyyy.MM.dd HH:mm": characters 0 to 9 become the date
        // and everything from index 11 the time, e.g. a value ending " 19:30" gives time "19:30".
        time = transformTime(time);
        final String time2 = time;
        String date = time.substring(0, 10);
        time = time.substring(11);
        //如果为视频
        if (((ChatRoomActivity) getActivity()).status.equals("2")) {
            shareTitle = "我正在看【" + title + "】";
            ShareUtils.getInstance().share(getActivity(), s, shareTitle, shareDescription, imgUrl,
                    "http://live-share.example/client/live-share/share.shtml?" +
                            "time=" + encodeParam(time) +
                            "&date=" + encodeParam(date) +
                            "&title=" + encodeParam(title) +
                            "&teacher=" + encodeParam(teacher) +
                            "&imgUrl=" + encodeParam(imgUrl), this);
        }
        //如果为预告
        else {
            // The date is reformatted in year-month-day form and the first five characters (the
            // four-digit year and its suffix) are dropped so the title starts at the month. If
            // parsing fails, the raw string without its first five characters is used.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            Date d1;
            try {
                d1 = sf.parse(time2);
                SimpleDateFormat sf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                shareTitle = "预告|" + sf1.format(d1).substring(5) + "即将直播【" + title + "】";
            }catch (ParseException e){
                e.printStackTrace();
                shareTitle = "预告|" + time2.substring(5) + "即将直播【" + title + "】";
            }

            ShareUtils.getInstance().share(getActivity(), s, shareTitle, shareDescription, imgUrl,
                    "http://live-share.example/client/live-share/notice-share.shtml?" +
                            "time=" + encodeParam(time) +
                            "&date=" + encodeParam(date) +
                            "&title=" + encodeParam(title) +
                            "&teacher=" + encodeParam(teacher) +
                            "&imgUrl=" + encodeParam(imgUrl), this);
        }
    }
    /**
     * String.valueOf turns null into "null" before encoding; UTF-8 is a required charset on Java,
     * so the catch that returns raw text never runs. Spaces become "+", e.g. "a b" gives "a+b".
     */
    private static String encodeParam(String value) {
        String s = String.valueOf(value);
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    //将今天和明天转换为日期
    private String transformTime(String time){
        // Only strings containing today or tomorrow are rewritten: the last five characters are
        // kept as HH:mm, and the local date is put in front, with tomorrow adding 86,400,000 ms
        // (24 h). Any other string comes back unchanged.
        if (time.contains("今天")) {
            time = time.substring(time.length() - 5);
            Long nowTime = System.currentTimeMillis();
            Date date = new Date(nowTime);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
            String timeOne = sf.format(date);
            time = timeOne + " " + time;
        } else if(time.contains("明天")){
            time = time.substring(time.length() - 5);
            Long nowTime = System.currentTimeMillis();
            Date date = new Date(nowTime + 86400000);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
            String timeOne = sf.format(date);
            time = timeOne + " " + time;
        }
        return time;
    }
    /**
     * Callbacks passed to ShareUtils.share as this fragment; each one only shows a toast.
     */
    @Override
    public void success(SHARE_MEDIA platform) {
        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void fail(SHARE_MEDIA platform) {
        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void cancel(SHARE_MEDIA platform) {
        Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Handles both the share icon and the popup's platform entries, since initShare registered
        // this fragment on the popup.
        switch (v.getId()) {
            case R.id.iv_share://显示分享控件
                popShare.showAtLocation();
                break;
            case R.id.tv_pop_share_weichat://点击微信
                Log.e("查看分享点击", "456456467");
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_pop_share_quan://微信朋友圈
                Log.e("查看分享点击", "456456467");
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_pop_share_qq://点qq
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_pop_share_qzon://qq空间
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_pop_share_sina://微博
                share(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        // mWindow is read through the class, so the controller window is dismissed if it exists,
        // even when initLiveVideo never ran.
        if (NEMediaController.mWindow != null) {
            NEMediaController.mWindow.dismiss();
        }
        mVideoView.destroy();
        // Stops the online-count loop; the channel-status loop stops when requestChannelStatus
        // finds no activity.
        mHandler.removeCallbacks(mRunnable);
        // Same test as the registration in onActivityCreated, so the receiver is unregistered only
        // when it was registered.
        if (((ChatRoomActivity) getActivity()).status.equals("2")) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Restarts the player unless isPaused reports true.
        if (!mVideoView.isPaused()) {
            mVideoView.start();
        }
        super.onResume();
        // When the user is in as a guest and getC() has become non-empty, leaves the room, clears
        // its member cache, and runs requestToken again with the dialog shown, to enter as a user.
        boolean reenterAsUser = (isAnonymous) & (!TextUtils.isEmpty(mApplication.getC()));
        if (reenterAsUser) {
            myLoading();
            //注销聊天室
            NIMClient.getService(ChatRoomService.class).exitChatRoom(((ChatRoomActivity) getActivity()).roomId);
            ChatRoomMemberCache.getInstance().clearRoomCache(((ChatRoomActivity) getActivity()).roomId);
            requestToken();
        }
    }

    private void setVideoMediaController() {
        mVideoView.setMediaController(mMediaController);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing a playing video also hides the barrage; onResume does not show it again.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            barrageView.setVisibility(View.GONE);
        }
    }

    //查询聊天室在线人数
    private void getChatRoomUserCount() {
        // Fetches room info and shows the online count in both the portrait label and the
        // landscape label; failures and exceptions are ignored, and the next 3-second tick tries
        // again.
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomInfo(((ChatRoomActivity) getActivity()).roomId)
                .setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo param) {
                        userCount = param.getOnlineUserCount();
                        mTvPeopleNumber.setText(userCount + "人观看");
                        //横屏控件可能尚未初始化，出错时只记录日志
                        try {
                            mMediaController.mTvLookingCount.setText(userCount + "人观看");
                        }catch (Exception e){
                            Log.e("尝试给横屏实时改变人数：", "出错了，组件没来得及初始化"+userCount);
                        }
                        Log.e("查看在线人数：", userCount + "");
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    public void setBarrage(String s) {
        // Text is added only when it is non-empty and the barrage is visible; isMySent is passed
        // along and reset only then, so it stays set for the next text while the barrage is
        // hidden.
        boolean isVisible = barrageView.getVisibility() == View.VISIBLE;
        if (!TextUtils.isEmpty(s) & isVisible) {
            barrageView.setMySent(isMySent);
            barrageView.addTextBarrage(s);
            isMySent = false;
        }
    }

    //将弹幕文字作为聊天室消息发送
    public void setBarrageMessage(String BarrageText) {
        // When the activity has no message fragment yet, it is requested and this text is not
        // sent; otherwise the message fragment sends it to the room.
        ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(
                ((ChatRoomActivity) getActivity()).roomId, BarrageText);
        if (((ChatRoomActivity) getActivity()).getMessageFragment() == null) {
            initMessageFragment();
        } else {
            ((ChatRoomActivity) getActivity()).getMessageFragment().sendMessage(textMessage);
        }
    }

    /**
     * Fetches the count and then reposts itself 3 s later, so it repeats until onDestroy removes
     * it.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getChatRoomUserCount();
            //设置定时器，固定时间查询直播人数
            mHandler.postDelayed(this, 3000);
        }
    };

    /**
     * Cancelable progress dialog that ignores outside touches; cancelling aborts a pending enter
     * request and runs onLoginDoneRoom, and the activity closes in both branches.
     */
    private void myLoading() {
        final String tip = "正在进入...";
        DialogMaker.showProgressDialog(getActivity(), null, tip, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (enterRequest != null) {
                    enterRequest.abort();
                    onLoginDoneRoom();
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        }).setCanceledOnTouchOutside(false);
    }

    /**
     * Non-cancelable end notice; its only button closes the activity.
     */
    private void liveEnd() {
        new RemindDialog(getContext())
                .setCancel(false)
                .showTitle()
                .setContent("直播已结束，视频正在剪辑中，敬请期待！")
                .setTitle("当前直播已结束")
                .singleBtn()
                .setRightClickListener(new OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        getActivity().finish();
                    }
                })
                .show();

    }

    /**
     * Set from the live status reply right before initLiveVideo reads it.
     */
    String mLiveUrl = "";

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //网络请求直播间状态
    final void requestChannelStatus() {

        // When the fragment is detached nothing is sent to mHandlerE, so no further query is
        // scheduled and polling stops; onNext below returns early for the same reason.
        if (((ChatRoomActivity) getActivity()) != null) {
            HttpRequest.getZhdjApi()
                    .getChannelStatus(((ChatRoomActivity) getActivity()).id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ZhdjObjectData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors keep polling: a non-zero message schedules another query in 5
                            // s.
                            mHandlerE.sendEmptyMessage(1);
                        }

                        @Override
                        public void onNext(ZhdjObjectData zhdjObjectData) {
                            if (getActivity() == null) {
                                return;
                            }
                            Data data = zhdjObjectData.getData();
                            //如果直播频道状态为预告，加载配置信息
                            if (data.getStatus().equals("1")) {
                                //5秒后再次查询直播频道状态
                                mHandlerE.sendEmptyMessage(1);
                                // Preview keeps polling and refreshes the cover panel and its
                                // start-time text on each reply.
                                liveStatus = 1;
                                mLayoutNotice.setVisibility(View.VISIBLE);
                                mTvNotice.setText("直播将于" + ((ChatRoomActivity) getActivity()).beginTim + "开始");
                                Glide.with(getContext())
                                        .load(((ChatRoomActivity) getActivity()).roomImgUrl)
                                        .into(mIvNotice);
                            } else if (data.getStatus().equals("2")) {
                                //5秒后再次查询直播频道状态
                                mHandlerE.sendEmptyMessage(1);
                                // liveStatus guards the player setup, so later live replies only
                                // keep polling; a change from preview to live also runs it.
                                if (liveStatus != 2) {
                                    //如果第一次进入页面，直播频道状态为视频，初始化播放设置
                                    mLiveUrl = data.getHttpPullUrl();
                                    initLiveVideo();
                                }
                                liveStatus = 2;
                            }
                            else {
                                //直播已结束，停止查询并提示
                                mHandlerE.sendEmptyMessage(0);
                                liveStatus = 3;
                                liveEnd();
                            }
                        }
                    });
        }
    }

    @Subscriber(tag = "NEMediaController")
    public void getNEMediaController(boolean ok) {
        // Triggered by an EventBus post tagged "NEMediaController"; takes the controller the video
        // view now holds and rewires it, creating a new comment dialog each time.
        mMediaController = mVideoView.getMediaController();
        if (mMediaController != null) {
            myInitNEMediaController();
        }
    }

    private void myInitNEMediaController() {
        // Builds the comment dialog and the controller's listeners; it runs again each time the
        // controller is rebuilt.
        mCommentDialog = new LiveCommentDialog();
        mCommentDialog.setDecorView(getActivity().getWindow().getDecorView());
        mCommentDialog.setCommentDialogListener(new LiveCommentDialog.ICommentDialogListener() {
            @Override
            public void sendComment(String commentMsg) {
                // Marks the next barrage text as the user's own before the text goes out as a room
                // message; the input is then cleared and the dialog closed.
                isMySent = true;
                setBarrageMessage(commentMsg);
                mCommentDialog.mEtInputComment.setText("");
                mCommentDialog.dismiss();
            }

            @Override
            public void dialogDismiss(String msg) {
                // On dismiss, the unsent draft is copied into the controller's input label.
                mMediaController.mTvInput.setText(msg);
            }
        });
        mMediaController.mTvLiveTitle.setText("直播中：" + ((ChatRoomActivity) getActivity()).liveTitle + " (讲师："
                + ((ChatRoomActivity) getActivity()).hostName + ")");
        mMediaController.mTvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the controller before opening the comment dialog so the two do not
                // overlap.
                mMediaController.hide();
                mCommentDialog.show(getActivity().getSupportFragmentManager(), "comment_dialog");
                isShow = true;
            }
        });
        //弹幕开关
        mMediaController.mDanmuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch shows or hides the barrage directly and records the choice in
                // mIsDanmuShow.
                if (isChecked) {
                    mIsDanmuShow = true;
                    barrageView.setVisibility(View.VISIBLE);
                } else {
                    mIsDanmuShow = false;
                    barrageView.setVisibility(View.GONE);
                }
            }
        });
        mMediaController.mSetPlayerScaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scale button toggles between the landscape and portrait layouts based on
                // mIsFullScreen.
                if (!mIsFullScreen) {
                    setFullScreenSize();
                } else {
                    setReductionScreenSize();
                }
            }
        });
        // When the controller is rebuilt while already in full screen, the landscape layout is
        // applied again to the new controller.
        if (mIsFullScreen) {
            setFullScreenSize();
        }
    }
}
