package printer.livedata;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataNotifyKt {
  // Re-sets the current value so that observers are called again
  public static final <T> void notifyObservers(MutableLiveData<T> $this$notify) {
    Intrinsics.checkParameterIsNotNull($this$notify, "$this$notify");
    // setValue must run on the main thread, so every caller must be there too.
    $this$notify.setValue($this$notify.getValue());
  }
}
