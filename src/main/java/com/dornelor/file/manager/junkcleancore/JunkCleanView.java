/*
 * Callbacks the presenter uses to push data to the screen. Each junk category has one show method
 * taking its total size and items; other calls report the total size, the selected size and the
 * result of a selection.
 */
package com.dornelor.file.manager.junkcleancore;

import java.util.List;

public interface JunkCleanView {

    public void showTotalSize(long totalSize);

    public void showCacheJunk(long cacheSize, List<com.mobile.clean.entity.JunkInfo> cacheList);

    void updateSelectedSize(boolean isAdd, long selectedSize);

    /**
     * selectedItems is empty unless isShowFailureView is true.
     */
    void showSelectionResult(boolean isShowFailureView, List<com.mobile.clean.entity.JunkInfo> selectedItems, long selectedSize);

    void showApkJunk(long apkSize, List<com.mobile.clean.entity.JunkInfo> apkList);

    void showLogJunk(long logSize, List<com.mobile.clean.entity.JunkInfo> logList);

    public void showAppJunk(long appSize, List<com.mobile.clean.entity.JunkInfo> appList);

    void showResidualJunk(long residualSize, List<com.mobile.clean.entity.JunkInfo> residuallist);
}
