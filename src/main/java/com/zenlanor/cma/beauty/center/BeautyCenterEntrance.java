/*
 * Checks that external storage is mounted and writable, then opens ThemeActivity and passes on the
 * caller's from_drawer flag, or otherwise shows a toast saying there is no external storage. The
 * activity finishes in both branches, so it never stays on screen.
 */
package com.zenlanor.cma.beauty.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.BaseLauncherActivity;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.support.StorageState;
import com.zenlanor.elegant.theme.ThemeActivity;

/**
 * 美化中心入口
 * 
 */
public final class BeautyCenterEntrance extends BaseLauncherActivity {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The environment state is read only when StorageState reports mounted; otherwise the
		// condition is false and the toast branch runs.
		if (StorageState.isExternalStorageMounted() ? Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite() : false) {
			Intent intent = new Intent(getApplicationContext(),
					ThemeActivity.class);
			if (getIntent() != null) {
				intent.putExtra("from_drawer", getIntent()
						.getBooleanExtra("from_drawer", false));
			}
			startActivity(intent);
			finish();
		} else {
			ToastUtils.show(this, R.string.store_download_no_external_storage,
					1);
			finish();
		}
	}

}
