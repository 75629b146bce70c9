/* Stand-in for the Alipay helper that binds to the Alipay app's pay service, which this build does not have.
   Billing stand-in: the service is not installed, so there is no binder. */
package com.dradario.util;

import android.content.Context;
import android.os.IBinder;

public class ServiceFactory {
	public static IBinder getService(Context context) {
		return null;
	}
}
