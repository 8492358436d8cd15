package temperature.view;

/** An item that sends its value on each tap. */
public class TapControl extends ControlItem {

    public TapControl(int type, String iconUrl, String accessValue, String serializerKey, String text, String value, String content, String title) {
        super(type, iconUrl, accessValue, serializerKey, text, value, content, title);
    }
}
