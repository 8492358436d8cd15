package app.common.core.smarthome.base.image.decoration;

public class SpaceItemDecoration {
}
