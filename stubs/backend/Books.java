// Stand-in for the app's backend server: books, home sections, channels, genres, rankings,
// search, chapters and their unlocking, covers and the offline package.
package backend;

import backend.Backend.Fail;
import backend.Backend.Raw;
import backend.Backend.Req;
import backend.Store.Account;
import backend.Store.Book;
import backend.Store.Chapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Backend.route;
import static backend.Backend.store;
import static backend.Store.i;
import static backend.Store.m;
import static backend.Store.map;
import static backend.Store.maps;
import static backend.Store.page;

final class Books {

    private Books() {
    }

    static void register() {
        route("POST", "v1/book.batch", r -> {
            List<Object> out = new ArrayList<>();
            for (Object id : r.list("book_id")) {
                Book b = store.books.get(i(id));
                if (b != null) out.add(book(b, r.userOrNull()));
            }
            return out;
        });
        route("GET", "v1/book.show", r -> book(store.book(r.num("book_id")), r.userOrNull()));
        route("GET", "v1/book.extention", r -> {
            Book b = store.book(r.num("book_id"));
            int votes = votes(b), gifts = gifts(b.id).size();
            return m("is_new_book", Store.now() - b.created < 30L * 86400, "new_book_limit_time", b.created + 30L * 86400,
                    "vote_number", votes, "fuzzy_vote_number", String.valueOf(votes), "reward_num", gifts,
                    "fuzzy_reward_num", String.valueOf(gifts), "book_month_ticket", String.valueOf(votes));
        });
        route("GET", "v1/book.free_info", r -> {
            Book b = store.book(r.num("book_id"));
            // a free book's free time runs to the end of the current week (the reader counts down to end_time)
            long end = b.price == 0 ? (Store.now() / (7 * 86400L) + 1) * 7 * 86400L : 0L;
            return m("free_status", b.price == 0 ? 1 : 0, "end_time", end, "remain_time", b.price == 0 ? end - Store.now() : 0L,
                    "prompt", b.price == 0 ? "This book is free to read" : b.free + " chapters free");
        });
        route("GET", "v1/book.getBookInfoByBookLastPage", r -> {
            Book b = store.book(r.num("book_id"));
            Account a = r.userOrNull();
            return m("code", 200, "desc", "ok", "data", m("user_id", b.authorId,
                    "follow_status", a != null && a.followed.contains(b.authorId) ? 1 : 0, "book_id", b.id, "is_original_book", 1));
        });
        route("GET", "v1/book.hot_list", r -> {
            Book b = store.book(r.num("book_id"));
            List<Book> list = sorted("read");
            list.remove(b);
            return recommend("Readers also enjoyed", 0, page(list, 0, r.num("limit", 6)));
        });
        route("GET", "v1/recommend.index2", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : maps(store.data.get("sections"))) {
                out.add(section(s, r.num("section", 0), 0, 0, r.userOrNull()));
            }
            return out;
        });
        route("GET", "v1/item_recommend.index", r -> {
            Map<String, Object> s = sectionById(r.num("id"));
            return m("title", s.get("title"), "data", List.of(section(s, r.num("section", 0), 0, 0, r.userOrNull())));
        });
        route("GET", "v1/channel.index", r -> {
            Map<String, Object> ch = channel(r.str("channel_id"));
            List<Book> list = new ArrayList<>();
            for (Book b : store.books.values()) {
                if (((List<?>) ch.get("groups")).contains(b.group)) list.add(b);
            }
            Account a = r.userOrNull();
            return m("title", ch.get("name"), "data", List.of(
                    store(i(ch.get("channel_id")), "channel", (String) ch.get("name"), 103, list, a),
                    store(i(ch.get("channel_id")) * 10, "channel_new", "New in " + ch.get("name"), 101, sortedIn(list, "created"), a)));
        });
        route("GET", "v1/index.channelList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> ch : maps(store.data.get("channels"))) {
                out.add(m("channel_id", String.valueOf(ch.get("channel_id")), "name", ch.get("name")));
            }
            return m("list", out);
        });
        route("GET", "v1/index.guessyoulike", r -> {
            Account a = r.userOrNull();
            List<Book> list = bySection(r.num("section", 0));
            // Books the reader already has on the shelf or in the history come last.
            list.sort(Comparator.comparing((Book b) -> a != null && (a.readLog.containsKey(b.id) || Social.onShelf(a, b.id)))
                    .thenComparing(b -> -b.score));
            List<Object> out = new ArrayList<>();
            for (Book b : page(list, r.num("offset", 0), r.num("limit", 10))) out.add(book(b, a));
            return out;
        });
        route("GET", "v1/index.updateBookList", r -> {
            List<Object> out = new ArrayList<>();
            for (Book b : page(sortedIn(bySection(r.num("section", 0)), "updated"), r.num("offset", 0), r.num("limit", 10))) {
                out.add(book(b, r.userOrNull()));
            }
            return m("title", "Recently updated", "list", out);
        });
        route("GET", "v1/recommend.get", r -> {
            List<Book> list = sortedIn(bySection(r.num("section", 0)), "score");
            Integer num = r.params.containsKey("num") ? r.num("num") : null;
            // its name is the list's title on the page (a search without result shows it over the list)
            return recommend("Top rated", 0, page(list, 0, num == null ? 6 : num));
        });
        route("GET", "v1/recommend.get_more", r -> section(sectionById(r.num("tj_id")), r.num("section", 0), 0, 0, r.userOrNull()));
        route("GET", "v1/recommend.discoun_book", r -> {
            Map<String, Object> s = sectionById(r.num("id"));
            return section(s, 0, r.num("next_id", 0), r.num("limit", 10), r.userOrNull());
        });
        route("GET", "v1/recommend.get_with_content", r -> endPage(r));
        route("GET", "v1/recommend.tag_group_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : maps(store.data.get("genres"))) {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> it : maps(g.get("items"))) {
                    items.add(m("group_id", it.get("group_id"), "group_img", Backend.baseUrl + "img/genre-" + it.get("group_id") + ".png",
                            "group_name", it.get("group_name"), "sort", it.get("sort")));
                }
                out.add(m("title", g.get("title"), "item", items));
            }
            return m("list", out);
        });
        route("GET", "v1/bookRank.list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : maps(store.data.get("rankings"))) {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> it : maps(t.get("items"))) {
                    items.add(m("data_type", it.get("data_type"), "rank_id", it.get("rank_id"), "rank_title", it.get("title")));
                }
                out.add(m("icon_url", Backend.baseUrl + "img/rank-" + t.get("rank_type_id") + ".png",
                        "icon_url_active", Backend.baseUrl + "img/rank-on-" + t.get("rank_type_id") + ".png", "item", items,
                        "rank_type_id", t.get("rank_type_id"), "rank_type_title", t.get("title")));
            }
            return m("list", out);
        });
        route("GET", "v1/bookRank.book_list", r -> {
            String rankId = r.str("rank_id");
            for (Map<String, Object> t : maps(store.data.get("rankings"))) {
                if (r.params.containsKey("rank_type_id") && i(t.get("rank_type_id")) != r.num("rank_type_id")) continue;
                for (Map<String, Object> it : maps(t.get("items"))) {
                    if (!String.valueOf(it.get("rank_id")).equals(rankId)) continue;
                    int limit = r.num("limit", 10);
                    int pageNo = Math.max(1, r.num("page", 1));
                    List<Object> out = new ArrayList<>();
                    for (Book b : page(sortedIn(bySection(r.num("section", 0)), (String) it.get("sort")), (pageNo - 1) * limit, limit)) {
                        out.add(rankBook(b));
                    }
                    return m("list", out, "rank_type_title", t.get("title"));
                }
            }
            throw new Fail(404, 6002, "ranking " + rankId + " does not exist");
        });
        route("GET", "v1/search.hot_keyword", r -> hotWords().toArray(new String[0]));
        route("GET", "v1/hotsearch.words", r -> m("words", hotWords()));
        route("GET", "v1/search.placeholder_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Book b : page(sortedIn(bySection(r.num("section", 0)), "read"), 0, r.num("num", 3))) {
                out.add(m("book_name", b.name));
            }
            return m("list", out);
        });
        // Search (api.ApiService in the data part; these paths are the stand-in's): any method.
        for (String method : new String[]{"GET", "POST"}) {
            route(method, "v1/search.index", Books::search);
            route(method, "v1/search.filter", Books::search);
        }
        route("GET", "v1/search.hot_book", r -> {
            List<Object> out = new ArrayList<>();
            for (Book b : page(sortedIn(bySection(r.num("section", 0)), "read"), 0, 6)) out.add(searchBook(b));
            return m("pos_id", 0, "title", "Hot searches", "books", out);
        });
        route("GET", "v1/chapter2", Books::chapterDetail);
        route("GET", "v1/book/simple_chapters", r -> {
            Book b = store.book(r.num("book_id"));
            Account a = r.userOrNull();
            List<Object> out = new ArrayList<>();
            for (Chapter c : b.chapters) {
                out.add(m("id", c.id, "title", c.title, "vip", c.vip() && !store.owns(a, c) ? 1 : 0, "price", c.price,
                        "utime", (int) (b.updated - (b.chapters.size() - c.index) * 86400L)));
            }
            if (r.num("sort", 0) == 1) java.util.Collections.reverse(out);
            return m("data", out, "total", out.size());
        });
        route("GET", "v1/chapter.ordered", r -> {
            Book b = store.book(r.num("book_id"));
            Account a = r.user();
            Set<Integer> owned = a.bought.getOrDefault(b.id, Set.of());
            int whole = 0;
            for (Chapter c : b.chapters) whole += store.owns(a, c) ? 0 : c.price;
            return m("chapter_ids", new ArrayList<>(owned), "whole_subscribe", whole == 0, "book_vip", b.price > 0 ? 1 : 0,
                    "whole_price", String.valueOf(whole), "whole_original_price", String.valueOf(whole), "coin", a.coins,
                    "premium", a.premium, "dedicated_premium", a.dedicatedPremium);
        });
        route("POST", "v1/chapter.batch2", r -> {
            Book b = store.book(r.num("book_id"));
            List<Chapter> wanted = new ArrayList<>();
            for (Object id : r.list("chapter_id")) wanted.add(store.chapter(b.id, i(id)));
            return buy(r.user(), b, wanted);
        });
        route("POST", "v1/chapter.batch3", r -> {
            Book b = store.book(r.num("book_id"));
            Account a = r.user();
            int begin = r.num("begin_chapter_id", 0);
            List<Chapter> wanted = new ArrayList<>();
            for (Chapter c : b.chapters) {
                if ((begin == 0 || c.id >= begin) && wanted.size() < r.num("chapter_num")) wanted.add(c);
            }
            return buy(a, b, wanted);
        });
        route("POST", "v1/chapter.download_batch_list", r -> {
            Book b = store.book(r.num("book_id"));
            Account a = r.user();
            int begin = r.num("begin_chapter_id", b.chapters.get(0).id);
            List<Chapter> rest = new ArrayList<>();
            for (Chapter c : b.chapters) if (c.id >= begin) rest.add(c);
            List<Object> out = new ArrayList<>();
            for (int n : new java.util.TreeSet<>(List.of(1, 3, rest.size()))) {
                if (n > rest.size() || n == 0) continue;
                int price = 0, locked = 0;
                for (Chapter c : rest.subList(0, n)) if (!store.owns(a, c)) { price += c.price; locked++; }
                out.add(m("chapter_num", n, "chapter_title", rest.get(0).title, "chapter_code_desc", n == rest.size() ? "All remaining" : "Next " + n,
                        "count", locked, "discount", 1.0, "discount_relief", "", "if_discount_price", 0, "origin_price", price,
                        "real_price", price, "discount_desc", "", "chapter_id", rest.get(n - 1).id));
            }
            return m("data", out, "whole_subscribe", 0, "dedicated_premium", a.dedicatedPremium);
        });
        route("GET", "v1/report.tortBookUrl", r -> {
            Book b = store.book(r.num("book_id"));
            return List.of(m("title", b.name, "intro", "Report an infringement of \"" + b.name + "\"", "type", "copyright",
                    "url", Backend.baseUrl + "report/" + b.id));
        });
        route("GET", "v1/share.info", r -> {
            int type = r.num("share_type");
            int target = r.num("target_id");
            if (type == 1 || store.books.containsKey(target)) {
                Book b = store.book(target);
                return m("content", b.intro, "img", cover(b).get("vert"), "link", Backend.baseUrl + "share/book/" + b.id, "title", b.name);
            }
            return m("content", "Read with me", "img", Backend.baseUrl + "img/share.png", "link", Backend.baseUrl + "share/" + type + "/" + target, "title", "Invitation");
        });
        route("GET", "img", r -> {
            byte[] uploaded = store.images.get(r.path.substring(r.path.indexOf('/') + 1));
            return new Raw("image/png", uploaded != null ? uploaded : png(r.path));
        });
        route("GET", "v1/offline_package.top_resource", r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> p : maps(store.data.get("offline_packages"))) {
                items.add(m("update_time", p.get("update_time"), "name", p.get("name"),
                        "url", Backend.baseUrl + "offline/" + p.get("name") + ".zip", "size", (long) zip(p).length));
            }
            return m("code", 200, "desc", "ok", "data", m("enable", 1, "items", items));
        });
        route("GET", "offline", r -> {
            String name = r.str("name").replaceFirst("\\.zip$", "");
            for (Map<String, Object> p : maps(store.data.get("offline_packages"))) {
                if (name.equals(p.get("name"))) return new Raw("application/zip", zip(p));
            }
            throw new Fail(404, 404, "no package " + name);
        });
    }

    // ---- chapters ----

    private static Object chapterDetail(Req r) throws Fail {
        int bookId = r.num("book_id");
        Book b = store.book(bookId);
        // Chapter 0 is the book's first chapter (the reader asks for it before it knows the catalogue).
        Chapter c = r.num("chapter_id") == 0 && !b.chapters.isEmpty() ? b.chapters.get(0) : store.chapter(bookId, r.num("chapter_id"));
        Account a = r.userOrNull();
        int code = 200, bought = 0;
        String desc = "ok";
        if (!store.owns(a, c)) {
            if (a == null) {
                code = 5002;
                desc = "please log in to read this chapter";
            } else if (r.num("auto_subscribe", 0) == 1) {
                if (store.pay(a, c, false)) {
                    bought = 1;
                } else {
                    code = 9006;
                    desc = "balance too low";
                }
            } else {
                code = 9008;
                desc = "chapter not unlocked";
            }
        }
        boolean ok = code == 200;
        Map<String, Object> reply = m("success", ok ? 1 : 0, "code", code, "desc", desc,
                "chapter", chapterModel(b, c, ok, a), "this_subscribe", bought, "subscribe_price", c.price);
        if (a != null) reply.put("balance", Users.balance(a));
        if (c.vip()) {
            reply.put("hint", m("discount", 1.0, "discount_relief", "", "read_tips", "Unlock this chapter for " + c.price + " coins",
                    "is_new_book", false, "original_price", c.price, "vip_price", String.valueOf(c.price),
                    "dedicated_premium", a == null ? 0 : a.dedicatedPremium, "price", c.price, "buy_vip_tips", "", "cost_type", 1));
        }
        return reply;
    }

    private static Map<String, Object> chapterModel(Book b, Chapter c, boolean withText, Account a) {
        Map<String, Object> model = m("id", c.id, "name", c.title, "vip", c.vip() ? 1 : 0,
                "content", withText ? c.text : "",
                "utime", (int) b.updated, "chapter_code", c.index);
        // a locked chapter links its neighbours too: the reader turns back and on from its unlock panel
        if (c.index > 1) model.put("prev_chapter", m("id", b.chapters.get(c.index - 2).id, "name", b.chapters.get(c.index - 2).title,
                "vip", b.chapters.get(c.index - 2).vip() ? 1 : 0, "chapter_code", c.index - 1));
        if (c.index < b.chapters.size()) model.put("next_chapter", m("id", b.chapters.get(c.index).id, "name", b.chapters.get(c.index).title,
                "vip", b.chapters.get(c.index).vip() ? 1 : 0, "chapter_code", c.index + 1));
        return model;
    }

    private static Object buy(Account a, Book b, List<Chapter> wanted) throws Fail {
        int total = 0;
        for (Chapter c : wanted) total += store.owns(a, c) ? 0 : c.price;
        if (total > a.coins + a.premium) throw new Fail(400, 9006, "balance too low: " + total + " coins needed");
        List<Integer> ids = new ArrayList<>();
        for (Chapter c : wanted) {
            if (!store.owns(a, c)) store.pay(a, c, wanted.size() > 1);
            ids.add(c.id);
        }
        return m("code", 200, "desc", "ok", "book_id", b.id, "chapter_ids", ids, "cost", total, "coin", a.coins, "premium", a.premium);
    }

    private static Object endPage(Req r) throws Fail {
        Book from = store.book(r.num("book_id"));
        List<Book> others = sortedIn(bySection(from.section), "score");
        others.remove(from);
        if (others.isEmpty()) others = sorted("score");
        others.remove(from);
        int offset = r.num("offset", 0);
        Book b = others.get(Math.floorMod(offset, others.size()));
        int chapterLimit = r.params.containsKey("chapter_limit") ? r.num("chapter_limit") : 1;
        List<Object> chapters = new ArrayList<>();
        for (Chapter c : page(b.chapters, 0, chapterLimit)) {
            if (!c.vip()) chapters.add(m("chapter_id", c.id, "chapter_title", c.title, "content", ChapterCodec.encode(b.id, c.id, c.text)));
        }
        Map<String, Object> model = book(b, r.userOrNull());
        model.keySet().retainAll(Set.of("book_id", "book_words", "book_label", "book_status", "author_name", "book_short_intro", "section_id",
                "last_chapter_id", "last_chapter_title", "book_name", "book_addon_icon", "book_intro", "subclass_name", "read_num",
                "book_cover", "badge_text", "book_score", "total_pv"));
        model.putAll(m("subclass_id", b.group, "total_rows", others.size(), "pos_id", 0, "continue_chapter_id",
                b.chapters.get(Math.min(chapters.size(), b.chapters.size() - 1)).id, "recommend_text", "Readers of " + from.name + " also liked",
                "chapters", chapters));
        return model;
    }

    private static Object search(Req r) throws Fail {
        String words = r.str("keyword", r.str("book_name", "")).toLowerCase(Locale.ROOT).trim();
        String tag = r.str("book_tag", "").toLowerCase(Locale.ROOT);
        List<Book> hits = new ArrayList<>();
        for (Book b : bySections(r.str("section", ""))) {
            String hay = (b.name + " " + b.author + " " + b.intro + " " + String.join(" ", b.tags) + " " + b.cls).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words.split("\\s+")) if (!w.isEmpty() && !hay.contains(w)) all = false;
            if (!tag.isEmpty() && !b.tags.contains(tag) && !b.cls.equalsIgnoreCase(tag)) all = false;
            if (r.params.containsKey("status") && r.num("status") > 0 && b.status != r.num("status")) all = false;
            if (r.params.containsKey("is_vip_book") && r.num("is_vip_book") >= 0 && (b.price > 0 ? 1 : 0) != r.num("is_vip_book")) all = false;
            if (r.params.containsKey("group_id") && !r.str("group_id").isEmpty() && b.group != r.num("group_id")) all = false;
            if (all) hits.add(b);
        }
        if (r.num("order", 0) > 0) hits = sortedIn(hits, switch (r.num("order", 0)) { case 2 -> "score"; case 3 -> "updated"; default -> "read"; });
        int offset = r.num("offset", 0), limit = r.num("limit", 10);
        List<Object> out = new ArrayList<>();
        for (Book b : page(hits, offset, limit)) out.add(searchBook(b));
        int next = offset + out.size();
        // One reply serves as a page of books and as the filter lists (tags, states, orders) of the hits.
        Map<String, Integer> tags = new java.util.TreeMap<>();
        for (Book b : hits) b.tags.forEach(t -> tags.merge(t, 1, Integer::sum));
        List<Object> tagList = new ArrayList<>();
        tags.forEach((t, n) -> tagList.add(m("tag_name", t, "book_num", n)));
        return m("data", out, "total", hits.size(), "next_offset", out.isEmpty() ? -1 : next, "book_tags", tagList,
                "book_status", List.of(m("status", 1, "status_name", "Ongoing"), m("status", 2, "status_name", "Completed")),
                "book_filter", List.of(m("id", 1, "code", "read", "name", "Popular"), m("id", 2, "code", "score", "name", "Rating"),
                        m("id", 3, "code", "updated", "name", "Updated")));
    }

    // ---- models ----

    static Map<String, Object> cover(Book b) {
        return m("vert", Backend.baseUrl + "cover/" + b.id + ".png");
    }

    static Map<String, Object> book(Book b, Account a) {
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        boolean whole = a != null && b.chapters.stream().allMatch(c -> store.owns(a, c));
        return m("book_id", b.id, "section_id", b.section, "user_id", b.authorId, "book_name", b.name, "author_name", b.author,
                "book_label", b.label, "book_intro", b.intro, "book_short_intro", shortIntro(b), "book_tags", String.join(",", b.tags),
                "book_update", b.updated, "book_chapters", b.chapters.size(), "last_chapter_id", last.id, "last_chapter_title", last.title,
                "book_words", words(b), "book_status", b.status, "class_name", b.cls, "subclass_name", b.sub, "whole_subscribe", whole,
                "vote_number", votes(b), "read_num", b.read, "badge_text", b.label, "evaluation", String.format(Locale.ROOT, "%.1f", b.score),
                "book_cover", cover(b), "book_score", b.score, "book_addon_icon", "", "book_create_time", b.created, "copyright", "",
                "isOriginal", 1, "age_class", "", "author_info", author(b, a), "total_pv", String.valueOf(b.read),
                "vip_book_label", b.price > 0 ? 1 : 0);
    }

    static Map<String, Object> author(Book b, Account a) {
        int fans = 0;
        for (Account x : store.accounts.values()) if (x.followed.contains(b.authorId)) fans++;
        return m("author_avatar", Backend.baseUrl + "img/author-" + b.authorId + ".png", "author_name", b.author, "user_id", b.authorId,
                "fans_number", fans, "author_home_link", Backend.baseUrl + "author/" + b.authorId);
    }

    static Map<String, Object> searchBook(Book b) {
        return m("book_id", b.id, "section_id", b.section, "book_name", b.name, "author_name", b.author, "book_label", b.label,
                "book_intro", b.intro, "book_words", words(b), "book_status", b.status, "book_tags", String.join(",", b.tags),
                "book_addon_icon", "", "class_name", b.cls, "subclass_name", b.sub, "book_cover", cover(b), "book_score", b.score,
                "total_pv", String.valueOf(b.read));
    }

    static Map<String, Object> rankBook(Book b) {
        return m("book_id", b.id, "section_id", b.section, "book_name", b.name, "book_words", words(b), "read_num", b.read,
                "book_status", b.status, "book_intro", b.intro, "class_name", b.cls, "book_cover", cover(b), "subclass_name", b.sub,
                "book_tags", String.join(",", b.tags), "book_short_intro", shortIntro(b), "author_name", b.author, "book_score", b.score,
                "total_pv", String.valueOf(b.read), "vip_book_label", b.price > 0 ? 1 : 0);
    }

    /** Recommend2Model (the app's RecommendModel): name, its books under data as RecommendBookModel, type, limit_time, pos_id. */
    static Map<String, Object> recommend(String name, int posId, List<Book> list) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) {
            out.add(m("book_id", b.id, "book_name", b.name, "book_intro", b.intro, "book_cover", cover(b), "total_pv", String.valueOf(b.read)));
        }
        return m("name", name, "type", 101, "limit_time", 0L, "pos_id", posId, "data", out);
    }

    static Map<String, Object> store(int posId, String name, String title, int type, List<Book> list, Account a) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) out.add(book(b, a));
        // the app shows a section's "name" as its title ("title" is its subtitle, which the app hides);
        // the data's internal name stays here
        return m("name", title, "title", "", "books", out, "type", type, "limit_time", 0L, "pos_id", posId,
                "action_name", "", "action", "", "discount_time", 0L, "next_id", 0);
    }

    /** One home section computed from its definition: fixed books, a sort, or the free books. */
    static Map<String, Object> section(Map<String, Object> s, int section, int offset, int limit, Account a) {
        List<Book> list = new ArrayList<>();
        if (s.get("books") != null) {
            for (Object id : (List<?>) s.get("books")) list.add(store.books.get(i(id)));
        } else if (s.get("sort") != null) {
            list = sortedIn(bySection(section), (String) s.get("sort"));
        } else if (Boolean.TRUE.equals(s.get("free"))) {
            for (Book b : store.books.values()) if (b.price == 0 || b.free >= 3) list.add(b);
        }
        int cut = limit > 0 ? limit : s.get("limit") != null ? i(s.get("limit")) : 0;
        List<Book> shown = page(list, offset, cut);
        Map<String, Object> model = store(i(s.get("pos_id")), (String) s.get("name"), (String) s.get("title"), i(s.get("type")), shown, a);
        model.put("action_name", s.getOrDefault("action_name", ""));
        model.put("action", s.getOrDefault("action", ""));
        model.put("next_id", offset + shown.size() < list.size() ? offset + shown.size() : 0);
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> bn : maps(s.get("banners"))) {
            banners.add(m("id", String.valueOf(bn.get("event")), "data_type", "event", "title", bn.get("title"), "desc", "",
                    "app_link", "https://h5/event/" + bn.get("event"), "img", Backend.baseUrl + "img/banner-" + bn.get("event") + ".png",
                    "pop_position", "home", "event_id", String.valueOf(bn.get("event")), "group_id", ""));
        }
        model.put("banners", banners);
        if (i(s.get("type")) == 134) {
            List<Object> channels = new ArrayList<>();
            for (Map<String, Object> ch : maps(store.data.get("channels"))) {
                channels.add(m("app_link", "storyteller://navigator/channel/" + ch.get("channel_id"), "channel_id", ch.get("channel_id"),
                        "channel_name", ch.get("name"), "img", Backend.baseUrl + "img/channel-" + ch.get("channel_id") + ".png"));
            }
            model.put("channels", channels);
        }
        return model;
    }

    static Map<String, Object> sectionById(int id) throws Fail {
        for (Map<String, Object> s : maps(store.data.get("sections"))) if (i(s.get("pos_id")) == id) return s;
        throw new Fail(404, 6002, "section " + id + " does not exist");
    }

    static Map<String, Object> channel(String id) throws Fail {
        for (Map<String, Object> ch : maps(store.data.get("channels"))) if (String.valueOf(ch.get("channel_id")).equals(id)) return ch;
        throw new Fail(404, 6002, "channel " + id + " does not exist");
    }

    static List<String> hotWords() {
        return Store.strings(store.data.get("hot_words"));
    }

    static int words(Book b) {
        int n = 0;
        for (Chapter c : b.chapters) n += c.text.split("\\s+").length;
        return n;
    }

    static String shortIntro(Book b) {
        int dot = b.intro.indexOf(',');
        return dot > 0 ? b.intro.substring(0, dot) : b.intro;
    }

    static int votes(Book b) {
        int n = 0;
        for (Store.Comment c : store.comments) if (c.target == b.id) n += c.votes;
        return n + b.read / 100;
    }

    static List<Map<String, Object>> gifts(int bookId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Account a : store.accounts.values()) {
            for (Map<String, Object> g : a.gifts) if (i(g.get("book_id")) == bookId) out.add(g);
        }
        return out;
    }

    /** The books of a reader section (1 or 2); any other value gives every book. */
    static List<Book> bySection(int section) {
        List<Book> out = new ArrayList<>();
        for (Book b : store.books.values()) if (b.section == section) out.add(b);
        return out.isEmpty() ? new ArrayList<>(store.books.values()) : out;
    }

    /** The books of any of the sections in a comma list (the app sends its locales' section ids); all books when none match. */
    static List<Book> bySections(String ids) throws Fail {
        List<Integer> want = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.isBlank()) continue;
            try {
                want.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new Fail(400, 400, "parameter section is not a list of numbers");
            }
        }
        List<Book> out = new ArrayList<>();
        for (Book b : store.books.values()) if (want.contains(b.section)) out.add(b);
        return out.isEmpty() ? new ArrayList<>(store.books.values()) : out;
    }

    static List<Book> sorted(String key) {
        return sortedIn(new ArrayList<>(store.books.values()), key);
    }

    /** Highest first by read count, score, update or creation time. */
    static List<Book> sortedIn(List<Book> list, String key) {
        List<Book> out = new ArrayList<>(list);
        Comparator<Book> c = switch (key) {
            case "score" -> Comparator.comparingDouble(b -> b.score);
            case "updated" -> Comparator.comparingLong(b -> b.updated);
            case "created" -> Comparator.comparingLong(b -> b.created);
            default -> Comparator.comparingInt(b -> b.read);
        };
        out.sort(c.reversed());
        return out;
    }

    // ---- files ----

    /** A 60x80 PNG of one colour, picked from the name so each cover differs. */
    static byte[] png(String name) {
        int w = 60, h = 80;
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                boolean band = y > h / 3 && y < h / 2;
                raw[row + 1 + x * 3] = (byte) (band ? 255 : rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (band ? 255 : rgb >> 8);
                raw[row + 3 + x * 3] = (byte) (band ? 255 : rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    static byte[] zip(Map<String, Object> pkg) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, Object> f : map(pkg.get("files")).entrySet()) {
                ZipEntry e = new ZipEntry(f.getKey());
                e.setTime(i(pkg.get("update_time")) * 1000L);
                zip.putNextEntry(e);
                zip.write(String.valueOf(f.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
