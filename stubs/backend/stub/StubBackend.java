/*
 * Stand-in for the app's gateway, which cannot be had: a small HTTP server on 127.0.0.1 that speaks
 * the app's protocol for exactly the endpoints the app calls. It checks each request's MD5 sign,
 * routes by the body's "method" (on the service path the app posts it to), works on records seeded
 * from seed.json beside it, and answers signed as the app's MacHash256Util.verifySign expects;
 * errors come back as sub_code/sub_msg.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class StubBackend {
    static final String KEY = "YOUR_HMAC_SHA256_KEY";
    static final File SEED = new File("stubs/backend/seed.json");

    /** An answer refused with the given sub_code and sub_msg. */
    static class ApiError extends RuntimeException {
        final String subCode;

        ApiError(String subCode, String subMsg) {
            super(subMsg);
            this.subCode = subCode;
        }
    }

    interface Handler {
        Object handle(JsonObject biz);
    }

    private final Map<String, String> services = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** The data, as seeded; handlers change it in place. */
    public final JsonObject db;
    /** The methods answered so far, in order. */
    public final List<String> calls = new ArrayList<>();
    /** Codes issued by user.get_sms_code, by phone: {code, sms_ident}. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    private HttpServer server;

    public StubBackend() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        route("/gzszCoreApi", "user.login_pwd", this::loginPwd);
        route("/gzszCoreApi", "user.get_sms_code", this::getSmsCode);
        route("/gzszCoreApi", "user.forget_pwd", this::forgetPwd);
        route("/gzszCoreApi", "user.update_pwd", this::updatePwd);
        route("/gzszCoreApi", "user.login.sms", this::loginSms);
        // API_USER_INFO is "gzszCoreApi//user/view", so the app names this method ".user.view".
        route("/gzszCoreApi", ".user.view", this::userView);
        route("/gzszBizWeb", "login.getSourceByUserId", this::sourceByUserId);
        route("/gzszBizCtrl", "home.getAgentHomeData", this::agentHome);
        route("/gmgtMgtApi", "topic.queryContentByTopicCode", this::notices);
        route("/gmgtMgtApi", "topic.getContentById", this::notice);
        route("/gmgtMgtApi", "topic.topicAll", this::topicAll);
        route("/gzszBizWeb", "login.getMenu", this::menu);
        route("/gzszBizCtrl", "merchant.getMerchantHomeData", this::merchantHome);
        route("/gzszBizCtrl", "merchant.getBusinessAnalysisData", this::businessAnalysis);
        route("/gzszDataApi", "search.hot.all", this::hotAll);
        route("/gzszBizWeb", "bizMch.getQRCodeList", this::plates);
        route("/gzszCoreCtrl", "gzszCrlApi.qr_code.qr_code_verify", this::verifyCode);
        route("/gzszDataApi", "search.hot.list", this::hotLike);
        route("/gzszDataApi", "search.doc.article_mch", this::searchDocs);
        route("/gzszBizWeb", "bizMch.countSettle", this::countSettle);
        route("/gzszDataApi", "report.agent.trans", this::agentTrans);
    }

    void route(String service, String method, Handler handler) {
        services.put(method, service);
        handlers.put(method, handler);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            JsonObject request = JsonParser.parseString(read(ex.getRequestBody())).getAsJsonObject();
            String method = str(request, "method");
            if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().equals(services.get(method))) {
                status = 404;
                body = "";
            } else {
                body = answer(request, method);
            }
        } catch (RuntimeException e) {
            body = fail("999999", "请求格式错误");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(JsonObject request, String method) {
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        if (!sign(fields).equals(fields.get("sign"))) {
            return fail("100002", "签名错误");
        }
        try {
            String biz = fields.get("biz_params");
            JsonObject params = biz == null ? new JsonObject() : JsonParser.parseString(biz).getAsJsonObject();
            Object result;
            synchronized (this) {
                calls.add(method);
                result = handlers.get(method).handle(params);
            }
            Map<String, String> response = new TreeMap<>();
            response.put("code", "000");
            response.put("msg", "SUCCESS");
            response.put("sub_code", "000000");
            response.put("sub_msg", "成功");
            response.put("sign_type", "MD5");
            response.put("biz_params", gson.toJson(result));
            response.put("sign", sign(response));
            return gson.toJson(response);
        } catch (ApiError e) {
            return fail(e.subCode, e.getMessage());
        }
    }

    private String fail(String subCode, String subMsg) {
        Map<String, String> response = new TreeMap<>();
        response.put("code", "000");
        response.put("msg", "FAIL");
        response.put("sub_code", subCode);
        response.put("sub_msg", subMsg);
        return gson.toJson(response);
    }

    /** MD5 over the sorted non-empty fields but sign, then "key=", in upper-case hex. */
    static String sign(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(sb.append("key=").append(KEY).toString()).toUpperCase();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) keyValues[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else {
                o.addProperty((String) keyValues[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    /** Page pageNo (from 1) of the rows, size rows a page. */
    static JsonArray page(List<JsonObject> rows, int pageNo, int size) {
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(rows.size(), pageNo * size); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (str(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- user and login

    private JsonObject user(String key, String value) {
        JsonObject user = find("users", key, value);
        if (user == null || value.isEmpty()) {
            throw new ApiError("100004", "用户不存在");
        }
        return user;
    }

    private Object loginPwd(JsonObject biz) {
        JsonObject user = find("users", "login_name", str(biz, "login_name"));
        if (user == null || !str(user, "pwd").equals(str(biz, "login_pwd"))) {
            throw new ApiError("100001", "账号或密码错误");
        }
        return obj("uid", str(user, "uid"), "force_pwd_flag", str(user, "force_pwd_flag"));
    }

    /** Issues a code to the phone; the answer carries only its ident, the code goes by SMS. */
    private Object getSmsCode(JsonObject biz) {
        String phone = str(biz, "login_name");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("100003", "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String ident = str(biz, "sms_ident").isEmpty() ? "SMS" + System.nanoTime() : str(biz, "sms_ident");
        smsCodes.put(phone, new String[]{code, ident});
        return obj("sms_ident", ident);
    }

    /** The SMS that the phone would receive: the last code issued to it. */
    public String issuedCode(String phone) {
        return smsCodes.get(phone)[0];
    }

    /** The code issued to this phone; it is used up once checked. */
    void checkSmsCode(String phone, String code) {
        String[] issued = smsCodes.get(phone);
        if (issued == null || !issued[0].equals(code)) {
            throw new ApiError("100005", "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private void checkPasswords(JsonObject biz) {
        if (str(biz, "pass_word").isEmpty() || !str(biz, "pass_word").equals(str(biz, "pass_again"))) {
            throw new ApiError("100006", "两次输入的密码不一致");
        }
    }

    private Object forgetPwd(JsonObject biz) {
        JsonObject user = user("login_name", str(biz, "login_name"));
        checkPasswords(biz);
        checkSmsCode(str(biz, "login_name"), str(biz, "valid_code"));
        user.addProperty("pwd", str(biz, "pass_word"));
        return obj("uid", str(user, "uid"));
    }

    /** The forced first-login change needs no old password; any other change needs it. */
    private Object updatePwd(JsonObject biz) {
        JsonObject user = user("uid", str(biz, "uid"));
        checkPasswords(biz);
        if (!"1".equals(str(user, "force_pwd_flag")) && !str(user, "pwd").equals(str(biz, "pass_orig"))) {
            throw new ApiError("100007", "原密码错误");
        }
        user.addProperty("pwd", str(biz, "pass_word"));
        user.addProperty("force_pwd_flag", "0");
        return obj("uid", str(user, "uid"));
    }

    /** The code issued to the phone logs its user in with a new token. */
    private Object loginSms(JsonObject biz) {
        JsonObject user = user("login_name", str(biz, "login_name"));
        checkSmsCode(str(biz, "login_name"), str(biz, "valid_code"));
        String token = md5(str(user, "uid") + System.nanoTime() + random.nextLong());
        user.addProperty("token", token);
        return obj("uid", str(user, "uid"), "token", token);
    }

    private Object userView(JsonObject biz) {
        JsonObject user = find("users", "uid", str(biz, "uid"));
        if (user == null || str(user, "token").isEmpty() || !str(user, "token").equals(str(biz, "token"))) {
            throw new ApiError("100008", "登录已失效，请重新登录");
        }
        return obj("uid", str(user, "uid"), "token", str(user, "token"), "login_name", str(user, "login_name"),
                "nick_name", str(user, "nick_name"), "is_pwd", "1", "force_pwd_flag", str(user, "force_pwd_flag"));
    }

    private Object sourceByUserId(JsonObject biz) {
        JsonArray accounts = new JsonArray();
        for (JsonObject account : table("accounts")) {
            if (str(account, "user_id").equals(str(biz, "userId"))) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    // ---------------------------------------------------------------- home pages

    /** Records carry their dates as days before today, so the figures hold whatever the date. */
    static LocalDate day(JsonObject row, String key) {
        return row.has(key) ? LocalDate.now().minusDays(row.get(key).getAsInt()) : null;
    }

    /** The last 30 days, today included, stand for "this month". */
    static boolean withinMonth(LocalDate date) {
        return date != null && date.isAfter(LocalDate.now().minusDays(30));
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    private List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (str(row, key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The ads of a role, grouped by cate as the home pages read them. */
    JsonArray adList(int role) {
        Map<String, JsonArray> byCate = new TreeMap<>();
        for (JsonObject ad : table("ads")) {
            if (ad.get("role").getAsInt() == role) {
                JsonObject item = ad.deepCopy();
                item.remove("role");
                byCate.computeIfAbsent(str(ad, "cate"), k -> new JsonArray()).add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byCate.entrySet()) {
            list.add(obj("cate", e.getKey(), "list", e.getValue()));
        }
        return list;
    }

    private Object agentHome(JsonObject biz) {
        String agent = str(biz, "agent_id");
        int all = 0, added = 0, removed = 0;
        for (JsonObject mch : rows("merchants", "agent_id", agent)) {
            LocalDate deleted = day(mch, "deleted_days_ago");
            all += deleted == null ? 1 : 0;
            added += withinMonth(day(mch, "created_days_ago")) ? 1 : 0;
            removed += withinMonth(deleted) ? 1 : 0;
        }
        double today = 0;
        for (JsonObject t : rows("transactions", "agent_id", agent)) {
            today += day(t, "days_ago").equals(LocalDate.now()) ? t.get("amount").getAsDouble() : 0;
        }
        return obj("merchant_statistics", obj("all_num", all, "new_num", added, "del_num", removed),
                "merchant_data_statistics", obj("agent_id", agent, "sum", money(today)),
                "ad_list", adList(0));
    }

    /** Today's orders, and this month's coupons sold and used, new members and income. */
    private Object merchantHome(JsonObject biz) {
        String mch = str(biz, "merchant_id");
        int orders = 0;
        double today = 0;
        double income = 0;
        for (JsonObject t : rows("transactions", "mch_id", mch)) {
            LocalDate date = day(t, "days_ago");
            if (date.equals(LocalDate.now())) {
                orders++;
                today += t.get("amount").getAsDouble();
            }
            income += withinMonth(date) ? t.get("amount").getAsDouble() : 0;
        }
        int sold = 0;
        int used = 0;
        for (JsonObject c : rows("coupons", "mch_id", mch)) {
            if (!c.has("kind")) {
                sold += withinMonth(day(c, "sold_days_ago")) ? 1 : 0;
                used += withinMonth(day(c, "used_days_ago")) ? 1 : 0;
            }
        }
        int members = 0;
        for (JsonObject m : rows("members", "mch_id", mch)) {
            members += withinMonth(day(m, "days_ago")) ? 1 : 0;
        }
        return obj("ad_list", adList(1),
                "order_statistics", obj("mch_id", mch, "count", orders, "sum", money(today)),
                "coupon_statistics", obj("sold_count", sold, "using_count", used),
                "account_statistics", obj("account_income", members),
                "merch_income_statistics", obj("income_amount", money(income)));
    }

    /**
     * This month's figures of a merchant, or of all an agent's merchants. A block of coupons that
     * the records hold none of is left out.
     */
    private Object businessAnalysis(JsonObject biz) {
        String source = str(biz, "merchant_id");
        List<String> mchs = new ArrayList<>();
        if (find("merchants", "mch_id", source) != null) {
            mchs.add(source);
        } else if (!rows("merchants", "agent_id", source).isEmpty()) {
            for (JsonObject m : rows("merchants", "agent_id", source)) {
                mchs.add(str(m, "mch_id"));
            }
        } else {
            throw new ApiError("100018", "未查询到商户信息");
        }
        int orders = 0;
        double sum = 0;
        for (JsonObject t : table("transactions")) {
            if (mchs.contains(str(t, "mch_id")) && withinMonth(day(t, "days_ago"))) {
                orders++;
                sum += t.get("amount").getAsDouble();
            }
        }
        Map<String, int[]> coupons = new HashMap<>();
        for (JsonObject c : table("coupons")) {
            if (mchs.contains(str(c, "mch_id"))) {
                int[] n = coupons.computeIfAbsent(c.has("kind") ? str(c, "kind") : "sale", k -> new int[2]);
                n[0] += withinMonth(day(c, "sold_days_ago")) ? 1 : 0;
                n[1] += withinMonth(day(c, "used_days_ago")) ? 1 : 0;
            }
        }
        int members = 0;
        for (JsonObject m : table("members")) {
            members += mchs.contains(str(m, "mch_id")) && withinMonth(day(m, "days_ago")) ? 1 : 0;
        }
        JsonObject result = obj("order_statistics", obj("count", orders, "sum", money(sum)),
                "member_statistics", obj("newly_added_member", members));
        if (coupons.containsKey("sale")) {
            result.add("coupon_statistics", obj("sold_count", coupons.get("sale")[0], "using_count", coupons.get("sale")[1]));
        }
        if (coupons.containsKey("rights")) {
            result.add("rights_statistics", obj("merchant_issue_coupons", coupons.get("rights")[0], "merchant_use_coupons", coupons.get("rights")[1]));
        }
        if (coupons.containsKey("tool")) {
            result.add("tool_statistics", obj("tool_issue_coupons", coupons.get("tool")[0], "tool_use_coupons", coupons.get("tool")[1]));
        }
        return result;
    }

    /** A topic's notices, newest first. */
    private Object notices(JsonObject biz) {
        List<JsonObject> list = rows("notices", "topic_code", str(biz, "topic_code"));
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "created_time")).reversed());
        JsonArray result = new JsonArray();
        for (JsonObject n : list) {
            result.add(obj("id", str(n, "id"), "topic_id", str(n, "topic_code"), "content_title", str(n, "content_title"),
                    "summary", str(n, "summary"), "created_time", str(n, "created_time"), "content_url", str(n, "content_url")));
        }
        return result;
    }

    private Object notice(JsonObject biz) {
        JsonObject n = find("notices", "id", str(biz, "id"));
        if (n == null) {
            throw new ApiError("100015", "公告不存在");
        }
        return obj("id", str(n, "id"), "topicId", str(n, "topic_code"), "content_title", str(n, "content_title"),
                "content", str(n, "summary"), "content_url", str(n, "content_url"), "created_time", str(n, "created_time"));
    }

    /** A topic and its contents; the id is read without surrounding spaces. */
    private Object topicAll(JsonObject biz) {
        String code = str(biz, "codeId").trim();
        JsonArray contents = (JsonArray) notices(obj("topic_code", code));
        if (contents.size() == 0) {
            throw new ApiError("100019", "专题不存在");
        }
        return obj("topic_code", code, "contents", contents);
    }

    private Object menu(JsonObject biz) {
        JsonArray result = new JsonArray();
        for (JsonObject m : rows("menus", "role_code", str(biz, "role_code"))) {
            result.add(m);
        }
        return result;
    }

    /** Settlements counted per day of the last week (type 0) or month (1), or per month of the last half-year (2) or year (3). */
    private Object countSettle(JsonObject biz) {
        int type = biz.get("type").getAsInt();
        if (type < 0 || type > 3) {
            throw new ApiError("100011", "统计类型错误");
        }
        boolean daily = type < 2;
        int steps = new int[]{7, 30, 6, 12}[type];
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (int i = steps - 1; i >= 0; i--) {
            counts.put(daily ? LocalDate.now().minusDays(i).toString() : YearMonth.now().minusMonths(i).toString(), 0);
        }
        for (JsonObject s : rows("settlements", "agent_id", str(biz, "mch_agent_id"))) {
            LocalDate date = day(s, "days_ago");
            counts.computeIfPresent(daily ? date.toString() : YearMonth.from(date).toString(), (k, n) -> n + 1);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            result.add(obj("time", e.getKey(), "num", e.getValue()));
        }
        return result;
    }

    /** An agent's transactions in the window, summed per day (time_unit 2), week (3) or month (4). */
    private Object agentTrans(JsonObject biz) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDate begin;
        LocalDate end;
        try {
            begin = LocalDateTime.parse(str(biz, "begin_time"), f).toLocalDate();
            end = LocalDateTime.parse(str(biz, "end_time"), f).toLocalDate();
        } catch (RuntimeException e) {
            throw new ApiError("100012", "时间格式错误");
        }
        String unit = str(biz, "time_unit");
        if (!unit.matches("[234]")) {
            throw new ApiError("100013", "时间单位错误");
        }
        Map<String, List<Double>> buckets = new TreeMap<>();
        for (JsonObject t : rows("transactions", "agent_id", str(biz, "agent_id"))) {
            LocalDate date = day(t, "days_ago");
            if (date.isBefore(begin) || date.isAfter(end)) {
                continue;
            }
            String key = unit.equals("2") ? date.toString()
                    : unit.equals("3") ? date.with(DayOfWeek.MONDAY).toString() : YearMonth.from(date).toString();
            buckets.computeIfAbsent(key, k -> new ArrayList<>()).add(t.get("amount").getAsDouble());
        }
        JsonArray data = new JsonArray();
        int hits = 0;
        for (Map.Entry<String, List<Double>> e : buckets.entrySet()) {
            List<Double> amounts = e.getValue();
            double sum = 0;
            for (double a : amounts) {
                sum += a;
            }
            hits += amounts.size();
            data.add(obj("date", e.getKey(), "count", amounts.size(), "sum", money(sum),
                    "min", money(java.util.Collections.min(amounts)), "max", money(java.util.Collections.max(amounts)),
                    "avg", money(sum / amounts.size())));
        }
        return obj("req_no", str(biz, "req_no"), "hits_total", hits, "page_size", str(biz, "page_size"), "page_no", str(biz, "page_no"),
                "page_total", 1, "results", arr(obj("agent_id", str(biz, "agent_id"), "data", data)));
    }

    // ---------------------------------------------------------------- search

    private JsonObject hits(String reqNo, JsonArray results, int total, int pageSize, int pageNo) {
        return obj("req_no", reqNo, "hits_total", total, "page_size", pageSize, "page_no", pageNo,
                "page_total", pageSize <= 0 ? 1 : (total + pageSize - 1) / pageSize, "results", results);
    }

    /** Hot keywords, most searched first. */
    private Object hotAll(JsonObject biz) {
        List<JsonObject> hot = table("hot_keywords");
        hot.sort(Comparator.comparing((JsonObject h) -> h.get("hits_count").getAsInt()).reversed());
        JsonArray results = new JsonArray();
        hot.forEach(results::add);
        return hits(str(biz, "req_no"), results, results.size(), results.size(), 1);
    }

    /** Hot keywords that contain the typed text. */
    private Object hotLike(JsonObject biz) {
        String keyword = str(biz, "keyword").trim();
        JsonArray results = new JsonArray();
        for (JsonObject h : table("hot_keywords")) {
            if (!keyword.isEmpty() && str(h, "keyword").contains(keyword)) {
                results.add(h);
            }
        }
        return hits(str(biz, "req_no"), results, results.size(), results.size(), 1);
    }

    /** Documents of the search type whose name or brief holds the keyword, one page of them. */
    private Object searchDocs(JsonObject biz) {
        String keyword = str(biz, "keyword").trim();
        int pageNo = biz.has("page_no") ? biz.get("page_no").getAsInt() : 1;
        int pageSize = biz.has("page_size") ? biz.get("page_size").getAsInt() : 10;
        if (keyword.isEmpty() || pageNo < 1 || pageSize < 1) {
            throw new ApiError("100014", "搜索参数错误");
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject doc : table("articles")) {
            if (doc.get("search_type").getAsInt() == biz.get("search_type").getAsInt()
                    && (str(doc, "name") + str(doc, "brief")).contains(keyword)) {
                matches.add(doc);
            }
        }
        return hits(str(biz, "req_no"), page(matches, pageNo, pageSize), matches.size(), pageSize, pageNo);
    }

    // ---------------------------------------------------------------- QR-code plates

    /** An agent's (agent_id) or a merchant's (mch_id) plates, pager_len a page. */
    private Object plates(JsonObject biz) {
        boolean byAgent = !str(biz, "agent_id").isEmpty();
        String owner = byAgent ? str(biz, "agent_id") : str(biz, "mch_id");
        int pager = biz.has("pager") ? biz.get("pager").getAsInt() : 1;
        int size = biz.has("pager_len") ? biz.get("pager_len").getAsInt() : 10;
        if (owner.isEmpty() || pager < 1 || size < 1) {
            throw new ApiError("100017", "查询参数错误");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject plate : rows("plates", byAgent ? "agent_id" : "mch_id", owner)) {
            if (plate.get("is_delete").getAsInt() == 0) {
                list.add(plate);
            }
        }
        return page(list, pager, size);
    }

    /** A scanned code is one of the plates; only a bound plate verifies (status "1"). */
    private Object verifyCode(JsonObject biz) {
        JsonObject plate = find("plates", "qr_code_url", str(biz, "qr_code_content"));
        if (plate == null || str(biz, "qr_code_content").isEmpty()) {
            throw new ApiError("100016", "无效的二维码");
        }
        return obj("qr_code_content", str(biz, "qr_code_content"), "business_type", "qr_code",
                "status", plate.get("qr_code_stat").getAsInt() == 1 ? "1" : "0");
    }
}
