/*
 * Replaces the app's server (the endpoints of com.valrato.netlib.net.IRetrofitService) for the tests
 * and the README start command. State lives in memory while it runs; every reply is computed from
 * that state and the request.
 *
 * Rules of this replacement:
 * - Verification: every POST body (except live_error_statistics, whose bean carries none) must carry
 *   api_key, seed and hash = md5AndSha(api_key + ":#:" + seed + ":&:" + secret). The secret is the
 *   one /api/common/app_init issued to that api_key; md5AndSha("YOUR_DEFAULT_SECRET") is accepted
 *   until the api_key has signed once with its issued secret. Seeds may repeat. Failure: code 403.
 * - Identity: /api/user/login binds the api_key's session to the user; logout unbinds it. Where a
 *   user is needed, the request's user_id must be that session's user: no session gives code 401,
 *   another user_id gives 403. Public POSTs (app_init, login, logout, notice_info, get_question_info,
 *   bind_android_device_token, data_statistics, sensors, feedback) need no user. GETs carry only
 *   their query parameters and need nothing.
 * - Roles: applying as answerer (apply_for_answer) grants type 2; applying as live host
 *   (apply_for_live) grants is_live 1. Only answerers take and answer questions; only hosts open rooms.
 * - Coins: a daily sign-in (sign_in, or sign_res of notice_info) credits SIGN_REWARD once per calendar
 *   day (server clock). A question takes take_coin (402 when short). A public question takes up to
 *   3 answers, a directed one (dir_user) 1 answer from that answerer; each answer earns the answerer
 *   take_coin / answers as integral. A mic link costs the room's price per on_live_all call (402 when
 *   short) and earns the host that much integral. Google purchases (recharge_and) and ping++
 *   (create_ping_data) are verified by nobody here, so they are refused and credit nothing.
 * - Only the asker marks an answer read (read_answer) or reports it (report_answer).
 * - Qiniu uploads: a form-upload host on a port of its own (uploadUrl(), the app's QINIU_UPLOAD_HOST
 *   setting) takes a multipart form with token, key and file, as Qiniu's form upload does. The token
 *   must be one that get_qiniu_token issued and not past its deadline (else 401 "bad token"). It keeps
 *   the file under its key and answers {key, hash}, hash being Qiniu's etag of the file.
 * - The app sends no area when a room is created, so every live room is listed for every area. A
 *   listed room has a stream (videoData) once its host's engine has joined its channel
 *   (update_session_channelId).
 * - A test may have the next request for a path answered with HTTP 503 (failNext), as when the server
 *   is down for a moment.
 */
