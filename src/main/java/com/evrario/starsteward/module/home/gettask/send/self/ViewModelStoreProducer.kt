/*
 * Yields the ViewModelStore of whatever owner the producer returns, calling the producer anew on
 * each invoke.
 */
package com.evrario.starsteward.module.home.gettask.send.self

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
