/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.evrario.starsteward.module.identity;

public final class IdentityStepSwitchMaps {
}
