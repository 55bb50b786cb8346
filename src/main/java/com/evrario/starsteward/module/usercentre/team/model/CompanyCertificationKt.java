/*
 * Decides whether a team member may be offered company certification. The answer is true only when
 * canCertification is exactly 1, and a null argument member throws.
 */
package com.evrario.starsteward.module.usercentre.team.model;

public final class CompanyCertificationKt {
    public static final boolean showCompanyCertification(TeamMemberModel teamMemberModel) {
        Integer canCertification = teamMemberModel.getCanCertification();
        return canCertification != null && canCertification.intValue() == 1;
    }
}
