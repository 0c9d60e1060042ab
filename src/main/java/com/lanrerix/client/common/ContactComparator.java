/*
 * Orders contacts for the list: by first letter A to Z with "#" last, then by pinyin, then by
 * name.
 */
package com.lanrerix.client.common;

import com.lanrerix.client.model.ContactModel;

import java.util.Comparator;

/**
 * 联系人排序：按首字母A-Z，"#"排在最后；首字母相同按拼音，再按名字。
 */
public class ContactComparator implements Comparator<ContactModel> {

	@Override
	public int compare(ContactModel lhs, ContactModel rhs) {
		String l1 = lhs.getFirstLetter();
		String l2 = rhs.getFirstLetter();
		// Example: "#" against "A" returns 1, so "#" sorts after. First letter, pinyin and name
		// must all be non-null.
		if (!l1.equals(l2)) {
			if ("#".equals(l1)) {
				return 1;
			}
			if ("#".equals(l2)) {
				return -1;
			}
			return l1.compareTo(l2);
		}
		int c = lhs.getPinyin().compareTo(rhs.getPinyin());
		if (c != 0) {
			return c;
		}
		return lhs.getName().compareTo(rhs.getName());
	}
}
