package com.ly.a13.gp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.ly.a13.gp.gputils.BuyGooglePlay;
import com.ly.a13.gp.screen.Logo;
import com.ly.a13.gp.screen.ScrMgr;
import com.ly.a13.gp.screen.Shop;

import ads.AdService;
import billing.StoreService;

/**
 * What Android starts: makes the screen manager, loads the shop, sets the Logo as the first
 * screen and runs the frame loop. It also carries purchases to the store, ads and events.
 */
public class MainActivity extends Activity {
	private static MainActivity instance;
	private static ScreenManager scrMgr;
	private static BuyGooglePlay buyListener;

	public static MainActivity getInstance() {
		return instance;
	}

	public static ScrMgr getScrMgr() {
		return scrMgr;
	}

	public static SharedPreferences getArchiveXML(String name, int mode) {
		return instance.getSharedPreferences(name, mode);
	}

	/** Remembers who is granted a purchase that the store reports paid. */
	public static void buySomething(BuyGooglePlay listener) {
		buyListener = listener;
	}

	/** what == 3: buy the product arg1. */
	public static void sendMessage(Message msg) {
		if (msg.what == 3 && StoreService.purchase(msg.arg1)) {
			buyListener.buySomething();
		}
	}

	public static void sendMsgShowAd() {
		AdService.showAd();
	}

	public static void sendMsgShowVideoAd() {
		AdService.showVideoAd();
	}

	public static void onEvent(String event) {
		Log.i("Event", event);
	}

	public static void onEvent(String event, String value) {
		Log.i("Event", event + ": " + value);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		scrMgr = new ScreenManager(this);
		setContentView(scrMgr);
		scrMgr.setShop(new Shop());
		scrMgr.setCurrentScreen(new Logo());
		scrMgr.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scrMgr.setInterrupt(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		scrMgr.setInterrupt(false);
	}

	@Override
	protected void onDestroy() {
		scrMgr.stop();
		super.onDestroy();
	}
}
