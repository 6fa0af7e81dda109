/*
 * Upload view that also receives the map of profile fields the server accepted.
 */
package com.valravex.yqb.app.user;

import com.valravex.yqb.common.upload.UploadView;

import java.util.Map;

public interface UserInfoView extends UploadView {
    void onUserInfoUpdated(Map<String, String> forms);
}
