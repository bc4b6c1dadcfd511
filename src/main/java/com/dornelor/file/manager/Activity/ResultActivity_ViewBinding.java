/*
 * Connects a ResultActivity to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it in the activity. It also wires the back, no and
 * yes views to the activity's onViewClicked. unbind reverses this, clearing the activity's fields
 * and removing the click listeners through the saved view references.
 */
package com.dornelor.file.manager.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;

public class ResultActivity_ViewBinding<T extends ResultActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and the assertion there
   * checks that value.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View ivBackView;

  private View tvNoView;

  private View tvYesView;

  @UiThread
  public ResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the quoted description
    // names the field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All three clickable views call the same target method, so onViewClicked has to tell them
    // apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvResultTop = Utils.findRequiredViewAsType(source, R.id.tv_result_top, "field 'tvResultTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'onViewClicked'");
    target.tvNo = Utils.castView(view, R.id.tv_no, "field 'tvNo'", CustomerTypefaceTextView.class);
    tvNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'tvYes' and method 'onViewClicked'");
    target.tvYes = Utils.castView(view, R.id.tv_yes, "field 'tvYes'", CustomerTypefaceTextView.class);
    tvYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDialogRoot = Utils.findRequiredViewAsType(source, R.id.ll_dialog_root, "field 'llDialogRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check runs only when assertions are enabled; unbind is meant to run once per binding.
    assert target != null : "Bindings already cleared.";

    target.ivBack = null;
    target.tvResultTop = null;
    target.tvNo = null;
    target.tvYes = null;
    target.llDialogRoot = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;

    this.target = null;
  }
}
