/*
 * An event tagged with the main-activity ID that carries a sign model and a notice model. Both
 * fields stay null until a caller assigns them, because the constructor sets neither.
 */
package com.talmelia.app.event.eventbus;

import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.base.IEvent;
import com.valrato.netlib.business.bean.model.NoticeModel;
import com.valrato.netlib.business.bean.model.SignModel;

public class MainEvent extends IEvent {
    public SignModel signModel;
    public NoticeModel noticeModel;

    public MainEvent() {
        super(EventIdConstant.EVENT_MAIN_ACTIVITY);
        setEventName("EVENT_MAIN_ACTIVITY");
    }

}
