/*
 * Abstract binding for activity_my_answer that exposes six views with ids: two RecyclerViews and
 * four TextViews. Static inflate factories create the layout, optionally under a parent, and bind
 * wraps a view already inflated from it. The non-deprecated forms fill in
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated forms, which pass
 * R.layout.activity_my_answer to ViewDataBinding. The constructor stores the views given to it.
 */
package com.landanex.teaching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.teaching.R;

public abstract class ActivityMyAnswerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final RecyclerView rvQuestionDetail;

  @NonNull
  public final TextView tvAnswerNum;

  @NonNull
  public final TextView tvBrowseNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * rvAnswer and rvQuestionDetail share a type, as do the four TextViews, so a caller passing them
   * in the wrong order still compiles and runs, only with those views swapped.
   */
  protected ActivityMyAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAnswer,
      RecyclerView rvQuestionDetail,
      TextView tvAnswerNum,
      TextView tvBrowseNum,
      TextView tvTime,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAnswer = rvAnswer;
    this.rvQuestionDetail = rvQuestionDetail;
    this.tvAnswerNum = tvAnswerNum;
    this.tvBrowseNum = tvBrowseNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityMyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_my_answer under root, attaching to it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityMyAnswerBinding>inflateInternal(inflater, R.layout.activity_my_answer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMyAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyAnswerBinding>inflateInternal(inflater, R.layout.activity_my_answer, null, false, component);
  }

  public static ActivityMyAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds ActivityMyAnswerBindingImpl for this layout id
    // after matching the root tag.
    return (ActivityMyAnswerBinding)bind(component, view, R.layout.activity_my_answer);
  }
}
