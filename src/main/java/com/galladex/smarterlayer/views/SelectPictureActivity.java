/*
 * prepareData reads every image path from external MediaStore in one query, copies the incoming
 * selection into its own list, and binds a grid adapter over all paths. A tap toggles the tapped
 * path in selectedPictures, refusing new ticks past maxNum, then redraws the grid. Each getView
 * reads selectedPictures to pick the tick icon. The 完成 button returns that same list, in the order
 * the pictures were ticked.
 */
package com.galladex.smarterlayer.views;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.BaseUI;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片: the device's pictures, newest first. The pictures in the "allSelectedPicture" extra
 * start ticked; at most "intent_max_num" (5 when absent) can be ticked. 完成 returns the ticked
 * paths as "intent_selected_picture" (an ArrayList of String) with RESULT_OK.
 */
@ContentView(R.layout.select_picture)
public class SelectPictureActivity extends BaseUI {
    /**
     * Set by xUtils view injection, not by code in this class. prepareData needs it to be set.
     */
    @ViewInject(R.id.gv_select_picture)
    private GridView gv_select_picture;

    /**
     * Limit on ticked pictures. A preselected list longer than this is kept, but it blocks new
     * ticks until enough are removed.
     */
    private int maxNum;
    /**
     * Grid positions index directly into this list.
     */
    private ArrayList<String> allPictures = new ArrayList<>();
    /**
     * Own copy, so toggling never changes the caller's list. Preselected paths that are not on the
     * device stay in it and are returned.
     */
    private ArrayList<String> selectedPictures;
    private PictureAdapter adapter;

    @Override
    protected void setControlBasis() {
        setTitle("选择图片");
        rightVisible("完成");
    }

    @Override
    protected void prepareData() {
        maxNum = getIntent().getIntExtra("intent_max_num", 5);
        ArrayList<String> selected = getIntent().getStringArrayListExtra("allSelectedPicture");
        selectedPictures = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        // The DATA column holds each image's file path, which the grid loads and the result
        // returns.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves allPictures empty, so the grid shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                allPictures.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new PictureAdapter();
        gv_select_picture.setAdapter(adapter);
        gv_select_picture.setOnItemClickListener((parent, view, position, id) -> {
            String path = allPictures.get(position);
            // Paths are compared with String.equals. With maxNum 5 and five pictures ticked,
            // tapping a ticked one removes it, and tapping an unticked one shows the toast and
            // changes nothing.
            if (selectedPictures.contains(path)) {
                selectedPictures.remove(path);
            } else if (selectedPictures.size() >= maxNum) {
                makeText("最多只能选择" + maxNum + "张图片");
            } else {
                selectedPictures.add(path);
            }
            // Redraws every cell, because the tick state is only applied in getView.
            adapter.notifyDataSetChanged();
        });
    }

    @OnClick(R.id.tv_right)
    private void finishSelect(View v) {
        Intent data = new Intent();
        // Sent with RESULT_OK even when nothing is ticked.
        data.putExtra("intent_selected_picture", selectedPictures);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allPictures.size();
        }

        @Override
        public Object getItem(int position) {
            return allPictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused. Both images are set again below for every position, so
            // nothing from the cell's old position stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectPictureActivity.this)
                        .inflate(R.layout.select_picture_item, parent, false);
            }
            String path = allPictures.get(position);
            ImageView picture = (ImageView) convertView.findViewById(R.id.iv_select_picture);
            ImageView check = (ImageView) convertView.findViewById(R.id.iv_select_check);
            // Glide's into on a reused ImageView replaces the load started for its previous
            // position.
            Glide.with(SelectPictureActivity.this).load(new File(path)).into(picture);
            check.setImageResource(selectedPictures.contains(path) ? R.mipmap.select_btn : R.mipmap.select_no_btn);
            return convertView;
        }
    }
}
