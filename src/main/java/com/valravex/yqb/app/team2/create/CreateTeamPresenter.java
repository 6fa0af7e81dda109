/*
 * Presenter contract for the team form: image upload from UploadPresenter, plus requests that
 * update an existing team or save a new one.
 */
package com.valravex.yqb.app.team2.create;

import com.valravex.yqb.common.upload.UploadPresenter;

public interface CreateTeamPresenter extends UploadPresenter<CreateTeamView> {

    void updateTeam(String id, String name, String slogan, String headUrl, String brandTitle, String brandUrl);

    void saveTeam(String name, String slogan, String headUrl, String brandTitle, String brandUrl);
}
