/*
 * Shows a list of functions in a ListView backed by AllFunctionAdapter, with a back button that
 * closes the screen and a white status bar; onCreate inflates the layout, binds the views, then
 * fills the list.
 */
package com.galladex.smarterlayer.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.AllFunctionAdapter;
import com.galladex.smarterlayer.ui.BaseUI;

public class AllFunctionActivity extends BaseUI{
    @BindView(R.id.lv_all_fuction)
    ListView mLvAllFunction;
    AllFunctionAdapter mAllFunctionAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_function);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout, and init runs after binding so mLvAllFunction is no longer null when
        // the adapter is set.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mAllFunctionAdapter=new AllFunctionAdapter(this);
        mLvAllFunction.setAdapter(mAllFunctionAdapter);

    }
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
    }
}
