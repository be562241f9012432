package com.prinorio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.foundation.util.ByteUtils;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend replacement (stubs/, not the real servers): answers the URLs the app names, whatever
 * their host, by path. API calls are POSTs of a TLV request bean answered with a TLV response bean
 * (the project's own codec and beans); files (images, APKs) are GETs under a path prefix. What it
 * serves is computed from stubs/backend/data.json (read at start, relative to the working
 * directory) and from what earlier calls stored. Endpoints come in groups, one class each.
 */
public class Backend implements HttpHandler {
    public static final String DATA_FILE = "stubs/backend/data.json";
    /** Session unknown or timed out: the app clears its session (AbstractNetSource). */
    public static final int SESSION_TIMEOUT = 90030000;

    /** One API call: the request body in, the response body out. */
    public interface Endpoint {
        byte[] serve(byte[] body) throws Exception;
    }

    /** One API call on beans: the decoded request in, the response bean out. */
    public interface Api<Q extends BaseReq> {
        BaseResp answer(Q req) throws Exception;
    }

    /** Files under a path prefix: the rest of the path in, the bytes out (null: not found). */
    public interface FileSource {
        byte[] get(String name) throws Exception;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, FileSource> files = new HashMap<>();
    private final Map<String, Integer> rates = new HashMap<>();

    /** The data file as read. */
    public final JSONObject data;
    /** Games by gameCode, in data order, and the same games as JSON (for filters and sorts). */
    public final Map<String, Game> games = new LinkedHashMap<>();
    public final Map<String, JSONObject> gameJson = new LinkedHashMap<>();
    /** Users by usercode; the balance in G-coin fen is the user's currency. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Open sessions: session id to usercode. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The groups whose state tests look at (Account.of, Support.of). */
    final Account account;
    final Support support;

    public Backend() {
        this(Paths.get(DATA_FILE));
    }

    public Backend(Path dataFile) {
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Object o : data.getJSONArray("games")) {
            JSONObject j = (JSONObject) o;
            Game g = j.toJavaObject(Game.class);
            games.put(g.getGameCode(), g);
            gameJson.put(g.getGameCode(), j);
        }
        for (Object o : data.getJSONArray("users")) {
            User u = ((JSONObject) o).toJavaObject(User.class);
            users.put(u.getUsercode(), u);
        }
        new Media(this);
        new Start(this);
        new Browse(this);
        new Pay(this);
        new Search(this);
        account = new Account(this);
        new Gifts(this);
        new Coupons(this);
        support = new Support(this);
        new Details(this);
        new Installs(this);
        new Messages(this);
    }

    public Backend on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    /** Serves GET prefix + name from the source. */
    public Backend files(String prefix, FileSource source) {
        files.put(prefix, source);
        return this;
    }

    /** Sends files under prefix at bytesPerSecond (0: at once). */
    public Backend rate(String prefix, int bytesPerSecond) {
        rates.put(prefix, bytesPerSecond);
        return this;
    }

    /**
     * Registers an API call: decodes the body as reqClass, encodes the answer; an answer without a
     * code gets 200, one without a message a plain one.
     */
    public <Q extends BaseReq> Backend api(String path, final Class<Q> reqClass, final Api<Q> api) {
        return on(path, body -> {
            BeanTLVDecoder decoder = new BeanTLVDecoder();
            Q req = reqClass.cast(decoder.decode(body.length, body,
                    decoder.getDecodeContextFactory().createDecodeContext(reqClass, null)));
            BaseResp resp = api.answer(req);
            if (resp.getResponseCode() == null) {
                resp.setResponseCode(200);
            }
            if (resp.getResponseMsg() == null) {
                resp.setResponseMsg(resp.getResponseCode() == 200 ? "成功" : "失败");
            }
            BeanTLVEncoder encoder = new BeanTLVEncoder();
            return ByteUtils.union(encoder.encode(resp,
                    encoder.getEncodeContextFactory().createEncodeContext(resp.getClass(), null)));
        });
    }

    /** Sets code and message on resp and returns it. */
    public static <R extends BaseResp> R answer(R resp, int code, String msg) {
        resp.setResponseCode(code);
        resp.setResponseMsg(msg);
        return resp;
    }

    /**
     * The asked page of all (index from 1; size as asked, else the data's pageSize); fills answer
     * with index, size, page count and item count.
     */
    public <T> ArrayList<T> page(List<T> all, Page asked, Page answer) {
        int size = asked != null && asked.getPageSize() != null && asked.getPageSize() > 0
                ? asked.getPageSize() : data.getIntValue("pageSize");
        int index = asked != null && asked.getPageIndex() != null && asked.getPageIndex() > 0
                ? asked.getPageIndex() : 1;
        answer.setPageIndex(index);
        answer.setPageSize(size);
        answer.setPageCount((all.size() + size - 1) / size);
        answer.setPageItemCount(all.size());
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * The first pageSize (the data's) of rest, the items not yet sent; isLast gets 1 when none are
     * left after them, else 0.
     */
    public <T> ArrayList<T> firstPage(List<T> rest, Consumer<Short> isLast) {
        int size = data.getIntValue("pageSize");
        isLast.accept((short) (rest.size() <= size ? 1 : 0));
        return new ArrayList<>(rest.subList(0, Math.min(size, rest.size())));
    }

    /** The games that pass test, in data order. */
    public List<Game> find(Predicate<Game> test) {
        List<Game> out = new ArrayList<>();
        for (Game g : games.values()) {
            if (test.test(g)) {
                out.add(g);
            }
        }
        return out;
    }

    /** A game's tags: its gameTag split at commas (none without one). */
    public static List<String> tags(Game g) {
        return g.getGameTag() == null ? new ArrayList<>() : Arrays.asList(g.getGameTag().split(","));
    }

    public Game gameByPkg(String pkgName) {
        for (Game g : games.values()) {
            if (g.getGamePkgName().equals(pkgName)) {
                return g;
            }
        }
        return null;
    }

    /** The logged-in user of the request's session, null when the session is not open. */
    public User user(BaseReq req) {
        String code = req.getSessionid() == null ? null : sessions.get(req.getSessionid());
        return code == null ? null : users.get(code);
    }

    /** Opens a session for the user and returns its id. */
    public String openSession(User user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user.getUsercode());
        return id;
    }

    /** Objects of a data array (a missing key gives an empty list). */
    public List<JSONObject> objects(String key) {
        JSONArray a = data.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        if (a != null) {
            for (Object o : a) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Endpoint e = endpoints.get(path);
            byte[] out = e == null ? null : e.serve(ex.getRequestBody().readAllBytes());
            int code = 200;
            if (e == null) {
                for (Map.Entry<String, FileSource> f : files.entrySet()) {
                    if (path.startsWith(f.getKey())) {
                        out = f.getValue().get(path.substring(f.getKey().length()));
                    }
                }
                String range = ex.getRequestHeaders().getFirst("Range");
                Matcher m = range == null ? null : RANGE.matcher(range);
                if (out != null && m != null && m.matches()) {
                    int from = Integer.parseInt(m.group(1));
                    if (from >= out.length) {
                        ex.getResponseHeaders().set("Content-Range", "bytes */" + out.length);
                        ex.sendResponseHeaders(416, -1);
                        return;
                    }
                    ex.getResponseHeaders().set("Content-Range",
                            "bytes " + from + "-" + (out.length - 1) + "/" + out.length);
                    out = Arrays.copyOfRange(out, from, out.length);
                    code = 206;
                }
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
                int rate = 0;
                for (Map.Entry<String, Integer> r : rates.entrySet()) {
                    rate = path.startsWith(r.getKey()) ? r.getValue() : rate;
                }
                // at the rate: a tenth of a second's bytes at a time; a client that hangs up ends it
                for (int from = 0, step = rate > 0 ? Math.max(1, rate / 10) : out.length; from < out.length; from += step) {
                    try {
                        ex.getResponseBody().write(out, from, Math.min(step, out.length - from));
                        ex.getResponseBody().flush();
                        if (rate > 0) Thread.sleep(100);
                    } catch (IOException | InterruptedException gone) {
                        return;
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }
}
