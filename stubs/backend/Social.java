// Stand-in for the app's backend server: the shelf and its folders, reading history and
// progress, comments and votes, scores, chapter complaints, messages and feedback.
package backend;

import backend.Backend.Fail;
import backend.Backend.Req;
import backend.Store.Account;
import backend.Store.Book;
import backend.Store.Chapter;
import backend.Store.Comment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Backend.route;
import static backend.Backend.store;
import static backend.Store.i;
import static backend.Store.m;
import static backend.Store.maps;
import static backend.Store.now;
import static backend.Store.page;

/**
 * Registers the HTTP routes for an account's shelf and folders, reading history, scores, hidden
 * chapters, comments with votes and replies, messages and feedback, all reading and changing the
 * shared store and its Account objects. Most handlers call r.user(). The comment list and the
 * newest-for-your-shelf routes use r.userOrNull() instead and skip their per-viewer filters when
 * it gives null. Private helpers turn stored maps and Comment objects into response maps. onShelf,
 * unreadMessages and saveImages are package-visible so other classes can use them.
 */
final class Social {

    private Social() {
    }

    static void register() {
        // ---- shelf ----
        route("GET", "v1/bookshelf.pull", r -> shelf(r.user(), false));
        route("POST", "v1/bookshelf.sync", r -> {
            Account a = r.user();
            boolean first = Boolean.TRUE.equals(Store.map(r.json).get("is_first_push"));
            List<Map<String, Object>> pushed = maps(Store.map(r.json).get("list"));
            List<Map<String, Object>> next = new ArrayList<>();
            for (Map<String, Object> item : pushed) {
                if (item.get("items") != null) {
                    List<Map<String, Object>> books = new ArrayList<>();
                    for (Map<String, Object> b : maps(item.get("items"))) if (store.books.containsKey(i(b.get("tid")))) books.add(b);
                    next.add(m("tid", String.valueOf(item.get("tid")), "name", item.getOrDefault("name", String.valueOf(item.get("tid"))),
                            "order", item.getOrDefault("order", 0), "top", item.getOrDefault("top", 0), "items", books));
                } else if (store.books.containsKey(i(item.get("tid")))) {
                    next.add(item);
                }
            }
            if (first) {
                // The first push from a device adds to what the account already has.
                for (Map<String, Object> old : a.shelf) {
                    if (next.stream().noneMatch(n -> String.valueOf(n.get("tid")).equals(String.valueOf(old.get("tid"))))) next.add(old);
                }
            }
            a.shelf.clear();
            a.shelf.addAll(next);
            return shelf(a, first);
        });
        route("GET", "v1/bookshelf.save", r -> {
            Account a = r.user();
            Book b = store.book(r.num("tid"));
            removeFromShelf(a, b.id);
            if (r.num("status") == 1) {
                Map<String, Object> item = m("tid", b.id, "order", Double.parseDouble(r.str("order", "0")),
                        "order_file", Double.parseDouble(r.str("order_file", "0")), "top", r.num("top", 0));
                String parent = r.str("parent_tid", "");
                Map<String, Object> folder = null;
                for (Map<String, Object> f : a.shelf) if (f.get("items") != null && parent.equals(String.valueOf(f.get("tid")))) folder = f;
                if (!parent.isEmpty() && !parent.equals("0") && folder == null) {
                    folder = m("tid", parent, "name", parent, "order", 0, "top", 0, "items", new ArrayList<>());
                    a.shelf.add(folder);
                }
                if (folder != null) maps(folder.get("items")).add(item);
                else a.shelf.add(item);
                return Users.msg(b.name + " added to the shelf");
            }
            return Users.msg(b.name + " removed from the shelf");
        });
        route("GET", "v1/bookshelf.gradeBook", r -> {
            Account a = r.user();
            List<Object> out = new ArrayList<>();
            for (Book b : Books.sortedIn(Books.bySection(r.num("section", 0)), "score")) {
                if (onShelf(a, b.id) || a.dislikedGrades.contains(b.id)) continue;
                out.add(m("book_id", b.id, "book_name", b.name, "section_id", b.section, "book_cover", Books.cover(b),
                        "badge_text", String.format(java.util.Locale.ROOT, "%.1f", b.score), "badge_color", "#FF9800", "group_id", b.group));
            }
            return m("data", out);
        });
        route("POST", "v1/bookshelf.gradeDislike", r -> {
            Book b = store.book(r.num("book_id"));
            r.user().dislikedGrades.add(b.id);
            return Users.msg("we will not suggest " + b.name + " again");
        });
        route("GET", "v1/bookshelf.bookShelfNewestRecommend", r -> {
            Account a = r.userOrNull();
            List<Object> out = new ArrayList<>();
            for (Book b : Books.sortedIn(Books.bySection(r.num("section", 0)), "updated")) {
                if (a != null && onShelf(a, b.id)) continue;
                out.add(m("book_id", b.id, "section_id", b.section, "user_id", b.authorId, "book_name", b.name,
                        "book_tags", String.join(",", b.tags), "book_status", b.status, "class_name", b.cls, "subclass_name", b.sub,
                        "book_cover", Books.cover(b), "book_score", b.score, "book_addon_icon", "", "vip_book_label", b.price > 0 ? 1 : 0,
                        "total_pv", String.valueOf(b.read)));
            }
            return m("name", "newest", "title", "New for your shelf", "list", out, "pos_id", 0);
        });
        // ---- history ----
        route("POST", "v1/readlog.batchsave", r -> {
            Account a = r.user();
            int n = 0;
            for (Object id : r.list("books")) {
                // an entry is a book id, or "bookId_chapterId_readTime" as the history push sends it
                String[] parts = String.valueOf(id).split("_");
                Book b = store.books.get(i(parts[0]));
                if (b == null) continue;
                Map<String, Object> log = a.readLog.remove(b.id);
                Chapter read = null;
                if (parts.length > 1) for (Chapter c : b.chapters) if (c.id == i(parts[1])) read = c;
                if (log == null || read != null) log = readLog(b, read != null ? read : b.chapters.get(0), 0);
                log.put("readtime", parts.length > 2 && i(parts[2]) > 0 ? (Object) i(parts[2]) : now());
                a.readLog.put(b.id, log);
                n++;
            }
            return Users.msg(n + " books saved to the history");
        });
        route("GET", "v1/readlog.get", r -> {
            Account a = r.user();
            Book b = store.book(r.num("book_id"));
            Map<String, Object> log = a.readLog.get(b.id);
            // a book with no history answers chapter 0, which the reader takes for "nothing to go back to"
            if (log == null) return m("book_id", b.id, "chapter_id", 0, "chapter_title", "", "position", 0, "readtime", 0);
            return m("book_id", b.id, "chapter_id", log.get("chapter_id"), "chapter_title", log.get("chapter_title"),
                    "position", log.get("position"), "readtime", log.get("readtime"));
        });
        route("GET", "v1/readlog.pull", r -> {
            Account a = r.user();
            List<Map<String, Object>> all = new ArrayList<>(a.readLog.values());
            java.util.Collections.reverse(all);
            int from = r.str("next_id", "").isEmpty() ? 0 : r.num("next_id");
            List<Map<String, Object>> rows = page(all, from, r.num("limit", 10));
            int next = from + rows.size();
            return m("data", rows, "total", all.size(), "next_offset", next, "next_id", next < all.size() ? String.valueOf(next) : "");
        });
        route("POST", "v1/readlog.delete", r -> {
            Account a = r.user();
            int n = 0;
            for (Object id : r.list("book_id")) if (a.readLog.remove(i(id)) != null) n++;
            return Users.msg(n + " books removed from the history");
        });
        // ---- scores and complaints ----
        route("GET", "v1/book.user_score", r -> {
            Account a = r.user();
            Book b = store.book(r.num("book_id"));
            Map<String, Object> s = a.scores.get(b.id);
            return m("is_score", s != null, "score_target", b.id, "score_time", s == null ? 0L : s.get("time"),
                    "score", m("translation_quality", s == null ? 0 : s.get("translation_quality"),
                            "story_development", s == null ? 0 : s.get("story_development"), "story_theme", 0));
        });
        route("POST", "v1/score.post", r -> {
            Account a = r.user();
            Book b = store.book(r.num("score_target"));
            int t = r.num("translation_quality"), s = r.num("story_development");
            if (t < 1 || t > 5 || s < 1 || s > 5) throw new Fail(400, 400, "scores go from 1 to 5");
            a.scores.put(b.id, m("translation_quality", t, "story_development", s, "time", now()));
            return Users.msg("thanks for rating " + b.name);
        });
        route("GET", "v1/complaint.user_shield_list", r -> {
            List<Object> out = new ArrayList<>();
            r.user().shielded.forEach((book, ids) -> out.add(m("book_id", book, "chapter_ids", new ArrayList<>(ids))));
            return m("shield_list", out);
        });
        route("POST", "v1/complaint.submit_save", r -> {
            Account a = r.user();
            Chapter c = store.chapter(r.num("book_id"), r.num("chapter_id"));
            a.shielded.computeIfAbsent(c.bookId, k -> new java.util.TreeSet<>()).add(c.id);
            int n = 0;
            for (Account x : store.accounts.values()) if (x.shielded.getOrDefault(c.bookId, java.util.Set.of()).contains(c.id)) n++;
            return m("code", 200, "desc", "chapter reported and hidden", "data", m("number", n, "is_shield", 1, "status", true));
        });
        // ---- comments ----
        route("POST", "v1/comment.post", r -> {
            Account a = r.user();
            Book b = store.book(r.num("comment_target"));
            String text = r.str("comment_content").trim();
            if (text.isEmpty()) throw new Fail(400, 9040, "a comment needs some text");
            Comment c = new Comment();
            c.id = store.newId();
            c.userId = a.id;
            c.target = b.id;
            c.type = r.num("comment_type", 1);
            c.chapterId = r.num("chapter_id", 0);
            if (c.chapterId != 0) store.chapter(b.id, c.chapterId);
            c.paragraph = r.num("what_paragraph", 0);
            c.content = text;
            c.time = now();
            store.comments.add(c);
            return m("code", 200, "desc", "comment posted", "data", m("comment_id", String.valueOf(c.id)));
        });
        route("GET", "v1/comment.list", r -> {
            Account a = r.userOrNull();
            Book b = store.book(r.num("comment_target"));
            List<Comment> hits = new ArrayList<>();
            for (Comment c : store.comments) {
                if (c.target != b.id || c.parent != 0) continue;
                if (a != null && (a.blocked.contains(c.userId) || c.complainers.contains(a.id))) continue;
                if (r.params.containsKey("comment_type") && c.type != r.num("comment_type")) continue;
                if (r.params.containsKey("chapter_id") && c.chapterId != r.num("chapter_id")) continue;
                if (r.params.containsKey("what_paragraph") && c.paragraph != r.num("what_paragraph")) continue;
                if (r.params.containsKey("limit_vote") && c.votes < r.num("limit_vote")) continue;
                // list_type: the app sends 2 for every book comment list (detail, comments, reader)
                hits.add(c);
            }
            Comparator<Comment> order = r.num("order", 0) == 1
                    ? Comparator.comparingInt((Comment c) -> c.votes).thenComparingLong(c -> c.time)
                    : Comparator.comparingLong((Comment c) -> c.time).thenComparingInt(c -> c.id);
            hits.sort(order.reversed());
            int offset = r.num("offset", 0);
            List<Object> out = new ArrayList<>();
            for (Comment c : page(hits, offset, r.num("limit", 10))) out.add(comment(c, a));
            int next = offset + out.size();
            return m("data", out, "total", hits.size(), "next_offset", out.isEmpty() ? -1 : next);
        });
        route("POST", "v1/comment.vote2", r -> {
            Account a = r.user();
            Comment c = comment(r.num("comment_id"));
            // the app sends "give" or "cancel" (CommentDataRepository.likeComment)
            boolean up = !"0".equals(r.str("type")) && !"2".equals(r.str("type")) && !"cancel".equals(r.str("type"));
            if (up ? c.voters.add(a.id) : c.voters.remove(a.id)) c.votes += up ? 1 : -1;
            // a vote's message says done with code 0, as the reader's comment list reads it (SwitchConsumer 28)
            return m("code", 0, "desc", c.votes + " votes", "message", c.votes + " votes");
        });
        route("POST", "v1/comment.del", r -> {
            Account a = r.user();
            Comment c = comment(r.num("comment_id"));
            if (c.userId != a.id) throw new Fail(403, 9041, "only the writer can delete a comment");
            store.comments.removeIf(x -> x.id == c.id || x.parent == c.id);
            return Users.msg("comment deleted");
        });
        route("POST", "v1/comment.complaint_save", r -> {
            Account a = r.user();
            Comment c = comment(r.num("comment_id"));
            c.complainers.add(a.id);
            return m("code", 200, "desc", "report received", "data", m("number", c.complainers.size(), "is_shield", 1, "status", true));
        });
        route("GET", "v1/comment.whatParagraph", r -> {
            Chapter ch = store.chapter(r.num("comment_target"), r.num("chapter_id"));
            Map<String, Object> counts = new TreeMap<>();
            for (Comment c : store.comments) {
                if (c.target == ch.bookId && c.chapterId == ch.id && c.paragraph > 0) {
                    counts.merge(String.valueOf(c.paragraph), 1, (x, y) -> i(x) + i(y));
                }
            }
            return counts;
        });
        // ---- messages ----
        route("GET", "v1/messagecenter.listByType", r -> {
            Account a = r.user();
            int type = r.num("type", 0);
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : maps(store.data.get("message_types"))) {
                int unread = 0;
                for (Map<String, Object> msg : messages(a)) if (i(msg.get("type")) == i(t.get("type")) && !a.readMessages.contains(i(msg.get("id")))) unread++;
                types.add(m("type", t.get("type"), "name", t.get("name"), "show", true, "unread_num", unread, "checked", i(t.get("type")) == type ? 1 : 0));
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> msg : messages(a)) if (type == 0 || i(msg.get("type")) == type) mine.add(msg);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> msg : page(mine, r.num("offset", 0), r.num("limit", 10))) {
                boolean read = !a.readMessages.add(i(msg.get("id")));
                out.add(m("id", msg.get("id"), "title", msg.get("title"), "content", msg.get("content"), "status_code", read ? "read" : "unread",
                        "platform", 0, "add_time", a.regTime, "type", msg.get("type"), "status", read ? 1 : 0, "event_id", "", "group_id", ""));
            }
            return m("type_list", types, "list", out);
        });
        route("POST", "v1/messagecenter.batchDelete", r -> {
            Account a = r.user();
            int n = 0;
            for (Object id : r.list("message_ids")) {
                for (Map<String, Object> msg : messages(a)) if (i(msg.get("id")) == i(id) && a.deletedMessages.add(i(id))) n++;
            }
            return Users.msg(n + " messages deleted");
        });
        // ---- feedback ----
        route("POST", "v1/feedback.add", r -> {
            Account a = r.user();
            String content = r.str("feed_content").trim();
            if (content.isEmpty()) throw new Fail(400, 9042, "feedback needs some text");
            int parent = r.num("parent_id", 0);
            List<String> images = saveImages(a, r);
            if (parent != 0) {
                Map<String, Object> thread = feedback(a, parent);
                store.replies.computeIfAbsent(parent, k -> new ArrayList<>()).add(Users.feedback(a, content, i(thread.get("feed_type")), images));
                thread.put("reply_num", i(thread.get("reply_num")) + 1);
                thread.put("has_new_reply", true);
            } else {
                Map<String, Object> f = Users.feedback(a, content, r.num("feed_class", 1), images);
                f.put("reply_num", 1);
                f.put("has_new_reply", true);
                a.feedback.add(f);
            }
            return Users.msg("thanks for your feedback");
        });
        route("GET", "v1/feedback.my_feedback_list", r -> {
            List<Map<String, Object>> all = new ArrayList<>(r.user().feedback);
            java.util.Collections.reverse(all);
            return page(all, r.num("offset", 0), r.num("limit", 10));
        });
        route("GET", "v1/feedback.detail", r -> {
            Account a = r.user();
            Map<String, Object> f = feedback(a, r.num("feed_id"));
            f.put("has_new_reply", false);
            // the thread: the feedback, then each of the user's replies, each with support's answer
            List<Object> thread = new ArrayList<>();
            List<Map<String, Object>> entries = new ArrayList<>(List.of(f));
            entries.addAll(store.replies.getOrDefault(i(f.get("feed_id")), List.of()));
            for (Map<String, Object> e : entries) {
                String text = String.valueOf(e.get("feed_content"));
                thread.add(m("user_feed", e, "reply", m("adm_name", "Support", "adm_content",
                        "Thanks, we got your message: \"" + (text.length() > 40 ? text.substring(0, 40) + "..." : text) + "\"",
                        "adm_ctime", java.time.Instant.ofEpochSecond(now()).toString(), "adm_timeseconds", now(), "reply_feed_images", List.of())));
            }
            return thread;
        });
        route("POST", "v1/feedback.add_chapter_error", r -> {
            Account a = r.user();
            Chapter c = store.chapter(r.num("book_id"), r.num("chapter_id"));
            StringBuilder text = new StringBuilder("Chapter error in " + store.books.get(c.bookId).name + " / " + c.title);
            r.params.forEach((k, v) -> {
                if (!k.equals("book_id") && !k.equals("chapter_id") && !k.equals("lang")) text.append("\n").append(k).append(": ").append(v);
            });
            a.feedback.add(Users.feedback(a, text.toString(), 2, List.of()));
            return Users.msg("thanks, the chapter will be checked");
        });
    }

    // ---- helpers ----

    static boolean onShelf(Account a, int bookId) {
        for (Map<String, Object> item : a.shelf) {
            if (item.get("items") != null) {
                for (Map<String, Object> b : maps(item.get("items"))) if (i(b.get("tid")) == bookId) return true;
            } else if (i(item.get("tid")) == bookId) {
                return true;
            }
        }
        return false;
    }

    private static void removeFromShelf(Account a, int bookId) {
        for (Iterator<Map<String, Object>> it = a.shelf.iterator(); it.hasNext(); ) {
            Map<String, Object> item = it.next();
            if (item.get("items") != null) maps(item.get("items")).removeIf(b -> i(b.get("tid")) == bookId);
            else if (i(item.get("tid")) == bookId) it.remove();
        }
    }

    /** CloudBookDataModel: the shelf's books (with their current state) and folders. */
    private static Map<String, Object> shelf(Account a, boolean first) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : a.shelf) {
            if (item.get("items") != null) {
                List<Object> books = new ArrayList<>();
                for (Map<String, Object> b : maps(item.get("items"))) books.add(shelfBook(b));
                out.add(m("tid", String.valueOf(item.get("tid")), "name", String.valueOf(item.get("name")), "order", item.getOrDefault("order", 0),
                        "top", item.getOrDefault("top", 0), "items", books));
            } else {
                out.add(shelfBook(item));
            }
        }
        return m("is_first_pull", first || a.shelf.isEmpty(), "list", out);
    }

    private static Map<String, Object> shelfBook(Map<String, Object> item) {
        Book b = store.books.get(i(item.get("tid")));
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        return m("tid", String.valueOf(b.id), "name", b.name, "section_id", b.section, "book_status", b.status, "book_update", b.updated,
                "book_chapters", b.chapters.size(), "last_chapter_id", last.id, "last_chapter_title", last.title, "isGive", 0,
                "book_cover", Books.cover(b), "book_score", String.valueOf(b.score), "badge_text", b.label, "badge_color", b.label.isEmpty() ? "" : "#FF9800",
                "order", item.getOrDefault("order", 0), "order_file", item.getOrDefault("order_file", 0), "top", item.getOrDefault("top", 0));
    }

    private static Map<String, Object> readLog(Book b, Chapter c, int position) {
        return m("book_id", b.id, "book_name", b.name, "chapter_id", c.id, "chapter_title", c.title, "chapter_code", c.index,
                "position", position, "readtime", now(), "book_cover", Books.cover(b), "section_id", b.section);
    }

    private static Comment comment(int id) throws Fail {
        for (Comment c : store.comments) if (c.id == id) return c;
        throw new Fail(404, 6006, "comment " + id + " does not exist");
    }

    private static Map<String, Object> comment(Comment c, Account viewer) {
        Account w = store.accounts.get(c.userId);
        Book b = store.books.get(c.target);
        Chapter ch = c.chapterId == 0 ? null : store.chapters.get(c.chapterId);
        List<Object> replies = new ArrayList<>();
        for (Comment x : store.comments) if (x.parent == c.id) replies.add(comment(x, viewer));
        Map<String, Object> model = m("comment_id", c.id, "comment_type", c.type, "comment_target", c.target, "comment_top", 0,
                "comment_good", 0, "parent_id", c.parent, "user_id", c.userId, "comment_title", "", "comment_content", c.content,
                "comment_timeseconds", (int) c.time, "comment_time", java.time.Instant.ofEpochSecond(c.time).toString(),
                "comment_sender", viewer != null && viewer.id == c.userId ? 1 : 0, "vote_num", c.votes,
                "is_vote", viewer != null && c.voters.contains(viewer.id) ? 1 : 0, "user_nick", w == null ? "" : w.nick,
                "user_avatar", w == null ? "" : w.avatar, "is_vip", w != null && w.vipExpiry > now(), "is_author", false,
                "discount_vip", false, "reply", replies, "books", m("book_id", b.id, "book_name", b.name, "book_status", b.status,
                        "class_name", b.cls, "book_words", Books.words(b), "book_cover", Books.cover(b)),
                "user_vip_level", 0, "user_vip_type", 0);
        if (ch != null) model.put("chapter", m("chapter_id", ch.id, "book_id", b.id, "chapter_title", ch.title));
        return model;
    }

    private static List<Map<String, Object>> messages(Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> msg : maps(store.data.get("messages"))) if (!a.deletedMessages.contains(i(msg.get("id")))) out.add(msg);
        return out;
    }

    static int unreadMessages(Account a) {
        int n = 0;
        for (Map<String, Object> msg : messages(a)) if (!a.readMessages.contains(i(msg.get("id")))) n++;
        return n;
    }

    private static Map<String, Object> feedback(Account a, int id) throws Fail {
        for (Map<String, Object> f : a.feedback) if (i(f.get("feed_id")) == id) return f;
        throw new Fail(404, 6007, "feedback " + id + " does not exist");
    }

    /** Keeps uploaded files and gives their addresses on this server. */
    static List<String> saveImages(Account a, Req r) {
        List<String> urls = new ArrayList<>();
        for (byte[] bytes : r.files.values()) {
            String name = "upload-" + a.id + "-" + store.newId() + ".png";
            store.images.put(name, bytes);
            urls.add(Backend.baseUrl + "img/" + name);
        }
        return urls;
    }
}
