/*
 * Runs an APK download as a started service and reports it through broadcasts and a progress
 * notification. Companion.start does one of two things. It launches the service with the upgrade,
 * URL, folder and file name as extras, or, when a live instance is idle, it asks that instance to
 * download again. onStartCommand stores the extras, registers the retry receiver and calls
 * startDownload, which clears any old file and posts an ApkDownloadTask after a short delay. The
 * task's listener broadcasts progress, success or failure, updates the notification and on success
 * hands the file to the installer. The static instance and the progress field are shared between
 * the companion and the running service.
 */
package com.evrario.upgrade.foregroundservice;

import lib.upgrade.core.IntentFactory;
import app.upgrade.core.install.Installer;
import app.upgrade.core.network.download.ApkDownloadTask;
import com.evrario.starsteward.support.util.DeviceInfo;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;

import com.evrario.upgrade.network.model.Upgrade;
import com.evrario.upgrade.ui.ProgressNotifier;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadApkService extends Service {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Set once onStartCommand has started a download and cleared in onDestroy; Companion.start
    * reads it to tell whether a service is already running.
    */
   private static DownloadApkService instance;
   private String fileName;
   private String filePath;
   private Handler handler;
   /**
    * -1 means no download is running, both at first and after a failure; 0 to 100 is the last
    * percentage reported. Companion.start only retries while it reads -1.
    */
   private int progress;
   /**
    * Catches the DOWNLOAD_RETRY action sent when the failure notification is tapped, and restarts
    * the download on this same service.
    */
   private final BroadcastReceiver retryReceiver;
   private Upgrade upgrade;
   private String url;

   public DownloadApkService() {
      this.progress = -1;
      // Tasks posted here run on the Looper of the thread that creates the service; onDestroy
      // nulls it, so a later startDownload schedules nothing.
      this.handler = (Handler)(new DelayHandler());
      this.retryReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action != null && action.equals("DOWNLOAD_RETRY")) {
               DownloadApkService.access$retryDownload(DownloadApkService.this);
            }

         }
      };
   }

   /**
    * These static accessors let the companion and the anonymous listener classes read and write
    * this service's private fields.
    */
   public static final DownloadApkService access$getInstance$cp() {
      return instance;
   }

   public static final int access$getProgress$p(DownloadApkService service) {
      return service.progress;
   }

   public static final void access$retryDownload(DownloadApkService service) {
      service.startDownload();
   }

   public static final void access$setProgress$p(DownloadApkService service, int progress) {
      service.progress = progress;
   }

   public static final Upgrade access$getUpgrade$p(DownloadApkService service) {
      return service.upgrade;
   }

   public static final String access$getUrl$p(DownloadApkService service) {
      return service.url;
   }

   /**
    * Needs filePath, fileName, url and upgrade already set by onStartCommand. Each call resets
    * progress to 0 and shows a 0% notification before the task is queued.
    */
   private final void startDownload() {
      String path = this.filePath;

      // Makes the destination folder and its parents when absent, so the task can create the file
      // inside it.
      File directory = new File(path);
      if(!directory.exists()) {
         directory.mkdirs();
      }

      StringBuilder pathBuilder = new StringBuilder();
      path = this.filePath;

      // The full path is folder, '/', then name: a folder /data/x and name app.apk give
      // /data/x/app.apk.
      pathBuilder = pathBuilder.append(path).append('/');
      path = this.fileName;

      pathBuilder = pathBuilder.append(path);
      path = pathBuilder.toString();
      final File apkFile = new File(path);
      // A file left from an earlier attempt is removed, so the task writes to a new file.
      if(apkFile.exists()) {
         apkFile.delete();
      }

      Intent progressIntent = new Intent();
      progressIntent.setAction("UPDATE_DOWNLOAD_PROGRESS");
      progressIntent.putExtra("DOWNLOAD_PROGRESS", 0);
      this.sendBroadcast(progressIntent);
      // Setting 0 marks the service busy, so Companion.start will not queue a second download
      // until a failure sets -1 again.
      this.progress = 0;
      ProgressNotifier notifier = ProgressNotifier.INSTANCE;
      StringBuilder titleBuilder = new StringBuilder();
      // The title is the app name, 'v' and the remote version plus a status suffix; each listener
      // callback rebuilds the same pattern.
      StringBuilder title = titleBuilder.append("").append(DeviceInfo.getInstance(this).getAppName()).append('v');
      Upgrade currentUpgrade = this.upgrade;

      notifier.showNotification(0, title.append(currentUpgrade.getR_version()).append(" 下载中").toString(), "0%", (PendingIntent)null);
      Handler currentHandler = this.handler;
      if(currentHandler != null) {
         // The task is created and executed 400 ms later on the handler's thread.
         currentHandler.postDelayed((Runnable)(new Runnable() {
            @Override
            public final void run() {
               (new ApkDownloadTask(DownloadApkService.access$getUrl$p(DownloadApkService.this), apkFile, new ApkDownloadTask.DownloadListener() {
                  @Override
                  public void onSuccess() {
                     // The installer learns about the finished file before the success broadcast
                     // and the install prompts.
                     Installer.INSTANCE.onApkDownloaded(DownloadApkService.access$getUpgrade$p(DownloadApkService.this), apkFile);
                     Intent successIntent = new Intent();
                     successIntent.setAction("DOWNLOAD_SUCCESS");
                     DownloadApkService.this.sendBroadcast(successIntent);
                     // Tapping the finished notification opens the install intent;
                     // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code
                     // 0.
                     PendingIntent installPendingIntent = PendingIntent.getActivity((Context)DownloadApkService.this, 0, IntentFactory.instance.getInstallIntent((Context)DownloadApkService.this, DownloadApkService.access$getUpgrade$p(DownloadApkService.this)), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                     ProgressNotifier successNotifier = ProgressNotifier.INSTANCE;
                     StringBuilder successTitle = new StringBuilder();
                     successTitle = successTitle.append(DeviceInfo.getInstance(DownloadApkService.this).getAppName()).append('v');
                     Upgrade downloadedUpgrade = DownloadApkService.access$getUpgrade$p(DownloadApkService.this);
                     successTitle = successTitle.append(downloadedUpgrade.getR_version()).append(" 下载成功，点击安装");
                     // Shown at 100 with no percentage text and the install intent as its tap
                     // action.
                     successNotifier.showNotification(100, successTitle.toString(), (String)null, installPendingIntent);
                     Intent installIntent = IntentFactory.instance.getInstallIntent((Context)DownloadApkService.this, DownloadApkService.access$getUpgrade$p(DownloadApkService.this));
                     // The install intent is also started at once; stopSelf then leads to
                     // onDestroy, which clears the static instance.
                     DownloadApkService.this.startActivity(installIntent);
                     DownloadApkService.this.stopSelf();
                  }

                  @Override
                  public void onProgress(int newProgress) {
                     // Only strictly larger values pass: after the reset to 0, reports of 40, 40,
                     // 38, 41 send a broadcast and a notification for 40 and 41 only.
                     if(newProgress > DownloadApkService.access$getProgress$p(DownloadApkService.this)) {
                        DownloadApkService.access$setProgress$p(DownloadApkService.this, newProgress);
                        Intent updateIntent = new Intent();
                        updateIntent.setAction("UPDATE_DOWNLOAD_PROGRESS");
                        updateIntent.putExtra("DOWNLOAD_PROGRESS", newProgress);
                        DownloadApkService.this.sendBroadcast(updateIntent);
                        ProgressNotifier.INSTANCE.showNotification(newProgress, DeviceInfo.getInstance(DownloadApkService.this).getAppName() + 'v' + DownloadApkService.access$getUpgrade$p(DownloadApkService.this).getR_version() + " 下载中", "" + newProgress + '%', (PendingIntent)null);
                     }

                  }

                  @Override
                  public void onFailure(Exception e) {
                     // The partial file is removed so a retry starts from nothing.
                     apkFile.delete();
                     Intent failIntent = new Intent();
                     failIntent.setAction("DOWNLOAD_FAIL");
                     DownloadApkService.this.sendBroadcast(failIntent);
                     // Back to -1 so Companion.start may begin a download again.
                     DownloadApkService.access$setProgress$p(DownloadApkService.this, -1);
                     Intent retryIntent = new Intent();
                     retryIntent.setAction("DOWNLOAD_RETRY");
                     // A broadcast PendingIntent with request code 1, separate from the install
                     // intent's 0, delivers DOWNLOAD_RETRY to retryReceiver when the failure
                     // notification is tapped.
                     PendingIntent retryPendingIntent = PendingIntent.getBroadcast((Context)DownloadApkService.this, 1, retryIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                     ProgressNotifier failNotifier = ProgressNotifier.INSTANCE;
                     StringBuilder failTitle = new StringBuilder();
                     failTitle = failTitle.append(DeviceInfo.getInstance(DownloadApkService.this).getAppName()).append('v');
                     Upgrade failedUpgrade = DownloadApkService.access$getUpgrade$p(DownloadApkService.this);
                     failTitle = failTitle.append(failedUpgrade.getR_version()).append(" 下载失败，点击重试");
                     failNotifier.showNotification(0, failTitle.toString(), (String)null, retryPendingIntent);
                  }
               })).execute(new Void[0]);
            }
         }), 400L);
      }

   }

   @Override
   public IBinder onBind(Intent intent) {
      // Binding returns null, so the service is only used by starting it.
      return (IBinder)null;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The receiver is registered only on the path that also sets instance, so unregistering
      // depends on instance being this service.
      if(instance == this) {
         this.unregisterReceiver(this.retryReceiver);
      }
      this.handler = (Handler)null;
      instance = (DownloadApkService)null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      int result;
      if(intent == null) {
         result = 1;
      } else {
         // The Upgrade parcelable supplies the version for notification titles and feeds the
         // install intent.
         Parcelable data = intent.getParcelableExtra("DATA");
         this.upgrade = (Upgrade)data;
         String extra = intent.getStringExtra("DOWNLOAD_URL");
         this.url = extra;
         CharSequence urlText = (CharSequence)this.url;

         boolean isEmpty;
         // A null or empty URL leaves the service idle: no receiver is registered, no download
         // starts and instance stays unset.
         if(urlText != null && urlText.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if(isEmpty) {
            result = 1;
         } else {
            extra = intent.getStringExtra("DOWNLOAD_FILE_PATH");
            this.filePath = extra;
            extra = intent.getStringExtra("DOWNLOAD_FILE_NAME");
            this.fileName = extra;
            BroadcastReceiver receiver = this.retryReceiver;
            IntentFilter filter = new IntentFilter();
            filter.addAction("DOWNLOAD_RETRY");
            // From Android 13 (TIRAMISU) a runtime receiver must declare its export state;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
               this.registerReceiver(receiver, filter);
            }
            this.startDownload();
            // instance is set only after the download has been started; before that,
            // Companion.start would send another start intent instead of reusing this service.
            instance = this;
            result = 1;
         }
      }

      return result;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * When an instance exists, the arguments are ignored: it retries only if its progress is -1,
       * and does nothing while a download runs. Otherwise the service is started with the four
       * values as extras.
       */
      public final void start(Context context, Upgrade upgrade, String downloadUrl, String downloadFilePath, String downloadFileName) {
         if(DownloadApkService.access$getInstance$cp() != null) {
            DownloadApkService service = DownloadApkService.access$getInstance$cp();
            if(service != null && DownloadApkService.access$getProgress$p(service) == -1) {
               DownloadApkService.access$retryDownload(service);
            }

         } else {
            Intent intent = new Intent(context, DownloadApkService.class);
            intent.putExtra("DATA", (Parcelable)upgrade);
            intent.putExtra("DOWNLOAD_URL", downloadUrl);
            intent.putExtra("DOWNLOAD_FILE_NAME", downloadFileName);
            intent.putExtra("DOWNLOAD_FILE_PATH", downloadFilePath);
            context.startService(intent);
         }
      }
   }
}
