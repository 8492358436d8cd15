package push;

public class PushRegistrar {
}
