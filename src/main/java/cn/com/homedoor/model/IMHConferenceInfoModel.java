package cn.com.homedoor.model;

/**
 * What the conference screens show of one conference: the member filter, whether it is a P2P
 * call, the mic; and the screens' UI events.
 */
public interface IMHConferenceInfoModel {
    /** How many members the member filter has chosen (0: no filter). */
    int getFilterInConfCount();

    boolean isP2pGroup();

    void setMicMuted(boolean muted);

    /** The conference screen asks its host to hide it (the conference is gone). */
    class MessageEventFragmentHide {
    }

    /** A tap on a conference screen. */
    class MessageEventScreenClick {
        private final boolean showControls;

        public MessageEventScreenClick(boolean showControls) {
            this.showControls = showControls;
        }

        public boolean isShowControls() {
            return showControls;
        }
    }

    /** Asks for local control, of the contact's box when control is true. */
    class MessageEventLocalControl {
        private final boolean control;
        private final long contactId;

        public MessageEventLocalControl(boolean control, long contactId) {
            this.control = control;
            this.contactId = contactId;
        }

        public boolean isControl() {
            return control;
        }

        public long getContactId() {
            return contactId;
        }
    }

    /** A tap asking for full screen (the other orientation). */
    class MessageEventFullScreenClick {
    }

    class MessageEventFilterInConfOfCountChanged {
    }
}
