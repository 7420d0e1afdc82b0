/*
 * Holds the endpoint URLs for the network classes, each built once at class load by appending a
 * path to BASEURL. BASEURL reads a system property and falls back to a default, so every endpoint
 * follows the property's value at the moment the class was first loaded. Setting the property
 * after that changes nothing. Constants ending in "=" or "/" are prefixes that need a query value
 * or path segment appended. API_MY_PROFILE is the base URL itself.
 */
package com.priroto.network.constants;

public class AppNetworkConstants {
    public static final String API_ACCESS_TOCKEN = "myoauth";

    /**
     * The system property "priroto.baseurl" points the app at another server, such as the stub
     * server in stubs/ on this machine.
     */
    public static final String BASEURL = System.getProperty("priroto.baseurl", "https://api.sportsfeed.example/api/v1/auth/");
    /**
     * API_BASE shares the "articleactivity" segment with the like, share and view endpoints
     * further down, which each add one more segment after a slash.
     */
    public static final String API_BASE = BASEURL + "articleactivity";


    public static final String API_SIGNUP = BASEURL + "register";
    public static final String API_LOGIN = BASEURL + "login";
    public static final String API_SOCIAL_LOGIN = BASEURL + "social";
    public static final String API_FORGOT_PASSWORD = BASEURL + "forgetpassword";
    public static final String API_NOTIFICATION = BASEURL + "notification";
    /**
     * Ends in "user_id=", so the URL is only complete once the id value is appended.
     */
    public static final String API_STATIC_CONTENT = BASEURL + "acknowledgment?user_id=";
    public static final String API_GET_ADS = BASEURL + "getads";

    public static final String API_CHANGE_PASSWORD = BASEURL + "changepassword";
    public static final String API_BANNER = BASEURL + "slider";
    public static final String API_ARTICLE_LIST = BASEURL + "articles/";
    /**
     * Callers append the signed-in user's id.
     */
    public static final String API_ADD_POLL_REPLY = BASEURL+"addpollreply?user_id=";
    public static final String API_ARTICLE_DETAIL = BASEURL + "article/";
    public static final String API_CAT_LIST = BASEURL + "categories";
    public static final String API_MY_PROFILE = BASEURL;
    /**
     * The search text goes straight after "searchquery=", so it must already be in a form a URL
     * query accepts.
     */
    public static final String API_ARTICLE_SEARCH = BASEURL + "articlesearch?searchquery=";

    public static final String API_ARTICLE_LIKE = BASEURL + "articleactivity/like";
    public static final String API_ARTICLE_SHARE = BASEURL + "articleactivity/share";
    public static final String API_ARTICLE_VIEW = BASEURL + "articleactivity/view";

    public static final String API_HALL_OF_FAME_LIST = BASEURL + "halloffameusers?user_id=";
    public static final String API_HALL_OF_FAME_DETAIL = BASEURL + "halloffameprofile?fame_user_id=";
    /**
     * Only the first query parameter is in the prefix, so any further parameters must be joined
     * with "&".
     */
    public static final String API_UPDATE_PROFILE = BASEURL + "updateprofile?name=";
    public static final String API_UPDATE_IMAGE = BASEURL + "updateprofileimage?user_id=";
}
