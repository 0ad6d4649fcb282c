/*
 * Binds twelve views from a HotTopicMsgFragment layout to the fragment's fields and later releases
 * them. The constructor looks up each view by id in the given root and assigns it to the matching
 * field. unbind sets every field and the held target to null. Bindings therefore live from
 * construction until the single unbind call.
 */
package com.galladex.smarterlayer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galladex.smarterlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HotTopicMsgFragment_ViewBinding<T extends HotTopicMsgFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; a null value marks bindings that have already
   * been cleared.
   */
  protected T target;

  @UiThread
  public HotTopicMsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class,
    // and the quoted field name appears in that message.
    target.mTvQuestionPeople = Utils.findRequiredViewAsType(source, R.id.tv_question_people, "field 'mTvQuestionPeople'", TextView.class);
    target.mTvTopicStatus = Utils.findRequiredViewAsType(source, R.id.tv_topic_status, "field 'mTvTopicStatus'", TextView.class);
    target.mTvVarietyInfo = Utils.findRequiredViewAsType(source, R.id.tv_variety_info, "field 'mTvVarietyInfo'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvVetHead = Utils.findRequiredViewAsType(source, R.id.iv_vet_head, "field 'mIvVetHead'", CircleImageView.class);
    target.mTvShouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'mTvShouyi'", TextView.class);
    target.mTvVetName = Utils.findRequiredViewAsType(source, R.id.tv_vet_name, "field 'mTvVetName'", TextView.class);
    target.mSwitchShowVetComment = Utils.findRequiredViewAsType(source, R.id.switch_show_vet_comment, "field 'mSwitchShowVetComment'", Switch.class);
    target.mTvStatusDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_status_diagnose, "field 'mTvStatusDiagnose'", TextView.class);
    target.mTvStatusCompleted = Utils.findRequiredViewAsType(source, R.id.tv_status_completed, "field 'mTvStatusCompleted'", TextView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is read into a local and checked first, so a second unbind throws instead of
    // silently writing nulls into a fragment that may be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvQuestionPeople = null;
    target.mTvTopicStatus = null;
    target.mTvVarietyInfo = null;
    target.mTvTime = null;
    target.mIvVetHead = null;
    target.mTvShouyi = null;
    target.mTvVetName = null;
    target.mSwitchShowVetComment = null;
    target.mTvStatusDiagnose = null;
    target.mTvStatusCompleted = null;
    target.mLayoutTop = null;
    target.mRvMessage = null;

    // Clearing the target last is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
