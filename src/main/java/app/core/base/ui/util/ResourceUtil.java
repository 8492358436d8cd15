package app.core.base.ui.util;

/**
 * The resource helpers of app.smarthome.util.ResourceUtil under the package the date views name.
 */
public class ResourceUtil extends app.smarthome.util.ResourceUtil {
}
