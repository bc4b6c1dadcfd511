/*
 * Lets the user browse external storage and pick a destination folder, then returns that folder's
 * path to the caller as an activity result. onCreate binds the views, reads the saved sort order
 * and lists the storage root, then hands the listing to a FileListAdapter. Opening a folder
 * through the adapter listener lists that folder and appends a tappable breadcrumb view to llPath.
 * The breadcrumb, new-folder and sort handlers share the files, currentPath, sortIndex and dialog
 * fields, and each replaces files and pushes the new list to the adapter. The sort choice is saved
 * under the "sort_index" preference.
 */
package com.dornelor.file.manager.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.dornelor.file.manager.Entity.FileEntity;
import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;
import com.dornelor.file.manager.Utils.ShareDataPrefs;
import com.dornelor.file.manager.Utils.FileUtils;
import com.dornelor.file.manager.adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectActivity extends BaseActivity {

  private FileListAdapter adapter;
  /**
   * The listing the adapter currently shows; navigation, folder creation and sorting replace it
   * with a fresh list from FileUtils.listDirectory.
   */
  private ArrayList<FileEntity> files;
  private String currentPath;
  /**
   * Holds whichever dialog was created last; the button handlers of both dialogs dismiss through
   * this field, so they act on the most recently created one.
   */
  private AlertDialog dialog;
  /**
   * Breadcrumb TextViews in the order this class added them to llPath; kept in step with those
   * views so that a breadcrumb tap can remove the segments after it.
   */
  private ArrayList pathViews;
  /**
   * Sort choice from 1 to 5: 1 is name, 2 and 3 are the two size orders, 4 is type and 5 is date.
   */
  private int sortIndex;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  CustomerTypefaceTextView tvTitle;
  @BindView(R.id.iv_more)
  ImageView ivMore;
  @BindView(R.id.tv_path_start)
  CustomerTypefaceTextView tvPathStart;
  @BindView(R.id.ll_path)
  LinearLayout llPath;
  @BindView(R.id.scroll)
  HorizontalScrollView scroll;
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.ll_bottom_root)
  LinearLayout llBottomRoot;
  @BindView(R.id.iv_paste)
  ImageView ivPaste;
  @BindView(R.id.tv_paste)
  CustomerTypefaceTextView tvPaste;
  @BindView(R.id.ll_paste)
  LinearLayout llPaste;
  @BindView(R.id.iv_cancel)
  ImageView ivCancel;
  @BindView(R.id.tv_cancel)
  CustomerTypefaceTextView tvCancel;
  @BindView(R.id.ll_cancel)
  LinearLayout llCancel;
  @BindView(R.id.iv_rank)
  ImageView ivRank;
  @BindView(R.id.tv_rank)
  CustomerTypefaceTextView tvRank;
  @BindView(R.id.ll_rank)
  LinearLayout llRank;
  @BindView(R.id.iv_new)
  ImageView ivNew;
  @BindView(R.id.tv_new)
  CustomerTypefaceTextView tvNew;
  @BindView(R.id.ll_new)
  LinearLayout llNew;
  @BindView(R.id.fl_edit_root)
  FrameLayout flEditRoot;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select);
    // Binding must come before the init calls, because initList uses rv, llBottomRoot, llPath and
    // scroll.
    ButterKnife.bind(this);
    initHooks();
    initData();
    initList();

    Intent intent = getIntent();
    // An extra "start_for" equal to 1 switches the title to the move-to string; any other value,
    // or a missing extra (read as 0), keeps the layout's title.
    if(intent!=null){
      int startFor = intent.getIntExtra("start_for", 0);
      if(startFor==1){
        tvTitle.setText(R.string.move_to);
      }
    }
  }

  private void initData() {
    // The default of 1 applies when no "sort_index" has been saved yet.
    sortIndex = (int) ShareDataPrefs.getShareData(this, "sort_index", 1);
    currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    files = FileUtils.listDirectory(currentPath, this);
    pathViews = new ArrayList();
  }

  private void initList() {
    adapter = new FileListAdapter(this);
    // The first listing is ordered by name (index 1) before the adapter receives it.
    sortList(1, files);
    adapter.setItems(files);
    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.setAdapter(adapter);
    // Shows the bottom action bar only while the list is at its top, where canScrollVertically(-1)
    // returns false. The check runs only when the scroll state changes, for example when a fling
    // settles.
    rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!rv.canScrollVertically(-1)) {
          llBottomRoot.setVisibility(View.VISIBLE);
        } else {
          llBottomRoot.setVisibility(View.GONE);
        }
      }
    });
    adapter.setLocked(true);
    // Opening a folder lists it, orders it by name and adds a breadcrumb for it; the other two
    // callbacks do nothing.
    adapter.setListener(new FileListAdapter.FileListener() {
      @Override
      public void onFolderOpened(FileEntity entity) {
        files.clear();
        // currentPath is updated here so that the paste button returns the folder now shown.
        currentPath = entity.getFilePath();
        files = FileUtils.listDirectory(entity.getFilePath(), SelectActivity.this);
        sortList(1, files);
        adapter.setItems(files);
        adapter.notifyDataSetChanged();
        // Each breadcrumb is labelled with the folder name plus a separator, for example "Music
        // >". It captures entity, so a later tap reopens that exact folder.
        TextView pathView = new TextView(SelectActivity.this);
        pathView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        pathView.setTextColor(ContextCompat.getColor(SelectActivity.this, R.color.A1_50));
        pathView.setText(entity.getFileName() + "    >");
        pathView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping a breadcrumb lists its folder the same way opening it did, then trims the
            // trail.
            files.clear();
            currentPath = entity.getFilePath();
            files = FileUtils.listDirectory(entity.getFilePath(), SelectActivity.this);
            sortList(1, files);
            adapter.setItems(files);
            adapter.notifyDataSetChanged();
            // Drop every path segment that follows the clicked one
            if ((pathViews != null) && (pathViews.size() > 0)) {
              boolean pastClicked = false;
              int i = 0;
              for (int length = pathViews.size(); i < length; i++) {
                TextView tempView = (TextView) pathViews.get(i);
                if (pastClicked) {
                  // Removing an item shifts the next view into index i, so i and length are
                  // stepped back to visit that view. Example: with the trail [A, B, C, D] and B
                  // tapped, B sets pastClicked at i=1. C is removed at i=2, D moves to i=2 and is
                  // removed, leaving [A, B].
                  pathViews.remove(i);
                  i--;
                  length--;
                  llPath.removeView(tempView);
                }
                // The tapped view itself is kept, because pastClicked becomes true only after its
                // own check.
                if (pathView == tempView) {
                  pastClicked = true;
                }
              }
            }
          }
        });
        llPath.addView(pathView);
        pathViews.add(pathView);
        // Scrolls the breadcrumb strip to its right end, so the newest segment stays in view when
        // the trail is wider than the strip.
        scroll.fullScroll(View.FOCUS_RIGHT);
      }

      @Override
      public void onEmptyChanged(boolean isEmpty) {

      }

      @Override
      public void onItemLongPressed(FileEntity fileEntity) {

      }
    });
  }

  private void initHooks() {

  }

  @OnClick({R.id.iv_back, R.id.ll_rank, R.id.ll_new,R.id.ll_paste,R.id.ll_cancel})
  public void onViewClicked(View view) {
    // Every bound click view is routed here, and the view's id picks the action.
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.ll_rank:
        showSortDialog();
        break;
      case R.id.ll_new:
        showNewFolderDialog();
        break;
      case R.id.ll_paste:
        Intent intent = new Intent();
        // The caller receives the folder shown, the storage root until a folder is opened.
        intent.putExtra("return_path", currentPath);
        // The result code 1100 differs from RESULT_OK, so the caller has to test for this exact
        // value before reading "return_path".
        setResult(1100, intent);
        finish();
        break;
      case R.id.ll_cancel:
        finish();
        break;
    }
  }

  /**
   * Asks for a folder name and creates that folder inside currentPath, adding a counter when the
   * name is taken, then refreshes the list.
   */
  private void showNewFolderDialog() {
    View dialogView = View.inflate(this, R.layout.dialog_rename, null);
    final TextView yes = dialogView.findViewById(R.id.tv_yes);
    TextView no = dialogView.findViewById(R.id.tv_no);
    final EditText nameInput = dialogView.findViewById(R.id.et_rename);
    yes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String dirName = nameInput.getText().toString();
        // An empty name only shows a toast; the dialog stays open for another try.
        if (TextUtils.isEmpty(dirName)) {
          Toast.makeText(SelectActivity.this, SelectActivity.this.getString(R.string.import_is_null), Toast.LENGTH_SHORT).show();
        } else {
          if (TextUtils.isEmpty(currentPath)) {
            currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
          }
          File newFile = new File(currentPath + File.separator + dirName);
          // Counts up until a free name is found. With "Docs" and "Docs(1)" already present, the
          // loop stops at i=2 and creates "Docs(2)".
          int i = 0;
          while (newFile.exists()) {
            i++;
            newFile = new File(currentPath + File.separator + dirName + "(" + i + ")");
          }
          newFile.mkdir();
          dialog.dismiss();
          // The refreshed listing is ordered by name (index 1), the same order the navigation
          // paths use.
          files = FileUtils.listDirectory(currentPath, SelectActivity.this);
          sortList(1, files);
          adapter.setItems(files);
          adapter.notifyDataSetChanged();
        }
      }
    });
    no.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    // The button handlers above read the dialog field only when clicked, which happens after this
    // assignment, so they dismiss this dialog.
    dialog = new AlertDialog.Builder(this,R.style.dialog).create();
    dialog.show();
    dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
    // Clearing FLAG_ALT_FOCUSABLE_IM lets the name field receive the soft keyboard, and
    // SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard as the dialog appears.
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    // Taps outside the dialog do nothing, so it closes only through its buttons or the back key.
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setContentView(dialogView);
  }

  /**
   * Shows the five sort options with the current one highlighted. Picking an option saves it, and
   * any dismissal, including by the back key, reloads the listing.
   */
  private void showSortDialog() {
    View dialogView = View.inflate(this, R.layout.dialog_sort, null);
    TextView name = dialogView.findViewById(R.id.tv_name);
    TextView toLarge = dialogView.findViewById(R.id.tv_to_large);
    TextView toSmall = dialogView.findViewById(R.id.tv_to_small);
    TextView type = dialogView.findViewById(R.id.tv_type);
    TextView time = dialogView.findViewById(R.id.tv_time);
    ImageView arrNameIv = dialogView.findViewById(R.id.iv_arrows_name);
    ImageView arrToLargeIv = dialogView.findViewById(R.id.iv_arrows_tolarge);
    ImageView arrToSmallIv = dialogView.findViewById(R.id.iv_arrows_tosmall);
    ImageView arrTypeIv = dialogView.findViewById(R.id.iv_arrows_type);
    ImageView arrTimeIv = dialogView.findViewById(R.id.iv_arrows_time);
    // Maps each index to its option: name is 1, to-small is 2, to-large is 3, type is 4 and time
    // is 5. An index outside 1 to 5 highlights nothing.
    switch (sortIndex) {
      case 1:
        name.setTextColor(ContextCompat.getColor(SelectActivity.this, R.color.A7));
        arrNameIv.setVisibility(View.VISIBLE);
        break;
      case 2:
        toSmall.setTextColor(ContextCompat.getColor(SelectActivity.this, R.color.A7));
        arrToSmallIv.setVisibility(View.VISIBLE);
        break;
      case 3:
        toLarge.setTextColor(ContextCompat.getColor(SelectActivity.this, R.color.A7));
        arrToLargeIv.setVisibility(View.VISIBLE);
        break;
      case 4:
        type.setTextColor(ContextCompat.getColor(SelectActivity.this, R.color.A7));
        arrTypeIv.setVisibility(View.VISIBLE);
        break;
      case 5:
        time.setTextColor(ContextCompat.getColor(SelectActivity.this, R.color.A7));
        arrTimeIv.setVisibility(View.VISIBLE);
        break;
    }
    name.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dismiss callback below reads sortIndex. The choice is also saved, so later visits to
        // this screen start with it.
        dialog.dismiss();
        sortIndex = 1;
        ShareDataPrefs.putShareData(SelectActivity.this, "sort_index", 1);
      }
    });
    toLarge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        sortIndex = 3;
        ShareDataPrefs.putShareData(SelectActivity.this, "sort_index", 3);
      }
    });
    toSmall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        sortIndex = 2;
        ShareDataPrefs.putShareData(SelectActivity.this, "sort_index", 2);
      }
    });
    type.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        sortIndex = 4;
        ShareDataPrefs.putShareData(SelectActivity.this, "sort_index", 4);
      }
    });
    time.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        sortIndex = 5;
        ShareDataPrefs.putShareData(SelectActivity.this, "sort_index", 5);
      }
    });
    dialog = new AlertDialog.Builder(this,R.style.dialog).create();
    // The parameter named dialog hides the field. reloadFiles gets the sortIndex value current
    // when the callback runs, so closing with the back key reloads with the unchanged index.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        reloadFiles(sortIndex);
      }
    });
    dialog.show();
    dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setContentView(dialogView);
  }

  /**
   * Sorts the list in place by index and leaves it untouched when it is null or empty or the index
   * is outside 1 to 5. Index 1 orders by file name, 2 by getFileSize ascending, 3 by the same key
   * descending (the comparison is negated), 4 by file type and 5 by date ascending.
   */
  public void sortList(int index, ArrayList<FileEntity> entityArrayList) {
    if ((entityArrayList != null) && (entityArrayList.size() != 0)) {
      switch (index) {
        case 1:
          Collections.sort(entityArrayList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              return entity1.getFileName().compareTo(entity2.getFileName());
            }
          });
          break;
        case 2:
          Collections.sort(entityArrayList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              return entity1.getFileSize().compareTo(entity2.getFileSize());
            }
          });
          break;
        case 3:
          Collections.sort(entityArrayList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              return -entity1.getFileSize().compareTo(entity2.getFileSize());
            }
          });
          break;
        case 4:
          Collections.sort(entityArrayList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              return entity1.getFileType().compareTo(entity2.getFileType());
            }
          });
          break;
        case 5:
          Collections.sort(entityArrayList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              return entity1.getDate().compareTo(entity2.getDate());
            }
          });
      }
    }
  }

  /**
   * Lists currentPath again, using the storage root when currentPath is empty, and sorts the fresh
   * list by the given index. Here 2 puts the largest getFileLength first and 3 the smallest, while
   * 1, 4 and 5 match sortList. A null or empty listing returns without touching the adapter, which
   * keeps its previous items.
   */
  public void reloadFiles(int sortIndex) {
    if (TextUtils.isEmpty(currentPath)) {
      currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    ArrayList files = FileUtils.listDirectory(currentPath, this);
    if ((files != null) && (files.size() != 0)) {
      switch (sortIndex) {
        case 1:
          Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              return entity1.getFileName().compareTo(entity2.getFileName());
            }
          });
          break;
        case 2:
          Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              // Long.compare returns only -1, 0 or 1, so negating it is exact; lengths 10, 300, 20
              // become 300, 20, 10.
              return -Long.compare(entity1.getFileLength(), entity2.getFileLength());
            }
          });
          break;
        case 3:
          Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              return Long.compare(entity1.getFileLength(), entity2.getFileLength());
            }
          });
          break;
        case 4:
          Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              return entity1.getFileType().compareTo(entity2.getFileType());
            }
          });
          break;
        case 5:
          Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              return compareEntities((FileEntity) o1, (FileEntity) o2);
            }

            public int compareEntities(FileEntity entity1, FileEntity entity2) {
              return entity1.getDate().compareTo(entity2.getDate());
            }
          });
          break;
      }
      // The field list is re-sorted through sortList with the field index, while the adapter below
      // receives the local list sorted above.
      sortList(SelectActivity.this.sortIndex, SelectActivity.this.files);
      adapter.setItems(files);
      adapter.notifyDataSetChanged();
    }
  }
}
