package com.galladex.smarterlayer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.galladex.smarterlayer.MyApplication;

import org.simple.eventbus.EventBus;

/**
 * Base of the app's fragments. The view comes from loadViewLayout; its @ViewInject fields and
 * xUtils @OnClick methods are filled in, then initData() runs. Every fragment is registered with
 * EventBus (the tab fragments ProduceUI and InformationFragment have subscribers and register
 * nowhere else) and unregistered in onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    protected MyApplication application;
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        application = (MyApplication) getActivity().getApplication();
        view = loadViewLayout(inflater);
        ViewUtils.inject(this, view);
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected abstract View loadViewLayout(LayoutInflater inflater);

    public void initData() {
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public void makeText(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
