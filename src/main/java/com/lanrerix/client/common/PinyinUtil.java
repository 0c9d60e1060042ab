/*
 * Turns Chinese text into uppercase pinyin with pinyin4j, as full pinyin or as one letter per
 * character, and matches keypad regex patterns against a contact's stored initials and pinyin. One
 * lazily created instance holds the output format. Characters without a reading are kept
 * uppercased when they are letters or digits and dropped otherwise.
 */
package com.lanrerix.client.common;

import android.content.Context;

import com.lanrerix.client.model.ContactModel;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 汉字转拼音（pinyin4j）。全拼和简拼都是大写；汉字以外的字母和数字原样（大写）保留，其它字符略去。
 * 例如"张三"的全拼为"ZHANGSAN"，简拼为"ZS"。
 */
public class PinyinUtil {

	/**
	 * Created on first use under the class lock; the context argument is not used.
	 */
	private static PinyinUtil instance;

	private HanyuPinyinOutputFormat format;

	public static synchronized PinyinUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PinyinUtil();
		}
		return instance;
	}

	private PinyinUtil() {
		format = new HanyuPinyinOutputFormat();
		// Uppercase, no tone marks, and ü written as v.
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 全拼
	 */
	public String getPinyin(String str) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Characters without a reading give null and fall to the letter-or-digit check; for
			// "a-1" the result is "A1".
			String py = toPinyin(c);
			if (py != null) {
				sb.append(py);
			} else if (Character.isLetterOrDigit(c)) {
				sb.append(Character.toUpperCase(c));
			}
		}
		return sb.toString();
	}

	/**
	 * 简拼（每个汉字拼音的首字母）
	 */
	public String getJianPin(String str) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String py = toPinyin(c);
			if (py != null) {
				// Mixed input keeps other letters uppercased, so "张a" gives "ZA".
				sb.append(py.charAt(0));
			} else if (Character.isLetterOrDigit(c)) {
				sb.append(Character.toUpperCase(c));
			}
		}
		return sb.toString();
	}

	/**
	 * 键盘匹配：pattern如"[pqrs][ghi]"，在简拼或全拼（小写）中出现即匹配
	 */
	public boolean contains(String pattern, ContactModel model) {
		Pattern p;
		try {
			// The input is used as a regex exactly as given, so keypad classes such as "[abc]"
			// match any one of those letters.
			p = Pattern.compile(pattern);
		} catch (PatternSyntaxException e) {
			// 如"*"、"("开头的输入，只按名字和号码匹配
			return false;
		}
		String jp = model.getJianpin();
		// Stored values are uppercase, so they are lowercased to meet the lowercase pattern;
		// initials are tried first, e.g. "[wxyz][pqrs]" finds "zs" in the initials of 张三.
		if (jp != null && p.matcher(jp.toLowerCase()).find()) {
			return true;
		}
		String py = model.getPinyin();
		return py != null && p.matcher(py.toLowerCase()).find();
	}

	/**
	 * 一个汉字的拼音（多音字取第一个），不是汉字返回null
	 */
	private String toPinyin(char c) {
		try {
			String[] arr = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (arr != null && arr.length > 0) {
				// Characters with several readings use only the first.
				return arr[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
		return null;
	}
}
