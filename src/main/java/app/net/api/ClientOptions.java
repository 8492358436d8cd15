package app.net.api;

/**
 * Options an ApiClient may be built with; the shared client is built with none.
 */
public class ClientOptions {
}
