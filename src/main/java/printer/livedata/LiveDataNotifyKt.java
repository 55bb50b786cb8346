package printer.livedata;

import androidx.lifecycle.MutableLiveData;

import e.c0.d.o;

public final class LiveDataNotifyKt {
  // Re-sets the current value so that observers are called again
  public static final <T> void notifyObservers(MutableLiveData<T> $this$notify) {
    o.c($this$notify, "$this$notify");
    // setValue must run on the main thread, so every caller must be there too.
    $this$notify.setValue($this$notify.getValue());
  }
}
