// Stand-in for the app's backend server: accounts and sign-in (visitor, e-mail, social), the
// profile, badges, menus, membership, reading reports, events, pop-ups, ads settings and reports,
// and tasks finished (the share task, events).
package backend;

import backend.Backend.Fail;
import backend.Backend.Req;
import backend.Store.Account;
import backend.Store.Book;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.route;
import static backend.Backend.store;
import static backend.Store.i;
import static backend.Store.m;
import static backend.Store.maps;
import static backend.Store.now;

final class Users {

    private Users() {
    }

    static void register() {
        route("POST", "v1/user.auto_register", r -> {
            Account a = store.tokens.get(r.str("auth_token", ""));
            String device = r.str("device_id", "");
            if (a == null && !device.isEmpty()) a = store.byDevice.get(device);
            if (a == null) {
                a = store.newAccount(true);
                a.device = device;
                if (!device.isEmpty()) store.byDevice.put(device, a);
            }
            return auth(a);
        });
        route("GET", "v1/user.info", r -> user(r.user()));
        route("POST", "v1/user.nick", r -> {
            Account a = r.user();
            String nick = r.str("nickname").trim();
            if (nick.isEmpty() || nick.length() > 30) throw new Fail(400, 9030, "a nickname has 1 to 30 characters");
            a.nick = nick;
            return m("code", 200, "desc", "ok", "nickname", nick);
        });
        route("POST", "v1/user.upload_avatar", r -> {
            Account a = r.user();
            if (r.files.isEmpty()) throw new Fail(400, 400, "no image sent");
            String name = "avatar-" + a.id + "-" + store.newId() + ".png";
            store.images.put(name, r.files.values().iterator().next());
            a.avatar = Backend.baseUrl + "img/" + name;
            return m("code", 200, "desc", "ok", "data", m("avatar_url", a.avatar));
        });
        route("POST", "v1/user.setUserLang", r -> {
            r.user().lang = r.str("lang");
            return msg("language set to " + r.str("lang"));
        });
        route("POST", "v1/user.block", r -> {
            Account a = r.user();
            int other = r.num("block_user_id");
            if (!store.accounts.containsKey(other)) throw new Fail(404, 6004, "user " + other + " does not exist");
            a.blocked.add(other);
            return msg("user " + other + " blocked");
        });
        route("GET", "v1/user.follow_author", r -> {
            Account a = r.user();
            int author = r.num("author_user_id");
            if (store.books.values().stream().noneMatch(b -> b.authorId == author)) {
                throw new Fail(404, 6004, "author " + author + " does not exist");
            }
            if (r.num("status") == 1) a.followed.add(author);
            else a.followed.remove(author);
            return msg(r.num("status") == 1 ? "following" : "unfollowed");
        });
        route("POST", "v1/user.send_email", r -> {
            String email = email(r.str("email"));
            String code = String.valueOf(100000 + (int) (Math.random() * 900000));
            store.emailCodes.put(email, code);
            System.out.println("backend: e-mail code for " + email + " (" + r.str("send_type", "") + "): " + code);
            return msg("a code was sent to " + email);
        });
        route("POST", "v1/user.check_emailcode", r -> {
            checkCode(r.str("email"), r.str("email_code"));
            // send_type "bind": the code binds the address to the signed-in account at once
            if (r.str("send_type", "").equals("bind")) return bindEmail(r.user(), email(r.str("email")));
            return msg("code accepted");
        });
        route("POST", "v1/user.emailCodeLogin", r -> {
            String email = email(r.str("email"));
            checkCode(email, r.str("email_code"));
            store.emailCodes.remove(email);
            Account a = store.byEmail.get(email);
            if (a == null) a = emailAccount(email);
            return auth(a);
        });
        route("POST", "v1/user.email_set_pass", r -> {
            String email = email(r.str("email"));
            checkCode(email, r.str("email_code"));
            String password = r.str("password");
            if (password.length() < 6) throw new Fail(400, 9031, "a password has at least 6 characters");
            store.emailCodes.remove(email);
            Account a = store.byEmail.get(email);
            if (a == null) a = emailAccount(email);
            a.password = password;
            return auth(a);
        });
        route("POST", "v1/user.set_email", r -> {
            String email = email(r.str("user_email"));
            checkCode(email, r.str("email_code"));
            return bindEmail(r.user(), email);
        });
        route("GET", "v1/user.sns", r -> {
            String key = snsKey(r);
            Account a = store.bySns.get(key);
            if (a == null) {
                a = store.newAccount(false);
                a.sns.put(r.str("sns_platform"), key);
                store.bySns.put(key, a);
            }
            return auth(a);
        });
        route("GET", "v1/user.bindsns", r -> {
            Account a = r.user();
            String key = snsKey(r);
            Account other = store.bySns.get(key);
            if (other != null && other != a) throw new Fail(400, 9065, "this account is bound to another user");
            a.sns.put(r.str("sns_platform"), key);
            a.visitor = false;
            store.bySns.put(key, a);
            return msg(r.str("sns_platform") + " bound");
        });
        route("POST", "v1/user.snscancel", r -> {
            Account a = r.user();
            String key = a.sns.remove(r.str("sns_platform"));
            if (key == null) throw new Fail(400, 9066, r.str("sns_platform") + " is not bound");
            store.bySns.remove(key);
            return msg(r.str("sns_platform") + " unbound");
        });
        route("GET", "v1/user.snsdetail", r -> {
            Account a = r.user();
            List<Object> out = new ArrayList<>();
            a.sns.forEach((site, key) -> out.add(m("other_user_nick", a.nick, "other_site", site)));
            if (!a.email.isEmpty()) out.add(m("other_user_nick", a.email, "other_site", "email"));
            return m("accounts", out);
        });
        route("POST", "v1/user.bind_device_number", r -> {
            Account a = r.user();
            String device = r.str("new-device-uuid");
            store.byDevice.remove(a.device);
            a.device = device;
            store.byDevice.put(device, a);
            return m("status", true, "token", store.newToken(a));
        });
        route("GET", "v1/user.surplus", r -> balance(r.user()));
        route("GET", "v1/month_ticket.user_balance", r -> m("month_ticket_number", r.user().monthTickets));
        route("GET", "v1/myvip.detail", r -> {
            Account a = r.user();
            boolean open = a.vipExpiry > now();
            return m("desc", open ? "Member until " + java.time.Instant.ofEpochSecond(a.vipExpiry) : "Not a member", "is_open", open,
                    "expiry_time", a.vipExpiry, "is_auto_subscribe", 0, "product_id", "", "purchase_token", "", "platform", "google",
                    "member_h5", Backend.baseUrl + "h5/member", "member_privilege_h5", Backend.baseUrl + "h5/privilege",
                    "member_desc", "Members get a daily bonus", "vip_type", open ? 1 : 0, "is_has_active", open, "subscript", "");
        });
        route("GET", "v1/vip.pick_daily_premium2", r -> {
            Account a = r.user();
            if (a.vipExpiry <= now()) throw new Fail(403, 9043, "Only members get the daily bonus");
            boolean first = a.claimed.add("vip:" + Store.today());
            if (first) a.premium += 10;
            return m("reward", "10", "premium_name", "bonus", "has_received", true,
                    "desc", first ? "10 bonus added" : "Already picked today");
        });
        route("GET", "v1/notification.usercenter", r -> {
            Account a = r.user();
            int unread = Social.unreadMessages(a);
            int replies = 0;
            for (Map<String, Object> f : a.feedback) if (Boolean.TRUE.equals(f.get("has_new_reply"))) replies++;
            boolean signed = a.signDays.contains(Store.today());
            return m("pay", badge(false, "", 0), "feedback", badge(replies > 0, "new replies", replies),
                    "task_daily", badge(!signed, signed ? "" : "check in today", signed ? 0 : 1),
                    "message_center", badge(unread > 0, "unread messages", unread), "event_center", badge(false, "", 0),
                    "prize_center", badge(false, "", 0));
        });
        route("GET", "v1/user.userCenterMotionMenu", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> mm : maps(store.data.get("menus"))) {
                out.add(m("deep_link", mm.get("deep_link"), "icon", Backend.baseUrl + "img/menu-" + mm.get("id") + ".png", "id", mm.get("id"),
                        "title", mm.get("title"), "position", mm.get("position"), "show_type", 0, "show_value", "", "show_color", ""));
            }
            return out;
        });
        route("POST", "v1/report.reading", r -> {
            Account a = r.user();
            int during = r.num("during");
            if (during < 0) throw new Fail(400, 400, "during must not be negative");
            if (!Store.today().equals(a.readDay)) {
                a.readDay = Store.today();
                a.readSeconds = 0;
            }
            a.readSeconds += during;
            List<Integer> finished = new ArrayList<>();
            for (Map<String, Object> w : maps(store.data.get("welfare"))) {
                if (w.get("minutes") != null && a.readSeconds >= i(w.get("minutes")) * 60) finished.add(i(w.get("id")));
            }
            return m("next_time", now() + 60, "premium", 0, "message", "read " + a.readSeconds / 60 + " minutes today",
                    "new_remind", !finished.isEmpty(), "finish_ids", finished);
        });
        route("GET", "v1/report.app_id", r -> {
            r.user().pushIds.add("gaid:" + r.str("gaid"));
            return msg("reported");
        });
        route("POST", "v1/report.book_content", r -> {
            Store.Book b = store.book(r.num("book_id"));
            // chapter 0: the book's own report (the detail screen's), not a chapter's
            if (r.num("chapter_id") != 0) store.chapter(b.id, r.num("chapter_id"));
            r.user().feedback.add(feedback(r.user(), "Content report (" + r.str("type") + ") on " + b.name, 3, List.of()));
            return msg("report received");
        });
        route("POST", "v1/report.error_submit", r -> {
            Account a = r.user();
            a.feedback.add(feedback(a, r.str("content") + " @ " + r.str("page_url"), 4, Social.saveImages(a, r)));
            return msg("report received");
        });
        for (String kind : new String[]{"firebase", "huawei"}) {
            route("GET", "v1/" + kind + ".upload_id", r -> {
                r.user().pushIds.add(kind + ":" + r.str("push_id"));
                return m("code", 200, "desc", "ok");
            });
        }
        route("GET", "v1/version.update_tips", r -> {
            String version = r.header("X-App-Version");
            return m("content", "You have the latest version", "download_url", "", "forced_update", 0, "site_name", "",
                    "title", "Version " + version, "update_version", 0, "version", version, "version_code", 0,
                    "index_default_position_test", false);
        });
        route("GET", "v1/ads.config", r -> m("update_time", now(), "ads", List.of()));
        route("GET", "v1/ads.list_new", r -> {
            store.book(r.num("book_id"));
            return m("update_time", now(), "list", Map.of());
        });
        route("GET", "v1/ads.unlogin_list_new", r -> m("update_time", now(), "list", Map.of()));
        route("GET", "v1/index.quickentry", r -> {
            Map<String, Object> list = new java.util.LinkedHashMap<>();
            for (Map<String, Object> e : maps(store.data.get("events"))) list.put(String.valueOf(e.get("id")), act(e));
            return m("list", list);
        });
        route("GET", "v1/popup.list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : maps(store.data.get("events"))) {
                out.add(m("id", e.get("id"), "title", e.get("name"), "desc", e.get("desc"), "image", image(e), "url", link(e),
                        "start_time", now() - 86400, "end_time", now() + 30 * 86400L, "pop_position", e.get("pop_position"),
                        "icon", image(e), "cancel_rect", CLOSE_AREA, "confirm_rect", OPEN_AREA, "displayTime", 0L));
            }
            return m("list", out, "total", out.size());
        });
        route("GET", "v1/popup.adsense", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : maps(store.data.get("events"))) {
                if (i(e.get("pop_position")) == r.num("pop_position")) out.add(operation(e));
            }
            return m("data", out, "total", out.size());
        });
        route("GET", "v1/system.warn", r -> {
            List<Map<String, Object>> events = maps(store.data.get("events"));
            if (events.isEmpty()) throw new Fail(404, 6002, "no notice");
            return operation(events.get(0));
        });
        route("GET", "v1/popup.report", r -> {
            Map<String, Object> out = new java.util.LinkedHashMap<>();
            for (Map<String, Object> e : maps(store.data.get("events"))) {
                if (r.str("pop_position").equals(e.get("page"))) out.put(trigger(e), popAction(e));
            }
            return out;
        });
        route("GET", "v1/popup.all", r -> {
            Map<String, Object> pops = new java.util.LinkedHashMap<>();
            for (Map<String, Object> e : maps(store.data.get("events"))) {
                if (e.get("page") == null) continue;
                Map<String, Object> actions = m(trigger(e), popAction(e));
                pops.merge(String.valueOf(e.get("page")), m("runtime", false, "actions", actions), (x, y) -> {
                    Store.map(Store.map(x).get("actions")).putAll(actions);
                    return x;
                });
            }
            return m("expire_time", now() + 3600, "pops", pops);
        });
        route("GET", "v1/event.bookLastPageGetPremiumActivity", r -> {
            Book b = store.book(r.num("book_id"));
            Map<String, Object> e = maps(store.data.get("events")).get(0);
            return m("code", 200, "desc", "ok", "data", m(
                    "book", m("book_cover", Books.cover(b).get("vert"), "book_id", b.id, "book_name", b.name, "subclass_name", b.sub, "book_score", b.score),
                    "event", m("event_id", e.get("id"), "prize_id", b.id, "prize_value", e.get("prize"))));
        });
        route("GET", "v1/event.getBookLastPageGetPremiumPrize", r -> {
            Account a = r.user();
            Map<String, Object> e = event(r.num("event_id"));
            Book b = store.book(r.num("prize_id"));
            if (!a.claimed.add("lastpage:" + e.get("id") + ":" + b.id)) throw new Fail(400, 9070, "prize already claimed");
            a.dedicatedPremium += i(e.get("prize"));
            a.premiums.add(Money.premium(store.newId(), i(e.get("prize")), "event", e.get("name") + "", b.name));
            return msg(e.get("prize") + " bonus added");
        });
        route("GET", "v1/charge.task_list", r -> {
            int next = r.str("next_id", "").isEmpty() ? 0 : r.num("next_id");
            List<Map<String, Object>> events = maps(store.data.get("events"));
            List<Object> out = new ArrayList<>();
            Account a = r.userOrNull();
            for (Map<String, Object> e : Store.page(events, next, r.num("limit", 10))) {
                boolean done = a != null && a.finishedTasks.contains(String.valueOf(e.get("id")));
                out.add(m("event_id", e.get("id"), "event_name", e.get("name"), "event_desc", e.get("desc"),
                        "active_time", now() - 86400, "expiry_time", now() + 30 * 86400L, "event_status", 1, "fire_status", done ? 1 : 0,
                        "is_need_login", 1, "url", link(e), "img", image(e)));
            }
            int n = next + out.size();
            return m("data", out, "next_id", n < events.size() ? n : 0);
        });
        route("POST", "v1/user.reading_prefers", r -> {
            Account a = r.user();
            // The screen's load sends its section id, a save the chosen genre ids (or none): only a
            // save replaces the choice.
            List<Integer> ids = new ArrayList<>(), genres = new ArrayList<>();
            for (Object id : r.list("section_ids")) ids.add(i(id));
            for (Map<String, Object> g : maps(store.data.get("genres"))) for (Map<String, Object> c : maps(g.get("items"))) genres.add(i(c.get("group_id")));
            if (genres.containsAll(ids)) {
                a.prefers.clear();
                a.prefers.addAll(ids);
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : maps(store.data.get("genres"))) {
                for (Map<String, Object> c : maps(g.get("items"))) {
                    int id = i(c.get("group_id"));
                    list.add(m("class_id", id, "class_name", c.get("group_name"), "is_checked", a.prefers.contains(id) ? 1 : 0));
                }
            }
            return m("list", list);
        });
        route("POST", "v1/task.finish", r -> {
            Account a = r.user();
            // the share task (FinishBenefitsWorker's 17): done for today, its reward then claimable
            for (Map<String, Object> w : maps(store.data.get("welfare"))) {
                if (i(w.get("id")) == r.num("id") && w.get("share") != null) {
                    a.finishedTasks.add("share:" + Store.today());
                    return msg(w.get("task_name") + " done");
                }
            }
            Map<String, Object> e = event(r.num("id"));
            if (!a.finishedTasks.add(String.valueOf(e.get("id")))) throw new Fail(400, 9071, "task already finished");
            a.premium += i(e.get("prize"));
            a.premiums.add(Money.premium(store.newId(), i(e.get("prize")), "task", String.valueOf(e.get("name")), ""));
            return msg(e.get("prize") + " bonus added");
        });
    }

    // ---- models ----

    static Map<String, Object> auth(Account a) {
        return m("user", user(a), "token", store.newToken(a));
    }

    /** The user model; user_identity is 1 for a visitor and 2 for a signed-in account, as AppState reads it. */
    static Map<String, Object> user(Account a) {
        boolean vip = a.vipExpiry > now();
        return m("user_id", a.id, "user_nick", a.nick, "user_avatar", a.avatar, "user_mobile", "", "user_email", a.email,
                "user_email_verify", a.emailVerify, "user_reg_time", a.regTime, "user_vip_level", vip ? 1 : 0, "user_vip_time", 0L,
                "user_vip_expiry", a.vipExpiry, "user_coin", a.coins, "user_premium", a.premium, "dedicated_premium", a.dedicatedPremium,
                "sign_in", a.signDays.contains(Store.today()), "vip_state", vip, "follow_author_number", a.followed.size(),
                "first_login", a.readLog.isEmpty() && a.shelf.isEmpty(), "user_identity", a.visitor ? 1 : 2);
    }

    static Map<String, Object> balance(Account a) {
        return m("coin", a.coins, "premium", a.premium, "dedicated_premium", a.dedicatedPremium, "gold_total", 0, "gold_remain", 0,
                "cash_total", 0, "cash_remain", 0);
    }

    static Map<String, Object> msg(String text) {
        return m("code", 200, "desc", text, "message", text);
    }

    static Map<String, Object> feedback(Account a, String content, int type, List<String> images) {
        return m("feed_id", store.newId(), "user_id", a.id, "user_nick", a.nick, "user_avatar", a.avatar, "feed_content", content,
                "feed_pubtime", java.time.Instant.ofEpochSecond(now()).toString(), "feed_timeseconds", now(), "feed_type", type,
                "feed_type_content", type == 3 ? "content" : type == 4 ? "error" : "feedback", "feed_images", images, "reply_num", 0,
                "has_new_reply", false);
    }

    private static Map<String, Object> badge(boolean show, String message, int n) {
        return m("show", show, "message", message, "multiparty", false, "unread_num", n);
    }

    private static Account emailAccount(String email) {
        Account a = store.newAccount(false);
        a.email = email;
        a.emailVerify = 1;
        store.byEmail.put(email, a);
        return a;
    }

    private static String email(String email) throws Fail {
        String e = email.trim().toLowerCase(java.util.Locale.ROOT);
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, 9050, "not an e-mail address: " + email);
        return e;
    }

    /** Binds a checked address to the account (it replaces the account's earlier one). */
    private static Object bindEmail(Account a, String email) throws Fail {
        Account other = store.byEmail.get(email);
        if (other != null && other != a) throw new Fail(400, 9064, email + " belongs to another account");
        store.emailCodes.remove(email);
        store.byEmail.remove(a.email);
        a.email = email;
        a.emailVerify = 1;
        a.visitor = false;
        store.byEmail.put(email, a);
        return msg("e-mail bound");
    }

        private static void checkCode(String email, String code) throws Fail {
        String sent = store.emailCodes.get(email(email));
        if (sent == null || !sent.equals(code.trim())) throw new Fail(400, 9055, "the code is wrong or has expired");
    }

    private static String snsKey(Req r) throws Fail {
        String token = r.str("code", r.str("access_token", ""));
        if (token.isEmpty()) throw new Fail(400, 400, "missing parameter access_token");
        return r.str("sns_platform") + ":" + token;
    }

    static Map<String, Object> event(int id) throws Fail {
        for (Map<String, Object> e : maps(store.data.get("events"))) if (i(e.get("id")) == id) return e;
        throw new Fail(404, 6002, "event " + id + " does not exist");
    }

    static String image(Map<String, Object> e) {
        return Backend.baseUrl + "img/event-" + e.get("id") + ".png";
    }

    /** Where an event's pop-up image closes (its top right corner) and opens (its lower half), as fractions of the image. */
    static final List<Double> CLOSE_AREA = List.of(0.8, 0.0, 1.0, 0.2), OPEN_AREA = List.of(0.0, 0.5, 1.0, 1.0);

    static String link(Map<String, Object> e) {
        return "https://h5/event/" + e.get("id");
    }

    private static Map<String, Object> act(Map<String, Object> e) {
        return m("id", e.get("id"), "title", e.get("name"), "desc", e.get("desc"), "image", image(e), "action", link(e),
                "start_time", now() - 86400, "end_time", now() + 30 * 86400L);
    }

    private static Map<String, Object> operation(Map<String, Object> e) {
        return m("id", e.get("id"), "title", e.get("name"), "desc", e.get("desc"), "url", link(e), "group_id", 0,
                "start_time", now() - 86400, "end_time", now() + 30 * 86400L, "update_time", (double) now(),
                "pop_position", e.get("pop_position"), "pop_type", 1, "pop_relation_id", 0, "image", image(e),
                "cancel_rect", List.of(), "confirm_rect", List.of(), "type", 1, "event_id", String.valueOf(e.get("id")));
    }

    /**
     * A page's pop-up (an event with a "page": the app's page name, PageNames) is keyed by when it
     * shows, as the app reads it: "enter" (the default), "exit", "foreground".
     */
    private static String trigger(Map<String, Object> e) {
        return String.valueOf(e.getOrDefault("trigger", "enter"));
    }

    private static Map<String, Object> popAction(Map<String, Object> e) {
        return m("id", e.get("id"), "title", e.get("name"), "desc", e.get("desc"), "action", link(e), "action_name", "Open",
                "start_time", now() - 86400, "end_time", now() + 30 * 86400L, "update_time", now(), "image", image(e),
                "popup_weight", 1, "isLoop", 1, "loop_time", 0, "show_type", 1, "cancel_rect", List.of(), "confirm_rect", List.of(),
                "books", List.of(), "pop_position", String.valueOf(e.get("page")), "action_condition", "",
                "action_condition_num", "", "event_id", String.valueOf(e.get("id")), "group_id", "");
    }
}
