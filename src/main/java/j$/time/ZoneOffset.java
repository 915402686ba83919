/*
 * Represents a fixed offset from UTC, stored as whole seconds between -18:00 and +18:00, together
 * with a text id built once in the constructor. ofTotalSeconds is the factory: it checks the range
 * and, for offsets that are a multiple of 15 minutes, returns one shared instance per value from a
 * concurrent cache. The offset answers the OFFSET_SECONDS field and the offset and zone queries
 * itself; other ChronoFields are rejected and other fields are delegated to the field. Equality,
 * hashing and ordering use the total seconds alone.
 */
package j$.time;

import j$.time.temporal.UnsupportedTemporalTypeException;
import j$.time.temporal.ChronoField;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.TemporalField;
import j$.time.temporal.TemporalQueries;
import j$.time.temporal.TemporalQuery;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class ZoneOffset extends ZoneId implements TemporalAccessor, Comparable, Serializable {
    private static final ConcurrentHashMap SECONDS_CACHE = new ConcurrentHashMap(16, 0.75f, 4);
    private static final ConcurrentHashMap ID_CACHE = new ConcurrentHashMap(16, 0.75f, 4);
    /**
     * These constants are declared after both caches, since static initializers run in order and
     * ofTotalSeconds writes to the caches.
     */
    public static final ZoneOffset UTC = ofTotalSeconds(0);
    public static final ZoneOffset MIN = ofTotalSeconds(-64800);
    public static final ZoneOffset MAX = ofTotalSeconds(64800);
    private final int totalSeconds;
    private final transient String id;

    private ZoneOffset(int totalSeconds) {
        this.totalSeconds = totalSeconds;
        String offsetId;
        // Zero gets the id Z. Other ids show seconds only when they are nonzero, so 3723 seconds
        // gives +01:02:03 and -37800 gives -10:30.
        if (totalSeconds == 0) {
            offsetId = "Z";
        } else {
            int absSeconds = totalSeconds < 0 ? -totalSeconds : totalSeconds;
            StringBuilder stringBuilder = new StringBuilder();
            int hours = absSeconds / 3600;
            int minutes = (absSeconds / 60) % 60;
            stringBuilder.append(totalSeconds < 0 ? "-" : "+");
            stringBuilder.append(hours < 10 ? "0" : "");
            stringBuilder.append(hours);
            stringBuilder.append(minutes < 10 ? ":0" : ":");
            stringBuilder.append(minutes);
            int seconds = absSeconds % 60;
            if (seconds != 0) {
                stringBuilder.append(seconds < 10 ? ":0" : ":");
                stringBuilder.append(seconds);
            }
            offsetId = stringBuilder.toString();
        }
        this.id = offsetId;
    }

    public static ZoneOffset ofTotalSeconds(int totalSeconds) {
        if (totalSeconds < -64800 || totalSeconds > 64800) {
            throw new DateTimeException("Zone offset not in valid range: -18:00 to +18:00");
        } else if (totalSeconds % 900 != 0) {
            return new ZoneOffset(totalSeconds);
        } else {
            // Offsets on whole quarter hours are shared through the caches
            Integer key = Integer.valueOf(totalSeconds);
            ConcurrentHashMap cache = SECONDS_CACHE;
            ZoneOffset cached = (ZoneOffset) cache.get(key);
            if (cached != null) {
                return cached;
            }
            // putIfAbsent followed by a second get means two threads racing on the same key both
            // return whichever instance was stored first.
            cache.putIfAbsent(key, new ZoneOffset(totalSeconds));
            ZoneOffset offset = (ZoneOffset) cache.get(key);
            ID_CACHE.putIfAbsent(offset.getId(), offset);
            return offset;
        }
    }

    @Override
    public final int get(TemporalField field) {
        if (field == ChronoField.OFFSET_SECONDS) {
            return this.totalSeconds;
        }
        if (field instanceof ChronoField) {
            throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
        }
        // For a field that is not a ChronoField the value comes from getLong, which asks the field
        // itself, and is then checked against the field's range as an int.
        return TemporalAccessor.super.range(field).checkValidIntValue(getLong(field), field);
    }

    @Override
    public final long getLong(TemporalField field) {
        if (field == ChronoField.OFFSET_SECONDS) {
            return (long) this.totalSeconds;
        } else if (field instanceof ChronoField) {
            throw new UnsupportedTemporalTypeException("Unsupported field: ".concat(String.valueOf(field)));
        } else {
            return field.getFrom(this);
        }
    }

    @Override
    public final boolean isSupported(TemporalField field) {
        return field instanceof ChronoField ? field == ChronoField.OFFSET_SECONDS : field != null && field.isSupportedBy(this);
    }

    @Override
    public final Object query(TemporalQuery query) {
        // The offset() and zone() queries are answered with this offset itself. All other queries fall
        // back to the default behaviour.
        return (query == TemporalQueries.offset() || query == TemporalQueries.zone()) ? this : TemporalAccessor.super.query(query);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZoneOffset)) {
            return false;
        }
        return this.totalSeconds == ((ZoneOffset) obj).totalSeconds;
    }

    @Override
    public final int hashCode() {
        return this.totalSeconds;
    }

    @Override
    public final String toString() {
        return this.id;
    }

    public final int getTotalSeconds() {
        return this.totalSeconds;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final int compareTo(Object obj) {
        // Subtracting this offset from the other puts larger offsets first, so +02:00 sorts before
        // +01:00; the limit of 64800 either way keeps the difference from overflowing.
        return ((ZoneOffset) obj).totalSeconds - this.totalSeconds;
    }
}
