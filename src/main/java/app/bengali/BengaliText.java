/*
 * Text helpers for showing numbers, month names and weekday names in Bengali. Digit conversion and
 * weekday names depend on AppUtils.appLanguage being "bn"; otherwise digits stay ASCII and
 * weekdays come out in English. Month names are always Bengali. The two unit-name arrays are there
 * for callers to choose between by language.
 */
package app.bengali;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class BengaliText {

    /**
     * Both arrays have seven entries, and the fourth entry in each ends with a space, so index
     * positions line up when a caller picks either array.
     */
    public static String[] unitNamesBn;
    public static String[] unitNamesEn;
    static {
        unitNamesBn =  new String[]{"\u09ac\u099b\u09b0", "\u09ae\u09be\u09b8", "\u09b8\u09aa\u09cd\u09a4\u09be\u09b9",
                "\u09a6\u09bf\u09a8 ", "\u0998\u09a8\u09cd\u099f\u09be", "\u09ae\u09bf\u09a8\u09bf\u099f",
                "\u09b8\u09c7\u0995\u09c7\u09a8\u09cd\u09a1"};
        unitNamesEn = new String[]{"Year", "Month", "Week", "Day ", "Hour", "Minute", "Second"};
    }

    /**
     * Works on a copy of the string and changes characters in place, so the length and the
     * position of every non-digit stay the same. Each case adds the same offset, 2486, to the
     * ASCII code: '0' (48) becomes 2534 and '7' (55) becomes 2541.
     */
    public static String toBengaliDigits(String str) {
        if (!AppUtils.appLanguage.equals("bn")) return str;
        else {
            StringBuilder builder = new StringBuilder(str);
            for (int i = 0; i < str.length(); i++) {
                char digit = str.charAt(i);
                // The range check ensures that exactly one switch case matches before the
                // character is written back.
                if (digit >= '0' && digit <= '9') {
                    switch (digit) {
                        case 48:
                            digit = 2534;
                            break;
                        case 49:
                            digit = 2535;
                            break;
                        case 50:
                            digit = 2536;
                            break;
                        case 51:
                            digit = 2537;
                            break;
                        case 52:
                            digit = 2538;
                            break;
                        case 53:
                            digit = 2539;
                            break;
                        case 54:
                            digit = 2540;
                            break;
                        case 55:
                            digit = 2541;
                            break;
                        case 56:
                            digit = 2542;
                            break;
                        case 57:
                            digit = 2543;
                            break;
                    }
                    builder.setCharAt(i, digit);
                }
            }
            return builder.toString();
        }
    }

    /**
     * Takes a 0-based Calendar.MONTH value. Anything outside 0 to 11 returns null. Unlike the
     * other helpers, it does not check the app language.
     */
    public static String getMonthNameBn(int mnth) {
        String monthBn = null;
        switch (mnth) {
            case Calendar.JANUARY:
                monthBn = "\u099c\u09be\u09a8\u09c1\u09df\u09be\u09b0\u09bf";
                break;
            case Calendar.FEBRUARY:
                monthBn = "\u09ab\u09c7\u09ac\u09cd\u09b0\u09c1\u09df\u09be\u09b0\u09bf";
                break;
            case Calendar.MARCH:
                monthBn = "\u09ae\u09be\u09b0\u09cd\u099a";
                break;
            case Calendar.APRIL:
                monthBn = "\u098f\u09aa\u09cd\u09b0\u09bf\u09b2";
                break;
            case Calendar.MAY:
                monthBn = "\u09ae\u09c7";
                break;
            case Calendar.JUNE:
                monthBn = "\u099c\u09c1\u09a8";
                break;
            case Calendar.JULY:
                monthBn = "\u099c\u09c1\u09b2\u09be\u0987";
                break;
            case Calendar.AUGUST:
                monthBn = "\u0986\u0997\u09b8\u09cd\u099f";
                break;
            case Calendar.SEPTEMBER:
                monthBn = "\u09b8\u09c7\u09aa\u09cd\u099f\u09c7\u09ae\u09cd\u09ac\u09b0";
                break;
            case Calendar.OCTOBER:
                monthBn = "\u0985\u0995\u09cd\u099f\u09cb\u09ac\u09b0";
                break;
            case Calendar.NOVEMBER:
                monthBn = "\u09a8\u09ad\u09c7\u09ae\u09cd\u09ac\u09b0";
                break;
            case Calendar.DECEMBER:
                monthBn = "\u09a1\u09bf\u09b8\u09c7\u09ae\u09cd\u09ac\u09b0";
                break;
        }
        return monthBn;
    }
    /**
     * Outside "bn", the full English weekday name comes from a US-locale SimpleDateFormat, for
     * example "Monday".
     */
    public static String getWeekdayNameBn(Calendar calendar) {
        String weekBn;
        if (!AppUtils.appLanguage.equals("bn")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.US);
            return simpleDateFormat.format(calendar.getTime());
        }
        // Any day of the week other than SUNDAY to SATURDAY yields null.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekBn = "\u09b0\u09ac\u09bf\u09ac\u09be\u09b0";
                break;
            case Calendar.MONDAY:
                weekBn = "\u09b8\u09cb\u09ae\u09ac\u09be\u09b0";
                break;
            case Calendar.TUESDAY:
                weekBn = "\u09ae\u0999\u09cd\u0997\u09b2\u09ac\u09be\u09b0";
                break;
            case Calendar.WEDNESDAY:
                weekBn = "\u09ac\u09c1\u09a7\u09ac\u09be\u09b0";
                break;
            case Calendar.THURSDAY:
                weekBn = "\u09ac\u09c3\u09b9\u09b8\u09cd\u09aa\u09a4\u09bf\u09ac\u09be\u09b0";
                break;
            case Calendar.FRIDAY:
                weekBn = "\u09b6\u09c1\u0995\u09cd\u09b0\u09ac\u09be\u09b0";
                break;
            case Calendar.SATURDAY:
                weekBn = "\u09b6\u09a8\u09bf\u09ac\u09be\u09b0";
                break;
            default:
                weekBn = null;
                return weekBn;
        }
        return weekBn;
    }

    /**
     * The "###,###" pattern groups digits in threes, so 1234567 becomes "1,234,567" before digit
     * conversion. The grouping mark comes from the default locale, which LocaleHelper can change.
     */
    public static String formatNumber(long number_) {
        DecimalFormat defFormat = new DecimalFormat("###,###");
        String finalStr = defFormat.format(number_);
        if (AppUtils.isBengali()) finalStr = toBengaliDigits(finalStr);
        return finalStr;
    }
}
