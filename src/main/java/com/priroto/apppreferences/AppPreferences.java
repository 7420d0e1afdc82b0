/*
 * Keeps user session and settings values in one private SharedPreferences file through an enum
 * singleton. initAppPreferences must run before any other method, or mPreferences and mEditor are
 * still null and every call throws NullPointerException. Each key name comes from a
 * SharedPreferencesKeys constant. Each setter puts one value on the shared Editor and commits at
 * once, and each getter supplies its own default for a missing key.
 */
package com.priroto.apppreferences;

import android.content.Context;
import android.content.SharedPreferences;

public enum AppPreferences
{
    /**
     * The only instance, so every caller reads and writes the same preferences file.
     */
    INSTANCE;

    private SharedPreferences mPreferences;
    /**
     * One Editor is kept and reused for every write instead of calling edit() each time.
     */
    private SharedPreferences.Editor mEditor;
    private static final String SHARED_PREFERENCE_NAME = "PriroToAppPreference";

    /**
     * Calling this again replaces both fields with new objects for the same file name, opened in
     * MODE_PRIVATE.
     */
    public void initAppPreferences(Context mContext)
    {
        mPreferences = mContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public String getAccessToken()
    {
        // An empty string comes back when no token was ever stored or after clearPreferences().
        return mPreferences.getString(SharedPreferencesKeys.accessToken.toString(), "");
    }

    public void setAccessToken(String mAccessToken)
    {
        mEditor.putString(SharedPreferencesKeys.accessToken.toString(), mAccessToken);
        // commit() writes synchronously on the calling thread. The boolean it returns is not used
        // here.
        mEditor.commit();
    }

    public boolean isLogin()
    {
        return mPreferences.getBoolean(SharedPreferencesKeys.isLogin.toString(), false);
    }

    public void setLogin(boolean isLogin)
    {
        mEditor.putBoolean(SharedPreferencesKeys.isLogin.toString(), isLogin);
        mEditor.commit();
    }

    public boolean isNotificationON()
    {
        // Defaults to true, so notifications count as on until setNotificationON(false) is stored.
        return mPreferences.getBoolean(SharedPreferencesKeys.notification.toString(), true);
    }

    /**
     * The value passed in is stored under the notification key, not the login key.
     */
    public void setNotificationON(boolean isLogin)
    {
        mEditor.putBoolean(SharedPreferencesKeys.notification.toString(), isLogin);
        mEditor.commit();
    }

    public String getUserId()
    {
        return mPreferences.getString(SharedPreferencesKeys.user_id.toString(), "");
    }

    public void setUserId(String userId)
    {
        mEditor.putString(SharedPreferencesKeys.user_id.toString(), userId);
        mEditor.commit();
    }
    public String getUserImage()
    {
        return mPreferences.getString(SharedPreferencesKeys.user_image.toString(), "");
    }

    public void setUserImage(String userImage)
    {
        mEditor.putString(SharedPreferencesKeys.user_image.toString(), userImage);
        mEditor.commit();
    }
    public String getUserImageBase()
    {
        return mPreferences.getString(SharedPreferencesKeys.user_image_base.toString(), "");
    }

    public void setUserImageBase(String userImageBase)
    {
        mEditor.putString(SharedPreferencesKeys.user_image_base.toString(), userImageBase);
        mEditor.commit();
    }
    public String getServerTime()
    {
        return mPreferences.getString(SharedPreferencesKeys.server_time.toString(), "");
    }

    public void setServerTime(String serverTime)
    {
        mEditor.putString(SharedPreferencesKeys.server_time.toString(), serverTime);
        mEditor.commit();
    }
    public String getLastSeenTime()
    {
        // Defaults to "1", not to an empty string like most other getters.
        return mPreferences.getString(SharedPreferencesKeys.last_seen_time.toString(), "1");
    }

    public void setLastSeenTime(String lastSeenTime)
    {
        mEditor.putString(SharedPreferencesKeys.last_seen_time.toString(), lastSeenTime);
        mEditor.commit();
    }

    public String getDeviceToken()
    {
        return mPreferences.getString(SharedPreferencesKeys.device_token.toString(), "");
    }

    public void setDeviceToken(String deviceToken)
    {
        mEditor.putString(SharedPreferencesKeys.device_token.toString(), deviceToken);
        mEditor.commit();
    }

    public String getUserName() { return mPreferences.getString(SharedPreferencesKeys.user_name.toString(), ""); }

    public void setUserName(String userName)
    {
        mEditor.putString(SharedPreferencesKeys.user_name.toString(), userName);
        mEditor.commit();
    }

    public String getUserEmail() { return mPreferences.getString(SharedPreferencesKeys.user_email.toString(), ""); }

    public void setUserEmail(String userEmail)
    {
        mEditor.putString(SharedPreferencesKeys.user_email.toString(), userEmail);
        mEditor.commit();
    }

    public String getUserPhone(){return mPreferences.getString(SharedPreferencesKeys.user_phone.toString(), "");}

    public void setUserPhone(String userPhone)
    {
        mEditor.putString(SharedPreferencesKeys.user_phone.toString(), userPhone);
        mEditor.commit();
    }

    public String getSportType()
    {
        // Defaults to "1", the same value as AppConstants.CRICKET.
        return mPreferences.getString(SharedPreferencesKeys.sport_type.toString(), "1");
    }

    public void setSportType(String sportType)
    {
        mEditor.putString(SharedPreferencesKeys.sport_type.toString(), sportType);
        mEditor.commit();
    }

    public String getNotificationCount()
    {
        // The count is stored as text and defaults to "0".
        return mPreferences.getString(SharedPreferencesKeys.notification_count.toString(), "0");
    }

    public void setNOtificationCount(String notificationCount)
    {
        mEditor.putString(SharedPreferencesKeys.notification_count.toString(), notificationCount);
        mEditor.commit();
    }

    public String getArticleId() {
        return mPreferences.getString(SharedPreferencesKeys.article_id.toString(), "");
    }

    public void setArticleId(String articleId) {
        mEditor.putString(SharedPreferencesKeys.article_id.toString(), articleId);
        mEditor.commit();
    }

    public boolean isFromBranch() {
        return mPreferences.getBoolean(SharedPreferencesKeys.isFromBranch.toString(), false);
    }

    /**
     * This overload of isFromBranch takes a boolean and acts as the setter for the same key.
     */
    public void isFromBranch(boolean isFromBranch)
    {
        mEditor.putBoolean(SharedPreferencesKeys.isFromBranch.toString(), isFromBranch);
        mEditor.commit();
    }

    /**
     * Removes every key in the file. Afterwards isLogin() returns false, isNotificationON()
     * returns true and getAccessToken() returns "", because each falls back to its default.
     */
    public void clearPreferences()
    {
        mEditor.clear();
        mEditor.commit();
    }

    /**
     * toString() on an enum constant returns its name, so user_id is stored under "user_id".
     * Renaming a constant changes the stored key, and values already saved under the old name are
     * no longer read.
     */
    public enum SharedPreferencesKeys
    {
        accessToken,
        isLogin,
        user_id,
        user_name,
        user_phone,
        device_token,
        user_email,
        sport_type,
        server_time,
        last_seen_time,
        user_image,
        user_image_base,
        notification_count,
        notification,
        isFromBranch,
        article_id
    }
}
