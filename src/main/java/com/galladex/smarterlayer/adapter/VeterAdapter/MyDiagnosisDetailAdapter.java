/*
 * BaseAdapter that renders a diagnosis conversation, one DiagnosisInteractionListBean per row,
 * with name, time, avatar, message lines and an image grid. The list is passed to the constructor
 * and kept by reference. getView inflates listview_question_content for new rows and caches the
 * views in a ViewHolder tag. fillDataToView then binds the bean and a grid listener reports (row
 * position, image index) to the callback set by setImageOnClick. Direction 1 puts the message on
 * the main line. Other directions put it on the assess line and turn the action into a status
 * message.
 */
package com.galladex.smarterlayer.adapter.VeterAdapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyDiagnosisDetailAdapter extends BaseAdapter {
    private final boolean isVeter;
    private final Context context;
    private final List<Diagnosis.DataBean.DiagnosisInteractionListBean> list;
    /**
     * Image names from the row bound most recently; the field is shared by all rows and
     * overwritten on every bind.
     */
    private String[] strs;
    /**
     * Receives image taps and may be null, in which case taps are ignored.
     */
    private imageOnClick imageclick;

    public MyDiagnosisDetailAdapter(Context context, List<Diagnosis.DataBean.DiagnosisInteractionListBean> list, boolean isVeter) {
        this.isVeter = isVeter;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // All six view lookups happen once per inflated row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_question_content, null);
            viewHolder.tv_frame_icon = (CircleImageView) convertView.findViewById(R.id.tv_frame_icon);
            viewHolder.tv_frame_name = (TextView) convertView.findViewById(R.id.tv_frame_name);
            viewHolder.tv_question_time = (TextView) convertView.findViewById(R.id.tv_question_time);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_assess = (TextView) convertView.findViewById(R.id.tv_assess);
            viewHolder.gridView = (GridView) convertView.findViewById(R.id.gv_addimageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(viewHolder, position);
        // The listener is replaced on every bind, so the captured position always matches the row
        // the recycled view currently shows. i is the tapped cell's index inside that row's grid.
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (imageclick != null) {
                    imageclick.onclick(position, i);
                }
            }
        });

        return convertView;
    }

    /**
     * Reads the bean at position for each field and sets every view's text or visibility in every
     * branch, so a recycled row never keeps an earlier row's values. Both getHeadPortrait and
     * getContent must be non-null for a direction other than 1.
     */
    private void fillDataToView(final ViewHolder viewHolder, final int position) {
        viewHolder.tv_frame_name.setText(list.get(position).getUserName());
        viewHolder.tv_question_time.setText(list.get(position).getCreateTimeStr());
        // An avatar value starting with "http" is loaded as an absolute URL. Anything else is
        // treated as a path and appended to the fixed server base, so "/img/a.png" becomes base +
        // "/img/a.png".
        if (list.get(position).getHeadPortrait().startsWith("http")) {
            ImageLoader.getInstance().displayImage(list.get(position).getHeadPortrait(), viewHolder.tv_frame_icon);
        } else {
            ImageLoader.getInstance().displayImage("http://app-server.example:7080" + list.get(position).getHeadPortrait(), viewHolder.tv_frame_icon);
        }
        if (list.get(position).getDirection() == 1) {
            // The assess line is hidden first, so it only appears when a closing entry below has
            // content.
            viewHolder.tv_assess.setVisibility(View.GONE);
            if (list.get(position).getAction() != null) {
                // An action whose text form is "5.0" is a closing entry. The main line shows the
                // closed message, and the content goes to the assess line only if it is non-empty.
                if (list.get(position).getAction().toString().equals("5.0")) {
                    if (!TextUtils.isEmpty(list.get(position).getContent())) {
                        viewHolder.tv_assess.setVisibility(View.VISIBLE);
                        viewHolder.tv_assess.setText(list.get(position).getContent());
                    }
                    viewHolder.tv_content.setText("我的提问状态变更为:已关闭");
                } else {
                    // Any other non-null action shows the content on the main line with the assess
                    // line hidden.
                    viewHolder.tv_content.setText(list.get(position).getContent());
                    viewHolder.tv_assess.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_content.setText(list.get(position).getContent());
            }
        } else {
            // For other directions the content goes to the assess line, rendered as HTML when it
            // contains '<'. The main line gets a status message only for actions "1.0", "2.0" and
            // "4.0". For any other action it is left empty.
            viewHolder.tv_assess.setVisibility(View.VISIBLE);
            // The main line is cleared before the action checks, so a recycled row doesn't keep an
            // earlier status text when none of them matches.
            viewHolder.tv_content.setText("");
            if (list.get(position).getContent().contains("<")) {
                viewHolder.tv_assess.setText(Html.fromHtml(list.get(position).getContent()));
            } else {
                viewHolder.tv_assess.setText(list.get(position).getContent());
            }
            // String.valueOf turns a null action into "null", which matches none of the three
            // checks and leaves the main line empty.
            if (String.valueOf(list.get(position).getAction()).equals("1.0")) {
                viewHolder.tv_content.setText("您的提问状态变更为:诊断中");
            }
            if (String.valueOf(list.get(position).getAction()).equals("2.0")) {
                viewHolder.tv_content.setText("您的提问状态变更为:待反馈");
            }
            if (String.valueOf(list.get(position).getAction()).equals("4.0")) {
                viewHolder.tv_content.setText("您的提问状态变更为:待完成");
            }
        }

        // The imgs value is split on commas, so "a.jpg,b.jpg" gives two grid cells. Each bind
        // creates a fresh OneSubmitGridAdapter. A null value hides the grid so old images don't
        // linger on a recycled row.
        if (list.get(position).getImgs() != null) {
            viewHolder.gridView.setVisibility(View.VISIBLE);
            strs = list.get(position).getImgs().toString().split(",");
            OneSubmitGridAdapter adapter = new OneSubmitGridAdapter(context);
            adapter.setData(strs);
            viewHolder.gridView.setAdapter(adapter);
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        CircleImageView tv_frame_icon;
        TextView tv_frame_name, tv_question_time, tv_content, tv_assess;
        GridView gridView;
    }

    /**
     * Callback receiving the row position and the index of the tapped image within that row.
     */
    public interface imageOnClick {
        void onclick(int i, int j);
    }

    /**
     * Returns the callback stored by setImageOnClick, or null if none was set.
     */
    public imageOnClick getMorenClick() {
        return imageclick;
    }

    public void setImageOnClick(imageOnClick onClick) {
        this.imageclick = onClick;
    }
}
