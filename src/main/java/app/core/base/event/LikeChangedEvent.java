package app.core.base.event;

/** The like event under the name the detail screen's callback posts; subscribers of app.message's get it. */
public class LikeChangedEvent extends app.message.LikeChangedEvent {

    public LikeChangedEvent(boolean praiseStatus, int praiseCount) {
        super(praiseStatus, praiseCount);
    }
}
