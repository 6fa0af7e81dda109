/*
 * Paged team-details view that also supplies the invitation code and sharer id and receives the
 * share QR code string.
 */
package com.valravex.yqb.app.team2.details;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.TeamDetails;

public interface TeamDetailsView extends PagedView<TeamDetails> {

    void showShare(String qrcode);

    /**
     * 获取邀请码
     */
    String getInvitationCode();

    /**
     * 获取分享者id
     */
    String getShareId();

}
