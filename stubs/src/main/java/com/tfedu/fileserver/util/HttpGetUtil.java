// Stand-in for the file server's HTTP helper (com.tfedu.fileserver): a real GET.
package com.tfedu.fileserver.util;

import com.we.core.common.util.ExceptionUtil;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public final class HttpGetUtil {

    private HttpGetUtil() {
    }

    /**
     * The response body; an error status or a refused connection throws.
     */
    public static String doGet(String url) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient()
                .send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() >= 400) {
            throw ExceptionUtil.bEx("GET " + url + " answered " + response.statusCode());
        }
        return response.body();
    }
}
