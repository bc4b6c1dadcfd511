/*
 * Binds the views of an AllActivity layout to the activity's fields and sends clicks from eleven
 * of them to the activity's single onViewClicked method, then undoes all of it in unbind. The
 * constructor looks each view up by id under the source root, casts it to the field's type and
 * stores it on the target. Each clickable view also gets a debounced listener, and a private
 * reference to it is kept here so unbind can detach that listener later. unbind must follow the
 * constructor and run only once: it nulls every field the constructor set, clears each listener
 * and drops the target, and a second call throws.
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

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;

/**
 * Accepts AllActivity or any subclass of it as the target. The target is held only between
 * construction and unbind.
 */
public class AllActivity_ViewBinding<T extends AllActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared, which
   * is what unbind checks.
   */
  protected T target;

  /**
   * Each view* field holds one clickable view so unbind can remove its listener. The target's own
   * field is nulled first, so after that this separate reference is the only way here to reach the
   * view.
   */
  private View viewIvBack;

  private View viewIvMore;

  private View viewTvPathStart;

  private View viewLlSend;

  private View viewLlMove;

  private View viewLlRename;

  private View viewLlCopy;

  private View viewLlDelete;

  private View viewTvSort;

  private View viewTvNewFolder;

  private View viewPopWindow;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing from the source tree,
   * or the view is not of the expected class, ButterKnife throws, and any fields assigned before
   * that point stay set.
   */
  @UiThread
  public AllActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the exception message when the view is missing
    // or has the wrong type.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run the post that re-enables clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, which lets the one handler serve every button bound
        // in this constructor.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need no
    // listener.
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
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAvailable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvAvailable'", CustomerTypefaceTextView.class);
    target.tvAvailableGb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_available_gb, "field 'tvAvailableGb'", CustomerTypefaceTextView.class);
    target.tvTotalGb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_total_gb, "field 'tvTotalGb'", CustomerTypefaceTextView.class);
    target.progressBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bottom, "field 'progressBottom'", BGAProgressBar.class);
    target.llPath = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_path, "field 'llPath'", LinearLayout.class);
    target.llBottomRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'llBottomRoot'", LinearLayout.class);
    // tvPathStart is both stored and clickable, so it follows the three-step pattern: lookup,
    // cast, then listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_path_start, "field 'tvPathStart' and method 'onViewClicked'");
    target.tvPathStart = butterknife.internal.Utils.castView(view, R.id.tv_path_start, "field 'tvPathStart'", CustomerTypefaceTextView.class);
    viewTvPathStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scroll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", HorizontalScrollView.class);
    // The icon and label views of each action are plain fields with no listener. Clicks for those
    // actions are taken on the enclosing ll* views bound further down.
    target.ivSend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.tvSend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", CustomerTypefaceTextView.class);
    target.ivMove = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'ivMove'", ImageView.class);
    target.tvMove = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'tvMove'", CustomerTypefaceTextView.class);
    target.ivRename = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_rename, "field 'ivRename'", ImageView.class);
    target.tvRename = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'tvRename'", CustomerTypefaceTextView.class);
    target.ivCopy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.tvCopy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", CustomerTypefaceTextView.class);
    target.ivDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", CustomerTypefaceTextView.class);
    target.flEditRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_edit_root, "field 'flEditRoot'", FrameLayout.class);
    // Each of the five action rows repeats the same steps: required lookup, cast to LinearLayout,
    // remember the view for unbind, then attach a listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'onViewClicked'");
    target.llSend = butterknife.internal.Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    viewLlSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_move, "field 'llMove' and method 'onViewClicked'");
    target.llMove = butterknife.internal.Utils.castView(view, R.id.ll_move, "field 'llMove'", LinearLayout.class);
    viewLlMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_rename, "field 'llRename' and method 'onViewClicked'");
    target.llRename = butterknife.internal.Utils.castView(view, R.id.ll_rename, "field 'llRename'", LinearLayout.class);
    viewLlRename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
    target.llCopy = butterknife.internal.Utils.castView(view, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    viewLlCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = butterknife.internal.Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The sort and new-folder entries are text views, but they take clicks the same way the action
    // rows do.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = butterknife.internal.Utils.castView(view, R.id.tv_sort, "field 'tvSort'", CustomerTypefaceTextView.class);
    viewTvSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_new_folder, "field 'tvNewFolder' and method 'onViewClicked'");
    target.tvNewFolder = butterknife.internal.Utils.castView(view, R.id.tv_new_folder, "field 'tvNewFolder'", CustomerTypefaceTextView.class);
    viewTvNewFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // popWindow is a FrameLayout that is itself clickable, so taps on it reach onViewClicked just
    // like taps on a button.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.pop_window, "field 'popWindow' and method 'onViewClicked'");
    target.popWindow = butterknife.internal.Utils.castView(view, R.id.pop_window, "field 'popWindow'", FrameLayout.class);
    viewPopWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The loading views are bound last and have no listeners.
    target.ivLoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    target.tvLoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", CustomerTypefaceTextView.class);
    target.llLoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind has to call this version. Otherwise the
   * fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. Without this check, the listener calls below would throw
    // NullPointerException on the view* fields, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the activity drop its view references. The views stay
    // reachable through the view* fields here until their listeners are removed.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.recyclerView = null;
    target.tvAvailable = null;
    target.tvAvailableGb = null;
    target.tvTotalGb = null;
    target.progressBottom = null;
    target.llPath = null;
    target.llBottomRoot = null;
    target.tvPathStart = null;
    target.scroll = null;
    target.ivSend = null;
    target.tvSend = null;
    target.ivMove = null;
    target.tvMove = null;
    target.ivRename = null;
    target.tvRename = null;
    target.ivCopy = null;
    target.tvCopy = null;
    target.ivDelete = null;
    target.tvDelete = null;
    target.flEditRoot = null;
    target.llSend = null;
    target.llMove = null;
    target.llRename = null;
    target.llCopy = null;
    target.llDelete = null;
    target.tvSort = null;
    target.tvNewFolder = null;
    target.popWindow = null;
    target.ivLoad = null;
    target.tvLoad = null;
    target.llLoad = null;

    // Each anonymous listener captures target, so removing it means the views no longer keep the
    // activity reachable after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewTvPathStart.setOnClickListener(null);
    viewTvPathStart = null;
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
    viewTvNewFolder.setOnClickListener(null);
    viewTvNewFolder = null;
    viewPopWindow.setOnClickListener(null);
    viewPopWindow = null;

    // Marks the bindings as cleared, so a later unbind hits the check at the top.
    this.target = null;
  }
}
