/*
 * Reads, clears or invokes members by name through reflection. It searches the object's class and
 * then each superclass until a declared match is found, making that member accessible first. A
 * lookup miss moves up the hierarchy, while any other failure is logged and ends the search. On
 * failure or when nothing matches, getField and invokeMethod return null and clearField returns
 * false.
 */
package com.zenlanor.cma.support;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectUtils {
	public static boolean clearField(Object o, String fieldName) {
		// o must not be null, since getClass is called on it directly.
		Class<?> clazz = o.getClass();
		Field field;
		while (clazz != null) {
			try {
				field = clazz.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(o, null);
				return true;
			} catch (NoSuchFieldException ex) {
				clazz = clazz.getSuperclass();
			} catch (Exception e) {
				Log.e("app", "field-->fieldName=" + fieldName, e);
				break;
			}
		}
		return false;
	}

	public static Object getField(Object o, String fieldName) {
		Class<?> clazz = o.getClass();
		Field field;
		while (clazz != null) {
			try {
				field = clazz.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(o);
			} catch (NoSuchFieldException ex) {
				clazz = clazz.getSuperclass();
			} catch (Exception e) {
				Log.e("app", "field-->fieldName=" + fieldName, e);
				break;
			}
		}
		return null;
	}

	public static Object invokeMethod(Object obj, String methodName,
			Class<?>[] parameterTypes, Object[] args) {
		Method method;
		if (obj == null) {
			return null;
		}
		Class<?> clazz = obj.getClass();
		while (clazz != null) {
			try {
				method = clazz.getDeclaredMethod(methodName, parameterTypes);
				method.setAccessible(true);
				return method.invoke(obj, args);
			} catch (NoSuchMethodException e2) {
				clazz = clazz.getSuperclass();
				continue;
			} catch (Exception ex) {
				Log.e("app2", "invoke-->methodName=" + methodName, ex);
				break;
			}
		}
		return null;
	}
}
