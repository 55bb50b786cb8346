/*
 * Emits one placeholder object and never completes. RxSchedulers.runOnMain uses it only as a
 * trigger for its function.
 */
package app.bluetooth.connection;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class MainOnceEmitter<T> implements ObservableOnSubscribe<Object> {
    public final static MainOnceEmitter INSTANCE;

    static {
        INSTANCE = new MainOnceEmitter();
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> it) {
        it.onNext(new Object());
    }
}
