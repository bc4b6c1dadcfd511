/*
 * Presenter for the junk clean screen: it reads sizes and item lists from the JunkCleanManager
 * singleton and pushes them to a JunkCleanView. init runs first, fixing totalSize as the sum of
 * the five category sizes and seeding selectedSize from items already checked. Row clicks then
 * adjust selectedSize through updateSelectedSize. applySelection rebuilds the manager's selection
 * from the checked items of the lists handed in, then reports the size left and what was chosen.
 */
package com.dornelor.file.manager.junkcleancore;

import android.content.Context;

import com.mobile.clean.junkcleancore.JunkCleanManager;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanPresenter extends BasePresenter<JunkCleanView> {
    /**
     * Sum of the apk, cache, log, app and residual sizes, set in init.
     */
    private long totalSize;
    /**
     * Running total of checked item sizes; changed only by init and updateSelectedSize.
     */
    private long selectedSize;
    /**
     * Rebuilt on each applySelection call and filled only when the failure view is requested.
     */
    private ArrayList<com.mobile.clean.entity.JunkInfo> selectedItems;

    public JunkCleanPresenter(JunkCleanView view, Context context) {
        super(view, context);
    }

    @Override
    public void init() {
        super.init();
        // Example: apk 100, cache 2000, log 50, app 300 and residual 550 give a totalSize of 3000.
        totalSize = JunkCleanManager.getInstance(context).getApkSize() + JunkCleanManager.getInstance(context).getCacheSize() + JunkCleanManager.getInstance(context).getLogSize() + JunkCleanManager.getInstance(context).getAppSize() + JunkCleanManager.getInstance(context).getResidualSize();
        List<com.mobile.clean.entity.JunkInfo> junkInfos = JunkCleanManager.getInstance(context).getCacheJunk();
        // Each loop adds to selectedSize rather than assigning, so the total starts from the
        // field's default zero; unchecked items are left out.
        for (com.mobile.clean.entity.JunkInfo j : junkInfos) {
            if (j.checked)
                selectedSize += j.size;
        }
        junkInfos = JunkCleanManager.getInstance(context).getApkJunk();
        for (com.mobile.clean.entity.JunkInfo j : junkInfos) {
            if (j.checked)
                selectedSize += j.size;
        }
        junkInfos = JunkCleanManager.getInstance(context).getResidualJunk();
        for (com.mobile.clean.entity.JunkInfo j : junkInfos) {
            if (j.checked)
                selectedSize += j.size;
        }
        junkInfos = JunkCleanManager.getInstance(context).getAppJunk();
        for (com.mobile.clean.entity.JunkInfo j : junkInfos) {
            if (j.checked)
                selectedSize += j.size;
        }
        junkInfos = JunkCleanManager.getInstance(context).getLogJunk();
        for (com.mobile.clean.entity.JunkInfo j : junkInfos) {
            if (j.checked)
                selectedSize += j.size;
        }
    }

    public void refreshSize(long size) {
        view.showTotalSize(size);
    }

    /**
     * Example: with selectedSize at 1200, unchecking an item of size 200 gives 1000, which is sent
     * to the view.
     */
    public void updateSelectedSize(boolean isAdd, long size) {
        if (isAdd) {
            selectedSize += size;
        } else {
            selectedSize -= size;
        }
        // The view gets the running total, not the delta, and isAdd is always passed as false
        // here.
        view.updateSelectedSize(false, selectedSize);
    }

    /**
     * Each load call fetches one category's size and list and hands both to the matching view
     * method; the order here sets the order the view receives them.
     */
    public void loadAllJunk() {
        loadCacheJunk();
        loadApkJunk();
        loadLogJunk();
        loadAppJunk();
        loadResidualJunk();
    }

    public void loadCacheJunk() {
        view.showCacheJunk(JunkCleanManager.getInstance(context).getCacheSize(), JunkCleanManager.getInstance(context).getCacheJunk());
    }

    public void loadApkJunk() {
        view.showApkJunk(JunkCleanManager.getInstance(context).getApkSize(), JunkCleanManager.getInstance(context).getApkJunk());
    }

    public void loadLogJunk() {
        view.showLogJunk(JunkCleanManager.getInstance(context).getLogSize(), JunkCleanManager.getInstance(context).getLogJunk());
    }

    public void loadAppJunk() {
        view.showAppJunk(JunkCleanManager.getInstance(context).getAppSize(), JunkCleanManager.getInstance(context).getAppJunk());
    }

    public void loadResidualJunk() {
        view.showResidualJunk(JunkCleanManager.getInstance(context).getResidualSize(), JunkCleanManager.getInstance(context).getResidualJunk());
    }

    /**
     * Each list is scanned for checked items. These are selected in the manager and, when
     * isShowFailureView is set, also collected for the result view.
     */
    public void applySelection(boolean isShowFailureView, List<com.mobile.clean.entity.JunkInfo> apkList, List<com.mobile.clean.entity.JunkInfo> cacheList, List<com.mobile.clean.entity.JunkInfo> appList, List<com.mobile.clean.entity.JunkInfo> residualList, List<com.mobile.clean.entity.JunkInfo> logList) {
        selectedItems = new ArrayList<>();
        if (isShowFailureView) {
            // With the failure view, the result list begins with the manager's whole cache junk
            // list, before any checked items are added.
            selectedItems.addAll(JunkCleanManager.getInstance(context).getCacheJunk());
        }
        // Clearing first makes the manager's selection match exactly the items checked now, not
        // those from earlier calls.
        JunkCleanManager.getInstance(context).clearSelection();
        // The manager has no selectApk: an apk is a file like a log, and clean() deletes either.
        for (com.mobile.clean.entity.JunkInfo j : apkList) {
            if (j.checked) {
                JunkCleanManager.getInstance(context).selectLog(j);
                if (isShowFailureView) {
                    selectedItems.add(j);
                }
            }
        }
        for (com.mobile.clean.entity.JunkInfo j : cacheList) {
            if (j.checked) {
                JunkCleanManager.getInstance(context).selectCache(j);
                if (isShowFailureView) {
                    selectedItems.add(j);
                }
            }
        }
        for (com.mobile.clean.entity.JunkInfo j : appList) {
            if (j.checked) {
                JunkCleanManager.getInstance(context).selectApp(j);
                if (isShowFailureView) {
                    selectedItems.add(j);
                }
            }
        }

        for (com.mobile.clean.entity.JunkInfo j : residualList) {
            if (j.checked) {
                JunkCleanManager.getInstance(context).selectResidual(j);
                if (isShowFailureView) {
                    selectedItems.add(j);
                }
            }
        }
        for (com.mobile.clean.entity.JunkInfo j : logList) {
            if (j.checked) {
                JunkCleanManager.getInstance(context).selectLog(j);
                if (isShowFailureView) {
                    selectedItems.add(j);
                }
            }
        }
        // Example: a totalSize of 3000 and a selectedSize of 1000 show 2000 as the size remaining.
        refreshSize(totalSize - selectedSize);
        // selectedSize here is the running total from init and updateSelectedSize, not recomputed
        // from the lists passed in.
        view.showSelectionResult(isShowFailureView, selectedItems, selectedSize);
    }
}
