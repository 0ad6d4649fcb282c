/*
 * Shows a paged list of chicken-entry batches. XListView calls onLoad with a page number, and
 * getList requests ten items for that page. The page 1 response replaces the adapter's list and
 * later pages append to it. The screen's type extra ("sy", "sw" or "my") becomes request type 1, 2
 * or 3. Tapping a row opens BacthDeailUI with that row's batch, age and chicken code plus the
 * type. noRepeated separately merges lists into a field, keeping the first plan seen for each
 * batch.
 */
package com.galladex.smarterlayer.ui.manage.record;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.ProgrammeAdapter;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.PlanBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写内容：进鸡批次列表
 */
@ContentView(R.layout.batchlist)
public class BatchUI extends BaseUI implements XListView.IXListViewListener {
    private MsgPopUtils msgPopUtils;
    /**
     * Filled from the intent in prepareData; getList maps it to the numeric request type.
     */
    private String type = "";
    /**
     * Accumulator owned by noRepeated; it keeps its contents across calls.
     */
    private ArrayList<PlanBean> noRepeated = new ArrayList<PlanBean>();

    @ViewInject(R.id.back)
    private ImageView back;

    private ProgrammeAdapter<PlanBean> adapter;
    @ViewInject(R.id.lv_batch)
    private XListView lv_batch;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("进鸡单号");
    }

    @Override
    protected void prepareData() {
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        type = getIntent().getStringExtra("type");

        adapter = new ProgrammeAdapter<PlanBean>();
        lv_batch.setAdapter(adapter);
        lv_batch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
                Intent intent = new Intent(getActivity(), BacthDeailUI.class);
                intent.putExtra("type", type);
                // The item is looked up with the row id argument, not the position arg2, so this
                // relies on the adapter resolving that id.
                intent.putExtra("bacth", ((PlanBean) adapter.getItem(id)).getBatch());
                intent.putExtra("age", ((PlanBean) adapter.getItem(id)).getAge());
                intent.putExtra("chickenCode", ((PlanBean) adapter.getItem(id)).getChickenCode());
                startActivity(intent);

            }
        });
        lv_batch.setXListViewListener(this);

    }

    @Override
    public void onLoad(final int page) {
        getList(page);
    }

    private void getList(final int page) {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        // Any other type value, including null, sends no type parameter at all.
        if ("sy".equals(type)) {
            param.addParam("type", "1");
        } else if ("sw".equals(type)) {
            param.addParam("type", "2");
        } else if ("my".equals(type)) {
            param.addParam("type", "3");
        }
        // Page size is fixed at 10; pageNo is the page number as text, so page 3 sends "3".
        param.addParam("pageSize", "10");
        param.addParam("pageNo", String.valueOf(page));
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batchlist));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {

            @Override
            public void onSuccess(BaseBean bean) {
                List<PlanBean> temp = JSONArray.parseArray(bean.getData(), PlanBean.class);
                // Page 1 acts as a refresh and replaces the rows; any other page appends, so pages
                // must arrive in order.
                if (page == 1) {
                    adapter.setList(temp);
                } else {
                    adapter.addList(temp);
                }
            }
        });

    }

    /**
     * Batches are compared through String.valueOf, so two null batches both become "null" and
     * count as duplicates. With A, B, A and then B, C the result is A, B, C.
     */
    public List<PlanBean> noRepeated(List<PlanBean> temp) {
        for (PlanBean allow : temp) {
            // skip plans whose batch is already collected
            boolean repeated = false;
            for (PlanBean added : noRepeated) {
                if (String.valueOf(added.getBatch()).equals(String.valueOf(allow.getBatch()))) {
                    repeated = true;
                    break;
                }
            }
            if (!repeated) {
                noRepeated.add(allow);
            }

        }
        // Returns the shared field itself, so each call adds to the same list that earlier callers
        // already hold.
        return noRepeated;

    }


}
