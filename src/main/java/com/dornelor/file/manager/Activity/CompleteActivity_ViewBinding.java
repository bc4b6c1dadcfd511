/*
 * Binds CompleteActivity's five view fields to its layout with Butter Knife and releases them. The
 * constructor finds each view by ID and checks its type, throwing IllegalStateException on a
 * missing or mistyped view. Only the back arrow gets a debounced click listener forwarding to
 * onViewClicked. unbind nulls the fields, removes that listener and clears target, so it may run
 * only once.
 */
package com.dornelor.file.manager.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;

public class CompleteActivity_ViewBinding<T extends CompleteActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public CompleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCircle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.tvPercent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", CustomerTypefaceTextView.class);
    target.tvCleanTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_clean_top, "field 'tvCleanTop'", CustomerTypefaceTextView.class);
    target.tvCleanBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_clean_bottom, "field 'tvCleanBottom'", CustomerTypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    assert target != null : "Bindings already cleared.";

    target.ivBack = null;
    target.ivCircle = null;
    target.tvPercent = null;
    target.tvCleanTop = null;
    target.tvCleanBottom = null;

    // The listener captured the activity, so removing it ends the back arrow's hold on that
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
