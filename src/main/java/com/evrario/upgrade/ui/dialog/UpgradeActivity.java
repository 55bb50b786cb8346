/*
 * Shows an upgrade dialog for an Upgrade passed in as a parcelable extra, and forwards download
 * broadcasts to that dialog. Companion.start builds the launching intent. onCreate reads the extra
 * into upgrade and registers the receiver for four download actions. The first onResume builds and
 * shows the dialog. The dialog's callbacks either start a download or install through
 * IntentFactory, or dismiss the dialog and finish once the hide animation has had time to play.
 * The receiver, the callbacks and onDestroy all share the dialog field, which stays null until
 * that first onResume.
 */
package com.evrario.upgrade.ui.dialog;

import lib.upgrade.core.IntentFactory;
import lib.upgrade.core.data.UpgradeStore;
import lib.upgrade.core.util.ApkUtils;
import com.evrario.upgrade.ui.ProgressNotifier;
import com.evrario.starsteward.R;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.evrario.upgrade.network.model.Upgrade;
import com.evrario.upgrade.network.model.UpgradeInfo;
import com.evrario.upgrade.network.model.UpgradeResponseModel;

/**
 * 升级弹窗
 */
public final class UpgradeActivity extends AppCompatActivity {
    /**
     * Singleton holding start, the entry point used to launch this activity.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Created lazily in showUpgradeDialog, so broadcasts that arrive before the first onResume are
     * dropped by the receiver's null checks.
     */
    private UpgradeDialog dialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final DownloadReceiver downloadReceiver = new DownloadReceiver();
    /**
     * Runs the delayed finish posted by cancel and doBackground.
     */
    private final Handler handler = new MessageHandler();
    /**
     * Set on the first onResume so the dialog is built and shown only once for each activity
     * instance.
     */
    private boolean dialogShown;
    /**
     * Filled from the DATA extra in onCreate; the do methods and showUpgradeDialog throw
     * UninitializedPropertyAccessException if it is still null.
     */
    private Upgrade upgrade;

