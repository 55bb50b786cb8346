/*
 * Supplies a ViewModelStore by calling the wrapped owner producer each time invoke runs and
 * returning that owner's store. The view model lookup in FeeDetailFragment therefore resolves
 * against whatever owner the producer returns at that moment.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.feedetail;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import c.x.c.a_2;
import c.x.d.o;
import c.x.d.p;

public final class ViewModelStoreProducer extends p<ViewModelStore> implements a_2<ViewModelStore> {
    final a_2 $ownerProducer;

    public ViewModelStoreProducer(a_2 ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.$ownerProducer.invoke()).getViewModelStore();
        o.a(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
