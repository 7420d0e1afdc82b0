/*
 * Exercises the article screens against the stub server: paged match lists with likes, article and
 * news details with views, likes, polls and sharing, the audio and video players, keyword search,
 * notifications and the ad screen. Activities are built with string extras, and tests wait on the
 * main looper for rows, texts or started intents. They then check the stub server's state to
 * confirm what the app sent. Paging is tested by scrolling while the server is down until an error
 * dialog shows, then scrolling again until new rows arrive. Tests that alter shared server data
 * restore it in a finally block, so later tests in the same JVM see the seeded state.
 */
package com.priroto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priroto.AppTest;
import com.priroto.R;
import com.priroto.network.constants.AppNetworkConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubState;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest extends AppTest {

    /**
     * Extras come as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. Every extra reaches the screen as a string.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Reads the live server record, so counts and liker sets reflect the app's requests; an
     * unknown id fails with that id.
     */
    private static StubState.Article article(String id) {
        for (StubState.Article article : SERVER.state().articles) {
            if (article.id.equals(id)) {
                return article;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Counts adapter items rather than laid-out views, so rows scrolled off screen still count.
     */
    private static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void aMatchListPagesOnScrollCountsDownAndTakesALike() {
        String userId = signedInAsNewUser();
        ArticleListActivity activity = open(ArticleListActivity.class, "category_id", "17", "cat_type", "2", "toolbar_text", "India Vs Australia");
        // The first page holds 5 rows and the next page adds 2, giving the 7 waited for below.
        waitFor(() -> rows(activity, R.id.rv_articles) == 5);
        // The screen shows "India Vs Australia" as "India/Australia". The second screen opened
        // below, whose title has no " Vs ", shows its title unchanged.
        assertEquals("India/Australia", text(activity, R.id.tv_text));
        // The countdown reads days and then hours, minutes and seconds, e.g. "1d 05:12:09". Only
        // its form is checked, since the seconds keep moving.
        assertTrue(text(activity, R.id.tv_cat_time).matches("1d \\d\\d:\\d\\d:\\d\\d"));

        // A page that fails does not stop the next scroll from asking again.
        NestedScrollView scroll = activity.findViewById(R.id.nested_scrall_view);
        // While the server answers 503, scrolling repeats until the failed page shows an error
        // dialog. Only then does the next line scroll for the real page.
        whileServerDown(() -> scrollToEndUntil(scroll, () -> dialogMessage() != null));
        scrollToEndUntil(scroll, () -> rows(activity, R.id.rv_articles) == 7);

        // The count is read before the tap, so exactly one more like is expected.
        int likes = article("101").likes;
        RecyclerView list = activity.findViewById(R.id.rv_articles);
        // The tap is made on the like area of the row at position 0, which this test treats as
        // article 101.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_like).performClick();
        waitFor(() -> article("101").likedBy.contains(userId));
        // The row's own text must show the new count, e.g. 12 likes before the tap gives "13
        // Likes".
        waitFor(() -> screenText(list).contains((likes + 1) + " Likes"));
        assertEquals(likes + 1, article("101").likes);

        ArticleListActivity series = open(ArticleListActivity.class, "category_id", "17", "cat_type", "2", "toolbar_text", "Border-Gavaskar Trophy");
        assertEquals("Border-Gavaskar Trophy", text(series, R.id.tv_text));
    }

    /** Runs the main looper for half a second, so that replies still on their way land. */
    private static void settle() {
        // The deadline uses the real clock because the looper's fake clock moves without real time
        // passing, and replies come from other threads.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void anArticleDetailRecordsTheViewTakesALikeAndAPollAnswer() {
        String userId = signedInAsNewUser();
        // Views are read before the screen opens, because opening it records a view.
        int views = article("104").views;
        ArticlesDetailActivity activity = open(ArticlesDetailActivity.class, "article_id", "104", "toolbar_text", "Neil Fernandes",
                "sub_title", "India/Australia", "cat_type", "2", "pos", "3");
        // The title appears only once the detail reply has been shown.
        waitFor(() -> "Pitch report: runs expected at the SCG".equals(text(activity, R.id.tv_title)));
        assertEquals("Ind-Aus", text(activity, R.id.tv_vs));
        // Likes are read after the detail has loaded but before the tap.
        int likes = article("104").likes;

        // A like tapped before the view's reply arrives counts once.
        activity.findViewById(R.id.ll_like).performClick();
        waitFor(() -> article("104").views == views + 1 && article("104").likedBy.contains(userId));
        // settle lets any reply still in flight update the screen, so the like text checked next
        // is the final one.
        settle();
        assertEquals((likes + 1) + " Likes", text(activity, R.id.tv_like));
        // The like icon stays selected after the like.
        assertTrue(activity.findViewById(R.id.iv_like_unlike).isSelected());

        activity.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the article's id as a query parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?article_id=104"));

        // Picks answer 3 and submits it. The poll block hides when the reply arrives, and the
        // server records "3" against this user.
        activity.findViewById(R.id.tv_poll_ans3).performClick();
        activity.findViewById(R.id.tv_submit_poll).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_poll).getVisibility() == View.GONE);
        assertEquals("3", SERVER.state().poll.replies.get(userId));

        // Back ends with RESULT_OK, returning the "pos" extra it was given and the server's
        // current like total.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("3", shadowOf(activity).getResultIntent().getStringExtra("pos"));
        assertEquals(String.valueOf(article("104").likes), shadowOf(activity).getResultIntent().getStringExtra("tot_likes"));

        // The key is the endpoint joined with the article id, the same key the screen's own
        // request used.
        activity.onNetworkCallCompleted(AppNetworkConstants.API_ARTICLE_DETAIL + "104", UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());
    }

    @Test
    public void aNewsDetailShowsTheArticleAndOpensItsAd() {
        signedInAsNewUser();
        NewsArticlesDetailActivity activity = open(NewsArticlesDetailActivity.class, "article_id", "103", "toolbar_text", "Asha Rao",
                "sub_title", "", "cat_type", " ", "pos", "0");
        // peek leaves the started ad intent in the queue, so the assertion below can still take
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Australia keep an unchanged XI", text(activity, R.id.tv_title));
        assertEquals(AdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onNetworkCallCompleted(AppNetworkConstants.API_ARTICLE_DETAIL + "103", UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());
    }

    @Test
    public void articleMediaOpensTheAudioAndVideoPlayers() {
        signedInAsNewUser();
        ArticlesDetailActivity activity = open(ArticlesDetailActivity.class, "article_id", "102", "toolbar_text", "Vikram Shah",
                "sub_title", "India/Australia", "cat_type", "1", "pos", "1");
        // The play icon shows only once the detail has loaded; article 102 leads to the in-app
        // video player.
        waitFor(() -> activity.findViewById(R.id.iv_play_icon).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.iv_play_icon).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenVedioActivity.class.getName(), video.getComponent().getClassName());
        FullScreenVedioActivity player = Robolectric.buildActivity(FullScreenVedioActivity.class, video).setup().get();
        // The VideoView's path must equal the video_url extra of the intent that started the
        // player.
        waitFor(() -> video.getStringExtra("video_url").equals(shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView)).getVideoPath()));
        // Recreated, the player goes on from where it was.
        Bundle saved = new Bundle();
        // The player restores its position from this key in milliseconds, so 42000 is 42 s.
        saved.putInt("SEEK_POSITION_KEY", 42000);
        FullScreenVedioActivity again = Robolectric.buildActivity(FullScreenVedioActivity.class, video).setup(saved).get();
        waitFor(() -> ((android.widget.VideoView) again.findViewById(R.id.videoView)).getCurrentPosition() == 42000);
        // VideoTestactivity gets the same URL and sets it as a URI, hence getVideoURIString rather
        // than getVideoPath.
        Intent test = new Intent(RuntimeEnvironment.getApplication(), VideoTestactivity.class).putExtra("video_url", video.getStringExtra("video_url"));
        VideoTestactivity tester = Robolectric.buildActivity(VideoTestactivity.class, test).setup().get();
        assertEquals(video.getStringExtra("video_url"), shadowOf((android.widget.VideoView) tester.findViewById(R.id.vedio_view)).getVideoURIString());

        ArticlesDetailActivity podcast = open(ArticlesDetailActivity.class, "article_id", "101", "toolbar_text", "Asha Rao",
                "sub_title", "India/Australia", "cat_type", "1", "pos", "0");
        waitFor(() -> podcast.findViewById(R.id.iv_play_icon).getVisibility() == View.VISIBLE);
        podcast.findViewById(R.id.iv_play_icon).performClick();
        Intent audio = shadowOf(podcast).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), audio.getComponent().getClassName());
        // The audio screen receives the article's audio URL under the "URL" extra.
        assertEquals(article("101").audiourl, audio.getStringExtra("URL"));

        // Article 116's play icon starts an ACTION_VIEW intent for an outside viewer instead of an
        // in-app player.
        ArticlesDetailActivity highlights = open(ArticlesDetailActivity.class, "article_id", "116", "toolbar_text", "Asha Rao",
                "sub_title", "Pakistan/New Zealand", "cat_type", "1", "pos", "0");
        waitFor(() -> highlights.findViewById(R.id.iv_play_icon).getVisibility() == View.VISIBLE);
        highlights.findViewById(R.id.iv_play_icon).performClick();
        Intent watch = shadowOf(highlights).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("http://www.youtube.com/watch?v=prirotoNZPAK", watch.getDataString());
    }

    private static ActivityController<AudioActivity> playing(String url, int millis) {
        // Registers media info for the data source with Robolectric's MediaPlayer: the given
        // duration and a 200 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 200));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioActivity.class).putExtra("URL", url);
        ActivityController<AudioActivity> screen = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        View play = screen.get().findViewById(R.id.btnPlay);
        // Play is disabled until preparation completes, which happens after the 200 ms delay on
        // the fake clock.
        assertFalse(play.isEnabled());
        waitFor(play::isEnabled);
        play.performClick();
        return screen;
    }

    @Test
    public void theAudioPlayerPlaysTheArticleSound() {
        ActivityController<AudioActivity> screen = playing(article("101").audiourl, 61000);
        AudioActivity activity = screen.get();
        assertEquals("Playing Audio", ShadowToast.getTextOfLatestToast());
        // 61000 ms is shown as "1 min, 1 sec".
        assertEquals("1 min, 1 sec", text(activity, R.id.txtSongTime));
        assertTrue(activity.findViewById(R.id.btnPause).isEnabled());
        // The seek bar's maximum is the duration in milliseconds.
        assertEquals(61000, ((SeekBar) activity.findViewById(R.id.sBar)).getMax());

        // A second screen with a 30 s file gets its own maximum, so nothing carries over from the
        // first player.
        AudioActivity second = playing("https://media.priroto.example/audio/second.mp3", 30000).get();
        assertEquals(30000, ((SeekBar) second.findViewById(R.id.sBar)).getMax());

        // Once the screen is gone, its clock stops.
        screen.pause().stop().destroy();
        // The elapsed-time text is read after destroy, and 2 s of fake-clock idle must leave it
        // unchanged.
        String at = text(activity, R.id.txtStartTime);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(at, text(activity, R.id.txtStartTime));
    }

    @Test
    public void searchChecksTheKeywordAndListsMatchingArticles() {
        signedInAsNewUser();
        SearchKeywordActivity keyword = Robolectric.buildActivity(SearchKeywordActivity.class).setup().get();
        keyword.findViewById(R.id.iv_search).performClick();
        // An empty keyword is rejected with a toast and starts nothing.
        assertEquals("Please type keyword to search.", ShadowToast.getTextOfLatestToast());
        ((EditText) keyword.findViewById(R.id.et_search)).setText("Sydney");
        keyword.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(keyword).getNextStartedActivity();
        // The keyword travels to the results screen as its toolbar text.
        assertEquals("Sydney", search.getStringExtra("toolbar_text"));

        SearchArticleActivity results = Robolectric.buildActivity(SearchArticleActivity.class, search).setup().get();
        // Three articles match "Sydney".
        waitFor(() -> rows(results, R.id.rv_articles) == 3);
        assertTrue(screenText(results.findViewById(R.id.rv_articles)).contains("Weather: clear skies forecast for Sydney"));
        // The key is the search endpoint joined with the keyword.
        results.onNetworkCallCompleted(AppNetworkConstants.API_ARTICLE_SEARCH + "Sydney", UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());
    }

    @Test
    public void searchResultsPageAfterAFailureAndShowAfterAnEmptyStart() {
        signedInAsNewUser();
        // "the" matches more articles than the first page of 5, so a later page exists.
        SearchArticleActivity many = open(SearchArticleActivity.class, "toolbar_text", "the");
        waitFor(() -> rows(many, R.id.rv_articles) == 5);
        NestedScrollView scroll = many.findViewById(R.id.nested_scrall_view);
        whileServerDown(() -> scrollToEndUntil(scroll, () -> dialogMessage() != null));
        scrollToEndUntil(scroll, () -> rows(many, R.id.rv_articles) > 5);

        // Nothing matches "Hobart" at first, so the empty view shows.
        SearchArticleActivity none = open(SearchArticleActivity.class, "toolbar_text", "Hobart");
        waitFor(() -> none.findViewById(R.id.tv_no_article).getVisibility() == View.VISIBLE);
        StubState.Article later = article("103");
        String text = later.article_desc;
        // The article text is changed under the state lock so one article matches, and the finally
        // block restores it.
        synchronized (SERVER.state()) {
            later.article_desc = text + " Hobart";
        }
        try {
            refresh(none.findViewById(R.id.swipe_refresh));
            waitFor(() -> rows(none, R.id.rv_articles) == 1);
            // After a refresh finds a match, the list replaces the empty view.
            assertEquals(View.VISIBLE, none.findViewById(R.id.rv_articles).getVisibility());
            assertEquals(View.GONE, none.findViewById(R.id.tv_no_article).getVisibility());
        } finally {
            synchronized (SERVER.state()) {
                later.article_desc = text;
            }
        }
    }

    /** Pulls to refresh, as the user's swipe does. */
    private static void refresh(SwipeRefreshLayout swipe) {
        try {
            // The listener is read from the private mListener field and called directly, as a
            // finished swipe would. A missing field ends the test with AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void notificationsListAndOpenTheirArticle() {
        String userId = signedInAsNewUser();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // A fresh user sees the 2 seeded notifications.
        waitFor(() -> rows(activity, R.id.rv_notification) == 2);
        RecyclerView list = activity.findViewById(R.id.rv_notification);
        assertTrue(screenText(list).startsWith("New article added"));
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticlesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("from_notifcation", detail.getStringExtra("from_where"));

        // A second page still loads after one that failed.
        synchronized (SERVER.state()) {
            // Adds ten notifications whose ids are the user id plus "0" and the index, e.g. user 8
            // gets 800 to 809. Each takes its date from the first seeded notification.
            for (int i = 0; i < 10; i++) {
                StubState.Notification note = new StubState.Notification();
                note.id = userId + "0" + i;
                note.user_id = userId;
                note.notification_type = "2";
                note.title = note.message = "Match reminder " + i;
                note.created_at = note.updated_at = SERVER.state().notifications.get(0).created_at;
                SERVER.state().notifications.add(note);
            }
        }
        NotificationActivity more = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // There are 12 in all: the first page shows 10, and the next page brings the remaining 2.
        waitFor(() -> rows(more, R.id.rv_notification) == 10);
        NestedScrollView scroll = more.findViewById(R.id.nested_scrall_view);
        whileServerDown(() -> scrollToEndUntil(scroll, () -> dialogMessage() != null));
        scrollToEndUntil(scroll, () -> rows(more, R.id.rv_notification) == 12);
    }

    @Test
    public void theAdScreenShowsTheCustomAdThenFallsBackToTheInterstitial() {
        signedInAsNewUser();
        ActivityController<AdActivity> custom = Robolectric.buildActivity(AdActivity.class).setup();
        AdActivity activity = custom.get();
        // The skip button appears once the custom ad has loaded, with the image shown and the
        // progress bar gone.
        waitFor(() -> activity.findViewById(R.id.tvSkip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adImage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Back is ignored on this screen, and only skip finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tvSkip).performClick();
        assertTrue(activity.isFinishing());

        // The ad type is switched to "2" for the second screen, and the finally block restores the
        // old value.
        String adType = SERVER.state().ads.adtype;
        synchronized (SERVER.state()) {
            SERVER.state().ads.adtype = "2";
        }
        try {
            AdActivity interstitial = Robolectric.buildActivity(AdActivity.class).setup().get();
            // With ad type "2", the custom image stays hidden and the screen finishes on its own.
            waitFor(interstitial::isFinishing);
            assertEquals(View.GONE, interstitial.findViewById(R.id.adImage).getVisibility());
        } finally {
            synchronized (SERVER.state()) {
                SERVER.state().ads.adtype = adType;
            }
        }
    }
}
