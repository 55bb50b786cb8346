/*
 * Declares a final class whose empty body holds no state or behaviour.
 */
package com.evrario.starsteward.module.identity;

public final class SubmitStatusSwitchMap {
}
