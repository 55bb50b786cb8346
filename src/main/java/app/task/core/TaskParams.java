/*
 * Marker type that bounds the parameter objects tasks and launchers accept.
 */
package app.task.core;

public interface TaskParams {
}
