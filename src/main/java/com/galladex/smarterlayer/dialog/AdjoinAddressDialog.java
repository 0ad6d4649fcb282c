/*
 * A dialog that shows neighbouring areas in a three-column grid with a trailing "more" cell, plus
 * a title and a close icon. The setters store values and return the dialog for chaining; of the
 * stored values, show uses only the title, the area list and the item listener. setQuotationDatas
 * must be given a non-null list before show. show trims that list to five entries, appends the
 * "more" entry and attaches a fresh adapter. Tapping a cell forwards to the listener and then
 * closes the dialog.
 */
package com.galladex.smarterlayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.RecommendAddressNameAdapter;
import com.galladex.smarterlayer.beans.AdjoinAreaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdjoinAddressDialog extends Dialog {

    @BindView(R.id.tv_dialog_title)
    TextView mTvDialogTitle;
    @BindView(R.id.tv_dialog_content)
    TextView mTvDialogContent;
    @BindView(R.id.rv_adjoin_add)
    RecyclerView mRvAdjoinAdd;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    private String content;
    private String title;
    private boolean isSingle;
    private String leftStr;
    private String rightStr;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;

    private List<AdjoinAreaData> mQuotationDatas;
    private Context mContext;
    private boolean isShowTitle;

    public AdjoinAddressDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Kept to build the grid's layout manager in show.
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adjoin_address);
        ButterKnife.bind(this);


    }

    public AdjoinAddressDialog setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public AdjoinAddressDialog setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public AdjoinAddressDialog singleBtn() {
        this.isSingle = true;
        return this;
    }

    public AdjoinAddressDialog showTitle() {
        this.isShowTitle = true;
        return this;
    }

    public AdjoinAddressDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public AdjoinAddressDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AdjoinAddressDialog setLeftText(String str) {
        this.leftStr = str;
        return this;
    }

    public AdjoinAddressDialog setRightText(String str) {
        this.rightStr = str;
        return this;
    }

    public AdjoinAddressDialog setCancel(boolean flag) {
        super.setCancelable(flag);
        return this;
    }
    @Override
    public void show() {
        // super.show runs onCreate on the first show, which inflates the layout and binds the
        // views used below.
        super.show();
        if (!TextUtils.isEmpty(title)) {
            mTvDialogTitle.setText(title);
        }
        // Keep the first five areas, then append the "more" entry
        if (mQuotationDatas.size() > 5) {
            // Example: eight areas become areas 0 to 4 plus the "more" entry, six cells in two
            // rows of three; with five or fewer, the entry is appended to the very list passed to
            // setQuotationDatas.
            mQuotationDatas = new ArrayList<>(Arrays.asList(mQuotationDatas.get(0), mQuotationDatas.get(1), mQuotationDatas.get(2), mQuotationDatas.get(3), mQuotationDatas.get(4)));
        }
        AdjoinAreaData mAdjoinAreaData = new AdjoinAreaData();
        mAdjoinAreaData.setAreaName("更多...");
        // The "more" cell is marked by area id -1 and sits at the last position.
        mAdjoinAreaData.setAreaId("-1");
        mQuotationDatas.add(mAdjoinAreaData);
        Log.d("112233", "2222222222222222222222222");

        RecommendAddressNameAdapter mAddressNameAdapter = new RecommendAddressNameAdapter(mQuotationDatas);
        mRvAdjoinAdd.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvAdjoinAdd.setAdapter(mAddressNameAdapter);
        mAddressNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener a tap does nothing and the dialog stays open.
                if (mListener != null){
                    mListener.onItemClick(adapter,view,position);
                    dismiss();
                }
            }
        });

        Log.d("112233", "as;ldkfjlsad;fj;slakfj;lsadkfj;lskf");
    }

    /**
     * Wired to the close icon by the generated binding.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
    /**
     * Receives the adapter, the tapped cell and its position; the last position is the "more"
     * entry.
     */
    public interface onClickListener{
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
    onClickListener mListener;
    public AdjoinAddressDialog setListener(onClickListener listener)
    {
        this.mListener = listener;
        return this;
    }

    /**
     * Keeps the caller's list rather than a copy and logs each area name; a null list fails in the
     * loop.
     */
    public AdjoinAddressDialog setQuotationDatas(List<AdjoinAreaData> quotationDatas){
        this.mQuotationDatas = quotationDatas;
        for (AdjoinAreaData data : mQuotationDatas) {
            Log.d("112233",data.getAreaName());
        }
        return this;
    }
}
