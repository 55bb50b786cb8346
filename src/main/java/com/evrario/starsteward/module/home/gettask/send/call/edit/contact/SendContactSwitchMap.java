/*
 * Maps SendContactFragment.ContactMode constants to switch labels, with SEND as 1 and RECEIVE as
 * 2; any other mode's slot stays 0.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.contact;

public final class SendContactSwitchMap {
    /**
     * Sized by the enum's value count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$contact$SendContactFragment$ContactMode = new int[SendContactFragment.ContactMode.values().length];

    static {
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$contact$SendContactFragment$ContactMode[SendContactFragment.ContactMode.SEND.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$contact$SendContactFragment$ContactMode[SendContactFragment.ContactMode.RECEIVE.ordinal()] = 2;
    }
}
