/*
 * Declares the conference change events as small classes carrying their conference's id, the
 * interface conferences implement to accept watchers and set the apply-floor count, and the
 * watcher base whose methods receive the events. A conference registers one relay per watcher on
 * EventBus; the relay checks each event's id against its conference and calls the matching watcher
 * method on the main thread.
 */
package com.telvilix.mhsdk.conf;

import cn.com.homedoor.model.MHConferenceModel;

/**
 * Watching a conference: the change events the SDK posts on EventBus, and the watcher told of
 * them on the main thread once added to the conference.
 */
public class MHWatch4Conf {

    /**
     * Member classes of an interface are implicitly public and static, so these events are built
     * without any conference instance.
     */
    public interface IMHConferenceWatchable {
        void addConfWatcher(ConfWatcher watcher);

        void removeWatcher(ConfWatcher watcher);

        void resetApplyFloorCount();

        void setApplyFloorCount(int count);

        /** A change of the conference named by conferenceId. */
        class ConfChange {
            /**
             * Relays compare this with their own id to drop other conferences' events; it is fixed
             * at construction.
             */
            public final String conferenceId;

            public ConfChange(String conferenceId) {
                this.conferenceId = conferenceId;
            }
        }

        class MessageEventLayoutTypeChange extends ConfChange {
            public MessageEventLayoutTypeChange(String id) {
                super(id);
            }
        }

        class MessageEventFloorControlChange extends ConfChange {
            public MessageEventFloorControlChange(String id) {
                super(id);
            }
        }

        class MessageEventFloorOccupierChange extends ConfChange {
            public MessageEventFloorOccupierChange(String id) {
                super(id);
            }
        }

        class MessageEventApplyFloorCntChange extends ConfChange {
            /**
             * The count the new state carries, so watchers need not read the conference for it.
             */
            private final int newApplyFloorCnt;

            public MessageEventApplyFloorCntChange(String id, int newApplyFloorCnt) {
                super(id);
                this.newApplyFloorCnt = newApplyFloorCnt;
            }

            public int getNewApplyFloorCnt() {
                return newApplyFloorCnt;
            }
        }

        class MessageEventVideoModeChange extends ConfChange {
            public MessageEventVideoModeChange(String id) {
                super(id);
            }
        }

        class MessageEventChairControlChange extends ConfChange {
            public MessageEventChairControlChange(String id) {
                super(id);
            }
        }

        class MessageEventInConfMemberChange extends ConfChange {
            public MessageEventInConfMemberChange(String id) {
                super(id);
            }
        }

        class MessageEventMuteMemberChange extends ConfChange {
            public MessageEventMuteMemberChange(String id) {
                super(id);
            }
        }

        class MessageEventVideoDeviceApplyChange extends ConfChange {
            public MessageEventVideoDeviceApplyChange(String id) {
                super(id);
            }
        }

        class MessageEventAudioDeviceApplyChange extends ConfChange {
            public MessageEventAudioDeviceApplyChange(String id) {
                super(id);
            }
        }

        class MessageEventPPTChange extends ConfChange {
            public MessageEventPPTChange(String id) {
                super(id);
            }
        }

        class MessageEventSoundMixForRecodeChange extends ConfChange {
            public MessageEventSoundMixForRecodeChange(String id) {
                super(id);
            }
        }
    }

    /**
     * Told of its conference's changes. EventBus cannot call into a watcher that is not a public
     * class (an anonymous one), so the conference registers a public relay that calls it.
     */
    public abstract static class ConfWatcher {
        /**
         * Only this method and onInConfMemberChanged have empty bodies and may be left out; every
         * other one must be written.
         */
        public void onLayoutTypeChanged(IMHConference.MessageEventLayoutTypeChange change) {
        }

        /**
         * Called on the main thread by the relay, only for the conference the watcher was added
         * to.
         */
        public abstract void onFloorChange(IMHConference.MessageEventFloorControlChange change);

        public abstract void onFloorOccupierChange(IMHConference.MessageEventFloorOccupierChange change);

        public abstract void onApplyFloorCountChange(IMHConference.MessageEventApplyFloorCntChange change);

        public abstract void onVideoModeChange(IMHConference.MessageEventVideoModeChange change);

        public abstract void onChairControlChange(IMHConference.MessageEventChairControlChange change);

        public abstract void onSpeakingMemberChanged(MHConferenceModel.SpeakingMemberChangedEvent event);

        public void onInConfMemberChanged(IMHConference.MessageEventInConfMemberChange change) {
        }

        public abstract void onMuteMemberChanged(IMHConference.MessageEventMuteMemberChange change);

        public abstract void onVideoDeviceApplyChange(IMHConference.MessageEventVideoDeviceApplyChange change);

        public abstract void onAudioDeviceApplyChange(IMHConference.MessageEventAudioDeviceApplyChange change);

        public abstract void onPptChange(IMHConference.MessageEventPPTChange change);

        public abstract void onSoundMixForRecodeChanged(IMHConference.MessageEventSoundMixForRecodeChange change);
    }
}
