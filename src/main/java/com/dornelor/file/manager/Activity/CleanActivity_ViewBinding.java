/*
 * Connects CleanActivity's view fields to the views of its layout with Butter Knife, then
 * disconnects them again. The constructor finds each view by resource ID inside source, checks its
 * type and writes it straight into the target's fields, so those fields must be reachable from
 * this package. Only the back arrow also gets a click listener, which forwards to the activity's
 * onViewClicked. unbind reverses every assignment, detaches that listener and drops the target, so
 * it must come after the constructor and run only once.
 */
package com.dornelor.file.manager.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;
import com.dornelor.file.manager.View.AceMobiListViewForScrollView;
import com.dornelor.file.manager.View.MyScrollView;

/**
 * The bound on T accepts CleanActivity or any subclass, so the same lookups fill the fields a
 * subclass inherits.
 */
public class CleanActivity_ViewBinding<T extends CleanActivity> implements Unbinder {
  /**
   * Holds the activity being filled until unbind sets it to null; a null value means the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * The back arrow is kept here as well, so unbind can still reach it and remove its listener
   * after target.ivBack has been nulled.
   */
  private View viewIvBack;

  /**
   * Must run on the main thread because it reads views and attaches a listener; source is the root
   * of the view tree that is searched, and target receives the results.
   */
  @UiThread
  public CleanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when iv_back is absent from source, so a
    // layout without this ID fails at bind time instead of leaving a null field; the description
    // string only feeds that exception's message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // The view is held in a local so one lookup serves both the field and the listener; castView
    // fails with a message naming ivBack if the view is not an ImageView.
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can switch on its ID.
        target.onViewClicked(v);
      }
    });
    // Each lookup below both finds and type-checks, throwing IllegalStateException that names the
    // field on a missing ID or a wrong view class, so layout IDs and field types must change
    // together. If one lookup throws, the fields assigned before it stay set.
    target.tvCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", CustomerTypefaceTextView.class);
    target.tvUnit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", CustomerTypefaceTextView.class);
    target.tvScan = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", CustomerTypefaceTextView.class);
    target.ivAppCache = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_app_cache, "field 'ivAppCache'", ImageView.class);
    target.ivJunkFile = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_junk_file, "field 'ivJunkFile'", ImageView.class);
    target.ivApks = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_apks, "field 'ivApks'", ImageView.class);
    target.ivUnloading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_unloading, "field 'ivUnloading'", ImageView.class);
    target.ivMemoryUsage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_memory_usage, "field 'ivMemoryUsage'", ImageView.class);
    target.llScan = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.llOver = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_over, "field 'llOver'", LinearLayout.class);
    target.rlSize = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'rlSize'", RelativeLayout.class);
    target.llBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.ivArrowJunkSystem = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_arrow_junk_system, "field 'ivArrowJunkSystem'", ImageView.class);
    target.junkSystemSize = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_system_size, "field 'junkSystemSize'", CustomerTypefaceTextView.class);
    target.junkSystemJiantou = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_system_jiantou, "field 'junkSystemJiantou'", ImageView.class);
    // The list fields are typed AceMobiListViewForScrollView, so the layout must inflate that
    // class, or a subclass, at each list ID.
    target.junkSystemList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_system_list, "field 'junkSystemList'", AceMobiListViewForScrollView.class);
    target.junkButtonSystem = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_button_system, "field 'junkButtonSystem'", LinearLayout.class);
    target.ivArrowJunkApk = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_arrow_junk_apk, "field 'ivArrowJunkApk'", ImageView.class);
    target.junkApkSize = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_apk_size, "field 'junkApkSize'", CustomerTypefaceTextView.class);
    target.junkApkJiaotou = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_apk_jiaotou, "field 'junkApkJiaotou'", ImageView.class);
    target.junkApkList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_apk_list, "field 'junkApkList'", AceMobiListViewForScrollView.class);
    target.junkButtonApk = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_button_apk, "field 'junkButtonApk'", LinearLayout.class);
    target.ivArrowJunkUnload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_arrow_junk_unload, "field 'ivArrowJunkUnload'", ImageView.class);
    target.junkUnloadSize = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_unload_size, "field 'junkUnloadSize'", CustomerTypefaceTextView.class);
    target.junkUnloadJiantou = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_unload_jiantou, "field 'junkUnloadJiantou'", ImageView.class);
    target.junkUnloadList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_unload_list, "field 'junkUnloadList'", AceMobiListViewForScrollView.class);
    target.junkButtonUnload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_button_unload, "field 'junkButtonUnload'", LinearLayout.class);
    target.ivArrowJunkLog = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_arrow_junk_log, "field 'ivArrowJunkLog'", ImageView.class);
    target.junkLogSize = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_log_size, "field 'junkLogSize'", CustomerTypefaceTextView.class);
    target.junkLogJiantou = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_log_jiantou, "field 'junkLogJiantou'", ImageView.class);
    target.junkLogList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_log_list, "field 'junkLogList'", AceMobiListViewForScrollView.class);
    target.junkButtonLog = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_button_log, "field 'junkButtonLog'", LinearLayout.class);
    target.ivArrowJunkUser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_arrow_junk_user, "field 'ivArrowJunkUser'", ImageView.class);
    target.junkUserSize = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_user_size, "field 'junkUserSize'", CustomerTypefaceTextView.class);
    target.junkUserJiantou = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_user_jiantou, "field 'junkUserJiantou'", ImageView.class);
    target.junkUserList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_user_list, "field 'junkUserList'", AceMobiListViewForScrollView.class);
    target.junkButtonUser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_button_user, "field 'junkButtonUser'", LinearLayout.class);
    target.junkScroll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_scroll, "field 'junkScroll'", MyScrollView.class);
    target.junk_button_clean = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.junk_button_clean, "field 'junk_button_clean'", CustomerTypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    assert target != null : "Bindings already cleared.";

    // Nulling the fields drops the activity's references to the view tree, and any use of these
    // views after unbind sees null.
    target.ivBack = null;
    target.tvCount = null;
    target.tvUnit = null;
    target.tvScan = null;
    target.ivAppCache = null;
    target.ivJunkFile = null;
    target.ivApks = null;
    target.ivUnloading = null;
    target.ivMemoryUsage = null;
    target.llScan = null;
    target.llOver = null;
    target.rlSize = null;
    target.llBg = null;
    target.ivArrowJunkSystem = null;
    target.junkSystemSize = null;
    target.junkSystemJiantou = null;
    target.junkSystemList = null;
    target.junkButtonSystem = null;
    target.ivArrowJunkApk = null;
    target.junkApkSize = null;
    target.junkApkJiaotou = null;
    target.junkApkList = null;
    target.junkButtonApk = null;
    target.ivArrowJunkUnload = null;
    target.junkUnloadSize = null;
    target.junkUnloadJiantou = null;
    target.junkUnloadList = null;
    target.junkButtonUnload = null;
    target.ivArrowJunkLog = null;
    target.junkLogSize = null;
    target.junkLogJiantou = null;
    target.junkLogList = null;
    target.junkButtonLog = null;
    target.ivArrowJunkUser = null;
    target.junkUserSize = null;
    target.junkUserJiantou = null;
    target.junkUserList = null;
    target.junkButtonUser = null;
    target.junkScroll = null;
    target.junk_button_clean = null;

    // The anonymous listener captured target, so removing it also ends the back arrow's reference
    // to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // Clearing target last is what lets the assert above recognise a later call.
    this.target = null;
  }
}
