/*
 * Shows one category of files on the device, picked by the "name_id" intent extra, and lets the
 * user sort, refresh, share, rename, delete, copy and move them. A background load either reads
 * rows from a category query or, for downloads, collects the download directory into fileList, and
 * then hands that list to the one adapter that setupAdapters created. A long press enters edit
 * mode. Selection changes then arrive through onFilesChanged and become selectedFiles, which the
 * edit-bar actions work on. Copy and move go through SelectActivity and finish in
 * onActivityResult. Refresh and sort rewrite the shared fileList in place and push it back to the
 * adapter.
 */
package com.dornelor.file.manager.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornelor.file.manager.Entity.FileEntity;
import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.AceMobiFileSortHelper;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;
import com.dornelor.file.manager.Utils.FileChangeDispatcher;
import com.dornelor.file.manager.Utils.FileUtils;
import com.dornelor.file.manager.Utils.MediaScanHelper;
import com.dornelor.file.manager.Utils.MyFileCategoryHelper;
import com.dornelor.file.manager.Utils.PathHelper;
import com.dornelor.file.manager.Utils.ShareDataPrefs;
import com.dornelor.file.manager.adapter.FileListAdapter;
import com.dornelor.file.manager.adapter.PictureAdapter;
import com.dornelor.file.manager.adapter.VideoAdapter;
import com.mobile.clean.utils.SizeFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Besides hosting the category list, the activity registers as a FileChangeListener, so file lists
 * passed to onFilesChanged become the current selection and drive the edit bar's enabled state.
 */
public class ClassifyActivity extends BaseActivity implements FileChangeDispatcher.FileChangeListener {


