package app.smarthome.util;

public class RuleInfoUtil {
}
