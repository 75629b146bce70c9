/*
 * Returns the path of an app-private storage directory, creating it on demand.
 */
package com.dradario.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	/**
	 * 返回本应用的存储目录，不存在时创建
	 */
	public static String setMkdir(Context context) throws IOException {
		File dir = new File(context.getFilesDir(), "dradario");
		// An existing directory skips mkdirs; a failed creation throws.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return dir.getPath();
	}
}
