package app.common.core.smarthome.base.image.location;

public class ImageFileScanner {
}
