/*
 * Holds three int arrays indexed by PledgeStatus ordinal, and each one gives NoPledge, Returning
 * and Paid the case numbers 1 to 3 in a different order. Each array's size comes from values(), so
 * an ordinal outside the three assigned ones reads as 0.
 */
package com.evrario.starsteward.module.usercentre.deposit;

import com.evrario.starsteward.support.pass.model.PledgeStatus;

// Ordinal-to-case tables for switches over PledgeStatus
public final class PledgeStatusSwitchMap {
    /**
     * Order here is NoPledge 1, Returning 2, Paid 3; for example, the entry at Paid.ordinal() is
     * 3.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus = new int[PledgeStatus.values().length];
    public static final int[] $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$;
    public static final int[] $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$$;

    static {
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus[PledgeStatus.NoPledge.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus[PledgeStatus.Returning.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus[PledgeStatus.Paid.ordinal()] = 3;
        // The second array puts them in the order NoPledge 1, Paid 2, Returning 3.
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$ = new int[PledgeStatus.values().length];
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$[PledgeStatus.NoPledge.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$[PledgeStatus.Paid.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$[PledgeStatus.Returning.ordinal()] = 3;
        // The third array puts them in the order Paid 1, Returning 2, NoPledge 3; for example, the
        // entry at NoPledge.ordinal() here is 3.
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$$ = new int[PledgeStatus.values().length];
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$$[PledgeStatus.Paid.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$$[PledgeStatus.Returning.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$support$pass$model$PledgeStatus$$[PledgeStatus.NoPledge.ordinal()] = 3;
    }
}
