/*
 * Two list kinds, Normal and History, with no data attached.
 */
package com.evrario.starsteward.module.home.tasklist.model;

public enum TaskListType {
    Normal,
    History
}
