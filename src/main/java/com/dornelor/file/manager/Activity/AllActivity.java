/*
 * Browses one storage volume, either internal storage or the SD card, as a sortable file list with
 * a breadcrumb trail of opened folders and a bar showing used and free space. Nearly every change
 * to the view re-lists currentPath with FileUtils.listDirectory, sorts it with sortFileList using
 * the saved sortIndex, then hands it to the adapter and calls notifyDataSetChanged. Long-pressing
 * an item enters edit mode, and the selection arrives through the FileChangeDispatcher callback
 * into selectedFiles. That selection drives sharing, renaming, deleting, and copying or moving to
 * a folder picked in SelectActivity. The sort, new-folder and rename dialogs all share the single
 * dialog field.
 */
package com.dornelor.file.manager.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.dornelor.file.manager.Entity.FileEntity;
import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;
import com.dornelor.file.manager.Utils.FileChangeDispatcher;
import com.dornelor.file.manager.Utils.FileUtils;
import com.dornelor.file.manager.Utils.MediaScanHelper;
import com.dornelor.file.manager.Utils.ShareDataPrefs;
import com.dornelor.file.manager.adapter.FileListAdapter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Registers itself with the dispatcher in onCreate and unregisters in onDestroy, so selection
 * updates reach onFilesChanged only while the screen exists.
 */
