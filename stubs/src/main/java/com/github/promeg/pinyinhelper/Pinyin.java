// Stand-in for TinyPinyin's Pinyin: the reading of a Han character, through Android's own ICU transliterator.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;
import android.os.Build;

public final class Pinyin {
    /** Han to Latin, tone marks dropped, upper case: '中' gives "ZHONG". */
    private static final String TO_PINYIN = "Han-Latin; Latin-ASCII; Any-Upper";

    private static Transliterator transliterator;

    private Pinyin() {
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                transliterator = Transliterator.getInstance(TO_PINYIN);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return transliterator;
    }

    /** The reading of c, or null when c has none here. */
    private static String reading(char c) {
        if (c < '\u4E00' || c > '\u9FA5') {
            return null;
        }
        Transliterator t = transliterator();
        if (t == null) {
            return null;
        }
        String s = t.transliterate(String.valueOf(c)).trim();
        if (s.isEmpty()) {
            return null;
        }
        for (int i = 0; i < s.length(); i++) {
            char l = s.charAt(i);
            if (l < 'A' || l > 'Z') {
                return null;
            }
        }
        return s;
    }

    /** True for '〇' and for a CJK character with a reading. */
    public static boolean isChinese(char c) {
        return c == '\u3007' || reading(c) != null;
    }

    /** The upper-case reading of a Chinese character; any other character as it is. */
    public static String toPinyin(char c) {
        if (c == '\u3007') {
            return "LING";
        }
        String s = reading(c);
        return s != null ? s : String.valueOf(c);
    }
}
