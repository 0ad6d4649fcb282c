/** Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.IExpandable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: each row is inflated from one layout and filled by
 * convert. The list passed in is kept, not copied, so changes to it are the adapter's data. Footer
 * views make one extra last row. The holder class is the adapter's K type argument, created with
 * its (View) constructor (an inner class gets the adapter as outer instance).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int FOOTER_VIEW = 0x00000555;

    protected Context mContext;
    private int mLayoutResId;
    private LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private LinearLayout mFooterLayout;
    private OnItemClickListener mOnItemClickListener;

    /** Called when a row is clicked; position is the item's index in the data. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills the row of one item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the data by this list (kept, not copied); null means an empty list. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Appends the items at the end of the data. */
    public void addData(Collection<? extends T> newData) {
        int count = newData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - count, count);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Adds a view to the footer row, which comes after the last item. */
    public void addFooterView(View footer) {
        boolean wasShown = mFooterLayout != null && mFooterLayout.getChildCount() > 0;
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        if (!wasShown) {
            notifyItemInserted(mData.size());
        }
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return FOOTER_VIEW;
        }
        return getDefItemViewType(position);
    }

    /** View type of the item at position; 0 unless a subclass has several layouts. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == FOOTER_VIEW) {
            if (mFooterLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFooterLayout.getParent()).removeView(mFooterLayout);
            }
            return createBaseViewHolder(mFooterLayout);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    /** Holder for an item row of the given view type. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = getHolderClass();
        if (holderClass == null || holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            Constructor<?> constructor;
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + holderClass.getName(), e);
        }
    }

    /** The BaseViewHolder subclass named as K by the adapter's class declaration, if any. */
    private Class<?> getHolderClass() {
        Class<?> c = getClass();
        while (c != null && c != BaseQuickAdapter.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (holder.getItemViewType() == FOOTER_VIEW) {
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (mOnItemClickListener != null && pos >= 0 && pos < mData.size()) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        convert(holder, getItem(position));
    }

    /**
     * Shows the sub items of the expandable item at position below it (with the sub items of those
     * that are expanded themselves) and marks it expanded.
     */
    public void expand(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || ((IExpandable<?>) item).isExpanded()) {
            return;
        }
        List<T> shown = shownSubItems((IExpandable<?>) item);
        mData.addAll(position + 1, shown);
        ((IExpandable<?>) item).setExpanded(true);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, shown.size());
    }

    /** Removes the shown sub items of the expandable item at position and marks it collapsed. */
    public void collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || !((IExpandable<?>) item).isExpanded()) {
            return;
        }
        int count = shownSubItems((IExpandable<?>) item).size();
        mData.subList(position + 1, position + 1 + count).clear();
        ((IExpandable<?>) item).setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
    }

    /** Expands every expandable item, at every level. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            T item = mData.get(i);
            if (item instanceof IExpandable && !((IExpandable<?>) item).isExpanded()) {
                markSubItemsExpanded((IExpandable<?>) item);
                expand(i);
            }
        }
    }

    private void markSubItemsExpanded(IExpandable<?> item) {
        if (item.getSubItems() == null) {
            return;
        }
        for (Object sub : item.getSubItems()) {
            if (sub instanceof IExpandable) {
                ((IExpandable<?>) sub).setExpanded(true);
                markSubItemsExpanded((IExpandable<?>) sub);
            }
        }
    }

    /** The rows an expanded item shows below itself. */
    @SuppressWarnings("unchecked")
    private List<T> shownSubItems(IExpandable<?> item) {
        List<T> shown = new ArrayList<>();
        if (item.getSubItems() == null) {
            return shown;
        }
        for (Object sub : item.getSubItems()) {
            shown.add((T) sub);
            if (sub instanceof IExpandable && ((IExpandable<?>) sub).isExpanded()) {
                shown.addAll(shownSubItems((IExpandable<?>) sub));
            }
        }
        return shown;
    }
}
