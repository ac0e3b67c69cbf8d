/*
 * Stand-in for the servers the app talks to, which cannot be reached here: the school API (every
 * endpoint of ApiService), Microsoft Graph's /v1.0/me, Vimeo's /videos/{id} with the player
 * config the stream extractor reads, and the files their data links to. It runs on 127.0.0.1 over
 * in-memory state loaded from stub-seed.json, where "{base}" stands for the server's own address.
 */
package com.norvaro.rawdhatii.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
public class StubServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final TimeZone RIYADH = TimeZone.getTimeZone("Asia/Riyadh");

    private final HttpServer server;
    private final String base;
    private final Map<String, Object> seed;
    private final long tokenLifetimeMillis;
    private String aesKey, aesIv;

    /** Issued access token -> [account, issue time]. */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    /** Account id -> the push token and device id SetUserDevices recorded. */
    public final Map<Object, Map<String, Object>> devices = new ConcurrentHashMap<>();
    /** Account id + activity id_Enc -> the recorded answer fields. */
    private final Map<String, Map<String, Object>> answers = new ConcurrentHashMap<>();
    /** The headers of the latest school API call. */
    public volatile Map<String, List<String>> lastApiHeaders;
    /** Uploaded files by name. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("rawdhatii.stubPort", 0)), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(resource("stub-seed.json"), StandardCharsets.UTF_8).replace("{base}", base);
        seed = JSON.readValue(text, Map.class);
        tokenLifetimeMillis = ((Number) seed.get("tokenLifetimeSeconds")).longValue() * 1000;
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public String baseUrl() {
        return base;
    }

    /** Hands over the AES key and iv (hex) that the app derives, so that token can read the credentials. */
    public void setKeys(String keyHex, String ivHex) {
        aesKey = keyHex;
        aesIv = ivHex;
    }

    /** Ages every issued token past its lifetime. */
    public void expireTokens() {
        for (Object[] entry : tokens.values()) {
            entry[1] = System.currentTimeMillis() - tokenLifetimeMillis - 1;
        }
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing seed resource " + name);
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (path.equals("/token")) {
                token(exchange, body);
            } else if (path.equals("/v1.0/me")) {
                graphProfile(exchange);
            } else if (path.startsWith("/videos/")) {
                vimeoVideo(exchange, path.substring("/videos/".length()));
            } else if (path.matches("/video/[^/]+/config")) {
                vimeoConfig(exchange, path.split("/")[2]);
            } else if (path.startsWith("/api/")) {
                api(exchange, path.substring("/api/".length()), body);
            } else {
                send(exchange, 404, Map.of("Message", "No resource " + path));
            }
        } catch (Exception e) {
            send(exchange, 500, Map.of("Message", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int code, Object json) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(json);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> status(boolean success, String message) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("isSuccess", success);
        status.put("message", message);
        return status;
    }

    private static Map<String, Object> answer(boolean success, String message, String key, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status(success, message));
        if (key != null) answer.put(key, value);
        return answer;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = name.startsWith("uploads/") ? uploads.get(name) : null;
        if (bytes == null && !name.startsWith("uploads/") && !name.contains("..")) {
            try {
                bytes = resource("files/" + name);
            } catch (IOException ignored) {
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) seed.get(key);
    }

    private String decrypt(String hex) {
        if (hex == null || hex.isEmpty() || aesKey == null) return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fromHex(aesKey), "AES"), new IvParameterSpec(fromHex(aesIv)));
            return new String(cipher.doFinal(fromHex(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private void token(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> fields = form(body);
        boolean parent = "true".equals(fields.get("isParent"));
        Map<String, Object> found = null;
        for (Map<String, Object> account : list("accounts")) {
            boolean match = parent
                    ? "parent".equals(account.get("kind")) && decrypt(fields.get("UserName")).equals(account.get("userName"))
                    && decrypt(fields.get("Password")).equals(account.get("password"))
                    : "microsoft".equals(account.get("kind")) && decrypt(fields.get("tenantId")).equals(account.get("tenantId"))
                    && decrypt(fields.get("objectId")).equals(account.get("objectId"))
                    && decrypt(fields.get("email")).equalsIgnoreCase(String.valueOf(account.get("email")));
            if (match) found = account;
        }
        if (!"password".equals(fields.get("grant_type")) || found == null) {
            send(exchange, 400, Map.of("error", "invalid_grant", "error_description", seed.get("refusalMessage")));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Object[]{found, System.currentTimeMillis()});
        send(exchange, 200, Map.of("access_token", token, "token_type", "bearer",
                "expires_in", String.valueOf(tokenLifetimeMillis / 1000)));
    }

    /** The account of a live bearer token; null after the answer for a missing or expired one is sent. */
    private Map<String, Object> signedIn(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Object[] entry = header == null ? null : tokens.get(header.replaceFirst("(?i)^bearer\\s+", ""));
        if (entry == null) {
            send(exchange, 401, Map.of("Message", "Authorization has been denied for this request."));
            return null;
        }
        if (System.currentTimeMillis() - (Long) entry[1] > tokenLifetimeMillis) {
            Map<String, Object> expired = new LinkedHashMap<>();
            expired.put("tokenStatus", 410);
            expired.put("status", status(false, "انتهت صلاحية الجلسة"));
            send(exchange, 200, expired);
            return null;
        }
        return (Map<String, Object>) entry[0];
    }

    private void api(HttpExchange exchange, String call, byte[] body) throws Exception {
        lastApiHeaders = new HashMap<>(exchange.getRequestHeaders());
        Map<String, Object> account = signedIn(exchange);
        if (account == null) return;
        Map<String, Object> request = body.length > 0 && !call.equals("KG/UploadActivityFile") ? JSON.readValue(body, Map.class) : Map.of();
        String query = exchange.getRequestURI().getRawQuery();
        String[] parts = call.split("/");
        if (call.equals("MyInfo")) {
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"id", "id_Enc", "fullName", "nationalId", "genderID", "roles"}) info.put(key, account.get(key));
            send(exchange, 200, info);
        } else if (call.equals("SetUserDevices")) {
            Map<String, Object> device = new HashMap<>();
            device.put("pushToken", decrypt((String) request.get("Token")));
            device.put("deviceId", decrypt((String) request.get("UUID")));
            device.put("userId", request.get("UserId"));
            devices.put(account.get("id"), device);
            send(exchange, 200, Map.of("isSuccess", true));
        } else if (call.equals("KG/DashboardStudentList")) {
            Map<String, Object> role = ((List<Map<String, Object>>) account.get("roles")).get(0);
            if (!String.valueOf(role.get("schoolId_Enc")).equals(request.get("SchoolId_Enc"))) {
                send(exchange, 200, answer(false, "المدرسة غير صحيحة", null, null));
            } else {
                send(exchange, 200, answer(true, null, "results", withAnswers(account, list("activities"))));
            }
        } else if (call.equals("KG/DaySchedule")) {
            String day = String.valueOf(request.get("SchedulDateTime"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> schedule : list("schedules")) {
                Map<String, Object> row = scheduleRow(schedule);
                if (row.remove("day").equals(day)) rows.add(row);
            }
            send(exchange, 200, answer(true, null, "daySchedule", rows));
        } else if (parts.length == 3 && parts[1].equals("GetTeacherNote")) {
            Map<String, Object> note = new HashMap<>();
            for (Map<String, Object> schedule : list("schedules")) {
                if (parts[2].equals(schedule.get("lectureId_Enc")) && schedule.get("teacherNote") != null) note.put("teacherNote", schedule.get("teacherNote"));
            }
            send(exchange, 200, note);
        } else if (parts.length == 3 && parts[1].equals("GetActivities")) {
            Object resources = ((Map<String, Object>) seed.get("teacherResources")).get(parts[2]);
            send(exchange, 200, answer(resources != null, resources == null ? "لا توجد إثراءات" : null, "resourceList", resources));
        } else if (parts.length == 4 && parts[1].equals("GetProjects")) {
            if (!parts[3].equals(account.get("id_Enc"))) {
                send(exchange, 200, answer(false, "الطالب غير معروف", null, null));
                return;
            }
            List<Map<String, Object>> projects = (List<Map<String, Object>>) ((Map<String, Object>) seed.get("projects")).get(parts[2]);
            send(exchange, 200, answer(true, null, "list", projects == null ? null : withAnswers(account, projects)));
        } else if (call.equals("KG/GetContent/") || call.equals("KG/GetContent")) {
            Map<String, String> params = form(query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8));
            Map<String, Object> content = (Map<String, Object>) ((Map<String, Object>) seed.get("contents")).get(params.get("LessonId"));
            if (content == null) {
                send(exchange, 200, answer(false, "لا يوجد محتوى للدرس", null, null));
            } else {
                Map<String, Object> reply = new LinkedHashMap<>(content);
                reply.put("status", status(true, null));
                send(exchange, 200, reply);
            }
        } else if (call.equals("KG/UploadActivityFile")) {
            upload(exchange, body);
        } else if (call.equals("KG/SolveActivityWritingFile")) {
            solve(exchange, account, request);
        } else {
            send(exchange, 404, Map.of("Message", "No action " + call));
        }
    }

    /** A schedule row with its dates worked out from now: start = now + dayOffset days + startsInMinutes. */
    private static Map<String, Object> scheduleRow(Map<String, Object> schedule) {
        Map<String, Object> row = new LinkedHashMap<>(schedule);
        long minute = 60_000L;
        long start = System.currentTimeMillis() + ((Number) schedule.get("dayOffset")).longValue() * 1440 * minute
                + ((Number) schedule.get("startsInMinutes")).longValue() * minute;
        long end = start + ((Number) schedule.get("lastsMinutes")).longValue() * minute;
        row.put("startDate", format("yyyy-MM-dd'T'HH:mm:ss", start));
        row.put("endDate", format("yyyy-MM-dd'T'HH:mm:ss", end));
        row.put("startTime", format("HH:mm", start));
        row.put("endTime", format("HH:mm", end));
        // The app names the day in the device's own time zone
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US);
        row.put("day", day.format(new Date(System.currentTimeMillis() + ((Number) schedule.get("dayOffset")).longValue() * 1440 * minute)));
        row.remove("teacherNote");
        return row;
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, java.util.Locale.US);
        format.setTimeZone(RIYADH);
        return format.format(new Date(millis));
    }

    private List<Map<String, Object>> withAnswers(Map<String, Object> account, List<Map<String, Object>> activities) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> activity : activities) {
            Map<String, Object> row = new LinkedHashMap<>(activity);
            Map<String, Object> solved = answers.get(account.get("id") + "/" + activity.get("id_Enc"));
            if (solved != null) row.putAll(solved);
            rows.add(row);
        }
        return rows;
    }

    private Map<String, Object> findActivity(Object idEnc) {
        List<Map<String, Object>> all = new ArrayList<>(list("activities"));
        for (Object projects : ((Map<String, Object>) seed.get("projects")).values()) all.addAll((List<Map<String, Object>>) projects);
        for (Map<String, Object> activity : all) if (activity.get("id_Enc").equals(idEnc)) return activity;
        return null;
    }

    private void solve(HttpExchange exchange, Map<String, Object> account, Map<String, Object> request) throws IOException {
        Map<String, Object> activity = findActivity(request.get("ActivityId_Enc"));
        if (activity == null) {
            send(exchange, 200, answer(false, "النشاط غير موجود", null, null));
            return;
        }
        Map<String, Object> solved = new HashMap<>();
        if (request.get("AnswerWrite") != null) {
            String text = new String(Base64.getMimeDecoder().decode((String) request.get("AnswerWrite")), StandardCharsets.UTF_8);
            if (text.trim().isEmpty()) {
                send(exchange, 200, answer(false, "الحل فارغ", null, null));
                return;
            }
            solved.put("answerText", text);
        } else {
            String path = String.valueOf(request.get("AnswerFilePath"));
            if (!uploads.containsKey(path)) {
                send(exchange, 200, answer(false, "الملف غير موجود", null, null));
                return;
            }
            solved.put("filePath", base + "files/" + path);
            solved.put("fileExtension", extensionCode(path));
        }
        answers.put(account.get("id") + "/" + activity.get("id_Enc"), solved);
        send(exchange, 200, answer(true, "تم إرسال الحل بنجاح", null, null));
    }

    /** The answer file's extension code: 0 jpg, 1 jpeg, 2 png, 3 mp3, 4 anything else. */
    private static int extensionCode(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".jpg")) return 0;
        if (lower.endsWith(".jpeg")) return 1;
        if (lower.endsWith(".png")) return 2;
        if (lower.endsWith(".mp3")) return 3;
        return 4;
    }

    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=(.+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
        int start = text.indexOf("\r\n\r\n");
        if (!boundary.find() || !name.find() || start < 0) {
            send(exchange, 200, answer(false, "لم يتم إرسال ملف", null, null));
            return;
        }
        int end = text.indexOf("\r\n--" + boundary.group(1), start);
        byte[] data = java.util.Arrays.copyOfRange(body, start + 4, end);
        String fileName = URLDecoder.decode(name.group(1), StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9._-]", "_");
        String relative = "uploads/" + UUID.randomUUID() + "-" + fileName;
        uploads.put(relative, data);
        Map<String, Object> paths = new LinkedHashMap<>();
        paths.put("relativePath", relative);
        paths.put("fullPath", base + "files/" + relative);
        Map<String, Object> status = status(true, "تم رفع الملف");
        status.put("data", paths);
        send(exchange, 200, Map.of("status", status));
    }

    private void graphProfile(HttpExchange exchange) throws IOException {
        String header = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        for (Map<String, Object> account : list("accounts")) {
            if (("Bearer " + account.get("graphToken")).equals(header)) {
                // Microsoft Graph's /me also returns id, userPrincipalName and other user
                // properties; this stub sends only mail and displayName.
                send(exchange, 200, Map.of("mail", account.get("email"), "displayName", account.get("displayName")));
                return;
            }
        }
        send(exchange, 401, Map.of("error", Map.of("code", "InvalidAuthenticationToken")));
    }

    private Map<String, Object> video(String id) {
        return (Map<String, Object>) ((Map<String, Object>) seed.get("videos")).get(id);
    }

    private void vimeoVideo(HttpExchange exchange, String id) throws IOException {
        Map<String, Object> video = video(id);
        if (!("Bearer " + seed.get("vimeoToken")).equals(exchange.getRequestHeaders().getFirst("Authorization")) || video == null) {
            send(exchange, video == null ? 404 : 401, Map.of("error", "The requested video could not be found"));
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>(video);
        reply.remove("streams");
        send(exchange, 200, reply);
    }

    private void vimeoConfig(HttpExchange exchange, String id) throws IOException {
        Map<String, Object> video = video(id);
        if (video == null) {
            send(exchange, 404, Map.of("message", "not found"));
            return;
        }
        List<Map<String, Object>> progressive = new ArrayList<>();
        for (Map.Entry<String, Object> stream : ((Map<String, Object>) video.get("streams")).entrySet()) {
            progressive.add(Map.of("quality", stream.getKey(), "url", stream.getValue()));
        }
        // Vimeo's player config holds much more than request.files.progressive, such as video
        // details and other stream formats; only the progressive list is sent here.
        send(exchange, 200, Map.of("request", Map.of("files", Map.of("progressive", progressive))));
    }
}
