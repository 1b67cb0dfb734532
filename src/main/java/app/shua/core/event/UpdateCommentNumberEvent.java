package app.shua.core.event;

/** Posted when the comment count of a video changed. */
public class UpdateCommentNumberEvent {
}
