/*
 * Runs LinearLayoutManager's layout but catches an IndexOutOfBoundsException thrown during it and
 * logs it under DebugRvLayoutManager, so that pass ends early instead of crashing the app.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 数据在布局过程中被替换时 RecyclerView 会抛 IndexOutOfBoundsException
 * ("Inconsistency detected")，这里吞掉它，只记一条日志，下一次布局会恢复正常。
 */
public class DebugRvLinearLayoutManager extends LinearLayoutManager {

    public DebugRvLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("DebugRvLayoutManager", "onLayoutChildren", e);
        }
    }
}
