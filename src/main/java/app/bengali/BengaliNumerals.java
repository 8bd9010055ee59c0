/*
 * Replaces each ASCII digit in a string with the matching Bengali digit and copies every other
 * character as it is, whatever the app language.
 */
package app.bengali;

public abstract class BengaliNumerals {
    /**
     * The output has one character for each input character. An empty string gives an empty
     * string.
     */
    public static final String toBengaliNumerals(String number) {
        StringBuilder bengaliNum = new StringBuilder();
        int length = number.length();
        for(int index = 0; index < length; ++index){
            char ch = number.charAt(index);
            if (ch == '1') {
                bengaliNum.append("\u09e7");
            } else if (ch == '2') {
                bengaliNum.append("\u09e8");
            } else if (ch == '3') {
                bengaliNum.append("\u09e9");
            } else if (ch == '4') {
                bengaliNum.append("\u09ea");
            } else if (ch == '5') {
                bengaliNum.append("\u09eb");
            } else if (ch == '6') {
                bengaliNum.append("\u09ec");
            } else if (ch == '7') {
                bengaliNum.append("\u09ed");
            } else if (ch == '8') {
                bengaliNum.append("\u09ee");
            } else if (ch == '9') {
                bengaliNum.append("\u09ef");
            } else if (ch == '0') {
                bengaliNum.append("\u09e6");
            } else {
                bengaliNum.append(number.charAt(index));
            }
        }
        return bengaliNum.toString();
    }
}
