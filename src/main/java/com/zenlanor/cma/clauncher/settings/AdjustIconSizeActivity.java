package com.zenlanor.cma.clauncher.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.CmaFragmentSupportActivity;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.R;

/**
 * Picks the icon size in five steps (R.layout.adjust_icon_size: slider R.id.progress, preview
 * icon R.id.preview, back R.id.back_button); the preview scales as the launcher will, and the
 * step is stored as the icon size factor. The launcher sizes its icons when its process starts, so
 * leaving the page after a change restarts it.
 */
public class AdjustIconSizeActivity extends CmaFragmentSupportActivity implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {
    /**
     * The slider runs from 0 to 4, five steps, and the stored factor is this slider value.
     */
    private static final int MAX_STEP = 4;
    private ImageView preview;
    private boolean sizeChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.setTransparentStatusBar(this);
        setContentView(R.layout.adjust_icon_size);
        preview = (ImageView) findViewById(R.id.preview);
        findViewById(R.id.back_button).setOnClickListener(this);
        SeekBar seekBar = (SeekBar) findViewById(R.id.progress);
        seekBar.setMax(MAX_STEP);
        int step = AppPreferences.getInstance().getAppIconSizeFactor();
        seekBar.setProgress(step);
        showPreview(step);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Icons are sized only when the process starts, so a change needs the process ended, not
        // just this page closed.
        if (sizeChanged) {
            ((LauncherApplication) getApplication()).finishAllActivities();
            DeviceUtils.killLauncherProcess(this);
        } else {
            finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showPreview(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the end of a drag stores the step, so the preference is written once per gesture,
        // not on each move.
        AppPreferences.getInstance().setAppIconSizeFactor(seekBar.getProgress());
        // Set even if the drag ends where it started; leaving the page then still restarts the
        // launcher.
        sizeChanged = true;
        setResult(RESULT_OK);
    }

    private void showPreview(int step) {
        float scale = DeviceUtils.getDensityScale(step);
        preview.setScaleX(scale);
        preview.setScaleY(scale);
    }
}
