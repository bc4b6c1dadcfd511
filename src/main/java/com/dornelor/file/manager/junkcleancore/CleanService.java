/*
 * Runs junk refreshes on its own HandlerThread. onCreate starts the thread, builds ServiceHandler
 * on its looper and posts message 101. Handling 101 refreshes once and schedules message 100,
 * which then reschedules itself every five minutes. junkCleanManager is assigned before the first
 * message is sent, since handleMessage uses it on the worker thread. onDestroy quits the looper,
 * which drops the pending message and ends the cycle.
 */
package com.dornelor.file.manager.junkcleancore;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.mobile.clean.junkcleancore.JunkCleanManager;
import com.mobile.clean.utils.ForegroundAppUtils;

public class CleanService extends Service {

    private volatile Looper looper;
    private volatile ServiceHandler handler;
    private boolean redeliver;
    private JunkCleanManager junkCleanManager;
    private String serviceName;

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + serviceName + "]");
        thread.start();
        junkCleanManager = JunkCleanManager.getInstance(getApplicationContext());
        // getLooper blocks until the new thread has prepared its looper, so the handler built next
        // is bound to the worker thread.
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
        Message msg = handler.obtainMessage();
        msg.what = 101;
        handler.sendMessage(msg);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // redeliver picks whether the system restarts the service with its last intent after a
        // kill or leaves it stopped.
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the worker thread and discards the queued 100 message, so no
        // refresh runs after destroy.
        looper.quit();
    }

    @WorkerThread
    protected void onHandleIntent(Intent intent) {

    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        // 101 refreshes once at start; 100 repeats every five minutes and refreshes
        // only while this app is not in the foreground.
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is never set on the 101 or 100 messages sent here, so onHandleIntent
            // receives null for them.
            onHandleIntent((Intent) msg.obj);
            if (msg.what == 101) {
                junkCleanManager.refresh();
                Message message = handler.obtainMessage();
                message.what = 100;
                // 5 * 60 * 1000 = 300000 ms. Each 100 message is queued only after the previous
                // one is handled, so refreshes never overlap on this single thread.
                handler.sendMessageDelayed(message, 5 * 60 * 1000);
            } else if (msg.what == 100) {
                String topPackageName = ForegroundAppUtils.getForegroundPackage(getApplicationContext());
                // TextUtils.equals accepts null, so if no foreground package is found the strings
                // differ and a refresh still runs.
                if (!TextUtils.equals(getPackageName(), topPackageName)) {
                    junkCleanManager.refresh();
                }
                Message message = handler.obtainMessage();
                message.what = 100;
                handler.sendMessageDelayed(message, 5 * 60 * 1000);
            }
        }
    }
}
