/*
 * A single object acts as its own polling listener. Every tick, under the fixed id and action,
 * lands in requestPush, which callers may also call directly. requestPush sends the push request
 * and, regardless of that request's outcome, the voice count request.
 */
package com.evrario.starsteward.module.home.message

import app.event.EventManager
import com.evrario.starsteward.SfApplication
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.message.model.NewCollectTaskType
import com.evrario.starsteward.module.home.message.task.MessagePushTask
import com.evrario.starsteward.module.home.message.task.MessageUserVoiceTask
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.solrodor.polling.PollingHelper
import com.solrodor.polling.PollingListener
import network.client.NetManager

/**
 * 消息推送轮询：登录后开始，登出时停止。每次轮询拉取 /app/message/push，有新揽收任务时发出
 * Msg(4000)；同时请求新的用户声音数，结果由 VoiceCountCallback 以 Msg(4001) 发出。
 * MainActivity 收到这两个事件后弹出推送提示。
 */
object MessagePushManager : PollingListener {
    private const val POLLING_ID = 100088
    private const val POLLING_ACTION = "MessagePushAction"
    private const val INTERVAL_MILLIS = 30_000L

    fun startPolling() {
        // Passes a zero first delay and the 30 000 ms interval.
        PollingHelper.startDelayedPolling(POLLING_ID, POLLING_ACTION, this, 0L, INTERVAL_MILLIS)
    }

    fun stopPolling() {
        PollingHelper.stopPolling(POLLING_ID)
    }

    override fun onPolling(pollingId: Int, action: String?) {
        requestPush()
    }

    /**
     * One poll: nothing is asked while no one is logged in.
     */
    fun requestPush() {
        // Without an application instance no client can be made, so the poll is skipped.
        val app = SfApplication.instance ?: return
        if (!UserInfoManager.instance.isLoggedIn()) return
        NetManager.instance.getClient(app).execute(MessagePushTask.RequestParam(), MessagePushTask::class.java) { task ->
            if (TaskResultExtKt.extStatus(task) is TaskResult.Success) {
                // One toast per poll, however many new collect tasks arrived.
                task.response?.data?.list?.firstOrNull { it.ext?.type == NewCollectTaskType.TASK_NEW_COLLECT_TASK }?.let {
                    // The event carries the first matching message. Failed responses, and
                    // responses with no new collect task, post nothing.
                    EventManager.instance.postEvent(Msg(4000, it))
                }
            }
        }
        // Runs on every logged-in poll, without waiting for the push response.
        MessageUserVoiceTask.companion.requestNewVoiceCount(app)
    }
}
