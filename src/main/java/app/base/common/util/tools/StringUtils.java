package app.base.common.util.tools;

/**
 * app.util2.StringUtils under the name the contact screens use.
 */
public class StringUtils extends app.util2.StringUtils {
}
