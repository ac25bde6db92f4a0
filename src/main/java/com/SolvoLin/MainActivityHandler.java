/*
 * Handler bound to a MainActivity whose handleMessage does nothing for any what value, since its
 * switch holds only an empty default.
 */
package com.SolvoLin;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
	final MainActivity activity;
	
	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
			default: {
				break;
			}
		}
    }
}
