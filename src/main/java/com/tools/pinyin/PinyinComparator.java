/*
 * Orders bank entries by their sort letters: "@" comes before everything, "#" after everything,
 * and the rest follow String order.
 */
package com.tools.pinyin;

import com.aldato.jsonbean.home.HomeBankDataBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<HomeBankDataBean> {
    @Override
    public int compare(HomeBankDataBean o1, HomeBankDataBean o2) {
        // Equal sort letters compare as 0; otherwise "@" sorts first and "#" last.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Example: "B" against "D" gives a negative value, so B comes first. Both entries need
            // non-null sort letters.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
