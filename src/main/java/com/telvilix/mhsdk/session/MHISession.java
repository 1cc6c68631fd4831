package com.telvilix.mhsdk.session;

/**
 * The chat session of a conference.
 */
public interface MHISession {
    String getTitle();
}
