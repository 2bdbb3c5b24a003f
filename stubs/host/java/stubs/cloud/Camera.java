package stubs.cloud;

import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.utils.JfgMsgPackUtils;

import org.msgpack.MessagePack;
import org.msgpack.packer.BufferPacker;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Stand-in for one camera of the camera cloud (the native SDK libjfgsdk and the cloud server and
 * cameras it reaches can't be had; see {@link Cloud}). It holds what the cloud knows of the camera
 * (owner, shares, alias, its data points with versions) and the camera's own state (hotspot, home
 * Wi-Fi, bind code, power, SD card, recordings), and draws its video frames.
 */
final class Camera {
    static final String SOFTWARE_VERSION = "3.0.0.100";
    static final String SYSTEM_VERSION = "3.0.0";
    /** What one second of recording takes on the SD card. */
    static final long RECORD_BYTES_PER_SECOND = 64 * 1024;
    static final int WIDTH = 640, HEIGHT = 480, FRAME_RATE = 15;

    final String cid, hotspot, mac;
    final int pid;
    String alias;
    /** The account the camera is bound to, null while unbound. */
    String owner;
    final LinkedHashSet<String> shares = new LinkedHashSet<>();

    /** True while the camera has no home Wi-Fi and offers its own hotspot. */
    boolean apMode = true;
    String wifi = "";
    boolean online;
    long bootTime;
    String bindCode, server;
    int port, language;

    int battery = 100;
    boolean charging;
    boolean sdCard = true;
    int sdError;
    long sdCapacity = 16L << 30;
    /** Recordings on the SD card: begin time (s) to duration (s). */
    final TreeMap<Long, Integer> recordings = new TreeMap<>();

    /** Data points: id to (version to packed value). */
    private final Map<Long, TreeMap<Long, byte[]>> points = new HashMap<>();

    Camera(String cid, String hotspot, int pid, long now) {
        this.cid = cid;
        this.hotspot = hotspot;
        this.pid = pid;
        this.alias = cid;
        int h = cid.hashCode();
        this.mac = String.format("02:%02X:%02X:%02X:%02X:%02X", (h >> 24) & 0xff, (h >> 16) & 0xff,
                (h >> 8) & 0xff, h & 0xff, cid.length() & 0xff);
        // factory settings: motion detection on, middle sensitivity, record on motion, all day,
        // and the time zone of the place it is in
        put(501, now, value(true));
        put(503, now, value(1));
        put(303, now, value(0));
        put(502, now, record(0, (23 << 8) | 59, 127));
        TimeZone tz = TimeZone.getDefault();
        put(214, now, record(tz.getID(), tz.getRawOffset() / 1000));
        publish(now);
    }

    long storageUsed() {
        long used = 0;
        for (int seconds : recordings.values()) {
            used += seconds * RECORD_BYTES_PER_SECOND;
        }
        return used;
    }

    byte[] sdCardPoint() {
        return record(sdCard ? sdCapacity : 0L, sdCard ? storageUsed() : 0L, sdCard ? sdError : 0, sdCard);
    }

    /** Writes the camera's state into its data points; only changed values get a new version. */
    void publish(long now) {
        put(201, now, record(online ? 1 : 0, online ? wifi : ""));
        put(202, now, value(mac));
        put(203, now, value(sdCard));
        put(204, now, sdCardPoint());
        put(205, now, value(charging));
        put(206, now, value(battery));
        put(207, now, value(SOFTWARE_VERSION));
        put(208, now, value(SYSTEM_VERSION));
        put(210, now, value(bootTime));
    }

    /** Stores a value unless it equals the newest one; returns the version it got, or 0. */
    long put(long id, long version, byte[] value) {
        TreeMap<Long, byte[]> versions = points.get(id);
        if (versions == null) {
            versions = new TreeMap<>();
            points.put(id, versions);
        }
        Map.Entry<Long, byte[]> newest = versions.lastEntry();
        if (newest != null && id != 505 && java.util.Arrays.equals(newest.getValue(), value)) {
            return 0;
        }
        while (versions.containsKey(version) || (id != 505 && newest != null && version <= newest.getKey())) {
            version++;
        }
        versions.put(version, value);
        return version;
    }

    /**
     * Up to limit values of one id: from the newest down when version is 0, else those older than
     * version (newest first), or those newer than version (oldest first) when asc.
     */
    ArrayList<JFGDPMsg> query(long id, long version, boolean asc, int limit) {
        ArrayList<JFGDPMsg> found = new ArrayList<>();
        TreeMap<Long, byte[]> versions = points.get(id);
        if (versions == null) return found;
        NavigableMap<Long, byte[]> range = asc ? versions.tailMap(version, false)
                : (version == 0 ? versions.descendingMap() : versions.headMap(version, false).descendingMap());
        for (Map.Entry<Long, byte[]> e : range.entrySet()) {
            if (found.size() >= Math.max(limit, 1)) break;
            found.add(new JFGDPMsg(id, e.getKey(), e.getValue()));
        }
        return found;
    }

    boolean delete(long id, long version) {
        TreeMap<Long, byte[]> versions = points.get(id);
        return versions != null && versions.remove(version) != null;
    }

    byte[] newest(long id) {
        TreeMap<Long, byte[]> versions = points.get(id);
        return versions == null || versions.isEmpty() ? null : versions.lastEntry().getValue();
    }

    /** The recording that covers a time (s), or null. */
    Map.Entry<Long, Integer> recordingAt(long time) {
        Map.Entry<Long, Integer> r = recordings.floorEntry(time);
        return r != null && time < r.getKey() + r.getValue() ? r : null;
    }

    /**
     * The picture the camera sees at a time (ms): a sky in the camera's own colour that darkens
     * with the hour, and a post that moves one column a second. Pixels are ARGB ints.
     */
    int[] frame(long time, int width, int height) {
        int[] pixels = new int[width * height];
        int hue = cid.hashCode();
        long seconds = time / 1000;
        int hour = (int) ((seconds / 3600) % 24);
        int light = 255 - Math.abs(12 - hour) * 12;
        int post = (int) (seconds % width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = ((hue & 0xff) * light / 255 + y / 4) & 0xff;
                int g = (((hue >> 8) & 0xff) * light / 255 + x / 8) & 0xff;
                int b = (((hue >> 16) & 0xff) * light / 255) & 0xff;
                if (Math.abs(x - post) < 4 || y > height * 7 / 8) {
                    r = g = b = y > height * 7 / 8 ? 60 : 240;
                }
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return pixels;
    }

    /** A frame as the bytes of an ARGB_8888 bitmap: A, R, G, B per pixel if argb, else R, G, B, A. */
    byte[] frameBytes(long time, boolean argb) {
        int[] pixels = frame(time, WIDTH, HEIGHT);
        ByteBuffer bytes = ByteBuffer.allocate(pixels.length * 4);
        for (int p : pixels) {
            bytes.putInt(argb ? p : (p << 8) | (p >>> 24));
        }
        return bytes.array();
    }

    static byte[] value(Object v) {
        try {
            return JfgMsgPackUtils.pack(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A msgpack array of the fields, in the layout of the app's @Message value classes. */
    static byte[] record(Object... fields) {
        try {
            BufferPacker packer = new MessagePack().createBufferPacker();
            packer.writeArrayBegin(fields.length);
            for (Object field : fields) {
                packer.write(field);
            }
            packer.writeArrayEnd();
            return packer.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
