/*
 * Screen shown after a clean. It reports the cleaned size stored under "clean_size" and offers a
 * rating panel driven by the "prise_index" preference, which MainActivity's rating dialog also
 * updates. Showing the screen also calls showFullAdWithInterval with "full_result".
 */
package com.dornelor.file.manager.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.CustomerTypefaceTextView;
import com.dornelor.file.manager.Utils.FileUtils;
import com.dornelor.file.manager.Utils.ShareDataPrefs;
import com.mobile.clean.utils.SizeFormatter;

public class ResultActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_result_top)
    TextView tvResultTop;
    @BindView(R.id.ll_dialog_root)
    LinearLayout llDialogRoot;
    @BindView(R.id.tv_no)
    CustomerTypefaceTextView tvNo;
    @BindView(R.id.tv_yes)
    CustomerTypefaceTextView tvYes;

    private int priseIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        // Stored in bytes. SizeFormatter turns it into readable text, and a missing key gives 0.
        long cleanSize = (Long) ShareDataPrefs.getShareData(ResultActivity.this, "clean_size", 0L);
        priseIndex = (int) ShareDataPrefs.getShareData(ResultActivity.this, "prise_index", 0);
        // The panel hides only above 4. After MainActivity's "Yes" stores 4, it still appears here
        // once.
        if (priseIndex > 4) {
            llDialogRoot.setVisibility(View.GONE);
        }
        tvResultTop.setText(SizeFormatter.formatSize(cleanSize, true) + " " + getString(R.string.has_been_clean_up));

        showFullAdWithInterval("full_result", null);
    }

    @OnClick({R.id.iv_back, R.id.tv_no, R.id.tv_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_no:
                llDialogRoot.setVisibility(View.GONE);
                // Example: 3 is stored as 4 and the panel shows again next time. A further "No"
                // stores 5, which hides it from then on.
                ShareDataPrefs.putShareData(ResultActivity.this, "prise_index", ++priseIndex);
                break;
            case R.id.tv_yes:
                FileUtils.openAppStore(ResultActivity.this, this.getPackageName());
                // Storing 5 puts the index above 4, so later visits keep the panel hidden.
                ShareDataPrefs.putShareData(ResultActivity.this, "prise_index", 5);
                llDialogRoot.setVisibility(View.GONE);
                break;
        }
    }
}
