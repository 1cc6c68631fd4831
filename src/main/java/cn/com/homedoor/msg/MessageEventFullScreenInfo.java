package cn.com.homedoor.msg;

/**
 * The screen has reached its new orientation: the page shown, and whether it is landscape.
 */
public class MessageEventFullScreenInfo {
    /** Set while the frame has not yet moved to the target orientation. */
    public boolean pending;
    public boolean landscape;
    public Object fragment;
}
