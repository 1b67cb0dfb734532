/*
 * A process-wide registry: pages register an Observer, and notifyLoadNetworkBanner calls
 * loadNetworkBanner on each one in the order they registered.
 */
package app.shua.core.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The pages that take app-wide notices (front, back, exit, "load the network banner now"). */
public class ObserverManager {

    public interface Observer {
        void onEnterState();

        void onLeaveState();

        void onExitState();

        void loadNetworkBanner();
    }

    private static final ObserverManager INSTANCE = new ObserverManager();
    /**
     * Iteration runs over a snapshot, so an observer may unregister itself inside a callback
     * without breaking the loop.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null and already-registered observers are ignored, so a page gets one call per notice.
     */
    public void register(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void notifyLoadNetworkBanner() {
        for (Observer observer : observers) {
            observer.loadNetworkBanner();
        }
    }
}
