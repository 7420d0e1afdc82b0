/*
 * JUnit tests that put the app's backend questions to StubServer over real HTTP. One server is
 * started for the whole class and stopped after it, so accounts, likes and poll replies made by
 * one test stay visible to the next; each test therefore registers its own email. post() sends a
 * JSON body with the parameters in the URL and returns the parsed reply, whose status field
 * carries the outcome.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The backend rules that the app's jobs rest on, asked over HTTP as the app asks them.
 */
public class StubServerTest {
    private static StubServer server;

    @BeforeClass
    public static void start() {
        // Port 0 lets the system pick a free port; baseUrl() then gives the address to call.
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Outcomes such as 400 or 404 must come back in the body's status with a successful HTTP code,
     * because getInputStream throws on an HTTP error code.
     */
    private static JsonObject post(String call, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + call).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String status(JsonObject reply) {
        return reply.get("status").getAsString();
    }

    @Test
    public void accountsRefuseDuplicatesAndWrongPasswords() throws Exception {
        // Registration takes email and name in the query and the password in the body, and returns
        // a non-empty token.
        JsonObject created = post("register?email=rule@priroto.example&name=Rule", "{\"password\":\"Rule@1234\",\"confirm_password\":\"Rule@1234\"}");
        assertEquals("200", status(created));
        assertFalse(created.get("token").getAsString().isEmpty());
        // The same address in capitals counts as a duplicate.
        assertEquals("400", status(post("register?email=RULE@priroto.example", "{\"password\":\"Rule@1234\"}")));
        // One extra character in the password is refused with 401.
        assertEquals("401", status(post("login", "{\"email\":\"rule@priroto.example\",\"password\":\"Rule@12345\"}")));
        String userId = post("login", "{\"email\":\"rule@priroto.example\",\"password\":\"Rule@1234\"}").getAsJsonObject("response").get("user_id").getAsString();
        // A wrong old password gives 401; a right one with a mismatched confirmation gives 400.
        assertEquals("401", status(post("changepassword?email=rule@priroto.example&old_password=x&new_password=New@12345&confirm_password=New@12345", "{}")));
        assertEquals("400", status(post("changepassword?email=rule@priroto.example&old_password=Rule@1234&new_password=New@12345&confirm_password=New@1234", "{}")));
        assertEquals("404", status(post("forgetpassword?email=none@priroto.example", "{}")));
        // %20 in the query arrives as a space in the saved name.
        assertEquals("Rule Two", post("updateprofile?name=Rule%20Two&user_id=" + userId, "{}").getAsJsonObject("response").get("name").getAsString());
    }

    @Test
    public void matchesSplitByDatePageAndNeedALiveSession() throws Exception {
        // article_type 3 returns both lists and 1 only the past one; cricket has 5 past and 2
        // upcoming on page 0 and one more past match on page 1.
        JsonObject both = post("categories?cat_id=1&article_type=3&page_number=0&user_id=1", "{}");
        assertEquals(5, both.getAsJsonObject("response").getAsJsonArray("pastMatches").size());
        assertEquals(2, both.getAsJsonObject("response").getAsJsonArray("upcommingMaches").size());
        JsonObject secondPast = post("categories?cat_id=1&article_type=1&page_number=1&user_id=1", "{}");
        assertEquals(1, secondPast.getAsJsonObject("response").getAsJsonArray("pastMatches").size());
        assertNull(secondPast.getAsJsonObject("response").get("upcommingMaches"));
        // An unknown user id is answered with 410 rather than data.
        assertEquals("410", status(post("categories?cat_id=1&article_type=3&page_number=0&user_id=424242", "{}")));
    }

    @Test
    public void aSportListsItsMatchesArticlesNewestFirst() throws Exception {
        JsonObject cricket = post("articles/1?page_number=0&user_id=1", "{}");
        // Newest first, so the first cricket article is 101.
        assertEquals("101", cricket.getAsJsonArray("response").get(0).getAsJsonObject().get("article_id").getAsString());
        assertEquals(2, post("articles/17?page_number=1&user_id=1", "{}").getAsJsonArray("response").size());
        assertEquals("404", status(post("article/999?user_id=1", "{}")));
        // The search ignores case: SYDNEY finds three articles.
        assertEquals(3, post("articlesearch?searchquery=SYDNEY&page_number=0&user_id=1", "{}").getAsJsonArray("response").size());
    }

    @Test
    public void likesAndPollAnswersCountOncePerUser() throws Exception {
        String userId = post("register?email=once@priroto.example&name=Once", "{\"password\":\"Once@1234\"}").getAsJsonObject("response").get("user_id").getAsString();
        String like = "{\"user_id\":\"" + userId + "\",\"article_id\":\"110\"}";
        // The count is read first so the check holds whatever earlier tests liked.
        int likes = post("article/110?user_id=" + userId, "{}").getAsJsonObject("response").get("likes").getAsInt();
        assertEquals("200", status(post("articleactivity/like", like)));
        // The same like again is refused, and the count rises by exactly one.
        assertEquals("400", status(post("articleactivity/like", like)));
        JsonObject article = post("article/110?user_id=" + userId, "{}").getAsJsonObject("response");
        assertEquals(likes + 1, article.get("likes").getAsInt());
        assertTrue(article.get("Isliked").getAsBoolean());

        // A fresh user is sent the poll of category 2.
        assertTrue(post("categories?cat_id=2&article_type=3&page_number=0&user_id=" + userId, "{}").has("poll"));
        // Reply "5" is refused and "1" accepted; a second reply from the same user is refused, and
        // after that the category reply carries no poll for this user.
        assertEquals("400", status(post("addpollreply?user_id=", "{\"user_id\":\"" + userId + "\",\"reply\":\"5\"}")));
        assertEquals("200", status(post("addpollreply?user_id=", "{\"user_id\":\"" + userId + "\",\"reply\":\"1\"}")));
        assertEquals("400", status(post("addpollreply?user_id=", "{\"user_id\":\"" + userId + "\",\"reply\":\"2\"}")));
        JsonObject after = post("categories?cat_id=2&article_type=3&page_number=0&user_id=" + userId, "{}");
        assertTrue(!after.has("poll") || after.get("poll").isJsonNull());
    }
}
