/*
 * Binds ClassifyActivity's views by id into its fields and sends clicks from ten of them to its
 * onViewClicked method, then undoes all of this in unbind. Each clickable view also gets a
 * debounced listener and is remembered in a private field so its listener can be removed later.
 * unbind must come after the constructor and only once: it nulls every field the constructor set,
 * detaches the listeners, clears the target, and throws if called again.
 */
package com.dornelor.file.manager.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;

/**
 * Takes ClassifyActivity or any subclass as the target, held from construction until unbind.
 */
public class ClassifyActivity_ViewBinding<T extends ClassifyActivity> implements Unbinder {
  /**
   * Null only after unbind. That state is what makes a repeated unbind throw.
   */
  protected T target;

  /**
   * These view* fields mirror the clickable target fields, because those target fields are nulled
   * before the listeners are removed.
   */
  private View viewIvBack;

  private View viewIvMore;

  private View viewLlSend;

  private View viewLlMove;

  private View viewLlRename;

  private View viewLlCopy;

  private View viewLlDelete;

  private View viewTvSort;

  private View viewTvRefresh;

  private View viewPopWindow;

  /**
   * UI-thread only. A missing id or a view of the wrong class makes ButterKnife throw, and fields
   * bound before that point remain set.
   */
  @UiThread
  public ClassifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text passed in appears only in the exception raised when this required view is absent or
    // has the wrong type.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debounced listener ignores further clicks on any debounced view until the main thread
    // has run the post that re-enables them, so rapid taps trigger onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same handler with the clicked view, so that handler is where
        // one button is told apart from another.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomerTypefaceTextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = butterknife.internal.Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This layout's list is bound to a field named rv, unlike the recyclerView field used for
    // AllActivity.
    target.rv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Icons and labels are plain fields. Clicks for each action are taken on the ll* row that
    // follows them.
    target.ivSend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.tvSend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", CustomerTypefaceTextView.class);
    // The send, move, rename, copy and delete rows each repeat the same steps: required lookup,
    // cast to LinearLayout, remember the view, then attach a listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'onViewClicked'");
    target.llSend = butterknife.internal.Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    viewLlSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMove = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'ivMove'", ImageView.class);
    target.tvMove = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'tvMove'", CustomerTypefaceTextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_move, "field 'llMove' and method 'onViewClicked'");
    target.llMove = butterknife.internal.Utils.castView(view, R.id.ll_move, "field 'llMove'", LinearLayout.class);
    viewLlMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRename = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_rename, "field 'ivRename'", ImageView.class);
    target.tvRename = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'tvRename'", CustomerTypefaceTextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_rename, "field 'llRename' and method 'onViewClicked'");
    target.llRename = butterknife.internal.Utils.castView(view, R.id.ll_rename, "field 'llRename'", LinearLayout.class);
    viewLlRename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCopy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.tvCopy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", CustomerTypefaceTextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
    target.llCopy = butterknife.internal.Utils.castView(view, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    viewLlCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", CustomerTypefaceTextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = butterknife.internal.Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // flEditRoot is bound without a listener, unlike the rows inside the same block.
    target.flEditRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_edit_root, "field 'flEditRoot'", FrameLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = butterknife.internal.Utils.castView(view, R.id.tv_sort, "field 'tvSort'", CustomerTypefaceTextView.class);
    viewTvSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvRefresh takes the place that tvNewFolder has in AllActivity's bindings and is wired the
    // same way.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = butterknife.internal.Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", CustomerTypefaceTextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // popWindow is a clickable FrameLayout, so taps on it go to onViewClicked too.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.pop_window, "field 'popWindow' and method 'onViewClicked'");
    target.popWindow = butterknife.internal.Utils.castView(view, R.id.pop_window, "field 'popWindow'", FrameLayout.class);
    viewPopWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The loading views come last and are plain fields.
    target.ivLoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    target.tvLoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", CustomerTypefaceTextView.class);
    target.llLoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);
  }

  /**
   * CallSuper requires an overriding subclass to call this method, or the bindings and listeners
   * would be left in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second pass. The view* fields are already null by then, and calling
    // setOnClickListener on them would throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor assigned, in the same order, so the activity stops
    // holding the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.rv = null;
    target.ivSend = null;
    target.tvSend = null;
    target.llSend = null;
    target.ivMove = null;
    target.tvMove = null;
    target.llMove = null;
    target.ivRename = null;
    target.tvRename = null;
    target.llRename = null;
    target.ivCopy = null;
    target.tvCopy = null;
    target.llCopy = null;
    target.ivDelete = null;
    target.tvDelete = null;
    target.llDelete = null;
    target.flEditRoot = null;
    target.tvSort = null;
    target.tvRefresh = null;
    target.popWindow = null;
    target.ivLoad = null;
    target.tvLoad = null;
    target.llLoad = null;

    // Removing each listener drops the reference it holds to target, so the views stop keeping the
    // activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewLlSend.setOnClickListener(null);
    viewLlSend = null;
    viewLlMove.setOnClickListener(null);
    viewLlMove = null;
    viewLlRename.setOnClickListener(null);
    viewLlRename = null;
    viewLlCopy.setOnClickListener(null);
    viewLlCopy = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewTvSort.setOnClickListener(null);
    viewTvSort = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
    viewPopWindow.setOnClickListener(null);
    viewPopWindow = null;

    // Clearing the target last marks the bindings as released for the check at the top.
    this.target = null;
  }
}
