/*
 * Shows a list of integer message rows in a swipeable RecyclerView; the fragment is built by
 * newInstance with a type argument, and createView reads that type back. createView binds the
 * views and calls init, which sets up the list, the adapter and the listeners, then loads the
 * first rows through requestData. Pull-to-refresh reloads from 1, and reaching the bottom appends
 * from 2. The rows live in mArrayList, which requestData, the swipe delete handler and the adapter
 * all share. initRecyclerView adds a right-side delete menu whose handler removes the swiped row
 * from that list.
 */
package com.galladex.smarterlayer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.messageRecycleViewAdapterThree;
import com.galladex.smarterlayer.base.BaseLazyFragment;

import java.util.ArrayList;

public class MessageSystemFm extends BaseLazyFragment {

    @Override
    public void fgIsShow() {

    }

    @BindView(R.id.rc_message)
    SwipeMenuRecyclerView mRecyclerView;

    private messageRecycleViewAdapterThree mRecycleViewAdapter;

    private int page = 1;

    private ArrayList<Integer> mArrayList;

    @BindView(R.id.sr_message)
    SwipeRefreshLayout mRefreshLayout;

    private int type;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, view);
        // getArguments() is only filled when the fragment comes from newInstance, and the type
        // must be read before init because init passes it to the adapter.
        type = getArguments().getInt("type");
        init();
        return view;
    }

    //提供一个静态方法 用于创建fragment
    public static MessageSystemFm newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MessageSystemFm mFragment = new MessageSystemFm();
        mFragment.setArguments(bundle);
        return mFragment;
    }


    /**
     * Order matters here: mArrayList and the adapter must exist before requestData(1), because
     * that call clears and fills the list and then notifies the adapter. The spinner is turned on
     * first, and requestData turns it off again before init returns, since the load is
     * synchronous.
     */
    private void init() {
        mArrayList = new ArrayList<>();
        mRefreshLayout.setRefreshing(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecycleViewAdapter = new messageRecycleViewAdapterThree(getContext(), type);
        requestData(1);
        //下拉刷新模块
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(1);

            }
        });

        //滑动到底部刷新模块
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast holds because manager is the LinearLayoutManager built above. A
                    // match means the last row is fully shown: with 7 rows, position 6 gives 6 + 1
                    // == 7. An empty list also matches, because the method returns -1 and the
                    // count is 0.
                    int lastItem = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
                    int calculateItem = manager.getItemCount();
                    if (calculateItem == lastItem + 1) {
                        Toast.makeText(getActivity(),"滑动到底部了",Toast.LENGTH_SHORT).show();
                        requestData(2);

                    }
                }
            }
        });
        mRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Toast.makeText(getActivity(), "点击了第" + position, Toast.LENGTH_SHORT).show();

            }
        });
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        mRecycleViewAdapter.setData(mArrayList);
    }

    private void initRecyclerView() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;

                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(R.drawable.hottopic_8_background);//设置背景!
                deleteItem.setText("删除");// 设置文字!
                deleteItem.setTextColor(Color.WHITE);
                // -1 is the value of MATCH_PARENT, so the delete button takes the row's height.
                deleteItem.setHeight(-1);
                deleteItem.setWidth(116);// 设置宽度!
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                Toast.makeText(getContext(),"删除这一项" + menuBridge.getAdapterPosition(),Toast.LENGTH_SHORT).show();
                menuBridge.closeMenu();
                // The row is first taken out of the shared list; then the adapter gets the list
                // again, along with an item-removed notice for the same position.
                mArrayList.remove(menuBridge.getAdapterPosition());
                mRecycleViewAdapter.setData(mArrayList);
                mRecycleViewAdapter.notifyItemRemoved(menuBridge.getAdapterPosition());
            }
        });
    }

    /**
     * Rows are built locally rather than fetched. Page 1 clears the list and adds 1 to 4, so a
     * refresh gives [1, 2, 3, 4]. Page 2 appends 2, 3 and 4, giving 7 rows after one bottom
     * scroll. A page of 5 or more adds nothing.
     */
    private void requestData(int page) {
        if (page == 1) {
            mArrayList.clear();
        }
        for (int i = page; i < 5; i++) {
            mArrayList.add(i);
        }
        mRecycleViewAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }

    public void emptyReaded() {
        Toast.makeText(getActivity(),"清除已读",Toast.LENGTH_SHORT).show();
    }
}
