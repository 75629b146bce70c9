/* Stand-in for the Cocos2d-x Lua bridge: there is no Lua runtime here. Each call is handed to whatever plays the Lua
   side (the start prints it, a test records it). */
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
	public interface LuaSide {
		void call(int functionId, String value);
	}

	public static LuaSide luaSide;
	private static final Map<Integer, Integer> retained = new HashMap<Integer, Integer>();

	public static synchronized int callLuaFunctionWithString(int functionId, String value) {
		if (luaSide != null) {
			luaSide.call(functionId, value);
		}
		// Always 0 here; in Cocos2d-x this is the Lua function's return value.
		return 0;
	}

	public static synchronized int retainLuaFunction(int functionId) {
		Integer count = retained.get(functionId);
		retained.put(functionId, count == null ? 1 : count + 1);
		return retained.get(functionId);
	}

	public static synchronized int releaseLuaFunction(int functionId) {
		Integer count = retained.remove(functionId);
		if (count != null && count > 1) {
			retained.put(functionId, count - 1);
		}
		return count == null ? 0 : count - 1;
	}
}
