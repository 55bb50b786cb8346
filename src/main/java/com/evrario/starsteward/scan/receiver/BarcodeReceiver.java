package com.evrario.starsteward.scan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import e.c0.c.l;
import e.c0.d.h;
import e.c0.d.o;
import e.v;

public final class BarcodeReceiver extends BroadcastReceiver {
    public static final BarcodeReceiverCompanion companion = new BarcodeReceiverCompanion(null);
    private l<? super String, v> onBarcodeResult;

    public static final class BarcodeReceiverCompanion {
        private BarcodeReceiverCompanion() {
        }

        public final BarcodeReceiver create(l<? super String, v> lVar) {
            o.c(lVar, "onScanResultCallback");
            BarcodeReceiver barcodeReceiver = new BarcodeReceiver();
            BarcodeReceiver.setCallback(barcodeReceiver, lVar);
            return barcodeReceiver;
        }

        public BarcodeReceiverCompanion(h hVar) {
            this();
        }
    }

    public static final void setCallback(BarcodeReceiver barcodeReceiver, l lVar) {
        barcodeReceiver.onBarcodeResult = lVar;
    }

    public final void register(Context context, BarcodeReceiver barcodeReceiver) {
        o.c(context, "context");
        o.c(barcodeReceiver, "receiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.result");
        context.registerReceiver(barcodeReceiver, intentFilter);
    }

    public final void unregister(Context context, BarcodeReceiver barcodeReceiver) {
        o.c(context, "context");
        o.c(barcodeReceiver, "receiver");
        context.unregisterReceiver(barcodeReceiver);
        barcodeReceiver.onBarcodeResult = null;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (!o.a((Object) (intent != null ? intent.getAction() : null), (Object) "android.intent.action.result")) {
            return;
        }
        try {
            String stringExtra = intent.getStringExtra("barcode");
            l<? super String, v> lVar = this.onBarcodeResult;
            if (lVar != null) {
                lVar.invoke(stringExtra);
            }
        } catch (Exception unused) {
        }
    }
}
