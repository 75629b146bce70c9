/*
 * Holds the app and payment identifiers, the login and payment RSA key strings, and a BUO id and
 * secret as public constants read statically by other classes.
 */
package com.huawei.util;

public class GlobalParam{
	
	/**
	 * Static final String literals are compile-time constants, so Java inlines them into the
	 * classes that read them, and those classes must be recompiled whenever a value changes.
	 */
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String LOGIN_RSA_PUBLIC ="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmKLBMs2vXosqSR2rojMzioTRVt8oc1ox2uKjyZt6bHUK0u+OpantyFYwF3w1d0U3mCF6rGUnEADzXiX/2/RgLQDEXRD22er31ep3yevtL/r0qcO8GMDzy3RJexdLB6z20voNM551yhKhB18qyFesiPhcPKBQM5dnAOdZLSaLYHzQkQKANy9fYFJlLDo11I3AxefCBuoG+g7ilti5qgpbkm6rK2lLGWOeJMrF+Hu+cxd9H2y3cXWXxkwWM1OZZTgTq3Frlsv1fgkrByJotDpRe8SwkiVuRycR0AHsFfIsuZCFwZML16EGnHqm2jLJXMKIBgkZTzL8Z+201RmOheV4AQIDAQAB";
	public static final String PAY_ID = "YOUR_PAY_ID"; 
	/**
	 * This key is kept apart from LOGIN_RSA_PUBLIC, so login and payment each use their own key
	 * string.
	 */
	public static final String PAY_RSA_PUBLIC ="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjmYMwIBA++7JbHS0edAbBSGJ6gzoWkBQrM98XNsZfbtexpWXjxZ1T4T4FXmUNKJaARg4ZvjiG2/nZzHCN5487txn3GDzEwXg4aPMv4AWXQxCpREWo+qcu5h+BCyiISLwyC0Vr+awnVEK2mCo5diJvy9ldRiFt60YWOqOGp4ZwVLkz6VR4X5DAkk09uH53cp6aaUmz4g4ycMlrU8nGQ40vI2B4et+3OFBxuxosMR8Is0z4gFz8+yAJ6TtUI5J1T/XHoagAtq7TqVbpOKHYWI7m1fUdJVww3LT/Nm3C88GeDd6be23JIjCV6K6xGIwNmS+JdgVAxwVC6l9X+USf8YEfQIDAQAB";
	public static final String PAY_RSA_PRIVATE = "YOUR_PAY_RSA_PRIVATE_KEY";
	 
	public static final String BUO_ID = "YOUR_BUO_ID"; 
	public static final String BUO_SECRET =	"YOUR_BUO_SECRET";
}
