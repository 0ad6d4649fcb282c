package com.galladex.news.topicmodule.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of this module's fragments: the view comes from loadViewLayout, then initData() runs.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = loadViewLayout(inflater);
        initData();
        return view;
    }

    protected abstract View loadViewLayout(LayoutInflater inflater);

    public void initData() {
    }
}
