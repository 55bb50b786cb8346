/*
 * A no-op action that ignores every call and returns Unit.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

object EmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
