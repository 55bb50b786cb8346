package com.evrario.starsteward.module.home.gettask.send.call.edit

import androidx.lifecycle.ViewModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel

/**
 * Holds the send task being edited. The edit page owns it; its child sheets share it through
 * viewModels({ parentFragment }), so every sheet edits the same model.
 */
class CallViewModel : ViewModel() {
    var expressInfo = SendCallExpressInfoModel()
}
