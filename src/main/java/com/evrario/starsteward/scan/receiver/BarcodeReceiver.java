/*
 * Receives broadcasts with the action "android.intent.action.result" and forwards their "barcode"
 * string extra to a callback. The companion's create builds an instance with its callback set.
 * register installs a receiver for that action and unregister removes it and drops its callback.
 * Both take the receiver as a parameter, so the instance they act on may differ from the one they
 * are called on.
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

public final class BarcodeReceiver extends BroadcastReceiver {
    public static final BarcodeReceiverCompanion companion = new BarcodeReceiverCompanion(null);
    /**
     * Set by create and cleared by unregister; while null, received barcodes are ignored.
     */
    private Function1<? super String, Unit> onBarcodeResult;

    public static final class BarcodeReceiverCompanion {
        private BarcodeReceiverCompanion() {
        }

        public final BarcodeReceiver create(Function1<? super String, Unit> lVar) {
            Intrinsics.checkNotNullParameter(lVar, "onScanResultCallback");
            BarcodeReceiver barcodeReceiver = new BarcodeReceiver();
            BarcodeReceiver.setCallback(barcodeReceiver, lVar);
            return barcodeReceiver;
        }

        public BarcodeReceiverCompanion(DefaultConstructorMarker hVar) {
            this();
        }
    }

    public static final void setCallback(BarcodeReceiver barcodeReceiver, Function1 lVar) {
        barcodeReceiver.onBarcodeResult = lVar;
    }

    /**
     * Registers the receiver that is passed in, not this instance, with a filter for the single
     * result action.
     */
    public final void register(Context context, BarcodeReceiver barcodeReceiver) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(barcodeReceiver, "receiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.result");
        context.registerReceiver(barcodeReceiver, intentFilter);
    }

    public final void unregister(Context context, BarcodeReceiver barcodeReceiver) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(barcodeReceiver, "receiver");
        context.unregisterReceiver(barcodeReceiver);
        // Dropping the callback stops this receiver from holding on to the caller's code after
        // unregistering.
        barcodeReceiver.onBarcodeResult = null;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored before the extra is read.
        if (!Intrinsics.areEqual((Object) (intent != null ? intent.getAction() : null), (Object) "android.intent.action.result")) {
            return;
        }
        // A missing extra reaches the callback as null, and any exception from reading the extra
        // or from the callback is caught and discarded.
        try {
            String stringExtra = intent.getStringExtra("barcode");
            Function1<? super String, Unit> lVar = this.onBarcodeResult;
            if (lVar != null) {
                lVar.invoke(stringExtra);
            }
        } catch (Exception unused) {
        }
    }
}
