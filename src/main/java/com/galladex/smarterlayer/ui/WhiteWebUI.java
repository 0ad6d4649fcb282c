/*
 * Shows a web article in a WebView, with a comment section and like, collect and share controls
 * beneath it. setControlBasis builds the popups, the comment dialog and the counters from intent
 * extras. prepareData loads the page, and every onPageFinished resets paging and calls
 * getCommentData, which sorts results into a top list and an all-comments list. The page's
 * JavaScript calls back through the "android" interface to resize the WebView and open an image
 * viewer. Likes and sent comments post changeDataBean on the EventBus tag "change_news_data", and
 * "comment_like" events update a cached comment.
 */
package com.galladex.smarterlayer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.NewsCommentAdapter;
import com.galladex.smarterlayer.beans.ChangeDataBean;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.dialog.CommentDialog;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.PopShare;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.produce.veterinarian.ImageViewActivity;
import com.galladex.smarterlayer.utils.ShareUtils;
import com.galladex.smarterlayer.utils.SPUtils;
import com.galladex.smarterlayer.utils.ToastUtils;
import com.galladex.smarterlayer.utils.Utils;
import com.galladex.smarterlayer.views.ListenerBottomScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity hosting the article page; it is the click listener for both ButterKnife-bound buttons
 * and the PopShare menu, and as ShareUtils.ShareResult it receives the outcome of each share.
 */
@ContentView(R.layout.activity_white_web)
@SuppressLint("SetJavaScriptEnabled")
public class WhiteWebUI extends BaseUI implements View.OnClickListener, ShareUtils.ShareResult {
    /**
     * Injected by xUtils rather than ButterKnife; it serves both as the share button and as the
     * anchor view handed to PopShare.
     */
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;
    /**
     * URL of the image last long-pressed in the page; written in onCreateContextMenu and read by
     * SaveImage on its background thread.
     */
    private String imgurl = "";
    /**
     * 嵌套页面
     */
    private WebView mWeb;
    /**
     * Small prompt reading "已收藏", shown after a repeat successful collection and dismissed by
     * mHandler two seconds later.
     */
    PopupWindow pop;
    /**
     * Full-width popup holding the comment EditText and send button; any touch on the root layout
     * or the WebView dismisses it.
     */
    private PopupWindow mCommentPop;
    private EditText mEtComment;
    private TextView mTvSendCommnet;
    /**
     * Footer label that also acts as paging state: "加载更多" allows the next page, "正在加载..." marks a
     * request in flight, and "亲，我是有底线的" marks the last page.
     */
    TextView mTvLoadMore;

    private MyWebChromeClient mMyWebChromeClient;
    View popView;
    private View mCommentView;
    /**
     * 嵌套页面url
     */
    private String url;
    /**
     * Link handed to ShareUtils as the shared target; it comes from a different extra than the
     * loaded url.
     */
    private String url1;
    @BindView(R.id.root)
    LinearLayout mRootView;
    @BindView(R.id.layout_praise)
    FrameLayout mLayoutPraise;
    @BindView(R.id.tv_praise)
    TextView mTvPraise;
    /**
     * 评论点赞
     */
    @BindView(R.id.iv_support)
    ImageView mIvSupport;
    @BindView(R.id.tv_support_count)
    TextView mTvSupportCount;
    /**
     * Only used to dismiss pop after a delay; created in setControlBasis.
     */
    Handler mHandler;
    /**
     * Event payload shared by likes and comments: it carries newsId, with type set to 1 before a
     * like event and to 2 before a comment event.
     */
    ChangeDataBean changeDataBean = new ChangeDataBean();

