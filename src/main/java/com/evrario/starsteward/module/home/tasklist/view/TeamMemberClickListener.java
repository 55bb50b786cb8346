/*
 * Forwards a tap on a member tag to the popup, which makes the member at the stored position the
 * only selected one in the shared list. For users who are not leaders, the tap changes nothing.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.view.View;
import android.widget.TextView;

import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;

final class TeamMemberClickListener implements View.OnClickListener {
    final TeamMemberAdapter adapter;
    final int position;

    TeamMemberClickListener(TeamMemberModel teamMemberModel, TeamMemberAdapter teamMemberAdapter, TextView textView, int position) {
        this.adapter = teamMemberAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SendFilterPopup.selectTeamMember(this.adapter.popup, this.position);
    }
}
