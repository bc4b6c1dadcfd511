/*
 * Runs a junk-scan screen: five category icons spin while a counter climbs to the total junk size,
 * then each icon gets a check mark after a delay set by its category size, and the scan panel
 * slides away to show the result panel. Sizes come from JunkCleanManager; the total of its five
 * category sizes drives the counter and the background colour, and the sum of entries already
 * checked drives the clean button. Each count-up runs on its own worker thread, which sleeps
 * before each of 16 ticks and posts text to the UI thread, and stops once onDestroy sets
 * destroyed. The JunkCleanView show callbacks fill five collapsible lists whose headers toggle on
 * tap. The clean button saves the selected size, opens CompleteActivity, saves the time, hands all
 * five lists to presenter.applySelection and finishes.
 */
package com.dornelor.file.manager.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;
import com.dornelor.file.manager.Utils.ShareDataPrefs;
import com.dornelor.file.manager.View.AceMobiListViewForScrollView;
import com.dornelor.file.manager.View.MyScrollView;
import com.dornelor.file.manager.junkcleancore.JunkCleanPresenter;
import com.dornelor.file.manager.junkcleancore.JunkCleanView;
import com.dornelor.file.manager.junkcleancore.JunkListAdapter;
import com.mobile.clean.utils.SizeFormatter;
import com.mobile.clean.entity.JunkInfo;
import com.mobile.clean.junkcleancore.JunkCleanManager;

import java.util.List;

/**
 * Acts as the JunkCleanView for a JunkCleanPresenter: each show callback feeds one list adapter
 * and counts its section header up to that category's size, while the fields below hold the sizes
 * and flags the scan animation reads.
 */
