/*
 * Runs a splash and guide screen that picks the next screen after a version check and a
 * login-session check. After the "permission" event or a permission result, checkVerNew compares
 * the installed versionCode with the one last stored and shows either a four-page swipe guide with
 * dot indicators or a single image. It then asks the server for the latest version, and
 * checkVersion may show an update dialog that downloads the new package with a progress bar. If no
 * update is pending and this is not a first run, checkTimeOut waits two seconds and opens the
 * main, vet or login screen. The fields first, isNeedUpdate, forcedUpdateFlag, apk_url and
 * newVersionCode carry state between these network callbacks.
 */
package com.galladex.smarterlayer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.message.PushAgent;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.CheckPermissionsActivity;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.VetActivity;
import com.galladex.smarterlayer.adapter.GuidePagerAdapter;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.UpdateLog;
import com.galladex.smarterlayer.dialog.VersionUpdateDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.updata.DownloadFilesTask;
import com.galladex.smarterlayer.utils.LogUtils;
import com.galladex.smarterlayer.utils.SPUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.List;

/**
 * 这是引导页面
 *
 */

@ContentView(R.layout.guide)
public class GuideUI extends CheckPermissionsActivity {
    private ViewPager vp_guide;
    private MsgPopUtils msgPopUtils;
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;
    /**
     * Download address read from the version response in checkVerNew and passed to
     * DownloadFilesTask.
     */
    String apk_url;
    boolean isNeedUpdate;//网络获取到的版本号比当前版本号大，需要更新
    private int newVersionCode;//新版本的versionCode
    VersionUpdateDialog updateDialog;//对话框

    @ViewInject(R.id.rl_banner)
    private RelativeLayout rl_banner;
    /**
     * True when the installed versionCode is higher than the stored one; while true, this class
     * starts no next screen by itself.
     */
    boolean first;//是否显示banner图

