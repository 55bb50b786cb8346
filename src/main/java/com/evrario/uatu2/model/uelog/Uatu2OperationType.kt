package com.evrario.uatu2.model.uelog

/** The operation an operation log records; value is its field in the log line. */
enum class Uatu2OperationType(val value: String) {
    Click("click"),
    LongClick("longclick")
}
