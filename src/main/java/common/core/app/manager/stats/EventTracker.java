package common.core.app.manager.stats;

/** The app's event tracker under the name this package's callers import. */
public class EventTracker extends app.core.analytics.EventTracker {
}
