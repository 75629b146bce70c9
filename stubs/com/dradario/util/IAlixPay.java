/* Stand-in for the Alipay secure-pay service interface (an AIDL interface of the Alipay app), which this build does not have.
   Billing stand-in: the service is never installed, so every Pay call fails with a RemoteException (unpaid). */
package com.dradario.util;

import android.os.IBinder;
import android.os.RemoteException;

public interface IAlixPay {
	void Pay(String orderInfo) throws RemoteException;

	abstract class Stub {
		public static IAlixPay asInterface(IBinder binder) {
			return new IAlixPay() {
				@Override
				public void Pay(String orderInfo) throws RemoteException {
					throw new RemoteException("Alipay service not installed");
				}
			};
		}
	}
}
