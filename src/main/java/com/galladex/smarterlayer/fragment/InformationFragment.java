/*
 * Builds a four-tab article screen in which each tab is a ThemeInformationFragment given a "type"
 * argument. loadViewLayout inflates and binds the layout and then calls init, which sets up the
 * pager adapter and links the TabLayout to it. An int posted on the "page" event tag switches the
 * pager to that tab. Clicking the title layout opens the search screen. The fragment unregisters
 * from the default EventBus in onDestroy.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.InformationPagerAdapter;
import com.galladex.smarterlayer.ui.BaseFragment;
import com.galladex.smarterlayer.ui.home.search.SearchUI;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InformationFragment extends BaseFragment {
    @BindView(R.id.information_view_pager)
    ViewPager informationViewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fake_statusbar)
    View mStatusbar;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        View view=inflater.inflate(R.layout.fragment_information,null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    /**
     * The posted int is a tab index from 0 to 3 in the order the titles are added in init.
     */
    @Subscriber(tag="page")
    private void onSelectedPageEvnet(int page){
        informationViewPager.setCurrentItem(page);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering removes this fragment from the default bus, so later "page" events no
        // longer reach the destroyed pager.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }
    private void init() {
        // On SDK 21 and below the fake status bar view is hidden.
        if (Build.VERSION.SDK_INT <= 21) {
            mStatusbar.setVisibility(View.GONE);
        }

        List<String> titles=new ArrayList<String>();
        List<Fragment> fragments = new ArrayList<Fragment>();
        titles.add(getString(R.string.重磅推荐));
        titles.add(getString(R.string.技术大餐));
        titles.add(getString(R.string.管理精髓));
        titles.add(getString(R.string.红粉鸡汤));
        Bundle b ;
        // Tab index maps to type as 0 gives "1", 1 gives "3", 2 gives "2" and 3 gives "4",
        // following the title order above.
        for (int i=0;i<4;i++){
            ThemeInformationFragment fragment=new ThemeInformationFragment();
            b = new Bundle();
            if(i==1){
                b.putString("type","3");
            }
            else if (i==2){
                b.putString("type","2");
            }
            else {
                b.putString("type",""+(i+1));
            }
            fragment.setArguments(b);
            fragments.add(fragment);
        }

        //创建适配器
        InformationPagerAdapter informationPagerAdapter=new InformationPagerAdapter(getChildFragmentManager(),titles,fragments);
        informationViewPager.setAdapter(informationPagerAdapter);
        // Linking the tabs to the pager keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(informationViewPager);
    }



    @OnClick(R.id.layout_title)
    public void onClick() {
        Intent toSearchIntent = new Intent(getActivity(),SearchUI.class);
        startActivity(toSearchIntent);
    }
}