package com.talmelia.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final String DEFAULT_SECRET = md5AndSha("YOUR_DEFAULT_SECRET");
    static final float SIGN_REWARD = 5;
    static final int PUBLIC_ANSWERS = 3;
    static final long LOCK_SECONDS = 10 * 60;

    /** Route kinds: GET (query only), PUBLIC (verified, user optional), USER (verified, user needed). */
    private static final int GET = 0, PUBLIC = 1, USER = 2, NO_VERIFY = 3;
    private static final Map<String, Integer> ROUTES = new HashMap<>();

    static {
        route(GET, "/api/sms/send", "/api/sms/get_tel_code", "/api/sms/get_tel_code_list",
                "/api/question/get_list", "/api/chat_room/get_chat_room_list",
                "/api/common/get_qiniu_token", "/pay/create_ping_data");
        route(PUBLIC, "/api/common/app_init", "/api/user/login", "/api/user/logout",
                "/api/common/notice_info", "/api/question/get_question_info",
                "/api/common/bind_android_device_token", "/api/common/data_statistics",
                "/api/sensors/login_relevance_sensors", "/api/sensors/sensor_set_properties",
                "/api/tarot_api/save_feedback_info");
        route(NO_VERIFY, "/api/chat_room/live_error_statistics");
        route(USER, "/api/user/get_user_info", "/api/user/change_info", "/api/user/edit_intro",
                "/api/common/sign_in", "/api/common/get_cat_coin_records",
                "/api/common/get_integral_records", "/api/pay/recharge_and",
                "/api/divination/save_record", "/api/divination/get_divination_record",
                "/api/question/add_question", "/api/question/check_read",
                "/api/question/get_direct_question", "/api/question/get_answer",
                "/api/question/get_direct_list", "/api/question/get_my_question_list",
                "/api/question/get_answer_list", "/api/question/get_message_list",
                "/api/question/apply_for_answer", "/api/question/answer",
                "/api/question/give_up_answer", "/api/question/report_answer",
                "/api/question/read_answer", "/api/question/get_my_answer_list",
                "/api/question/edit_live_time", "/api/chat_room/get_user_yx_token",
                "/api/chat_room/update_session_channelId", "/api/chat_room/get_live_data",
                "/api/chat_room/create_chat_room", "/api/chat_room/get_room_user_list",
                "/api/chat_room/apply_for_live", "/api/chat_room/user_drop_out_room",
                "/api/chat_room/get_rclout_token", "/api/chat_room/on_live_all",
                "/api/chat_room/change_room_mic", "/api/chat_room/link_mike_start",
                "/api/chat_room/link_mike_end", "/api/chat_room/get_room_new_status");
    }

    private static void route(int kind, String... paths) {
        for (String path : paths) {
            ROUTES.put(path, kind);
        }
    }

    // ------------------------------------------------------------------ state

    static class Key {
        String secret;
        boolean confirmed;
        Integer userId;
        String deviceToken;
        String presetProperties;
    }

    static class User {
        int id;
        String telCode, phone, name, headimgurl, desc, liveTime, deviceToken, yxToken, rongToken;
        float amount, integral, price = 1;
        int type = 1, isLive;
        long created, updated;
        LocalDate lastSign;
        int signDays;
    }

    /** A saved reading; a Question is a paid one. Both are opened by id through get_question_info. */
    static class Item {
        String id, question, cardType, cardCode;
        int userId;
        JSONArray cardList;
        long created, updated;
    }

    static class Question extends Item {
        int dirUser, maxAnswers, lockUser;
        long lockTime;
        float takeCoin, paid;
        List<Answer> answers = new ArrayList<>();
        Set<Integer> gaveUp = new HashSet<>();

        boolean open() {
            return answers.size() < maxAnswers;
        }

        boolean lockedByOther(int userId, long now) {
            return lockUser != 0 && lockUser != userId && now - lockTime < LOCK_SECONDS;
        }

        boolean answeredBy(int userId) {
            for (Answer a : answers) {
                if (a.userId == userId) return true;
            }
            return false;
        }
    }

    static class Answer {
        String id, audioUrl;
        Question q;
        int userId, audioTime, status = 1, reportStatus = 1;
        float amount;
        long created;
    }

    /** A coin or integral record; up_or_down 1 = taken, 2 = credited. */
    static class Rec {
        int id, userId, upOrDown;
        float amount;
        String content, consumeType, uuid = UUID.randomUUID().toString();
        long created;
    }

    /** A message-center entry: a reply (answer set) or a system notice (text set). */
    static class Message {
        int id, toUser;
        Answer answer;
        String text;
        long created;
    }

    static class Room {
        String id, sessionId, title, icon, channelId;
        int hostId, type, micUser;
        float price, score;
        boolean live = true;
        long begin, micStart, micSeconds;
        Set<Integer> members = new LinkedHashSet<>();
    }

    private final Map<String, Key> keys = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastCodeByPhone = new HashMap<>();
    private final Map<String, Item> items = new HashMap<>();
    private final List<Item> itemList = new ArrayList<>();
    private final Map<String, Answer> answers = new HashMap<>();
    private final List<Rec> coinRecords = new ArrayList<>();
    private final List<Rec> integralRecords = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<JSONObject> notices = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final List<JSONObject> statistics = new ArrayList<>();
    private final List<JSONObject> liveErrors = new ArrayList<>();
    private final Map<String, String> sensorUsers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String tokenKey = randomHex();
    private int nextUserId = 10001, nextId = 1;

    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Set<String> failNext = new HashSet<>();

    private HttpServer http, uploadHttp;
    private ExecutorService executor;

    // ------------------------------------------------------------------ API for tests and main

    public static BackendServer start(int port) throws IOException {
        final BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        server.uploadHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.uploadHttp.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.upload(exchange);
            }
        });
        server.uploadHttp.setExecutor(server.executor);
        server.uploadHttp.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** With the trailing slash Retrofit needs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The Qiniu form-upload host, for the app's QINIU_UPLOAD_HOST setting. */
    public String uploadUrl() {
        return "http://127.0.0.1:" + uploadHttp.getAddress().getPort();
    }

    /** The files uploaded so far, by key, oldest first. */
    public synchronized Map<String, byte[]> uploads() {
        return new LinkedHashMap<>(uploads);
    }

    public void stop() {
        uploadHttp.stop(0);
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code "sent" to this phone number (whatever its dialling code), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    /** The data_statistics bodies received so far, oldest first. */
    public synchronized List<JSONObject> statistics() {
        return new ArrayList<>(statistics);
    }

    /** Adds a notice; notice_info serves the latest. */
    public synchronized void addNotice(String content, int eventType, int eventDetail) {
        JSONObject notice = new JSONObject();
        notice.put("notice_content", content);
        notice.put("event_type", eventType);
        notice.put("event_detail", eventDetail);
        notices.add(notice);
    }

    /** Forgets every session of the user with this phone number, as when a session expires. */
    public synchronized void dropSessions(String phone) {
        int id = byPhone(phone).id;
        for (Key key : keys.values()) {
            if (key.userId != null && key.userId == id) key.userId = null;
        }
    }

    /** Answers the next request for this path with HTTP 503, as when the server is down for a moment. */
    public synchronized void failNext(String path) {
        failNext.add(path);
    }

    /** Sets the coin balance of the user with this phone number (the user must have logged in). */
    public synchronized void setCoins(String phone, float amount) {
        byPhone(phone).amount = amount;
    }

    /** The coin balance of the user with this phone number. */
    public synchronized float coins(String phone) {
        return byPhone(phone).amount;
    }

    /** Opens a live room for the user with this phone number (made as on a first login with +86 if
     *  there is none), whose application to go live is granted; streaming: the host's engine has
     *  joined its channel. Returns the room id. */
    public synchronized String openRoom(String phone, String title, int type, boolean streaming) {
        User u = usersByPhone.containsKey("86 " + phone) ? usersByPhone.get("86 " + phone) : newUser("86", phone, "");
        u.isLive = 1;
        Room room = newRoom(u, type, title, "");
        if (streaming) room.channelId = room.sessionId;
        return room.id;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        throw new IllegalArgumentException("no user with phone " + phone);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[backend] listening on " + server.baseUrl() + ", Qiniu uploads on " + server.uploadUrl());
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        boolean down = false;
        try {
            JSONObject params;
            if ("GET".equals(exchange.getRequestMethod())) {
                params = query(exchange.getRequestURI().getRawQuery());
            } else {
                String body = read(exchange.getRequestBody());
                params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            }
            synchronized (this) {
                down = failNext.remove(path);
                reply = down ? fail(503, "Service Unavailable") : dispatch(path, params);
            }
        } catch (RuntimeException e) {
            reply = fail(400, "bad request: " + e.getMessage());
        }
        int status = down ? 503 : 200;
        if (reply == null) {
            status = 404;
            reply = fail(404, "unknown path " + path);
        }
        send(exchange, status, reply);
    }

    private static void send(HttpExchange exchange, int status, JSONObject reply) throws IOException {
        byte[] bytes = reply.toJSONString().getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), UTF8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Qiniu's form upload: multipart/form-data with token, key and file (see the rules above). */
    private void upload(HttpExchange exchange) throws IOException {
        Charset latin1 = Charset.forName("ISO-8859-1"); // one char per byte, so the file comes back whole
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> form = new HashMap<>();
        for (String part : new String(readBytes(exchange.getRequestBody()), latin1).split(boundary)) {
            int name = part.indexOf("name=\""), body = part.indexOf("\r\n\r\n");
            if (name >= 0 && body > name && part.endsWith("\r\n")) {
                form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(body + 4, part.length() - 2));
            }
        }
        String[] token = String.valueOf(form.get("token")).split(":");
        JSONObject reply;
        int status = 200;
        // Qiniu's own upload host reads the access key before the first colon and expects a
        // signature that is the url-safe base64 of an HMAC-SHA1 of the policy under that account's
        // secret key. This stub never reads the access-key part, and it takes as the signature
        // md5AndSha(tokenKey + policy) of the token get_qiniu_token issued.
        if (token.length != 3 || !token[1].equals(md5AndSha(tokenKey + token[2])) || !form.containsKey("file")
                || JSON.parseObject(new String(java.util.Base64.getUrlDecoder().decode(token[2]), UTF8)).getLongValue("deadline") < now()) {
            status = 401;
            reply = new JSONObject().fluentPut("error", "bad token");
        } else {
            byte[] file = form.get("file").getBytes(latin1);
            String hash = etag(file), key = form.containsKey("key") ? form.get("key") : hash;
            synchronized (this) {
                // The scope in the policy is not read, so files for every bucket share this one
                // map, and a second upload under a key replaces the first. Qiniu keeps files per
                // bucket, and when the scope names only the bucket it refuses a different file
                // under a key that already exists.
                uploads.put(key, file);
            }
            reply = new JSONObject().fluentPut("key", key).fluentPut("hash", hash);
        }
        exchange.getResponseHeaders().set("X-Reqid", randomHex());
        send(exchange, status, reply);
    }

    /** Qiniu's etag: SHA-1 of the file (0x16), or of the SHA-1s of its 4 MiB blocks (0x96), url-safe base64. */
    static String etag(byte[] file) {
        try {
            int block = 4 << 20;
            ByteArrayOutputStream sums = new ByteArrayOutputStream();
            for (int at = 0; at < file.length || at == 0; at += block) {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(file, at, Math.min(block, file.length - at));
                sums.write(sha1.digest());
            }
            byte[] sum = sums.size() == 20 ? sums.toByteArray() : MessageDigest.getInstance("SHA-1").digest(sums.toByteArray());
            ByteArrayOutputStream etag = new ByteArrayOutputStream();
            etag.write(sums.size() == 20 ? 0x16 : 0x96);
            etag.write(sum);
            return java.util.Base64.getUrlEncoder().encodeToString(etag.toByteArray());
        } catch (java.security.NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject query(String raw) throws IOException {
        JSONObject params = new JSONObject();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** One request: its parameters, its api_key's state and the checked user (null if none). */
    static class Req {
        JSONObject p;
        Key key;
        User user;

        String str(String name) {
            String value = p.getString(name);
            return value == null ? "" : value.trim();
        }

        int num(String name) {
            return p.getIntValue(name);
        }
    }

    private JSONObject dispatch(String path, JSONObject params) {
        Integer kind = ROUTES.get(path);
        if (kind == null) return null;
        Req r = new Req();
        r.p = params;
        if (kind == PUBLIC || kind == USER) {
            String failure = verify(params);
            if (failure != null) return fail(403, failure);
            r.key = keys.get(params.getString("api_key"));
            User session = r.key.userId == null ? null : users.get(r.key.userId);
            if (session != null && String.valueOf(session.id).equals(r.str("user_id"))) {
                r.user = session;
            }
            if (kind == USER && r.user == null) {
                return session == null ? fail(401, "Please log in first") : fail(403, "user_id does not match the logged-in user");
            }
        }
        return handle(path, r);
    }

    /** Returns null when the hash fits, else the reason. Creates the api_key's state on first use. */
    private String verify(JSONObject p) {
        String apiKey = p.getString("api_key"), seed = p.getString("seed"), hash = p.getString("hash");
        if (apiKey == null || seed == null || hash == null) return "api_key, seed and hash are required";
        Key key = keys.get(apiKey);
        if (key != null && key.secret != null && hash.equals(md5AndSha(apiKey + ":#:" + seed + ":&:" + key.secret))) {
            key.confirmed = true;
            return null;
        }
        if ((key == null || !key.confirmed) && hash.equals(md5AndSha(apiKey + ":#:" + seed + ":&:" + DEFAULT_SECRET))) {
            if (key == null) keys.put(apiKey, new Key());
            return null;
        }
        return "hash check failed";
    }

    private JSONObject handle(String path, Req r) {
        switch (path) {
            case "/api/common/app_init": return appInit(r);
            case "/api/sms/send": return sendCode(r);
            case "/api/sms/get_tel_code": return telCode();
            case "/api/sms/get_tel_code_list": return telCodeList();
            case "/api/user/login": return login(r);
            case "/api/user/logout": return logout(r);
            case "/api/user/get_user_info": return ok("ok").fluentPut("data", userJson(r.user));
            case "/api/user/change_info": return changeInfo(r);
            case "/api/user/edit_intro": return editIntro(r);
            case "/api/common/sign_in": return signIn(r.user);
            case "/api/common/notice_info": return noticeInfo(r);
            case "/api/common/get_cat_coin_records": return recordList(coinRecords, r);
            case "/api/common/get_integral_records": return recordList(integralRecords, r);
            case "/api/pay/recharge_and":
                return fail(403, "Google purchases are not verified by this server; no coins credited").fluentPut("amount", r.user.amount);
            case "/pay/create_ping_data": return fail(403, "no payment provider");
            case "/api/divination/save_record": return saveRecord(r);
            case "/api/divination/get_divination_record": return divinationRecords(r);
            case "/api/question/add_question": return addQuestion(r);
            case "/api/question/get_list": return questionList(r);
            case "/api/question/get_question_info": return questionInfo(r);
            case "/api/question/get_my_question_list": return myQuestions(r);
            case "/api/question/get_answer_list": return repliesToMe(r);
            case "/api/question/get_message_list": return messageList(r);
            case "/api/question/get_direct_list": return directList(r);
            case "/api/question/check_read": return checkRead(r);
            case "/api/question/get_answer": return takeQuestion(r, null);
            case "/api/question/get_direct_question": return takeQuestion(r, r.str("qid"));
            case "/api/question/answer": return submitAnswer(r);
            case "/api/question/give_up_answer": return giveUp(r);
            case "/api/question/read_answer": return markAnswer(r, true);
            case "/api/question/report_answer": return markAnswer(r, false);
            case "/api/question/get_my_answer_list": return myAnswers(r);
            case "/api/question/apply_for_answer": return applyForAnswer(r);
            case "/api/question/edit_live_time": return editLiveTime(r);
            case "/api/chat_room/apply_for_live": return applyForLive(r);
            case "/api/chat_room/create_chat_room": return createRoom(r);
            case "/api/chat_room/get_chat_room_list": return roomList(r);
            case "/api/chat_room/get_room_user_list": return roomUsers(r);
            case "/api/chat_room/user_drop_out_room": return dropOut(r);
            case "/api/chat_room/get_room_new_status": return roomStatus(r);
            case "/api/chat_room/link_mike_start": return micStart(r);
            case "/api/chat_room/link_mike_end": return micEnd(r);
            case "/api/chat_room/on_live_all": return consumeMic(r);
            case "/api/chat_room/change_room_mic": return changeMic(r);
            case "/api/chat_room/update_session_channelId": return updateChannel(r);
            case "/api/chat_room/get_live_data": return liveData(r);
            case "/api/chat_room/get_user_yx_token": return yunXinToken(r.user);
            case "/api/chat_room/get_rclout_token": return rongToken(r.user);
            case "/api/chat_room/live_error_statistics": liveErrors.add(r.p); return ok("ok");
            case "/api/common/bind_android_device_token": return bindDeviceToken(r);
            case "/api/common/data_statistics": statistics.add(r.p); return ok("ok");
            case "/api/sensors/login_relevance_sensors":
                sensorUsers.put(r.str("anonymousId"), r.str("userId"));
                return ok("ok");
            case "/api/sensors/sensor_set_properties":
                r.key.presetProperties = r.str("presetProperties");
                return ok("ok");
            case "/api/tarot_api/save_feedback_info": return feedback(r);
            case "/api/common/get_qiniu_token": return qiniuToken(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ login and profile

    private JSONObject appInit(Req r) {
        r.key.secret = randomHex();
        r.key.confirmed = false;
        r.key.deviceToken = r.str("device_tokens");
        r.key.presetProperties = r.str("presetProperties");
        return ok("ok").fluentPut("secret", r.key.secret);
    }

    private JSONObject sendCode(Req r) {
        String tel = r.str("tel_code"), mobile = r.str("mobile");
        if (mobile.isEmpty()) {
            return fail(400, "Please enter a phone number").fluentPut("result", "1").fluentPut("desc", "Please enter a phone number");
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(tel + " " + mobile, code);
        lastCodeByPhone.put(mobile, code);
        System.out.println("[backend] SMS code for +" + tel + " " + mobile + ": " + code);
        return ok("Verification code sent").fluentPut("result", "0").fluentPut("desc", "");
    }

    /** No location is known for a request, so the guess is the first country of the table. */
    private JSONObject telCode() {
        return ok("ok").fluentPut("data", new JSONObject().fluentPut("tel_code", TEL_CODES[0][1]));
    }

    private static final String[][] TEL_CODES = {
            {"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"},
            {"日本", "81"}, {"韩国", "82"}, {"新加坡", "65"}, {"马来西亚", "60"},
            {"美国", "1"}, {"英国", "44"}, {"澳大利亚", "61"}, {"德国", "49"}};

    private JSONObject telCodeList() {
        JSONArray list = new JSONArray();
        for (String[] row : TEL_CODES) {
            list.add(new JSONObject().fluentPut("country", row[0]).fluentPut("tel_code", row[1]));
        }
        return ok("ok").fluentPut("data", list);
    }

    private JSONObject login(Req r) {
        String tel = r.str("tel_code"), phone = r.str("phone"), code = r.str("code");
        if (phone.isEmpty()) return fail(400, "Please enter a phone number");
        String sent = smsCodes.get(tel + " " + phone);
        if (sent == null) return fail(400, "Please get a verification code first");
        if (!sent.equals(code)) return fail(400, "Wrong verification code");
        smsCodes.remove(tel + " " + phone);
        User u = usersByPhone.get(tel + " " + phone);
        if (u == null) u = newUser(tel, phone, r.str("name"));
        if (!r.str("device_tokens").isEmpty()) u.deviceToken = r.str("device_tokens");
        r.key.userId = u.id;
        return ok("Login succeeded").fluentPut("data", userJson(u));
    }

    private User newUser(String tel, String phone, String name) {
        User u = new User();
        u.id = nextUserId++;
        u.telCode = tel;
        u.phone = phone;
        u.name = name.isEmpty() ? phone : name;
        u.created = u.updated = now();
        users.put(u.id, u);
        usersByPhone.put(tel + " " + phone, u);
        return u;
    }

    private JSONObject logout(Req r) {
        r.key.userId = null;
        return ok("Logged out");
    }

    private JSONObject changeInfo(Req r) {
        String type = r.str("type"), value = r.str("value");
        if (value.isEmpty()) return fail(400, "The value must not be empty");
        if ("name".equals(type)) {
            r.user.name = value;
        } else if ("headimgurl".equals(type)) {
            r.user.headimgurl = value;
        } else {
            return fail(400, "Unknown field " + type);
        }
        r.user.updated = now();
        JSONObject info = new JSONObject().fluentPut("id", r.user.id).fluentPut("name", r.user.name)
                .fluentPut("headimgurl", r.user.headimgurl);
        return ok("Saved").fluentPut("user_info", info);
    }

    private JSONObject editIntro(Req r) {
        r.user.desc = r.str("desc");
        r.user.updated = now();
        return ok("Saved");
    }

    private JSONObject bindDeviceToken(Req r) {
        r.key.deviceToken = r.str("device_tokens");
        if (r.user != null) r.user.deviceToken = r.key.deviceToken;
        return ok("ok");
    }

    private JSONObject feedback(Req r) {
        if (r.str("text").isEmpty()) return fail(400, "Please enter your feedback");
        feedbacks.add(new JSONObject().fluentPut("user_id", r.user == null ? null : r.user.id)
                .fluentPut("text", r.str("text")).fluentPut("email", r.str("email")).fluentPut("time", now()));
        return ok("Thank you for your feedback");
    }

    private JSONObject applyForAnswer(Req r) {
        if (r.user.type == 2) return ok("You are already an answerer");
        r.user.type = 2;
        if (!r.str("describe").isEmpty()) r.user.desc = r.str("describe");
        systemMessage(r.user.id, "You are now an answerer");
        return ok("Application approved");
    }

    private JSONObject applyForLive(Req r) {
        if (r.user.isLive == 1) return ok("You are already a live host");
        r.user.isLive = 1;
        systemMessage(r.user.id, "You are now a live host");
        return ok("Application approved");
    }

    private JSONObject editLiveTime(Req r) {
        if (r.str("live_time").isEmpty()) return fail(400, "Please enter a live time");
        r.user.liveTime = r.str("live_time");
        return ok("Saved");
    }

    // ------------------------------------------------------------------ coins

    private JSONObject signIn(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastSign)) {
            return fail(409, "Already signed in today").fluentPut("amount", u.amount)
                    .fluentPut("add_amount", 0).fluentPut("day", u.signDays);
        }
        u.signDays = today.minusDays(1).equals(u.lastSign) ? u.signDays + 1 : 1;
        u.lastSign = today;
        credit(coinRecords, u, SIGN_REWARD, "Daily sign-in", "sign_in");
        return ok("Signed in").fluentPut("amount", u.amount).fluentPut("add_amount", SIGN_REWARD)
                .fluentPut("day", u.signDays);
    }

    private JSONObject noticeInfo(Req r) {
        JSONObject reply = ok("ok");
        if (!notices.isEmpty()) reply.put("notice", notices.get(notices.size() - 1));
        if (r.user != null) reply.put("sign_res", signIn(r.user));
        return reply;
    }

    /** Adds (or with a negative amount takes) coins or integral and stores the record. */
    private void credit(List<Rec> records, User u, float amount, String content, String type) {
        if (records == coinRecords) {
            u.amount += amount;
        } else {
            u.integral += amount;
        }
        Rec rec = new Rec();
        rec.id = nextId++;
        rec.userId = u.id;
        rec.amount = Math.abs(amount);
        rec.upOrDown = amount < 0 ? 1 : 2;
        rec.content = content;
        rec.consumeType = type;
        rec.created = now();
        records.add(rec);
    }

    private JSONObject recordList(List<Rec> records, Req r) {
        List<Object> mine = new ArrayList<>();
        for (Rec rec : records) {
            if (rec.userId == r.user.id) mine.add(rec);
        }
        JSONArray data = new JSONArray();
        for (Object o : page(mine, r)) {
            Rec rec = (Rec) o;
            data.add(new JSONObject().fluentPut("id", rec.id).fluentPut("rid", String.valueOf(rec.id))
                    .fluentPut("user_id", String.valueOf(rec.userId)).fluentPut("amount", rec.amount)
                    .fluentPut("content", rec.content).fluentPut("consume_type", rec.consumeType)
                    .fluentPut("status", 1).fluentPut("uuid", rec.uuid).fluentPut("up_or_down", rec.upOrDown)
                    .fluentPut("created_at", date(rec.created)).fluentPut("created_time", date(rec.created)));
        }
        return ok("ok").fluentPut("data", data);
    }

    // ------------------------------------------------------------------ readings and questions

    private void fillItem(Item item, Req r, String prefix) {
        item.id = prefix + nextId++;
        item.userId = r.user.id;
        item.question = r.str("question");
        item.cardType = r.str("card_type");
        item.cardCode = r.str("card_code");
        item.cardList = r.p.getJSONArray("card_list");
        item.created = item.updated = now();
        items.put(item.id, item);
        itemList.add(item);
    }

    private JSONObject saveRecord(Req r) {
        Item record = new Item();
        fillItem(record, r, "r");
        return ok("Saved");
    }

    private JSONObject addQuestion(Req r) {
        float take;
        try {
            take = Float.parseFloat(r.str("take_coin"));
        } catch (NumberFormatException e) {
            take = 0;
        }
        if (r.str("question").isEmpty()) return fail(400, "Please enter your question");
        if (take <= 0) return fail(400, "take_coin must be above 0");
        int dirUser = r.num("dir_user");
        if (dirUser != 0) {
            User answerer = users.get(dirUser);
            if (answerer == null || answerer.type != 2 || dirUser == r.user.id) return fail(400, "No such answerer");
        }
        if (r.user.amount < take) {
            return fail(402, "Not enough coins, please recharge").fluentPut("amount", r.user.amount);
        }
        Question q = new Question();
        fillItem(q, r, "q");
        q.dirUser = dirUser;
        q.maxAnswers = dirUser != 0 ? 1 : PUBLIC_ANSWERS;
        q.takeCoin = take;
        credit(coinRecords, r.user, -take, "Question: " + q.question, "question");
        return ok("Question published").fluentPut("amount", r.user.amount).fluentPut("qid", q.id);
    }

    /** Questions in the order given, newest first, that the filter keeps. */
    private List<Object> questions(int ownerId, int dirUser, boolean openOnly) {
        List<Object> list = new ArrayList<>();
        for (int i = itemList.size() - 1; i >= 0; i--) {
            Item item = itemList.get(i);
            if (!(item instanceof Question)) continue;
            Question q = (Question) item;
            if ((ownerId == 0 || q.userId == ownerId) && (dirUser < 0 || q.dirUser == dirUser)
                    && (!openOnly || q.open())) {
                list.add(q);
            }
        }
        return list;
    }

    private JSONObject questionList(Req r) {
        JSONArray data = new JSONArray();
        for (Object o : page(questions(0, 0, false), r)) {
            data.add(questionModel((Question) o));
        }
        JSONArray live = new JSONArray();
        for (User u : users.values()) {
            if (u.type == 2) {
                live.add(new JSONObject().fluentPut("user_id", u.id).fluentPut("name", u.name)
                        .fluentPut("headimgurl", u.headimgurl).fluentPut("desc", u.desc).fluentPut("live_time", u.liveTime));
            }
        }
        int answered = 0;
        for (Object o : questions(0, -1, false)) {
            if (!((Question) o).answers.isEmpty()) answered++;
        }
        return ok("ok").fluentPut("data", data).fluentPut("live", live).fluentPut("answered", answered);
    }

    private JSONObject directList(Req r) {
        JSONArray data = new JSONArray();
        for (Object o : page(questions(0, r.user.id, true), r)) {
            data.add(questionModel((Question) o));
        }
        return ok("ok").fluentPut("data", data).fluentPut("live", new JSONArray()).fluentPut("answered", 0);
    }

    private JSONObject questionModel(Question q) {
        return new JSONObject().fluentPut("qid", q.id).fluentPut("uid", String.valueOf(q.userId))
                .fluentPut("question", q.question).fluentPut("card_type", q.cardType)
                .fluentPut("remain_coin", coin(q.takeCoin - q.paid)).fluentPut("created_at", q.created)
                .fluentPut("created_time", date(q.created)).fluentPut("formate_date", date(q.created));
    }

    /** Fields shared by the question models of the detail, mine, race and answer lists. */
    private JSONObject itemJson(Item item) {
        JSONObject o = new JSONObject().fluentPut("_id", item.id).fluentPut("user_id", String.valueOf(item.userId))
                .fluentPut("question", item.question).fluentPut("card_type", item.cardType)
                .fluentPut("created_time", item.created).fluentPut("created_at", date(item.created));
        if (item instanceof Question) {
            Question q = (Question) item;
            o.put("take_coin", coin(q.takeCoin));
            o.put("remain_coin", coin(q.takeCoin - q.paid));
            o.put("status", q.open() ? 1 : 2);
        }
        return o;
    }

    private JSONObject withCards(JSONObject o, Item item) {
        return o.fluentPut("card_code", item.cardCode).fluentPut("card_list", item.cardList);
    }

    private JSONObject questionInfo(Req r) {
        Item item = items.get(r.str("qid"));
        if (item == null) return fail(404, "No such question");
        JSONObject question = withCards(itemJson(item), item).fluentPut("updated_time", item.updated)
                .fluentPut("record_type", item instanceof Question ? 2 : 1);
        JSONArray answerList = new JSONArray();
        if (item instanceof Question) {
            Question q = (Question) item;
            question.put("now_uid", q.lockUser == 0 ? null : String.valueOf(q.lockUser));
            for (Answer a : q.answers) {
                User answerer = users.get(a.userId);
                answerList.add(answerJson(a).fluentPut("user_name", answerer.name)
                        .fluentPut("headimgurl", answerer.headimgurl).fluentPut("created_time", date(a.created)));
            }
        }
        return ok("ok").fluentPut("question", question).fluentPut("answer_list", answerList);
    }

    /** Fields shared by the answer models (AnswerListModel, MineReplyQuestionModel, MessageCenterModel). */
    private JSONObject answerJson(Answer a) {
        return new JSONObject().fluentPut("_id", a.id).fluentPut("qid", a.q.id).fluentPut("question", a.q.question)
                .fluentPut("user_id", String.valueOf(a.userId)).fluentPut("to_user", String.valueOf(a.q.userId))
                .fluentPut("card_type", a.q.cardType).fluentPut("amount", a.amount).fluentPut("status", a.status)
                .fluentPut("report_status", a.reportStatus).fluentPut("audio_url", a.audioUrl)
                .fluentPut("audio_time", a.audioTime).fluentPut("created_time", a.created)
                .fluentPut("created_at", date(a.created));
    }

    private JSONObject userInfo(User u) {
        return new JSONObject().fluentPut("id", u.id).fluentPut("name", u.name).fluentPut("headimgurl", u.headimgurl);
    }

    private JSONObject myQuestions(Req r) {
        JSONArray data = new JSONArray();
        for (Object o : page(questions(r.user.id, -1, false), r)) {
            data.add(itemJson((Question) o));
        }
        return ok("ok").fluentPut("data", data);
    }

    /** Answers to the user's questions, newest first. */
    private List<Object> answersTo(int userId) {
        List<Object> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.toUser == userId && m.answer != null) list.add(0, m.answer);
        }
        return list;
    }

    private JSONObject repliesToMe(Req r) {
        JSONArray data = new JSONArray();
        for (Object o : page(answersTo(r.user.id), r)) {
            Answer a = (Answer) o;
            data.add(answerJson(a).fluentPut("user_info", userInfo(users.get(a.userId))));
        }
        return ok("ok").fluentPut("data", data);
    }

    private JSONObject messageList(Req r) {
        List<Object> mine = new ArrayList<>();
        for (Message m : messages) {
            if (m.toUser == r.user.id) mine.add(0, m);
        }
        JSONArray data = new JSONArray();
        for (Object o : page(mine, r)) {
            Message m = (Message) o;
            if (m.answer != null) {
                data.add(answerJson(m.answer).fluentPut("msg_type", 1).fluentPut("is_valid", 1)
                        .fluentPut("updated_time", m.created).fluentPut("user_info", userInfo(users.get(m.answer.userId))));
            } else {
                JSONObject system = new JSONObject().fluentPut("id", 0).fluentPut("name", "System");
                data.add(new JSONObject().fluentPut("_id", "m" + m.id).fluentPut("msg_type", 2)
                        .fluentPut("msg_info", m.text).fluentPut("user_id", String.valueOf(m.toUser))
                        .fluentPut("created_time", m.created).fluentPut("created_at", date(m.created))
                        .fluentPut("is_valid", 1).fluentPut("user_info", system));
            }
        }
        return ok("ok").fluentPut("data", data);
    }

    private void systemMessage(int userId, String text) {
        Message m = new Message();
        m.id = nextId++;
        m.toUser = userId;
        m.text = text;
        m.created = now();
        messages.add(m);
    }

    private JSONObject checkRead(Req r) {
        boolean unread = false;
        for (Object o : answersTo(r.user.id)) {
            unread |= ((Answer) o).status == 1;
        }
        return ok("ok").fluentPut("result", unread);
    }

    /**
     * get_answer (qid null): the oldest open public question the answerer may take; get_direct_question:
     * the question of that id addressed to the answerer. Either one is held for the answerer for
     * LOCK_SECONDS or until answered or given up.
     */
    private JSONObject takeQuestion(Req r, String qid) {
        if (r.user.type != 2) return fail(403, "Only answerers can answer questions");
        long now = now();
        Question taken = null;
        if (qid != null) {
            Item item = items.get(qid);
            if (item instanceof Question && ((Question) item).dirUser == r.user.id && ((Question) item).open()) {
                taken = (Question) item;
            }
        } else {
            List<Object> open = questions(0, 0, true);
            for (int i = open.size() - 1; i >= 0 && taken == null; i--) {
                Question q = (Question) open.get(i);
                if (q.userId != r.user.id && !q.answeredBy(r.user.id) && !q.gaveUp.contains(r.user.id)
                        && !q.lockedByOther(r.user.id, now)) {
                    taken = q;
                }
            }
        }
        if (taken == null) return fail(404, "No question to answer right now");
        taken.lockUser = r.user.id;
        taken.lockTime = now;
        JSONObject data = withCards(itemJson(taken), taken).fluentPut("uid", String.valueOf(taken.userId));
        return ok("ok").fluentPut("data", data);
    }

    private JSONObject giveUp(Req r) {
        Item item = items.get(r.str("qid"));
        if (!(item instanceof Question)) return fail(404, "No such question");
        Question q = (Question) item;
        q.gaveUp.add(r.user.id);
        if (q.lockUser == r.user.id) q.lockUser = 0;
        return ok("Question given up");
    }

    private JSONObject submitAnswer(Req r) {
        if (r.user.type != 2) return fail(403, "Only answerers can answer questions");
        Item item = items.get(r.str("qid"));
        if (!(item instanceof Question)) return fail(404, "No such question");
        Question q = (Question) item;
        if (r.str("audio_url").isEmpty()) return fail(400, "The answer has no audio");
        if (!q.open() || q.userId == r.user.id || q.answeredBy(r.user.id)
                || (q.dirUser != 0 && q.dirUser != r.user.id) || q.lockedByOther(r.user.id, now())) {
            return fail(409, "This question can no longer be answered by you");
        }
        Answer a = new Answer();
        a.id = "a" + nextId++;
        a.q = q;
        a.userId = r.user.id;
        a.audioUrl = r.str("audio_url");
        a.audioTime = r.num("audio_time");
        a.amount = q.takeCoin / q.maxAnswers;
        a.created = q.updated = now();
        q.answers.add(a);
        q.paid += a.amount;
        if (q.lockUser == r.user.id) q.lockUser = 0;
        answers.put(a.id, a);
        credit(integralRecords, r.user, a.amount, "Answer: " + q.question, "answer");
        Message m = new Message();
        m.toUser = q.userId;
        m.answer = a;
        m.created = a.created;
        messages.add(m);
        return ok("Answer submitted");
    }

    /** read_answer (read true) or report_answer; only the asker of the answered question may. */
    private JSONObject markAnswer(Req r, boolean read) {
        Answer a = answers.get(r.str("aid"));
        if (a == null) return fail(404, "No such answer");
        if (a.q.userId != r.user.id) return fail(403, "Only the asker can do this");
        if (read) {
            a.status = 2;
            return ok("ok");
        }
        a.reportStatus = 2;
        return ok("Reported");
    }

    private JSONObject myAnswers(Req r) {
        List<Object> mine = new ArrayList<>();
        for (Answer a : answers.values()) {
            if (a.userId == r.user.id) mine.add(a);
        }
        Collections.sort(mine, NEWEST_ANSWER);
        JSONArray data = new JSONArray();
        for (Object o : page(mine, r)) {
            Answer a = (Answer) o;
            data.add(answerJson(a).fluentPut("audio_time", String.valueOf(a.audioTime))
                    .fluentPut("question_info", itemJson(a.q)));
        }
        return ok("ok").fluentPut("data", data).fluentPut("integral", r.user.integral);
    }

    private static final Comparator<Object> NEWEST_ANSWER = new Comparator<Object>() {
        @Override
        public int compare(Object x, Object y) {
            Answer a = (Answer) x, b = (Answer) y;
            return a.created != b.created ? Long.compare(b.created, a.created)
                    : Integer.compare(Integer.parseInt(b.id.substring(1)), Integer.parseInt(a.id.substring(1)));
        }
    };

    /** Free readings (record_type "1") and paid questions ("2") of the user, newest first. */
    private JSONObject divinationRecords(Req r) {
        List<Object> mine = new ArrayList<>();
        for (int i = itemList.size() - 1; i >= 0; i--) {
            if (itemList.get(i).userId == r.user.id) mine.add(itemList.get(i));
        }
        JSONArray data = new JSONArray();
        for (Object o : page(mine, r)) {
            Item item = (Item) o;
            data.add(new JSONObject().fluentPut("_id", item.id).fluentPut("question", item.question)
                    .fluentPut("created_date", date(item.created)).fluentPut("formate_date", date(item.created))
                    .fluentPut("created_time", item.created).fluentPut("record_type", item instanceof Question ? "2" : "1"));
        }
        return ok("ok").fluentPut("data", data);
    }

    // ------------------------------------------------------------------ live rooms

    private Room hostRoom(int hostId) {
        for (Room room : rooms.values()) {
            if (room.live && room.hostId == hostId) return room;
        }
        return null;
    }

    private JSONObject roomJson(Room room) {
        User host = users.get(room.hostId);
        return new JSONObject().fluentPut("room_id", room.id).fluentPut("session_id", room.sessionId)
                .fluentPut("user_id", room.hostId).fluentPut("price", room.price).fluentPut("type", room.type)
                .fluentPut("third_service", 1).fluentPut("videoData", "rtmp://127.0.0.1/live/" + room.id)
                .fluentPut("room_title", room.title).fluentPut("room_icon", room.icon)
                .fluentPut("room_name", "room" + room.id).fluentPut("begin", date(room.begin))
                .fluentPut("updated_at", date(room.begin)).fluentPut("mic_status", room.micUser != 0 ? 2 : 1)
                .fluentPut("headimgurl", host.headimgurl).fluentPut("username", host.name)
                .fluentPut("total", room.members.size());
    }

    private JSONObject createRoom(Req r) {
        if (r.user.isLive != 1) return fail(403, "Please apply to go live first");
        if (r.str("room_title").isEmpty()) return fail(400, "Please enter a title");
        Room room = newRoom(r.user, r.num("type"), r.str("room_title"), r.str("room_icon"));
        JSONObject data = roomJson(room).fluentPut("service", "yunxin")
                .fluentPut("ip_arr", Collections.singletonList("127.0.0.1"));
        return ok("ok").fluentPut("data", data);
    }

    /** A host's new room ends the host's earlier one. */
    private Room newRoom(User host, int type, String title, String icon) {
        Room old = hostRoom(host.id);
        if (old != null) old.live = false;
        Room room = new Room();
        room.id = String.valueOf(nextId++);
        room.sessionId = randomHex().substring(0, 16);
        room.hostId = host.id;
        room.type = type;
        room.title = title;
        room.icon = icon;
        room.price = host.price;
        room.begin = now();
        room.members.add(host.id);
        rooms.put(room.id, room);
        return room;
    }

    private JSONObject roomList(Req r) {
        List<Object> live = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.live) live.add(0, room);
        }
        JSONArray data = new JSONArray();
        for (Object o : page(live, r)) {
            // No stream to play until the host's engine has joined its channel (update_session_channelId).
            data.add(roomJson((Room) o).fluentPut("videoData", ((Room) o).channelId == null ? "" : "rtmp://127.0.0.1/live/" + ((Room) o).id));
        }
        return ok("ok").fluentPut("data", data);
    }

    private Room liveRoom(String roomId) {
        Room room = rooms.get(roomId);
        return room != null && room.live ? room : null;
    }

    /** Asking for the user list is how a user is present in a room; the linked user comes first. */
    private JSONObject roomUsers(Req r) {
        Room room = liveRoom(r.str("room_id"));
        if (room == null) return fail(404, "The live has ended");
        room.members.add(r.user.id);
        JSONArray data = new JSONArray();
        if (room.micUser != 0) data.add(userInfo(users.get(room.micUser)));
        for (int id : room.members) {
            if (id != room.micUser) data.add(userInfo(users.get(id)));
        }
        return ok("ok").fluentPut("mic_status", room.micUser != 0 ? 2 : 1).fluentPut("data", data);
    }

    private void endMic(Room room, long endTime) {
        if (room.micUser == 0) return;
        room.micSeconds += Math.max(0, endTime - room.micStart);
        room.micUser = 0;
    }

    /** The host leaving ends the live; anyone else just leaves. */
    private JSONObject dropOut(Req r) {
        Room room = liveRoom(r.str("room_id"));
        if (room == null) return ok("ok");
        if (room.hostId == r.user.id) {
            endMic(room, now());
            room.live = false;
        } else {
            if (room.micUser == r.user.id) endMic(room, now());
            room.members.remove(r.user.id);
        }
        return ok("ok");
    }

    private JSONObject roomStatus(Req r) {
        Room room = liveRoom(r.str("room_id"));
        if (room == null || !room.sessionId.equals(r.str("session_id"))) return fail(404, "The live has ended");
        return ok("ok").fluentPut("mic_status", room.micUser != 0 ? 2 : 1);
    }

    /** live_id is the host's user id. */
    private JSONObject micStart(Req r) {
        Room room = hostRoom(r.num("live_id"));
        if (room == null) return fail(404, "The live has ended");
        if (room.hostId == r.user.id) return fail(400, "The host cannot link the mic");
        if (room.micUser != 0 && room.micUser != r.user.id) return fail(409, "Someone else is on the mic");
        room.micUser = r.user.id;
        room.micStart = r.num("start_time") > 0 ? r.num("start_time") : now();
        room.members.add(r.user.id);
        return ok("ok");
    }

    private JSONObject micEnd(Req r) {
        Room room = hostRoom(r.num("live_id"));
        if (room == null) return fail(404, "The live has ended");
        if (room.micUser != r.user.id && room.hostId != r.user.id) return fail(400, "You are not on the mic");
        endMic(room, r.num("end_time") > 0 ? r.num("end_time") : now());
        return ok("ok");
    }

    /** One charge of a mic link: the room's price from the linked user to the host (as integral). */
    private JSONObject consumeMic(Req r) {
        Room room = hostRoom(r.num("live_id"));
        if (room == null || !room.sessionId.equals(r.str("session_id"))) return fail(404, "The live has ended");
        if (room.micUser != r.user.id) return fail(400, "You are not on the mic");
        if (r.user.amount < room.price) return fail(402, "Not enough coins, please recharge");
        credit(coinRecords, r.user, -room.price, "Mic link: " + room.title, "live_mic");
        credit(integralRecords, users.get(room.hostId), room.price, "Mic link: " + room.title, "live_mic");
        room.score += room.price;
        return ok("ok").fluentPut("amount", r.user.amount);
    }

    /** The host ends the current mic link. */
    private JSONObject changeMic(Req r) {
        Room room = hostRoom(r.user.id);
        if (room == null) return fail(404, "You have no live room");
        endMic(room, now());
        return ok("ok");
    }

    private JSONObject updateChannel(Req r) {
        Room room = hostRoom(r.user.id);
        if (room == null || !room.sessionId.equals(r.str("sessionId"))) return fail(404, "No such live room");
        room.channelId = r.str("channelId");
        return ok("ok");
    }

    /** Mic minutes and integral of the host's latest room, and the host's live time. */
    private JSONObject liveData(Req r) {
        Room latest = null;
        for (Room room : rooms.values()) {
            if (room.hostId == r.user.id) latest = room;
        }
        JSONObject data = new JSONObject().fluentPut("live_time", r.user.liveTime)
                .fluentPut("time", latest == null ? 0 : (int) (latest.micSeconds / 60))
                .fluentPut("score", latest == null ? 0 : (int) latest.score);
        return ok("ok").fluentPut("data", data);
    }

    private JSONObject yunXinToken(User u) {
        if (u.yxToken == null) u.yxToken = md5AndSha(tokenKey + ":yx:" + u.id);
        JSONObject data = new JSONObject().fluentPut("accid", "yx" + u.id).fluentPut("yxtoken", u.yxToken);
        return ok("ok").fluentPut("data", data);
    }

    private JSONObject rongToken(User u) {
        if (u.rongToken == null) u.rongToken = md5AndSha(tokenKey + ":rong:" + u.id);
        return ok("ok").fluentPut("token", u.rongToken);
    }

    /**
     * An upload token for a known bucket, valid for an hour, in the form the Qiniu SDK parses:
     * access key:signature:url-safe base64 of the put policy {"scope", "deadline"}.
     */
    private JSONObject qiniuToken(Req r) {
        String bucket = r.str("bucket");
        if (!bucket.equals("tarotaudio") && !bucket.equals("taroticon") && !bucket.equals("tarotlive")) {
            return fail(400, "Unknown bucket " + bucket);
        }
        long deadline = now() + 3600;
        String policy = java.util.Base64.getUrlEncoder().encodeToString(new JSONObject().fluentPut("scope", bucket)
                .fluentPut("deadline", deadline).toJSONString().getBytes(UTF8));
        return ok("ok").fluentPut("token", "backend:" + md5AndSha(tokenKey + policy) + ":" + policy);
    }

    // ------------------------------------------------------------------ helpers

    private JSONObject userJson(User u) {
        int direct = questions(0, u.id, true).size();
        return new JSONObject().fluentPut("id", u.id).fluentPut("user_id", u.id).fluentPut("name", u.name)
                .fluentPut("headimgurl", u.headimgurl).fluentPut("phone", u.phone)
                .fluentPut("tel_code", u.telCode.matches("\\d{1,9}") ? Integer.parseInt(u.telCode) : 0)
                .fluentPut("amount", u.amount).fluentPut("integral", u.integral).fluentPut("price", u.price)
                .fluentPut("type", u.type).fluentPut("is_live", u.isLive).fluentPut("status", 1)
                .fluentPut("dir_question", direct).fluentPut("created_at", date(u.created))
                .fluentPut("updated_at", date(u.updated));
    }

    /** Page page (from 1) of pageSize (default 10) entries. */
    private static List<Object> page(List<Object> all, Req r) {
        int page = Math.max(1, r.num("page"));
        int size = r.num("pageSize") > 0 ? r.num("pageSize") : 10;
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<Object>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JSONObject ok(String message) {
        return new JSONObject().fluentPut("code", 200).fluentPut("message", message);
    }

    static JSONObject fail(int code, String message) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** A coin amount as text: 15 for whole amounts, else one decimal. */
    static String coin(float amount) {
        return amount == (int) amount ? String.valueOf((int) amount) : String.format("%.1f", amount);
    }

    private String randomHex() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    static String md5AndSha(String text) {
        return digest("SHA-1", digest("MD5", text));
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(UTF8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
