/*
 * Builds, once when the class loads, int tables that turn an enum constant's ordinal into a small
 * case number counting from 1, one table for each of ComboType, SecurePackageStatus,
 * ContractSignStatus and VerifyStatus. Each table is sized from values().length, so every ordinal
 * has a slot, and any constant not assigned keeps 0, which no case label matches. A switch indexes
 * a table with the constant's ordinal and branches on the number it finds.
 */
package com.evrario.starsteward.module.usercentre.team.view;

import com.evrario.starsteward.module.identity.model.VerifyStatus;
import com.evrario.starsteward.module.usercentre.team.model.ComboType;
import com.evrario.starsteward.module.usercentre.team.model.SecurePackageStatus;
import com.evrario.starsteward.module.usercentre.team.model.ContractSignStatus;

// Ordinal lookup tables used by switches over the combo and status enums
public final class EnumSwitchMaps {
    /**
     * Set by its initializer, which runs before the static block below because static initializers
     * run in textual order.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$ComboType = new int[ComboType.values().length];
    /**
     * Has no initializer, so the static block must assign it exactly once before the class
     * finishes loading.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$PurchaseStatus;
    public static final int[] $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$SignStatus;
    public static final int[] $SwitchMap$com$sfic$starsteward$module$identity$model$VerifyStatus;

    static {
        // MONTH maps to 1, YEAR to 2 and DAY to 3; a new ComboType constant would keep 0 and fall
        // to a switch's default branch.
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$ComboType[ComboType.MONTH.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$ComboType[ComboType.YEAR.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$ComboType[ComboType.DAY.ordinal()] = 3;
        // Sized and indexed by SecurePackageStatus ordinals, whatever the field's name says.
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$PurchaseStatus = new int[SecurePackageStatus.values().length];
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$PurchaseStatus[SecurePackageStatus.NOT_BUY.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$PurchaseStatus[SecurePackageStatus.FINISHED.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$PurchaseStatus[SecurePackageStatus.WAITING.ordinal()] = 3;
        // Indexed by ContractSignStatus ordinals: SignSuccessful 1, Signing 2, Unsigned 3,
        // SignFailed 4.
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$SignStatus = new int[ContractSignStatus.values().length];
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$SignStatus[ContractSignStatus.SignSuccessful.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$SignStatus[ContractSignStatus.Signing.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$SignStatus[ContractSignStatus.Unsigned.ordinal()] = 3;
        $SwitchMap$com$sfic$starsteward$module$usercentre$team$model$SignStatus[ContractSignStatus.SignFailed.ordinal()] = 4;
        // NotVerify 1, Authenticating 2, Successful 3, Failed 4.
        $SwitchMap$com$sfic$starsteward$module$identity$model$VerifyStatus = new int[VerifyStatus.values().length];
        $SwitchMap$com$sfic$starsteward$module$identity$model$VerifyStatus[VerifyStatus.NotVerify.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$identity$model$VerifyStatus[VerifyStatus.Authenticating.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$identity$model$VerifyStatus[VerifyStatus.Successful.ordinal()] = 3;
        $SwitchMap$com$sfic$starsteward$module$identity$model$VerifyStatus[VerifyStatus.Failed.ordinal()] = 4;
    }
}
