/*
 * Converts positive ints to and from base-51 strings over a fixed alphabet.
 */
package run.wj.commons.utils.string;

/**
 * Description: 短链
 */
public class ShortURL {
    private static final String ALPHABET = "23456789bcdfghjkmnpqrstvwxyzBCDFGHJKLMNPQRSTVWXYZ-_";
    private static final int BASE = ALPHABET.length();

    /**
     * 按字母表进制编码
     *
     * @param num
     * @return
     */
    public static String encode(int num) {
        StringBuilder str = new StringBuilder();
        while (num > 0) {
            // Digits are prepended least significant first: 51 encodes as 32 (remainder 0 gives
            // '2', quotient 1 gives '3'), and 0 or negatives give an empty string.
            str.insert(0, ALPHABET.charAt(num % BASE));
            num = num / BASE;
        }
        return str.toString();
    }

    public static int decode(String str) {
        int num = 0;
        for (int i = 0; i < str.length(); i++) {
            // Reverses encode digit by digit: 32 gives 1*51 + 0 = 51.
            num = num * BASE + ALPHABET.indexOf(str.charAt(i));
        }
        return num;
    }

    public static void main(String[] args) {
    }
}
