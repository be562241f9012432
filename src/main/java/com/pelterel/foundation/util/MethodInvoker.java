/*
 * Calls a method by name through reflection while the object is being constructed. It searches the
 * declared methods of the owner's class and its superclasses below Object, private ones included,
 * and discards the return value.
 */
package com.pelterel.foundation.util;

import java.lang.reflect.Method;

public class MethodInvoker {
	
	public MethodInvoker(Object methodOwner, String methodName,
			Object... params) throws Exception{
		
		if (methodOwner == null) {
			throw new RuntimeException(" methodOwner is null.");
		}
		Class clazz = methodOwner.getClass();
		Method targetMethod = null;
		Method[] methods = null;
		while (!clazz.equals(Object.class)) {
			methods = ArrayUtils.addAll(clazz.getDeclaredMethods(), methods);
			clazz = clazz.getSuperclass();
		}
		// Parameter types are not compared, so when several methods share the name, the last match
		// in the collected array is the one invoked.
		for (Method method : methods) {
			if (!method.getName().equals(methodName)) {
				continue;
			}
			method.setAccessible(true);
			targetMethod = method;
		}
		if (targetMethod == null) {
			throw new RuntimeException("method ["+methodOwner.getClass()+"."+methodName+"] !NOT! exist.");
		}
		targetMethod.invoke(methodOwner, params);
	}
	
	public MethodInvoker(Object methodOwner, String methodName,
			Object param1, Object param2) throws Exception {
		this(methodOwner, methodName, new Object[] {param1,param2});
	}

}