    /**
     * Static, so it stays true for the rest of the process once a first run has shown the guide
     * pages.
     */
    public  static  boolean isFistWriteHistory=false;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void onCreate() {
        // Registration is needed for the "permission" subscriber below; onDestroy removes it.
        EventBus.getDefault().register(this);
        mPushAgent = PushAgent.getInstance(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  //隐藏状态栏

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setControlBasis() {
    }

    @ViewInject(R.id.iv_guide)
    private ImageView iv_guide;

    private void checkVerNew() {
        // Stored value defaults to -1, so a fresh install always counts as a first run. For
        // example, with installed code 5 and nothing stored, 5 > -1 sets first and stores 5; on
        // the next launch 5 > 5 is false.
        int version = (int) SPUtils.get(this, "version", -1);
        if (getVersion() > version) { //判断是否展示欢迎页面
            first = true;
            SPUtils.put(this, "version", getVersion());
        } else {
            first = false;
        }

        if (first) {
            isFistWriteHistory=true;
            iv_guide.setVisibility(View.GONE);
            rl_banner.setVisibility(View.VISIBLE);
            vp_guide = (ViewPager) findViewById(R.id.vp_guide);
            int[] guidePic = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4};
            for (int i = 0; i < guidePic.length; i++) {
                ImageView iv = new ImageView(this);
                // Each guide page gets one indicator dot; the dots are built in page order so that
                // child index i of dot_group matches page i.
                iv.setBackground(getResources().getDrawable(R.drawable.sl_guide_dian));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 50;
                iv.setEnabled(false);
                // Only the first dot starts with the selected image; the others get a 13px left
                // gap for spacing.
                if (i != 0) {
                    params.leftMargin = 13;
                } else {
                    iv.setImageResource(R.mipmap.dian2);
                }
                iv.setLayoutParams(params);

                dot_group.addView(iv);
            }

            GuidePagerAdapter adapter = new GuidePagerAdapter(GuideUI.this, guidePic);
            vp_guide.setAdapter(adapter);

            vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                // Marks the new page's dot as selected, then clears the dot at guiTag, which holds
                // the index of the last selected page.
                @Override
                public void onPageSelected(int arg0) {
                    ((ImageView) dot_group.getChildAt(arg0)).setImageResource(R.mipmap.dian2);
                    ((ImageView) dot_group.getChildAt(guiTag)).setImageResource(R.mipmap.dian1);
                    guiTag = arg0;
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

            });
        } else {
            iv_guide.setVisibility(View.VISIBLE);
            rl_banner.setVisibility(View.GONE);
        }
        // The version request runs on both branches, so a first run can still receive an update
        // dialog.
        ReqParams param = new ReqParams();
        param.addParam("type", "1");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.is_push));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                apk_url = JSONObject.parseObject(baseBean.getData()).getString("url");
                newVersionCode = JSONObject.parseObject(baseBean.getData()).getInteger("versionNum");
                String versionName = JSONObject.parseObject(baseBean.getData()).getString("versionName");
                Object flag = JSONObject.parseObject(baseBean.getData()).get("forcedUpdateFlag");
                // A missing forcedUpdateFlag counts as 0, which means the update is optional.
                forcedUpdateFlag = flag == null ? 0 : (int) flag;

                LogUtils.d(newVersionCode + "---" + getVersion());
                // checkVersion sets isNeedUpdate before prepare runs on the next line, so prepare
                // then skips the timeout check while the update dialog is pending.
                if (newVersionCode > getVersion()) {
                    //需要更新
                    checkVersion();

                }
                prepare();
            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
            }

            @Override
            public void onFailure(String tag, String msg) {
                // A failed version request goes straight to the normal navigation path.
                prepare();
            }
        });

    }

    int guiTag = 0;
    PushAgent mPushAgent;
    @ViewInject(R.id.dot_group)
    private LinearLayout dot_group;

    //下载进度对话框
    ProgressDialog pbar;
    /**
     * 1 means a forced update; any other value lets the user skip the update.
     */
    int forcedUpdateFlag;
    private void checkVersion() {
        // The progress dialog is built here but only shown when the user accepts the update, and
        // DownloadFilesTask reports progress through it.
        pbar = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog);
        pbar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pbar.setTitle("版本更新");
        pbar.setMessage("正在下载中，请稍后...");
        pbar.setCancelable(false);
        pbar.setProgress(0);

        updateDialog = new VersionUpdateDialog(this);
        updateDialog.setCancelable(false);
        isNeedUpdate = true;
        String url = HttpRequest.BASE_URL.concat(getString(R.string.update_log));
        ReqParams params = new ReqParams();
        params.addParam("type", "1");
        params.addParam("versionNum", newVersionCode + "");
        NetUtils.getNetUtils().send(url, params, new HttpBack<BaseBean>() {
            @Override
            public void onFailure(String tag, String msg) {
                super.onFailure(tag, msg);
                // If the update log cannot be loaded, the update is dropped and navigation
                // continues unless the guide is showing.
                isNeedUpdate = false;
                if (!first) checkTimeOut();
            }

            @Override
            public void onSuccess(BaseBean result) {
                super.onSuccess(result);
                String data = result.getData();
                String updateContentHtml = new Gson().fromJson(data, UpdateLog.class).getUpdateDescription();
                updateDialog.setContent(updateContentHtml);
                // A forced update hides the cancel button and sets no negative action, so this
                // dialog leads to no next screen.
                if (forcedUpdateFlag == 1) {
                    updateDialog.setCancelVisibility(false).setPositiveClick(view -> {
                        pbar.show();
                        new DownloadFilesTask(GuideUI.this, pbar).execute(apk_url);
                    }).show();
                } else {
                    updateDialog.setPositiveClick(view -> {
                        pbar.show();
                        new DownloadFilesTask(GuideUI.this, pbar).execute(apk_url);
                    }).setNegativeClick(view -> {
                                // Declining clears isNeedUpdate and resumes the same navigation
                                // that prepare would have started.
                                isNeedUpdate = false;
                                Log.d("112233", "" + first);
                                if (!first) checkTimeOut();
                            }
                    ).show();
                }


            }
        });


    }

    /**
     * Returns 1 when the package lookup throws, so the version comparisons then treat the app as
     * version 1.
     */
    public int getVersion() {
        int versionCode = 1;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = null;
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    private void prepare() {
        // Navigation starts here only on a non-first run with no update pending; otherwise the
        // update dialog callbacks start it.
        if (!first) {//不是第一次进入 判断超时
            if (!isNeedUpdate) {
                checkTimeOut();
            }
        }
    }


    final void checkTimeOut() {
        // An empty value from application.getC() means there is no session to check, so the main
        // screen opens after two seconds.
        if (TextUtils.isEmpty(application.getC())) {
            MUtils.getMUtils().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task checks isFinishing so that it does not start a screen after
                    // this activity has already closed.
                    if (!isFinishing()) {
                        // c为空 直接进入主界面
                        Intent intent = new Intent(getActivity(),
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 2000);
        } else {
            // 判断登录是否超时
            isTimeOut();
        }

    }

    /**
     * 检查登录是否超时
     */
    private void isTimeOut() {
            HttpRequest.getBadge();
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        String url = HttpRequest.BASE_URL
                .concat(getString(R.string.isTimeOut));
        // A successful response here leads to a login-timeout path; onHttpOver and onFailure both
        // route to the vet or main screen.
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
            @Override
            public void onHttpOver(List<String> listHttp) {
                super.onHttpOver(listHttp);
                // Each callback posts its own delayed navigation, and because each one calls
                // finish, only the first one to run starts a screen.
                MUtils.getMUtils().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {

                            if (application.getC() != null) {
                                // A stored role of "isVeter" opens VetActivity with the vet-part
                                // flag; any other value opens MainActivity.
                                if (application.getIsVeter().equals("isVeter")) {
                                    Intent intent = new Intent(getActivity(),
                                            VetActivity.class);
                                    intent.putExtra("isVeterinarianPart", true);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(),
                                            MainActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(getActivity(),
                                        MainActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    }
                }, 2000);

            }

            @Override
            public void onFailure(String tag, String msg) {

                MUtils.getMUtils().getHandler().postDelayed(() -> {
                    if (!isFinishing()) {
                        if (application.getC() != null) {
                            if (application.getIsVeter().equals("isVeter")) {
                                Intent intent = new Intent(getActivity(),
                                        VetActivity.class);
                                intent.putExtra("isVeterinarianPart", true);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(),
                                        MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(),
                                    MainActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                }, 2000);


            }

            @Override
            public void onSuccess(String result) {
                MUtils.getMUtils().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            // Clears the stored session value before sending the user back to
                            // login.
                            application.setC("");
                            // An auto_login setting of "0" sends the login screen the time_out
                            // flag; any other value sends type "exit".
                            if (MUtils.getMUtils().getShared("auto_login").equals("0")) {

                                //不需要自动登录的

                                Intent intent = new Intent(getActivity(),
                                        LoginUI.class);
                                intent.putExtra("time_out", true);
                                Log.d("112233", "ok");
                                startActivity(intent);
                            } else {
                                //需要自动登录的

                                Intent intent = new Intent(getActivity(),
                                        LoginUI.class);
                                intent.putExtra("type", "exit");
                                startActivity(intent);
                            }

                            finish();
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * Runs on the EventBus tag "permission" and starts the same setup and version check as
     * onRequestPermissionsResult.
     */
    @Subscriber(tag = "permission")
    private void permission(boolean a) {
        // Both popup helpers anchor to iv_guide, which is in the layout whichever guide branch is
        // shown.
        msgPopUtils = new MsgPopUtils(iv_guide, getActivity(),
                R.layout.pop_msg);
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(iv_guide, getActivity(), R.layout.pop_double);
        MUtils.getMUtils().machineInformation();
        checkVerNew();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        msgPopUtils = new MsgPopUtils(iv_guide, getActivity(),
                R.layout.pop_msg);
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(iv_guide, getActivity(), R.layout.pop_double);
        MUtils.getMUtils().machineInformation();
        // Repeats the permission handler's setup so the version check also starts after a system
        // permission result.
        checkVerNew();
    }

}
