/*
 * Maps interface classes to logic instances; registering a class again replaces its instance, and
 * an unregistered class yields null. Both methods are synchronized.
 */
package com.lanrerix.platform.base;

import java.util.HashMap;

/**
 * 逻辑层工厂：应用启动时按接口类登记实现，界面按接口类取用
 */
public class LogicFactory {

	private static final HashMap<Class<?>, Object> mLogics = new HashMap<Class<?>, Object>();

	public static synchronized <T> void registerLogic(Class<T> clazz, T logic) {
		mLogics.put(clazz, logic);
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getLogicByClass(Class<T> clazz) {
		return (T) mLogics.get(clazz);
	}
}
