/*
 * Two plain constants, Together and Alone, with no fields.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

public enum SignMode {
    Together, Alone
}