public class CleanActivity extends BaseActivity implements JunkCleanView {

    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_count)
    CustomerTypefaceTextView tvCount;
    @BindView(R.id.tv_unit)
    CustomerTypefaceTextView tvUnit;
    @BindView(R.id.tv_scan)
    CustomerTypefaceTextView tvScan;
    @BindView(R.id.iv_memory_usage)
    ImageView ivMemoryUsage;
    @BindView(R.id.iv_app_cache)
    ImageView ivAppCache;
    @BindView(R.id.iv_unloading)
    ImageView ivUnloading;
    @BindView(R.id.iv_junk_file)
    ImageView ivJunkFile;
    @BindView(R.id.iv_apks)
    ImageView ivApks;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ll_over)
    LinearLayout llOver;
    @BindView(R.id.junk_scroll)
    MyScrollView junkScroll;
    @BindView(R.id.iv_arrow_junk_system)
    ImageView ivArrowJunkSystem;
    @BindView(R.id.junk_system_size)
    CustomerTypefaceTextView junkSystemSize;
    @BindView(R.id.junk_button_system)
    LinearLayout junkButtonSystem;
    @BindView(R.id.junk_system_list)
    AceMobiListViewForScrollView junkSystemList;
    @BindView(R.id.junk_unload_size)
    CustomerTypefaceTextView junkUnloadSize;
    @BindView(R.id.iv_arrow_junk_unload)
    ImageView ivArrowJunkUnload;
    @BindView(R.id.junk_button_unload)
    LinearLayout junkButtonUnload;
    @BindView(R.id.junk_unload_list)
    AceMobiListViewForScrollView junkUnloadList;
    @BindView(R.id.junk_apk_size)
    CustomerTypefaceTextView junkApkSize;
    @BindView(R.id.iv_arrow_junk_apk)
    ImageView ivArrowJunkApk;
    @BindView(R.id.junk_button_apk)
    LinearLayout junkButtonApk;
    @BindView(R.id.junk_apk_list)
    AceMobiListViewForScrollView junkApkList;
    @BindView(R.id.junk_user_size)
    CustomerTypefaceTextView junkUserSize;
    @BindView(R.id.iv_arrow_junk_user)
    ImageView ivArrowJunkUser;
    @BindView(R.id.junk_button_user)
    LinearLayout junkButtonUser;
    @BindView(R.id.junk_user_list)
    AceMobiListViewForScrollView junkUserList;
    @BindView(R.id.junk_log_size)
    CustomerTypefaceTextView junkLogSize;
    @BindView(R.id.iv_arrow_junk_log)
    ImageView ivArrowJunkLog;
    @BindView(R.id.junk_log_jiantou)
    ImageView junkLogJiantou;
    @BindView(R.id.junk_apk_jiaotou)
    ImageView junkApkJiaotou;
    @BindView(R.id.junk_system_jiantou)
    ImageView junkSystemJiantou;
    @BindView(R.id.junk_unload_jiantou)
    ImageView junkUnloadJiantou;
    @BindView(R.id.junk_user_jiantou)
    ImageView junkUserJiantou;
    @BindView(R.id.junk_button_log)
    LinearLayout junkButtonLog;
    @BindView(R.id.junk_log_list)
    AceMobiListViewForScrollView junkLogList;
    @BindView(R.id.junk_button_clean)
    CustomerTypefaceTextView junk_button_clean;
    @BindView(R.id.rl_size)
    RelativeLayout rlSize;
    /**
     * Sum of the five category totals from JunkCleanManager; it drives the big counter, the unit
     * shown once the count-up starts, the background fade and whether ResultActivity is opened
     * instead.
     */
    private long totalSize;
    /**
     * Grows by each checked entry's size in loadJunkSizes, and only updateSelectedSize(false, ...)
     * replaces it afterwards.
     */
    private long selectedSize;
    /**
     * These five per-category sizes are set from checked entries of their lists in loadJunkSizes
     * and stay 0 when none is checked; startIconAnimations passes each to showResult to pick the
     * check-mark delay of one icon.
     */
    private long unloadSize;
    private long apkSize;
    private long logSize;
    private long cacheSize;
    private long systemSize;
    /**
     * Set in onDestroy; every count-up thread checks it before its sleep, so a tick that is
     * already sleeping still posts its one update before the thread returns.
     */
    private boolean destroyed;

    /**
     * Created along with the activity, so it posts to the main thread; it carries the one-second
     * scan callback and the delayed check marks.
     */
    private Handler handler = new Handler();
    /**
     * Reassigned by every showResult call; showOverView only sets its start delay, so showResult
     * must have run at least once before it or this is still null.
     */
    private ViewPropertyAnimator scanAnimator;
    private JunkCleanPresenter presenter;
    /**
     * One adapter per list; the header click handler reads their counts and the clean button
     * passes their items to applySelection.
     */
    private JunkListAdapter systemAdapter;
    private JunkListAdapter apkAdapter;
    private JunkListAdapter unloadAdapter;
    private JunkListAdapter logAdapter;
    private JunkListAdapter userAdapter;
    private JunkListAdapter cacheAdapter;
    /**
     * Guards showOverView so the scan-to-result transition is scheduled once.
     */
    private boolean overShown = false;
    /**
     * Delay in ms before llScan slides out; it starts at 200, and showResult raises it to 2000 or
     * 4000 so the slide waits for the latest check mark.
     */
    private long overDelay = 200;
    /**
     * Each of these two flags lets its background fade in animateProgress run at most once.
     */
    private boolean midAnimPending = true;

    private boolean highAnimPending = true;

    /**
     * Shared by the five section headers and the clean button; it switches on the clicked view id,
     * and any other id does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.junk_button_system:
                    // A section with no entries neither expands nor changes its arrow; the apk,
                    // unload, user and log cases below follow the same rule for their own list.
                    if (systemAdapter.getCount() == 0) {
                        return;
                    }
                    // Toggles between GONE and VISIBLE, with the arrow pointing up while the list
                    // is open.
                    if (junkSystemList.getVisibility() == View.VISIBLE) {
                        junkSystemList.setVisibility(View.GONE);
                        ivArrowJunkSystem.setImageResource(R.mipmap.arrow_down);
                    } else {
                        junkSystemList.setVisibility(View.VISIBLE);
                        ivArrowJunkSystem.setImageResource(R.mipmap.arrow_up);

                    }
                    break;
                case R.id.junk_button_apk:
                    if (apkAdapter.getCount() == 0) {
                        return;
                    }
                    if (junkApkList.getVisibility() == View.VISIBLE) {
                        junkApkList.setVisibility(View.GONE);
                        ivArrowJunkApk.setImageResource(R.mipmap.arrow_down);
                    } else {
                        junkApkList.setVisibility(View.VISIBLE);
                        ivArrowJunkApk.setImageResource(R.mipmap.arrow_up);
                    }
                    break;
                case R.id.junk_button_unload:
                    if (unloadAdapter.getCount() == 0) {
                        return;
                    }
                    if (junkUnloadList.getVisibility() == View.VISIBLE) {
                        junkUnloadList.setVisibility(View.GONE);
                        ivArrowJunkUnload.setImageResource(R.mipmap.arrow_down);
                    } else {
                        junkUnloadList.setVisibility(View.VISIBLE);
                        ivArrowJunkUnload.setImageResource(R.mipmap.arrow_up);
                    }
                    break;
                case R.id.junk_button_user:
                    if (userAdapter.getCount() == 0) {
                        return;
                    }
                    if (junkUserList.getVisibility() == View.VISIBLE) {
                        junkUserList.setVisibility(View.GONE);
                        ivArrowJunkUser.setImageResource(R.mipmap.arrow_down);
                    } else {
                        junkUserList.setVisibility(View.VISIBLE);
                        ivArrowJunkUser.setImageResource(R.mipmap.arrow_up);
                    }
                    break;
                case R.id.junk_button_log:
                    if (logAdapter.getCount() == 0) {
                        return;
                    }
                    if (junkLogList.getVisibility() == View.VISIBLE) {
                        junkLogList.setVisibility(View.GONE);
                        ivArrowJunkLog.setImageResource(R.mipmap.arrow_down);
                    } else {
                        junkLogList.setVisibility(View.VISIBLE);
                        ivArrowJunkLog.setImageResource(R.mipmap.arrow_up);
                    }
                    break;
                case R.id.junk_button_clean:
                    // Detaching the listener first makes further taps on the clean button do
                    // nothing while this activity finishes.
                    junk_button_clean.setOnClickListener(null);
                    // The selected total is stored before CompleteActivity starts, and
                    // "clean_time" gets the current time in ms right after.
                    ShareDataPrefs.putShareData(CleanActivity.this, "clean_size", selectedSize);
                    Intent intent = new Intent(CleanActivity.this, CompleteActivity.class);
                    startActivity(intent);
                    ShareDataPrefs.putShareData(CleanActivity.this, "clean_time", System.currentTimeMillis());
                    // The first argument is false only when all five lists are GONE; if any one is
                    // not GONE, for example after its header was tapped open, it is true.
                    if (junkSystemList.getVisibility() == View.GONE && junkApkList.getVisibility() == View.GONE &&
                            junkUnloadList.getVisibility() == View.GONE && junkLogList.getVisibility() == View.GONE &&
                            junkUserList.getVisibility() == View.GONE) {
                        presenter.applySelection(false, systemAdapter.getItems(), apkAdapter.getItems(),
                                unloadAdapter.getItems(), logAdapter.getItems(), userAdapter.getItems());
                    } else {
                        presenter.applySelection(true, systemAdapter.getItems(), apkAdapter.getItems(),
                                unloadAdapter.getItems(), logAdapter.getItems(), userAdapter.getItems());
                    }
                    // Closing this screen keeps the back button in CompleteActivity from returning
                    // to it.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        // Must run before anything touches the @BindView fields, since they stay null until bound.
        ButterKnife.bind(this);
        presenter = new JunkCleanPresenter(this, CleanActivity.this);
        presenter.init();
        // Reads the sizes, builds the adapters and starts the counters; startIconAnimations comes
        // after it, because its one-second callback reads the category sizes set here.
        loadJunkSizes();
        startIconAnimations();
    }

    /**
     * Computes totalSize from the five JunkCleanManager totals and selectedSize from the checked
     * entries of the five junk lists, then wires up adapters, counters and click handling. For
     * example, checked entries of 30 MB app junk and 20 MB apk junk give a selectedSize of 50 MB.
     */
    private void loadJunkSizes() {
        totalSize = JunkCleanManager.getInstance(CleanActivity.this).getAppSize()
                + JunkCleanManager.getInstance(CleanActivity.this).getApkSize() +
                JunkCleanManager.getInstance(CleanActivity.this).getCacheSize() +
                JunkCleanManager.getInstance(CleanActivity.this).getLogSize() +
                JunkCleanManager.getInstance(CleanActivity.this).getResidualSize();
        // Each loop adds every checked entry to selectedSize, and unchecked entries are left out
        // of it.
        List<JunkInfo> systemJunk = JunkCleanManager.getInstance(this).getAppJunk();
        for (JunkInfo systemJu : systemJunk) {
            if (systemJu.checked) {
                systemSize = systemJu.size;
                selectedSize += systemJu.size;
            }
        }

        List<JunkInfo> apkJunk = JunkCleanManager.getInstance(this).getApkJunk();
        for (JunkInfo apkJ : apkJunk) {
            if (apkJ.checked) {
                apkSize = apkJ.size;
                selectedSize += apkJ.size;
            }
        }
        List<JunkInfo> cacheJunk = JunkCleanManager.getInstance(this).getCacheJunk();
        for (JunkInfo cacheJ : cacheJunk) {
            if (cacheJ.checked) {
                cacheSize = cacheJ.size;
                selectedSize += cacheJ.size;
            }

        }
        List<JunkInfo> logJunk = JunkCleanManager.getInstance(this).getLogJunk();
        for (JunkInfo logJ : logJunk) {
            if (logJ.checked) {
                logSize = logJ.size;
                selectedSize += logJ.size;
            }

        }
        List<JunkInfo> unloadJunk = JunkCleanManager.getInstance(this).getResidualJunk();
        for (JunkInfo unloadJ : unloadJunk) {
            if (unloadJ.checked) {
                unloadSize = unloadJ.size;
                selectedSize += unloadJ.size;
            }

        }

        // Order matters here. The adapters must exist before setClickListeners, because the
        // listener calls getCount on them. updateSelectedSize then counts the button up to the
        // selectedSize summed above, the size the clean button saves as "clean_size".
        initAdapters();
        updateSelectedSize(true, selectedSize);
        animateProgress();
        setClickListeners();
        // Sets the unit for selectedSize now; the first tick of animateProgress, about 95 ms
        // later, replaces it with the unit of totalSize.
        setSizeText(selectedSize, tvUnit);

    }

    /**
     * Starts a worker thread that counts tvCount up to totalSize, then, depending on totalSize,
     * may start one background colour fade of llBg.
     */
    private void animateProgress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long i = 0;
                int delay = 100;
                // Counts 0 up to totalSize in sixteen ticks, tick n showing totalSize * n / 15, so
                // it ends on totalSize, under 15 bytes and at 0 too. The sleep starts at 95 ms and
                // drops by 5 ms per tick to a floor of 30 ms, so the count-up takes roughly one
                // second. For 150 MB, the step is 10 MB and the first tick shows 0.
                for (int n = 0; n <= 15; n++, i = totalSize * n / 15) {
                    delay = delay - 5;
                    if (delay < 30) {
                        delay = 30;
                    }
                    if (destroyed) {
                        return;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final long finalI = i;
                    // Views may only be changed on the UI thread, so each tick posts its text
                    // there; finalI copies i because the anonymous class needs an effectively
                    // final value.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCount.setText(SizeFormatter.formatSize(finalI, false));
                            // Rewrites the unit from totalSize on every tick, so it matches the
                            // count even though loadJunkSizes set it from selectedSize.
                            setSizeText(totalSize, tvUnit);
                        }
                    });

                }
            }


        }).start();
        // 400 MB < total <= 800 MB, and above 800 MB
        if (419430400L < totalSize && totalSize <= 838860800L && midAnimPending) {
            // Cleared first, so a later call of animateProgress does not start this fade again.
            midAnimPending = false;
            // Fades llBg from B2 to B3 over 2 s, for example when totalSize is 500 MB;
            // ArgbEvaluator blends the two colours channel by channel, where plain int
            // interpolation would pass through unrelated colours.
            ValueAnimator anim = ObjectAnimator.ofInt(llBg, "backgroundColor", getResources().getColor(R.color.B2), getResources().getColor(R.color.B3));
            anim.setDuration(2000);
            anim.setRepeatCount(0);
            anim.setEvaluator(new ArgbEvaluator());
            anim.start();
        } else if (totalSize > 838860800L && highAnimPending) {
            highAnimPending = false;
            // Above 800 MB, for example 1 GB, the fade runs from B3 to B1; at 400 MB or less no
            // fade starts and llBg keeps its layout background.
            ValueAnimator anim = ObjectAnimator.ofInt(llBg, "backgroundColor", getResources().getColor(R.color.B3), getResources().getColor(R.color.B1));
            anim.setDuration(2000);
            anim.setRepeatCount(0);
            anim.setEvaluator(new ArgbEvaluator());
            anim.start();
        }

    }

    @Override
    public void updateSelectedSize(boolean show, final long size) {
        if (show) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long i = 0;
                    int delay = 100;
                    for (int n = 0; n <= 15; n++, i = size * n / 15) {
                        delay = delay - 5;
                        if (delay < 30) {
                            delay = 30;
                        }
                        if (destroyed) {
                            return;
                        }
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        final long finalI = i;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first tick is always 0 and is skipped, so the button keeps
                                // its layout text until the second tick; with size 0 the label
                                // never changes. For 45 MB the label shows 3 MB, 6 MB, and so on
                                // up to 45 MB.
                                if (finalI != 0) {
                                    junk_button_clean.setText(getResources().getText(R.string.junk_button) + ":" + SizeFormatter.formatSize(finalI, true));
                                }

                            }
                        });
                    }
                }
            }).start();

        } else {
            // Without animation: the counter, unit and button text all switch to the new size at
            // once, and the clean button saves it as "clean_size".
            selectedSize = size;
            tvCount.setText(SizeFormatter.formatSize(size, false));
            setSizeText(size, tvUnit);
            junk_button_clean.setText(getResources().getText(R.string.junk_button) + ":" + SizeFormatter.formatSize(size, true));
        }
    }

    /**
     * Creates one adapter per list field, attaches five of them to their list views and then asks
     * the presenter to load all junk.
     */
    private void initAdapters() {
        // With totalSize 0 or less, ResultActivity opens and this activity finishes; finish() does
        // not return from this method, so the adapters below are still created and loadAllJunk
        // still runs.
        if (totalSize <= 0) {
            Intent intent = new Intent(CleanActivity.this, ResultActivity.class);
            startActivity(intent);
            finish();
        }
        systemAdapter = new JunkListAdapter(this, presenter);
        apkAdapter = new JunkListAdapter(this, presenter);
        unloadAdapter = new JunkListAdapter(this, presenter);
        logAdapter = new JunkListAdapter(this, presenter);
        userAdapter = new JunkListAdapter(this, presenter);
        cacheAdapter = new JunkListAdapter(this, presenter);
        junkSystemList.setAdapter(systemAdapter);
        junkApkList.setAdapter(apkAdapter);
        junkUnloadList.setAdapter(unloadAdapter);
        junkLogList.setAdapter(logAdapter);
        junkUserList.setAdapter(userAdapter);
        // Runs last, once every adapter field is set, since the show callbacks add items to those
        // fields.
        presenter.loadAllJunk();
    }

    @Override
    public void showCacheJunk(final long size, List<JunkInfo> junks) {
        for (JunkInfo junk : junks) {
            if (junk.size > 0) {
                junk.checked = true;
                systemAdapter.addItem(junk);
            }
        }
        // An empty section keeps the down arrow, which matches the click handler refusing to
        // expand it.
        if (systemAdapter.getCount() == 0) {
            ivArrowJunkSystem.setImageResource(R.mipmap.arrow_down);
        }
        // Same 16-tick count-up as animateProgress, writing into this section's header text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long i = 0;
                int delay = 100;
                for (int n = 0; n <= 15; n++, i = size * n / 15) {
                    delay = delay - 5;
                    if (delay < 30) {
                        delay = 30;
                    }
                    if (destroyed) {
                        return;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final long finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            junkSystemSize.setText(SizeFormatter.formatSize(finalI, true));
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void showApkJunk(final long size, List<JunkInfo> junks) {
        apkAdapter.addItems(junks);
        if (apkAdapter.getCount() == 0) {
            ivArrowJunkApk.setImageResource(R.mipmap.arrow_down);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long i = 0;
                int delay = 100;
                for (int n = 0; n <= 15; n++, i = size * n / 15) {
                    delay = delay - 5;
                    if (delay < 30) {
                        delay = 30;
                    }
                    if (destroyed) {
                        return;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final long finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            junkApkSize.setText(SizeFormatter.formatSize(finalI, true));
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void showLogJunk(final long size, List<JunkInfo> junks) {
        unloadAdapter.addItems(junks);
        if (unloadAdapter.getCount() == 0) {
            ivArrowJunkUnload.setImageResource(R.mipmap.arrow_down);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long i = 0;
                int delay = 100;
                for (int n = 0; n <= 15; n++, i = size * n / 15) {
                    delay = delay - 5;
                    if (delay < 30) {
                        delay = 30;
                    }
                    if (destroyed) {
                        return;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final long finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            junkUnloadSize.setText(SizeFormatter.formatSize(finalI, true));
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void showAppJunk(final long size, List<JunkInfo> junks) {
        logAdapter.addItems(junks);
        if (logAdapter.getCount() == 0) {
            ivArrowJunkLog.setImageResource(R.mipmap.arrow_down);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long i = 0;
                int delay = 100;
                for (int n = 0; n <= 15; n++, i = size * n / 15) {
                    delay = delay - 5;
                    if (delay < 30) {
                        delay = 30;
                    }
                    if (destroyed) {
                        return;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final long finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            junkLogSize.setText(SizeFormatter.formatSize(finalI, true));
                        }
                    });

                }
            }
        }).start();
    }

    @Override
    public void showResidualJunk(final long size, List<JunkInfo> junks) {
        userAdapter.addItems(junks);
        if (userAdapter.getCount() == 0) {
            ivArrowJunkUser.setImageResource(R.mipmap.arrow_down);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long i = 0;
                int delay = 100;
                for (int n = 0; n <= 15; n++, i = size * n / 15) {
                    delay = delay - 5;
                    if (delay < 30) {
                        delay = 30;
                    }
                    if (destroyed) {
                        return;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final long finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            junkUserSize.setText(SizeFormatter.formatSize(finalI, true));
                        }
                    });

                }
            }
        }).start();

    }

    @Override
    public void showSelectionResult(boolean clean, List<JunkInfo> junks, long size) {

    }

    @Override
    public void showTotalSize(long value) {

    }

    /**
     * Writes only the unit that SizeFormatter.formatUnit picks for size, so callers pair it with a
     * number formatted elsewhere.
     */
    public void setSizeText(long size, TextView tvText) {
        tvText.setText(SizeFormatter.formatUnit(size));
    }

    /**
     * Spins the five category icons and, one second later, has showResult stop each one according
     * to its category size, then schedules the switch to the result panel.
     */
    private void startIconAnimations() {
        Animation updateAnimation = AnimationUtils.loadAnimation(CleanActivity.this, R.anim.rotate);
        // One Animation object drives all five icons, so they turn in step; it restarts endlessly
        // at constant speed until showResult clears each view's animation.
        updateAnimation.setRepeatCount(Animation.INFINITE);
        updateAnimation.setRepeatMode(Animation.RESTART);
        updateAnimation.setInterpolator(new LinearInterpolator());
        ivApks.startAnimation(updateAnimation);
        ivAppCache.startAnimation(updateAnimation);
        ivJunkFile.startAnimation(updateAnimation);
        ivMemoryUsage.startAnimation(updateAnimation);
        ivUnloading.startAnimation(updateAnimation);

        // The 1000 ms post keeps the scan stage on screen for at least one second, even when every
        // size is tiny.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("klt", "run: " + apkSize + "\n" + cacheSize + "\n" + logSize + "\n" + systemSize + "\n" + unloadSize);
                showResult(cacheSize, ivAppCache);
                showResult(apkSize, ivApks);
                showResult(logSize, ivJunkFile);
                showResult(systemSize, ivMemoryUsage);
                showResult(unloadSize, ivUnloading);
                // After all five, so the over view waits for the longest check mark.
                showOverView();
            }
        }, 1000);

    }

    /**
     * Rebuilds the llScan slide-out, then swaps the spinning icon for the check mark after 0, 1600
     * or 3600 ms depending on size, keeping overDelay at or above that wait plus 400 ms. For
     * example, 5 MB marks at once, 100 MB after 1600 ms, and 900 MB after 3600 ms.
     */
    private void showResult(final long size, final ImageView iv) {
        // llScan.animate() returns the view's own animator, so all five calls set up the same
        // slide: down by the panel's height plus 200 px in 400 ms, speeding up.
        scanAnimator = llScan.animate()
                .translationY(llScan.getHeight() + 200)
                .setDuration(400)
                .setInterpolator(new AccelerateInterpolator());
        // below 10 MB the icon is marked done at once, below 800 MB after a short delay
        if (size < 10485760L) {
            iv.clearAnimation();
            iv.setImageResource(R.mipmap.over);
        } else if (size < 838860800L) {
            // An earlier icon over 800 MB has already set 4000, which this keeps; sizes of 5 MB,
            // 100 MB and 900 MB move overDelay from 200 to 2000 and then to 4000.
            if (overDelay < 2000) {
                overDelay = 2000;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv.clearAnimation();
                    //添加对勾
                    iv.setImageResource(R.mipmap.over);
                }
            }, 1600);
        } else {
            // This is the largest delay, so it is set without a comparison.
            overDelay = 4000;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv.clearAnimation();
                    //添加对勾
                    iv.setImageResource(R.mipmap.over);
                }
            }, 3600);
        }
    }

    /**
     * Gives the llScan slide a start delay of overDelay, then at overDelay + 400 ms, the delay
     * plus the 400 ms slide, hides llScan and tvScan and plays the enter animation on llOver. With
     * overDelay 2000, the panels swap 2400 ms after the one-second callback.
     */
    private void showOverView() {
        // Runs once per activity, after the five showResult calls have set overDelay.
        if (overShown) {
            return;
        }
        overShown = true;
        scanAnimator.setStartDelay(overDelay);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llScan.setVisibility(View.GONE);
                tvScan.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(CleanActivity.this, R.anim.enter);
                llOver.startAnimation(animation);
            }
        }, overDelay + 400);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so the count-up threads stop at their next check.
        destroyed = true;
        super.onDestroy();
    }

    public void setClickListeners() {
        junkButtonSystem.setOnClickListener(clickListener);
        junkButtonUnload.setOnClickListener(clickListener);
        junkButtonApk.setOnClickListener(clickListener);
        junkButtonUser.setOnClickListener(clickListener);
        junkButtonLog.setOnClickListener(clickListener);
        junk_button_clean.setOnClickListener(clickListener);
    }
}
