package support.live;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData that view models post their results to and screens observe.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
    public EventLiveData() {
        super();
    }

    public EventLiveData(T value) {
        super(value);
    }
}
