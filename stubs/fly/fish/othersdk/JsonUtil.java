/* Stand-in for the YL SDK's JSON helper (vendor jar, not in this build): fills a bean's fields from the JSON keys of
   the same names. */
package fly.fish.othersdk;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class JsonUtil {
	public static void buildFromJson(String json, Object bean) {
		try {
			JSONObject object = new JSONObject(json);
			for (Field field : bean.getClass().getDeclaredFields()) {
				if (field.getType() == String.class && object.has(field.getName())) {
					field.setAccessible(true);
					field.set(bean, object.getString(field.getName()));
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
