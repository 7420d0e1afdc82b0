/*
 * Shared constants held in an interface, so every field is implicitly public static final: request
 * codes, lowercase HTTP method names, string keys and short string codes. Several groups reuse the
 * same values ("1", "2", "3"), so a code only has meaning within its own group.
 */
package com.priroto.appconstant;

public interface AppConstants
{
    int RQ_ARTICLE_DETAIL=1010;
    int RQ_NEW_ARTICLE_DETAIL=1011;

    String METHOD_POST="post";
    String METHOD_GET="get";
    String METHOD_PUT="put";
    String METHOD_DELETE="delete";
    String CATEGORY_TYPE="cat_type";
    /**
     * Sport codes. CRICKET's "1" is also the default that AppPreferences.getSportType() returns
     * when nothing is stored.
     */
    String CRICKET="1";
    String KABADDI="2";
    String FOOTBALL="3";
    int CAPTURE_VEDIO_REQUEST=1005;
    String ARTICLE_TYPE="article_type";
    String NOTIFICATION="notification";
    String PAST_EVENT="1";
    String UPCOMMING_EVENT="2";
    /**
     * The codes are not in declaration order: SHARE_API is "1", VIEW_API is "2" and LIKE_API is
     * "3".
     */
    String SHARE_API="1";
    String LIKE_API="3";
    String VIEW_API="2";
    String CAT_ID="category_id";
    String ARTICLE_ID="article_id";
    String FILE_PATH="file_path";
    String FILE_PATH_LIST="file_path_list";
    String VEDIO_PATH="vedio_path";
    String AD_SOURCE_TYPE_IMAGE = "1";
    String AD_SOURCE_TYPE_VIDEO = "2";
    /**
     * AD_GOOGLE ("2") and AD_CUSTOM ("1", declared below) form their own pair, apart from the
     * source and navigation codes that use the same strings.
     */
    String AD_GOOGLE = "2";
    String AD_NAV_TYPE_SKIP = "1";
    String AD_NAV_TYPE_TIMER = "2";
    String POST_ID="post_id";
    String SHARE_ON_FB_ACTIVITY ="share_on_fb_activity";
    String SEARCH_KEYWORD="search_keyword";
    String FROM_PUSH_NOTIFICATION="from_push_notifcation";
    String FROM_NOTIFICATION="from_notifcation";
    String FROM_WHERE = "from_where";
    String TOOLBAR_TEXT = "toolbar_text";
    String VIDEO_URL = "video_url";
    String AD_CUSTOM = "1";
    String LOGIN_DETAIL = "login_detail";
    String STATUS_DESCRIPTION = "status_description";
    String URL_TWITTER_AUTH = "auth_url";
    String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
    String URL_TWITTER_OAUTH_TOKEN = "oauth_token";
    String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    String TWITTER_CALLBACK_URL = "twittersdk://";
    /**
     * These are ints, unlike the string codes above, so they compare with == rather than equals.
     */
    int FROM_TWITTER=1;
    int FROM_FB=2;
    String HOMEPAGE_OPEN = "home_page_open";
    String DEVELOPER_KEY="YOUR_GOOGLE_API_KEY";
    String YOUTUBE_VIDEO_CODE="zW-fcAGzEew";
}
