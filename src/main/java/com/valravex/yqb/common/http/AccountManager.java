/*
 * Keeps the single logged-in account in memory, loaded once from shared preferences as JSON when
 * get() first builds the instance. saveAccount writes the account back as JSON, clearAccount
 * blanks both the stored user and token and resets to an empty Account, and isLogin treats a
 * non-empty token as logged in.
 */
package com.valravex.yqb.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.valravex.yqb.common.util.SharedPrefs;
import com.garrilix.data.Account;

public class AccountManager {

    private static AccountManager instance;

    private Account userAccount;

    /**
     * A missing or empty stored string makes Gson return null, so an empty Account is put in its
     * place and getAccount does not return null after construction.
     */
    private AccountManager() {
        String json = SharedPrefs.getInstance().getString(ConfigConstants.sp_user);
        Gson gson = new Gson();
        userAccount = gson.fromJson(json, Account.class);
        if (userAccount == null) {
            userAccount = new Account();
        }
    }

    public static synchronized AccountManager get() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void clearAccount() {
        SharedPrefs.getInstance().putString(ConfigConstants.sp_user, "");
        SharedPrefs.getInstance().putString(ConfigConstants.sp_token, "");
        userAccount = new Account();
    }

    public Account getAccount() {
        return userAccount;
    }

    public boolean isLogin() {
        if (userAccount != null && !TextUtils.isEmpty(userAccount.getToken())) {
            return true;
        }
        return false;
    }

    public void saveAccount(Account account) {
        userAccount = account;
        Gson gson = new Gson();
        String json = gson.toJson(account);
        SharedPrefs.getInstance().putString(ConfigConstants.sp_user, json);
    }

}
