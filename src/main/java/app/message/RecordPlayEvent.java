package app.message;

/** Where the detail screen left the video: the list player seeks there, then plays or stays paused. */
public class RecordPlayEvent {
    public long seekPosition;
    public boolean paused;

    public RecordPlayEvent(long seekPosition, boolean paused) {
        this.seekPosition = seekPosition;
        this.paused = paused;
    }
}
