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
import java.util.ArrayList;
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
    final JsonObject db;
    /** Codes issued by user.get_sms_code, by phone: {code, sms_ident}. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    private HttpServer server;

    public StubBackend() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        route("/gzszCoreApi", "user.login_pwd", this::loginPwd);
        route("/gzszCoreApi", "user.get_sms_code", this::getSmsCode);
        route("/gzszCoreApi", "user.forget_pwd", this::forgetPwd);
        route("/gzszCoreApi", "user.update_pwd", this::updatePwd);
        route("/gzszBizWeb", "login.getSourceByUserId", this::sourceByUserId);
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

    List<JsonObject> table(String name) {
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

    private Object getSmsCode(JsonObject biz) {
        String phone = str(biz, "login_name");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("100003", "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String ident = str(biz, "sms_ident").isEmpty() ? "SMS" + System.nanoTime() : str(biz, "sms_ident");
        smsCodes.put(phone, new String[]{code, ident});
        return obj("sms_ident", ident, "code", code);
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

    private Object sourceByUserId(JsonObject biz) {
        JsonArray accounts = new JsonArray();
        for (JsonObject account : table("accounts")) {
            if (str(account, "user_id").equals(str(biz, "userId"))) {
                accounts.add(account);
            }
        }
        return accounts;
    }
}
