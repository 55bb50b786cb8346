package com.evrario.uatu2.model.uelog

/** How the app came to the front: a new process (Cold) or back from the background (Hot). */
enum class Uatu2AppStartType(val value: String) {
    Cold("cold"),
    Hot("hot")
}
