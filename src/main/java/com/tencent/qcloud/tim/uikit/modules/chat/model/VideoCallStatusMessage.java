package com.tencent.qcloud.tim.uikit.modules.chat.model;

import com.selnevex.chat.R;

/**
 * The app's "video_call_status" message: how a call between the two ended (the status name its
 * sender gives, one of NewStatus) and, for an answered call, how long it lasted.
 */
public class VideoCallStatusMessage {
    /** Each outcome as the caller (A) and the one called (B) read it. */
    public enum NewStatus {
        CallWithCancel(1, R.string.call_status_cancel_a, R.string.call_status_cancel_b),
        CallWithError(2, R.string.call_status_error, R.string.call_status_error),
        CallWithNoAnswer(3, R.string.call_status_no_answer_a, R.string.call_status_no_answer_b),
        CallWithOffline(4, R.string.call_status_offline_a, R.string.call_status_offline_b),
        CallWithBusy(5, R.string.call_status_busy_a, R.string.call_status_busy_b),
        CallWithRejected(6, R.string.call_status_rejected_a, R.string.call_status_rejected_b),
        CallWithOtherAccept(7, 0, 0);

        public final int status;
        public final int ADescription;
        public final int BDescription;

        NewStatus(int status, int aDescription, int bDescription) {
            this.status = status;
            this.ADescription = aDescription;
            this.BDescription = bDescription;
        }
    }

    /** the NewStatus name */
    public String status;
    /** the answered call's length as shown, e.g. "01:05" */
    public String duration;

    /** The status number of the message's NewStatus, 0 when it names none. */
    public int getStatus() {
        for (NewStatus s : NewStatus.values()) {
            if (s.name().equals(status)) return s.status;
        }
        return 0;
    }

    public String getDuration() {
        return duration;
    }
}
