package com.evrario.uatu2.model.uelog

import com.evrario.uatu2.helper.Uatu2TimeUtil

/**
 * Base of the usage logs: each log's toString() is its line in the upload ("time*kind*fields"),
 * starting with the time it was made.
 */
abstract class Uatu2UELog {
    val time: String = Uatu2TimeUtil.getCurrentTime()
}
