package app.common.livedata.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A LiveData for events: an observer receives only the values set after it subscribed, never the
 * one that was current when it did (an initial value is only read with getValue()).
 */
public class LiveEvent<T> extends MutableLiveData<T> {
    private int version;

    public LiveEvent() {
    }

    public LiveEvent(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, new NewValues(observer));
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        super.observeForever(new NewValues(observer));
    }

    /** Wraps an observer; equal to it, so removeObserver(observer) finds the wrapper. */
    private class NewValues implements Observer<T> {
        final Observer<? super T> observer;
        final int since = version;

        NewValues(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T value) {
            if (version > since) {
                observer.onChanged(value);
            }
        }

        @Override
        public boolean equals(Object o) {
            return o == observer || o instanceof LiveEvent.NewValues && ((NewValues) o).observer == observer;
        }

        @Override
        public int hashCode() {
            return observer.hashCode();
        }
    }
}
