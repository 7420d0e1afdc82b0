// Stand-in for the app's REST backend, which can't be had here: the in-memory state of StubServer,
// seeded from seed.json. Field names follow the app's response beans so records serialize as they are.
package stubserver;

import com.google.gson.Gson;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;

public class StubState {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    public static class User {
        public String user_id, name = "", username = "", email, password, phone = "", account_type = "4",
                profile_pic = "", passport_number = "", device_id = "";
        public transient List<String> resetTokens = new ArrayList<>();
    }

    public static class Sport { public String id, name; }

    /** A match: a category whose parent_id is a sport id. */
    public static class Match {
        public String id, parent_id, category_name, series_type = "", meta_data = "", left_image = "", right_image = "",
                series_date, created_at, updated_at;
        public long series_offset_hours;
    }

    public static class Article {
        public String id, category_id, article_name, article_image = "", article_desc = "", article_video = "",
                audiourl = "", videothumb, created_by = "", webview = "", created_at, updated_at;
        public int likes, views, shares, ad_status;
        public long updated_offset_hours;
        public transient Set<String> likedBy = new HashSet<>(), viewedBy = new HashSet<>();
    }

    public static class Poll {
        public String id, userid = "", question, ans1 = "", ans2 = "", ans3 = "", ans4 = "", ans5 = "", ans6 = "",
                title = "", status = "1", created_at, updated_at;
        /** user_id -> answer number ("1".."6") */
        public transient Map<String, String> replies = new HashMap<>();

        String answer(String n) {
            return switch (n == null ? "" : n.trim()) {
                case "1" -> ans1; case "2" -> ans2; case "3" -> ans3;
                case "4" -> ans4; case "5" -> ans5; case "6" -> ans6;
                default -> null;
            };
        }
    }

    public static class Banner { public int id; public String title, img, category, link, created_at, updated_at; }

    public static class Page { public String id, slug, title, description, created_at, updated_at; }

    public static class FameProfile {
        public String id, user_id = "", name, profile_pic = "", attachment = "", image = "", video = "", comment = "",
                winners_comment_title = "", fa_team_comment = "", fateam_comment_title = "", prize = "", achievement = "",
                achievement_date = "", city = "", state = "", created_at, updated_at;
    }

    public static class Notification {
        public String id, user_id = "", notification_type, title, message, article_id = "", status = "1", created_at, updated_at;
        public long created_offset_hours;
    }

    public static class AdData {
        public int id;
        public String name, adstatus, adsource, source_type, link, navtype, timer, frequency, created_at, updated_at;
    }

    /** The ad shown by the app's AdActivity. Tests may change it, e.g. {@code state.ads.adtype = "2"}. */
    public static class Ads { public String adtype; public AdData ads; }

    public int version;
    public Map<String, String> social = new LinkedHashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Sport> sports = new ArrayList<>();
    public List<Match> matches = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public Poll poll;
    public List<Banner> banners = new ArrayList<>();
    public List<Page> pages = new ArrayList<>();
    public List<FameProfile> hall_of_fame = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    public Ads ads;
    /** Uploaded images by file name, served under /images/. */
    public transient Map<String, byte[]> uploads = new HashMap<>();
    /** Login tokens -> user_id. */
    public transient Map<String, String> tokens = new HashMap<>();

    /** Reads seed.json from the class path; offsets in hours become times relative to {@code start}. */
    static StubState load(Instant start) {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            StubState s = new Gson().fromJson(reader, StubState.class);
            String old = at(start, -24 * 30);
            for (Match m : s.matches) {
                m.series_date = at(start, m.series_offset_hours);
                m.created_at = m.updated_at = at(start, Math.min(m.series_offset_hours, 0) - 24 * 7);
            }
            for (Article a : s.articles) {
                a.created_at = a.updated_at = at(start, a.updated_offset_hours);
                if (a.videothumb == null) a.videothumb = a.article_image;
            }
            for (Notification n : s.notifications) n.created_at = n.updated_at = at(start, n.created_offset_hours);
            if (s.poll != null) s.poll.created_at = s.poll.updated_at = old;
            if (s.ads != null && s.ads.ads != null) s.ads.ads.created_at = s.ads.ads.updated_at = old;
            for (Banner b : s.banners) b.created_at = b.updated_at = old;
            for (Page p : s.pages) p.created_at = p.updated_at = old;
            for (FameProfile f : s.hall_of_fame) f.created_at = f.updated_at = old;
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String at(Instant start, long offsetHours) { return TIME.format(start.plusSeconds(offsetHours * 3600)); }

    User user(String id) { return find(users, u -> u.user_id.equals(id)); }
    User userByEmail(String email) { return find(users, u -> u.email.equalsIgnoreCase(email == null ? "" : email.trim())); }
    Sport sport(String id) { return find(sports, s -> s.id.equals(id)); }
    Match match(String id) { return find(matches, m -> m.id.equals(id)); }
    Article article(String id) { return find(articles, a -> a.id.equals(id)); }
    Page page(String id) { return find(pages, p -> p.id.equals(id)); }
    FameProfile fameProfile(String id) { return find(hall_of_fame, f -> f.id.equals(id)); }

    String nextUserId() {
        int max = 0;
        for (User u : users) max = Math.max(max, Integer.parseInt(u.user_id));
        return String.valueOf(max + 1);
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }
}
