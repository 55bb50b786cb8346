/*
 * Shows an in-app upgrade prompt that moves through three states: a message offering the download,
 * a progress bar while downloading, and an install prompt. One confirm button serves all three
 * states. It acts on the current title, which showMessage and showProgress both set, so the same
 * tap starts the download or the install. Constructing the dialog already shows it, because
 * setupDialogWindow calls show(). showUpgradePrompt fills in the text and registers for
 * UpgradeEvent. dispatch turns those events into state changes, and dismissing the dialog
 * unregisters it.
 */
package com.melvozo.lib_base_common.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.event.EventManager
import app.event.EventReceiver
import com.melvozo.lib_base_common.R
import com.melvozo.lib_base_common.databinding.DialogUpgradeBinding
import com.melvozo.lib_base_common.dialog.util.DialogUtils
import com.melvozo.lib_base_common.dialog.util.UpgradeEvent
import com.melvozo.lib_base_common.upgrade.entity.DownloadInfo
import org.greenrobot.eventbus.Subscribe

class UpgradeDialog(context: Context) : AlertDialog(context, R.style.dialog_style),
    EventReceiver<UpgradeEvent> {
    private val binding: DialogUpgradeBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_upgrade,
            null,
            false
        )

    /**
     * Current state key. The confirm click handler matches it against the two title strings, so a
     * title that matches neither makes the button do nothing.
     */
    private var title: String? = null

    init {
        // The width is 75% of the screen and a height of 0 means wrap content. This call also
        // shows the dialog, so it is visible before showUpgradePrompt fills it.
        DialogUtils.setupDialogWindow(this, binding.root, 0.75f, 0.0f, Gravity.CENTER)
        // Back and outside touches do not dismiss the dialog, so leaving depends on the close
        // icon, which showMessage hides when showClose is false.
        setCancelable(false)
        bindListeners()
    }

    private fun bindListeners() {
        // Lets long upgrade notes scroll inside the text view.
        binding.tvMessage.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvConfirm.setOnClickListener {
            when (title) {
                "下载更新" -> {
                    UpgradeManager.getInstance().startDownload()
                    // Switches at once to a zero-progress view with the button disabled, so a
                    // second tap cannot restart the download before progress events arrive.
                    showProgress("更新中", "下载进度：0", 0, "正在下载", false)
                }
                "安装APP" ->
                    UpgradeManager.getInstance().installApk(context)
            }
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        setOnDismissListener {
            // Pairs with the register call in showUpgradePrompt, so a dismissed dialog stops
            // receiving download events.
            EventManager.instance.unregister(this)
        }
    }

    fun showUpgradePrompt() {
        val info = UpgradeManager.getInstance().getUpgradeInfo()
        info.upgradeContent?.let {
            // Nothing is shown if upgradeContent is null, but registration below still happens.
            // The close icon appears for any upgradeType other than "1".
            showMessage("下载更新", it, "开始更新", false, "1" != info.upgradeType)
        }
        //注册事件
        EventManager.instance.register(this)
    }

    override fun dispatch(eventBean: UpgradeEvent) {
        // Posting to a view runs the update on the UI thread, whichever thread the event came
        // from.
        binding.tvConfirm.post {
            if (1002 == eventBean.type) {
                val info: DownloadInfo = (eventBean.data as DownloadInfo)
                // For example, progress 42 sets the bar to 42 and the prompt to a 42% text. Values
                // above 100 are skipped.
                if (info.progress <= 100) {
                    showProgress(
                        "更新中",
                        "下载进度：" + info.progress + "%",
                        info.progress,
                        "正在下载",
                        false
                    )
                }
            } else if (1001 == eventBean.type) {
                // Only a data value of true counts as success: the bar is filled, the title
                // becomes the install one and the button is enabled. Any other value falls back to
                // the retry message with the close icon shown.
                if (eventBean.data == true) {
                    showProgress("安装APP", "下载完成，开始安装？", 100, "安装APP", true)
                } else {
                    showMessage("下载更新", "下载失败，是否重新下载？", "重新下载", false, true)
                }
            }
        }
    }

    fun showProgress(
        title: String?,
        prompt: String?,
        progress: Int,
        confirmText: String?,
        confirmEnabled: Boolean
    ) {
        // Leaves tvMessage and the close icon as they were; only the progress section and the
        // button change.
        this.title = title
        binding.pbUpgradeProgress.visibility = View.VISIBLE
        binding.tvUpdatePrompt.visibility = View.VISIBLE
        binding.pbUpgradeProgress.progress = progress
        binding.tvUpdatePrompt.text = prompt
        binding.tvConfirm.text = confirmText
        binding.tvConfirm.isEnabled = confirmEnabled
    }

    fun showMessage(
        title: String?,
        message: String,
        confirmText: String?,
        showProgressBar: Boolean,
        showClose: Boolean
    ) {
        this.title = title
        var msg = message
        // Semicolons become line breaks, so "Fix A;Fix B" shows on two lines.
        if (!TextUtils.isEmpty(msg)) {
            msg = msg.replace(";", "\n")
        }
        binding.tvMessage.text = msg
        if (showProgressBar) {
            binding.pbUpgradeProgress.visibility = View.VISIBLE
            binding.tvUpdatePrompt.visibility = View.VISIBLE
        } else {
            binding.pbUpgradeProgress.visibility = View.GONE
            binding.tvUpdatePrompt.visibility = View.GONE
        }
        binding.tvConfirm.text = confirmText
        // Re-enables the button, which showProgress may have disabled during a download.
        binding.tvConfirm.isEnabled = true
        binding.ivClose.visibility = if (showClose) View.VISIBLE else View.GONE
    }

    // EventBus 只查找类自身声明的订阅方法
    @Subscribe
    override fun onEvent(eventBean: UpgradeEvent) {
        super.onEvent(eventBean)
    }
}
