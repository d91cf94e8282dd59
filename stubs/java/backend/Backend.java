// Stand-in for the app's backend server: the in-memory data and the logic of every API call.
package backend;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Users, sessions, vibes, comments, follows, chats, events and wallets, all in memory. handle() answers one call
 * with the JSON object (as nested maps) that the app's beans parse. Errors are success:false with the text in "info",
 * and also in "result" unless "result" is a list/object there or the app takes any non-empty "result" as done
 * (then it is "").
 */
class Backend {

    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final int PAGE_SIZE = 10;
    private static final Set<String> RESULT_MEANS_DONE =
            Set.of("edit_vibe", "destroy_vibe", "destroy_event", "vote_vibe", "downvote_vibe");
    private static final Set<String> STRUCTURED_RESULT = Set.of("index", "show_vibes", "user_vibes", "vibe_details",
            "comments", "replies", "list_followers", "list_following", "search_user", "messages_list",
            "conversations_list", "featured", "query_fundraiser", "my_events", "my_contributors", "wallet_balance");

    private static class User {
        int id;
        String name, username, email, country, password, picture = "", bio, birthdate, course, school, workplace,
                registrationId;
        final Set<Integer> following = new LinkedHashSet<>();
        double balance;
    }

    private static class Vibe {
        int id, userId;
        String content, picture, video, videoThumbnail, backgroundColor, isvideofile, createdAt, updatedAt;
        final Set<Integer> likers = new HashSet<>(), dislikers = new HashSet<>();
    }

    /** A comment on a vibe (parentId 0) or a reply to the comment parentId. */
    private static class Comment {
        int id, userId, vibeId, parentId;
        String body, createdAt;
    }

    private static class Conversation {
        int id, senderId, recipientId;
        String createdAt, updatedAt;
    }

    private static class Message {
        int id, conversationId, userId;
        String body, createdAt;
    }

    private static class Event {
        int id, userId;
        String title, picture, location, type, menu, description, startDate, endDate;
        double target;
    }

    private static class Contribution {
        int id, ownerId, userId;
        String eventTitle, currency, reference, createdAt;
        double amount;
    }

    private static class Transaction {
        int userId;
        String contributedBy, type, createdAt;
        double amount;
    }

    private static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    private int lastId;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new LinkedHashMap<>();
    private final Map<Integer, Vibe> vibes = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<Integer, Conversation> conversations = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<Integer, Event> events = new LinkedHashMap<>();
    private final List<Contribution> contributions = new ArrayList<>();
    private final List<Transaction> transactions = new ArrayList<>();

    /** Answers one call; path is "v1/registrations", "v1/sessions" or "v1/services". Null for any other path. */
    Map<String, Object> handle(String path, Map<String, String> params) {
        String method = param(params, "method");
        try {
            switch (path) {
                case "v1/registrations":
                    return register(params);
                case "v1/sessions":
                    if (method.equals("create")) return login(params);
                    if (method.equals("destroy")) return logout(params);
                    throw new Failure("Unknown method " + method);
                case "v1/services":
                    User me = userOfToken(param(params, "authentication_token"));
                    if (me == null) throw new Failure("User does not exist");
                    return service(method, me, params);
                default:
                    return null;
            }
        } catch (Failure f) {
            Map<String, Object> answer = jsonObject("success", false, "info", f.getMessage());
            if (!STRUCTURED_RESULT.contains(method)) {
                answer.put("result", RESULT_MEANS_DONE.contains(method) ? "" : f.getMessage());
            }
            return answer;
        }
    }

    // ---------------------------------------------------------------- registrations and sessions

