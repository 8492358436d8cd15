package app.core.base.ui.util;

public class ResourceUtil {
}
