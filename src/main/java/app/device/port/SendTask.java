/*
 * Runs on the IO scheduler to finish a PortConnection.send. It reads the HeartbeatThread that send
 * captured under the lock into the shared ObjectRef and, when there is one, passes it the bytes
 * and completion callback, so write success and failure both reach the same completion.
 */
package app.device.port;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class SendTask extends Lambda implements Function0 {

    final Ref.ObjectRef holder;
    final byte[] data;
    final Function1 completion ;

    SendTask(Ref.ObjectRef<PortConnection.HeartbeatThread> holder, byte[] data, Function1 completion) {
        super(0);
        this.holder= holder;
        this.data = data;
        this.completion = completion;
    }

    @Override
    public Object invoke() {
        this.invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        PortConnection.HeartbeatThread thread = (PortConnection.HeartbeatThread)this.holder.element;
        // With no writer captured, nothing is written and the completion gets false.
        if (thread != null) {
            thread.write(this.data, this.completion);
        } else {
            this.completion.invoke(false);
        }
    }
}
