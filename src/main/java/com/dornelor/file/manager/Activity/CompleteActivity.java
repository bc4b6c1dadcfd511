/*
 * Shows a completion screen that animates a percentage and two labels, then opens ResultActivity
 * and finishes. The "isMain" extra picks one of two paths: one steps the percentage by 3 and fades
 * in the top label at 100, and the other first reads external storage sizes into label text, then
 * counts 0 to 100 while chaining circle, top-label and bottom-label animations. Both paths share
 * one Handler and one percent counter, so an instance runs only one path, and onDestroy clears
 * every pending callback on that handler.
 */
package com.dornelor.file.manager.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;

import java.text.DecimalFormat;

public class CompleteActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_circle)
  ImageView ivCircle;
  @BindView(R.id.tv_percent)
  CustomerTypefaceTextView tvPercent;
  @BindView(R.id.tv_clean_bottom)
  CustomerTypefaceTextView tvCleanBottom;
  @BindView(R.id.tv_clean_top)
  CustomerTypefaceTextView tvCleanTop;
  private Animation alphaAnimation;
  /**
   * Stays false when the intent or the extra is missing, which selects the storage-result path.
   */
  private boolean fromMain;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complete);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent != null) {
      fromMain = intent.getBooleanExtra("isMain", false);
    }
    if(fromMain){
      startMainAnimation();
    }else{
      startResultAnimation();
    }

  }

  /**
   * The hand-off to ResultActivity waits for alphaAnimation, which progressTask starts only once
   * the percentage reaches 100.
   */
  private void startMainAnimation() {
    Animation circleAnimation = AnimationUtils.loadAnimation(this, R.anim.circle_rotate);
    circleAnimation.setDuration(1600);
    alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);

    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent(CompleteActivity.this, ResultActivity.class);
            startActivity(intent);
            finish();
          }
        },600);


      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });


    // A repeat count of 1 plays the 1600 ms rotation twice, 3200 ms in all.
    circleAnimation.setRepeatCount(1);
    ivCircle.startAnimation(circleAnimation);

    handler.postDelayed(progressTask,24);
  }

  /**
   * Storage has to be measured first, because the label text below reads remainingText and
   * totalText.
   */
  private void startResultAnimation() {

    measureFreeStorage();
    measureTotalStorage();

    tvCleanBottom.setText(getString(R.string.total_of)+" "+totalText+"GB, "
        +getString(R.string.remaining)+" "+remainingText+"GB");
    Animation circleAnimation = AnimationUtils.loadAnimation(this, R.anim.circle_rotate);
    final Animation topAlphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);

    // Listeners are set before any animation starts and chain in order: the circle ends, the top
    // label fades in, the bottom label fades in, and 1000 ms later ResultActivity starts.
    final Animation cleanBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
 cleanBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent(CompleteActivity.this, ResultActivity.class);
            startActivity(intent);
            finish();
          }
        },1000);


      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    topAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {

        // The label starts its fade and becomes visible in the same step, so it never shows
        // unanimated.
        tvCleanBottom.startAnimation(cleanBottomAnimation);
        tvCleanBottom.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    circleAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        tvCleanTop.startAnimation(topAlphaAnimation);
        tvCleanTop.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    circleAnimation.setRepeatCount(1);
    ivCircle.startAnimation(circleAnimation);
    handler.postDelayed(countUpTask,48);


  }

  /**
   * Created while the activity is constructed on the main thread, so it posts to the main looper
   * and its tasks may update views.
   */
  private Handler handler = new Handler();
  private int percent = 0;
  // 数字递增
  Runnable countUpTask = new Runnable() {
    @Override
    public void run() {
      // The value is shown before incrementing, so the display runs 0 through 100, 101 updates
      // about 48 ms apart (roughly 4.8 s), and the task stops reposting once percent is 101.
      if (percent > 100) {
        return;
      }

      tvPercent.setText(percent++ + "");

      handler.postDelayed(countUpTask, 48);
    }
  };

  Runnable progressTask = new Runnable() {
    @Override
    public void run() {
      if (percent >= 100) {
        return;
      }
      percent+=3;
      // Trace: 3, 6, …, 96, 99; at 99 the value is clamped to 100 and the fade starts, and the
      // next run sees 100 and stops. That is 33 steps, reaching 100 at about 24 + 32 × 48 = 1560
      // ms.
      if(percent>97){
        percent=100;
        // alphaAnimation is loaded only in startMainAnimation, which is the only place this task
        // is posted.
        tvCleanTop.startAnimation(alphaAnimation);
        tvCleanTop.setVisibility(View.VISIBLE);
      }
      tvPercent.setText(percent + "");
      handler.postDelayed(progressTask, 48);
    }
  };



  @OnClick(R.id.iv_back)
  public void onViewClicked(View view) {
    // Only the back arrow is handled; finishing also triggers onDestroy, which cancels the pending
    // tasks.
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // The counters and the hand-off to ResultActivity stop with the screen.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  private float totalGb;
  private String totalText;
  private String remainingText;
  private float freeGb;

  public void measureTotalStorage() {
    final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

    totalGb = 0;
    // 判断版本类型
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      // 1024 * 1024 * 1024 is 1,073,741,824 and fits in an int; the float cast keeps the fraction,
      // e.g. 64,000,000,000 bytes gives 59.60… and formats as "59.6".
      totalGb = (float) statFs.getTotalBytes() / (1024 * 1024 * 1024);
      DecimalFormat df = new DecimalFormat("0.0");
      totalText = df.format(totalGb);
    } else {
      // Below API 18 only the toast is shown and totalText is not assigned.
      Toast.makeText(this, getString(R.string.too_low), Toast.LENGTH_SHORT).show();
    }
  }

  public void measureFreeStorage() {
    final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
    freeGb = 0;
    // 判断版本类型
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      // getFreeBytes counts every free byte, including space the system reserves that apps cannot
      // use.
      freeGb = (float) statFs.getFreeBytes() / (1024 * 1024 * 1024);
    }
    // Formatting runs on every version, so below API 18 remainingText becomes "0.0".
    DecimalFormat df = new DecimalFormat("0.0");
    remainingText = df.format(freeGb);
  }



}
