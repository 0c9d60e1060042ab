/*
 * Holds parsed JSON as a map whose values are plain values, nested BaseItems for objects and Lists
 * for arrays; parse and the JSON constructors build that tree through fromJson. get resolves plain
 * keys and '|' paths, and each typed getter converts what get returns, falling back to its default
 * when the value is missing or cannot be converted.
 */
package com.lanrerix.platform.base.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 通用数据项：键值表，值可以是嵌套的BaseItem（JSON对象）或List（JSON数组）。
 * <br>键可以是路径 "a|b|c"，逐级进入嵌套的对象和数组，数组用数字下标（如 "data|list|0|id"）。
 */
public class BaseItem implements Serializable {

	private static final long serialVersionUID = -2354126519742166410L;

	/** 路径分隔符 */
	public static final String PATH_SEPARATOR = "|";

	private HashMap<String, Object> mValues = new HashMap<String, Object>();

	public BaseItem() {
	}

	/**
	 * 由JSON对象构建，嵌套对象变为BaseItem，数组变为List
	 */
	public BaseItem(JSONObject json) {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			put(key, fromJson(json.opt(key)));
		}
	}

	/**
	 * 由JSON数组构建，数组放在 key 之下
	 */
	public BaseItem(String key, JSONArray array) {
		put(key, fromJson(array));
	}

	/**
	 * Converts recursively; JSON null becomes Java null, so a key holding null reads the same as a
	 * missing key.
	 */
	private static Object fromJson(Object value) {
		if (value instanceof JSONObject) {
			return new BaseItem((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(fromJson(array.opt(i)));
			}
			return list;
		}
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		return value;
	}

	/**
	 * 解析JSON文本：对象直接构建；数组放在 arrayKey 之下
	 */
	public static BaseItem parse(String text, String arrayKey) throws JSONException {
		String s = text.trim();
		// A leading byte order mark is removed, since the JSON parsers would reject it.
		if (s.startsWith("\uFEFF")) {
			s = s.substring(1).trim();
		}
		// A top-level array is wrapped under arrayKey so callers always get a BaseItem.
		if (s.startsWith("[")) {
			return new BaseItem(arrayKey, new JSONArray(s));
		}
		return new BaseItem(new JSONObject(s));
	}

	public void put(String key, Object value) {
		mValues.put(key, value);
	}

	/**
	 * 取值，key 可以是路径 a|b|c；取不到返回null
	 */
	public Object get(String key) {
		if (key == null) {
			return null;
		}
		// An exact key is tried before any path splitting, so a key that itself contains '|' is
		// still found.
		if (mValues.containsKey(key) || key.indexOf('|') < 0) {
			return mValues.get(key);
		}
		Object current = this;
		// Walks the path, e.g. "data|list|0|id" enters data, then list, takes element 0 and reads
		// id. A non-numeric or out-of-range index on a list, or a plain value reached mid-path,
		// gives null; the -1 limit keeps empty trailing segments.
		for (String segment : key.split("\\|", -1)) {
			if (current instanceof BaseItem) {
				current = ((BaseItem) current).mValues.get(segment);
			} else if (current instanceof List) {
				List<?> list = (List<?>) current;
				int index;
				try {
					index = Integer.parseInt(segment.trim());
				} catch (NumberFormatException e) {
					return null;
				}
				current = (index >= 0 && index < list.size()) ? list.get(index) : null;
			} else {
				return null;
			}
		}
		return current;
	}

	public String getString(String key) {
		return getString(key, null);
	}

	public String getString(String key, String defaultv) {
		Object v = get(key);
		if (v == null) {
			return defaultv;
		}
		return v.toString();
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultv) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		Double d = toDouble(v);
		return d == null ? defaultv : d.intValue();
	}

	public long getLong(String key) {
		return getLong(key, 0L);
	}

	public long getLong(String key, long defaultv) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		if (v instanceof String) {
			// Parsed as a long first so large whole numbers keep full precision; a double holds
			// only 53 bits, so e.g. "9007199254740993" would come back rounded.
			try {
				return Long.parseLong(((String) v).trim());
			} catch (NumberFormatException e) {
				// 再按小数解析
			}
		}
		Double d = toDouble(v);
		return d == null ? defaultv : d.longValue();
	}

	public float getFloat(String key) {
		return getFloat(key, 0f);
	}

	public float getFloat(String key, float defaultv) {
		Double d = toDouble(get(key));
		return d == null ? defaultv : d.floatValue();
	}

	public double getDouble(String key) {
		return getDouble(key, 0d);
	}

	public double getDouble(String key, double defaultv) {
		Double d = toDouble(get(key));
		return d == null ? defaultv : d.doubleValue();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultv) {
		Object v = get(key);
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		if (v instanceof Number) {
			// Any non-zero number counts as true; strings accept only true or false in any case,
			// or 1 or 0, and anything else falls back to the default.
			return ((Number) v).doubleValue() != 0;
		}
		if (v instanceof String) {
			String s = ((String) v).trim();
			if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
				return true;
			}
			if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
				return false;
			}
		}
		return defaultv;
	}

	/**
	 * 取路径下的数组，元素为对象的转为BaseItem列表；不是数组返回null
	 */
	public List<BaseItem> getItems(String key) {
		Object v = get(key);
		if (!(v instanceof List)) {
			return null;
		}
		List<BaseItem> items = new ArrayList<BaseItem>();
		// Elements that are not objects are skipped, so a mixed array yields only its object
		// entries.
		for (Object o : (List<?>) v) {
			if (o instanceof BaseItem) {
				items.add((BaseItem) o);
			}
		}
		return items;
	}

	/**
	 * Returns null when no number can be taken, which each caller turns into its default.
	 */
	private static Double toDouble(Object v) {
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		if (v instanceof Boolean) {
			return ((Boolean) v) ? 1d : 0d;
		}
		if (v instanceof String) {
			try {
				return Double.valueOf(((String) v).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
