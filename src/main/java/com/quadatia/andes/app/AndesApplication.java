/*
 * onCreate sets up the app-wide services in order: storage over the files dir, counting this run,
 * strings, a main-thread handler and its executor, then billing. The day helpers turn elapsed
 * milliseconds into whole days, rounding down.
 */
package com.quadatia.andes.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.quadatia.andes.billing.AndesBilling;
import com.quadatia.andes.resource.general.GenStrings;
import com.quadatia.andes.storage.CyboStorage;

import java.util.concurrent.Executor;

/**
 *
 * Base application: keeps the app-wide run counters, general strings, the main thread handler and
 * the billing client.
 *
 */

public class AndesApplication extends Application {
	
	/**
	 * 86,400,000 ms, computed in long arithmetic.
	 */
	private static final long DAY_MS = 24L * 60L * 60L * 1000L;
	
	public final String[] names;
	
	public CyboStorage storageGen;
	public GenStrings stringGen;
	public Handler mainHandler;
	public Executor mainExecutor;
	public AndesBilling billing;
	
	public AndesApplication(String[] names) {
		this.names = names;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		storageGen = new CyboStorage(getFilesDir());
		// The count is raised before anything can read it, so isFirstRun sees 1 on the first
		// start.
		storageGen.runCountInc();
		stringGen = new GenStrings(this);
		mainHandler = new Handler(Looper.getMainLooper());
		// Each task given to this executor is posted to the main looper, so it runs on the UI
		// thread.
		mainExecutor = mainHandler::post;
		billing = new AndesBilling(this);
	}
	
	/**
	 * True on the first counted run only.
	 */
	public boolean isFirstRun() {
		return storageGen.runCount() == 1L;
	}
	
	public long installedDays() {
		// Truncating division: 36 hours since install gives 1.
		return (System.currentTimeMillis() - storageGen.installedTs()) / DAY_MS;
	}
	
	public long donatedDays() {
		return (System.currentTimeMillis() - storageGen.donatedTs()) / DAY_MS;
	}
}
