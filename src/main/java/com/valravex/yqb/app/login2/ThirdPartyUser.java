/*
 * Holds the profile LoginManager builds from a platform's stored data after a successful login.
 * The open and union ids stay null unless the platform is WeChat.
 */
package com.valravex.yqb.app.login2;

public class ThirdPartyUser {
    private String userName;

    private String userIcon;

    private String openId;

    private String unionId;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlatform(String platform) {

    }

}
