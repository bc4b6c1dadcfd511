/*
 * Home screen of the file manager. It shows used and total space for primary external storage and
 * for a removable volume, shows per-category file counts, and sends taps to other activities.
 * onCreate binds views, fills the storage fields through the compute methods, and then renders
 * them in initStorageInfo. onResume rescans category counts on a worker thread and hands the
 * results back to the main thread. The three dialogs share one dialog field. The "prise_index"
 * preference is read and written both here and in ResultActivity.
 */
package com.dornelor.file.manager.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.android.client.AndroidSdk;
import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;
import com.dornelor.file.manager.Utils.FileUtils;
import com.dornelor.file.manager.Utils.MyFileCategoryHelper;
import com.dornelor.file.manager.Utils.ShareDataPrefs;

import java.io.File;
import java.text.DecimalFormat;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout localLayout;
	private TextView localText;
	private TextView sdCardText;
	private LinearLayout sdLayout;
	private LinearLayout pathLayout;
	private Handler handler = new Handler();
    private MyFileCategoryHelper categoryHelper;
	/**
	 * Filled on the main thread after each background rescan in loadFileCounts, so they stay null
	 * until the first rescan finishes.
	 */
	private MyFileCategoryHelper.CategoryInfo apkInfo , zipInfo , docInfo  , musicInfo , videoInfo , otherInfo , pictureInfo ;
    /**
     * Number of direct entries in the download folder, set by the rescan. The download count shown
     * on screen comes from countFilesIn instead.
     */
    private int fileCount;
	private Intent intent;
	/**
	 * Shared by the exit, rating and update dialogs. Each show method replaces it, and their
	 * button listeners dismiss whichever dialog the field holds at the moment of the tap.
	 */
	private AlertDialog dialog;
	/**
	 * In-memory copy of the "prise_index" preference for the rating dialog. The dismiss listener
	 * increments it before writing it back.
	 */
	private int priseIndex;
	private FrameLayout lottieLayout , largeLottieLayout;
	private LottieAnimationView largeLottie;
	private ImageView gdprView;
	private BGAProgressBar progressCircle;
    private String localUsedGb;//本地已用的存储空间
    private String totalGb;//本地总共的空间
    private String freeGb;//本地剩余的空间
    private String sdUsedGb;//SD卡已用的存储空间
    private String sdTotalGb;//SD卡总共的空间
	private CustomerTypefaceTextView totalView, currentView;
    /**
     * Sizes in GiB (bytes divided by 1024³), written by computeUsedStorage, computeTotalStorage
     * and computeFreeStorage.
     */
    private float localUsedSize;
    private float localTotalSize;
    private float localFreeSize;
    private float sdUsedSize;
    private float sdTotalSize;
	private LinearLayout cardRootLayout;
	private TextView percentView;
	private ImageView cleanView;
	private LinearLayout picLayout , videoLayout , musicLayout , documentLayout , downloadLayout ;
	private LinearLayout archiveLayout , apkLayout ;
	/**
	 * These fields are package-visible, not private, so that MainActivity_ViewBinding in the same
	 * package can assign them when ButterKnife.bind runs.
	 */
	@BindView(R.id.tv_count_pic)
	CustomerTypefaceTextView tvCountPic;
	@BindView(R.id.tv_count_video)
	CustomerTypefaceTextView tvCountVideo;
	@BindView(R.id.tv_count_music)
	CustomerTypefaceTextView tvCountMusic;
	@BindView(R.id.tv_count_document)
	CustomerTypefaceTextView tvCountDocument;
	@BindView(R.id.tv_count_download)
	CustomerTypefaceTextView tvCountDownload;
	@BindView(R.id.tv_count_archive)
	CustomerTypefaceTextView tvCountArchive;
	@BindView(R.id.tv_count_apk)
	CustomerTypefaceTextView tvCountApk;

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(R.layout.activity_main);
		// Must follow setContentView, because the bound ids are looked up in the inflated layout.
		ButterKnife.bind(this);
		// Must precede initStorageInfo, whose compute calls write into totalView and currentView
		// and which also styles cardRootLayout and sdCardText.
		bindViews();
		initStorageInfo();
		setupGdpr();
		requestStoragePermission(true);
	}
	private void setupGdpr() {
		// The consent icon is shown and made clickable only when the SDK reports that consent
		// applies.
		if (AndroidSdk.hasGDPR()) {
			gdprView.setVisibility(View.VISIBLE);
			gdprView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// access GDPR options to let the user update his consent
					AndroidSdk.resetGDPR();
				}
			});
		} else {
			gdprView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Runs on every resume, so the counts are rescanned after returning from any screen opened
        // here.
        loadFileCounts();
	}

	/**
	 * If write permission is missing, asks for read and write together with request code 1, unless
	 * canAsk is false. If it is granted, schedules App.startWork on the main thread 500 ms later,
	 * but only while the "haswork" flag is still unset.
	 */
	public void requestStoragePermission(boolean canAsk) {
		if (PermissionChecker.checkSelfPermission(MainActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if(!canAsk){
				return;
			}
			// Both branches make the same request, so the rationale check does not change what is
			// asked.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1);
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1);
			}
		} else {
			boolean haswork = (boolean) ShareDataPrefs.getShareData(this, "haswork", false);
			if (!haswork) {
				// The flag is written before the delayed call, so a second call within the 500 ms
				// does not schedule the work again.
				ShareDataPrefs.putShareData(this, "haswork", true);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						App.startWork();
					}
				}, 500);
			}
		}
	}

	/**
	 * 初始化手机存储信息
	 */
	private void initStorageInfo()
	{
        /*
		  If isupdate == true, show update dialog.
		  If isupdate == false, show prise dialog.
		   */
		boolean isupdate = (boolean) ShareDataPrefs.getShareData(MainActivity.this, "isupdate", false);
		if (isupdate) {
			showUpdateDialog();
		} else {
			showPriseDialog();
		}

		Log.e("klt", "        U.checkSDEnvironment();" + FileUtils.isSdCardMounted());
		String sdCardPath = FileUtils.getRemovableVolumePath(this);
		Log.e("klt", "外置SD卡路径 = " + sdCardPath);

		// A null or empty path here makes computeUsedStorage and computeTotalStorage skip the SD
		// figures.
		FileUtils.currentPath   = FileUtils.getRemovableVolumePath(this);

		Log.e("klt", "内置SD卡路径 = " + Environment.getExternalStorageDirectory().getAbsolutePath());

		Log.e("klt", "手机内存根目录路径  = " + Environment.getDataDirectory().getParentFile().getAbsolutePath());

		//本地存储信息获取
        computeUsedStorage();
		computeTotalStorage();
		computeFreeStorage();

		// Example: 20.5 GiB used of 64 gives 2050 / 64 = 32.03, cast to 32. If both sizes stay 0,
		// the float division gives NaN and the cast yields 0.
		int progress = (int) (localUsedSize * 100f / localTotalSize);
		animateProgress(progress);
		// Bands: below 40 uses the first card, 40 to 69 the second, and everything else the third.
		if (progress >= 0 && progress < 40) {
			cardRootLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.card_back_1));
		} else if (progress >= 40 && progress < 70) {
			cardRootLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.card_back_2));
		} else {
			cardRootLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.card_back_3));
		}

		if (FileUtils.getRemovableVolumePath(this) == null) {
			sdCardText.setText(R.string.no_sd_card);
			sdLayout.setClickable(false);
		} else {
			// These strings were set by the compute methods only when FileUtils.currentPath was
			// non-empty.
			sdCardText.setText(sdUsedGb + "GB/" + sdTotalGb + "GB");
			sdLayout.setClickable(true);
		}
		localText.setText(localUsedGb + "GB/" + totalGb + "GB");
	}

	private void loadFileCounts()
    {
		// Counted recursively on the calling main thread before the scan starts, and captured by
		// the innermost runnable for display.
		int downloadCount = countFilesIn(0, new File(FileUtils.downloadPath));
        // A fresh helper is made on each call and the code below reads it through this local, so a
        // scan still running from an earlier resume keeps its own instance.
        final MyFileCategoryHelper categoryHelper = this.categoryHelper = new MyFileCategoryHelper(this);
        // refreshCategoryInfo runs off the main thread. delayHandler then brings the reading of
        // results and all view updates back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                categoryHelper.refreshCategoryInfo();
                delayHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        apkInfo = categoryHelper.getCategoryInfo(MyFileCategoryHelper.FileCategory.Apk);
                        zipInfo = categoryHelper.getCategoryInfo(MyFileCategoryHelper.FileCategory.Zip);
                        docInfo = categoryHelper.getCategoryInfo(MyFileCategoryHelper.FileCategory.Doc);
                        musicInfo = categoryHelper.getCategoryInfo(MyFileCategoryHelper.FileCategory.Music);
                        videoInfo = categoryHelper.getCategoryInfo(MyFileCategoryHelper.FileCategory.Video);
                        otherInfo = categoryHelper.getCategoryInfo(MyFileCategoryHelper.FileCategory.Other);
                        pictureInfo = categoryHelper.getCategoryInfo(MyFileCategoryHelper.FileCategory.Picture);

                        File downloadFile = new File(FileUtils.downloadPath);
                        // Creates the folder when missing. If creation fails, isDirectory is false
                        // and fileCount becomes 0.
                        if (!downloadFile.exists()) {
                            downloadFile.mkdir();
                        }
						if (downloadFile.isDirectory()) {
                            fileCount = new File(FileUtils.downloadPath).listFiles().length;
                        } else {
                            fileCount = 0;
                        }
                        // Already on the main thread through delayHandler, so this runnable
                        // executes immediately.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Category counts are cast to int for display. The download tile
                                // shows the recursive downloadCount, not fileCount.
                                tvCountApk.setText((int) apkInfo.count + "");
                                tvCountArchive.setText((int) zipInfo.count + "");
                                tvCountDocument.setText((int) docInfo.count + "");
                                tvCountMusic.setText((int) musicInfo.count + "");
                                tvCountVideo.setText((int) videoInfo.count + "");
                                tvCountPic.setText((int) pictureInfo.count + "");
                                tvCountDownload.setText(downloadCount + "");
                            }
                        });
                    }
                });
            }
        }).start();
	}

	/**
	 * Counts regular files below file, recursing into subdirectories. count is the running total
	 * carried into each subdirectory. A path that is missing, not listable or empty adds nothing and
	 * returns count unchanged.
	 */
	private int countFilesIn(int count, File file) {
		if (!file.exists()) {
			return count;
		}
		File[] files = file.listFiles();
		if (files == null || files.length < 1) {
			return count;
		}
		for (File child : files) {
			if (child.isDirectory()) {
				count = countFilesIn(count, child);
			} else {
				count++;
			}
		}
		return count;
	}

	/**
	 * Created during field initialisation on the thread that builds the activity, so its posts run
	 * on that looper. It is separate from handler, which drives the progress animation.
	 */
	private Handler delayHandler = new Handler();

	/**
	 * Looks up the views that are not ButterKnife-bound and registers this activity as the click
	 * listener for every tappable area, dispatched by id in onClick.
	 */
	private void bindViews()
	{
        //存储数据
		totalView = findViewById(R.id.mTotalView);
		currentView = findViewById(R.id.mCurrentView);
		cardRootLayout = findViewById(R.id.ll_card_root);
		percentView = findViewById(R.id.tv_percent);
		cleanView = findViewById(R.id.iv_clean);
		progressCircle = findViewById(R.id.progress_circle);
		localLayout = findViewById(R.id.ll_local);
		sdLayout = findViewById(R.id.ll_sd);
		picLayout = findViewById(R.id.ll_pic);
		videoLayout = findViewById(R.id.ll_video);
		musicLayout = findViewById(R.id.ll_music);
		documentLayout = findViewById(R.id.ll_document);
		downloadLayout = findViewById(R.id.ll_download);
		archiveLayout = findViewById(R.id.ll_archive);
		apkLayout = findViewById(R.id.ll_apk);
		pathLayout = findViewById(R.id.ll_path);
		lottieLayout = findViewById(R.id.ll_lottie);
		largeLottieLayout = findViewById(R.id.fl_large_lottie);
		largeLottie = findViewById(R.id.large_lottie);
		gdprView = findViewById(R.id.iv_gdpr);
		sdCardText = findViewById(R.id.tv_sd);
		localText = findViewById(R.id.tv_local);

		picLayout.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
		musicLayout.setOnClickListener(this);
		documentLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		archiveLayout.setOnClickListener(this);
		apkLayout.setOnClickListener(this);

		cleanView.setOnClickListener(this);
		localLayout.setOnClickListener(this);
		sdLayout.setOnClickListener(this);

		lottieLayout.setOnClickListener(this);
		progressCircle.setRotation(-90);
		largeLottie.setSpeed(1.5f);
	}

	/**
	 * Shared between animateProgress and the runnable that re-posts itself, and reset to 0 on each
	 * call.
	 */
	int progress = 0;
	/**
	 * Example: a target of 32 shows 1 on the first tick, then one more step every 24 ms, reaching
	 * 32 after about 31 × 24 = 744 ms. A target of 0 or 1 stops after showing 1.
	 */
	private void animateProgress(final int newProgress)
	{
		progress = 0;
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				progress++;
				progressCircle.setProgress(progress);
				percentView.setText(progress + "");
				if (progress < newProgress)
					handler.postDelayed(this, 24);
			}
		});
	}

	//获取本地总共的空间
	public void computeTotalStorage() {
		StatFs mStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		localTotalSize = 0F;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Example: 68,719,476,736 bytes / 1024³ = 64.0 GiB.
			localTotalSize = (mStatFs.getTotalBytes() / (1024f * 1024f * 1024f));
			// Keeps one decimal, so 59.64 GiB becomes "59.6".
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			totalGb = decimalFormat.format(localTotalSize);
			totalView.setText(totalGb + "GB");
			// Without a removable path, sdTotalSize and sdTotalGb keep their earlier values.
			if (TextUtils.isEmpty(FileUtils.currentPath)) {
				return;
			}
			StatFs sdFs = new StatFs(FileUtils.currentPath);
			sdTotalSize = 0F;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				sdTotalSize = sdFs.getTotalBytes() / (1024f * 1024f * 1024f);
			}
			sdTotalGb = decimalFormat.format(sdTotalSize);
		} else {
			// Below API 18 only the toast appears. localTotalSize stays 0 and no totals are
			// formatted.
			Toast.makeText(MainActivity.this, getString(R.string.too_low), Toast.LENGTH_SHORT).show();
		}
	}
	//获取本地剩余可用的空间
	public void computeFreeStorage() {
		StatFs mStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		localFreeSize = 0F;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// getFreeBytes counts all free blocks, including those reserved from apps.
			localFreeSize = mStatFs.getFreeBytes() / (1024f * 1024f * 1024f);
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		freeGb = decimalFormat.format(localFreeSize);
		if (TextUtils.isEmpty(FileUtils.currentPath)) {
			return;
		}
	}

	public void computeUsedStorage() {
		StatFs local = new StatFs(Environment.getExternalStorageDirectory().getPath());
		localUsedSize = 0F;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Used is total minus free. For example, 64.0 GiB total with 43.5 free gives "20.5GB".
			localUsedSize = (local.getTotalBytes() - local.getFreeBytes()) / (1024f * 1024f * 1024f);
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		localUsedGb = decimalFormat.format(localUsedSize);
		currentView.setText(localUsedGb + "GB");
		if (TextUtils.isEmpty(FileUtils.currentPath)) {
			return;
		}
		StatFs sd = new StatFs(FileUtils.currentPath);
		sdUsedSize = 0F;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			sdUsedSize = (sd.getTotalBytes() - sd.getFreeBytes()) / (1024f * 1024f * 1024f);
		}
		sdUsedGb = decimalFormat.format(sdUsedSize);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_clean:
				// With the default of 0 the elapsed time is huge, so the first tap always opens
				// CleanActivity. 1,800,000 ms is 30 minutes.
				long cleanTime = (long) ShareDataPrefs.getShareData(MainActivity.this, "clean_time", 0l);
				if ((System.currentTimeMillis() - cleanTime) > 1800000L) {
					intent = new Intent(MainActivity.this, CleanActivity.class);
				}else {
					intent = new Intent(MainActivity.this, CompleteActivity.class);
					intent.putExtra("isMain", true);
				}
				startActivity(intent);
				break;
			case R.id.ll_local:
				intent = new Intent(MainActivity.this, AllActivity.class);
				intent.putExtra("isLocal", true);
				startActivity(intent);
				break;
			case R.id.ll_sd:
				intent = new Intent(MainActivity.this, AllActivity.class);
				intent.putExtra("isLocal", false);
				startActivity(intent);
				break;
			case R.id.ll_pic:
				intent = new Intent(MainActivity.this, ClassifyActivity.class);
				intent.putExtra("name_id", "picture");
				// Every category tile uses 1100, which onActivityResult matches when the screen
				// returns.
				startActivityForResult(intent, 1100);
				break;
			case R.id.ll_video:
				intent = new Intent(MainActivity.this, ClassifyActivity.class);
				intent.putExtra("name_id", "video");
				startActivityForResult(intent, 1100);
				break;
			case R.id.ll_music:
				intent = new Intent(MainActivity.this, ClassifyActivity.class);
				intent.putExtra("name_id", "music");
				startActivityForResult(intent, 1100);
				break;
			case R.id.ll_document:
				intent = new Intent(MainActivity.this, ClassifyActivity.class);
				intent.putExtra("name_id", "document");
				startActivityForResult(intent, 1100);
				break;
			case R.id.ll_download:
				intent = new Intent(MainActivity.this, ClassifyActivity.class);
				intent.putExtra("name_id", "download");
				startActivityForResult(intent, 1100);
				break;
			case R.id.ll_archive:
				intent = new Intent(MainActivity.this, ClassifyActivity.class);
				// The archive tile passes "zip" as its name_id.
				intent.putExtra("name_id", "zip");
				startActivityForResult(intent, 1100);
				break;
			case R.id.ll_apk:
				intent = new Intent(MainActivity.this, ClassifyActivity.class);
				intent.putExtra("name_id", "apk");
				startActivityForResult(intent, 1100);
				break;
			case R.id.ll_lottie:
				largeLottieLayout.setVisibility(View.VISIBLE  );
				// The large animation stays visible for 2000 ms before hideLottieTask runs.
				delayHandler.postDelayed(hideLottieTask , 2000);
				break;
		}
	}

	/**
	 * Calls showFullAd with "gift" and then hides the large animation. onBackPressed removes it if
	 * back is pressed first.
	 */
	Runnable hideLottieTask = new Runnable() {
		@Override
		public void run() {
			AndroidSdk.showFullAd("gift");
			largeLottieLayout.setVisibility(View.GONE);
		}
	};

	@Override
	public void onBackPressed() {
		// shows ad before showing exit dialog
		if(largeLottieLayout.getVisibility() == View.VISIBLE){
			largeLottieLayout.setVisibility(View.GONE);
			delayHandler.removeCallbacks(hideLottieTask);
		}else{
			showFullAdWithInterval("full_exit", null);
			showExitDialog();
		}
	}

	private void showExitDialog() {
		View mView = View.inflate(MainActivity.this, R.layout.dialog_exit, null);

		TextView tvYes = mView.findViewById(R.id.tv_yes);
		TextView tvNo = mView.findViewById(R.id.tv_no);

		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MainActivity.this.finish();
			}
		});
		tvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new AlertDialog.Builder(MainActivity.this, R.style.dialog).create();
		// Content is set after show because AlertDialog installs its own content while showing,
		// which would replace a view set earlier.
		dialog.show();
		dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
		dialog.getWindow().setContentView(mView);
	}

	private void showPriseDialog() {


		priseIndex = (int) ShareDataPrefs.getShareData(MainActivity.this, "prise_index", 0);
		// Shows only when the stored index is 1 or 2.
		if (priseIndex < 1 || priseIndex >= 3) {
			return;
		}
		View mView = View.inflate(MainActivity.this, R.layout.dialog_prise, null);

		mView.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mView.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				FileUtils.openAppStore(MainActivity.this, MainActivity.this.getPackageName());
				// "Yes" also writes 4, which is outside the 1–2 range. The dismissal runs later and
				// stores ++priseIndex, so that is 4 too.
				priseIndex = 3;
				ShareDataPrefs.putShareData(MainActivity.this, "prise_index", 4);
			}
		});
		dialog = new AlertDialog.Builder(MainActivity.this, R.style.dialog).create();
		// Fires for button taps and back-key cancels alike. Index 1 is stored as 2, and 2 as 3,
		// after which the range check stops further shows.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ShareDataPrefs.putShareData(MainActivity.this, "prise_index", ++priseIndex);
			}
		});
		dialog.show();
		dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
		// Outside taps do not close it, so it closes only through its buttons or the back key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(mView);
	}

	/**
	 * Shown on every onCreate while "isupdate" is true. Nothing here changes that flag or any
	 * counter.
	 */
	private void showUpdateDialog() {

		View mView = View.inflate(MainActivity.this, R.layout.dialog_update, null);

		mView.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mView.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				FileUtils.openAppStore(MainActivity.this, MainActivity.this.getPackageName());
			}
		});
		dialog = new AlertDialog.Builder(MainActivity.this, R.style.dialog).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.show();
		dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(mView);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passing false prevents another prompt from the callback. Request code and grant results
		// are ignored, and the state is read again from checkSelfPermission.
		requestStoragePermission(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the category screens are started with 1100.
		if (requestCode == 1100) {
			showFullAdWithInterval("full_return", "full_return_interval");
		}
	}

}
