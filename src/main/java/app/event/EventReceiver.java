/*
 * Lets an implementer receive EventBus events through the @Subscribe onEvent method and handle
 * them in dispatch. Both onEvent variants only forward the event to dispatch; the static helper
 * first rejects a null event.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

/**
 * 事件分发者
 */
public interface EventReceiver<T extends BaseEvent> {

    /**
     * 事件分发
     * @param eventBean [BaseEvent]
     */
    public void dispatch(T eventBean);

    final class EventReceiverDefaults {
        /**
         * 接受事件分发
         * @param eventBean [BaseEvent]
         */
        @Subscribe
        public static <T extends BaseEvent> void onEvent(EventReceiver<T> _this, T eventBean) {
            Intrinsics.checkParameterIsNotNull(eventBean, "eventBean");
            _this.dispatch(eventBean);
        }
    }

    /**
     * 接受事件分发
     * @param eventBean [BaseEvent]
     */
    @Subscribe
    public default void onEvent(T eventBean) {
        dispatch(eventBean);
    }
}
