package app.shua.core.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide notices to the pages that registered: the app came to the front, went to the back or
 * is exiting, and "load the network banner now".
 */
public class ObserverManager {

    public interface Observer {
        void onEnterState();

        void onLeaveState();

        void onExitState();

        void loadNetworkBanner();
    }

    private static final ObserverManager INSTANCE = new ObserverManager();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    public void register(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void notifyEnterState() {
        for (Observer observer : observers) {
            observer.onEnterState();
        }
    }

    public void notifyLeaveState() {
        for (Observer observer : observers) {
            observer.onLeaveState();
        }
    }

    public void notifyExitState() {
        for (Observer observer : observers) {
            observer.onExitState();
        }
    }

    public void notifyLoadNetworkBanner() {
        for (Observer observer : observers) {
            observer.loadNetworkBanner();
        }
    }
}
