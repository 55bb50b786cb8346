/*
 * Declares a final class with an empty body and no members.
 */
package com.evrario.starsteward.module.identity;

public final class ModelSwitchMaps {
}
