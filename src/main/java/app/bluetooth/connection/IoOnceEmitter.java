/*
 * Emits one placeholder object and never completes. RxSchedulers.runOnIo uses it only as a trigger
 * for its function.
 */
package app.bluetooth.connection;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class IoOnceEmitter<T> implements ObservableOnSubscribe<Object> {
    public final static IoOnceEmitter INSTANCE;

    static {
        INSTANCE = new IoOnceEmitter();
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> it) {
        it.onNext(new Object());
    }
}
