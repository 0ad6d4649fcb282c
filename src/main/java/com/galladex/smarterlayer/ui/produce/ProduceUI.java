/*
 * Fragment for the production home screen, made of click handlers that each open another screen;
 * most of them send the user to login first when application.getC() is empty. The enter, turn and
 * amoy entries go through getdayrecord, which asks the server whether the action may go ahead and
 * opens the target only when the reply's msg is "ok". Otherwise the message is shown in a popup
 * whose confirm button can lead to house management. A video badge is switched by EventBus events
 * tagged "raise" and "isHaveVideoNews" and is also hidden directly when the video list opens.
 * initData sets up the title bar and the popup.
 */
package com.galladex.smarterlayer.ui.produce;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.FarmerVetActivity;
import com.galladex.smarterlayer.activity.ProduceAnalyseActivity;
import com.galladex.smarterlayer.activity.ProduceInfoActivity;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseFragment;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.manage.record.RecordActivity;
import com.galladex.smarterlayer.ui.manage.setting.HouseManageUI;
import com.galladex.smarterlayer.ui.produce.amoy.AmoyGroupUI;
import com.galladex.smarterlayer.ui.produce.enter.EnterChickenUI;
import com.galladex.smarterlayer.ui.produce.journal.JournalUI;
import com.galladex.smarterlayer.ui.produce.report.ReportFormsUINew;
import com.galladex.smarterlayer.ui.produce.turn.TurnBuildingUI;
import com.galladex.smarterlayer.ui.produce.video.VideoListUI;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.produce)
public class ProduceUI extends BaseFragment {
    /**
     * back and mBack inject the same view id, so both point to one ImageView: back anchors the
     * popup, and mBack is hidden in initData.
     */
    @ViewInject(R.id.back)
    private ImageView back;
    /**
     * Badge switched by both subscriber methods and cleared in toVideo.
     */
    @ViewInject(R.id.video_news)
    private ImageView mVideoNews;
    @ViewInject(R.id.fake_statusbar)
    private View statusbar;
    @ViewInject(R.id.back)
    ImageView mBack;
    @ViewInject(R.id.title)
    TextView mTitle;
    /**
     * Built once in initData and reused for every failed day-record check; its click listener is
     * replaced on each failure.
     */
    private MsgPopUtils msgPopUtils;
    /**
     * Remembers which entry was tapped. Each request copies it before sending, so the callback
     * opens the screen of the tap that sent it.
     */
    private String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    /**
     * Without a login value this only opens LoginUI and sends no request; the same check guards
     * turn and amoy.
     */
    @OnClick(R.id.ll_enter_chicken)
    private void toEnterChicken(View v) {
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            type = "enter";
            getdayrecord();
        }
    }

    /**
     * Maps type to the code parameter: enter gives "100001", turn "100002", amoy "100003" and
     * veterinarian "all". Any other type sends only c.
     */
    private void getdayrecord() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        if ("enter".equals(type))
            param.addParam("code", "100001");
        if ("turn".equals(type))
            param.addParam("code", "100002");
        if ("amoy".equals(type))
            param.addParam("code", "100003");
        if ("veterinarian".equals(type)) {
            param.addParam("code", "all");
        }
        final String reqType = type;
        String url = HttpRequest.BASE_URL.concat(getString(R.string.dayrecord));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The reply's data is a JSON string read for its "msg" key; only the exact value
                // "ok" opens a screen, and any other text is shown in the popup.
                String msg = JSONObject.parseObject(baseBean.getData()).getString("msg");
                if ("ok".equals(msg)) {
                    if ("enter".equals(reqType)) {
                        Intent intent = new Intent(getActivity(), EnterChickenUI.class);
                        startActivity(intent);
                    } else if ("turn".equals(reqType)) {
                        Intent intent = new Intent(getActivity(), TurnBuildingUI.class);
                        startActivity(intent);
                    } else if ("amoy".equals(reqType)) {
                        Intent intent = new Intent(getActivity(), AmoyGroupUI.class);
                        startActivity(intent);
                    } else if ("veterinarian".equals(reqType)) {
                        Intent intent = new Intent(getActivity(), FarmerVetActivity.class);
                        startActivity(intent);
                    }
                } else {
                    msgPopUtils.setContent(msg);
                    // A new listener is set on each failure so it captures this reply's msg; only
                    // the confirm button is handled, and every branch of it dismisses the popup.
                    msgPopUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_pop_confirm:
                                    // the message points to missing house settings
                                    if (msg.contains("设置")) {
                                        msgPopUtils.dismiss();
                                        Intent intent = new Intent(getActivity(), HouseManageUI.class);
                                        startActivity(intent);
                                    } else {
                                        msgPopUtils.dismiss();
                                    }
                                    break;
                            }
                        }
                    });
                    msgPopUtils.showAtLocation();
                }
            }
        });
    }

    @OnClick(R.id.ll_produce_info)
    private void toproduceinfo(View v) {
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ProduceInfoActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_fall_chicken)
    private void toTurnChicken(View v) {
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            type = "turn";
            getdayrecord();
        }
    }

    @OnClick(R.id.ll_amoy_chicken)
    private void toAmoyChicken(View v) {
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            type = "amoy";
            getdayrecord();
        }
    }

    /**
     * Unlike enter, turn and amoy, this entry opens without a login check or a day-record request.
     */
    @OnClick(R.id.ll_farmer_vet)
    private void toVerterinary(View v) {
        Intent intent = new Intent(getActivity(), FarmerVetActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.breed_topic)
    private void toTopic(View v){
        // The target is found through the path registered with ARouter, not by class; like the
        // video and record entries, it skips the login check.
        ARouter.getInstance().build("/news/topicmodule/activity/BreedTopicActivity").navigation();
    }

    @OnClick(R.id.ll_chicken_record)
    private void toRecord(View v) {
        Intent intent = new Intent(getActivity(), RecordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_video)
    private void toVideo(View v) {
        Intent intent = new Intent(getActivity(), VideoListUI.class);
        intent.putExtra("title", "在线视频");
        // Posting false on "raise" reaches haveRaiseNews in any registered subscriber; the next
        // line also hides the badge directly, so it clears even if this fragment is not
        // registered.
        EventBus.getDefault().post(false, "raise");
        mVideoNews.setVisibility(View.GONE);
        startActivity(intent);
    }

    @OnClick(R.id.ll_chicken_journal)
    private void toJournal(View v) {
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), JournalUI.class);
            startActivity(intent);
        }
    }



    @OnClick(R.id.ll_chicken_report)
    private void toReport(View v){
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ProduceAnalyseActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_chicken_forms)
    private void toForms(View v) {
        if (TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ReportFormsUINew.class);
            startActivity(intent);
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        // Inflates the same layout named in @ContentView; with a null root, no parent's layout
        // params are applied to the inflated view.
        return inflater.inflate(R.layout.produce, null);
    }

    @Override
    public void initData() {
        mTitle.setText("会养鸡");
        // back is the anchor view for the popup, so it must already be injected when initData
        // runs.
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        mBack.setVisibility(View.GONE);
        // The fake status bar is kept only on SDK 22 and above and is removed at 21 or below.
        if (Build.VERSION.SDK_INT <= 21)
            statusbar.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops both subscriber methods from reaching mVideoNews once this fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "raise")
    public void haveRaiseNews(boolean isHave) {
        if (isHave)
            mVideoNews.setVisibility(View.VISIBLE);
        else
            mVideoNews.setVisibility(View.GONE);
    }

    @Subscriber(tag = "isHaveVideoNews")
    public void haveVideoNews(boolean isHave) {
        if (isHave)
            mVideoNews.setVisibility(View.VISIBLE);
        else
            mVideoNews.setVisibility(View.GONE);
    }
}
