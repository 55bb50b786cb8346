/*
 * Holds the project, user and debug settings; only userId stays reassignable.
 */
package com.evrario.uatu2.model.init

import com.evrario.uatu2.delegate.Uatu2Delegate

data class Uatu2Config(val isDebug: Boolean, val projectId: String, var userId: String, val ext: String = "", val locationDelegate: Uatu2Delegate? = null)
