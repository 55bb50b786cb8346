/*
 * Runs a Kotlin function once on a chosen RxJava scheduler. Each call builds an Observable from a
 * one-shot emitter, whose single onNext invokes the function and then disposes the subscription.
 * runOnIo keeps the work on the io scheduler, and runOnMain delivers it to the Android main
 * thread. BluetoothConnection uses runOnMain for all of its Listener callbacks and runOnIo for
 * writes.
 */
package app.bluetooth.connection;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RxSchedulers {
    public final static void runOnIo(final Function0<Unit> function) {
        // Returns at once; the function runs later on Schedulers.io(), so callers cannot rely on it
        // having run.
        Observable.create(IoOnceEmitter.INSTANCE).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            private Disposable disposable;

            @Override
            public void onComplete() {
                // The emitters never call onComplete, so the dispose in onNext is what ends each
                // subscription.
                Disposable current = this.disposable;
                if(current != null) {
                    current.dispose();
                }

            }

            @Override
            public void onError(Throwable e) {
                Disposable current = this.disposable;
                if(current != null) {
                    current.dispose();
                }

            }

            @Override
            public void onNext(Object t) {
                // The function runs before the dispose. If it throws, the exception goes to
                // RxJava's error handling rather than back to the caller of runOnIo.
                function.invoke();
                Disposable current = this.disposable;
                if(current != null) {
                    current.dispose();
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onNext can dispose this one-shot subscription.
                this.disposable = d;
            }
        });
    }

    public final static void runOnMain(final Function0<Unit> function) {
        // Subscription happens on Schedulers.io(), but observeOn moves onNext, and with it the
        // function, to the Android main thread. Returns before the function runs.
        Observable.create(MainOnceEmitter.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            private Disposable disposable;

            @Override
            public void onComplete() {
                Disposable current = this.disposable;
                if(current != null) {
                    current.dispose();
                }

            }

            @Override
            public void onError(Throwable e) {
                Disposable current = this.disposable;
                if(current != null) {
                    current.dispose();
                }

            }

            @Override
            public void onNext(Object t) {
                // This runs on the main thread. A function that blocks here, such as a Listener
                // callback, holds up every later posted task.
                function.invoke();
                Disposable current = this.disposable;
                if(current != null) {
                    current.dispose();
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onNext can dispose this one-shot subscription.
                this.disposable = d;
            }
        });
    }
}
