/*
 * Tracks one code, either scanned or typed in by hand, along with its uploaded photo and its
 * status flags.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model

import com.evrario.starsteward.core.model.BaseEntity

/**
 * code starts as null until a scan fills it, while the other text fields start empty.
 */
data class SnModel(
    var code: String? = null,   //扫描（识别）的id
    var typedCode: String = "",  //手动录入的id
    var picUrl: String = "",    //上传成功的图片地址
    var isShowErrorTip: Boolean = false,           //控制是否显示 手动录入时id输错 的提示
    var isDoneByPhoto: Boolean = false   //是否通过照片完成，默认是false，表示未完成
) : BaseEntity()
