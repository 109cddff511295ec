/*
 * Input method with no visible view that swallows key events while keysEnabled is set, with
 * filterKey deciding for both key down and key up. A KeyboardToggleReceiver, registered in
 * onCreate and unregistered in onDestroy, switches keysEnabled through broadcasts. The remaining
 * overrides keep the input view and the extract view hidden.
 */
package com.belvotor.gktouch;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

public class NullKeyboard extends InputMethodService {
	/**
	 * With these initial values, filterKey passes Back through and consumes typing and gamepad
	 * button keys; neither field is assigned anywhere else in this class.
	 */
	private boolean consumeBackKey = false;	
	private boolean suppressTyping = true;
    boolean keysEnabled = true;
    public BroadcastReceiver toggleReceiver = new KeyboardToggleReceiver(this);

	/**
	 * Returning true consumes the key. Printing keys and KEYCODE_BUTTON_A through
	 * KEYCODE_BUTTON_MODE are consumed while suppressTyping is set. Back is consumed only when
	 * consumeBackKey is true.
	 */
	private boolean filterKey(int keyCode, KeyEvent event) {
		if ((suppressTyping && event.isPrintingKey()) 
				|| (suppressTyping 
						&& keyCode >= KeyEvent.KEYCODE_BUTTON_A 
						&& keyCode <= KeyEvent.KEYCODE_BUTTON_MODE)) {
			return true;
		}
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return consumeBackKey;
		}
		
		return false;
	}
	
	@Override
	public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
        IntentFilter requestFilter = new IntentFilter();
        requestFilter.addAction("com.belvotor.null.REQUEST_ENABLE");
        requestFilter.addAction("com.belvotor.null.REQUEST_DISABLE");        
		this.registerReceiver(this.toggleReceiver, requestFilter);
	}
	
	@Override
	public View onCreateInputView() {
        return null;
    }
	
	@Override
	public void onDestroy() {
		this.unregisterReceiver(this.toggleReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onEvaluateInputViewShown() {
		// Returning false keeps the input view hidden whenever this input method is active.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When keysEnabled is false every event is left unconsumed and handled as normal.
		return (this.keysEnabled ? filterKey(keyCode, event) : false);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return (this.keysEnabled ? filterKey(keyCode, event) : false);
	}

	@Override
	public void onUpdateExtractingVisibility(EditorInfo ei) {
        setExtractViewShown(false);
	}
	
}
