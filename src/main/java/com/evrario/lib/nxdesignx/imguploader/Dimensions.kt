package com.evrario.lib.nxdesignx.imguploader

import android.content.Context

/** ImageUtils.dpToPx as the Context extension its Kotlin callers use. */
fun Context.dpToPx(dp: Float): Int = ImageUtils.dpToPx(this, dp)
