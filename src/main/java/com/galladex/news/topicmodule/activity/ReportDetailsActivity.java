/*
 * Shows six report reasons in a two-column grid and toasts the chosen index and label when one is
 * tapped. initView sets up the layout, adapter and click listener, then initData fills
 * contentDataList and passes it to the adapter. The listener looks up the same list by position,
 * so each tap resolves against the data the adapter was given.
 */
package com.galladex.news.topicmodule.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.adapter.ReportTypeAdapter;
import com.galladex.news.topicmodule.base.BaseActivity;

import java.util.ArrayList;

/**
 * 举报详情
 */
public class ReportDetailsActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ReportTypeAdapter mAdapter;
    private ArrayList<String> contentDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details);
        initView();
    }

    private void initView() {
        contentDataList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_report_type);
        // Two columns, so the six reasons fill three rows.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2);
        mAdapter = new ReportTypeAdapter(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ReportTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Index and label are joined with no separator; e.g. position 1 shows "你选中了1不实信息".
                Toast.makeText(ReportDetailsActivity.this,
                        "你选中了"+position+contentDataList.get(position), Toast.LENGTH_LONG).show();
            }
        });

        initData();
    }

    private void initData() {
        contentDataList.add("激进时政");
        contentDataList.add("不实信息");
        contentDataList.add("有害信息");
        contentDataList.add("违法信息");
        contentDataList.add("人身攻击");
        contentDataList.add("色情低俗");

        // The adapter receives the same list the click listener indexes, so positions match
        // labels.
        mAdapter.setData(contentDataList);
    }
}
