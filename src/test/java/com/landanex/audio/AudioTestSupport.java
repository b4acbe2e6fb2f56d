package com.landanex.audio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.landanex.audio.controll.CustomMediaPlayer;
import com.landanex.audio.data.AudioInfoBean;
import com.landanex.audio.intface.IAudioStateCallBack;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The audio tests' phone side: the backend stand-in, and Robolectric's MediaPlayer shadow fed with
 * what the engine hands it. A data source is read as a streaming player would (an http link is
 * fetched from the stand-in, a path is read from disk); a WAV that arrives gives the shadow its
 * length, a link that answers otherwise (an expired one: 403) leaves the player preparing, as a
 * stream that cannot be opened does until the player reports the I/O error.
 */
final class AudioTestSupport {
    final BackendServer backend;
    final Application app;
    /** Every data source the engine handed to the player, in order. */
    final List<String> dataSources = new CopyOnWriteArrayList<>();
    /** The data sources that did not open. */
    final List<String> rejected = new CopyOnWriteArrayList<>();
    final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
    /** The engine's state callbacks, as "event:audioId". */
    final List<String> events = new CopyOnWriteArrayList<>();

    AudioTestSupport() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        ShadowMediaPlayer.setMediaInfoProvider(this::mediaInfo);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        app = RuntimeEnvironment.getApplication();
        AudioPlayerManager.INSTANCE.init(app);
        AudioPlayerManager.INSTANCE.addCallBack("test", new Recorder());
    }

    void stop() {
        AudioPlayerManager.INSTANCE.destroy();
        backend.stop();
        System.clearProperty("skg.backend");
    }

    /** The play list as the music pages get it: search/music/searchList. */
    ArrayList<AudioInfoBean> searchList(String musicIdIntList) throws Exception {
        byte[] body = fetch(backend.url() + "search/music/searchList?musicIdIntList=" + musicIdIntList);
        String data = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("data").toString();
        return new Gson().fromJson(data, new TypeToken<ArrayList<AudioInfoBean>>() {}.getType());
    }

    /** Sets the list and plays the given track, as the music pages do. */
    void play(String musicIdIntList, String audioId) throws Exception {
        AudioPlayerManager.INSTANCE.setPlayList(searchList(musicIdIntList));
        AudioPlayerManager.INSTANCE.prepareAndStart(audioId);
        awaitState(CustomMediaPlayer.Status.STARTED);
    }

    MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    String lastDataSource() {
        return dataSources.get(dataSources.size() - 1);
    }

    CustomMediaPlayer.Status state() {
        return AudioPlayerManager.INSTANCE.getCurrentState();
    }

    /** Waits for a state callback ("start:a101", "pause:a101", ...) recorded after the last clear. */
    void awaitEvent(String event) {
        await(() -> events.contains(event), event + " (events " + events + ")");
    }

    void awaitState(CustomMediaPlayer.Status status) {
        await(() -> state() == status, "state " + status + " (now " + state() + ", events " + events + ")");
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String src = ReflectionHelpers.getField(source, "dataSource");
        dataSources.add(src);
        byte[] wav;
        try {
            wav = src.startsWith("http") ? fetch(src) : Files.readAllBytes(new File(src).toPath());
        } catch (Exception e) {
            wav = null;
        }
        if (wav == null || wav.length < 44 || !new String(wav, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            rejected.add(src);
            return new ShadowMediaPlayer.MediaInfo(0, -1);
        }
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = b.getInt(28);
        int dataLength = b.getInt(40);
        return new ShadowMediaPlayer.MediaInfo((int) (dataLength * 1000L / byteRate), 0);
    }

    /** GET; null unless the answer is 200. */
    static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (c.getResponseCode() != 200) return null;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toByteArray();
            }
        } finally {
            c.disconnect();
        }
    }

    private final class Recorder implements IAudioStateCallBack {
        @Override public void onPrepare(AudioInfoBean record) { events.add("prepare:" + record.getAudioId()); }
        @Override public void onStartPlayer(AudioInfoBean record) { events.add("start:" + record.getAudioId()); }
        @Override public void onPlaying(CustomMediaPlayer.Status status, AudioInfoBean record, int current, int duration) { }
        @Override public void onPause(AudioInfoBean record, int current, int duration) { events.add("pause:" + record.getAudioId()); }
        @Override public void onResume() { events.add("resume"); }
        @Override public void onPrev(AudioInfoBean record) { events.add("prev:" + record.getAudioId()); }
        @Override public void onNext(AudioInfoBean record) { events.add("next:" + record.getAudioId()); }
        @Override public void onCompletion(CustomMediaPlayer.Status status, AudioInfoBean record, int current, int duration) { events.add("complete:" + record.getAudioId()); }
        @Override public void onError(int type, String msg) { events.add("error:" + type); }
        @Override public void onStop(AudioInfoBean record) { events.add("stop:" + record.getAudioId()); }
        @Override public void onReset(AudioInfoBean record) { }
    }
}
