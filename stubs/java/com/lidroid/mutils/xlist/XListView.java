/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.xlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with paging: it asks its listener for page 1 once the listener is set and whenever
 * the list is pulled down past the header, and for the next page when scrolled to the footer.
 * A load is over when the adapter reports a change; a next page that adds no rows ends paging
 * until the next refresh.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    private TextView header;
    private TextView footer;
    private ListAdapter adapter;
    private float lastY = -1;
    private int page = 1;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int countBeforeLoad;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            onLoaded();
        }
    };

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        header.setPadding(0, 0, 0, padding);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    /**
     * Sets the listener and asks it for the first page.
     */
    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        if (listener == null) {
            return;
        }
        refreshing = true;
        loadingMore = false;
        noMore = false;
        page = 1;
        listener.onLoad(page);
    }

    private void loadMore() {
        if (listener == null || refreshing || loadingMore || noMore || rowCount() == 0) {
            return;
        }
        loadingMore = true;
        countBeforeLoad = rowCount();
        updateFooter();
        listener.onLoad(page + 1);
    }

    private void onLoaded() {
        if (loadingMore) {
            if (rowCount() > countBeforeLoad) {
                page++;
            } else {
                noMore = true;
            }
        }
        refreshing = false;
        loadingMore = false;
        setHeaderHeight(0);
        updateFooter();
    }

    private int rowCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void updateFooter() {
        if (rowCount() == 0) {
            footer.setText("");
        } else if (loadingMore) {
            footer.setText("正在加载...");
        } else if (noMore) {
            footer.setText("没有更多了");
        } else {
            footer.setText("上拉加载更多");
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
        params.height = Math.max(height, 0);
        header.setLayoutParams(params);
        header.setText(refreshing ? "正在刷新..." : params.height > refreshHeight() ? "松开刷新" : "下拉刷新");
    }

    private int refreshHeight() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = header.getLayoutParams().height;
                if (getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    setHeaderHeight(height + (int) (deltaY / PULL_RATIO));
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (header.getLayoutParams().height > refreshHeight()) {
                    refresh();
                    setHeaderHeight(refreshHeight());
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Told which page to load: 1 on refresh, then 2, 3, ... as the list is scrolled to its end.
     */
    public interface IXListViewListener {
        void onLoad(int page);
    }
}
