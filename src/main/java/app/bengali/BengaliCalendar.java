/*
 * Converts one Gregorian date into a Bengali day, month name and year, with numbers written in
 * Bengali digits. The constructor copies the date parts once. Each getter then derives its value
 * from those parts and the fixed per-month tables, and getFullDate joins the three results. The
 * getters also store their results in fields, but nothing reads those fields back.
 */
package app.bengali;

import java.util.Calendar;

final public class BengaliCalendar {
    /**
     * Length of the Bengali month that is running at the start of the Gregorian month with the
     * same index. It is added when the date falls on or before that month's threshold.
     */
    private final int[] monthLengths;
    // Last day of each Gregorian month that still belongs to the Bengali month of the same index
    private final int[] monthStartDays;
    /**
     * Compared with month + 1, so it matches only month 2 (March). In a leap year, March dates up
     * to the threshold get one extra day for 29 February.
     */
    private final int leapMonth;
    private final String[] monthNames;
    private int dayOfMonth;
    private int month;
    private int year;
    private String monthName;
    private int bengaliDay;
    private int dayOfWeek;
    private int bengaliYear;

    public BengaliCalendar(Calendar calendar) {
        this.monthLengths = new int[]{30, 30, 30, 30, 31, 31, 31, 31, 31, 30, 30, 30};
        this.monthStartDays = new int[]{13, 12, 14, 13, 14, 14, 15, 15, 15, 15, 14, 14};
        this.leapMonth = 3;
        // The name at index i is the Bengali month that ends in Gregorian month i. The next name
        // applies from the day after monthStartDays[i].
        this.monthNames = new String[]{"\u09aa\u09cc\u09b7", "\u09ae\u09be\u0998", "\u09ab\u09be\u09b2\u09cd\u0997\u09c1\u09a8",
                "\u099a\u09c8\u09a4\u09cd\u09b0", "\u09ac\u09c8\u09b6\u09be\u0996",
                "\u099c\u09cd\u09af\u09c8\u09b7\u09cd\u09a0", "\u0986\u09b7\u09be\u09a2\u09bc",
                "\u09b6\u09cd\u09b0\u09be\u09ac\u09a3", "\u09ad\u09be\u09a6\u09cd\u09b0",
                "\u0986\u09b6\u09cd\u09ac\u09bf\u09a8", "\u0995\u09be\u09b0\u09cd\u09a4\u09bf\u0995",
                "\u0985\u0997\u09cd\u09b0\u09b9\u09be\u09af\u09bc\u09a3"};
        // The fields are read once, so later changes to the calendar are not seen. MONTH is
        // 0-based.
        this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        this.month = calendar.get(Calendar.MONTH);
        this.year = calendar.get(Calendar.YEAR);
        this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Gregorian rule: 2000 is a leap year, 1900 is not.
     */
    private boolean isLeapYear() {
        int year = this.year;
        return year % 400 == 0 || year % 100 != 0 && year % 4 == 0;
    }

    public final String getBengaliDay() {
        int day = this.dayOfMonth;
        int[] thresholds = this.monthStartDays;
        int index = this.month;
        // Example: 20 January gives 20 - 13 = 7. For 10 January the offset is -3, so the branch
        // adds 30 to give 27. The threshold day itself, 13 January, gives 30, the last day of the
        // earlier month.
        int offset = day - thresholds[index];
        this.bengaliDay = offset;
        if (day <= thresholds[index]) {
            this.bengaliDay = offset + this.monthLengths[index];
            if (isLeapYear() && this.leapMonth == this.month + 1) {
                ++this.bengaliDay;
            }
        }
        return BengaliNumerals.toBengaliNumerals(String.valueOf(this.bengaliDay));
    }

    public final String getFullDate() {
        String day = this.getBengaliDay();
        String month = this.getMonthName();
        String year = this.getBengaliYear();
        return day + " " + month + ", " + year;
    }

    public final String getMonthName() {
        String name;
        // Uses the same threshold test as getBengaliDay, so the day number and the name refer to
        // the same Bengali month. The modulo wraps December (11) to index 0.
        if (this.dayOfMonth <= this.monthStartDays[this.month]) {
            name = this.monthNames[this.month];
        } else {
            int index = this.month + 1;
            name = this.monthNames[index % 12];
        }
        this.monthName = name;
        return name;
    }

    public final String getBengaliYear() {
        // The Gregorian year minus 593 applies from 14 April (1 Boishakh) onward. Earlier dates in
        // the year use one less.
        int yearValue = this.year - 593;
        this.bengaliYear = yearValue;
        // The Bengali year changes on 14 April, 1 Boishakh
        if (this.month >= Calendar.APRIL) {
            // Example: 13 April 2024 gives 2024 - 593 - 1 = 1430, and 14 April 2024 gives 1431.
            if (this.month == Calendar.APRIL) {
                int day = this.dayOfMonth;
                if (day < 14) {
                    yearValue--;
                    this.bengaliYear = yearValue;
                }
            }
        } else {
            yearValue--;
            this.bengaliYear = yearValue;
        }
        return BengaliNumerals.toBengaliNumerals(String.valueOf(this.bengaliYear));
    }
}
