package app.ui.widget;

public class KeyboardUtils {
}
