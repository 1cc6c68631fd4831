package com.telvilix.mhsdk;

/**
 * The server's reply envelope: code 0 for success, a message, and the payload.
 */
public class CommonResponse<T> {
    public int code;
    public String msg;
    public T data;
}
