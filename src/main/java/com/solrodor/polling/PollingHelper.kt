/*
 * Keeps a registry of polling jobs keyed by pollingId and drives each job with one of two timers,
 * chosen by screen state. While the screen is on, a delayed Handler message is used; while it is
 * off, an exact AlarmManager wakeup aimed at PollingService is used. init must run first: it
 * stores the Application and registers the screen receiver and the EventBus subscription. Each
 * start call records the model and listener and arms the timer that fits the current screen state.
 * ScreenEvents received in onEvent move every job from one timer to the other, and stopPolling
 * disarms both timers for an id, tearing everything down once no jobs remain.
 */
package com.solrodor.polling

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.Log
import com.solrodor.polling.receiver.ScreenReceiver
import com.solrodor.polling.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

/**
 * 轮询助手
 */
object PollingHelper {
    /**
     * Entries are only added when the id is absent, so the first model stored for an id stays
     * until stopPolling removes it; screen switches reschedule from these stored models.
     */
    private val pollingModels = HashMap<Int, PollingModel>() //pollingId -> PollingModel
    private val listeners = HashMap<Int, PollingListener>() //pollingId -> listener
    /**
     * Every message's what is its pollingId, so removeMessages(id) clears only that job's pending
     * message.
     */
    private val handler = Handler(MessageCallback)
    /**
     * Both are filled in by registerReceiver and read by RegisterReceiverTask and
     * UnregisterReceiverTask.
     */
    internal var screenFilter: IntentFilter? = null
    internal var screenReceiver: ScreenReceiver? = null
    /**
     * Set only by init; registerReceiver throws NullPointerException while this is null, so every
     * start call fails before init.
     */
    internal var application: Application? = null
    /**
     * Becomes true once init has stored the Application and registered; nothing here sets it back
     * to false.
     */
    var isInitialized: Boolean = false //是否初始化
        private set
    /**
     * Set before the receiver is registered and cleared by unregisterReceiver, so repeated
     * registerReceiver calls register once until the next teardown.
     */
    private var registered: Boolean = false //是否注册了broadcastReceiver、eventBus

    // Android 12 and later refuse a PendingIntent that states no mutability.
    private fun immutableFlag(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0

    /**
     * 取消之前保存的对应的pollingId的定时闹钟
     */
    private fun cancelAlarm(context: Context?, pollingId: Int, action: String) {
        // With no context (before init), there is nothing to cancel.
        if (context == null) {
            return
        }

        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).run {
            // PendingIntent matching ignores extras, so component, action and request code
            // pollingId are enough to match the alarm built in scheduleAlarm.
            val alarmIntent = Intent(context, PollingService::class.java)
            alarmIntent.action = action
            alarmIntent.putExtra("pollingID", pollingId)
            val operation = PendingIntent.getService(context, pollingId, alarmIntent, immutableFlag())

            cancel(operation)
        }
    }

