/*
 * Checks a server for a newer app version, downloads the APK with progress reporting and hands the
 * saved file to the installer. Each stage is reported through EventManager as an UpgradeEvent:
 * 1000 carries the check result, 1002 carries progress, and 1001 marks a finished download with a
 * success flag. configure must supply the base URL, device id and channel first, because both
 * Retrofit services are built from them. checkUpgrade fills upgradeInfo, and startDownload needs
 * its download URL and save path. One shared handle, upgradeDisposable, tracks the current
 * request; while it is live, both checkUpgrade and startDownload return without starting anything.
 */
package com.melvozo.lib_base_common.dialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.text.TextUtils;

import app.event.EventManager;

import com.melvozo.lib_base_common.e.api.UpgradeApi;
import com.melvozo.lib_base_common.dialog.util.ProgressInterceptor;
import com.melvozo.lib_base_common.dialog.util.ProgressListener;
import com.melvozo.lib_base_common.dialog.util.UpgradeEvent;
import com.melvozo.lib_base_common.logging.ApkUtilsKt;
import com.melvozo.lib_base_common.logging.FileUtilsKt;
import com.melvozo.lib_base_common.logging.LoggingInterceptor;
import com.melvozo.lib_base_common.network.ApiClientFactory;

import com.melvozo.lib_base_common.upgrade.entity.DeviceVersionBean;
import com.melvozo.lib_base_common.upgrade.entity.DeviceVersionResult;
import com.melvozo.lib_base_common.upgrade.entity.DownloadInfo;
import com.melvozo.lib_base_common.upgrade.entity.UpgradeInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import lombok.SneakyThrows;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * Description: 升级管理器
 */
public final class UpgradeManager {

    /**
     * Holder for getInstance; the instance itself comes from the synchronized lazy below.
     */
    public static final Companion companion = new Companion(null);

