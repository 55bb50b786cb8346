package com.evrario.uatu2.model.uelog

/** How the app left the front: sent to the background, or ended by a crash. */
enum class Uatu2AppEndType(val value: String) {
    Background("background"),
    Crash("crash")
}
