// Stand-in for the app's backend server: its data (read from data.json) and the state it keeps in
// memory while it runs (accounts, tokens, shelves, history, wallet, comments and the rest).
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class Store {

    final Map<String, Object> data;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Chapter> chapters = new HashMap<>();

    final Map<String, Account> tokens = new HashMap<>();
    /** Tokens this stand-in issued whose sessions it has since ended (Backend.expireSessions). */
    final Set<String> expiredTokens = new HashSet<>();
    /** The user's replies in each feedback thread, by the thread's feed id. */
    final Map<Integer, List<Map<String, Object>>> replies = new HashMap<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> byDevice = new HashMap<>();
    final Map<String, Account> byEmail = new HashMap<>();
    final Map<String, Account> bySns = new HashMap<>();
    final Map<String, String> emailCodes = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    final Set<String> usedPurchases = new LinkedHashSet<>();
    /** Uploaded images by file name, served under img/. */
    final Map<String, byte[]> images = new HashMap<>();
    int nextId = 1000;

    static final class Book {
        int id, section, authorId, group, status, price, free, read;
        String name, author, cls, sub, intro, label;
        List<String> tags;
        double score;
        long created, updated;
        final List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        int id, bookId, index, price;
        String title, text;

        boolean vip() {
            return price > 0;
        }
    }

    static final class Account {
        int id;
        String nick, avatar = "", email = "", device = "", lang = "en", password = "";
        boolean visitor;
        int emailVerify;
        long regTime;
        int coins, premium, dedicatedPremium;
        long vipExpiry;
        final Map<String, String> sns = new LinkedHashMap<>();
        final Set<Integer> blocked = new TreeSet<>(), followed = new TreeSet<>(), dislikedGrades = new TreeSet<>();
        /** Reading preferences: the genre (class) ids the user chose. */
        final Set<Integer> prefers = new TreeSet<>();
        /** Shelf: top-level entries in order; a folder holds books. */
        final List<Map<String, Object>> shelf = new ArrayList<>();
        /** Reading history by book id, newest last. */
        final LinkedHashMap<Integer, Map<String, Object>> readLog = new LinkedHashMap<>();
        final Map<Integer, Set<Integer>> bought = new HashMap<>();
        final Map<Integer, Set<Integer>> shielded = new TreeMap<>();
        final List<Map<String, Object>> costs = new ArrayList<>(), charges = new ArrayList<>(),
                premiums = new ArrayList<>(), feedback = new ArrayList<>(), gifts = new ArrayList<>();
        final Map<Integer, Map<String, Object>> scores = new HashMap<>();
        final Set<Integer> deletedMessages = new TreeSet<>(), readMessages = new TreeSet<>();
        final Set<String> claimed = new TreeSet<>(), finishedTasks = new TreeSet<>(), pushIds = new TreeSet<>();
        final List<String> signDays = new ArrayList<>();
        int readSeconds;
        String readDay = "";
        int monthTickets = 1;
    }

    static final class Comment {
        int id, userId, target, type, chapterId, paragraph, parent, votes;
        String content;
        long time;
        final Set<Integer> voters = new TreeSet<>(), complainers = new TreeSet<>();
    }

    static final class Order {
        String id, productId, channel, bookId;
        int userId, coins, premium, fee, status;
        long created;
    }

    Store(Map<String, Object> data) {
        this.data = data;
        for (Map<String, Object> b : maps(data.get("books"))) {
            Book book = new Book();
            book.id = i(b.get("id"));
            book.section = i(b.get("section"));
            book.authorId = i(b.get("author_id"));
            book.group = i(b.get("group"));
            book.status = i(b.get("status"));
            book.price = i(b.get("price"));
            book.free = i(b.get("free"));
            book.read = i(b.get("read"));
            book.name = (String) b.get("name");
            book.author = (String) b.get("author");
            book.cls = (String) b.get("cls");
            book.sub = (String) b.get("sub");
            book.intro = (String) b.get("intro");
            book.label = (String) b.get("label");
            book.tags = strings(b.get("tags"));
            book.score = ((Number) b.get("score")).doubleValue();
            book.created = ((Number) b.get("created")).longValue();
            book.updated = ((Number) b.get("updated")).longValue();
            int n = 0;
            for (Object o : (List<?>) b.get("chapters")) {
                List<?> c = (List<?>) o;
                Chapter ch = new Chapter();
                ch.index = ++n;
                ch.bookId = book.id;
                ch.id = book.id * 100 + n;
                ch.title = (String) c.get(0);
                ch.text = (String) c.get(1);
                ch.price = n > book.free ? book.price : 0;
                book.chapters.add(ch);
                chapters.put(ch.id, ch);
            }
            books.put(book.id, book);
        }
        // comments already on the server when it starts, each by a reader of its own
        for (Map<String, Object> d : maps(data.get("comments"))) {
            Account w = new Account();
            w.id = newId();
            w.nick = (String) d.get("nick");
            accounts.put(w.id, w);
            Comment c = new Comment();
            c.id = newId();
            c.userId = w.id;
            c.target = i(d.get("book"));
            c.type = i(d.get("type"));
            c.chapterId = i(d.get("chapter"));
            c.paragraph = i(d.get("paragraph"));
            c.content = (String) d.get("text");
            c.time = ((Number) d.get("time")).longValue();
            comments.add(c);
        }
    }

    static Store load() throws IOException {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/backend/data.json")) {
            if (in != null) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                Path path = Path.of(System.getProperty("backend.data", "stubs/backend/data.json"));
                text = Files.readString(path);
            }
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) norm(Backend.JSON.fromJson(text));
        return new Store(data);
    }

    // ---- state helpers ----

    int newId() {
        return ++nextId;
    }

    Account newAccount(boolean visitor) {
        Map<String, Object> defaults = map(data.get("user"));
        Account a = new Account();
        a.id = newId();
        a.visitor = visitor;
        a.nick = defaults.get("nick") + " " + a.id;
        a.coins = i(defaults.get("coins"));
        a.premium = i(defaults.get("premium"));
        if (a.premium > 0) a.premiums.add(Money.premium(newId(), a.premium, "gift", "Welcome bonus", ""));
        // an account signed up (not the device's visitor) gets the sign-up bonus: enough for a first gift
        int signup = visitor ? 0 : i(defaults.get("signup_premium"));
        if (signup > 0) {
            a.premium += signup;
            a.premiums.add(Money.premium(newId(), signup, "gift", "Sign-up bonus", ""));
        }
        a.lang = (String) defaults.get("lang");
        a.regTime = now();
        accounts.put(a.id, a);
        return a;
    }

    String newToken(Account a) {
        String token = "tk" + a.id + "x" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        tokens.put(token, a);
        return token;
    }

    Book book(int id) throws Backend.Fail {
        Book b = books.get(id);
        if (b == null) throw new Backend.Fail(404, 6001, "book " + id + " does not exist");
        return b;
    }

    Chapter chapter(int bookId, int chapterId) throws Backend.Fail {
        Chapter c = chapters.get(chapterId);
        if (c == null || c.bookId != bookId) {
            throw new Backend.Fail(404, 6003, "chapter " + chapterId + " of book " + bookId + " does not exist");
        }
        return c;
    }

    boolean owns(Account a, Chapter c) {
        return !c.vip() || (a != null && a.bought.getOrDefault(c.bookId, Set.of()).contains(c.id));
    }

    /** Takes price from the wallet (bonus premium first, then coins) and records the cost. */
    boolean pay(Account a, Chapter c, boolean batch) {
        if (a.premium + a.coins < c.price) return false;
        int fromPremium = Math.min(a.premium, c.price);
        a.premium -= fromPremium;
        a.coins -= c.price - fromPremium;
        a.bought.computeIfAbsent(c.bookId, k -> new TreeSet<>()).add(c.id);
        a.costs.add(m("id", newId(), "book_id", c.bookId, "chapter_id", c.id, "coin", c.price - fromPremium,
                "premium", fromPremium, "cost_time", now(), "chapter_title", c.title, "reduction_coin", 0,
                "is_batch", batch ? 1 : 0));
        return true;
    }

    // ---- reply helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String today() {
        return java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString();
    }

    /** An ordered map from alternating keys and values. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            map.put((String) kv[k], kv[k + 1]);
        }
        return map;
    }

    /** Numbers read by Moshi come as doubles; whole ones become ints or longs. */
    static Object norm(Object o) {
        if (o instanceof Double d && d == Math.rint(d) && !Double.isInfinite(d)) {
            return Math.abs(d) < Integer.MAX_VALUE ? (Object) d.intValue() : (Object) d.longValue();
        }
        if (o instanceof Map<?, ?> map) {
            Map<String, Object> out = new LinkedHashMap<>();
            map.forEach((k, v) -> out.put(String.valueOf(k), norm(v)));
            return out;
        }
        if (o instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            list.forEach(v -> out.add(norm(v)));
            return out;
        }
        return o;
    }

    /** A number from data or a request; text that is no number gives 0, as no id has. */
    static int i(Object o) {
        if (o instanceof Number n) return n.intValue();
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o == null ? new LinkedHashMap<>() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List<?> l) l.forEach(v -> out.add(String.valueOf(v)));
        return out;
    }

    /** Items offset..offset+limit of a list. */
    static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }
}
