/*
 * Shows NewsBean items as topic rows in a list, all inflated from home_topic_item_2. loadView
 * builds a holder for the layout returned by getViewId, and prepareData fills it from the holder's
 * bean. It loads the rounded image, sets the update time, the comment, like and view counts and
 * the title, and colours the title by the read flag.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.NewsBean;
import com.galladex.smarterlayer.utils.ImageLoaderOptions;

public class HomeTopicAdapter<T extends NewsBean> extends BaseListAdapter<T> {

	@Override
	public int getCount() {
		// Reports 0 rows while no list is set.
		return list != null ? list.size() : 0;
	}

	@Override
	protected int getViewId(T info, int position) {
		// Returns the same layout for every item and position, so all rows share one look.
		return R.layout.home_topic_item_2;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context, T info, int position) {
		// Routes through getViewId, so changing the layout choice there also changes what is
		// inflated here.
		return new ViewHolder(context, getViewId(info, position));
	}

	private class ViewHolder extends BaseViewHolder<T> {

		/* 图片 */
		@ViewInject(R.id.iv_topic_img)
		private ImageView iv_topic_img;
		/* 标题 */
		@ViewInject(R.id.tv_topic_title)
		private TextView tv_topic_title;
		/* 评论 */
		@ViewInject(R.id.tv_topic_commentCount)
		private TextView tv_topic_commentCount;
		/* 点赞 */
		@ViewInject(R.id.tv_topic_likesCount)
		private TextView tv_topic_likesCount;
		/* 浏览 */
		@ViewInject(R.id.tv_topic_views)
		private TextView tv_topic_views;
		/* 时间 */
		@ViewInject(R.id.tv_topic_time)
		private TextView tv_topic_time;

		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
		}

		/**
		 * True gives the title close_color, false gives no_read, a different resource from the
		 * gl_no_read colour the news grid uses.
		 */
		void setDisplayColor(boolean closed){
			if (closed){
				tv_topic_title.setTextColor(context.getResources().getColor(R.color.close_color));
			}else {
				tv_topic_title.setTextColor(context.getResources().getColor(R.color.no_read));
			}
		}

		@Override
		protected void prepareData() {
			// 设置话题图片
			ImageLoader.getInstance().displayImage(bean.getImg(), iv_topic_img, ImageLoaderOptions.round_options);
			// The time shown is the bean's update time string as given, without any formatting
			// here.
			tv_topic_time.setText(bean.getUpdateTimeStr());
			tv_topic_commentCount.setText(bean.getCommentCount());
			tv_topic_likesCount.setText(bean.getLikesCount());
			tv_topic_views.setText(bean.getViews());
			tv_topic_title.setText(bean.getTitle());
			// Only an isRead value of 1 counts as read. Both branches set a colour, so a reused
			// holder does not keep the previous row's colour.
			if (bean.getIsRead()==1){
				setDisplayColor(true);
			}else {
				setDisplayColor(false);
			}
		}
	}
}
