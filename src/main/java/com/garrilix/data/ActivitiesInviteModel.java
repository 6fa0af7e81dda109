/*
 * Carries an invite code together with a list of ToolMenuModel entries, both as public fields.
 */
package com.garrilix.data;

import java.util.List;

public class ActivitiesInviteModel {
    public String inviteCode;
    public List<ToolMenuModel> list;
}
