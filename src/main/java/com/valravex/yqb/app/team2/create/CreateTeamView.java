/*
 * View callbacks for the team form: upload results plus create and update success.
 */
package com.valravex.yqb.app.team2.create;

import com.valravex.yqb.common.upload.UploadView;

public interface CreateTeamView extends UploadView {

    void onCreateSuccess();

    void onUpdateSuccess();
}
