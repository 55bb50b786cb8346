package app.event

import org.greenrobot.eventbus.EventBus

/**
 * 总线调用类
 * Shared instance. All methods act on the default EventBus, so anything registered on that bus
 * receives the events posted here. Reached as EventManager.x(), EventManager.instance.x() and
 * EventManager.INSTANCE.x().
 */
object EventManager {
    @JvmField
    val instance: EventManager = this

    /**
     * 发送事件
     * @param event [BaseEvent]
     */
    @JvmStatic
    fun <T : BaseEvent> postEvent(event: T) {
        EventBus.getDefault().post(event)
    }

    @JvmStatic
    fun <T : BaseEvent> post(event: T) = postEvent(event)

    /**
     * 注册
     */
    @JvmStatic
    fun register(subscribeObj: Any) {
        EventBus.getDefault().register(subscribeObj)
    }

    /**
     * 注销[subscribeObj]
     */
    @JvmStatic
    fun unregister(subscribeObj: Any) {
        EventBus.getDefault().unregister(subscribeObj)
    }
}
