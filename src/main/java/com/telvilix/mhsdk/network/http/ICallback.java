package com.telvilix.mhsdk.network.http;

/**
 * The callback a request is built with; {@link CallbackX} is its one kind.
 */
public interface ICallback {
}
