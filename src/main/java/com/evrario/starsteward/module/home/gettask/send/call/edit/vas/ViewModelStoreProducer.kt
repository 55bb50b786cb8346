package com.evrario.starsteward.module.home.gettask.send.call.edit.vas

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the owner returned by [ownerProducer].
 */
class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * The owner is resolved on each call rather than once at construction.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
