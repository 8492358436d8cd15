/*
 * Wraps one observable string, starting empty, for data binding.
 */
package app.model.form;

import androidx.databinding.ObservableField;

public class ObservableString {

    public ObservableField<String> value = new ObservableField<>("");
}