    /**
     * Inner class so it can read the outer dialog field; each known action maps to one dialog
     * state change, and other actions are ignored.
     */
    private final class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            String action = intent.getAction();
            if (action != null) {
                // The String switch compares with equals, so these names must match the filter
                // strings in onCreate exactly.
                switch (action) {
                    case "UPDATE_DOWNLOAD_PROGRESS":
                        UpgradeDialog dialog = UpgradeActivity.this.dialog;
                        if (dialog != null) {
                            // Progress falls back to 0 when the extra is missing.
                            dialog.updateProgress(intent.getIntExtra("DOWNLOAD_PROGRESS", 0));
                        }
                        break;
                    case "DOWNLOAD_FAIL":
                        UpgradeDialog dialog2 = UpgradeActivity.this.dialog;
                        if (dialog2 != null) {
                            dialog2.showDownloadError();
                        }
                        break;
                    case "DOWNLOAD_SUCCESS":
                        UpgradeDialog dialog3 = UpgradeActivity.this.dialog;
                        if (dialog3 != null) {
                            dialog3.showDownloadComplete();
                        }
                        break;
                    case "DOWNLOAD_RETRY":
                        UpgradeDialog dialog4 = UpgradeActivity.this.dialog;
                        if (dialog4 != null) {
                            // A retry resets the bar to zero instead of showing an error.
                            dialog4.updateProgress(0);
                        }
                        break;
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {}

        public/* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores model under the key DATA, which onCreate reads back.
         */
        public final void start(Context context, Upgrade model) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(model, "model");
            Intent intent = new Intent(context, UpgradeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("DATA", model);
            intent.putExtras(bundle);
            // NEW_TASK lets callers pass a non-activity context such as an application or service,
            // where startActivity would otherwise throw.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike doBackground, this first calls ProgressNotifier.cancel and then closes the screen the
     * same way.
     */
    private void cancel(Dialog dialog) {
        ProgressNotifier.INSTANCE.cancel();
        Dialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
        // finish once the dialog's hide animation has played
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_translate_out);
        Intrinsics.areEqual((Object) animation, "AnimationUtils.loadAnima\u2026grade_bottom_in_out_hide)");
        // The delay equals the out animation's duration, so a 300 ms animation finishes the
        // activity 300 ms after dismiss.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                UpgradeActivity.this.finish();
            }
        }, animation.getDuration());
    }

    /**
     * Closes only the UI and does not call the notifier or IntentFactory.
     */
    private void doBackground(Dialog dialog) {
        Dialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
        // finish once the dialog's hide animation has played
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_translate_out);
        Intrinsics.areEqual((Object) animation, "AnimationUtils.loadAnima\u2026grade_bottom_in_out_hide)");
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                UpgradeActivity.this.finish();
            }
        }, animation.getDuration());
    }

    /**
     * Hands the stored upgrade to IntentFactory; the receiver registered in onCreate listens for
     * the progress actions.
     */
    private void doDownload(Dialog dialog) {
        IntentFactory factory = IntentFactory.instance;
        Upgrade upgrade2 = this.upgrade;
        if (upgrade2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("upgrade");
            throw null;
        }
        factory.startDownload(this, upgrade2);
    }

    /**
     * Launches the install intent built from the stored upgrade, and the dialog stays open behind
     * it.
     */
    private void doInstall(Dialog dialog) {
        IntentFactory factory = IntentFactory.instance;
        Upgrade upgrade2 = this.upgrade;
        if (upgrade2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("upgrade");
            throw null;
        }
        startActivity(factory.getInstallIntent(this, upgrade2));
    }

    private void showUpgradeDialog() {
        // An existing dialog is reused, so later calls only refresh its state and show it again.
        if (this.dialog == null) {
            Upgrade upgrade2 = this.upgrade;
            if (upgrade2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("upgrade");
                throw null;
            }
            // The four callbacks map, in order, to cancel, download, background and install; each
            // returns Unit because the dialog takes Kotlin function types.
            this.dialog = new UpgradeDialog(this, upgrade2,
                    it -> {
                        cancel(it);
                        return Unit.INSTANCE;
                    },
                    it -> {
                        doDownload(it);
                        return Unit.INSTANCE;
                    },
                    it -> {
                        doBackground(it);
                        return Unit.INSTANCE;
                    },
                    it -> {
                        doInstall(it);
                        return Unit.INSTANCE;
                    });
        }
        // The response cached in UpgradeStore decides the starting state, not the upgrade taken
        // from the intent.
        UpgradeResponseModel b = UpgradeStore.instance.getResponse();
        UpgradeInfo data;
        Upgrade update_info;
        if (b != null && (data = b.getData()) != null) {
            update_info = data.getUpdate_info();
        } else {
            update_info = null;
        }
        boolean z = false;
        if (update_info != null) {
            ApkUtils apkUtils = ApkUtils.instance;
            UpgradeResponseModel b2 = UpgradeStore.instance.getResponse();
            UpgradeInfo data2;
            Upgrade update_info2;
            if (b2 != null && (data2 = b2.getData()) != null) {
                update_info2 = data2.getUpdate_info();
            } else {
                update_info2 = null;
            }
            // Reached only after the first read was non-null, so this throws only if the store's
            // response changed between the two reads.
            if (update_info2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            z = apkUtils.isDownloaded(update_info2);
        }
        // For example, if the store holds update_info and isDownloaded returns true, the dialog
        // opens in its download-complete state; with no response, no update_info, or no download,
        // it opens on the upgrade prompt.
        if (z) {
            UpgradeDialog upgradeDialog2 = this.dialog;
            if (upgradeDialog2 != null) {
                upgradeDialog2.showDownloadComplete();
            }
        } else {
            UpgradeDialog upgradeDialog3 = this.dialog;
            if (upgradeDialog3 != null) {
                upgradeDialog3.showUpgrade();
            }
        }
        Dialog dialog3 = this.dialog;
        if (dialog3 != null) {
            // Show comes last so the dialog appears already in the state chosen above.
            dialog3.show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extra is cast without a null check, so a missing DATA extra leaves upgrade null
        // until a later access throws.
        Parcelable parcelableExtra = getIntent().getParcelableExtra("DATA");
        Intrinsics.areEqual((Object) parcelableExtra, "intent.getParcelableExtra(DATA)");
        this.upgrade = (Upgrade) parcelableExtra;
        BroadcastReceiver broadcastReceiver = this.downloadReceiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_DOWNLOAD_PROGRESS");
        intentFilter.addAction("DOWNLOAD_FAIL");
        intentFilter.addAction("DOWNLOAD_SUCCESS");
        intentFilter.addAction("DOWNLOAD_RETRY");
        // On API 33 and later the flagged overload is used, and RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first means no further broadcast reaches the dialog while it is being
        // dismissed.
        unregisterReceiver(this.downloadReceiver);
        Dialog current = this.dialog;
        if (current != null) {
            // Dismissing here stops the dialog window from outliving its activity.
            current.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from the install screen, and this early return keeps
        // the dialog from being shown again.
        if (this.dialogShown) {
            return;
        }
        this.dialogShown = true;
        showUpgradeDialog();
    }
}
