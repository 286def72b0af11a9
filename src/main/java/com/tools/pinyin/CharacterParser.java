/*
 * Maps each char to a lowercase pinyin initial by encoding it in GB2312, turning the two bytes
 * into a zone-position number and finding the letter whose range in SEC_POS_VALUES holds it. One
 * shared instance serves all callers, and it keeps no changing state.
 */
package com.tools.pinyin;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母。GB2312 一级汉字按拼音排序，按其区位码所在区段即可得到首字母；
 * 二级汉字（按部首排列）和其它字符原样返回，ASCII 字符原样保留。
 */
public class CharacterParser {

	/** 各首字母在 GB2312 中的起始区位码（区号*100+位号），最后一个为一级汉字的结束界限 */
	private static final int[] SEC_POS_VALUES = { 1601, 1637, 1833, 2078, 2274,
			2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
			4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600 };
	/**
	 * Letter i covers SEC_POS_VALUES[i] up to, but not including, SEC_POS_VALUES[i + 1]; 23
	 * letters and 24 bounds keep that index in range.
	 */
	private static final char[] FIRST_LETTERS = { 'a', 'b', 'c', 'd', 'e',
			'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'w', 'x', 'y', 'z' };
	private static final Charset GB2312 = Charset.forName("GB2312");

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 单个字符的拼音首字母（小写）；不能转换的返回字符本身
	 */
	public char convert(char ch) {
		if (ch < 128) {
			return ch;
		}
		byte[] bytes = String.valueOf(ch).getBytes(GB2312);
		if (bytes.length < 2) {
			return ch;
		}
		// Each byte minus 0xa0 gives zone and position: bytes 0xb0, 0xa1 give 16 * 100 + 1 = 1601,
		// which lies in [1601, 1637) and maps to 'a'.
		int secPos = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
		for (int i = 0; i < FIRST_LETTERS.length; i++) {
			if (secPos >= SEC_POS_VALUES[i] && secPos < SEC_POS_VALUES[i + 1]) {
				return FIRST_LETTERS[i];
			}
		}
		// Numbers below the first bound or at or past the last one have no letter, so the char
		// itself is returned.
		return ch;
	}

	/**
	 * 词组转拼音：每个汉字取首字母，例如 "大众" 得 "dz"
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			buffer.append(convert(chs.charAt(i)));
		}
		return buffer.toString();
	}
}
