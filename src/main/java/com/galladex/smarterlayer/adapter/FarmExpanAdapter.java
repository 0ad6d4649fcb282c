/*
 * Drives a two-level expandable list. Groups are FarmlistnewBean farms shown with item_chang, and
 * children are each farm's BuildBean buildings shown with item_dong. Before use, call setContext
 * to give the context used to start screens and build the manager adapters, and setExpandCallBack
 * to receive delete requests; setList then supplies the data and refreshes. A group row shows the
 * farm name, sends deletes to the callback and opens the rename screen. A child row shows the
 * building name, sends deletes to the callback, opens the building edit screen and toggles a
 * nested manager list. The last child of each farm also shows a footer that opens the add-building
 * screen.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BuildBean;
import com.galladex.smarterlayer.beans.FarmlistnewBean;
import com.galladex.smarterlayer.ui.manage.setting.FarmBuildingChangeUI;
import com.galladex.smarterlayer.ui.manage.setting.FarmBuildingUI;
import com.galladex.smarterlayer.ui.manage.setting.FarmChangeNameUI;

import java.util.List;

public class FarmExpanAdapter<T extends FarmlistnewBean> extends BaseExpandableListAdapter {
    /**
     * Farms in display order; each farm's getBuildings list supplies that group's children.
     */
    private List<T> list;
    /**
     * Used for startActivity and for FarmManagerAdapter. Rows themselves are inflated with the
     * parent's context, not this one.
     */
    private Context context;
    private MyApplication application;
    /**
     * Receives farm and building delete requests; it is called directly on tap, so it has to be
     * set first.
     */
    private ExpandCallBack expandCallBack;


    public void setExpandCallBack(ExpandCallBack expandCallBack) {
        this.expandCallBack = expandCallBack;
    }

    public MyApplication getApplication() {
        return application;
    }

    public void setApplication(MyApplication application) {
        this.application = application;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        this.list = list;
        // Refreshes the list right away so the expandable view re-reads counts and rows.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public T getGroup(int groupPosition) {
        // Gives null when no list is set, and also when the lookup throws (for example an index
        // out of range), because the exception is dropped.
        FarmlistnewBean bean = null;
        try {
            bean = list != null ? list.get(groupPosition) : null;
        } catch (Exception e) {
        }
        return (T) bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the hash of the farm code, so two farms with equal codes share an id.
        return getGroup(groupPosition).getCode().hashCode();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        T farmBean = getGroup(groupPosition);
        // The child count is the farm's building count, read on every call.
        return farmBean.getBuildings().size();
    }

    @Override
    public BuildBean getChild(int groupPosition, int childPosition) {
        FarmlistnewBean farmBean = getGroup(groupPosition);
        return farmBean.getBuildings().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is just its index within the farm.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GViewHolder vh;
        // A new holder is made only when there is no view to recycle. Otherwise the holder is read
        // back from the recycled view's tag.
        if (convertView == null) {
            vh = new GViewHolder(parent.getContext(), R.layout.item_chang);
        } else {
            vh = (GViewHolder) convertView.getTag();
        }
        vh.prepareData(getGroup(groupPosition), groupPosition);
        return vh.getView();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CViewHolder vh;
        if (convertView == null) {
            vh = new CViewHolder(parent.getContext(), R.layout.item_dong);
        } else {
            vh = (CViewHolder) convertView.getTag();
        }
        // Whether this is the last child is passed on as 1 or 0; only the last child shows the
        // add-building footer.
        vh.prepareData(getChild(groupPosition, childPosition), groupPosition, childPosition, isLastChild ? 1 : 0);
        return vh.getView();
    }

    private class GViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.tv_farm_name)
        private TextView tv_farm_name;
        @ViewInject(R.id.iv_farm_edit)
        private ImageView iv_farm_edit;
        @ViewInject(R.id.iv_farm_dele)
        private ImageView iv_farm_dele;

        public GViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        /**
         * Left empty because binding needs positions; the overloads below do the real work.
         */
        @Override
        protected void prepareData() {
        }

        @Override
        public void prepareData(T farmBean, final int position) {
            // A final copy so the edit listener can use this farm's name and code.
            final T farmBean1 = farmBean;
            // Reads the name from the list at this position, which is the same farm that getGroup
            // passed in.
            tv_farm_name.setText(list.get(position).getName());
            iv_farm_dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the group position goes to the callback; the callback owner resolves
                    // and removes the farm.
                    expandCallBack.onFarmDelete(position);
                }
            });
            iv_farm_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FarmChangeNameUI.class);
                    intent.putExtra("name", farmBean1.getName());
                    intent.putExtra("code", farmBean1.getCode());
                    context.startActivity(intent);
                }
            });
        }
    }


    private class CViewHolder extends BaseViewHolder<BuildBean> {

        @ViewInject(R.id.managerList)
        ExpandableListView managerList;
        @ViewInject(R.id.managerView)
        View managerView;
        @ViewInject(R.id.v_line)
        View v_line;
        @ViewInject(R.id.ll_manage_addb)
        LinearLayout ll_manage_addb;// 添加栋  底部布局
        @ViewInject(R.id.ll_manage_addc)
        LinearLayout ll_manage_addc;// 管理员  底部布局
        @ViewInject(R.id.tv_build_name)
        private TextView tv_build_name;
        @ViewInject(R.id.iv_build_edit)
        private ImageView iv_build_edit;
        @ViewInject(R.id.iv_build_disable)
        private ImageView iv_build_disable;

        public CViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
        }

        /**
         * Listeners and the manager adapter are built again on every bind, so recycled rows act on
         * the building they now show.
         */
        public void prepareData(final BuildBean bean, final int groupPosition, final int childPosition, int isLast) {
            final BuildBean buildBean = bean;
            final T farmlistnewBean = getGroup(groupPosition);
            tv_build_name.setText(bean.getName());
            // Only the exact string "0" shows the manager footer and the divider. Any other value,
            // including null, hides them.
            if ("0".equals(buildBean.getIsDel())) {
                ll_manage_addc.setVisibility(View.VISIBLE);// 管理员显示
                v_line.setVisibility(View.VISIBLE);// 栋底部线
            } else {
                ll_manage_addc.setVisibility(View.GONE);// 管理员隐藏
                v_line.setVisibility(View.GONE);// 栋底部线
            }
            // 如果是最后一个
            if (isLast == 1) {
                ll_manage_addb.setVisibility(View.VISIBLE);// 栋底部部布局显示
                // 底部 我要添加栋
                ll_manage_addb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FarmBuildingUI.class);
                        intent.putExtra("farmCode", farmlistnewBean.getCode());
                        intent.putExtra("type", "dong");
                        context.startActivity(intent);
                    }
                });
            } else {
                ll_manage_addb.setVisibility(View.GONE);// 栋底部部布局隐藏
            }
            // 删除
            iv_build_disable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The building delete request carries both positions and the fixed flag "1".
                    expandCallBack.onBuildDelete(groupPosition, childPosition, "1");
                }
            });
            // 编辑
            iv_build_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit screen gets the building's name, code and capacity as extras.
                    Intent intent = new Intent(context, FarmBuildingChangeUI.class);
                    intent.putExtra("name", buildBean.getName());
                    intent.putExtra("code", buildBean.getCode());
                    intent.putExtra("capacity", buildBean.getCapacity());
                    context.startActivity(intent);
                }
            });
            // 管理员
            ll_manage_addc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the manager panel and its list together, so both are always shown or
                    // hidden at the same time.
                    if (managerView.getVisibility() == View.GONE) {
                        managerView.setVisibility(View.VISIBLE);
                        managerList.setVisibility(View.VISIBLE);
                    } else {
                        managerView.setVisibility(View.GONE);
                        managerList.setVisibility(View.GONE);
                    }
                }
            });
            // A null indicator removes the default expand arrow from the nested manager groups.
            managerList.setGroupIndicator(null);
            // The test here is "not 1", which is looser than the "0" test above. Example: isDel
            // "2" hides the manager footer but still attaches a manager adapter built from the
            // users.
            if (!"1".equals(bean.getIsDel())) {
                FarmManagerAdapter farmManagerAdapter = new FarmManagerAdapter(bean.getUsers(), context);
                managerList.setAdapter(farmManagerAdapter);
            } else {
                // The cast tells the compiler which setAdapter overload takes the null. Clearing
                // the adapter and hiding the panel stops a recycled row from showing the previous
                // building's managers.
                managerList.setAdapter((FarmManagerAdapter) null);
                managerView.setVisibility(View.GONE);
                managerList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the owning screen to handle farm deletes by group position and building
     * deletes by group and child position plus a string flag.
     */
    public interface ExpandCallBack {
        void onFarmDelete(int groupPosition);

        void onBuildDelete(int groupPosition, int childPosition, String st);
    }
}
