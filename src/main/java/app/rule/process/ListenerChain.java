/*
 * Runs one value through converters in the order they were added and returns that same value
 * object.
 */
package app.rule.process;

import com.evrerel.universalapp.smarthome.convert.ValueConverter;

import java.util.ArrayList;
import java.util.List;

public class ListenerChain {

    public List<ValueConverter> listeners;

    public Object value;

    /**
     * Creates the list on first use and returns this so calls can be chained.
     */
    public ListenerChain addListener(ValueConverter listener){
        if (listeners == null){
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public ListenerChain setValue(Object value){
        this.value = value;
        return this;
    }

    /**
     * Each converter's return value is discarded, so a converter only has an effect by changing
     * the value object itself. With no listeners added, the value is returned untouched.
     */
    public Object dispatch(){
        if (listeners != null){
            for (ValueConverter converter : listeners) {
                converter.convert(value);
            }
        }
        return value;
    }
}