    /**
     * Request codes for SelectActivity: onActivityResult tells copy from move by these and acts
     * only when the result code is 1100.
     */
    private static final int COPY_CODE = 1001;
    private static final int MOVE_CODE = 1002;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    @BindView(R.id.tv_load)
    CustomerTypefaceTextView tvLoad;
    @BindView(R.id.tv_title)
    CustomerTypefaceTextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_sort)
    CustomerTypefaceTextView tvSort;
    @BindView(R.id.tv_refresh)
    CustomerTypefaceTextView tvRefresh;
    @BindView(R.id.pop_window)
    FrameLayout popWindow;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.ll_rename)
    LinearLayout llRename;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.fl_edit_root)
    FrameLayout flEditRoot;
    /**
     * Sort types: 1 sorts by name, 2 by size descending, 3 by size ascending, 4 by file type, and
     * 5 by the time string in date.
     */
    private int sortType = 1;
    /**
     * Built once in initData and started at most once there; later loads call loader.run directly,
     * because a Java Thread cannot be started a second time.
     */
    private Thread loadThread;
    /**
     * Kept in a field so refreshList can run the same load logic again on the calling thread.
     */
    private Runnable loader;
    /**
     * fileList is written by the loader, the delete thread, refreshList and sortList, and is the
     * list handed to whichever adapter is in use; selectedFiles is replaced wholesale by
     * onFilesChanged.
     */
    private ArrayList<FileEntity> fileList, selectedFiles;
    /**
     * Set by the loader from nameId just before the category query; the download branch never sets
     * it.
     */
    private MyFileCategoryHelper.FileCategory fileCategory;
    /**
     * Stamped on every FileEntity the loader builds; sort type 4 compares this value.
     */
    private FileEntity.Type fileType;
    private VideoAdapter videoAdapter;
    private PictureAdapter pictureAdapter;
    private FileListAdapter fileAdapter;
    private MyFileCategoryHelper categoryHelper;
    private AlertDialog dialog;
    /**
     * Compared against the literals video, picture, music, document, download, zip and apk in
     * setupAdapters, initData, the loader and every adapter dispatch.
     */
    private String nameId;
    /**
     * Created while the activity is constructed, so it belongs to the main thread; the loader and
     * the delete thread post their UI updates through it.
     */
    private Handler handler = new Handler();
    /**
     * Set at the start of the loader and cleared at its end; initData and refreshList check it and
     * show a toast rather than start a second load.
     */
    private boolean loading;
    /**
     * Set in onDestroy; the loader checks it once per cursor row and stops early, closing the
     * cursor without posting any UI work.
     */
    private boolean destroyed = false;
    /**
     * Set only by the download branch of the loader; afterwards refreshList collects the download
     * directory itself rather than rerunning the loader.
     */
    private boolean downloaded;
    /**
     * Assigned only by refreshList and invoked from the loader's posted main-thread work, so it
     * runs after the new rows are in fileList.
     */
    private OnCompleteListener completeListener;
    /**
     * True after a long press; while true, the more icon selects all and back leaves edit mode
     * rather than closing the screen.
     */
    private boolean editMode;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_rename)
    ImageView ivRename;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_send)
    CustomerTypefaceTextView tvSend;
    @BindView(R.id.tv_rename)
    CustomerTypefaceTextView tvRename;
    @BindView(R.id.tv_delete)
    CustomerTypefaceTextView tvDelete;
    @BindView(R.id.ll_move)
    LinearLayout llMove;
    @BindView(R.id.tv_move)
    CustomerTypefaceTextView tvMove;
    @BindView(R.id.iv_move)
    ImageView ivMove;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.tv_copy)
    CustomerTypefaceTextView tvCopy;

    /**
     * ButterKnife.bind must come before setupAdapters, which sets the layout manager on rv. nameId
     * must be read before setupAdapters and initData, since both branch on it.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        nameId = getIntent().getStringExtra("name_id");
        setupAdapters();
        initData();
        // Paired with removeListener in onDestroy, so onFilesChanged is only delivered while the
        // activity is alive.
        FileChangeDispatcher.getInstance().addListener(this);
    }

    /**
     * 根据传入类型创建不同的适配器
     */
    private void setupAdapters() {
        // nameId selects the layout and the single adapter in use: a 2-column grid for video, a
        // 4-column grid for picture, and a linear list otherwise. Each adapter's listener enters
        // edit mode on a long press.
        if ("video".equals(nameId)) {
            rv.setLayoutManager(new GridLayoutManager(this, 2));
            videoAdapter = new VideoAdapter(this);
            videoAdapter.setListener(new VideoAdapter.VideoListener() {
                @Override
                public void onItemLongPressed(FileEntity item) {
                    editMode = true;
                    enterEditMode();
                }
            });
        } else if ("picture".equals(nameId)) {
            rv.setLayoutManager(new GridLayoutManager(this, 4));
            pictureAdapter = new PictureAdapter(this);
            pictureAdapter.setListener(new PictureAdapter.PictureListener() {
                @Override
                public void onItemLongPressed(FileEntity item) {
                    editMode = true;
                    enterEditMode();
                }
            });
        } else {
            //其它类型都使用文件列表
            rv.setLayoutManager(new LinearLayoutManager(this));
            fileAdapter = new FileListAdapter(this);
            fileAdapter.setListener(new FileListAdapter.FileListener() {
                @Override
                public void onItemLongPressed(FileEntity file) {
                    editMode = true;
                    enterEditMode();
                }

                @Override
                public void onFolderOpened(FileEntity file) {

                }

                @Override
                public void onEmptyChanged(boolean isEmpty) {
                    // An empty list shows the load area with the blank image and hides its text; a
                    // non-empty list hides the load area again.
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
    }

    /**
     * 创建集合，初始化标题和加载线程，区分下载和其它集合选择
     */
    private void initData() {
        // Both lists start empty and non-null; onFilesChanged relies on selectedFiles being
        // non-null before it will replace it.
        fileList = new ArrayList<>();
        selectedFiles = new ArrayList<>();
        categoryHelper = new MyFileCategoryHelper(ClassifyActivity.this);
        if ("video".equals(nameId)) {
            tvTitle.setText(R.string.video);
        } else if ("picture".equals(nameId)) {
            tvTitle.setText(R.string.picture);
        } else if ("music".equals(nameId)) {
            tvTitle.setText(R.string.music);
        } else if ("document".equals(nameId)) {
            tvTitle.setText(R.string.document);
        } else if ("download".equals(nameId)) {
            tvTitle.setText(R.string.download);
        } else if ("zip".equals(nameId)) {
            tvTitle.setText(R.string.archive);
        } else if ("apk".equals(nameId)) {
            tvTitle.setText(R.string.apk);
        }
        // The same Runnable serves the first load on loadThread and every later refresh through
        // loader.run. Everything outside the handler posts therefore runs on whichever thread
        // invokes it.
        loadThread = new Thread(loader = new Runnable() {
            @Override
            public void run() {
                //用于判断是否加载了，弹窗吐司使用
                loading = true;
                //下载和其它情况的分支
                if ("video".equals(nameId)) {
                    fileCategory = MyFileCategoryHelper.FileCategory.Video;
                    fileType = FileEntity.Type.VIDEO;
                } else if ("picture".equals(nameId)) {
                    fileCategory = MyFileCategoryHelper.FileCategory.Picture;
                    fileType = FileEntity.Type.PHOTO;
                } else if ("music".equals(nameId)) {
                    fileCategory = MyFileCategoryHelper.FileCategory.Music;
                    fileType = FileEntity.Type.AUDIO;
                } else if ("document".equals(nameId)) {
                    fileCategory = MyFileCategoryHelper.FileCategory.Doc;
                    fileType = FileEntity.Type.TXT;
                } else if ("download".equals(nameId)) {
                    // The download branch skips the category query entirely: it fills fileList
                    // from FileUtils.downloadPath, attaches fileAdapter on the UI thread and
                    // returns, so none of the code after the branch chain runs for downloads.
                    downloaded = true;
                    // collectFiles receives fileList and its return value replaces the field, so
                    // whatever list it returns is the one later shared with the adapter and
                    // sortList.
                    fileList = FileUtils.collectFiles(ClassifyActivity.this, FileUtils.downloadPath, fileList);
                    Log.e("klt", "run: " + fileList.size());
                    fileAdapter.setItems(fileList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rv.setAdapter(fileAdapter);
                        }
                    });
                    return;
                } else if ("zip".equals(nameId)) {
                    fileCategory = MyFileCategoryHelper.FileCategory.Zip;
                    fileType = FileEntity.Type.ZIP;
                } else if ("apk".equals(nameId)) {
                    fileCategory = MyFileCategoryHelper.FileCategory.Apk;
                    fileType = FileEntity.Type.APK;
                }
                //查询分类数据
                Cursor cursor = categoryHelper.query(fileCategory, AceMobiFileSortHelper.SortMethod.size);
                // moveToFirst returns false for an empty result, so both a null cursor and a
                // cursor with no rows take the else branch that shows the blank view.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        //页面已销毁则停止加载
                        if (destroyed) {
                            // Once destroyed is set, the loop closes the cursor and returns before
                            // posting anything to handler.
                            cursor.close();
                            return;
                        }
                        // Columns are read by position: 0 is the media id, 1 the file path, 2 the
                        // size in bytes and 3 the time in seconds, which is multiplied by 1000 for
                        // Date. For example, 1000000000 seconds becomes 1000000000000
                        // milliseconds.
                        long mediaId = cursor.getLong(0);
                        long size = cursor.getLong(2);
                        //获得格式化的时间
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //将获取到的时间戳传入date创建对象
                        Date time = new Date(cursor.getLong(3) * 1000);
                        //格式化时间
                        String date = simpleDateFormat.format(time);
                        // The display size, raw byte count, name derived from the path, formatted
                        // date, raw path, fileType and media id all come from the one row.
                        FileEntity fe = new FileEntity();
                        fe.setFileSize(SizeFormatter.formatSize(size, true));
                        fe.setFileLength(size);
                        fe.setFileName(PathHelper.normalize(cursor.getString(1)));
                        // The date field holds the formatted modification time, and sort type
                        // 5 compares it as a string. The pattern is zero-padded with the year
                        // first and 24-hour hours, so string order matches time order. For
                        // example, "2001-02-03 04:05:06" sorts before "2001-02-03 14:05:06".
                        fe.setDate(date);
                        fe.setFilePath(cursor.getString(1));
                        fe.setFileType(fileType);
                        fe.setMediaId(mediaId);
                        fileList.add(fe);
                    } while (cursor.moveToNext());
                    cursor.close();
                    // Rows are appended on the loader thread, but adapters and views are only
                    // touched inside this post, which runs on the main thread. The adapter is
                    // chosen by the same nameId test that setupAdapters used.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if ("video".equals(nameId) && videoAdapter != null) {
                                videoAdapter.setItems(fileList);
                                rv.setAdapter(videoAdapter);
                            } else if ("picture".equals(nameId) && pictureAdapter != null) {
                                pictureAdapter.setItems(fileList);
                                rv.setAdapter(pictureAdapter);
                            } else if (fileAdapter != null) {
                                fileAdapter.setItems(fileList);
                                rv.setAdapter(fileAdapter);
                            }
                            // The load area is hidden only after data arrives. completeListener is
                            // set only by refreshList, and there it sorts the new rows.
                            llLoad.setVisibility(View.GONE);
                            if (completeListener != null) {
                                completeListener.onComplete();
                            }
                        }
                    });
                } else {
                    //查询返回空，显示空布局
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The empty result also goes through handler.post, because the blank-view
                    // updates touch views that belong to the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            llLoad.setVisibility(View.VISIBLE);
                            ivLoad.setImageResource(R.mipmap.img_blank);
                            tvLoad.setVisibility(View.GONE);
                            // The adapter shown holds fileList, which a refresh has emptied.
                            if (rv.getAdapter() != null) {
                                rv.getAdapter().notifyDataSetChanged();
                            }
                            if (completeListener != null) {
                                completeListener.onComplete();
                            }
                        }
                    });
                }
                // This line is reached after the post is queued, not after it runs. During a
                // refresh on the main thread, the posted work still runs only after this method
                // returns.
                loading = false;
            }
        });
        //未在运行时启动线程
        if (loading) {
            Toast.makeText(ClassifyActivity.this, getString(R.string.isrun), Toast.LENGTH_SHORT).show();
        } else {
            // On the first call loading is still false, so the thread starts; the toast branch
            // only matters if initData ran while a load was active.
            loadThread.start();
        }
    }


    /**
     * ButterKnife routes clicks on every listed id here: the toolbar icons, the popup menu entries
     * and its background, and the five edit-bar actions.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.tv_refresh, R.id.tv_sort, R.id.pop_window,
            R.id.ll_copy, R.id.ll_move, R.id.ll_send, R.id.ll_rename, R.id.ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // In edit mode this icon selects everything.
                if (editMode) {
                    //全选
                    if (fileAdapter != null) {
                        // Select all goes through fileAdapter only, which setupAdapters creates
                        // just for the linear list layout.
                        fileAdapter.toggleSelectAll();
                        flEditRoot.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Outside edit mode the icon opens the popup that holds refresh and sort;
                    // tapping the popup's own background hides it again.
                    if (popWindow.getVisibility() != View.VISIBLE) {
                        popWindow.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.tv_refresh:
                //在弹窗显示状态，隐藏，并刷新列表
                popWindow.setVisibility(View.GONE);
                refreshList();
                break;
            case R.id.tv_sort:
                //在弹窗显示状态，隐藏，并打开排序弹窗
                popWindow.setVisibility(View.GONE);
                showSortDialog();
                break;
            case R.id.pop_window:
                //隐藏弹窗
                popWindow.setVisibility(View.GONE);
                break;
            case R.id.ll_send:
                //分享选中的文件
                Log.e("klt", "ll_send: ");
                // Send needs at least one selected file and calls shareFile once per selected
                // file.
                if (selectedFiles == null || selectedFiles.size() < 1) {
                    return;
                }
                for (FileEntity fileEntity : selectedFiles) {
                    Log.e("klt", "ll_send: " + fileEntity.getFilePath());
                    FileUtils.shareFile(this, new File(fileEntity.getFilePath()));
                }
                break;
            case R.id.ll_rename:
                Log.e("klt", "ll_rename: ");
                // Rename acts only when exactly one file is selected; showRenameDialog reads
                // selectedFiles.get(0).
                if (selectedFiles == null || selectedFiles.size() != 1) {
                    return;
                }
                showRenameDialog();
                break;
            case R.id.ll_delete:
                Log.e("klt", "ll_delete: ");
                // Deletion runs on a new thread. Each file is deleted and, if that succeeds, its
                // path is passed to scanMediaFile. The UI reset is then posted back to the main
                // thread.
                if (selectedFiles == null || selectedFiles.size() <= 0) {
                    return;
                }

                //开启线程删除文件，更新数据
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < selectedFiles.size(); i++) {
                            if (FileUtils.deletePath(selectedFiles.get(i).getFilePath())) {
                                MediaScanHelper.scanMediaFile(ClassifyActivity.this, selectedFiles.get(i).getFilePath());
                            } else {
                                Log.e("klt", "run: failfailfailfailfail");
                            }
                            // The entity leaves fileList whether or not deletePath succeeded.
                            // remove(Object) drops the first element equal to it under
                            // FileEntity.equals. With 3 selected and 1 failing delete, all 3 leave
                            // the list and 2 scans run.
                            fileList.remove(selectedFiles.get(i));
                        }
                        //回到主线程更新ui
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Edit mode is left before the adapter gets the shortened list, so
                                // the selection is cleared in the same main-thread step.
                                editMode = false;
                                exitEditMode();
                                if ("video".equals(nameId) && videoAdapter != null) {
                                    videoAdapter.setItems(fileList);
                                    videoAdapter.notifyDataSetChanged();
                                } else if ("picture".equals(nameId) && pictureAdapter != null) {
                                    pictureAdapter.setItems(fileList);
                                    pictureAdapter.notifyDataSetChanged();
                                } else if (fileAdapter != null) {

                                    fileAdapter.setItems(fileList);
                                    fileAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }).start();
                break;
            case R.id.ll_copy:
                Log.e("klt", "ll_copy: ");
                //拷贝到目录
                Intent intent = new Intent(this, SelectActivity.class);
                // Copy launches SelectActivity with no extras; move below differs only by
                // start_for set to 1, and both results come back through onActivityResult.
                startActivityForResult(intent, COPY_CODE);
                break;
            case R.id.ll_move:
                Log.e("klt", "ll_move: ");
                //移动到目录
                Intent mv = new Intent(this, SelectActivity.class);
                mv.putExtra("start_for", 1);
                startActivityForResult(mv, MOVE_CODE);
                break;
        }
    }

    /**
     * 刷新列表数据
     */
    private void refreshList() {
        //清空list，重新加载后排序
        if (fileList == null) {
            // Clearing in place matters because the adapter holds this same list object; the
            // reload then refills it.
            fileList = new ArrayList<>();
        }
        fileList.clear();

        // For downloads the directory is collected synchronously on the main thread, sorted with
        // the current sortType and shown at once.
        if (downloaded) {
            fileList = FileUtils.collectFiles(this, FileUtils.downloadPath, fileList);
            //刷新数据并排序
            fileAdapter.setItems(fileList);
            sortList(sortType, fileList);
            fileAdapter.notifyDataSetChanged();
        } else {
            //在运行完回调的时候排序
            completeListener = new OnCompleteListener() {
                // Set before loader.run so the loader's posted main-thread work can call it. It
                // sorts only when the list adapter exists, which is the case for every category
                // except video and picture.
                @Override
                public void onComplete() {
                    Log.e("klt", "onComplete: ");
                    if (fileAdapter != null) {
                        sortList(sortType, fileList);
                        fileAdapter.setItems(fileList);
                        fileAdapter.notifyDataSetChanged();
                    }

                }
            };
            //检测是否已经运行
            if (loading) {
                Toast.makeText(ClassifyActivity.this, getString(R.string.isrun), Toast.LENGTH_SHORT).show();
            } else {
                // run executes the query on the calling main thread. The adapter update and this
                // callback still arrive later through handler.post.
                loader.run();//使用run刷新list
            }
        }
    }

    /**
     * 展示排序对话框，选中项改变文字颜色，显示勾勾
     */
    private void showSortDialog() {
        //填充排序布局
        View view = View.inflate(ClassifyActivity.this, R.layout.dialog_sort, null);
        //获取布局中的控件也就是文本
        TextView tvName = view.findViewById(R.id.tv_name);
        // Builds a fresh sort dialog on each call. The current sortType is highlighted with colour
        // A7 and a visible arrow. Choosing an option dismisses the dialog, stores the new type and
        // saves it under "sort_index". The dismiss listener then re-sorts.
        TextView tvToLarge = view.findViewById(R.id.tv_to_large);
        TextView tvToSmall = view.findViewById(R.id.tv_to_small);
        TextView tvType = view.findViewById(R.id.tv_type);
        TextView tvTime = view.findViewById(R.id.tv_time);
        ImageView ivName = view.findViewById(R.id.iv_arrows_name);
        ImageView ivToLarge = view.findViewById(R.id.iv_arrows_tolarge);
        ImageView ivToSmall = view.findViewById(R.id.iv_arrows_tosmall);
        ImageView ivType = view.findViewById(R.id.iv_arrows_type);
        ImageView ivTime = view.findViewById(R.id.iv_arrows_time);
        //显示选择按钮
        switch (sortType) {
            // Mapping of view to type: tv_name is 1, tv_to_small is 2 (size descending),
            // tv_to_large is 3 (size ascending), tv_type is 4 and tv_time is 5.
            case 1:
                //设置文字颜色
                tvName.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A7));
                //显示勾勾
                ivName.setVisibility(View.VISIBLE);
                break;
            case 2:
                //设置文字颜色
                tvToSmall.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A7));
                //显示勾勾
                ivToSmall.setVisibility(View.VISIBLE);
                break;
            case 3:
                //设置文字颜色
                tvToLarge.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A7));
                //显示勾勾
                ivToLarge.setVisibility(View.VISIBLE);
                break;
            case 4:
                //设置文字颜色
                tvType.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A7));
                //显示勾勾
                ivType.setVisibility(View.VISIBLE);
                break;
            case 5:
                //设置文字颜色
                tvTime.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A7));
                //显示勾勾
                ivTime.setVisibility(View.VISIBLE);
                break;
        }
        // These listeners read the dialog field, which is assigned just below, before the dialog
        // is shown and can be clicked.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sortType = 1;
                ShareDataPrefs.putShareData(ClassifyActivity.this, "sort_index", 1);
            }
        });
        tvToLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sortType = 3;
                ShareDataPrefs.putShareData(ClassifyActivity.this, "sort_index", 3);
            }
        });
        tvToSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sortType = 2;
                ShareDataPrefs.putShareData(ClassifyActivity.this, "sort_index", 2);
            }
        });
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sortType = 4;
                ShareDataPrefs.putShareData(ClassifyActivity.this, "sort_index", 4);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sortType = 5;
                ShareDataPrefs.putShareData(ClassifyActivity.this, "sort_index", 5);
            }
        });
        //创建对话框
        dialog = new AlertDialog.Builder(ClassifyActivity.this, R.style.dialog)
                .create();
        //设置退出时的刷新动作
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Any dismissal, whether from an option or from the back key, re-sorts with whatever
            // sortType holds and pushes fileList to the adapter that matches nameId.
            @Override
            public void onDismiss(DialogInterface dialog) {
                sortList(sortType, fileList);
                if ("video".equals(nameId) && videoAdapter != null) {
                    videoAdapter.setItems(fileList);
                    videoAdapter.notifyDataSetChanged();
                } else if ("picture".equals(nameId) && pictureAdapter != null) {
                    pictureAdapter.setItems(fileList);
                    pictureAdapter.notifyDataSetChanged();
                } else{
                    fileAdapter.setItems(fileList);
                    fileAdapter.notifyDataSetChanged();
                }
            }
        });
        //显示对话框
        dialog.show();
        //配置动画
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        // Touches outside do not close the dialog, so an option or the back key is the way out.
        // setContentView runs after show, and replaces the window content with the inflated sort
        // layout.
        dialog.setCanceledOnTouchOutside(false);
        //关联布局
        dialog.getWindow().setContentView(view);
    }

    /**
     * 排序集合
     *
     * @param type     排序类型
     * @param fileList 文件数据列表
     */
    public void sortList(int type, ArrayList<FileEntity> fileList) {
        // Sorts in place with Collections.sort, which is stable, so ties keep their previous
        // order. A null or empty list returns at once, and a type outside 1 to 5 leaves the order
        // unchanged.
        if (fileList == null || fileList.size() == 0) {
            return;
        }
        switch (type) {
            case 1:
                Collections.sort(fileList, new Comparator() {
                    @Override
                    public int compare( Object o, Object t1) {
                        return compareItems((FileEntity) o, (FileEntity) t1);
                    }

                    public int compareItems( FileEntity file1,  FileEntity file2) {
                        // String.compareTo orders by character code, so uppercase comes first:
                        // "Zebra.mp3" sorts before "apple.mp3".
                        return file1.getFileName().compareTo(file2.getFileName());
                    }
                });
                break;
            case 3:
                Collections.sort(fileList, new Comparator() {
                    @Override
                    public int compare( Object o, Object t1) {
                        return compareItems((FileEntity) o, (FileEntity) t1);
                    }

                    public int compareItems( FileEntity file1,  FileEntity file2) {
                        // Long.compare gives ascending byte order: 10 bytes before 2048 bytes.
                        return Long.compare(file1.getFileLength(), file2.getFileLength());
                    }
                });
                break;
            case 2:
                Collections.sort(fileList, new Comparator() {
                    @Override
                    public int compare( Object o, Object t1) {
                        return compareItems((FileEntity) o, (FileEntity) t1);
                    }

                    public int compareItems( FileEntity file1,  FileEntity file2) {
                        // Negating the byte count comparison gives the descending order of type 2.
                        return -Long.compare(file1.getFileLength(), file2.getFileLength());
                    }
                });
                break;
            case 4:
                Collections.sort(fileList, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        return compareItems((FileEntity) o, (FileEntity) t1);
                    }

                    public int compareItems( FileEntity file1,  FileEntity file2) {
                        // Enum compareTo follows declaration order of FileEntity.Type. Within a
                        // single category every entity has the same type, so the stable sort keeps
                        // the existing order.
                        return file1.getFileType().compareTo(file2.getFileType());
                    }
                });
                break;
            case 5:
                Collections.sort(fileList, new Comparator() {
                    @Override
                    public int compare( Object o, Object t1) {
                        return compareItems((FileEntity) o, (FileEntity) t1);
                    }

                    public int compareItems( FileEntity file1,  FileEntity file2) {
                        // Relies on the fixed-width date pattern, as the loader's note explains;
                        // entities whose date is null would fail here.
                        return file1.getDate().compareTo(file2.getDate());
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener first stops further onFilesChanged calls. destroyed is then set so
        // a running loader stops at its next row.
        FileChangeDispatcher.getInstance().removeListener(this);
        super.onDestroy();
        //设置销毁
        destroyed = true;

    }

    /**
     * The send and rename controls are first enabled, with black icons, colour A1 and clickable.
     * Any folder then disables send. More than one entity disables both. An empty list hides the
     * edit bar. For example, one file leaves both enabled, one folder leaves only rename, and two
     * files grey out both.
     */
    @Override
    public void onFilesChanged( ArrayList<FileEntity> fileEntities) {
        //根据选择的文件来设置颜色
        flEditRoot.setVisibility(View.VISIBLE);
        //设置分享允许
        ivSend.setImageResource(R.mipmap.send_black);
        tvSend.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A1));
        llSend.setClickable(true);
        //设置重命名允许
        ivRename.setImageResource(R.mipmap.rename_black);
        tvRename.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A1));
        llRename.setClickable(true);
        // Every entity is checked, so a single folder anywhere in the selection is enough to
        // disable send.
        for (FileEntity fe : fileEntities) {
            if (fe.getFileType() == FileEntity.Type.FLODER) {
                ivSend.setImageResource(R.mipmap.send_gray);
                tvSend.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A1_20));
                llSend.setClickable(false);
            }
        }
        //根据fileEntities长度确定 文件/文件夹     重命名
        if (fileEntities.size() > 1) {
            //分享/重命名 禁用
            ivSend.setImageResource(R.mipmap.send_gray);
            tvSend.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A1_20));
            llSend.setClickable(false);

            ivRename.setImageResource(R.mipmap.rename_gray);
            tvRename.setTextColor(ContextCompat.getColor(ClassifyActivity.this, R.color.A1_20));
            llRename.setClickable(false);
        } else if (fileEntities.size() < 1) {
            // With nothing selected the edit bar is hidden, but editMode stays as it was.
            flEditRoot.setVisibility(View.GONE);
        }

        //更新集合
        if (selectedFiles != null) {
            // The reference passed in is stored with no copy made here; the later clear calls in
            // onActivityResult act on that same list.
            selectedFiles = fileEntities;
        }
    }

    /**
     * 重命名功能
     */
    private void showRenameDialog() {
        //填充重命名布局
        View view = View.inflate(ClassifyActivity.this, R.layout.dialog_rename, null);
        // The confirm handler renames selectedFiles.get(0) and updates that entity in place; any
        // dismissal then leaves edit mode through the dismiss listener.
        TextView tvYes = view.findViewById(R.id.tv_yes);
        TextView tvNo = view.findViewById(R.id.tv_no);
        final EditText et = view.findViewById(R.id.et_rename);
        //点击确认
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so an empty name closes it with only
                // a toast and no rename.
                dialog.dismiss();
                String path;
                //获取重命名的名字
                String name = et.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(ClassifyActivity.this, getString(R.string.import_is_null), Toast.LENGTH_SHORT).show();
                    return;
                }
                //重命名操作，将path获取到
                if (TextUtils.isEmpty(FileUtils.getFileExtension(selectedFiles.get(0).getFilePath()))) {
                    // A path with no extension is renamed to the typed name alone.
                    path = FileUtils.renameFile(selectedFiles.get(0).getFilePath(), name);
                }else {
                    // Otherwise the new name is the typed text plus whatever getFileExtension
                    // returns for the old path, so the user types only the base name.
                    path = FileUtils.renameFile(selectedFiles.get(0).getFilePath(), name + FileUtils.getFileExtension(selectedFiles.get(0).getFilePath()));
                }
                Log.e("klt", "onClick: " + path);

                // An empty result from renameFile ends the handler with the entity unchanged.
                // Otherwise both the new and the old path are passed to scanMediaFile.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                //通知扫描路径变化
                MediaScanHelper.scanMediaFile(ClassifyActivity.this, path);
                //使用原路径扫描
                MediaScanHelper.scanMediaFile(ClassifyActivity.this, selectedFiles.get(0).getFilePath());
                //将当前路径的内容更新
                selectedFiles.get(0).setFileName(name + FileUtils.getFileExtension(selectedFiles.get(0).getFilePath()));
                // The path is replaced only after the name above was built from the old path's
                // extension; swapping the two lines would take the extension from the new path.
                selectedFiles.get(0).setFilePath(path);
            }
        });

        //点击取消
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //创建对话框
        dialog = new AlertDialog.Builder(ClassifyActivity.this, R.style.dialog)
                .create();

        //设置退出时的刷新动作
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //取消选择和编辑模式
                editMode = false;
                exitEditMode();
            }
        });
        //显示对话框
        dialog.show();
        // The animation is applied to the window after show, the same way as in the sort dialog.
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        //允许弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this AlertDialog receive input.
        // ALWAYS_VISIBLE opens the keyboard with the dialog, and ADJUST_PAN keeps the field in
        // view.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        //关联布局
        dialog.getWindow().setContentView(view);
    }

    /**
     * In edit mode the first back press only leaves it; the next one closes the activity.
     */
    @Override
    public void onBackPressed() {
        //检测是否打开编辑模式，有就关闭
        if (editMode) {
            // editMode is reset here because exitEditMode only changes views and the adapter's
            // selection.
            editMode = false;
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Both branches require result code 1100 and leave edit mode before doing any file work. The
     * chosen directory comes back in the "return_path" extra.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        //接收返回的路径，为空或未选择文件时不操作
        if (requestCode == COPY_CODE && resultCode == 1100) {
            //设置编辑界面已经关闭
            editMode = false;
            exitEditMode();
            //获取路径
            String path = data.getStringExtra("return_path");
            // An empty path or an empty selection stops the copy here, after edit mode has already
            // been left.
            Log.e("klt", "onActivityResult: " + path);
            //不合理的选择不得拷贝/移动
            if (TextUtils.isEmpty(path) || selectedFiles == null || selectedFiles.size() <= 0) {
                return;
            }
            // Files are processed in selection order. The first invalid target shows a toast and
            // returns, and copies already made before it stay in place.
            for (int i = 0; i < selectedFiles.size(); i++) {
                // isValidTarget rejects the source itself, a folder inside it, and the folder that
                // already holds it.
                if (!isValidTarget(selectedFiles.get(i).getFilePath(), path)) {
                    Toast.makeText(this, getString(R.string.error_path), Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success the target directory, not the new file's path, is passed to
                // scanMediaFile.
                if (FileUtils.copyToDirectory(selectedFiles.get(i).getFilePath(), path)) {
                    //复制成功后，更新媒体库
                    MediaScanHelper.scanMediaFile(ClassifyActivity.this, path);
                }
            }
            // The selection is emptied only when every file passed validation; an early return
            // leaves it as it was.
            selectedFiles.clear();
        }
        // Move uses the same checks as copy, then deletes the source only after its copy succeeds,
        // and reloads the list at the end.
        if (requestCode == MOVE_CODE && resultCode == 1100) {
            editMode = false;
            exitEditMode();
            //获取路径
            String path = data.getStringExtra("return_path");
            Log.e("klt", "onActivityResult: " + path);
            //不合理的选择不得拷贝/移动
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (selectedFiles != null && selectedFiles.size() > 0) {
                for (int i = 0; i < selectedFiles.size(); i++) {
                    if (!isValidTarget(selectedFiles.get(i).getFilePath(), path)) {
                        Toast.makeText(this, getString(R.string.error_path), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The && short-circuits, so deletePath runs only after a successful copy and a
                    // failed copy never removes the source. Only the old path is scanned.
                    if (FileUtils.copyToDirectory(selectedFiles.get(i).getFilePath(), path) && FileUtils.deletePath(selectedFiles.get(i).getFilePath())) {
                        MediaScanHelper.scanMediaFile(ClassifyActivity.this, selectedFiles.get(i).getFilePath());
                    }
                }
                // Emptied after the loop, so the refresh below starts with no selection.
                selectedFiles.clear();
            }
            //刷新列表
            refreshList();
        }
    }

    /**
     * 进入到编辑模式的处理
     */
    private void enterEditMode() {
        // Shows the edit bar and swaps the icons to select-all and cancel; callers set editMode
        // themselves before calling.
        flEditRoot.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.mipmap.allpick);
        ivBack.setImageResource(R.mipmap.cancel);
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        // Restores the normal icons, hides the edit bar and asks the adapter that matches nameId
        // to leave selection; callers reset editMode before calling.
        flEditRoot.setVisibility(View.GONE);
        ivMore.setImageResource(R.mipmap.more_horizontal);
        ivBack.setImageResource(R.mipmap.back_black);
        if ("video".equals(nameId) && videoAdapter != null) {
            videoAdapter.exitSelection();
        } else if ("picture".equals(nameId) && pictureAdapter != null) {
            pictureAdapter.exitSelection();
        } else if (fileAdapter != null) {
            fileAdapter.exitSelection();
        }
    }


    /**
     * 判断目标路径是否合理，不和原路径一样，不可以为原路径的子路径
     * @param sourcePath 原始路径
     * @param targetPath 目标路径
     * @return 目标路径是否合理
     */
    private boolean isValidTarget(String sourcePath, String targetPath) {
        // A target is rejected when it equals the source, lies inside it or already holds it. For
        // example, source "/sdcard/a" with target "/sdcard/a/b" or "/sdcard" is rejected, and with
        // "/sdcard/a2" it is not.
        if (!sourcePath.equals(targetPath)) {
            // The checks are pure path comparisons with no disk access: a string prefix test on
            // the source plus a separator, and File.equals on the target against the source's
            // parent.
            return !targetPath.startsWith(sourcePath + File.separator)
                    && !new File(targetPath).equals(new File(sourcePath).getParentFile());
        } else {
            return false;
        }
    }

    /**
     * 点击刷新时，集合数据改变后的回调接口
     */
    private interface OnCompleteListener {
        /**
         * 运行完成
         */
        void onComplete();
    }
}