    /* 静态字段 */
    private static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);

    /* 非静态字段 */
    private Disposable upgradeDisposable;
    /**
     * Set by configure and read each time a service is built, so a check or download started
     * before configure has no base URL.
     */
    private String baseUrl;
    private String deviceId;
    private String channel;
    /**
     * One object is reused and changed in place by every check rather than replaced, so anyone
     * holding the reference sees later results.
     */
    private final UpgradeInfo upgradeInfo = new UpgradeInfo();
    /**
     * Replaced by each startDownload. The progress listener and writeResponseToFile update it from
     * the IO thread.
     */
    private DownloadInfo downloadInfo;

    /* 构造方法 */
    private UpgradeManager() {
    }

    public UpgradeManager(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Static accessors through which the anonymous callbacks below read downloadInfo, clear
     * upgradeDisposable and reach the lazy holder.
     */
    public static final DownloadInfo access$getDownloadInfo(UpgradeManager manager) {
        return manager.downloadInfo;
    }

    public static final void access$setUpgradeDisposable$p(UpgradeManager manager, Disposable disposable) {
        manager.upgradeDisposable = disposable;
    }

    public static final Lazy access$getInstanceLazy$cp() {
        return instanceLazy;
    }

    /**
     * The listener turns byte counts into a whole percentage, stores it in downloadInfo, and posts
     * event 1002 only when the percentage rises.
     */
    private final ProgressInterceptor createProgressInterceptor() {
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                DownloadInfo info = UpgradeManager.access$getDownloadInfo(UpgradeManager.this);
                Intrinsics.checkNotNull(info);
                // A known total larger than this response means a resumed download: offset by the missing part
                if (info.getContentLength() > contentLength) {
                    DownloadInfo info2 = UpgradeManager.access$getDownloadInfo(UpgradeManager.this);
                    Intrinsics.checkNotNull(info2);
                    // Example: a stored total of 1000 and a response length of 600 adds 400, so
                    // 100 bytes read in this response counts as 500.
                    bytesRead += info2.getContentLength() - contentLength;
                } else {
                    DownloadInfo info1 = UpgradeManager.access$getDownloadInfo(UpgradeManager.this);
                    Intrinsics.checkNotNull(info1);
                    // Otherwise the response length becomes the stored total, which
                    // writeResponseToFile also uses to size the mapped region.
                    info1.setContentLength(contentLength);
                }
                // Example: 250 of 1000 bytes gives 25. Multiplying by 1.0f first makes this float
                // division, so it does not truncate to 0.
                int progress = (int) (1.0f * bytesRead / contentLength * 100);
                DownloadInfo info2 = UpgradeManager.access$getDownloadInfo(UpgradeManager.this);
                Intrinsics.checkNotNull(info2);
                info2.setReadLength(bytesRead);
                DownloadInfo info3 = UpgradeManager.access$getDownloadInfo(UpgradeManager.this);
                Intrinsics.checkNotNull(info3);
                // A repeated or lower percentage posts nothing, so listeners get at most one event
                // per new whole percent.
                if (progress > info3.getProgress()) {
                    DownloadInfo info4 = UpgradeManager.access$getDownloadInfo(UpgradeManager.this);
                    Intrinsics.checkNotNull(info4);
                    info4.setProgress(progress);
                    EventManager.INSTANCE.postEvent(new UpgradeEvent(1002, UpgradeManager.access$getDownloadInfo(UpgradeManager.this)));
                }
            }
        };
        return new ProgressInterceptor(listener);
    }

    /**
     * The body is written to the save path on an IO thread. On the main thread, event 1001 is then
     * posted with true only when a positive total was read in full; any error posts 1001 with
     * false. Both outcomes clear upgradeDisposable, so a new request may start.
     */
    private final void enqueueDownload() {
        UpgradeApi api = this.createDownloadService();
        Intrinsics.checkNotNull(api);
        // The range string bytes=0- is fixed, so every request starts from the first byte.
        Disposable disposable = api.downloadFile("bytes=0-", this.upgradeInfo.getDownloadUrl()).map(new Function<ResponseBody, DownloadInfo>() {
            @Override
            public final DownloadInfo apply(ResponseBody responseBody) {
                Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");
                UpgradeManager.this.writeResponseToFile(responseBody, new File(UpgradeManager.this.getUpgradeInfo().getSaveFilePath()), UpgradeManager.access$getDownloadInfo(UpgradeManager.this));
                return UpgradeManager.access$getDownloadInfo(UpgradeManager.this);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DownloadInfo>() {
            @Override
            public final void accept(DownloadInfo info) {
                UpgradeManager.access$setUpgradeDisposable$p(com.melvozo.lib_base_common.dialog.UpgradeManager.this, null);
                Intrinsics.checkNotNull(info);
                // Example: a total of 1000 with 1000 read gives true; a total of 0 gives false
                // even when 0 bytes were read.
                boolean flag = info.getContentLength() > 0 && info.getContentLength() == info.getReadLength();
                EventManager.INSTANCE.postEvent(new UpgradeEvent(1001, Boolean.valueOf(flag)));
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                e.printStackTrace();
                UpgradeManager.access$setUpgradeDisposable$p(com.melvozo.lib_base_common.dialog.UpgradeManager.this, null);
                EventManager.INSTANCE.postEvent(new UpgradeEvent(1001, Boolean.valueOf(false)));
            }
        });

        this.upgradeDisposable = disposable;
    }


    /**
     * The download client uses a 5 s connect timeout, 45 s read and write timeouts and the
     * progress interceptor. A new client and service are built for every download.
     */
    private final UpgradeApi createDownloadService() {
        String baseUrl = this.baseUrl;
        Interceptor[] arrayOfInterceptor1 = new Interceptor[1];
        arrayOfInterceptor1[0] = this.createProgressInterceptor();
        OkHttpClient build = ApiClientFactory.createClient(5, 45, 45, arrayOfInterceptor1).build();
        return ApiClientFactory.createService(baseUrl, build, UpgradeApi.class);
    }

    /**
     * 创建服务
     */
    private final UpgradeApi createVersionService() {
        String baseUrl = this.baseUrl;
        // The version check uses the default client of 5, 15 and 15 seconds with request logging
        // instead of progress tracking.
        OkHttpClient build = ApiClientFactory.createDefaultClient(new LoggingInterceptor()).build();
        return ApiClientFactory.createService(baseUrl, build, UpgradeApi.class);
    }

    /**
     * 检查升级信息
     */
    public final void checkUpgrade() {
        // A null or disposed handle means nothing is running. The same handle also guards
        // startDownload.
        if (upgradeDisposable != null) {
            Intrinsics.checkNotNull(upgradeDisposable);
            // A request still running blocks a second one.
            if (!upgradeDisposable.isDisposed()) {
                return;
            }
        }
        UpgradeApi api = this.createVersionService();
        Intrinsics.checkNotNull(api);
        // The version for this device and channel is fetched on an IO thread, then event 1000 with
        // upgradeInfo is posted on the main thread. An error clears the upgrade flag and posts the
        // same event.
        upgradeDisposable = api.checkVersion(this.deviceId, this.channel).map(new Function<DeviceVersionResult, UpgradeInfo>() {
            @Override
            public final UpgradeInfo apply(DeviceVersionResult result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                Integer code = result.getCode();
                DeviceVersionBean data;
                Comparable compareTo;
                // An upgrade needs code 200 and data whose forceUpdate, as a string, sorts between
                // "1" and "2". For example, 1 and 2 pass while 0 and 3 fail, and a null value
                // becomes "null", which sorts above "2" and fails.
                if (code != null && 200 == code && (data = result.getData()) != null
                        && (compareTo = String.valueOf(data.getForceUpdate())).compareTo("1") >= 0
                        && compareTo.compareTo("2") <= 0) {
                    UpgradeManager.this.getUpgradeInfo().setUpgrade(true);
                    UpgradeManager.this.getUpgradeInfo().setVersion(data.getVersion());
                    UpgradeManager.this.getUpgradeInfo().setUpgradeContent(data.getDescription());
                    UpgradeManager.this.getUpgradeInfo().setUpgradeType(data.getForceUpdate());
                    UpgradeManager.this.getUpgradeInfo().setDownloadUrl(data.getDownloadUrl());
                    // Only the last path segment of the version string is used, so version 2.3.1
                    // is saved as 2.3.1.apk in the upgrade directory.
                    String versionName = new File(String.valueOf(UpgradeManager.this.getUpgradeInfo().getVersion())).getName();
                    UpgradeManager.this.getUpgradeInfo().setSaveFilePath(FileUtilsKt.getUpgradeDir() + '/' + versionName + ".apk");
                } else {
                    // Only the flag changes here; fields from an earlier positive check keep their
                    // values.
                    UpgradeManager.this.getUpgradeInfo().setUpgrade(false);
                }
                return UpgradeManager.this.getUpgradeInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpgradeInfo>() {

            @Override
            public final void accept(UpgradeInfo info) {
                com.melvozo.lib_base_common.dialog.UpgradeManager.this.upgradeDisposable = null;
                EventManager.INSTANCE.postEvent(new UpgradeEvent(1000, UpgradeManager.this.getUpgradeInfo()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                com.melvozo.lib_base_common.dialog.UpgradeManager.this.upgradeDisposable = null;
                throwable.printStackTrace();
                // To listeners, a failed request looks the same as "no upgrade".
                UpgradeManager.this.getUpgradeInfo().setUpgrade(false);
                EventManager.INSTANCE.postEvent(new UpgradeEvent(1000, UpgradeManager.this.getUpgradeInfo()));
            }
        });

    }

    /**
     * 安装apk
     *
     * @param context 上下文
     */
    public final void installApk(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The path comes from the last positive check, so that check must have run first.
        ApkUtilsKt.installApk(context, this.upgradeInfo.getSaveFilePath());
    }

    /**
     * 设置配置
     */
    public final void configure(String baseUrl, String deviceId, String channel) {
        if (!TextUtils.isEmpty(this.baseUrl)) {
            boolean urlChanged = !Intrinsics.areEqual((Object) this.baseUrl, (Object) baseUrl);
        }

        // The values are replaced as given. Services are built from them on the next check or
        // download, so a change takes effect then.
        this.baseUrl = baseUrl;
        this.deviceId = deviceId;
        this.channel = channel;
    }

    /**
     * 获取升级信息
     *
     * @return 升级信息
     */
    public final UpgradeInfo getUpgradeInfo() {
        return this.upgradeInfo;
    }

    /**
     * 开始下载
     */
    public final void startDownload() {
        if (upgradeDisposable != null) {
            Intrinsics.checkNotNull(upgradeDisposable);
            // A request still running blocks a second one.
            if (!upgradeDisposable.isDisposed()) {
                return;
            }
        }
        // An old file at the save path is removed before the new write. If the delete fails, the
        // error is only printed and the download goes ahead.
        try {
            FileUtilsKt.deleteFile(this.upgradeInfo.getSaveFilePath());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Replacing the object drops the totals and counters of any earlier attempt before the
        // request starts.
        this.downloadInfo = new DownloadInfo();
        this.enqueueDownload();
    }

    @SneakyThrows
    public final int writeResponseToFile(ResponseBody responseBody, File file, DownloadInfo info) {
        Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");
        Intrinsics.checkParameterIsNotNull(file, "file");

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        int length = 0;
        Intrinsics.checkNotNull(info);
        // A stored total of 0 falls back to the length the body reports.
        long contentLength = info.getContentLength() == 0 ? responseBody.contentLength() : info.getContentLength();
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
            try {
                FileChannel channelOut = randomAccessFile.getChannel();
                // The mapped size is the total minus the offset; for example, 1000 - 0 maps 1000
                // bytes. A body longer than that makes put throw BufferOverflowException.
                MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, info.getReadLength(), contentLength - info.getReadLength());
                // Copies in 4096-byte chunks until read returns -1.
                byte[] bArr = new byte[4096];
                while (true) {
                    int read = responseBody.byteStream().read(bArr);
                    if (read != -1) {
                        length += read;
                        mappedBuffer.put(bArr, 0, read);
                    } else {
                        return length;
                    }
                }
            } finally {
                // Closes the channel, then the file, even when the copy throws.
                randomAccessFile.getChannel().close();
                randomAccessFile.close();
            }
        } finally {
            responseBody.close();
        }
    }

    /***
     *
     * 静态内部类，初始化一个单例
     *
     */
    public static UpgradeManager getInstance() {
        // Every call returns the same lazily created instance.
        return companion.getInstance();
    }

    public static final class Companion {
        public final UpgradeManager getInstance() {
            return (UpgradeManager) UpgradeManager.access$getInstanceLazy$cp().getValue();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
