/*
 * Abstract binding for the activity_community_qa layout. It holds the four views that have ids as
 * public final fields, and its static factories either inflate the layout or wrap a view that is
 * already inflated. The constructor only stores the views handed to it by
 * ActivityCommunityQaBindingImpl, which finds them in the view tree. Each non-deprecated factory
 * delegates to a deprecated overload, passing DataBindingUtil.getDefaultComponent().
 */
package com.landanex.teaching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.teaching.R;

public abstract class ActivityCommunityQaBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnIWillAnswer;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView rvAnswer;

  /**
   * _localFieldCount is the number of observable fields the binding watches;
   * ActivityCommunityQaBindingImpl passes 0.
   */
  protected ActivityCommunityQaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnIWillAnswer,
      LinearLayout llBottomBtn,
      SmartRefreshLayout mRefreshLayout,
      RecyclerView rvAnswer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnIWillAnswer = btnIWillAnswer;
    this.llBottomBtn = llBottomBtn;
    this.mRefreshLayout = mRefreshLayout;
    this.rvAnswer = rvAnswer;
  }

  @NonNull
  public static ActivityCommunityQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommunityQaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommunityQaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_community_qa under root, attaches it only when
    // attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<ActivityCommunityQaBinding>inflateInternal(inflater, R.layout.activity_community_qa, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCommunityQaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommunityQaBinding>inflateInternal(inflater, R.layout.activity_community_qa, null, false, component);
  }

  public static ActivityCommunityQaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommunityQaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_community_qa. The cast holds because the mapper
    // builds ActivityCommunityQaBindingImpl for that layout id, and it rejects a wrongly tagged
    // root there.
    return (ActivityCommunityQaBinding)bind(component, view, R.layout.activity_community_qa);
  }
}
