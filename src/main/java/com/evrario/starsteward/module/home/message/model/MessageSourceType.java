/*
 * Names two message sources; the constants carry no data.
 */
package com.evrario.starsteward.module.home.message.model;

import java.io.Serializable;

public enum MessageSourceType implements Serializable {
    NEW_SEND_TASK, NEW_USER_VOICE;

    private MessageSourceType() {
    }
}
