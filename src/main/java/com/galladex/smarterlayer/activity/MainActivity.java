package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.fragment.DealFragment;
import com.galladex.smarterlayer.fragment.InformationFragment;
import com.galladex.smarterlayer.fragment.MainFragment;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.manage.ManageUI;
import com.galladex.smarterlayer.ui.produce.ProduceUI;

import org.simple.eventbus.EventBus;

/**
 * The five bottom tabs: 首页 (MainFragment), 汇资讯 (InformationFragment), 会养鸡 (ProduceUI),
 * 汇交易 (DealFragment) and 荟成员 (ManageUI). They share one container and are hidden and shown
 * rather than replaced, so each keeps its state; each is created on its first selection and
 * found again by its tab name.
 * <p>
 * Extras: "page" (0 to 3) opens 汇资讯 on that theme; "type" "exit" (after a log-out) opens 荟成员,
 * which then offers the login.
 */
public class MainActivity extends BaseUI {
    private static final String[] TABS = {"main", "information", "produce", "deal", "manage"};

    @BindView(R.id.tv_tab_main)
    TextView mTvTabMain;
    @BindView(R.id.tv_tab_information)
    TextView mTvTabInformation;
    @BindView(R.id.tv_tab_produce)
    TextView mTvTabProduce;
    @BindView(R.id.tv_tab_deal)
    TextView mTvTabDeal;
    @BindView(R.id.tv_tab_manage)
    TextView mTvTabManage;

    /**
     * Theme page still to be sent to InformationFragment, -1 for none.
     */
    private int page = -1;

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        handleIntent(getIntent(), "main");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, null);
    }

    /**
     * Selects the tab the extras ask for, else defaultTab (none: the current tab stays).
     */
    private void handleIntent(Intent intent, String defaultTab) {
        page = intent.getIntExtra("page", -1);
        String tab = defaultTab;
        if (page != -1) {
            tab = "information";
        } else if ("exit".equals(intent.getStringExtra("type"))) {
            tab = "manage";
        }
        if (tab != null) {
            selectedTab(tab, getSupportFragmentManager().beginTransaction());
        }
    }

    /**
     * InformationFragment subscribes to "page" once its view exists; after onPostResume the tab
     * added in handleIntent is created.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (page != -1) {
            EventBus.getDefault().post(page, "page");
            page = -1;
        }
    }

    @OnClick({R.id.tv_tab_main, R.id.tv_tab_information, R.id.tv_tab_produce, R.id.tv_tab_deal,
            R.id.tv_tab_manage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_main:
                selectedTab("main", getSupportFragmentManager().beginTransaction());
                break;
            case R.id.tv_tab_information:
                selectedTab("information", getSupportFragmentManager().beginTransaction());
                break;
            case R.id.tv_tab_produce:
                selectedTab("produce", getSupportFragmentManager().beginTransaction());
                break;
            case R.id.tv_tab_deal:
                selectedTab("deal", getSupportFragmentManager().beginTransaction());
                break;
            case R.id.tv_tab_manage:
                selectedTab("manage", getSupportFragmentManager().beginTransaction());
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tab named tabName ("main", "information", "produce", "deal" or "manage") in the
     * given transaction, hiding the others, and commits it.
     */
    public void selectedTab(String tabName, FragmentTransaction ft) {
        FragmentManager fm = getSupportFragmentManager();
        for (String tab : TABS) {
            Fragment fragment = fm.findFragmentByTag(tab);
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        Fragment fragment = fm.findFragmentByTag(tabName);
        if (fragment == null) {
            ft.add(R.id.layout_main_content, newTab(tabName), tabName);
        } else {
            ft.show(fragment);
        }
        ft.commit();
        TextView[] tabViews = {mTvTabMain, mTvTabInformation, mTvTabProduce, mTvTabDeal, mTvTabManage};
        for (int i = 0; i < TABS.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(
                    TABS[i].equals(tabName) ? R.color.colorMain : R.color.textGray));
        }
    }

    private Fragment newTab(String tabName) {
        switch (tabName) {
            case "information":
                return new InformationFragment();
            case "produce":
                return new ProduceUI();
            case "deal":
                return new DealFragment();
            case "manage":
                return new ManageUI();
            default:
                return new MainFragment();
        }
    }

    /**
     * The tabs draw under a transparent status bar: each keeps a status-bar-high placeholder
     * (fake_statusbar) at its top.
     */
    @Override
    public void setStatusBarColor() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
