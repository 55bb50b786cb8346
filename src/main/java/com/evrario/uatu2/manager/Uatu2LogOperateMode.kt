package com.evrario.uatu2.manager

import com.evrario.uatu2.model.uelog.Uatu2UELog

/** What Uatu2LogManager.handle does: upload the cached logs, clear them, or add one. */
sealed class Uatu2LogOperateMode {
    object UploadLog : Uatu2LogOperateMode()
    object ClearAllLog : Uatu2LogOperateMode()
    class AddLog(val log: Uatu2UELog) : Uatu2LogOperateMode()
}
