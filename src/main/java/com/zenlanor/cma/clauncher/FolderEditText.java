package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The edit text to edit a folder's title. Notifies a listener when the back
 * key is pressed before the IME handles it.
 */
public class FolderEditText extends EditText {
	private FolderAnimationListener backKeyListener;

	public FolderEditText(Context context) {
		super(context);
	}

	public FolderEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setBackKeyListener(FolderAnimationListener backKeyListener) {
		this.backKeyListener = backKeyListener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Checked before the IME sees the key, so the listener fires even when the back key would
		// only close the keyboard; the event is still passed on afterwards.
		if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
			if (backKeyListener != null)
				backKeyListener.onFolderAnimationDone();	
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
