package com.evrario.starsteward.scan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import e.c0.c.l;
import e.c0.d.h;
import e.c0.d.o;
import e.v;

public final class ScanReceiver extends BroadcastReceiver {
    public static final ScanReceiverCompanion companion = new ScanReceiverCompanion(null);
    private l<? super String, v> onScanResult;

    public static final class ScanReceiverCompanion {
        private ScanReceiverCompanion() {
        }

        public final ScanReceiver create(l<? super String, v> lVar) {
            o.c(lVar, "onScanResultCallback");
            ScanReceiver scanReceiver = new ScanReceiver();
            ScanReceiver.setCallback(scanReceiver, lVar);
            return scanReceiver;
        }

        public ScanReceiverCompanion(h hVar) {
            this();
        }
    }

    public static final void setCallback(ScanReceiver scanReceiver, l lVar) {
        scanReceiver.onScanResult = lVar;
    }

    public final void register(Context context, ScanReceiver scanReceiver) {
        o.c(context, "context");
        o.c(scanReceiver, "receiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.server.scannerservice.broadcast");
        context.registerReceiver(scanReceiver, intentFilter);
    }

    public final void unregister(Context context, ScanReceiver scanReceiver) {
        o.c(context, "context");
        o.c(scanReceiver, "receiver");
        context.unregisterReceiver(scanReceiver);
        scanReceiver.onScanResult = null;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent != null ? intent.getStringExtra("scannerdata") : null;
        l<? super String, v> lVar = this.onScanResult;
        if (lVar != null) {
            lVar.invoke(stringExtra);
        }
    }
}
