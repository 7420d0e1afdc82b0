// Stand-in for the app's REST backend, which can't be had here: a small HTTP server on 127.0.0.1 that answers
// the app's /api/v1/auth/ calls from in-memory state (StubState, seeded from seed.json) and serves /images/.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubState.*;

public class StubServer {
    private static final String API = "/api/v1/auth/";
    private static final int PAGE_SIZE = 5, NOTIFICATION_PAGE_SIZE = 10, FAME_PAGE_SIZE = 10;
    /** Seed-only fields (hour offsets) stay out of replies. */
    private static final Gson GSON = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes f) { return f.getName().endsWith("_offset_hours"); }
        public boolean shouldSkipClass(Class<?> c) { return false; }
    }).disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A file from a multipart/form-data body. */
    record Part(String filename, byte[] data) {}

    private final HttpServer http;
    private final ExecutorService pool;
    private final StubState state;
    /** While set, every API call gets 503, as from a server that is down; tests set it. */
    public volatile boolean down;

    private StubServer(HttpServer http, StubState state) {
        this.http = http;
        this.state = state;
        this.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 with fresh state from seed.json; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), StubState.load(Instant.now()));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + API; }
    public String imageBaseUrl() { return "http://127.0.0.1:" + port() + "/images/"; }
    /** The live state; synchronize on it when changing it while the server runs. */
    public StubState state() { return state; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/images/")) {
                serveImage(ex, decode(path.substring("/images/".length())));
                return;
            }
            Map<String, Object> reply;
            if (down && path.startsWith(API)) {
                send(ex, 503, fail("503", "Service unavailable."));
                return;
            }
            try {
                reply = path.startsWith(API) ? route(ex, path.substring(API.length())) : null;
            } catch (JsonParseException e) {
                reply = fail("400", "The request body is not valid JSON.");
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, fail("500", "Internal error: " + e));
                return;
            }
            if (reply == null) send(ex, 404, fail("404", "No such endpoint: " + path));
            else send(ex, 200, reply);
        }
    }

    private Map<String, Object> route(HttpExchange ex, String rest) throws IOException {
        Map<String, String> p = new HashMap<>();
        Map<String, Part> files = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);   // the query first: where both carry a field, its value counts
        readBody(ex, p, files);
        String[] seg = rest.split("/", 2);
        String name = seg[0], id = seg.length > 1 ? decode(seg[1]) : "";
        if (!id.isEmpty() && !List.of("articles", "article", "articleactivity").contains(name)) return null;
        synchronized (state) {
            return switch (name) {
                case "register" -> register(p);
                case "login" -> login(p);
                case "forgetpassword" -> forgetPassword(p);
                case "changepassword" -> changePassword(p);
                case "updateprofile" -> updateProfile(p);
                case "updateprofileimage" -> updateProfileImage(p, files.get("profile_pic"));
                case "slider" -> slider(p);
                case "categories" -> categories(p);
                case "articles" -> articles(id.isEmpty() ? p.get("category_id") : id, p);
                case "article" -> article(id.isEmpty() ? p.get("article_id") : id, p);
                case "articleactivity" -> articleActivity(id, p);
                case "articlesearch" -> articleSearch(p);
                case "addpollreply" -> addPollReply(p);
                case "notification" -> notifications(p);
                case "acknowledgment" -> staticPage(p);
                case "getads" -> ads();
                case "halloffameusers" -> hallOfFame(p);
                case "halloffameprofile" -> hallOfFameProfile(p);
                default -> null;
            };
        }
    }

    /** Body fields and query fields share one map: a non-empty value wins over a missing or empty one. */
    private static void readBody(HttpExchange ex, Map<String, String> p, Map<String, Part> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && boundary.find()) {
            parseMultipart(body, boundary.group(1), p, files);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive()) put(p, e.getKey(), e.getValue().getAsString());
        } else if (text.contains("=")) {
            parseForm(text, p);
        }
    }

    private static void parseForm(String query, Map<String, String> p) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) put(p, decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static void put(Map<String, String> p, String key, String value) {
        String old = p.get(key);
        if (old == null || old.isEmpty()) p.put(key, value);
    }

    /** The app encodes with Uri.encode (space as %20), so a '+' is kept as a plus, as in e-mail addresses. */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, Part> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF (or the closing "--")
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + blank.length, Math.max(headersEnd + blank.length, next - 2));
            String name = headerParam(headers, "name"), filename = headerParam(headers, "filename");
            if (name != null && filename != null) files.put(name, new Part(filename, data));
            else if (name != null) put(p, name, new String(data, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] data = null;
        if (name.matches("[A-Za-z0-9_.-]+") && !name.contains("..")) {
            synchronized (state) { data = state.uploads.get(name); }
            if (data == null) try (InputStream in = StubServer.class.getResourceAsStream("images/" + name)) {
                if (in != null) data = in.readAllBytes();
            }
        }
        if (data == null) {
            send(ex, 404, fail("404", "No such image: " + name));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
    }

    /** Sends a JSON reply, stamped with server_time. */
    private static void send(HttpExchange ex, int code, Map<String, Object> reply) throws IOException {
        reply.put("server_time", now());
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- reply helpers ----

    /** A status "200" reply with a message and further alternating keys and values. */
    private static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> r = map("status", "200", "message", message);
        r.putAll(map(kv));
        return r;
    }

    private static Map<String, Object> fail(String status, String message) { return map("status", status, "message", message); }

    /** A LinkedHashMap from alternating keys and values (a null value is left out of the JSON). */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String now() { return StubState.TIME.format(Instant.now()); }

    private static String param(Map<String, String> p, String key) { return p.getOrDefault(key, "").trim(); }

    private static int pageNumber(Map<String, String> p) {
        try { return Math.max(0, Integer.parseInt(param(p, "page_number"))); } catch (NumberFormatException e) { return 0; }
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        long from = (long) page * size;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String randomHex() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** The active poll, unless this user has already answered it. */
    private Poll pollFor(String userId) {
        Poll poll = state.poll;
        return poll != null && "1".equals(poll.status) && !poll.replies.containsKey(userId) ? poll : null;
    }

    /** The LoginChildResponseBean shape. */
    private static Map<String, Object> profile(User u) {
        return map("user_id", u.user_id, "name", u.name, "username", u.username, "email", u.email, "phone", u.phone,
                "account_type", u.account_type, "profile_pic", u.profile_pic, "passport_number", u.passport_number);
    }

    /** The CategoryDetailBean shape. */
    private Map<String, Object> matchJson(Match m) {
        long articles = state.articles.stream().filter(a -> a.category_id.equals(m.id)).count();
        return map("id", m.id, "sports_type", m.parent_id, "series_type", m.series_type, "series_date", m.series_date,
                "category_name", m.category_name, "meta_data", m.meta_data, "parent_id", m.parent_id,
                "left_image", m.left_image, "right_image", m.right_image, "slug", slug(m.category_name),
                "created_at", m.created_at, "updated_at", m.updated_at, "totalcount", String.valueOf(articles));
    }

    /** The ArticleDetailBean shape, with this user's Isliked / Isviewed. */
    private Map<String, Object> articleJson(Article a, String userId) {
        Match m = state.match(a.category_id);
        Map<String, Object> j = map("id", a.id, "article_id", a.id, "sports_type", m.parent_id, "parent_id", m.parent_id,
                "series_type", m.series_type, "series_date", m.series_date, "category_id", m.id, "categories_id", m.id,
                "category_name", m.category_name, "meta_data", m.meta_data, "left_image", m.left_image,
                "right_image", m.right_image, "article_name", a.article_name, "article_image", a.article_image,
                "article_desc", a.article_desc, "article_video", a.article_video, "audiourl", a.audiourl,
                "videothumb", a.videothumb, "created_by", a.created_by, "slug", slug(a.article_name),
                "link", "/news/" + slug(a.article_name) + "?article_id=" + a.id, "created_at", a.created_at,
                "updated_at", a.updated_at, "Isliked", a.likedBy.contains(userId), "Isviewed", a.viewedBy.contains(userId));
        j.putAll(counts(a));
        return j;
    }

    private static Map<String, Object> counts(Article a) {
        return map("likes", String.valueOf(a.likes), "views", String.valueOf(a.views), "shares", String.valueOf(a.shares));
    }

    /** One page of articles, newest first, in the ArticleParentResponseBean shape. */
    private Map<String, Object> articlePage(List<Article> list, Map<String, String> p) {
        String userId = param(p, "user_id");
        int page = pageNumber(p);
        List<Article> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((Article a) -> a.updated_at).thenComparing(a -> Integer.parseInt(a.id)).reversed());
        List<Map<String, Object>> rows = slice(sorted, page, PAGE_SIZE).stream().map(a -> articleJson(a, userId)).toList();
        return ok(rows.isEmpty() ? "No more articles." : "Articles found.", "CurrentPage", String.valueOf(page),
                "response", rows, "poll", pollFor(userId), "imagebasepath", imageBaseUrl());
    }

    /** The LoginResponseBean shape, with a new token. */
    private Map<String, Object> loginReply(User u, String message) {
        String token = randomHex();
        state.tokens.put(token, u.user_id);
        return ok(message, "token", token, "imagebasepath", imageBaseUrl(), "response", profile(u));
    }

    // ---- endpoints ----

    private Map<String, Object> register(Map<String, String> p) {
        String email = param(p, "email"), password = p.getOrDefault("password", "");
        if (!email.contains("@")) return fail("400", "Please enter a valid email id.");
        if (password.isEmpty()) return fail("400", "Please enter a password.");
        if (p.containsKey("confirm_password") && !password.equals(p.get("confirm_password")))
            return fail("400", "Password and confirm password should be same.");
        if (state.userByEmail(email) != null) return fail("400", "User with this email id is already registered.");
        User u = new User();
        u.user_id = state.nextUserId();
        u.email = email;
        u.password = password;
        u.name = param(p, "name");
        u.phone = param(p, "phone");
        u.username = param(p, "username").isEmpty() ? email.substring(0, email.indexOf('@')) : param(p, "username");
        if (!param(p, "account_type").isEmpty()) u.account_type = param(p, "account_type");
        u.passport_number = param(p, "passportnumber");
        u.device_id = param(p, "device_id");
        state.users.add(u);
        return loginReply(u, "Registered successfully.");
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = state.userByEmail(param(p, "email"));
        if (u == null || !u.password.equals(p.getOrDefault("password", ""))) return fail("401", "Invalid email or password.");
        if (!param(p, "device_id").isEmpty()) u.device_id = param(p, "device_id");
        return loginReply(u, "Logged in successfully.");
    }

    private Map<String, Object> forgetPassword(Map<String, String> p) {
        User u = state.userByEmail(param(p, "email"));
        if (u == null) return fail("404", "No account found with this email id.");
        u.resetTokens.add(randomHex());
        return ok("A password reset link has been sent to " + u.email + ".");
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        User u = param(p, "email").isEmpty() ? state.user(param(p, "user_id")) : state.userByEmail(param(p, "email"));
        if (u == null) return fail("404", "No account found with this email id.");
        if (!u.password.equals(p.getOrDefault("old_password", ""))) return fail("401", "Old password is incorrect.");
        String password = p.getOrDefault("new_password", "");
        if (password.isEmpty()) return fail("400", "Please enter a new password.");
        if (!password.equals(p.get("confirm_password"))) return fail("400", "New password and confirm password should be same.");
        u.password = password;
        return ok("Password changed successfully.", "response", profile(u));
    }

    private Map<String, Object> updateProfile(Map<String, String> p) {
        User u = state.user(param(p, "user_id"));
        if (u == null) return fail("404", "User not found.");
        String email = param(p, "email");
        if (!email.isEmpty()) {
            if (!email.contains("@")) return fail("400", "Please enter a valid email id.");
            User other = state.userByEmail(email);
            if (other != null && other != u) return fail("400", "This email id is already used by another account.");
            u.email = email;
        }
        if (!param(p, "name").isEmpty()) u.name = param(p, "name");
        if (!param(p, "phone").isEmpty()) u.phone = param(p, "phone");
        return ok("Profile updated successfully.", "imagebasepath", imageBaseUrl(), "response", profile(u));
    }

    private Map<String, Object> updateProfileImage(Map<String, String> p, Part file) {
        User u = state.user(param(p, "user_id"));
        if (u == null) return fail("404", "User not found.");
        if (file == null || file.data().length == 0) return fail("400", "Please attach an image as profile_pic.");
        String filename = file.filename(), ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1) : "";
        String name = "profile_" + u.user_id + "_" + (state.uploads.size() + 1) + "." + (ext.matches("[A-Za-z0-9]{1,5}") ? ext.toLowerCase(Locale.ROOT) : "jpg");
        state.uploads.put(name, file.data());
        u.profile_pic = name;
        return ok("Profile image updated successfully.", "profile_image", name, "imagebasepath", imageBaseUrl());
    }

    private Map<String, Object> slider(Map<String, String> p) {
        String sport = param(p, "id");
        if (state.sport(sport) == null) return fail("404", "No such sport.");
        return ok("Banners found.", "imagebasepath", imageBaseUrl(),
                "response", state.banners.stream().filter(b -> sport.equals(b.category)).toList(), "version", state.version);
    }

    private Map<String, Object> categories(Map<String, String> p) {
        String userId = param(p, "user_id");
        if (state.user(userId) == null) return fail("410", "Your session has expired. Please login again.");
        String sport = param(p, "cat_id").isEmpty() ? param(p, "category_id") : param(p, "cat_id");
        if (state.sport(sport) == null) return fail("404", "No such sport.");
        String type = param(p, "article_type").isEmpty() ? "3" : param(p, "article_type");
        if (!type.matches("[123]")) return fail("400", "article_type must be 1 (past), 2 (upcoming) or 3 (both).");
        int page = pageNumber(p);
        String now = now();
        List<Match> past = new ArrayList<>(), upcoming = new ArrayList<>();
        for (Match m : state.matches)
            if (m.parent_id.equals(sport)) (m.series_date.compareTo(now) <= 0 ? past : upcoming).add(m);
        past.sort(Comparator.comparing((Match m) -> m.series_date).reversed());   // newest first
        upcoming.sort(Comparator.comparing((Match m) -> m.series_date));          // soonest first
        Map<String, Object> lists = new LinkedHashMap<>();
        if (!type.equals("2")) lists.put("pastMatches", slice(past, page, PAGE_SIZE).stream().map(this::matchJson).toList());
        if (!type.equals("1")) lists.put("upcommingMaches", slice(upcoming, page, PAGE_SIZE).stream().map(this::matchJson).toList());
        return ok("Matches found.", "CurrentPage", String.valueOf(page), "response", lists, "imagebasepath", imageBaseUrl(),
                "poll", pollFor(userId), "parent_status", "1");
    }

    /** id is a match (its articles) or a sport (the articles of all its matches). */
    private Map<String, Object> articles(String id, Map<String, String> p) {
        String key = id == null ? "" : id.trim();
        if (state.match(key) == null && state.sport(key) == null) return fail("404", "No such category.");
        return articlePage(state.articles.stream().filter(a -> a.category_id.equals(key)
                || state.match(a.category_id).parent_id.equals(key)).toList(), p);
    }

    private Map<String, Object> article(String id, Map<String, String> p) {
        Article a = state.article(id == null ? "" : id.trim());
        if (a == null) return fail("404", "Article not found.");
        String userId = param(p, "user_id");
        Map<String, Object> r = ok("Article found.", "response", articleJson(a, userId), "poll", pollFor(userId),
                "imagebasepath", imageBaseUrl(), "ad_status", a.ad_status, "webview", a.webview);
        for (String site : List.of("twitter", "facebook", "youtube", "instagram", "telegram"))
            r.put(site, state.social.getOrDefault(site, ""));
        return r;
    }

    private Map<String, Object> articleActivity(String action, Map<String, String> p) {
        if (!List.of("like", "view", "share").contains(action)) return null;
        Article a = state.article(param(p, "article_id"));
        if (a == null) return fail("404", "Article not found.");
        String userId = param(p, "user_id");
        boolean knownUser = state.user(userId) != null;
        if (action.equals("like")) {
            if (!knownUser) return fail("401", "Please login to like articles.");
            if (!a.likedBy.add(userId)) return fail("400", "You have already liked this article.");
            a.likes++;
        } else if (action.equals("view")) {
            a.views++;
            if (knownUser) a.viewedBy.add(userId);
        } else {
            a.shares++;
        }
        Map<String, Object> r = ok("Article " + action + " recorded.");
        r.putAll(counts(a));
        return r;
    }

    /** Articles whose name or text (HTML tags aside) contains the query, ignoring case. */
    private Map<String, Object> articleSearch(Map<String, String> p) {
        String q = param(p, "searchquery").toLowerCase(Locale.ROOT);
        return articlePage(state.articles.stream().filter(a -> a.article_name.toLowerCase(Locale.ROOT).contains(q)
                || a.article_desc.replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT).contains(q)).toList(), p);
    }

    private Map<String, Object> addPollReply(Map<String, String> p) {
        String userId = param(p, "user_id");
        if (state.user(userId) == null) return fail("401", "Please login to answer the poll.");
        Poll poll = state.poll;
        if (poll == null || !"1".equals(poll.status)) return fail("404", "There is no active poll.");
        if (poll.replies.containsKey(userId)) return fail("400", "You have already answered this poll.");
        String answer = poll.answer(param(p, "reply"));
        if (answer == null || answer.isBlank()) return fail("400", "Please choose one of the poll's answers.");
        poll.replies.put(userId, param(p, "reply"));
        return ok("Thank you! Your answer \"" + answer + "\" has been recorded.");
    }

    /** Notifications without a user_id go to everyone; newest first. */
    private Map<String, Object> notifications(Map<String, String> p) {
        String userId = param(p, "user_id");
        int page = pageNumber(p);
        List<Notification> mine = new ArrayList<>(state.notifications.stream()
                .filter(n -> n.user_id == null || n.user_id.isEmpty() || n.user_id.equals(userId)).toList());
        mine.sort(Comparator.comparing((Notification n) -> n.created_at).thenComparing(n -> Integer.parseInt(n.id)).reversed());
        List<Notification> rows = slice(mine, page, NOTIFICATION_PAGE_SIZE);
        return ok(rows.isEmpty() ? "No more notifications." : "Notifications found.", "response", rows, "page", String.valueOf(page));
    }

    private Map<String, Object> staticPage(Map<String, String> p) {
        Page page = state.page(param(p, "id"));
        if (page == null) return fail("404", "Page not found.");
        return ok("Page found.", "title", page.title, "response", page);
    }

    private Map<String, Object> ads() {
        if (state.ads == null || state.ads.ads == null) return fail("404", "No ads available.");
        JsonObject ad = GSON.toJsonTree(state.ads.ads).getAsJsonObject();
        String source = state.ads.ads.adsource == null ? "" : state.ads.ads.adsource;
        ad.addProperty("adsource", source.startsWith("http") ? source : imageBaseUrl() + source);
        return ok("Ads found.", "response", map("adtype", state.ads.adtype, "ads", ad));
    }

    private Map<String, Object> hallOfFame(Map<String, String> p) {
        int page = pageNumber(p);
        List<FameProfile> rows = slice(state.hall_of_fame, page, FAME_PAGE_SIZE);
        return ok(rows.isEmpty() ? "No more profiles." : "Profiles found.", "page", String.valueOf(page),
                "imagebasepath", imageBaseUrl(), "response", rows);
    }

    private Map<String, Object> hallOfFameProfile(Map<String, String> p) {
        FameProfile f = state.fameProfile(param(p, "fame_user_id"));
        if (f == null) return fail("404", "Profile not found.");
        return ok("Profile found.", "imagebasepath", imageBaseUrl(), "response", f);
    }
}
