/*
 * Receives broadcasts with the action "com.android.server.scannerservice.broadcast" and forwards
 * their "scannerdata" string extra to a callback. It is built, registered and unregistered the
 * same way as BarcodeReceiver, with unregister also dropping the callback. Unlike BarcodeReceiver,
 * onReceive does not check the action and does not catch exceptions.
 */
package com.evrario.starsteward.scan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ScanReceiver extends BroadcastReceiver {
    public static final ScanReceiverCompanion companion = new ScanReceiverCompanion(null);
    /**
     * Set by create and cleared by unregister; while null, scan results are dropped.
     */
    private Function1<? super String, Unit> onScanResult;

    public static final class ScanReceiverCompanion {
        private ScanReceiverCompanion() {
        }

        public final ScanReceiver create(Function1<? super String, Unit> lVar) {
            Intrinsics.checkNotNullParameter(lVar, "onScanResultCallback");
            ScanReceiver scanReceiver = new ScanReceiver();
            ScanReceiver.setCallback(scanReceiver, lVar);
            return scanReceiver;
        }

        public ScanReceiverCompanion(DefaultConstructorMarker hVar) {
            this();
        }
    }

    public static final void setCallback(ScanReceiver scanReceiver, Function1 lVar) {
        scanReceiver.onScanResult = lVar;
    }

    /**
     * Registers the receiver passed in, not necessarily this instance, for the scanner broadcast
     * action.
     */
    public final void register(Context context, ScanReceiver scanReceiver) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scanReceiver, "receiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.server.scannerservice.broadcast");
        context.registerReceiver(scanReceiver, intentFilter);
    }

    public final void unregister(Context context, ScanReceiver scanReceiver) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scanReceiver, "receiver");
        context.unregisterReceiver(scanReceiver);
        // Clears the callback after unregistering so the receiver no longer references the caller.
        scanReceiver.onScanResult = null;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A null intent or a missing extra both reach the callback as null; exceptions thrown by
        // the callback propagate.
        String stringExtra = intent != null ? intent.getStringExtra("scannerdata") : null;
        Function1<? super String, Unit> lVar = this.onScanResult;
        if (lVar != null) {
            lVar.invoke(stringExtra);
        }
    }
}
