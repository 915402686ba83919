/*
 * Formats temporal values by running a composite printer-parser over a print context that wraps
 * the value and this formatter. The static initializer assembles the ISO layouts with
 * DateTimeFormatterBuilder, each from smaller pieces. The local date, local time and local
 * date-time formatters are appended into larger ones that add an offset, a bracketed zone region
 * id, an ordinal or week date, a compact basic date, or day and month names. ISO_LOCAL_DATE and
 * ISO_INSTANT are the two kept in fields.
 */
package j$.time.format;

import j$.time.DateTimeException;
import j$.time.ZoneId;
import j$.time.chrono.Chronology;
import j$.time.chrono.IsoChronology;
import j$.time.temporal.ChronoField;
import j$.time.temporal.IsoFields;
import j$.time.temporal.TemporalAccessor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public final class DateTimeFormatter {
    public static final DateTimeFormatter ISO_INSTANT;
    public static final DateTimeFormatter ISO_LOCAL_DATE;
    private final DateTimeFormatterBuilder.CompositePrinterParser printerParser;
    private final DecimalStyle decimalStyle = DecimalStyle.STANDARD;
    private final ZoneId zone;
    private final Chronology chrono;

    static {
        DateTimeFormatterBuilder localDateBuilder = new DateTimeFormatterBuilder();
        ChronoField year = ChronoField.YEAR;
        SignStyle exceedsPad = SignStyle.EXCEEDS_PAD;
        // Year takes 4 to 10 digits; with EXCEEDS_PAD a plus sign is printed only when the year
        // needs more than 4 digits, so 1234 prints as 1234 and 12345 as +12345.
        localDateBuilder.appendValue(year, 4, 10, exceedsPad);
        localDateBuilder.appendLiteral('-');
        ChronoField monthOfYear = ChronoField.MONTH_OF_YEAR;
        // Month and day are fixed at two digits, so month 3 and day 7 print as -03-07 within the
        // date.
        localDateBuilder.appendValue(monthOfYear, 2);
        localDateBuilder.appendLiteral('-');
        ChronoField dayOfMonth = ChronoField.DAY_OF_MONTH;
        localDateBuilder.appendValue(dayOfMonth, 2);
        IsoChronology chronology = IsoChronology.INSTANCE;
        ISO_LOCAL_DATE = localDateBuilder.toFormatter(ResolverStyle.STRICT, chronology);
        DateTimeFormatterBuilder offsetDateBuilder = new DateTimeFormatterBuilder();
        // Letters in the offset id, such as Z, then match in any case when parsing.
        offsetDateBuilder.parseCaseInsensitive();
        offsetDateBuilder.append(ISO_LOCAL_DATE);
        offsetDateBuilder.appendOffsetId();
        offsetDateBuilder.toFormatter(ResolverStyle.STRICT, chronology);
        DateTimeFormatterBuilder dateBuilder = new DateTimeFormatterBuilder();
        dateBuilder.parseCaseInsensitive();
        dateBuilder.append(ISO_LOCAL_DATE);
        // With no optionalEnd, everything appended after optionalStart stays optional to the end,
        // so this layout accepts a date with or without an offset.
        dateBuilder.optionalStart();
        dateBuilder.appendOffsetId();
        dateBuilder.toFormatter(ResolverStyle.STRICT, chronology);
        DateTimeFormatterBuilder localTimeBuilder = new DateTimeFormatterBuilder();
        ChronoField hourOfDay = ChronoField.HOUR_OF_DAY;
        localTimeBuilder.appendValue(hourOfDay, 2);
        localTimeBuilder.appendLiteral(':');
        ChronoField minuteOfHour = ChronoField.MINUTE_OF_HOUR;
        localTimeBuilder.appendValue(minuteOfHour, 2);
        // Two nested optional sections let a time end after the minutes, after the seconds, or
        // after the fraction of a second.
        localTimeBuilder.optionalStart();
        localTimeBuilder.appendLiteral(':');
        ChronoField secondOfMinute = ChronoField.SECOND_OF_MINUTE;
        localTimeBuilder.appendValue(secondOfMinute, 2);
        localTimeBuilder.optionalStart();
        localTimeBuilder.appendFraction(ChronoField.NANO_OF_SECOND);
        // This local time layout is kept in a variable and appended below into the time and
        // date-time layouts.
        DateTimeFormatter localTime = localTimeBuilder.toFormatter(ResolverStyle.STRICT, null);
        DateTimeFormatterBuilder offsetTimeBuilder = new DateTimeFormatterBuilder();
        offsetTimeBuilder.parseCaseInsensitive();
        offsetTimeBuilder.append(localTime);
        offsetTimeBuilder.appendOffsetId();
        offsetTimeBuilder.toFormatter(ResolverStyle.STRICT, null);
        DateTimeFormatterBuilder timeBuilder = new DateTimeFormatterBuilder();
        timeBuilder.parseCaseInsensitive();
        timeBuilder.append(localTime);
        timeBuilder.optionalStart();
        timeBuilder.appendOffsetId();
        timeBuilder.toFormatter(ResolverStyle.STRICT, null);
        DateTimeFormatterBuilder localDateTimeBuilder = new DateTimeFormatterBuilder();
        localDateTimeBuilder.parseCaseInsensitive();
        localDateTimeBuilder.append(ISO_LOCAL_DATE);
        // The literal T joins the ISO date and the local time into one date-time.
        localDateTimeBuilder.appendLiteral('T');
        localDateTimeBuilder.append(localTime);
        IsoChronology isoChronology = IsoChronology.INSTANCE;
        DateTimeFormatter localDateTime = localDateTimeBuilder.toFormatter(ResolverStyle.STRICT, chronology);
        DateTimeFormatterBuilder offsetDateTimeBuilder = new DateTimeFormatterBuilder();
        offsetDateTimeBuilder.parseCaseInsensitive();
        offsetDateTimeBuilder.append(localDateTime);
        offsetDateTimeBuilder.appendOffsetId();
        DateTimeFormatter offsetDateTime = offsetDateTimeBuilder.toFormatter(ResolverStyle.STRICT, isoChronology);
        DateTimeFormatterBuilder zonedDateTimeBuilder = new DateTimeFormatterBuilder();
        zonedDateTimeBuilder.append(offsetDateTime);
        // The zone region id is optional and sits in square brackets; parseCaseSensitive makes the
        // id inside them match with exact case.
        zonedDateTimeBuilder.optionalStart();
        zonedDateTimeBuilder.appendLiteral('[');
        zonedDateTimeBuilder.parseCaseSensitive();
        zonedDateTimeBuilder.appendZoneRegionId();
        zonedDateTimeBuilder.appendLiteral(']');
        zonedDateTimeBuilder.toFormatter(ResolverStyle.STRICT, isoChronology);
        DateTimeFormatterBuilder dateTimeBuilder = new DateTimeFormatterBuilder();
        dateTimeBuilder.append(localDateTime);
        dateTimeBuilder.optionalStart();
        dateTimeBuilder.appendOffsetId();
        // This second optionalStart nests inside the first, so the bracketed region can appear
        // only after an offset.
        dateTimeBuilder.optionalStart();
        dateTimeBuilder.appendLiteral('[');
        dateTimeBuilder.parseCaseSensitive();
        dateTimeBuilder.appendZoneRegionId();
        dateTimeBuilder.appendLiteral(']');
        dateTimeBuilder.toFormatter(ResolverStyle.STRICT, isoChronology);
        DateTimeFormatterBuilder ordinalDateBuilder = new DateTimeFormatterBuilder();
        ordinalDateBuilder.parseCaseInsensitive();
        ordinalDateBuilder.appendValue(year, 4, 10, exceedsPad);
        ordinalDateBuilder.appendLiteral('-');
        // Day of year is three digits, so day 45 prints as 045.
        ordinalDateBuilder.appendValue(ChronoField.DAY_OF_YEAR, 3);
        ordinalDateBuilder.optionalStart();
        ordinalDateBuilder.appendOffsetId();
        ordinalDateBuilder.toFormatter(ResolverStyle.STRICT, isoChronology);
        DateTimeFormatterBuilder weekDateBuilder = new DateTimeFormatterBuilder();
        weekDateBuilder.parseCaseInsensitive();
        weekDateBuilder.appendValue(IsoFields.WEEK_BASED_YEAR, 4, 10, exceedsPad);
        // Week-based year, a literal -W, a two-digit week and a one-digit day of week, with 1 for
        // Monday.
        weekDateBuilder.appendLiteral("-W");
        weekDateBuilder.appendValue(IsoFields.WEEK_OF_WEEK_BASED_YEAR, 2);
        weekDateBuilder.appendLiteral('-');
        ChronoField dayOfWeek = ChronoField.DAY_OF_WEEK;
        weekDateBuilder.appendValue(dayOfWeek, 1);
        weekDateBuilder.optionalStart();
        weekDateBuilder.appendOffsetId();
        weekDateBuilder.toFormatter(ResolverStyle.STRICT, isoChronology);
        DateTimeFormatterBuilder instantBuilder = new DateTimeFormatterBuilder();
        instantBuilder.parseCaseInsensitive();
        // ISO_INSTANT is built from this single instant element, which prints an instant as a UTC
        // date-time.
        instantBuilder.appendInstant();
        ISO_INSTANT = instantBuilder.toFormatter(ResolverStyle.STRICT, null);
        IsoChronology basicChronology = IsoChronology.INSTANCE;
        DateTimeFormatterBuilder basicDateBuilder = new DateTimeFormatterBuilder();
        basicDateBuilder.parseCaseInsensitive();
        // No separators here: year, month and day run together as eight digits, and the optional
        // offset uses the compact +HHMMss pattern with Z printed for a zero offset.
        basicDateBuilder.appendValue(year, 4);
        basicDateBuilder.appendValue(monthOfYear, 2);
        basicDateBuilder.appendValue(dayOfMonth, 2);
        basicDateBuilder.optionalStart();
        basicDateBuilder.appendOffset("+HHMMss", "Z");
        basicDateBuilder.toFormatter(ResolverStyle.STRICT, basicChronology);
        // Fixed English names keyed by field value, 1 for Monday and 1 for January, so the text
        // does not depend on any locale.
        HashMap dayNames = new HashMap();
        dayNames.put(1L, "Mon");
        dayNames.put(2L, "Tue");
        dayNames.put(3L, "Wed");
        dayNames.put(4L, "Thu");
        dayNames.put(5L, "Fri");
        dayNames.put(6L, "Sat");
        dayNames.put(7L, "Sun");
        HashMap monthNames = new HashMap();
        monthNames.put(1L, "Jan");
        monthNames.put(2L, "Feb");
        monthNames.put(3L, "Mar");
        monthNames.put(4L, "Apr");
        monthNames.put(5L, "May");
        monthNames.put(6L, "Jun");
        monthNames.put(7L, "Jul");
        monthNames.put(8L, "Aug");
        monthNames.put(9L, "Sep");
        monthNames.put(10L, "Oct");
        monthNames.put(11L, "Nov");
        monthNames.put(12L, "Dec");
        DateTimeFormatterBuilder rfcBuilder = new DateTimeFormatterBuilder();
        rfcBuilder.parseCaseInsensitive();
        // parseLenient relaxes how strictly numeric widths are checked while parsing.
        rfcBuilder.parseLenient();
        rfcBuilder.optionalStart();
        rfcBuilder.appendText(dayOfWeek, dayNames);
        rfcBuilder.appendLiteral(", ");
        rfcBuilder.optionalEnd();
        // Day of month is one or two digits with no sign, and the weekday name with its comma may
        // be absent; seconds are optional and a zero offset prints as GMT instead of +0000.
        rfcBuilder.appendValue(dayOfMonth, 1, 2, SignStyle.NOT_NEGATIVE);
        rfcBuilder.appendLiteral(' ');
        rfcBuilder.appendText(monthOfYear, monthNames);
        rfcBuilder.appendLiteral(' ');
        rfcBuilder.appendValue(year, 4);
        rfcBuilder.appendLiteral(' ');
        rfcBuilder.appendValue(hourOfDay, 2);
        rfcBuilder.appendLiteral(':');
        rfcBuilder.appendValue(minuteOfHour, 2);
        rfcBuilder.optionalStart();
        rfcBuilder.appendLiteral(':');
        rfcBuilder.appendValue(secondOfMinute, 2);
        rfcBuilder.optionalEnd();
        rfcBuilder.appendLiteral(' ');
        rfcBuilder.appendOffset("+HHMM", "GMT");
        // SMART resolving is used here, while every other layout in this block is STRICT.
        rfcBuilder.toFormatter(ResolverStyle.SMART, basicChronology);
    }

    DateTimeFormatter(DateTimeFormatterBuilder.CompositePrinterParser printerParser, Locale locale, ResolverStyle resolverStyle, Chronology chrono) {
        this.printerParser = printerParser;
        // A null resolverStyle throws a NullPointerException; only the printer-parser and
        // chronology are stored, and zone is set to null.
        Objects.requireNonNull(resolverStyle, "resolverStyle");
        this.chrono = chrono;
        this.zone = null;
    }

    public final String format(TemporalAccessor temporal) {
        // The print context pairs the value with this formatter so each element can read its
        // fields; an IOException from appending is rethrown as a DateTimeException with the same
        // message.
        StringBuilder stringBuilder = new StringBuilder(32);
        Objects.requireNonNull(temporal, "temporal");
        try {
            DateTimePrintContext context = new DateTimePrintContext(temporal, this);
            this.printerParser.format(context, stringBuilder);
            return stringBuilder.toString();
        } catch (IOException e) {
            throw new DateTimeException(e.getMessage(), e);
        }
    }

    final DateTimeFormatterBuilder.CompositePrinterParser toPrinterParser() {
        return this.printerParser.withOptional();
    }

    @Override
    public final String toString() {
        String pattern = this.printerParser.toString();
        // A pattern starting with [ is returned whole; any other has its first and last characters
        // cut off, so a 10-character string becomes its middle 8.
        return pattern.startsWith("[") ? pattern : pattern.substring(1, pattern.length() - 1);
    }

    public final Chronology getChronology() {
        return this.chrono;
    }

    public final DecimalStyle getDecimalStyle() {
        return this.decimalStyle;
    }

    public final ZoneId getZone() {
        return this.zone;
    }
}
