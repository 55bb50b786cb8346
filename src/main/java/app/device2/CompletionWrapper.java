/*
 * Adapts a send completion so the caller's callback is handed to RxSchedulers.runOnMain rather
 * than called directly. ConfiguredDevice.sendTemplate passes an instance to send, and its invoke
 * casts the argument to Result2. onResult then wraps the stored callback in a zero-argument task
 * and queues it.
 */
package app.device2;

import kotlin.jvm.functions.Function0;

import app.bluetooth.connection.RxSchedulers;
import device.Result2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Hands the send result to the wrapped completion on the main thread
final class CompletionWrapper extends Lambda implements Function1 {
   /**
    * The caller's callback, stored unchanged; each onResult call queues one task that invokes it
    * once with that result.
    */
   final Function1 $completion;

   CompletionWrapper(Function1 $completion) {
      // Arity 1 is passed to Lambda to match Function1.
      super(1);
      this.$completion = $completion;
   }

   public final void onResult(final Result2<Unit> it) {
      // A null result throws here, before any task is queued.
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The local class captures both it and the outer instance; invoke delegates to runCompletion
      // and returns Unit as Function0 requires.
      final class CompletionTask extends Lambda implements Function0 {
         CompletionTask() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.runCompletion();
            return Unit.INSTANCE;
         }

         public final void runCompletion() {
            CompletionWrapper.this.$completion.invoke(it);
         }
      }

      RxSchedulers.runOnMain(new CompletionTask());
   }

   @Override
   public Object invoke(Object result) {
      // The unchecked cast throws ClassCastException if the argument is not a Result2.
      this.onResult((Result2)result);
      return Unit.INSTANCE;
   }
}
