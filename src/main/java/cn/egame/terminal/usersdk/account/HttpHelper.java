/*
 * Routes each GET and POST of the account code through one HTTP client. When useNewClient is true,
 * requests go to a lazily built HttpRequestClient carrying the headers map; otherwise they go to
 * the shared HttpRequestClient.getInstance(). Both prebuilt configs set a retry count of 0, so a
 * failed request is reported once and not retried.
 */
package cn.egame.terminal.usersdk.account;

import java.util.HashMap;

public class HttpHelper {
    private static HttpRequestClient client = null;
    private static HashMap headers = new HashMap();

    private static RequestConfig getRequestConfig = new RequestConfigBuilder().setMethod(RequestConfig.METHOD_GET).setRetryCount(0).build();
    private static RequestConfig postRequestConfig = new RequestConfigBuilder().setMethod(RequestConfig.METHOD_POST).setRetryCount(0).build();
    public static boolean useNewClient = true;

    public static HttpRequestClient getHttpClient() {
        if (client == null) {
            client = new HttpRequestClient();
            client.setConfig(new HttpClientBuilder().setHeaders(headers).build());
        }
        return client;
    }

    public static void get(String url, ResponseHandler handler) {
        if (useNewClient) {
            getHttpClient().request(url, getRequestConfig, handler);
        } else {
            // The old-client GET passes no config, unlike getRaw, which passes getRequestConfig to
            // either client.
            HttpRequestClient.getInstance().request(url, handler);
        }
    }

    public static void post(String url, ResponseHandler handler) {
        request(url, postRequestConfig, handler);
    }

    public static void request(String url, RequestConfig config, ResponseHandler handler) {
        if (useNewClient) {
            getHttpClient().request(url, config, handler);
        } else {
            HttpRequestClient.getInstance().request(url, config, handler);
        }
    }

    public static void getRaw(String url, RawCallback callback) {
        if (useNewClient)
            getHttpClient().request(url, getRequestConfig, callback);
        else
            HttpRequestClient.getInstance().request(url, getRequestConfig, callback);
    }
}
