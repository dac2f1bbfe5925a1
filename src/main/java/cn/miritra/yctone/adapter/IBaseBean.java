/*
 * Holds shared constants: numeric type codes 1 to 15 and 90, a span value of 100, and two
 * description marker strings.
 */
package cn.miritra.yctone.adapter;

public interface IBaseBean {
    int IS_SPAN = 100;
    int ONE = 1;
    int TWO = 2;
    int THREE = 3;
    int FOUR = 4;
    int FIVE = 5;
    int SIX = 6;
    int SEVEN = 7;
    int EIGHT = 8;
    int NINE = 9;
    int TEN = 10;
    int ELEVEN = 11;
    int TWELVE = 12;
    int THIRTEEN = 13;
    int FOURTEEN = 14;
    int FIFTEEN = 15;
    int NINETY = 90;
    String DES = "First";
    String DESLast = "DESLast";
}
