/*
 * Observable that also mirrors its observers in a list returned by getObservers. It sets the
 * changed flag on every notifyObservers call, so each call reaches all observers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 重写Observable不允许重复添加观察者
 */
public class UniqueObservable extends Observable {

    // 存在的监听者
    private final List<Observer> observers = new ArrayList<>();

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        // The mirrored list is kept free of repeats, matching Observable's own rule of adding an
        // observer only once.
        if (observer == null) return;
        // 避免重复添加相同监听者
        if (!observers.contains(observer)) observers.add(observer);
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        observers.remove(observer);
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        observers.clear();
    }

    public List<Observer> getObservers() {
        // Returns the live list, not a copy.
        return observers;
    }

    @Override
    public void notifyObservers(Object event) {
        // Observable only notifies when the changed flag is set, and clears the flag after
        // notifying.
        setChanged();
        super.notifyObservers(event);
    }
}
