/*
 * ButterKnife binder for MainActivity. Its constructor assigns the seven count views from the
 * given root view into the activity's package-visible fields, and unbind clears them again.
 * ButterKnife.bind in MainActivity.onCreate creates it after the layout is set.
 */
package com.dornelor.file.manager.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type. The quoted field
    // description goes into that error message.
    target.tvCountPic = Utils.findRequiredViewAsType(source, R.id.tv_count_pic, "field 'tvCountPic'", CustomerTypefaceTextView.class);
    target.tvCountVideo = Utils.findRequiredViewAsType(source, R.id.tv_count_video, "field 'tvCountVideo'", CustomerTypefaceTextView.class);
    target.tvCountMusic = Utils.findRequiredViewAsType(source, R.id.tv_count_music, "field 'tvCountMusic'", CustomerTypefaceTextView.class);
    target.tvCountDocument = Utils.findRequiredViewAsType(source, R.id.tv_count_document, "field 'tvCountDocument'", CustomerTypefaceTextView.class);
    target.tvCountDownload = Utils.findRequiredViewAsType(source, R.id.tv_count_download, "field 'tvCountDownload'", CustomerTypefaceTextView.class);
    target.tvCountArchive = Utils.findRequiredViewAsType(source, R.id.tv_count_archive, "field 'tvCountArchive'", CustomerTypefaceTextView.class);
    target.tvCountApk = Utils.findRequiredViewAsType(source, R.id.tv_count_apk, "field 'tvCountApk'", CustomerTypefaceTextView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCountPic = null;
    target.tvCountVideo = null;
    target.tvCountMusic = null;
    target.tvCountDocument = null;
    target.tvCountDownload = null;
    target.tvCountArchive = null;
    target.tvCountApk = null;

    this.target = null;
  }
}
