package cn.com.homedoor.msg;

/**
 * Conference screen messages.
 */
public class ConferenceMsg {
    /** Start choosing members for the member filter. */
    public static class MessageEventMemberFilter {
    }

    /** Screen sharing (PPT) started, stopped or changed hands. */
    public static class MessageEventPPTChanged {
    }
}
