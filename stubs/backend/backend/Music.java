/*
 * Backend stand-in (not part of the app): the music catalogue behind the audio part. Holds the
 * tracks (AudioInfoBean shape), hands out play links that expire like a CDN's signed links
 * (audio/<audioId>.wav?expires=..&sign=..; an expired or forged link answers HTTP 403), serves
 * the audio itself as a short WAV sine tone made in memory per track, and keeps the play records
 * (music/bury/record) and timer records (music/bury/timer/record) it is sent.
 * Routes: GET search/music/musicPlay?audioId=, GET search/music/searchList?musicIdIntList=1,2,
 * POST music/bury/record, POST music/bury/timer/record, GET audio/*.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;

import com.google.gson.reflect.TypeToken;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Music {

    /** How long a play link stays valid (the app refreshes links older than 10 minutes). */
    public static final long LINK_TTL = 15 * 60 * 1000L;
    public static final int ERR_NO_AUDIO = 30001;
    private static final int SAMPLE_RATE = 8000;

    /** One track of the catalogue. */
    public static final class Track {
        public final String audioId;
        public final int musicIdInt;
        public final String name;
        public final int seconds;
        public final int frequency;
        byte[] wav;

        Track(String audioId, int musicIdInt, String name, int seconds, int frequency) {
            this.audioId = audioId;
            this.musicIdInt = musicIdInt;
            this.name = name;
            this.seconds = seconds;
            this.frequency = frequency;
        }

        byte[] wav() {
            if (wav == null) wav = sineWav(seconds, frequency);
            return wav;
        }
    }

    private final BackendServer server;
    private final String secret = Long.toHexString(System.nanoTime());
    public final Map<String, Track> tracks = new LinkedHashMap<>();
    /** Play records as sent (MusicPlayRecordParamsBean), by recordId. */
    public final Map<String, Map<String, Object>> playRecords = new LinkedHashMap<>();
    public final List<Map<String, Object>> timerRecords = new ArrayList<>();
    /** How many times musicPlay was asked, and how many play links it issued (for tests). */
    public int linkRequests;
    public int linksIssued;
    private int nextRecordId = 1;

    Music(BackendServer server) {
        this.server = server;
        addTrack("a101", 101, "山间溪流", 3, 440);
        addTrack("a102", 102, "海浪轻拍", 4, 523);
        addTrack("a103", 103, "夜雨", 2, 330);
    }

    void register() {
        server.route("GET", "search/music/musicPlay", this::musicPlay);
        server.route("GET", "search/music/searchList", this::searchList);
        server.route("POST", "music/bury/record", this::playRecord);
        server.route("POST", "music/bury/timer/record", this::timerRecord);
        server.prefix("audio/", this::audio);
    }

    public synchronized Track addTrack(String audioId, int musicIdInt, String name, int seconds, int frequency) {
        Track t = new Track(audioId, musicIdInt, name, seconds, frequency);
        tracks.put(audioId, t);
        return t;
    }

    /** The track as AudioInfoBean, with a play link valid from now for LINK_TTL. */
    public synchronized Map<String, Object> bean(String audioId) {
        Track t = tracks.get(audioId);
        if (t == null) return null;
        long expires = server.now() + LINK_TTL;
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("audioId", t.audioId);
        b.put("thirdMusicId", "");
        b.put("musicId", "m" + t.musicIdInt);
        b.put("musicIdInt", t.musicIdInt);
        b.put("musicName", t.name);
        b.put("audioName", t.name);
        b.put("duration", t.seconds * 1000L);
        b.put("coverUrl", server.url() + "img/music-" + t.musicIdInt + ".png");
        b.put("audioUrl", server.url() + "audio/" + t.audioId + ".wav?expires=" + expires + "&sign=" + sign(t.audioId, expires));
        b.put("audioSize", (long) t.wav().length);
        b.put("state", 1);
        b.put("description", "白噪音");
        b.put("labelName", "助眠");
        b.put("planManagerId", "");
        b.put("planId", "");
        b.put("tabName", "音乐");
        b.put("brand", "");
        b.put("isDownload", false);
        return b;
    }

    private Object musicPlay(Req r) throws ApiError {
        linkRequests++;
        String id = r.str("audioId");
        if (id == null) throw new ApiError(400, "缺少参数 audioId");
        Map<String, Object> b = bean(id);
        if (b == null) throw new ApiError(ERR_NO_AUDIO, "音频不存在");
        linksIssued++;
        return b;
    }

    private Object searchList(Req r) throws ApiError {
        String ids = r.str("musicIdIntList");
        List<Map<String, Object>> out = new ArrayList<>();
        if (ids == null) return out;
        for (String s : ids.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (s.isEmpty()) continue;
            for (Track t : tracks.values()) {
                if (String.valueOf(t.musicIdInt).equals(s)) out.add(bean(t.audioId));
            }
        }
        return out;
    }

    private Object playRecord(Req r) throws ApiError {
        if (!r.body.isJsonObject()) throw new ApiError(400, "参数错误");
        Map<String, Object> sent = BackendServer.GSON.fromJson(r.body, new TypeToken<Map<String, Object>>() {}.getType());
        String id = r.str("recordId");
        if (id == null) id = "r" + nextRecordId++;
        sent.put("recordId", id);
        Map<String, Object> rec = playRecords.computeIfAbsent(id, k -> new LinkedHashMap<>());
        rec.putAll(sent);
        Track t = tracks.get(r.str("audioId"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("audioId", r.str("audioId") == null ? "" : r.str("audioId"));
        out.put("musicId", r.str("musicId") == null ? "" : r.str("musicId"));
        out.put("musicName", t == null ? "" : t.name);
        out.put("nickName", nickName(r));
        out.put("recordId", id);
        return out;
    }

    private Object timerRecord(Req r) throws ApiError {
        if (!r.body.isJsonObject()) throw new ApiError(400, "参数错误");
        Map<String, Object> sent = BackendServer.GSON.fromJson(r.body, new TypeToken<Map<String, Object>>() {}.getType());
        timerRecords.add(sent);
        return null;
    }

    private String nickName(Req r) {
        String token = r.token();
        if (token == null) return "";
        try {
            return r.account().nickName;
        } catch (ApiError e) {
            return "";
        }
    }

    private Object audio(Req r) throws ApiError {
        String file = r.path.substring("audio/".length());
        Track t = tracks.get(file.endsWith(".wav") ? file.substring(0, file.length() - 4) : file);
        if (t == null) throw new ApiError(404, "no such audio: " + file, 404);
        long expires;
        try {
            expires = Long.parseLong(r.query.getOrDefault("expires", ""));
        } catch (NumberFormatException e) {
            return forbidden("missing expires");
        }
        if (!sign(t.audioId, expires).equals(r.query.get("sign"))) return forbidden("bad sign");
        if (server.now() >= expires) return forbidden("link expired");
        return new Raw(200, "audio/wav", t.wav());
    }

    private static Raw forbidden(String why) {
        return new Raw(403, "text/plain; charset=utf-8", ("403 " + why).getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String audioId, long expires) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((secret + "|" + audioId + "|" + expires).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A mono 16-bit PCM WAV: a sine tone of the given length and pitch. */
    static byte[] sineWav(int seconds, int frequency) {
        int samples = SAMPLE_RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2);
        b.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 8000));
        }
        return b.array();
    }
}
