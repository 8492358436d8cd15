package app.common.core.smarthome.base.image.adapter;

public class AlbumAdapter {
}
