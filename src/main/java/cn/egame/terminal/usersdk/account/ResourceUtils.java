/*
 * Resolves resource IDs by name and type at run time through Resources.getIdentifier, in the
 * context's own package. Code can then use layouts, strings and other resources without generated
 * R constants.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

public class ResourceUtils {
	// 动画资源
    public static int getAnimId(String resourceName, Context context) {
        return getResourceId(resourceName, "anim", context);
    }

    /**
     * TabView uses this for its default style attribute.
     */
    public static int getAttrId(String resourceName, Context context) {
        return getResourceId(resourceName, "attr", context);
    }

    // 布尔值资源
    public static int getBoolId(String resourceName,Context context) {
        return getResourceId(resourceName, "bool", context);
    }

    // 颜色资源
    public static int getColorId(String resourceName, Context context) {
        return getResourceId(resourceName, "color", context);
    }

    // 尺寸资源
    public static int getDimenId(String resourceName, Context context) {
        return getResourceId(resourceName, "dimen", context);
    }

    // 图片资源
    public static int getDrawableId(String resourceName,Context context) {
        return getResourceId(resourceName, "drawable", context);
    }

    /**
     * GameAccountInfoView calls this on each click to compare view IDs.
     */
    public static int getIdId(String resourceName, Context context) {
        return getResourceId(resourceName, "id", context);
    }

    public static int getIntegerId(String resourceName,Context context) {
        return getResourceId(resourceName, "integer", context);
    }

    // 布局资源
    public static int getLayoutId(String name,Context context) {
        return getResourceId(name, "layout", context);
    }

    // 获取对应类型的资源
    private static int getResourceId(String name, String resType,Context context) {
        // Returns 0 when no resource of that name and type exists. Passing 0 on, for example to
        // setText, fails when used, so names must match the resource files exactly.
        return context.getResources().getIdentifier(name, resType, context.getPackageName());
    }

    // 获取字符串id
    public static int getStringId(String resourceName,Context context) {
        return getResourceId(resourceName, "string", context);
    }

    // 获取对应风格的id
    public static int getStyleId(String resourceName, Context context) {
        return getResourceId(resourceName, "style", context);
    }
}
