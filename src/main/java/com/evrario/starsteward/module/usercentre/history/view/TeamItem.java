/*
 * Pairs a team member with a selected flag for one tag in the owner grid. OwnerAdapter shows the
 * member's real name, and TaskFilterPopup reports the first selected member when Confirm is
 * tapped.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TeamItem {
    private boolean selected;
    private TeamMemberModel teamMember;

    public TeamItem(TeamMemberModel teamMemberModel, boolean z) {
        this.teamMember = teamMemberModel;
        this.selected = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TeamItem) {
                TeamItem teamItem = (TeamItem) obj;
                // Member equality goes through Intrinsics.areEqual, which uses
                // TeamMemberModel.equals and treats null as equal only to null. The selection must
                // match as well.
                if (Intrinsics.areEqual(this.teamMember, teamItem.teamMember) && this.selected == teamItem.selected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TeamMemberModel teamMemberModel = this.teamMember;
        // The hash is the member hash times 31, plus 1 if selected. A null member contributes 0,
        // so a selected item with no member hashes to 1.
        int hashCode = (teamMemberModel != null ? teamMemberModel.hashCode() : 0) * 31;
        boolean z = this.selected;
        int i = z ? 1 : 0;
        return hashCode + i;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    @Override
    public String toString() {
        return "TeamViewModel(teamMemberModel=" + this.teamMember + ", selected=" + this.selected + ")";
    }

    public TeamItem(TeamMemberModel teamMemberModel, boolean z, int i, DefaultConstructorMarker marker) {
        // A set bit 2 in the mask makes the item start unselected, whatever z is.
        this(teamMemberModel, (i & 2) != 0 ? false : z);
    }

    public final TeamMemberModel getTeamMember() {
        return this.teamMember;
    }
}
