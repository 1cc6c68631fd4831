package com.telvilix.mhsdk.network.http;

public interface IRequestAPI {
    enum Method {GET, POST}

    Method getMethod();

    /** A whole address (scheme optional); null sends to the server setting plus getUrlPath(). */
    String getFullUrl();

    String getUrlPath();

    /** Sent as the X-Api header. */
    String getName();

    Boolean requireHttps();

    boolean requireAuthorization();
}