    /**
     * 评论评论
     */
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_input_comment)
    TextView mTvInputComment;
    /**
     * Bottom dialog for typing comments; it reports back through the listener set in
     * setControlBasis.
     */
    CommentDialog mCommentDialog;
    /**
     * 评论列表
     */
    @BindView(R.id.scroll_view)
    ListenerBottomScrollView mScrollView;
    @BindView(R.id.layout_wonderful_comment)
    LinearLayout mLayoutWonderfulComment;
    @BindView(R.id.lv_wonderful_comment)
    ListView mLvWonderfulComment;
    @BindView(R.id.layout_all_comment)
    LinearLayout mLayoutAllComment;
    @BindView(R.id.lv_all_comment)
    ListView mLvAllComment;
    @BindView(R.id.tv_no_comment)
    TextView mTvNoComment;
    /**
     * Adapter for top-flagged comments; the true constructor flag tells it apart from
     * mAllCommentAdapter.
     */
    private NewsCommentAdapter mWonderfulCommentAdapter;
    private NewsCommentAdapter mAllCommentAdapter;
    View footerView;
    /**
     * Holds results whose getTop() is 1; the lists grow as pages arrive and are cleared only in
     * onPageFinished.
     */
    private List<Result> mWonderfulCommentData = new ArrayList<>();
    /**
     * LinkedList so a freshly sent comment can be put at the head with addFirst.
     */
    private LinkedList<Result> mAllCommentData = new LinkedList<>();
    /**
     * 1-based page of comments; the scroll listener increments it before fetching, and
     * getCommentData's onError rolls it back.
     */
    private int page = 1;

    private int mTotalPage;
    //闻讯id
    int newsId;
    /**
     * Collection category from the "type" extra, -1 when absent; passed unchanged to
     * addCollection.
     */
    int type = -1;
    @BindView(R.id.layout_support)
    LinearLayout mLayoutSupport;
    private PopShare popShare;


    /**
     * Builds the non-web UI: the title and share button, the comment dialog and popup, the emoji
     * filter, scroll paging, the popup-dismiss handler and the initial like state. It runs before
     * prepareData, which creates mTvLoadMore, so the scroll lambda only reads that field when it
     * fires.
     */
    @Override
    protected void setControlBasis() {
        //黄油刀
        ButterKnife.bind(this);
        // Pan mode lets the keyboard slide the window over the content instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //获取标题
        String title = getIntent().getStringExtra("title");
        // Each of the listed titles shows the share icon on the right; other titles keep the plain
        // header.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            if (title.equals("重磅推荐")) {
                rightVisible(R.drawable.share);
            }
            if (title.equals("红粉鸡汤")) {
                rightVisible(R.drawable.share);
            }
            if (title.equals("管理精髓")) {
                rightVisible(R.drawable.share);
            }
            if (title.equals("技术大餐")) {
                rightVisible(R.drawable.share);
            }
            if (title.equals("在线视频")) {
                rightVisible(R.drawable.share);
            }
            if (title.equals("智慧蛋鸡")) {
                rightVisible(R.drawable.share);
            }
            if (title.equals("热点资讯")) {
                rightVisible(R.drawable.share);
            }
            if (title.equals("我的收藏")) {
                rightVisible(R.drawable.share);
            }
            if (title.equals("评论消息")) {
                rightVisible(R.drawable.share);
            }
            if (title.equals("案例解读") || title.equals("疾病百科") || title.equals("兽医提醒")) {
                //右侧的按钮  分享
                rightVisible(R.drawable.share);
            }
        }
        //输入评论弹窗
        mCommentDialog = new CommentDialog();
        mCommentDialog.setDecorView(getWindow().getDecorView());
        // sendComment forwards the dialog's text to the activity's own sendComment; dialogDismiss
        // copies whatever text remains into the input placeholder, so an unsent draft stays
        // visible.
        mCommentDialog.setCommentDialogListener(new CommentDialog.ICommentDialogListener() {
            @Override
            public void sendComment(String commentMsg) {
                Log.d("112233", commentMsg);
                WhiteWebUI.this.sendComment(commentMsg);
            }

            @Override
            public void dialogDismiss(String msg) {
                mTvInputComment.setText(msg);
            }
        });
        //获取状态
        type = getIntent().getIntExtra("type", -1);
        popView = LayoutInflater.from(this).inflate(R.layout.pop_saved_promt, null);
        //创建弹窗
        pop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The prompt view is reused for every collection notice, so its text is set once here.
        TextView tv_remind = (TextView) popView.findViewById(R.id.tv_remind);
        tv_remind.setText("已收藏");
        mCommentView = LayoutInflater.from(this).inflate(R.layout.pop_comment, null);
        mCommentPop = new PopupWindow(mCommentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mCommentPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mCommentPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCommentPop.setOutsideTouchable(true);
        mCommentPop.setBackgroundDrawable(new ColorDrawable(0));
        mCommentPop.setFocusable(true);
        mEtComment = (EditText) mCommentView.findViewById(R.id.et_input_comment);
        mTvSendCommnet = (TextView) mCommentView.findViewById(R.id.tv_comment_send);
        mCommentPop.setAnimationStyle(R.style.popAnim);

        // Rejects emoji as they are typed: afterText keeps the last accepted text, and on a match
        // the field is reset to it with the cursor at the edit start. For example, typing an emoji
        // after "ab" restores "ab" with the cursor at 2. The setText call fires this callback
        // again with emoji-free text, which then updates afterText.
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isEmoji(s.toString())) {
                    Toast.makeText(application, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    mEtComment.setText(afterText);
                    mEtComment.setSelection(start);
                }
                afterText = mEtComment.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // ListView滚动到底监听，刷新数据
        mScrollView.setOnScrollBottomListener(() -> {
            // Loading is allowed only while the footer reads "加载更多", so a pending request or the
            // last page blocks further requests.
            if (mTvLoadMore.getText().toString().equals("加载更多")) {
                if (mTvLoadMore.getText().toString().equals("亲，我是有底线的")) {
                    return;
                }
                // The page is advanced before the request; getCommentData's onError steps it back
                // when the fetch fails.
                page++;
                mTvLoadMore.setText("正在加载...");
                getCommentData();
            }
        });
        //用于控制popupWindow的消失
        mHandler = new Handler() {
            // isDestroyed needs API 17, hence the annotation; the check keeps a message that
            // arrives after teardown from touching the popup.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!isDestroyed()) {
                    //消失
                    pop.dismiss();
                }
            }
        };
        //设置点赞、评论、之前的个数
        mTvCommentCount.setText(getIntent().getStringExtra("comment_count"));
        // The same support count feeds both mTvSupportCount and mTvPraise, and support() later
        // increments each from its own text.
        mTvSupportCount.setText(getIntent().getStringExtra("support_count"));
        mTvPraise.setText(getIntent().getStringExtra("support_count"));
        // Only is_liked == 1 marks the article liked. Both tags become true, and support() treats
        // a non-null tag as already liked, so the like button then does nothing; any other value,
        // including a missing extra, leaves the tags null.
        if (getIntent().getIntExtra("is_liked", -1) == 1) {
            mLayoutPraise.setTag(true);
            mLayoutSupport.setTag(true);
            mIvSupport.setImageResource(R.mipmap.icon_support_yes);

        } else {
            mIvSupport.setImageResource(R.mipmap.icon_support_no);
            mLayoutPraise.setTag(null);
            mLayoutSupport.setTag(null);
        }
    }

    //检测是否包含表情 布尔型
    public boolean isEmoji(String string) {
        String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern p = Pattern.compile(reg, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(string);
        return m.find();
    }

    /**
     * Sets up sharing, the WebView and its clients, the JavaScript bridge, the touch handling, the
     * comment list adapters and footer, and the popup send button, then fetches the launcher
     * badge.
     */
    @Override
    protected void prepareData() {
        ShareUtils.getInstance().init();
        popShare = new PopShare(iv_right, this);
        popShare.setOnClickListener(this);
        //右侧分享的点击  弹出popupwindow
        iv_right.setOnClickListener(v -> popShare.showAtLocation());
        //获取嵌套页面url
        url = getIntent().getStringExtra("url");
        // Loading is skipped when the extra is null or empty, and then onPageFinished never
        // triggers a comment fetch.
        Log.d("112233", "" + url);
        url1 = getIntent().getStringExtra("url1");
        mWeb = (WebView) findViewById(R.id.wv_web);
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);    //安卓允许使用js
        if (url != null && !"".equals(url)) {
            mWeb.loadUrl(url);
        }
        // Every navigation is loaded inside this WebView; returning true tells WebView the URL was
        // handled here, so links do not go to an external browser.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Each finished page, including back navigation, restarts comments from page 1 with
            // empty lists. The adapters it uses are assigned further down prepareData, and they
            // are in place by the time this callback is delivered.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                page = 1;
                mWonderfulCommentData.clear();
                mAllCommentData.clear();
                mWonderfulCommentAdapter.setData(mWonderfulCommentData);
                mAllCommentAdapter.setData(mAllCommentData);
                getCommentData();
            }
        });
        //获取消息ID
        newsId = getIntent().getIntExtra("news_id", -1);
        // The event payload carries the article id from here on; -1 when the extra is missing.
        changeDataBean.setId(newsId);
        // Exposes this activity to page scripts as "android"; only the @JavascriptInterface
        // methods getHeight and showImage are callable from the page.
        mWeb.addJavascriptInterface(this, "android");
        getBadge();

        // Registering the activity makes long presses on the WebView reach onCreateContextMenu,
        // where images get a save item.
        mWeb.setOnCreateContextMenuListener(this);
        //webview上面的布局
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.root);
        // A touch anywhere on the root resets the placeholder to "草稿待回复" when the popup still
        // holds text, else to "说点什么吧", then closes the popup. Returning false lets the touch carry
        // on to other handlers.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
                    mTvInputComment.setText("草稿待回复");
                } else {
                    mTvInputComment.setText("说点什么吧");
                }
                mCommentPop.dismiss();
                return false;
            }
        });
        // Returning true for ACTION_MOVE consumes drags, so the WebView never scrolls itself; its
        // height comes from the page through getHeight and scrolling is left to the enclosing
        // scroll view. Other actions still reach it, so taps and long presses work.
        mWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCommentPop.dismiss();
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        // The true flag marks the top-comment adapter; both adapters start empty until
        // getCommentData fills them.
        mWonderfulCommentAdapter = new NewsCommentAdapter(this, true);
        mAllCommentAdapter = new NewsCommentAdapter(this, false);
        footerView = LayoutInflater.from(this).inflate(R.layout.view_news_comment_footer, null);
        mTvLoadMore = (TextView) footerView.findViewById(R.id.tv_load_more);
        Log.d("112233", (footerView == null) + "");
        // The footer is added before setAdapter is called below, which older platform versions
        // require for ListView footers.
        mLvAllComment.addFooterView(footerView);
        mLvAllComment.setOnItemClickListener((parent, view, position, id) -> {
        });

        mLvAllComment.setAdapter(mAllCommentAdapter);
        mLvWonderfulComment.setAdapter(mWonderfulCommentAdapter);
        //弹出popupwindow，发送评论
        mTvSendCommnet.setOnClickListener(v -> {
            // Trimmed text is checked, so whitespace-only input counts as empty and only shows a
            // toast.
            String comment = mEtComment.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                //判断内容是否为空
                ToastUtils.show(application, "请输入评论内容");
            } else {
                //判断登录状态
                if (TextUtils.isEmpty(application.getC())) {
                    //去登录界面
                    startActivity(new Intent(this, LoginUI.class));
                } else {
                    //关闭popupwindow
                    mCommentPop.dismiss();
                    //发送评论
                    sendComment(comment);
                    // The field is cleared only after the send call is made, and the send itself
                    // runs in the background.
                    mEtComment.setText("");
                }
            }
        });

        // 允许JS弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mMyWebChromeClient = new MyWebChromeClient();
        mWeb.setWebChromeClient(mMyWebChromeClient);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Switches fullscreen flags with orientation: landscape, which MyWebChromeClient forces for
     * fullscreen video, hides the status bar, and portrait brings it back.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * js调用此方法设置webview高度
     *
     * @param height
     */
    @JavascriptInterface
    public void getHeight(final int height) {
        // Bridge methods run on a WebView background thread, so the resize is posted to the UI
        // thread; the page reports dp, converted to px by Utils.dip2px, so 300 becomes 600 px at
        // density 2.
        runOnUiThread(() -> {
            ViewGroup.LayoutParams params = mWeb.getLayoutParams();
            params.height = Utils.dip2px(WhiteWebUI.this, height);
            mWeb.setLayoutParams(params);
        });

    }

    /**
     * Called by page script with all image URLs and the tapped index; opens ImageViewActivity at
     * that index, and a null array does nothing.
     */
    @JavascriptInterface
    public void showImage(final String[] imgs, final int index) {
        runOnUiThread(() -> {
            if (imgs != null) {
                ArrayList<String> mData = new ArrayList<>();
                Collections.addAll(mData, imgs);
                Intent toLookImg = new Intent(WhiteWebUI.this, ImageViewActivity.class);
                toLookImg.putStringArrayListExtra("image", mData);
                toLookImg.putExtra("currentItem", index);
                toLookImg.putExtra("is_news", true);
                startActivity(toLookImg);
            }
        });
    }

    /**
     * ButterKnife binds the listed ids to this method; the tv_pop_* ids are not listed and arrive
     * through other listeners such as the one given to PopShare. Each inline button shares its
     * case with the popup button for the same action.
     */
    @OnClick({R.id.tv_collect, R.id.tv_share_weichat, R.id.tv_share_quan, R.id.tv_share_qq, R.id.layout_comment, R.id.layout_support, R.id.tv_comment_count})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_qq:
            case R.id.tv_pop_share_qq:
                // 分享QQ
                this.share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_quan:
            case R.id.tv_pop_share_quan:
                // 分享微信朋友圈
                this.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_share_weichat:
            case R.id.tv_pop_share_weichat:
                // 分享微信
                this.share(SHARE_MEDIA.WEIXIN);
                break;
            //菜单中分享到QQ空间
            case R.id.tv_pop_share_qzon:
                // 分享QQ空间
                this.share(SHARE_MEDIA.QZONE);
                break;
            //菜单中分享到 新浪微博
            case R.id.tv_pop_share_sina:
                // 分享新浪微博
                this.share(SHARE_MEDIA.SINA);
                break;
            //收藏点击
            case R.id.tv_collect:
            case R.id.tv_pop_collect:
                // Collecting requires a non-empty application.getC(); otherwise the login screen
                // opens and nothing is collected.
                if (TextUtils.isEmpty(application.getC())) {
                    Intent intent = new Intent();
                    Log.d("11223", "");
                    intent.setClass(getActivity(), LoginUI.class);
                    startActivity(intent);
                } else {
                    addCollection();
                }
                break;
            // Opens the comment dialog and toggles the soft keyboard so typing can start at once.
            case R.id.tv_comment_count:
            case R.id.layout_comment:
                //评论点击  弹出fragment
                mCommentDialog.show(getSupportFragmentManager(), "comment_dialog");
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //开启软键盘
                imm.toggleSoftInput(300, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            //点赞
            case R.id.layout_support:
                support();
                break;
        }
    }

    /**
     * The share title extra fills both the title and text arguments, and url1, not the loaded url,
     * is the shared link; the result comes back to success, fail or cancel.
     */
    private void share(SHARE_MEDIA s) {
        String share_imageurl = getIntent().getStringExtra("share_imageurl");
        ShareUtils.getInstance().share(this, s, getIntent().getStringExtra("share_title"),
                getIntent().getStringExtra("share_title"),
                share_imageurl,
                url1, this);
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

    /**
     * Adds a "保存到手机" item only when the long press hit an image or an image link; the image URL is
     * kept in imgurl for SaveImage to read when the item is chosen.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v instanceof WebView) {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null == result)
                return;

            int type = result.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 这里可以拦截很多类型，我们只处理图片就是
                // 保存图片
                //为菜单添加响应时间
                imgurl = result.getExtra();
                menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(item -> {
                    if (item.getTitle() == "保存到手机") {
                        new SaveImage().execute();
                        return true;
                    }
                    return false;
                });
            }
        }
    }

    /**
     * Downloads imgurl into DCIM/danji on external storage off the UI thread. It returns either
     * the saved file path or a message starting with "保存失败", and onPostExecute tells the two apart
     * by that prefix.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result;

            try {
                String sdcard = Environment.getExternalStorageDirectory().toString();
                File file = new File(sdcard + "/DCIM/danji");
                //创建目录。。
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The file is named by the current time in milliseconds, so each save makes a new
                // file, for example 1500000000000.png.
                File file2 = new File(sdcard + "/DCIM/danji/" + new Date().getTime() + ".png");

                InputStream inputStream = null;
                URL url = new URL(imgurl);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");
                // Connection attempts give up after 20000 ms; the resulting exception becomes a
                // failure message in the catch below.
                conn.setConnectTimeout(20000);

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                }

                // The body is copied in chunks of up to 4096 bytes until read returns -1 at end of
                // stream.
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(file2);
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                } finally {
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                result = file2.getAbsolutePath();
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.startsWith("保存失败")) {
                Toast.makeText(WhiteWebUI.this, result, Toast.LENGTH_SHORT).show();
                return;
            }
            // Scanning the new file makes it show up in the media store and gallery apps.
            MediaScannerConnection.scanFile(WhiteWebUI.this, new String[]{result}, null, null);
        }

    }

    /**
     * Fetches one page of 10 comments for newsId at the current page and appends them to the two
     * lists; paging is driven by the scroll listener and reset by onPageFinished.
     */
    private void getCommentData() {
        Log.d("112233", newsId + "");
        HttpRequest.getZhdjApi().getNewsCommentList(application.getC(), newsId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back the page increment made by the scroll listener and re-enables
                        // the footer; a failed first page leaves the footer text as it was.
                        if (page > 1) {
                            page--;
                            mTvLoadMore.setText("加载更多");
                        }
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // Top-flagged results (getTop() == 1) go to the wonderful list and the
                        // rest to the all list, both appended after earlier pages.
                        mTotalPage = zhdjObjectData.getData().getTotalPage();
                        for (Result data : zhdjObjectData.getData().getResults()) {
                            if (data.getTop() == 1) {
                                mWonderfulCommentData.add(data);
                            } else {
                                mAllCommentData.add(data);
                            }
                        }
                        //设置精彩评论数据
                        if (page == 1 && mWonderfulCommentData.size() == 0) {
                            mLayoutWonderfulComment.setVisibility(View.GONE);
                        } else {
                            mWonderfulCommentAdapter.setData(mWonderfulCommentData);
                        }
                        //设置全部评论数据
                        if (page == 1 && mAllCommentData.size() == 0) {
                            mTvNoComment.setVisibility(View.VISIBLE);
                            mLvAllComment.setVisibility(View.GONE);
                        } else {
                            mAllCommentAdapter.setData(mAllCommentData);
                            mTvNoComment.setVisibility(View.GONE);
                            mLvAllComment.setVisibility(View.VISIBLE);
                        }
                        //加载更多点击非底线时
                        if (page >= mTotalPage) {
                            mTvLoadMore.setText("亲，我是有底线的");
                        } else {
                            mTvLoadMore.setText("加载更多");
                        }
                        //跳转到所有评论详情
                        int commentId = getIntent().getIntExtra("commentId", -1);
                        if (commentId != -1) {
                            for (int i = 0; i < mAllCommentData.size(); i++) {
                                if (commentId == mAllCommentData.get(i).getId()) {
                                    final int index = i;
                                    mLvAllComment.post(() -> {
                                        View child = mLvAllComment.getChildAt(index);
                                        if (child != null) {
                                            mScrollView.smoothScrollTo(0, child.getTop());
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Handles fullscreen for HTML5 video: the player view is shown in place of the WebView in
     * landscape, then swapped back in portrait.
     */
    private class MyWebChromeClient extends WebChromeClient {
        //这个是控制网页内video控件全屏及退出全屏事件的无论webview本身支不支持全屏按键，
        // 只要支持h5video标签，并且包含了全屏按键，就会回调到此方法来监控全屏按键的效果
        //私有变量，记录最后全屏显示的View对象
        private View mCustomView;
        //私有变量，记录全屏后退出全屏需要的回调对象
        private CustomViewCallback mCustomViewCallback;


        /**
         * A second request while one view is shown is refused at once through its callback;
         * otherwise the view is added to the root, the WebView hidden and landscape forced.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (mCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                mCustomView = view;
                mRootView.addView(mCustomView);
                mCustomViewCallback = callback;
                mWeb.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        /**
         * The WebView is made visible even when no custom view is held; the saved callback is told
         * the view is gone before the fields are reset and portrait restored.
         */
        @Override
        public void onHideCustomView() {
            mWeb.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }

            mCustomView.setVisibility(View.GONE);
            mRootView.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

    /**
     * Registers for EventBus so commentLikedEvent receives "comment_like" events; onDestroy
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //黄油刀
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * The praise layout and the support layout both lead to the same like action.
     */
    @OnClick(R.id.layout_praise)
    public void onViewClicked() {
        support();
    }

    /**
     * Like with optimistic UI: when application.getC() is non-empty and neither tag is set, it
     * requests the like, posts a type 1 event, increments both counts and sets the tags.
     * setNewsLikes reverses the counts and tags on a network error. Counts are parsed from the
     * views' text, so "12" becomes "13"; once tagged, repeat taps do nothing.
     */
    private void support() {
        changeDataBean.setType(1);
        //点赞请求之前需判断用户是否登录
        if (TextUtils.isEmpty(application.getC())) {
            //未登录时
            Log.d("112233", "c");
            //跳转登录界面
            Intent intent = new Intent(this, LoginUI.class);
            startActivity(intent);
        } else {
            Log.d("112233", "nc");
            //已登录时
            if (mLayoutPraise.getTag() == null && mLayoutSupport.getTag() == null) {
                Log.d("112233", "111c");
                //发送点赞请求
                setNewsLikes();
                // The event goes out before the server answers, so listeners see the like even if
                // the request later fails.
                EventBus.getDefault().post(changeDataBean, "change_news_data");
                //item上面个数增加，并将高亮打开
                mTvPraise.setText(String.valueOf(Integer.valueOf(mTvPraise.getText().toString()) + 1));
                mTvSupportCount.setText(String.valueOf(Integer.valueOf(mTvSupportCount.getText().toString()) + 1));
                //赋予赞同的图片样式
                mIvSupport.setImageResource(R.mipmap.icon_support_yes);
                mLayoutPraise.setTag(true);
                mLayoutSupport.setTag(true);
            }
        }
    }

    /**
     * Destroys the WebView, dismisses the collection prompt and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        Log.d("112233", mWeb.getScrollY() + "");
        super.onDestroy();
        //销毁webview
        mWeb.destroy();
        pop.dismiss();
        EventBus.getDefault().unregister(this);
    }

    //标记红点
    private void getBadge() {
        // Fetches the unread message count; 0 clears the launcher badge and any other count sets
        // it. Errors are ignored, leaving the badge unchanged.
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
                        //设置角标数字
                        if (zhdjStringData.getMessageCount() == 0) {
                            //清空角标数字
                            ShortcutBadger.removeCount(WhiteWebUI.this);
                        } else {
                            //初始化是的新消息数
                            ShortcutBadger.applyCount(WhiteWebUI.this, zhdjStringData.getMessageCount());
                        }

                    }
                });
    }

    //设置状态栏
    @Override
    public void setStatusBarColor() {
        // White status bar, matching the white page.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }


    /**
     * 编辑完评论后点击发送
     * 发送评论请求
     */
    private void sendComment(String content) {
        // Posts the comment for newsId. On success "1" it builds a Result from the response, puts
        // it at the head of the all list and scrolls to that section. It then posts a type 2
        // event, clears and closes the dialog; otherwise it shows the server's error message, and
        // a network error shows "评论失败".
        HttpRequest.getZhdjApi().sendNewsComment(application.getC(), newsId, content, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("112233", e.toString());
                        Toast.makeText(WhiteWebUI.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        Log.d("112233", "1111111111111111111111111");
                        if (zhdjObjectData.getSuccess().equals("1")) {
                            Log.d("112233", "22222222222222222222222222");
                            ToastUtils.show(WhiteWebUI.this, "评论成功");
                            //隐藏暂无评论tv
                            mTvNoComment.setVisibility(View.GONE);
                            mLvAllComment.setVisibility(View.VISIBLE);
                            changeDataBean.setType(2);
                            EventBus.getDefault().post(changeDataBean, "change_news_data");
                            //评论列表显示
                            Log.d("112233", "3333333333333333333333");
                            Result r = new Result();
                            r.setContent(zhdjObjectData.getData().getContent());
                            r.setCreateTimeStr(zhdjObjectData.getData().getCreateTimeStr());
                            r.setHeadImg(zhdjObjectData.getData().getHeadImg());
                            // The response id is a string and is parsed to int to match Result ids
                            // used by commentLikedEvent and the commentId scroll.
                            r.setId(Integer.parseInt(zhdjObjectData.getData().getId()));
                            r.setType(zhdjObjectData.getData().getType());
                            r.setUserName(zhdjObjectData.getData().getUserName());
                            Log.d("112233", "444444444444444444444444");
                            mAllCommentData.addFirst(r);
                            mAllCommentAdapter.setData(mAllCommentData);
                            //每当发表评论后，滚动条心滚到评论位置
                            Log.d("112233", mLayoutAllComment.getTop() + "");
                            mScrollView.smoothScrollTo(0, mLayoutAllComment.getTop());
                            //清除缓存
                            mCommentDialog.clearText();
                            //关闭dialog
                            mCommentDialog.dismiss();
                        } else {
                            Log.d("112233", "eeeeeeeeeeeeeeeeeeeeeeeeee");
                            //评论失败返回的jSON数据
                            Toast.makeText(WhiteWebUI.this, zhdjObjectData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 设置点赞
     */
    private void setNewsLikes() {
        // Sends the like request; only a network error undoes the optimistic change from
        // support(), while a non-1 success code just shows the message and leaves the UI liked.
        HttpRequest.getZhdjApi().setNewsLikes(application.getC(), newsId, 1)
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
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        if (zhdjStringData.getSuccess() != 1) {
                            Toast.makeText(application, zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 将新闻加入收藏
     */
    private void addCollection() {
        // Collects the article under type and newsId. The first success ever shows a help dialog
        // and stores first_collection as false in SPUtils; later successes show pop centered,
        // closed by mHandler after 2000 ms.
        HttpRequest.getZhdjApi().addCollection(application.getC(), type, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("132", e.toString());
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        if (zhdjStringData.getSuccess() != 1) {
                            Toast.makeText(WhiteWebUI.this, zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            if ((boolean) SPUtils.get(application, "first_collection", true)) {
                                new RemindDialog(WhiteWebUI.this).showTitle()
                                        .setTitle("如何查看收藏")
                                        .setContent("您可以点击屏幕右下【荟成员】\n在收藏页面查看您的收藏！")
                                        .singleBtn()
                                        .setRightText("我知道了").show();
                                SPUtils.put(WhiteWebUI.this, "first_collection", false);
                            } else {
                                runOnUiThread(() -> {
                                    pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                    mHandler.sendEmptyMessageDelayed(0, 2000);
                                });
                            }
                        }
                    }
                });
    }

    /**
     * The WebView is paused with the activity so page media and processing stop while hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mWeb.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWeb.onResume();
    }

    /**
     * Back steps through the WebView's history first and leaves the screen only when there is
     * nothing to go back to.
     */
    @Override
    public void onBackPressed() {
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Marks the first comment with a matching id in the all list as liked and adds one to its
     * count; the top list is not searched.
     */
    @Subscriber(tag = "comment_like")
    private void commentLikedEvent(int id) {
        for (int i = 0; i < mAllCommentData.size(); i++) {
            Result r = mAllCommentData.get(i);
            if (r.getId() == id) {
                r.setUserLike(1);
                r.setLikeCount(r.getLikeCount() + 1);
                mAllCommentData.set(i, r);
                break;
            }
        }
    }

    /**
     * Last comment text without emoji; the TextWatcher restores it when a new input contains
     * emoji.
     */
    String afterText = "";

}
