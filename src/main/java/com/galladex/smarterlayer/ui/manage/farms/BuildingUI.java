/*
 * Lists buildings in a ListView backed by BuildingAdapter, with an edit toggle and two routes to
 * the add screen. setControlBasis must attach the adapter before edit or a row tap can use it. The
 * edit label and the adapter's edit flag are kept in step: the label text is chosen from the old
 * flag, then the flag is flipped. The title-bar add button and any row tap both open
 * AddBuildingUI.
 */
package com.galladex.smarterlayer.ui.manage.farms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.BuildingAdapter;
import com.galladex.smarterlayer.ui.BaseUI;

/**
 * 栋数
 */
@ContentView(R.layout.build)
public class BuildingUI extends BaseUI implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.lv_bulid)
    private ListView lv_bulid;
    private BuildingAdapter<Object> buildingAdapter;
    @ViewInject(R.id.tv_build_edit)
    private TextView tv_build_edit;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("栋数");
        // Shows the add icon in the title bar; its taps reach toAddBuild through the title_right
        // id.
        rightVisible(R.drawable.add);
        buildingAdapter = new BuildingAdapter<>();
        lv_bulid.setAdapter(buildingAdapter);
        lv_bulid.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @OnClick(R.id.tv_build_edit)
    private void edit(View v) {
        // The current flag is read first: leaving edit mode sets the label back to 编辑, entering it
        // shows 完成, and the flag is inverted last.
        boolean edit = buildingAdapter.getEdit();
        if (edit) {
            tv_build_edit.setText("编辑");
        } else {
            tv_build_edit.setText("完成");
        }
        buildingAdapter.setEdit(!edit);
    }

    @OnClick(R.id.title_right)
    private void toAddBuild(View v) {
        Intent intent = new Intent(getActivity(), AddBuildingUI.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), AddBuildingUI.class);
        startActivity(intent);
    }
}