    /**
     * 使用alarmManager来定时调用轮询
     */
    private fun scheduleAlarm(context: Context?, pollingModel: PollingModel, delayMillis: Long) {
        try {
            // A null context throws here and is caught below, so no alarm is set.
            val am = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent = Intent(context, PollingService::class.java)
            alarmIntent.action = pollingModel.action
            alarmIntent.putExtra("pollingID", pollingModel.pollingId)
            alarmIntent.putExtra("delayMillis", pollingModel.delayMillis)
            alarmIntent.putExtra("intervalMillis", pollingModel.intervalMillis)
            alarmIntent.putExtra("from", "AlarmManager")
            val operation = PendingIntent.getService(
                context,
                pollingModel.pollingId,
                alarmIntent, immutableFlag()
            )
            // The time is measured on the elapsed-realtime clock, which counts deep sleep. For
            // example, a delayMillis of 5000 fires about 5 s from now, even if the device sleeps.
            val firstTime = SystemClock.elapsedRealtime() + delayMillis
            // 在Android6.0及以上系统使用这个方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, operation)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, operation)
            } else {
                am.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
                    pollingModel.intervalMillis, operation
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送要轮询请求的消息
     */
    private fun sendPolling(pollingModel: PollingModel) {
        // The first message waits one full interval; for example, an interval of 5000 is first
        // handled after 5 s.
        sendDelayed(pollingModel, pollingModel.intervalMillis)
    }

    /**
     * 发送消息
     */
    private fun sendDelayed(pollingModel: PollingModel, delayMillis: Long) {
        //先移除之前的handler请求消息
        removeMessages(pollingModel.pollingId)
        // Removing first keeps at most one pending message per pollingId.
        val message = Message().also {
            it.obj = pollingModel
            it.what = pollingModel.pollingId
        }
        handler.sendMessageDelayed(message, delayMillis)
    }

    /**
     * 注册接收屏幕关闭、创关的receiver
     */
    private fun registerReceiver() {
        // Calling this before init throws, which also makes both start methods throw.
        if (application == null) {
            throw NullPointerException("轮询模块尚未初始化，请在application里面调用PollingHelper的init方法")
        }
        if (registered) return
        registered = true
        //注册到eventBus
        EventBus.getDefault().register(this)
        //监听屏幕开关的广播接收者
        screenFilter = IntentFilter().also {
            it.addAction(Intent.ACTION_SCREEN_OFF)
            it.addAction(Intent.ACTION_SCREEN_ON)
        }
        screenReceiver = ScreenReceiver()
        // If registration throws, runSafely only prints the error; registered stays true, so a
        // later call will not retry.
        ScreenUtils.runSafely(RegisterReceiverTask)
    }

    /**
     * 反注册receiver和EventBus
     */
    private fun unregisterReceiver() {
        // This is called from stopPolling only once no jobs remain; the flag reset lets the next
        // start register again.
        EventBus.getDefault().unregister(this)
        registered = false
        ScreenUtils.runSafely(UnregisterReceiverTask)
    }

    /**
     * 移除对应pollingId的轮询消息
     */
    private fun removeMessages(pollingId: Int) {
        handler.removeMessages(pollingId)
    }

    /**
     * 同步获取PollingListener
     *
     * @param pollingId 轮询id
     * @return PollingListener
     */
    fun getListener(pollingId: Int): PollingListener? =
        if (listeners.containsKey(pollingId)) listeners[pollingId] else null

    /**
     * 开始一个轮询请求
     */
    fun startPolling(
        pollingId: Int,
        action: String,
        listener: PollingListener,
        intervalMillis: Long
    ) {
        // Registration happens first; before init, this throws NullPointerException to the caller.
        registerReceiver()

        if (application == null) {
            throw NullPointerException("轮询模块尚未初始化，请在application里面调用PollingHelper的init方法")
        } else {
            try {
                try {
                    // The service is started with no action or extras. A failure here is printed,
                    // and the job is still registered and armed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        val alarmIntent = Intent(application, PollingService::class.java)
                        application!!.startService(alarmIntent)
                    } else { // 8.0及以上，前台服务
                        val alarmIntent = Intent(application, PollingForegroundService::class.java)
                        application!!.startForegroundService(alarmIntent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The delay is 0, so the job waits exactly one interval on either timer.
                val pollingModel = PollingModel(pollingId, listener, action, 0, intervalMillis)
                // When the id is already stored, the older model and listener are kept. This call
                // still arms its own new model, but later screen switches use the stored one.
                if (!pollingModels.containsKey(pollingId)) {
                    pollingModels.put(pollingId, pollingModel)
                }
                if (!listeners.containsKey(pollingId)) {
                    listeners.put(pollingId, listener)
                }
                // Screen on means a Handler message; screen off means an AlarmManager wakeup. Both
                // wait intervalMillis.
                if (ScreenUtils.isScreenOn(application!!)) {
                    sendPolling(pollingModel)
                } else {
                    scheduleAlarm(application, pollingModel, pollingModel.intervalMillis)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 开始延时轮询请求
     */
    fun startDelayedPolling(
        pollingId: Int,
        action: String,
        listener: PollingListener,
        delayMillis: Long,
        intervalMillis: Long
    ) {
        registerReceiver()

        if (application == null) {
            throw NullPointerException("轮询模块尚未初始化，请在application里面调用PollingHelper的init方法")
        } else {
            try {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        val alarmIntent = Intent(application, PollingService::class.java)
                        application!!.startService(alarmIntent)
                    } else { // 8.0及以上，前台服务
                        val alarmIntent = Intent(application, PollingForegroundService::class.java)
                        application!!.startForegroundService(alarmIntent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Apart from the delay stored in the model and the longer first wait, this follows
                // the same steps as startPolling.
                val pollingModel =
                    PollingModel(pollingId, listener, action, delayMillis, intervalMillis)
                if (!pollingModels.containsKey(pollingId)) {
                    pollingModels.put(pollingId, pollingModel)
                }
                if (!listeners.containsKey(pollingId)) {
                    listeners.put(pollingId, listener)
                }
                if (ScreenUtils.isScreenOn(application!!)) {
                    // The first wait adds the delay to the interval; for example, a delay of 1000
                    // and an interval of 5000 give a first run after 6000 ms.
                    sendDelayed(pollingModel, pollingModel.intervalMillis + delayMillis)
                } else {
                    scheduleAlarm(
                        application,
                        pollingModel,
                        pollingModel.intervalMillis + delayMillis
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 初始化
     */
    fun init(application: Application) {
        PollingHelper.application = application
        // Registering here lets screen switches be tracked even before any job starts.
        registerReceiver()
        PollingHelper.isInitialized = true
    }

    /**
     * 结束轮询请求
     */
    fun stopPolling(pollingId: Int) {
        removeMessages(pollingId)
        //结束对应的alarmManager
        var stopedPollingModel: PollingModel? = null
        // Models are matched by their pollingId field, and the alarm is cancelled with the stored
        // action so its PendingIntent matches the scheduled one.
        pollingModels.keys.asSequence().forEach { key ->
            pollingModels[key]!!.let {
                if (it.pollingId == pollingId) {
                    cancelAlarm(application, it.pollingId, it.action)
                    stopedPollingModel = it
                }
            }
        }
        //移除PollingModel
        stopedPollingModel?.let { pollingModels.remove(pollingId) }
        //移除LISTENER
        if (listeners.containsKey(pollingId)) {
            listeners.remove(pollingId)
        }
        //反注册
        if (pollingModels.isEmpty() && application != null) {
            // Once the last job is gone, the screen receiver and EventBus subscription are dropped
            // and PollingService is stopped.
            unregisterReceiver()
            application!!.stopService(Intent(application, PollingService::class.java))
        }
    }

    /**
     * EventBus事件监听
     */
    @Subscribe
    fun onEvent(event: ScreenEvent?) {
        // Null events and states other than on and off are ignored.
        if (event != null) {
            when (event.getState()) {
                ScreenEvent.ScreenState.SCREEN_ON -> {
                    Log.d("MyPollingService", "SCREEN_ON")
                    // When the screen turns on, each job's alarm is cancelled and a zero-delay
                    // message is sent, so polling resumes through the handler right away.
                    pollingModels.keys.asSequence().forEach { key ->
                        pollingModels[key]?.let {
                            cancelAlarm(application, it.pollingId, it.action)
                            sendDelayed(it, 0)
                        }
                    }
                }
                ScreenEvent.ScreenState.SCREEN_OFF -> {
                    Log.d("MyPollingService", "SCREEN_OFF")
                    // When the screen turns off, all handler messages are removed first, then each
                    // job gets an alarm with delay 0, so AlarmManager takes over immediately.
                    pollingModels.keys.asSequence().forEach { key ->
                        removeMessages(key)
                    }
                    pollingModels.keys.asSequence().forEach { key ->
                        pollingModels[key]?.let {
                            scheduleAlarm(application, it, 0)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
}
