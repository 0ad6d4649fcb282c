/*
 * Lists chicken-and-district pairs fetched from the chicken_address endpoint, sending the
 * application's c value and a page number. Fetched rows are appended to mChickenAndDistrictsData,
 * and that same list is handed to the adapter. A tap then indexes the list by row position and
 * opens BacthDeailUI with that row's chicken code and district code. Views are bound with
 * ButterKnife in onCreate.
 */
package com.galladex.smarterlayer.ui.manage.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.ChickenAddressAdapter;
import com.galladex.smarterlayer.beans.ChickenAndDistrict;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseUI {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.chicken_list)
    ListView mChickenList;
    /**
     * Backing list for the rows; its indexes must match adapter positions for taps to pick the
     * right pair.
     */
    List<ChickenAndDistrict> mChickenAndDistrictsData;

    ChickenAddressAdapter mChickenAddressAdapter;
    /**
     * Sent as pageNo; it starts at 1 and is not changed in this class.
     */
    int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chicken_address);
        // Binding must come after setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("养殖预案");
        mChickenAndDistrictsData = new ArrayList<>();
        mChickenAddressAdapter = new ChickenAddressAdapter(this);
        mChickenList.setAdapter(mChickenAddressAdapter);
        mChickenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(RecordActivity.this,BacthDeailUI.class);
                // Position is valid here because the adapter was given this same list.
                i.putExtra("chickenCode",mChickenAndDistrictsData.get(position).getChickenCode());
                i.putExtra("districtCode",mChickenAndDistrictsData.get(position).getDistrictCode());
                startActivity(i);
            }

        });
        requestChickenData();
    }

    private void requestChickenData(){
        ReqParams param = new ReqParams();
        param.addParam("pageNo", "" + page);
        param.addParam("c", application.getC());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.chicken_address));
        NetUtils.getNetUtils().send(url, param, new HttpBack<ChickenAndDistrict>() {

            @Override
            public void onSuccess(List<ChickenAndDistrict> list) {
                super.onSuccess(list);
                // Appends rather than replaces, so a repeated request would show rows twice.
                mChickenAndDistrictsData.addAll(list);
                mChickenAddressAdapter.setData(mChickenAndDistrictsData);
            }
        });

    }
    @Override
    protected void back() {
        finish();
    }

    /**
     * The back icon is bound here as well, so a tap closes the screen the same way back() does.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
