package app.message;

/**
 * Sent by the video detail screen when the like or the follow of the shown video changed; the
 * list screen applies it to the row that was opened.
 */
public class LikeChangedEvent {
    public boolean followChanged;
    public boolean followed;
    public boolean praiseStatus;
    public int praiseCount;

    public LikeChangedEvent(boolean praiseStatus, int praiseCount) {
        this.praiseStatus = praiseStatus;
        this.praiseCount = praiseCount;
    }

    public LikeChangedEvent(boolean followed) {
        this.followChanged = true;
        this.followed = followed;
    }
}
