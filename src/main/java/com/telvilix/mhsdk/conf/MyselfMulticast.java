package com.telvilix.mhsdk.conf;

/** The local member's multicast label; no server here sends one. */
public class MyselfMulticast {
}