    private Map<String, Object> register(Map<String, String> params) {
        String email = param(params, "email").trim();
        String username = param(params, "username").trim();
        String password = param(params, "password");
        if (email.isEmpty()) throw new Failure("Email can't be blank");
        if (!email.contains("@")) throw new Failure("Email is invalid");
        if (users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email))) {
            throw new Failure("Email has already been taken");
        }
        if (username.isEmpty()) throw new Failure("Username can't be blank");
        if (users.values().stream().anyMatch(u -> u.username.equalsIgnoreCase(username))) {
            throw new Failure("Username has already been taken");
        }
        if (password.isEmpty()) throw new Failure("Password can't be blank");
        if (!password.equals(param(params, "password_confirmation"))) {
            throw new Failure("Password confirmation doesn't match Password");
        }
        User u = new User();
        u.id = ++lastId;
        u.email = email;
        u.username = username;
        u.name = param(params, "name").trim();
        u.country = param(params, "country");
        u.password = password;
        u.registrationId = param(params, "registration_id");
        users.put(u.id, u);
        return ok("result", "Registered successfully", "user_info", jsonObject("username", u.username));
    }

    private Map<String, Object> login(Map<String, String> params) {
        String email = param(params, "email").trim();
        User u = users.values().stream()
                .filter(x -> x.email.equalsIgnoreCase(email) && x.password.equals(param(params, "password")))
                .findFirst().orElseThrow(() -> new Failure("Invalid email or password"));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        if (!param(params, "registration_id").isEmpty()) u.registrationId = param(params, "registration_id");
        Map<String, Object> info = userJson(u);
        info.put("authentication_token", token);
        return ok("result", "Signed in successfully", "user_info", info);
    }

    private Map<String, Object> logout(Map<String, String> params) {
        if (sessions.remove(param(params, "authentication_token")) == null) throw new Failure("User does not exist");
        return ok("result", "Signed out successfully");
    }

    // ---------------------------------------------------------------- services

    private Map<String, Object> service(String method, User me, Map<String, String> params) {
        switch (method) {
            // vibes
            case "index":
                return ok("result", page(params, sortedVibes(v -> v.userId != me.id), v -> vibeJson(me, v)));
            case "show_vibes":
                return ok("result", page(params, sortedVibes(v -> v.userId == me.id), v -> vibeJson(me, v)));
            case "user_vibes": {
                User u = user(param(params, "user_id"));
                return ok("result", page(params, sortedVibes(v -> v.userId == u.id), v -> vibeJson(me, v)));
            }
            case "create_vibe": {
                Vibe v = new Vibe();
                v.content = param(params, "content");
                v.picture = param(params, "picture");
                v.video = param(params, "video");
                v.videoThumbnail = param(params, "video_thumbnail");
                v.backgroundColor = param(params, "background_color");
                v.isvideofile = param(params, "isvideofile").isEmpty() ? "false" : param(params, "isvideofile");
                if (v.content.isBlank() && v.picture.isEmpty() && v.video.isEmpty()) {
                    throw new Failure("Please add some content to your vibe");
                }
                v.id = ++lastId;
                v.userId = me.id;
                v.createdAt = v.updatedAt = now();
                vibes.put(v.id, v);
                return ok("result", "Vibe posted successfully", "info", "Vibe posted successfully", "vibe_id", v.id);
            }
            case "edit_vibe": {
                Vibe v = vibe(params);
                mustOwn(me, v.userId, "vibe");
                if (param(params, "content").isBlank()) throw new Failure("Please enter a caption");
                v.content = param(params, "content");
                v.updatedAt = now();
                return ok("result", "Vibe updated successfully");
            }
            case "destroy_vibe": {
                Vibe v = vibe(params);
                mustOwn(me, v.userId, "vibe");
                vibes.remove(v.id);
                comments.values().removeIf(c -> c.vibeId == v.id);
                return ok("result", "Vibe deleted successfully");
            }
            case "vibe_details":
                return ok("result", vibeJson(me, vibe(params)));
            case "vote_vibe":
            case "downvote_vibe": {
                Vibe v = vibe(params);
                boolean like = method.equals("vote_vibe");
                (like ? v.likers : v.dislikers).add(me.id);
                (like ? v.dislikers : v.likers).remove(me.id);
                return ok("result", like ? "Liked" : "Disliked", "votes", v.likers.size(), "down_votes", v.dislikers.size());
            }

            // comments and replies
            case "comments": {
                Vibe v = vibe(params);
                return ok("result", comments.values().stream().filter(c -> c.vibeId == v.id && c.parentId == 0)
                        .map(this::commentJson).collect(Collectors.toList()));
            }
            case "replies": {
                Comment parent = comment(param(params, "comment_id"), false);
                return ok("result", comments.values().stream().filter(c -> c.parentId == parent.id)
                        .map(this::commentJson).collect(Collectors.toList()));
            }
            case "comment_on_vibe": {
                Comment c = addComment(me, vibe(params).id, 0, param(params, "content"));
                return ok("result", "Comment posted successfully", "comment_id", c.id);
            }
            case "reply_on_comment": {
                Comment parent = comment(param(params, "comment_id"), false);
                addComment(me, parent.vibeId, parent.id, param(params, "body"));
                return ok("result", "Reply posted successfully");
            }
            case "edit_comment":
            case "edit_reply": {
                boolean reply = method.equals("edit_reply");
                Comment c = comment(param(params, reply ? "reply_id" : "comment_id"), reply);
                mustOwn(me, c.userId, reply ? "reply" : "comment");
                String body = param(params, reply ? "body" : "content");
                if (body.isBlank()) throw new Failure("Please write something");
                c.body = body;
                return ok("result", reply ? "Reply updated successfully" : "Comment updated successfully");
            }
            case "delete_comment":
            case "delete_reply": {
                boolean reply = method.equals("delete_reply");
                Comment c = comment(param(params, reply ? "reply_id" : "comment_id"), reply);
                mustOwn(me, c.userId, reply ? "reply" : "comment");
                comments.values().removeIf(x -> x.id == c.id || x.parentId == c.id);
                return ok("result", reply ? "Reply deleted successfully" : "Comment deleted successfully");
            }

            // people
            case "follow_user": {
                User u = user(param(params, "user_id"));
                if (u.id == me.id) throw new Failure("You cannot follow yourself");
                me.following.add(u.id);
                return ok("result", "You are now following " + u.name);
            }
            case "unfollow_user": {
                User u = user(param(params, "user_id"));
                me.following.remove(u.id);
                return ok("result", "You unfollowed " + u.name);
            }
            case "list_followers": {
                User u = param(params, "user_id").isEmpty() ? me : user(param(params, "user_id"));
                return ok("result", page(params, users.values().stream().filter(x -> x.following.contains(u.id))
                        .collect(Collectors.toList()), this::personJson));
            }
            case "list_following": {
                User u = param(params, "user_id").isEmpty() ? me : user(param(params, "user_id"));
                return ok("result", page(params, u.following.stream().map(users::get)
                        .collect(Collectors.toList()), this::personJson));
            }
            case "search_user": {
                String q = param(params, "query_user").trim().toLowerCase(Locale.ROOT);
                return ok("result", users.values().stream().filter(u -> !q.isEmpty()
                        && (u.name.toLowerCase(Locale.ROOT).contains(q) || u.username.toLowerCase(Locale.ROOT).contains(q)))
                        .map(this::personJson).collect(Collectors.toList()));
            }
            case "user_profile": {
                User u = param(params, "user_id").isEmpty() ? me : user(param(params, "user_id"));
                return ok("user_info", profileJson(me, u));
            }
            case "edit_profile":
                for (String key : List.of("workplace", "bio", "school", "course", "birthdate")) {
                    if (!params.containsKey(key)) continue;
                    String value = params.get(key);
                    if (key.equals("workplace")) me.workplace = value;
                    if (key.equals("bio")) me.bio = value;
                    if (key.equals("school")) me.school = value;
                    if (key.equals("course")) me.course = value;
                    if (key.equals("birthdate")) me.birthdate = value;
                }
                return ok("user_info", profileJson(me, me));
            case "update_profile_pic":
                if (param(params, "picture").isEmpty()) throw new Failure("Please choose a picture");
                me.picture = param(params, "picture");
                return ok("user_info", profileJson(me, me));

            // chat
            case "messages_list": {
                Conversation c = conversations.get(toInt(param(params, "conversation_id")));
                if (c == null || (c.senderId != me.id && c.recipientId != me.id)) {
                    throw new Failure("Conversation not found");
                }
                List<Message> all = messages.stream().filter(m -> m.conversationId == c.id).collect(Collectors.toList());
                java.util.Collections.reverse(all);
                return ok("total_messages_count", all.size(), "result", page(params, all, this::messageJson));
            }
            case "create_conversation": {
                User u = user(param(params, "recipient_id"));
                return ok("conversation", conversationJson(conversationWith(me, u)));
            }
            case "chat": {
                User u = user(param(params, "recipient_id"));
                Conversation c = conversationWith(me, u);
                Message m = new Message();
                m.id = ++lastId;
                m.conversationId = c.id;
                m.userId = me.id;
                m.body = param(params, "content");
                m.createdAt = c.updatedAt = now();
                messages.add(m);
                return ok("last_message", messageJson(m));
            }
            case "conversations_list": {
                List<Conversation> mine = conversations.values().stream()
                        .filter(c -> c.senderId == me.id || c.recipientId == me.id)
                        .sorted(Comparator.comparing((Conversation c) -> c.updatedAt).thenComparing(c -> c.id).reversed())
                        .collect(Collectors.toList());
                return ok("result", page(params, mine, c -> {
                    Map<String, Object> conversation = jsonObject("sender_id", c.senderId, "sender_name", users.get(c.senderId).name,
                            "recipient_id", c.recipientId, "recipient_name", users.get(c.recipientId).name);
                    String last = messages.stream().filter(m -> m.conversationId == c.id)
                            .reduce((a, b) -> b).map(m -> m.body).orElse("");
                    return jsonObject("conversation_id", c.id, "body", last, "updated_at", c.updatedAt, "conversation", conversation);
                }));
            }

            // events and money
            case "featured": {
                String menu = param(params, "menu");
                return ok("result", sortedEvents(e -> menu.isEmpty() || e.menu.equals(menu)));
            }
            case "query_fundraiser": {
                String q = param(params, "q").trim().toLowerCase(Locale.ROOT);
                return ok("result", sortedEvents(e -> e.title.toLowerCase(Locale.ROOT).contains(q)));
            }
            case "my_events": {
                String menu = param(params, "menu");
                return ok("result", sortedEvents(e -> e.userId == me.id && (menu.isEmpty() || e.menu.equals(menu))));
            }
            case "create_event": {
                Event e = new Event();
                e.title = param(params, "event_title").trim();
                if (e.title.isEmpty()) throw new Failure("Please enter the event title");
                e.target = amount(param(params, "target_amount"));
                e.type = param(params, "type");
                String key = e.type.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
                e.menu = key.isEmpty() || key.endsWith("s") ? key : key + "s";
                e.picture = param(params, "picture");
                e.location = param(params, "location");
                e.description = param(params, "description");
                e.startDate = param(params, "start_date");
                e.endDate = param(params, "end_date");
                e.id = ++lastId;
                e.userId = me.id;
                events.put(e.id, e);
                return ok("info", "Event created successfully", "event_info", eventJson(e));
            }
            case "event_details":
                return ok("event_info", eventJson(event(params)));
            case "destroy_event": {
                Event e = event(params);
                mustOwn(me, e.userId, "event");
                events.remove(e.id);
                return ok("result", "Event deleted successfully");
            }
            case "contribute": {
                Event e = event(params);
                double amount = amount(param(params, "amount"));
                String mode = param(params, "mode");
                if (mode.equals("mm")) {
                    if (param(params, "mobile").isBlank()) throw new Failure("Please enter your mobile number");
                } else if (mode.equals("card")) {
                    if (param(params, "card_number").isBlank() || param(params, "cvv").isBlank() || param(params, "exp").isBlank()) {
                        throw new Failure("Please enter your card details");
                    }
                } else {
                    throw new Failure("Unknown payment mode");
                }
                User owner = users.get(e.userId);
                Contribution c = new Contribution();
                c.id = ++lastId;
                c.ownerId = owner.id;
                c.userId = me.id;
                c.eventTitle = e.title;
                c.amount = amount;
                c.currency = param(params, "currency").isEmpty() ? currency(owner) : param(params, "currency");
                c.reference = String.format(Locale.ROOT, "FNV%06d", c.id);
                c.createdAt = now();
                contributions.add(c);
                owner.balance += amount;
                addTransaction(owner, me.name, "CREDIT", amount);
                String done = "Thank you! Your contribution of " + c.currency + " " + amount + " was received";
                return ok("result", done, "info", done);
            }
            case "my_contributors": {
                List<Object> result = new ArrayList<>();
                for (int i = contributions.size() - 1; i >= 0; i--) {
                    Contribution c = contributions.get(i);
                    if (c.ownerId != me.id) continue;
                    result.add(jsonObject("name", users.get(c.userId).name, "amount", c.amount,
                            "message", "", "eventname", c.eventTitle, "reference", c.reference, "created_at", c.createdAt));
                }
                return ok("result", result);
            }
            case "withdraw": {
                double amount = amount(param(params, "amount"));
                String mode = param(params, "mode");
                String account = mode.equals("bank") ? param(params, "bank_account_number")
                        : mode.equals("mm") ? param(params, "mobile") : mode.equals("pesamoni") ? param(params, "account_number") : null;
                if (account == null) throw new Failure("Unknown withdrawal mode");
                if (account.isBlank() || (mode.equals("bank") && param(params, "bank_account_name").isBlank())) {
                    throw new Failure("Please enter your account details");
                }
                if (amount > me.balance) throw new Failure("Insufficient balance");
                me.balance -= amount;
                addTransaction(me, me.name, "DEBIT", amount);
                return ok("result", "Withdrawal of " + currency(me) + " " + amount + " was successful");
            }
            case "wallet_balance": {
                List<Object> list = new ArrayList<>();
                for (int i = transactions.size() - 1; i >= 0; i--) {
                    Transaction t = transactions.get(i);
                    if (t.userId != me.id) continue;
                    list.add(jsonObject("contributed_by", t.contributedBy, "transaction_type", t.type, "amount", t.amount,
                            "updated_at", t.createdAt));
                }
                return ok("result", jsonObject("currency", currency(me), "amount", me.balance, "transactions", list));
            }
            default:
                throw new Failure("Unknown method " + method);
        }
    }

    // ---------------------------------------------------------------- lookups and rules

    private User userOfToken(String token) {
        Integer id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    private User user(String id) {
        User u = users.get(toInt(id));
        if (u == null) throw new Failure("User not found");
        return u;
    }

    private Vibe vibe(Map<String, String> params) {
        Vibe v = vibes.get(toInt(param(params, "vibe_id")));
        if (v == null) throw new Failure("Vibe not found");
        return v;
    }

    private Comment comment(String id, boolean reply) {
        Comment c = comments.get(toInt(id));
        if (c == null || (c.parentId != 0) != reply) throw new Failure(reply ? "Reply not found" : "Comment not found");
        return c;
    }

    private Event event(Map<String, String> params) {
        Event e = events.get(toInt(param(params, "event_id")));
        if (e == null) throw new Failure("Event not found");
        return e;
    }

    private static void mustOwn(User me, int authorId, String what) {
        if (authorId != me.id) throw new Failure("You can only change your own " + what);
    }

    private Comment addComment(User me, int vibeId, int parentId, String body) {
        if (body.isBlank()) throw new Failure("Please write something");
        Comment c = new Comment();
        c.id = ++lastId;
        c.userId = me.id;
        c.vibeId = vibeId;
        c.parentId = parentId;
        c.body = body;
        c.createdAt = now();
        comments.put(c.id, c);
        return c;
    }

    private Conversation findConversation(User a, User b) {
        return conversations.values().stream().filter(c -> (c.senderId == a.id && c.recipientId == b.id)
                || (c.senderId == b.id && c.recipientId == a.id)).findFirst().orElse(null);
    }

    private Conversation conversationWith(User me, User other) {
        if (other.id == me.id) throw new Failure("You cannot message yourself");
        Conversation c = findConversation(me, other);
        if (c == null) {
            c = new Conversation();
            c.id = ++lastId;
            c.senderId = me.id;
            c.recipientId = other.id;
            c.createdAt = c.updatedAt = now();
            conversations.put(c.id, c);
        }
        return c;
    }

    private void addTransaction(User owner, String contributedBy, String type, double amount) {
        Transaction t = new Transaction();
        t.userId = owner.id;
        t.contributedBy = contributedBy;
        t.type = type;
        t.amount = amount;
        t.createdAt = now();
        transactions.add(t);
    }

    private List<Vibe> sortedVibes(Predicate<Vibe> filter) {
        List<Vibe> list = vibes.values().stream().filter(filter).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    private List<Object> sortedEvents(Predicate<Event> filter) {
        List<Object> list = events.values().stream().filter(filter).map(this::eventJson).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    /** Page "page" (from 1) of PAGE_SIZE items. */
    private static <T> List<Object> page(Map<String, String> params, List<T> items, java.util.function.Function<T, Object> json) {
        int page = Math.max(1, toInt(param(params, "page")));
        return items.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).map(json).collect(Collectors.toList());
    }

    private static String currency(User u) {
        switch (u.country.toUpperCase(Locale.ROOT)) {
            case "UG":
                return "UGX";
            case "KE":
                return "KES";
            case "RW":
                return "RWF";
            default:
                return "USD";
        }
    }

    private static double amount(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            if (value > 0) return value;
        } catch (NumberFormatException ignored) {
        }
        throw new Failure("Please enter a valid amount");
    }

    /** Ids arrive as "5" or "5.0"; anything else is no id (-1). */
    private static int toInt(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String param(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private static String now() {
        return ISO.format(Instant.now());
    }

    // ---------------------------------------------------------------- JSON shapes

    private static Map<String, Object> jsonObject(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> map = jsonObject("success", true);
        map.putAll(jsonObject(keysAndValues));
        return map;
    }

    private static Map<String, Object> userJson(User u) {
        return jsonObject("id", u.id, "name", u.name, "username", u.username, "email", u.email, "country", u.country,
                "picture", u.picture, "bio", u.bio, "birthdate", u.birthdate, "course", u.course, "school", u.school,
                "workplace", u.workplace);
    }

    private Map<String, Object> profileJson(User me, User u) {
        Map<String, Object> m = userJson(u);
        m.put("followers_count", users.values().stream().filter(x -> x.following.contains(u.id)).count());
        m.put("following_count", u.following.size());
        m.put("vibes_count", vibes.values().stream().filter(v -> v.userId == u.id).count());
        m.put("followeed", me.following.contains(u.id));
        Conversation c = u.id == me.id ? null : findConversation(me, u);
        if (c != null) m.put("conversation", conversationJson(c));
        if (u.id == me.id) m.put("registration_id", u.registrationId);
        return m;
    }

    private Object personJson(User u) {
        return jsonObject("id", u.id, "name", u.name, "username", u.username, "bio", u.bio, "picture", u.picture);
    }

    private Object vibeJson(User me, Vibe v) {
        User author = users.get(v.userId);
        return jsonObject("id", v.id,
                "user", jsonObject("id", String.valueOf(author.id), "username", author.username, "name", author.name),
                "content", v.content, "picture", v.picture, "video", v.video, "video_thumbnail", v.videoThumbnail,
                "background_color", v.backgroundColor, "isvideofile", v.isvideofile,
                "votes", v.likers.size(), "downvotes", v.dislikers.size(), "isliked", v.likers.contains(me.id),
                "is_followed", me.following.contains(author.id),
                "comments_count", comments.values().stream().filter(c -> c.vibeId == v.id && c.parentId == 0).count(),
                "created_at", v.createdAt, "updated_at", v.updatedAt);
    }

    private Object commentJson(Comment c) {
        User author = users.get(c.userId);
        return jsonObject("id", c.id, "body", c.body, "created_at", c.createdAt,
                "picture", author.picture,
                "replies_count", comments.values().stream().filter(x -> x.parentId == c.id).count(),
                "user", jsonObject("id", String.valueOf(author.id), "name", author.name));
    }

    private static Map<String, Object> conversationJson(Conversation c) {
        return jsonObject("id", c.id, "sender_id", c.senderId, "recipient_id", c.recipientId,
                "created_at", c.createdAt, "updated_at", c.updatedAt);
    }

    private Object messageJson(Message m) {
        User author = users.get(m.userId);
        return jsonObject("id", m.id, "user_id", m.userId, "body", m.body, "updated_at", m.createdAt,
                "user", jsonObject("username", author.username));
    }

    private Object eventJson(Event e) {
        User owner = users.get(e.userId);
        return jsonObject("eventid", e.id, "event_id", String.valueOf(e.id), "eventID", String.valueOf(e.id),
                "title", e.title, "description", e.description, "picture", e.picture,
                "organizers_name", owner.name, "type_of_event", e.type, "location", e.location,
                "startdate", e.startDate, "end_date", e.endDate, "target_amount", e.target,
                "currency", currency(owner));
    }
}
