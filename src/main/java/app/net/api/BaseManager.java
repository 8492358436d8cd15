package app.net.api;

/**
 * The base of this package's single-instance managers; it holds nothing of its own.
 */
public class BaseManager {
}
