/*
 * The caller moves the dialog between states through showUpgrade, updateProgress,
 * showDownloadError and showDownloadComplete. Each of these goes through step, which sets the bar,
 * the prompt, the confirm label and onConfirm. The confirm listener is set once in init and reads
 * onConfirm at click time, so changing that field changes what the button does.
 */
package com.evrario.upgrade.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.evrario.starsteward.R
import com.evrario.upgrade.network.model.Upgrade

/**
 * UpgradeActivity's prompt on the project's dialog_upgrade layout: the offer, the download's progress, a retry after a
 * failure, then install. The close button cancels; the confirm button hands the dialog to the step's callback.
 */
class UpgradeDialog(
    context: Context,
    private val upgrade: Upgrade,
    private val onCancel: (Dialog) -> Unit,
    private val onDownload: (Dialog) -> Unit,
    private val onBackground: (Dialog) -> Unit,
    private val onInstall: (Dialog) -> Unit
) : Dialog(context, R.style.dialog_style) {
    /**
     * Inflated with no parent, so the root's layout params are ignored; init sets the window size
     * instead.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null)
    private val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
    private val tvUpdatePrompt = view.findViewById<TextView>(R.id.tvUpdatePrompt)
    private val pbUpgradeProgress = view.findViewById<ProgressBar>(R.id.pbUpgradeProgress)
    private val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
    private var onConfirm = onDownload

    init {
        setContentView(view)
        // Width is 75% of the screen, so a 1080 px wide display gives 810 px; height wraps the
        // content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.75f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps don't dismiss it, so the only way out is ivClose, which
        // calls onCancel.
        setCancelable(false)
        tvConfirm.setOnClickListener { onConfirm(this) }
        view.findViewById<View>(R.id.ivClose).setOnClickListener { onCancel(this) }
    }

    fun showUpgrade() {
        tvMessage.text = upgrade.description
        step(-1, null, "开始更新", onDownload)
    }

    /**
     * Each update also points confirm at onBackground; for example, 35 shows the bar at 35 with a
     * 35% prompt.
     */
    fun updateProgress(progress: Int) = step(progress, "下载进度：$progress%", "后台下载", onBackground)

    fun showDownloadError() {
        tvMessage.text = "下载失败，是否重新下载？"
        step(-1, null, "重新下载", onDownload)
    }

    fun showDownloadComplete() = step(100, "下载完成，开始安装？", "安装APP", onInstall)

    /** A progress below 0 hides the bar and its prompt. */
    private fun step(progress: Int, prompt: String?, confirm: String, action: (Dialog) -> Unit) {
        val visibility = if (progress < 0) View.GONE else View.VISIBLE
        pbUpgradeProgress.visibility = visibility
        tvUpdatePrompt.visibility = visibility
        // Set even when hidden; ProgressBar clamps -1 to its minimum of 0.
        pbUpgradeProgress.progress = progress
        tvUpdatePrompt.text = prompt
        tvConfirm.text = confirm
        onConfirm = action
    }
}
