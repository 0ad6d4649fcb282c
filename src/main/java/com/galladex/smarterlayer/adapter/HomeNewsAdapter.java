/*
 * Lays out NewsBean items in a grid with the given number of columns, each cell built from
 * home_news_item. loadView supplies a holder, and prepareData fills it from the holder's bean. It
 * loads the image through ImageLoader with rounded options, sets the title and the comment, like
 * and view counts, and colours the title by the read flag.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseGridAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.NewsBean;
import com.galladex.smarterlayer.utils.ImageLoaderOptions;

public class HomeNewsAdapter<T extends NewsBean> extends BaseGridAdapter<T> {

	/**
	 * The column count is passed straight to the grid base class.
	 */
	public HomeNewsAdapter(int numColumns) {
		super(numColumns);
	}

	@Override
	public int getViewCount() {
		// Reports 0 cells while no list is set.
		return list != null ? list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context) {
		// Every cell uses the same layout, whatever the item.
		return new ViewHolder(context,R.layout.home_news_item);
	}

	private class ViewHolder extends BaseViewHolder<T> {
		/* 图片 */
		@ViewInject(R.id.iv_news_img)
		private ImageView iv_news_img;
		/* 标题 */
		@ViewInject(R.id.tv_news_title)
		private TextView tv_news_title;
		/* 评论 */
		@ViewInject(R.id.tv_news_comment)
		private TextView tv_news_comment;
		/* 点赞 */
		@ViewInject(R.id.tv_news_likes)
		private TextView tv_news_likes;
		/* 浏览 */
		@ViewInject(R.id.tv_news_views)
		private TextView tv_news_views;

		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
		}

		/**
		 * True picks close_color for the title, false picks gl_no_read; only the title's colour
		 * changes.
		 */
		void setDisplayColor(boolean closed){
			if (closed){
				tv_news_title.setTextColor(context.getResources().getColor(R.color.close_color));
			}else {
				tv_news_title.setTextColor(context.getResources().getColor(R.color.gl_no_read));
			}
		}

		/**
		 * Sets the title colour in both branches, so a reused holder never keeps the previous
		 * item's read state.
		 */
		@Override
		protected void prepareData() {
			/* 设置图片 */
			ImageLoader.getInstance().displayImage(bean.getImg(), iv_news_img, ImageLoaderOptions.round_options);
			/* 设置标题 */
			tv_news_title.setText(bean.getTitle());
			/* 设置评论 */
			tv_news_comment.setText(bean.getCommentCount());
			/* 设置点赞 */
			tv_news_likes.setText(bean.getLikesCount());
			/* 设置浏览 */
			tv_news_views.setText(bean.getViews());
			//是否阅读
			if (bean.getIsRead()==1){
				// Only an isRead value of exactly 1 counts as read; any other value uses the
				// unread colour.
				setDisplayColor(true);
			}else {
				setDisplayColor(false);
			}
		}
	}
}
