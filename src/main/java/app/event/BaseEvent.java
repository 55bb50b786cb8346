package app.event;

/**
 * The base of every event that goes through EventManager.
 */
public interface BaseEvent {
}