public class AllActivity extends BaseActivity implements FileChangeDispatcher.FileChangeListener {
    @BindView(R.id.tv_title)
    CustomerTypefaceTextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_available_gb)
    CustomerTypefaceTextView tvAvailableGb;
    @BindView(R.id.tv_available)
    CustomerTypefaceTextView tvAvailable;
    @BindView(R.id.tv_total_gb)
    CustomerTypefaceTextView tvTotalGb;
    @BindView(R.id.progress_bottom)
    BGAProgressBar progressBottom;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    @BindView(R.id.tv_load)
    CustomerTypefaceTextView tvLoad;
    @BindView(R.id.tv_new_folder)
    CustomerTypefaceTextView tvNewFolder;
    @BindView(R.id.tv_sort)
    CustomerTypefaceTextView tvSort;
    @BindView(R.id.ll_bottom_root)
    LinearLayout llBottomRoot;
    @BindView(R.id.pop_window)
    FrameLayout popWindow;
    @BindView(R.id.fl_edit_root)
    FrameLayout flEditRoot;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;
    @BindView(R.id.ll_move)
    LinearLayout llMove;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.ll_rename)
    LinearLayout llRename;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_path)
    LinearLayout llPath;
    @BindView(R.id.tv_path_start)
    CustomerTypefaceTextView tvPathStart;
    @BindView(R.id.tv_copy)
    CustomerTypefaceTextView tvCopy;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.iv_move)
    ImageView ivMove;
    @BindView(R.id.tv_move)
    CustomerTypefaceTextView tvMove;
    @BindView(R.id.tv_send)
    CustomerTypefaceTextView tvSend;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_rename)
    ImageView ivRename;
    @BindView(R.id.tv_rename)
    CustomerTypefaceTextView tvRename;
    @BindView(R.id.tv_delete)
    CustomerTypefaceTextView tvDelete;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.scroll)
    HorizontalScrollView scroll;
    /**
     * Built once in initViews; every later listing is pushed into this same adapter instance.
     */
    private FileListAdapter adapter;
    /**
     * The list currently shown; it is replaced, not mutated, on each re-listing, after the old one
     * is cleared in some paths.
     */
    private ArrayList<FileEntity> fileList;
    /**
     * True between a long press and leaving edit mode; the back arrow and the more button change
     * meaning while it is set.
     */
    private boolean editMode;
    /**
     * Sizes are in gigabytes (bytes divided by 1024 cubed), and each matching String holds the
     * same value formatted to one decimal for display.
     */
    private float internalTotalSize;
    private String internalTotalGb;
    private float internalFreeSize;
    private String internalFreeGb;
    private float sdTotalSize;
    private String sdTotalGb;
    private float sdFreeSize;
    private String sdFreeGb;
    /**
     * Holds the latest selection from onFilesChanged; copy, move, send, rename and delete all read
     * it.
     */
    private ArrayList<FileEntity> selectedFiles;
    /**
     * Absolute path of the folder being shown; new folders, renames, deletes and moves all re-list
     * from here.
     */
    private String currentPath;
    /**
     * Shared by the three dialog builders; each click handler dismisses whatever dialog this field
     * holds at that moment.
     */
    private AlertDialog dialog;
    /**
     * One of 1 to 5, with the meanings listed on sortFileList; it is persisted under "sort_index".
     */
    private int sortIndex;
    /**
     * Read from the "isLocal" extra; it picks the root path and which pair of size figures the bar
     * shows.
     */
    private boolean isInternalStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);
        // Binding must come before initData, which already writes text into the bound title and
        // path views.
        ButterKnife.bind(this);
        // initData fills fileList and must run before initViews, which hands that list to the
        // adapter.
        initData();
        initViews();
        FileChangeDispatcher.getInstance().addListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to internal storage.
        isInternalStorage = intent.getBooleanExtra("isLocal", true);
        // The stored value comes back as an Object and is cast, with 1 (by name) as the default on
        // first run.
        sortIndex = (int) ShareDataPrefs.getShareData(this, "sort_index", 1);
        if (isInternalStorage) {
            // Internal storage lists the external storage directory; the SD card branch lists the
            // static FileUtils.currentPath instead.
            fileList = FileUtils.listDirectory(Environment.getExternalStorageDirectory().getAbsolutePath(), this);
            tvTitle.setText(R.string.internal_storage);
            tvPathStart.setText(R.string.internal_storage);
        } else {
            fileList = FileUtils.listDirectory(FileUtils.currentPath, this);
            tvTitle.setText(R.string.sd_card);
            tvPathStart.setText(R.string.sd_card);

        }
        // Same root rule as the listing above, so the list and the path start out matching.
        currentPath = isInternalStorage ? Environment.getExternalStorageDirectory().getAbsolutePath() : FileUtils.currentPath;
        selectedFiles = new ArrayList<>();
        // The bound storage views already exist here, since bind ran first in onCreate.
        refreshStorageInfo();
        // Created before any breadcrumb can be added, because the first folder opened appends to
        // it.
        pathViews = new ArrayList();
    }

    /**
     * The free size must be computed before it is used, and both compute methods refresh the
     * internal and SD fields in one pass. The progress value is the used percentage; for example
     * 16 GB free of 64 GB gives 100 - 25 = 75.
     */
    private void refreshStorageInfo() {
        computeFreeSpace();
        computeTotalSpace();
        if (isInternalStorage) {
            tvAvailableGb.setText(internalFreeGb + "GB");
            tvTotalGb.setText(internalTotalGb + "GB");
            progressBottom.setProgress((int) (100 - ((internalFreeSize * 100) / internalTotalSize)));
        } else {
            tvAvailableGb.setText(sdFreeGb + "GB");
            tvTotalGb.setText(sdTotalGb + "GB");
            progressBottom.setProgress((int) (100 - ((sdFreeSize * 100) / sdTotalSize)));
        }
    }

    /**
     * The list is sorted after setItems, but the adapter is given the same list object, so the
     * sorted order is what it draws.
     */
    private void initViews() {
        adapter = new FileListAdapter(this);
        adapter.setItems(fileList);
        sortFileList(sortIndex, fileList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The loading panel is hidden once the first listing is in place.
        llLoad.setVisibility(View.GONE);
        // The bottom storage bar is shown only while the list sits at its very top, where it
        // cannot scroll up any further; any other resting position hides it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(-1)) {
                    llBottomRoot.setVisibility(View.VISIBLE);
                } else {
                    llBottomRoot.setVisibility(View.GONE);
                }
            }
        });
        // The adapter calls back here for folder taps, long presses and changes between empty and
        // non-empty content.
        adapter.setListener(new FileListAdapter.FileListener() {
            @Override
            public void onFolderOpened(final FileEntity entity) {
                // Opening a folder re-lists it, then appends a breadcrumb whose click jumps back
                // to that folder.
                fileList.clear();
                currentPath = entity.getFilePath();
                fileList = FileUtils.listDirectory(entity.getFilePath(), AllActivity.this);
                sortFileList(sortIndex, fileList);
                adapter.setItems(fileList);
                adapter.notifyDataSetChanged();
                // Each breadcrumb is a plain TextView built in code, 12sp and half-transparent,
                // captured as final so its own click handler can find it in pathViews.
                final TextView pathView = new TextView(AllActivity.this);
                pathView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                pathView.setTextColor(ContextCompat.getColor(AllActivity.this, R.color.A1_50));
                pathView.setText(entity.getFileName() + "    >");
                // The click listener captures entity, so a crumb always re-lists the folder it was
                // created for, whatever is shown at the moment.
                pathView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fileList.clear();
                        currentPath = entity.getFilePath();
                        fileList = FileUtils.listDirectory(entity.getFilePath(), AllActivity.this);
                        sortFileList(sortIndex, fileList);
                        adapter.setItems(fileList);
                        adapter.notifyDataSetChanged();
                        // Remove every breadcrumb that follows the clicked one
                        boolean pastClicked = false;
                        if (pathViews != null && pathViews.size() > 0) {
                            for (int i = 0; i < pathViews.size(); i++) {
                                TextView textView = (TextView) pathViews.get(i);
                                if (pastClicked) {
                                    // Removing at index i shifts the next crumb down to i, so i is
                                    // stepped back to visit that crumb on the next pass.
                                    pathViews.remove(i);
                                    i--;
                                    llPath.removeView(textView);
                                }
                                // pastClicked is set only after the removal check, so the clicked
                                // crumb itself stays and only the crumbs after it go.
                                if (pathView == textView) {
                                    pastClicked = true;
                                }
                            }
                        }
                    }
                });
                // The crumb goes into both the layout and pathViews, so the two stay in the same
                // order for the trimming above.
                llPath.addView(pathView);
                pathViews.add(pathView);
                // Scrolling fully right keeps the newest crumb in view when the trail is wider
                // than the screen.
                scroll.fullScroll(View.FOCUS_RIGHT);
            }

            @Override
            public void onItemLongPressed(FileEntity entity) {
                // The adapter handles the item's own selection; this only switches the toolbar
                // into edit mode.
                editMode = true;
                showEditBar();
            }

            @Override
            public void onEmptyChanged(boolean isEmpty) {
                // An empty folder shows the blank image in the load panel with its text hidden;
                // content hides the panel again.
                if (isEmpty) {
                    llLoad.setVisibility(View.VISIBLE);
                    ivLoad.setImageResource(R.mipmap.img_blank);
                    tvLoad.setVisibility(View.GONE);
                } else {
                    llLoad.setVisibility(View.GONE);
                    tvLoad.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Swaps the two toolbar icons to select-all and cancel, to match the meanings they take in
     * edit mode.
     */
    private void showEditBar() {
        flEditRoot.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.mipmap.allpick);
        ivBack.setImageResource(R.mipmap.cancel_edit);
    }

    /**
     * Also asks the adapter to leave selection, so the edit bar and the item checkmarks are reset
     * together.
     */
    private void hideEditBar() {
        editMode = false;
        flEditRoot.setVisibility(View.GONE);
        ivMore.setImageResource(R.mipmap.more_horizontal);
        ivBack.setImageResource(R.mipmap.back_black);
        adapter.exitSelection();
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.tv_new_folder, R.id.tv_sort, R.id.ll_copy, R.id.pop_window, R.id.ll_move,
            R.id.ll_send, R.id.ll_rename, R.id.ll_delete, R.id.tv_path_start})
    public void onViewClicked(View view) {
        // Toolbar, popup menu, edit bar and breadcrumb root clicks all come through this one
        // switch.
        switch (view.getId()) {
            case R.id.iv_back:
                // In edit mode, back leaves edit mode and keeps the screen; otherwise it closes
                // the activity.
                if (editMode) {
                    editMode = false;
                    hideEditBar();
                } else {
                    finish();
                }
                break;
            case R.id.iv_more:
                // In edit mode the more icon toggles select-all in the adapter; otherwise it opens
                // the popup menu, which is closed by tapping its backdrop or one of its two
                // entries.
                if (editMode) {
                    if (adapter != null) {
                        adapter.toggleSelectAll();
                        flEditRoot.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (popWindow.getVisibility() != View.VISIBLE) {
                        popWindow.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_new_folder:
                showNewFolderDialog();
                popWindow.setVisibility(View.GONE);
                break;
            case R.id.tv_sort:
                showSortDialog();
                popWindow.setVisibility(View.GONE);
                break;
            case R.id.ll_copy:
                Log.e("klt", "ll_copy: ");
                // Copy and move both open SelectActivity to pick a target folder. Copy uses
                // request code 1001 and sends no extra; move uses 1002 with "start_for" set to 1.
                // Both results are handled in onActivityResult.
                Intent intent = new Intent(this, SelectActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.pop_window:
                popWindow.setVisibility(View.GONE);
                break;
            case R.id.ll_move:
                Log.e("klt", "ll_move: ");
                Intent intent1 = new Intent(this, SelectActivity.class);
                intent1.putExtra("start_for", 1);
                startActivityForResult(intent1, 1002);
                break;
            case R.id.ll_send:
                Log.e("klt", "ll_send: ");
                // Each selected file is shared through its own FileUtils.shareFile call.
                if (selectedFiles == null || selectedFiles.size() < 1) {
                    return;
                }
                for (FileEntity entity : selectedFiles) {
                    FileUtils.shareFile(this, new File(entity.getFilePath()));
                }
                break;
            case R.id.ll_rename:
                Log.e("klt", "ll_rename: ");
                // Renaming needs exactly one selected item; with zero or several, the tap does
                // nothing.
                if (selectedFiles != null && selectedFiles.size() == 1) {
                    showRenameDialog();
                }
                break;
            case R.id.ll_delete:
                Log.e("klt", "ll_delete: ");
                // Each selected path is deleted in turn, then the selection is cleared and the
                // current folder is re-listed and re-sorted.
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    for (int i = 0; i < selectedFiles.size(); i++) {
                        FileUtils.deletePath(selectedFiles.get(i).getFilePath());
                    }
                    selectedFiles.clear();
                    fileList = FileUtils.listDirectory(currentPath, AllActivity.this);
                    if (adapter != null) {
                        sortFileList(sortIndex, fileList);
                        adapter.setItems(fileList);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tv_path_start:
                // Tapping the root label lists the volume root again and then drops every crumb,
                // taking from the front until pathViews is empty.
                fileList.clear();
                currentPath = isInternalStorage ? Environment.getExternalStorageDirectory().getAbsolutePath() : FileUtils.currentPath;
                fileList = FileUtils.listDirectory(currentPath, AllActivity.this);
                sortFileList(sortIndex, fileList);
                adapter.setItems(fileList);
                adapter.notifyDataSetChanged();
                if (pathViews != null && pathViews.size() > 0) {
                    while (pathViews.size() > 0) {
                        TextView textView = (TextView) pathViews.get(0);
                        pathViews.remove(0);
                        llPath.removeView(textView);
                    }
                }
                Log.e("klt", "onViewClicked: ");
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the current sort choice and stores the picked one. The list itself is reloaded by
     * the dismiss listener, so closing the dialog any way reloads with the sortIndex held at that
     * point.
     */
    private void showSortDialog() {
        View sortView = View.inflate(this, R.layout.dialog_sort, null);
        TextView tvName = sortView.findViewById(R.id.tv_name);
        TextView tvToLarge = sortView.findViewById(R.id.tv_to_large);
        TextView tvToSmall = sortView.findViewById(R.id.tv_to_small);
        TextView tvType = sortView.findViewById(R.id.tv_type);
        TextView tvTime = sortView.findViewById(R.id.tv_time);
        ImageView nameArrows = sortView.findViewById(R.id.iv_arrows_name);
        ImageView toLargeArrows = sortView.findViewById(R.id.iv_arrows_tolarge);
        ImageView toSmallArrows = sortView.findViewById(R.id.iv_arrows_tosmall);
        ImageView typeArrows = sortView.findViewById(R.id.iv_arrows_type);
        ImageView timeArrows = sortView.findViewById(R.id.iv_arrows_time);
        // Only the row matching sortIndex is coloured and gets an arrow; a stored value outside 1
        // to 5 highlights nothing.
        switch (sortIndex) {
            case 1:
                tvName.setTextColor(ContextCompat.getColor(this, R.color.A7));
                nameArrows.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvToSmall.setTextColor(ContextCompat.getColor(this, R.color.A7));
                toSmallArrows.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvToLarge.setTextColor(ContextCompat.getColor(this, R.color.A7));
                toLargeArrows.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvType.setTextColor(ContextCompat.getColor(this, R.color.A7));
                typeArrows.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvTime.setTextColor(ContextCompat.getColor(this, R.color.A7));
                timeArrows.setVisibility(View.VISIBLE);
                break;
        }
        // Each row dismisses, then saves its index both in the field and in preferences, so the
        // choice lasts across launches.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sortIndex = 1;
                ShareDataPrefs.putShareData(AllActivity.this, "sort_index", 1);
            }
        });
        // The "to large" row maps to 3, ascending length, and the "to small" row to 2, descending,
        // matching the cases in sortFileList.
        tvToLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sortIndex = 3;
                ShareDataPrefs.putShareData(AllActivity.this, "sort_index", 3);
            }
        });
        tvToSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sortIndex = 2;
                ShareDataPrefs.putShareData(AllActivity.this, "sort_index", 2);
            }
        });
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sortIndex = 4;
                ShareDataPrefs.putShareData(AllActivity.this, "sort_index", 4);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sortIndex = 5;
                ShareDataPrefs.putShareData(AllActivity.this, "sort_index", 5);
            }
        });
        // The dialog is created with no content; the inflated view is set on its window after
        // show().
        dialog = new AlertDialog.Builder(this, R.style.dialog)
                .create();
        // The reload is tied to dismissal rather than to each row's click, so all five rows share
        // one reload path.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                reloadSorted(sortIndex);
            }
        });
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(sortView);

    }

    /**
     * Asks for a folder name and creates it in currentPath, adding a numbered suffix if the name
     * is taken, then re-lists the folder.
     */
    private void showNewFolderDialog() {
        View newFolderView = View.inflate(this, R.layout.dialog_newfloder, null);
        TextView tvYes = newFolderView.findViewById(R.id.tv_yes);
        TextView tvNo = newFolderView.findViewById(R.id.tv_no);
        final EditText editText = newFolderView.findViewById(R.id.et_rename);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows a toast and leaves the dialog open.
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(AllActivity.this, getString(R.string.import_is_null), Toast.LENGTH_SHORT).show();
                } else {
                    // Falls back to the volume root when no folder has been set yet.
                    if (TextUtils.isEmpty(currentPath)) {
                        currentPath = isInternalStorage ? Environment.getExternalStorageDirectory().getAbsolutePath() : FileUtils.currentPath;
                    }
                    // Append "(n)" until the folder name is free
                    File file = new File(currentPath + File.separator + text);
                    // For the name "docs", with "docs" and "docs(1)" already present, n goes to 1
                    // and then 2, and "docs(2)" is made. The count always starts from 1 and probes
                    // upwards.
                    if (file.exists()) {
                        int n = 0;
                        do {
                            n = n + 1;
                            file = new File(currentPath + File.separator + text + "(" + n + ")");
                        } while (file.exists());
                    }
                    file.mkdir();
                    dialog.dismiss();
                    // Re-lists after creating the folder, so the new entry appears in the current
                    // sort order.
                    fileList = FileUtils.listDirectory(currentPath, AllActivity.this);
                    sortFileList(sortIndex, fileList);
                    adapter.setItems(fileList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Overwrites the shared dialog field, so the Yes and No handlers above dismiss this
        // dialog.
        dialog = new AlertDialog.Builder(this, R.style.dialog).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText placed in the window content raise the
        // soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard is forced visible when the dialog opens, and the window pans so the input
        // stays above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(newFolderView);
    }

    /**
     * Below API 18 only a toast is shown and the size fields are left at their earlier values. At
     * API 18 or above, 64424509440 total bytes divided by 1024 cubed gives 60.0. DecimalFormat
     * "0.0" keeps one decimal place.
     */
    public void computeTotalSpace() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        internalTotalSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            internalTotalSize = stat.getTotalBytes() / 1.0737418e+9f;
            DecimalFormat df = new DecimalFormat("0.0");
            internalTotalGb = df.format(internalTotalSize);
            // With no SD path recorded, the SD fields are left untouched and only the internal
            // figures are refreshed.
            if (TextUtils.isEmpty(FileUtils.currentPath)) return;
            StatFs sdFileStat = new StatFs(FileUtils.currentPath);
            sdTotalSize = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                sdTotalSize = sdFileStat.getTotalBytes() / 1.0737418e+9f;
            }
            sdTotalGb = df.format(sdTotalSize);

        } else {
            Toast.makeText(this, getString(R.string.too_low), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same scheme as computeTotalSpace, using free bytes. Here the internal string is formatted on
     * every API level, from 0 when the platform is below 18.
     */
    public void computeFreeSpace() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        internalFreeSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            internalFreeSize = stat.getFreeBytes() / 1.0737418e+9f;
        }
        DecimalFormat df = new DecimalFormat("0.0");
        internalFreeGb = df.format(internalFreeSize);
        // Returns early when there is no SD path, before a StatFs is built from it.
        if (TextUtils.isEmpty(FileUtils.currentPath)) return;
        StatFs sdFileStat = new StatFs(FileUtils.currentPath);
        sdFreeSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sdFreeSize = sdFileStat.getFreeBytes() / 1.0737418e+9f;
        }
        sdFreeGb = df.format(sdFreeSize);

    }

    /**
     * Renames the single selected item to the typed name, keeping its extension, then re-lists the
     * current folder.
     */
    private void showRenameDialog() {
        View renameView = View.inflate(this, R.layout.dialog_rename, null);
        TextView tvYes = renameView.findViewById(R.id.tv_yes);
        TextView tvNo = renameView.findViewById(R.id.tv_no);
        final EditText editText = renameView.findViewById(R.id.et_rename);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(AllActivity.this, getString(R.string.import_is_null), Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("klt", "ll_rename: path = " + selectedFiles.get(0).getFilePath() + "\nfile name = "
                            + selectedFiles.get(0).getFileName() + "parent path" + currentPath);

                    Log.e("klt", "new Name = " + text);
                    Log.e("klt", "new path = " + currentPath + File.separator + text + FileUtils.getFileExtension(selectedFiles.get(0).getFilePath()));
                    // When getFileExtension returns something for the old path, it is appended to
                    // the typed text, so typing "trip" for a file with an extension keeps that
                    // extension. An empty extension, as for a folder, uses the typed text alone.
                    String newPath = TextUtils.isEmpty(FileUtils.getFileExtension(selectedFiles.get(0).getFilePath()))
                            ? FileUtils.renameFile(selectedFiles.get(0).getFilePath(), text)
                            : FileUtils.renameFile(selectedFiles.get(0).getFilePath(), text + FileUtils.getFileExtension(selectedFiles.get(0).getFilePath()));
                    // Both the new path and the old one are passed to the scan helper.
                    MediaScanHelper.scanMediaFile(AllActivity.this, newPath);
                    MediaScanHelper.scanMediaFile(AllActivity.this, selectedFiles.get(0).getFilePath());
                    dialog.dismiss();
                    // Re-lists currentPath, where the renamed item sits, since selection happens
                    // in the shown folder.
                    fileList = FileUtils.listDirectory(currentPath, AllActivity.this);
                    sortFileList(sortIndex, fileList);
                    adapter.setItems(fileList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog = new AlertDialog.Builder(this, R.style.dialog).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(renameView);
    }

    /**
     * The system back key mirrors the toolbar back arrow: it leaves edit mode first, and only
     * closes the screen when not editing.
     */
    @Override
    public void onBackPressed() {
        if (editMode) {
            editMode = false;
            hideEditBar();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called by the dispatcher with the full current selection. It first enables send and rename,
     * then disables them according to the rules below, and hides the edit bar when nothing is
     * selected.
     */
    @Override
    public void onFilesChanged(ArrayList<FileEntity> selectedEntities) {
        flEditRoot.setVisibility(View.VISIBLE);
        ivSend.setImageResource(R.mipmap.send_black);
        tvSend.setTextColor(ContextCompat.getColor(AllActivity.this, R.color.A1));
        llSend.setClickable(true);
        ivRename.setImageResource(R.mipmap.rename_black);
        tvRename.setTextColor(ContextCompat.getColor(AllActivity.this, R.color.A1));
        llRename.setClickable(true);
        // Any folder in the selection greys out send, since sharing is done per file.
        for (FileEntity selectedEntity : selectedEntities) {
            if (selectedEntity.getFileType() == FileEntity.Type.FLODER) {
                ivSend.setImageResource(R.mipmap.send_gray);
                tvSend.setTextColor(ContextCompat.getColor(AllActivity.this, R.color.A1_20));
                llSend.setClickable(false);
            }
        }
        // More than one item disables both send and rename; with exactly one file, both stay
        // enabled.
        if (selectedEntities.size() > 1) {
            ivSend.setImageResource(R.mipmap.send_gray);
            tvSend.setTextColor(ContextCompat.getColor(AllActivity.this, R.color.A1_20));
            llSend.setClickable(false);
            ivRename.setImageResource(R.mipmap.rename_gray);
            tvRename.setTextColor(ContextCompat.getColor(AllActivity.this, R.color.A1_20));
            llRename.setClickable(false);
        } else if (selectedEntities.size() < 1) {
            flEditRoot.setVisibility(View.GONE);
        }
        // The field takes the passed list object itself, so the clear() calls in delete, copy and
        // move empty that same list.
        if (selectedFiles != null) {
            selectedFiles = selectedEntities;
        }
    }

    /**
     * A target equal to the source is rejected, and so is a folder inside it, which blocks a folder
     * being placed inside itself, and the folder that already holds the source, where the copy
     * would land on the source. For source "/sdcard/Music", "/sdcard/Music/Rock" and "/sdcard" are
     * rejected and "/sdcard/Music2" is not.
     */
    private boolean isValidMoveTarget(String path, String target) {
        if (path.equals(target)) return false;
        if (target.startsWith(path + File.separator)) return false;
        if (new File(target).equals(new File(path).getParentFile())) return false;
        return true;
    }

    private final int requestCode = 123;

    /**
     * The result code 1100 together with the "return_path" extra marks a folder chosen in
     * SelectActivity; any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Copy. The edit bar is closed first. Items are copied one by one, so if one target is
        // rejected, the items before it have already been copied and the rest are skipped. This
        // branch does not re-list the current folder.
        if (requestCode == 1001 && resultCode == 1100) {
            hideEditBar();
            String path = data.getStringExtra("return_path");
            Log.e("klt", "onActivityResult: " + path);
            // A missing path or an empty selection ends here, after the edit bar has already been
            // hidden.
            if (TextUtils.isEmpty(path) || selectedFiles == null || selectedFiles.size() <= 0) return;
            for (int i = 0; i < selectedFiles.size(); i++) {
                if (!isValidMoveTarget(selectedFiles.get(i).getFilePath(), path)) {
                    Toast.makeText(this, getString(R.string.error_path), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The scan helper is given the target folder once per copied item.
                FileUtils.copyToDirectory(selectedFiles.get(i).getFilePath(), path);
                MediaScanHelper.scanMediaFile(this, path);
            }
            selectedFiles.clear();
        }
        // Move. Each item is copied and then deleted, and the delete runs only when
        // copyToDirectory reports success. The folder is re-listed afterwards, since moved items
        // leave it.
        if (requestCode == 1002 && resultCode == 1100) {
            hideEditBar();
            String path = data.getStringExtra("return_path");
            Log.e("klt", "onActivityResult: " + path);
            if (TextUtils.isEmpty(path)) return;
            if (selectedFiles != null && selectedFiles.size() > 0) {
                for (int i = 0; i < selectedFiles.size(); i++) {
                    // The same check as for copying: a rejected target stops the loop, and items
                    // moved before it stay moved.
                    if (!isValidMoveTarget(selectedFiles.get(i).getFilePath(), path)) {
                        Toast.makeText(this, getString(R.string.error_path), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (FileUtils.copyToDirectory(selectedFiles.get(i).getFilePath(), path)) {
                        FileUtils.deletePath(selectedFiles.get(i).getFilePath());
                    }
                }
                selectedFiles.clear();
            }
            fileList = FileUtils.listDirectory(currentPath, AllActivity.this);
            sortFileList(sortIndex, fileList);
            adapter.setItems(fileList);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Holds the breadcrumb TextViews in the order they were added; the root label is not in it.
     * Its indexes match the child order of the crumbs added to llPath.
     */
    private ArrayList pathViews;

    /**
     * Sorts in place. The index mapping here is: 1 by name, 2 getFileLength() descending, 3
     * getFileLength() ascending, 4 by type, 5 by date. A null or empty list is left untouched.
     */
    public void sortFileList(int index, ArrayList<FileEntity> mFileList) {
        // Collections.sort is stable, so items that compare equal keep the order the listing gave
        // them.
        if (mFileList == null || mFileList.size() == 0) return;
        switch (index) {
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
            case 1:
                Collections.sort(mFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return fileEntity.getFileName().compareTo(t1.getFileName());
                    }
                });
                break;
            // Negating Long.compare reverses the order: for lengths 10 and 500, 500 comes first.
            // The negation is exact because Long.compare returns only -1, 0 or 1.
            case 2:
                Collections.sort(mFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return -Long.compare(fileEntity.getFileLength(), t1.getFileLength());
                    }
                });
                break;
            case 3:
                Collections.sort(mFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return Long.compare(fileEntity.getFileLength(), t1.getFileLength());
                    }
                });
                break;
            // Uses the natural order of whatever getFileType returns.
            case 4:
                Collections.sort(mFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return fileEntity.getFileType().compareTo(t1.getFileType());
                    }
                });
                break;
            // Ascending by the natural order of getDate.
            case 5:
                Collections.sort(mFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return fileEntity.getDate().compareTo(t1.getDate());
                    }
                });
                break;
        }
    }

    /**
     * Re-lists currentPath and sorts the fresh listing by the given index, using the same
     * comparators as sortFileList, then gives that new list to the adapter.
     */
    public void reloadSorted(int sortIndex) {
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = isInternalStorage ? Environment.getExternalStorageDirectory().getAbsolutePath() : FileUtils.currentPath;
        }
        final ArrayList<FileEntity> reloadFileList;
        reloadFileList = FileUtils.listDirectory(currentPath, AllActivity.this);
        // An empty or missing listing returns here, before any sort or adapter call.
        if (reloadFileList == null || reloadFileList.size() == 0) return;

        switch (sortIndex) {
            case 1:
                Collections.sort(reloadFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return fileEntity.getFileName().compareTo(t1.getFileName());
                    }
                });
                break;
            case 2:
                Collections.sort(reloadFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return -Long.compare(fileEntity.getFileLength(), t1.getFileLength());
                    }
                });
                break;
            case 3:
                Collections.sort(reloadFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return Long.compare(fileEntity.getFileLength(), t1.getFileLength());
                    }
                });
                break;
            case 4:
                Collections.sort(reloadFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return fileEntity.getFileType().compareTo(t1.getFileType());
                    }
                });
                break;
            case 5:
                Collections.sort(reloadFileList, new Comparator<FileEntity>() {
                    @Override
                    public int compare(FileEntity fileEntity, FileEntity t1) {
                        return fileEntity.getDate().compareTo(t1.getDate());
                    }
                });
                break;
        }
        sortFileList(this.sortIndex, fileList);
        adapter.setItems(reloadFileList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unregisters before the superclass call, so the dispatcher singleton stops calling into this
     * activity, and stops holding it, once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        FileChangeDispatcher.getInstance().removeListener(this);
        super.onDestroy();
    }
}
