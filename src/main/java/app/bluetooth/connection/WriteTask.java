/*
 * Moves a write from BluetoothConnection.write() onto an io thread. The ref holds the link thread
 * read under the connection lock, and execute() hands the data and completion to that thread's
 * write.
 */
package app.bluetooth.connection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Runs on Schedulers.b() with the link thread captured by write(). If none was captured, nothing
 * is written and completion gets false.
 */
final class WriteTask extends Lambda<Unit> implements Function0<Unit> {
    final Ref.ObjectRef<BluetoothConnection.ConnectedThread> threadRef;
    final byte[] data;
    final Function1<? super Boolean, Unit> completion;

    @Override
    public Unit invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        // The thread may have been cancelled since it was captured. A write to its closed stream
        // then fails through the catch path, which reports false and a lost link.
        BluetoothConnection.ConnectedThread thread = this.threadRef.element;
        if(thread != null) {
            thread.write(this.data, this.completion);
        } else {
            this.completion.invoke(false);
        }

    }

    WriteTask(Ref.ObjectRef<BluetoothConnection.ConnectedThread> threadRef, byte[] data, Function1<? super Boolean, Unit> completion) {
        super(0);
        this.threadRef = threadRef;
        this.data = data;
        this.completion = completion;
    }
}
