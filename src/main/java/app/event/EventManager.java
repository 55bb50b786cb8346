package app.event;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

/**
 * 总线调用类
 */
public final class EventManager {
    /**
     * Shared instance. All three methods act on the default EventBus, so anything registered on
     * that bus receives the events posted here.
     */
    public static final EventManager instance = new EventManager();

    /**
     * 发送事件
     * @param event [BaseEvent]
     */
    public final <T extends BaseEvent> void postEvent(T event) {
        Intrinsics.checkParameterIsNotNull(event, "type");
        EventBus.getDefault().post(event);
    }

    /**
     * 注册
     */
    public final void register(Object subscribeObj) {
        Intrinsics.checkParameterIsNotNull(subscribeObj, "subscriber");
        EventBus.getDefault().register(subscribeObj);
    }

    /**
     * 注销[subscribeObj]
     */
    public final void unregister(Object subscribeObj) {
        Intrinsics.checkParameterIsNotNull(subscribeObj, "subscriber");
        EventBus.getDefault().unregister(subscribeObj);
    }


    private EventManager() {
    }
}
