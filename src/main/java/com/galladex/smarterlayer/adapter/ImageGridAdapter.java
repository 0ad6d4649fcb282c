/*
 * Backs a grid for picking and removing local pictures. Slot 0 is always the add tile and has no
 * delete button. Every other slot shows its list entry as a file path, with a delete button. Taps
 * go out through the AddPicture and DelPicture callbacks, which must be set before the user taps.
 * setList replaces the list and refreshes the grid.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.galladex.smarterlayer.R;

import java.util.List;

/**
 * 选择和删除图片的Adapter
 *
 */
public class ImageGridAdapter extends CommentAdapter {

    private BitmapUtils bitmapUtils;
    private LayoutInflater inflater; // 视图容器
    private AddPicture addPicture;
    private DelPicture delPicture;
    /**
     * The entry at index 0 is never displayed, because slot 0 always shows the add icon.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
        // Keeps the given list rather than a copy and redraws the grid from it.
        notifyDataSetChanged();
    }

    private Context context;

    public ImageGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils();
    }

    public DelPicture getDelPicture() {
        return delPicture;
    }

    public void setDelPicture(DelPicture delPicture) {
        this.delPicture = delPicture;
    }

    public AddPicture getAddPicture() {
        return addPicture;
    }

    public void setAddPicture(AddPicture addPicture) {
        this.addPicture = addPicture;
    }

    public interface AddPicture {
        void add();
    }

    public interface DelPicture {
        void del(int position);
    }

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public String getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup vg) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image, null);
        }

        final ImageView iv_item_image = (ImageView) getAdapterView(convertView, R.id.iv_item_image);//设置内容图片
        final ImageView iv_item_del = (ImageView) getAdapterView(convertView, R.id.iv_item_del);
        if (position == 0) {
            iv_item_image.setImageResource(R.mipmap.icon_addpic); //添加照片的时候，把删除按钮也隐藏了
            iv_item_del.setVisibility(View.GONE);
        } else {
        	iv_item_del.setVisibility(View.VISIBLE);
            // Entries are local paths; the prefix turns each one into a file URI.
            bitmapUtils.display(iv_item_image, "file:///" + list.get(position));
        }

        // Listeners are set again on every call, because a reused view would otherwise report the
        // position it was first shown at.
        iv_item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                delPicture.del(position);
            }
        });

        iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    // Six entries means the add slot plus five pictures, the limit the toast
                    // states. Below six, addPicture is asked for another picture.
                    if (list.size() != 6) {
                        addPicture.add();
                    } else {
                        Toast.makeText(context, "最多选择5张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        return convertView;
    }

}
