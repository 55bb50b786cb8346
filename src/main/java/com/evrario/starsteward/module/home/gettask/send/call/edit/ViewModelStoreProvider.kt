/*
 * Calls ownerProducer on every invoke, so the store comes from the owner at call time, not at
 * construction.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
