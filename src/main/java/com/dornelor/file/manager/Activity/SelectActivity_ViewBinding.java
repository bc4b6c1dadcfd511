/*
 * Connects a SelectActivity to its inflated layout. The constructor looks up every required view
 * by id, casts it to the field's declared type and stores it in the activity. On the back, paste,
 * cancel, rank and new views it also sets a debouncing click listener that forwards to
 * onViewClicked. Those five views are kept here, so unbind can detach their listeners after
 * clearing all of the activity's bound fields. Construct it on the UI thread once the layout is
 * set, and unbind once when the views are no longer needed.
 */
package com.dornelor.file.manager.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;

public class SelectActivity_ViewBinding<T extends SelectActivity> implements Unbinder {
  /**
   * Cleared by unbind; the assertion there checks this value.
   */
  protected T target;

  /**
   * Kept only for removing its listener in unbind; views without a listener need no such field.
   */
  private View ivBackView;

  private View llPasteView;

  private View llCancelView;

  private View llRankView;

  private View llNewView;

  @UiThread
  public SelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when source lacks the id, so every id
    // here must exist in the layout the activity inflates.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses a rapid second tap, so a quick double tap on back or
    // paste reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomerTypefaceTextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPathStart = Utils.findRequiredViewAsType(source, R.id.tv_path_start, "field 'tvPathStart'", CustomerTypefaceTextView.class);
    target.llPath = Utils.findRequiredViewAsType(source, R.id.ll_path, "field 'llPath'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", HorizontalScrollView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'llBottomRoot'", LinearLayout.class);
    target.ivPaste = Utils.findRequiredViewAsType(source, R.id.iv_paste, "field 'ivPaste'", ImageView.class);
    target.tvPaste = Utils.findRequiredViewAsType(source, R.id.tv_paste, "field 'tvPaste'", CustomerTypefaceTextView.class);
    // The listener is set on the same view that onViewClicked later receives, so that view's id
    // matches the case labels there.
    view = Utils.findRequiredView(source, R.id.ll_paste, "field 'llPaste' and method 'onViewClicked'");
    target.llPaste = Utils.castView(view, R.id.ll_paste, "field 'llPaste'", LinearLayout.class);
    llPasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", CustomerTypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'onViewClicked'");
    target.llCancel = Utils.castView(view, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    llCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", CustomerTypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rank, "field 'llRank' and method 'onViewClicked'");
    target.llRank = Utils.castView(view, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
    llRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", CustomerTypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_new, "field 'llNew' and method 'onViewClicked'");
    target.llNew = Utils.castView(view, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    llNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flEditRoot = Utils.findRequiredViewAsType(source, R.id.fl_edit_root, "field 'flEditRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check runs only when assertions are enabled.
    assert target != null : "Bindings already cleared.";

    // The order of these steps does not matter, because the saved views are held here apart from
    // the activity's fields.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPathStart = null;
    target.llPath = null;
    target.scroll = null;
    target.rv = null;
    target.llBottomRoot = null;
    target.ivPaste = null;
    target.tvPaste = null;
    target.llPaste = null;
    target.ivCancel = null;
    target.tvCancel = null;
    target.llCancel = null;
    target.ivRank = null;
    target.tvRank = null;
    target.llRank = null;
    target.ivNew = null;
    target.tvNew = null;
    target.llNew = null;
    target.flEditRoot = null;

    // Removing the listeners drops the references to the activity that the views hold through
    // these listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPasteView.setOnClickListener(null);
    llPasteView = null;
    llCancelView.setOnClickListener(null);
    llCancelView = null;
    llRankView.setOnClickListener(null);
    llRankView = null;
    llNewView.setOnClickListener(null);
    llNewView = null;

    // A null target marks the binding as released.
    this.target = null;
  }
}
