package app.hardware.version;

public class VersionReporter {
}
