// Stand-in for the app's backend server: products (coins, and a monthly membership plan that makes
// the account a member once paid), orders and the purchase check (Google Play
// purchases answer unpaid unless a test declared them paid), the wallet's records, check-in and
// daily rewards, and gifts to books.
package backend;

import backend.Backend.Fail;
import backend.Backend.Req;
import backend.Store.Account;
import backend.Store.Book;
import backend.Store.Order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.route;
import static backend.Backend.store;
import static backend.Store.i;
import static backend.Store.m;
import static backend.Store.maps;
import static backend.Store.now;
import static backend.Store.page;

final class Money {

    private Money() {
    }

    static void register() {
        route("GET", "v1/charge.list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : maps(store.data.get("products"))) out.add(product(p, r.userOrNull()));
            return m("data", out, "banner", m("url", Backend.baseUrl + "h5/topup", "image", Backend.baseUrl + "img/topup.png",
                    "float_image", ""));
        });
        route("GET", "v1/charge.channel_pay_list", r -> {
            List<Object> channels = new ArrayList<>();
            for (Map<String, Object> c : maps(store.data.get("pay_channels"))) {
                channels.add(m("badge_color", "", "badge_text", "", "channel_code", c.get("channel_code"), "channel_id", c.get("channel_id"),
                        "channel_name", c.get("channel_name"), "channel_scale", 1, "currency_code", "USD", "payment_type", c.get("payment_type"),
                        "payment_logo", Backend.baseUrl + "img/pay-" + c.get("channel_id") + ".png",
                        "country_code", r.str("country_code", "US"), "opc_id", 0));
            }
            List<Object> products = new ArrayList<>();
            for (Map<String, Object> p : maps(store.data.get("products"))) products.add(product(p, r.userOrNull()));
            return m("channel_list", channels, "charge_list", products, "is_review", false);
        });
        // The bonus the top-up pages may promise ("Up to N% bonus"): the best bonus in percent of
        // the coins among the products, for Google Play (the Huawei build's stand-in sells nothing).
        route("GET", "v1/charge.up_to", r -> {
            int best = 0;
            for (Map<String, Object> p : maps(store.data.get("products"))) {
                if (i(p.get("coins")) > 0) best = Math.max(best, i(p.get("bonus")) * 100 / i(p.get("coins")));
            }
            return m("count_map", List.of(m("platform", "googleplay", "pay", best)));
        });
        route("GET", "v1/charge.info_by_product_id", r -> product(product(r.str("product_id")), r.userOrNull()));
        route("GET", "v1/charge.toStayPopup", r -> {
            Account a = r.user();
            Map<String, Object> p = maps(store.data.get("products")).get(0);
            return m("charge_info", m("badge_color", "", "badge_text", "Bonus", "coin_num", p.get("coins"), "id", p.get("id"),
                            "name", p.get("name"), "original_price", p.get("price"), "premium", String.valueOf(i(p.get("bonus")) + 10),
                            "premium_num", i(p.get("bonus")) + 10, "priceValue", p.get("price"), "prize", "", "currency", p.get("currency"),
                            "to_stay_recharge_id", 1),
                    "content", "Top up now and get 10 extra bonus", "is_show", a.charges.isEmpty(), "title", "Before you go");
        });
        route("POST", "v1/order.create", r -> {
            Account a = r.user();
            Map<String, Object> p = product(r.str("product_id"));
            Order o = new Order();
            o.id = "ord" + store.newId();
            o.productId = (String) p.get("id");
            o.channel = r.str("channel_code");
            o.bookId = r.str("book_id", "");
            o.userId = a.id;
            o.coins = i(p.get("coins"));
            o.premium = i(p.get("bonus")) + (r.num("to_stay_recharge_id", 0) > 0 ? 10 : 0);
            o.fee = i(p.get("price"));
            o.created = now();
            store.orders.put(o.id, o);
            return order(o);
        });
        route("POST", "v1/charge.google", Money::purchase);
        route("POST", "v1/charge.huawei", Money::purchase);
        route("GET", "v1/user.cost_list", r -> {
            Account a = r.user();
            Map<Integer, Map<String, Object>> perBook = new LinkedHashMap<>();
            for (int k = a.costs.size() - 1; k >= 0; k--) {
                Map<String, Object> c = a.costs.get(k);
                Book b = store.books.get(i(c.get("book_id")));
                Map<String, Object> row = perBook.computeIfAbsent(b.id, id -> m("coin", 0, "premium", 0, "cost_num", 0, "book_id", b.id,
                        "book_name", b.name, "author_name", b.author, "is_discount", false, "book_cover", Books.cover(b),
                        "whole_subscribe", false, "cost_time", c.get("cost_time"), "section_id", b.section));
                row.put("coin", i(row.get("coin")) + i(c.get("coin")));
                row.put("premium", i(row.get("premium")) + i(c.get("premium")));
                row.put("cost_num", i(row.get("cost_num")) + 1);
            }
            return page(new ArrayList<>(perBook.values()), r.num("offset", 0), r.num("limit", 10));
        });
        route("GET", "v1/user.cost_detail", r -> {
            Account a = r.user();
            int bookId = store.book(r.num("book_id")).id;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : a.costs) if (i(c.get("book_id")) == bookId) rows.add(0, c);
            return page(rows, r.num("offset", 0), r.num("limit", 10));
        });
        route("GET", "v1/user.batch_detail", r -> {
            Account a = r.user();
            int bookId = store.book(r.num("book_id")).id;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : a.costs) {
                if (i(c.get("book_id")) == bookId && i(c.get("is_batch")) == 1) {
                    rows.add(0, m("book_id", bookId, "chapter_id", c.get("chapter_id"), "cost_time", c.get("cost_time"),
                            "chapter_title", c.get("chapter_title")));
                }
            }
            return page(rows, r.num("offset", 0), 20);
        });
        route("GET", "v1/user.charge", r -> reversedPage(r.user().charges, r));
        route("GET", "v1/user.premium", r -> reversedPage(r.user().premiums, r));
        route("GET", "v1/sign.continued_list", r -> {
            // the week's check-in calendar; with no session yet (first start), nothing is signed
            Account a = r.userOrNull();
            List<Object> days = new ArrayList<>();
            List<Integer> rewards = rewards();
            int done = a == null ? 0 : streak(a) % rewards.size();
            boolean today = a != null && a.signDays.contains(Store.today());
            if (today && done == 0) done = rewards.size();
            // today's slot: the last one signed once checked in, else the next to sign
            int todayIdx = Math.min(today ? done - 1 : done, rewards.size() - 1);
            for (int d = 0; d < rewards.size(); d++) {
                days.add(m("signed_day", d + 1, "premium", rewards.get(d), "final_premium", rewards.get(d),
                        "status", d < done ? "signed" : d == done && !today ? "today" : "unsigned",
                        "icon_url", Backend.baseUrl + "img/sign-" + (d + 1) + ".png", "isActivity", false,
                        "date", java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(d - (long) todayIdx).toString()));
            }
            return m("list", days, "background_url", Backend.baseUrl + "img/sign-bg.png",
                    "today_premium", String.valueOf(rewards.get(Math.max(0, todayIdx))),
                    "tomorrow_premium", String.valueOf(rewards.get(Math.min(todayIdx + 1, rewards.size() - 1))), "today_date", Store.today());
        });
        route("GET", "v1/sign.continued2", r -> {
            Account a = r.user();
            boolean first = !a.signDays.contains(Store.today());
            int got = 0;
            if (first) {
                int streak = streak(a);
                got = rewards().get(streak % rewards().size());
                a.signDays.add(Store.today());
                a.premium += got;
                a.premiums.add(premium(store.newId(), got, "sign", "Check-in day " + (streak + 1), ""));
            }
            String tips = first ? "Checked in: " + got + " bonus" : "Already checked in today";
            return m("result", m("code", 200, "desc", tips, "message", tips, "coin", 0, "premium", got, "order_type", 0, "order_fee", ""),
                    "first_open", "", "open", "", "upgrade_success", "", "is_first", first, "sign_tips", tips,
                    "prize_list", first ? List.of(m("icon", Backend.baseUrl + "img/bonus.png", "number", got, "type", "premium", "valid_day", 30)) : List.of());
        });
        route("GET", "v1/welfare.daily_new", r -> {
            Account a = r.user();
            List<Object> daily = new ArrayList<>(), once = new ArrayList<>();
            for (Map<String, Object> w : maps(store.data.get("welfare"))) {
                boolean isDaily = Boolean.TRUE.equals(w.get("daily"));
                (isDaily ? daily : once).add(welfare(a, w));
            }
            return m("welfare_list", daily, "once_welfare_list", once,
                    "banner", m("url", Backend.baseUrl + "h5/rewards", "image", Backend.baseUrl + "img/rewards.png", "float_image", ""));
        });
        route("POST", "v1/welfare.receive", r -> {
            Account a = r.user();
            int total = 0;
            for (Object id : r.list("id")) {
                Map<String, Object> w = welfareTask(i(id));
                String status = (String) welfare(a, w).get("status_code");
                if (!"receive".equals(status)) throw new Fail(400, 9073, w.get("task_name") + (status.equals("already_received") ? " was already received" : " is not done yet"));
                a.claimed.add(claimKey(w));
                a.premium += i(w.get("reward"));
                a.premiums.add(premium(store.newId(), i(w.get("reward")), "task", (String) w.get("task_name"), ""));
                total += i(w.get("reward"));
            }
            return Users.msg(total + " bonus added");
        });
        route("GET", "v1/wz/points_tj/list", r -> {
            r.user();
            // No offer-wall partner here: every position is listed with nothing to earn.
            return m("position_list", List.of(m("list", List.of(), "position", 1)));
        });
        route("GET", "v1/user.getUserPrizeListByPack", r -> {
            Account a = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : maps(store.data.get("prizes"))) {
                long sent = a.gifts.stream().filter(g -> i(g.get("prize_id")) == i(p.get("prize_id"))).count();
                out.add(m("day", 0, "icon", Backend.baseUrl + "img/prize-" + p.get("prize_id") + ".png", "id", p.get("prize_id"),
                        "num", (int) sent, "prize_id", p.get("prize_id")));
            }
            return out;
        });
        route("POST", "v1/book.reward2", r -> {
            Account a = r.user();
            Book b = store.book(r.num("book_id"));
            Map<String, Object> prize = null;
            for (Map<String, Object> p : maps(store.data.get("prizes"))) if (i(p.get("prize_id")) == r.num("prize_id")) prize = p;
            if (prize == null) throw new Fail(404, 6002, "prize " + r.num("prize_id") + " does not exist");
            int cost = i(prize.get("coins"));
            if (a.coins + a.premium < cost) throw new Fail(400, 9006, "balance too low");
            int fromPremium = Math.min(a.premium, cost);
            a.premium -= fromPremium;
            a.coins -= cost - fromPremium;
            a.gifts.add(m("book_id", b.id, "prize_id", prize.get("prize_id"), "num", cost, "cost_time", now(), "prize_desc", prize.get("name")));
            return m("code", 200, "desc", "sent " + prize.get("name") + " to " + b.name, "balance", Users.balance(a));
        });
        route("GET", "v1/reward.history", r -> {
            int bookId = store.book(r.num("book_id")).id;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Account a : store.accounts.values()) {
                for (Map<String, Object> g : a.gifts) if (i(g.get("book_id")) == bookId) rows.add(fan(a, i(g.get("num")), g));
            }
            rows.sort((x, y) -> Long.compare(((Number) y.get("cost_time")).longValue(), ((Number) x.get("cost_time")).longValue()));
            return page(rows, r.num("offset", 0), r.num("limit", 10));
        });
        route("GET", "v1/reward.ranking", r -> {
            List<Map<String, Object>> fans = fans(store.book(r.num("book_id")).id);
            int total = fans.stream().mapToInt(f -> i(f.get("num"))).sum();
            return m("list", page(fans, 0, r.num("limit", 10)), "reward_num", total, "fuzzy_reward_num", String.valueOf(total));
        });
        route("GET", "v1/reward.reward_rank", r -> {
            List<Map<String, Object>> fans = fans(store.book(r.num("book_id")).id);
            int total = Books.gifts(store.book(r.num("book_id")).id).size();
            List<Object> top = new ArrayList<>();
            for (Map<String, Object> f : page(fans, 0, 3)) {
                top.add(m("num", f.get("num"), "user_id", f.get("user_id"), "avatar_url", f.get("avatar_url"), "name", f.get("name")));
            }
            return m("list", top, "reward_num", total, "fuzzy_reward_num", String.valueOf(total));
        });
    }

    /** The purchase check: only a token a test declared paid (Backend.setPurchase) is accepted, once. */
    private static Object purchase(Req r) throws Fail {
        Account a = r.user();
        String token = r.str("purchase_token");
        String productId = r.str("product_id");
        String paid = Backend.paidPurchases.get(token);
        if (paid == null || !paid.equals(productId)) throw new Fail(402, 9080, "purchase not paid");
        if (!store.usedPurchases.add(token)) throw new Fail(400, 9081, "purchase already used");
        Map<String, Object> p = product(productId);
        Order o = null;
        for (Order x : store.orders.values()) {
            if (x.userId == a.id && x.productId.equals(productId) && x.status == 0 && (o == null || x.created > o.created)) o = x;
        }
        int coins = i(p.get("coins")), bonus = o != null ? o.premium : i(p.get("bonus"));
        a.coins += coins;
        a.premium += bonus;
        if (o != null) o.status = 1;
        // a monthly plan makes the account a member for its days (from today or its current end)
        if (p.get("vip_days") != null) a.vipExpiry = Math.max(a.vipExpiry, now()) + i(p.get("vip_days")) * 86400L;
        a.charges.add(m("order_fee", i(p.get("price")) / 100.0, "order_coin", coins, "order_premium", bonus, "order_modify", now(),
                "product_name", p.get("name"), "channel_name", r.path.endsWith("huawei") ? "Huawei" : "Google Play", "currency_code", p.get("currency")));
        if (bonus > 0) a.premiums.add(premium(store.newId(), bonus, "charge", "Top-up bonus", ""));
        String text = coins + " coins added";
        return m("code", 200, "desc", text, "data", m("result", m("code", 200, "desc", text, "message", text, "coin", coins,
                "premium", bonus, "order_type", 1, "order_fee", String.valueOf(i(p.get("price")) / 100.0)), "first_open", "", "open", "",
                "upgrade_success", "", "is_first", a.charges.size() == 1, "sign_tips", "", "prize_list", List.of()));
    }

    /** A voucher record: the voucher history titles it by its type and lists a desc only for a book's own vouchers. */
    static Map<String, Object> premium(int id, int amount, String type, String desc, String bookName) {
        return m("id", id, "premium_coin", amount, "premium_remain", amount, "premium_create", now(), "premium_end", now() + 30 * 86400L,
                "type", desc, "status", 1, "desc", bookName.isEmpty() ? "" : "For " + bookName, "action_name", "", "action", "",
                "book_name", bookName, "source", type);
    }

    private static Map<String, Object> product(String id) throws Fail {
        for (Map<String, Object> p : maps(store.data.get("products"))) if (id.equals(p.get("id"))) return p;
        throw new Fail(404, 6002, "product " + id + " does not exist");
    }

    private static Map<String, Object> product(Map<String, Object> p, Account a) {
        boolean first = a == null || a.charges.isEmpty();
        boolean member = p.get("vip_days") != null;
        return m("id", p.get("id"), "name", p.get("name"), "premium", String.valueOf(p.get("bonus")), "priceValue", p.get("price"),
                "first", first, "currency", p.get("currency"), "type", p.getOrDefault("type", "coin"), "badge_text", member ? "Member " + p.get("vip_days") + " days" : i(p.get("bonus")) > 0 ? "+" + p.get("bonus") : "",
                "badge_color", "", "is_open_vip", member, "vip_premium", member ? "10" : "", "prize", "", "coin_num", String.valueOf(p.get("coins")),
                "premium_num", String.valueOf(p.get("bonus")), "is_activity", false, "expiry_time", 0L, "current_time", now(),
                "is_new_user_event", first, "default_selected", false, "prize_premium", "", "prize_premium_num", 0);
    }

    private static Map<String, Object> order(Order o) {
        return m("order_coin", o.coins, "order_premium", o.premium, "order_fee", o.fee / 100.0, "order_create", o.created,
                "order_id", o.id, "order_status", o.status, "order_status_desc", o.status == 1 ? "paid" : "unpaid",
                "expiry_time", o.created + 3600, "product_id", o.productId, "channel_code", o.channel, "paypal_url", "");
    }

    private static List<Map<String, Object>> reversedPage(List<Map<String, Object>> rows, Req r) throws Fail {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return page(out, r.num("offset", 0), r.num("limit", 10));
    }

    private static List<Integer> rewards() {
        List<Integer> out = new ArrayList<>();
        for (Object o : (List<?>) store.data.get("sign_rewards")) out.add(i(o));
        return out;
    }

    /** Days checked in in a row, up to yesterday (or today when already checked in). */
    private static int streak(Account a) {
        java.time.LocalDate d = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        if (!a.signDays.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (a.signDays.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private static Map<String, Object> welfareTask(int id) throws Fail {
        for (Map<String, Object> w : maps(store.data.get("welfare"))) if (i(w.get("id")) == id) return w;
        throw new Fail(404, 6002, "task " + id + " does not exist");
    }

    private static String claimKey(Map<String, Object> w) {
        return "welfare:" + w.get("id") + (Boolean.TRUE.equals(w.get("daily")) ? ":" + Store.today() : "");
    }

    /** status_code as the rewards screen reads it: "hang_in_the_air" not done, "receive" done and waiting, "already_received". */
    private static Map<String, Object> welfare(Account a, Map<String, Object> w) {
        int max = w.get("minutes") != null ? i(w.get("minutes")) : 1;
        int progress = w.get("minutes") != null ? (Store.today().equals(a.readDay) ? Math.min(max, a.readSeconds / 60) : 0)
                : w.get("share") != null ? (a.finishedTasks.contains("share:" + Store.today()) ? 1 : 0)
                : a.email.isEmpty() ? 0 : 1;
        String status = a.claimed.contains(claimKey(w)) ? "already_received" : progress >= max ? "receive" : "hang_in_the_air";
        return m("id", w.get("id"), "unit", "bonus", "reward_value", w.get("reward"), "status_code", status, "task_name", w.get("task_name"),
                "desc", w.get("task_name"), "icon", Backend.baseUrl + "img/task-" + w.get("id") + ".png", "max", max, "progress", progress,
                "progress_unit", w.get("minutes") != null ? "min" : "", "action_name", status.equals("receive") ? "Receive" : "Go", "action", "",
                "ad_type", 0, "ad_id", "", "url", "", "deep_link", "storyteller://navigator/" + (w.get("minutes") != null ? "home" : "account/link"), "task_type", Boolean.TRUE.equals(w.get("daily")) ? 1 : 2);
    }

    private static Map<String, Object> fan(Account a, int num, Map<String, Object> g) {
        return m("user_id", a.id, "num", num, "cost_time", g == null ? now() : g.get("cost_time"), "avatar_url", a.avatar,
                "prize_desc", g == null ? "" : g.get("prize_desc"), "name", a.nick, "ranking", 0, "user_vip_level", 0, "user_vip_type", 0);
    }

    private static List<Map<String, Object>> fans(int bookId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Account a : store.accounts.values()) {
            int sum = 0;
            for (Map<String, Object> g : a.gifts) if (i(g.get("book_id")) == bookId) sum += i(g.get("num"));
            if (sum > 0) out.add(fan(a, sum, null));
        }
        out.sort((x, y) -> i(y.get("num")) - i(x.get("num")));
        for (int k = 0; k < out.size(); k++) out.get(k).put("ranking", k + 1);
        return out;
    }
}
