/*
 * Attaches a WhiteWebUI instance to the views of an inflated layout and later detaches it again.
 * The constructor looks up each required view in source and writes fourteen of them straight into
 * the target's fields. It gives eight clickable views debounced listeners that forward to
 * target.onClick(v), or, for the praise area, to target.onViewClicked(). Those eight views are
 * also kept in this object's own fields so that unbind can strip their listeners. The constructor
 * is marked for the UI thread, and unbind may succeed only once per instance.
 */
package com.galladex.smarterlayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.views.ListenerBottomScrollView;

public class WhiteWebUI_ViewBinding<T extends WhiteWebUI> implements Unbinder {
    /**
     * Set to null by unbind. A null here is how a second unbind call is detected.
     */
    protected T target;
    /**
     * These eight fields hold every view that received a click listener, so that unbind can remove
     * the listeners. Five of them (comment layout, collect and the three share views) have no
     * field in the target, so these are their only references.
     */
    private View tvCommentCountView;
    private View layoutSupportView;
    private View layoutPraiseView;
    private View layoutCommentView;
    private View tvCollectView;
    private View tvShareWeichatView;
    private View tvShareQuanView;
    private View tvShareQqView;

    /**
     * target is final because each anonymous listener captures it, and source is the root searched
     * for every id. Each lookup throws if its id is absent or the view has the wrong class, so the
     * layout must contain all of these views.
     */
    @UiThread
    public WhiteWebUI_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTvInputComment = Utils.findRequiredViewAsType(source, R.id.tv_input_comment, "field 'mTvInputComment'", TextView.class);
        // The view is fetched once as a plain View because it has two uses: it is cast into the
        // target field and also stored for listener removal. The description names both, so an
        // error about a missing view points to the field and to the method.
        View view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount' and method 'onClick'");
        target.mTvCommentCount = Utils.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        this.tvCommentCountView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ListenerBottomScrollView.class);
        target.mLvWonderfulComment = Utils.findRequiredViewAsType(source, R.id.lv_wonderful_comment, "field 'mLvWonderfulComment'", ListView.class);
        target.mLvAllComment = Utils.findRequiredViewAsType(source, R.id.lv_all_comment, "field 'mLvAllComment'", ListView.class);
        target.mLayoutWonderfulComment = Utils.findRequiredViewAsType(source, R.id.layout_wonderful_comment, "field 'mLayoutWonderfulComment'", LinearLayout.class);
        target.mLayoutAllComment = Utils.findRequiredViewAsType(source, R.id.layout_all_comment, "field 'mLayoutAllComment'", LinearLayout.class);
        target.mIvSupport = Utils.findRequiredViewAsType(source, R.id.iv_support, "field 'mIvSupport'", ImageView.class);
        target.mTvSupportCount = Utils.findRequiredViewAsType(source, R.id.tv_support_count, "field 'mTvSupportCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_support, "field 'mLayoutSupport' and method 'onClick'");
        target.mLayoutSupport = Utils.castView(view, R.id.layout_support, "field 'mLayoutSupport'", LinearLayout.class);
        this.layoutSupportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The praise area is the one clickable view routed to onViewClicked(), which takes no
        // argument, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.layout_praise, "field 'mLayoutPraise' and method 'onViewClicked'");
        target.mLayoutPraise = Utils.castView(view, R.id.layout_praise, "field 'mLayoutPraise'", FrameLayout.class);
        this.layoutPraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", LinearLayout.class);
        target.mTvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'mTvNoComment'", TextView.class);
        // From here on, views are bound only for their clicks. The target gets no field for them,
        // so only this binder keeps a reference.
        view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onClick'");
        this.layoutCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onClick'");
        this.tvCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_weichat, "method 'onClick'");
        this.tvShareWeichatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_quan, "method 'onClick'");
        this.tvShareQuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onClick'");
        this.tvShareQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this version. It nulls every target field first,
     * then detaches and forgets each listener view, and clears target last.
     */
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws here, before it can reach the nulled
        // view fields below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTvInputComment = null;
            target.mTvCommentCount = null;
            target.mScrollView = null;
            target.mLvWonderfulComment = null;
            target.mLvAllComment = null;
            target.mLayoutWonderfulComment = null;
            target.mLayoutAllComment = null;
            target.mIvSupport = null;
            target.mTvSupportCount = null;
            target.mLayoutSupport = null;
            target.mLayoutPraise = null;
            target.mTvPraise = null;
            target.mRootView = null;
            target.mTvNoComment = null;
            // Each listener holds the target, so removing it keeps a view that outlives the screen
            // from keeping the target reachable.
            this.tvCommentCountView.setOnClickListener(null);
            this.tvCommentCountView = null;
            this.layoutSupportView.setOnClickListener(null);
            this.layoutSupportView = null;
            this.layoutPraiseView.setOnClickListener(null);
            this.layoutPraiseView = null;
            this.layoutCommentView.setOnClickListener(null);
            this.layoutCommentView = null;
            this.tvCollectView.setOnClickListener(null);
            this.tvCollectView = null;
            this.tvShareWeichatView.setOnClickListener(null);
            this.tvShareWeichatView = null;
            this.tvShareQuanView.setOnClickListener(null);
            this.tvShareQuanView = null;
            this.tvShareQqView.setOnClickListener(null);
            this.tvShareQqView = null;
            // Dropping the reference lets the target be collected, and it marks this binding as
            // spent for the null check above.
            this.target = null;
        }
    }
}
