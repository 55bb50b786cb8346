package com.evrario.starsteward.module.identity.face.model

/**
 * The kinds of face check: real-name authentication and the spot check before an operation.
 * typeValue is what FaceRecFragment takes as its type and sends with the check ("0" means none).
 */
enum class FaceCheckType(val typeValue: String) {
    FaceAuthenticate("1"),
    FaceSpotCheck("2")
}
