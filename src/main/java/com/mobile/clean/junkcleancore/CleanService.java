/*
 * Runs junk cleaning on its own HandlerThread looper. onCreate starts the thread, gets the shared
 * JunkCleanManager and posts message 101. The handler then schedules 100 messages five minutes
 * apart, and each cleans only when another package is in the foreground. onDestroy quits the
 * looper, which discards pending messages and ends the cycle.
 */
package com.mobile.clean.junkcleancore;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.mobile.clean.utils.ForegroundAppUtils;

public class CleanService extends Service {
	 /**
	  * False by default, which makes onStartCommand return START_NOT_STICKY.
	  */
	 private boolean redeliver;

	private volatile Looper looper;
	private volatile ServiceHandler handler;
	private String threadName;
	private JunkCleanManager cleaner;

	public CleanService() {
	}

	/**
	 * With the no-argument constructor this stays null, naming the thread "IntentService[null]".
	 */
	public CleanService(String threadName) {
		this.threadName = threadName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		HandlerThread thread = new HandlerThread("IntentService[" + threadName + "]");
		thread.start();
		cleaner = JunkCleanManager.getInstance(getApplicationContext());
		looper = thread.getLooper();
		handler = new ServiceHandler(looper);
		 Message msg = handler.obtainMessage();
	     msg.what=101;
	     handler.sendMessage(msg);


	}

	@Override
	public int onStartCommand(Intent intent, int flags,  int startId) {
		// Ignores the intent; the cleaning cycle starts once in onCreate, so repeated starts add
		// no extra cycles.
		return this.redeliver ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		looper.quit();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@WorkerThread
	protected void onHandleIntent(Intent intent) {
	}

	// 101 runs the first clean; 100 repeats every five minutes while this app is not in the foreground
	private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
             super(looper);
        }

             @Override
             public void handleMessage(Message msg) {
                // Messages built here carry no obj, so this passes null.
                CleanService.this.onHandleIntent((Intent)msg.obj);
                if(msg.what==101){
                	cleaner.clean();
                	Message msgLoop = handler.obtainMessage();
                	msgLoop.what=100;
                	// 1000*60*5 is 300000 ms, which fits in an int.
                	handler.sendMessageDelayed(msgLoop,1000*60*5);
                }else if(msg.what==100){
                	String foreApp = ForegroundAppUtils.getForegroundPackage(getApplicationContext());
        			// A null foreground package is not equal to ours, so cleaning still runs.
        			if (!TextUtils.equals(getPackageName(), foreApp)) {
        				cleaner.clean();
        			}
        			// Rescheduled whether or not cleaning ran, so the loop lasts until the looper
        			// quits.
        			Message msgLoop = handler.obtainMessage();
                	msgLoop.what=100;
                	handler.sendMessageDelayed(msgLoop,1000*60*5);
                }
             }
	}
}
