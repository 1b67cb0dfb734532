package app.shua.core.event;

/** Posted when a gold reward video was watched. */
public class GoldRewardVideoEvent {
}
