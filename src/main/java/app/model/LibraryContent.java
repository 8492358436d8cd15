/*
 * Bundles the app's album and singer lists with a MusicFolder and a MusicInfo list from the
 * com.rich.czlylibary.bean package. Each is exposed as a public field and through a getter and
 * setter.
 */
package app.model;

import com.rich.czlylibary.bean.MusicFolder;
import com.rich.czlylibary.bean.MusicInfo;

import java.util.List;

public class LibraryContent {
    public List<AlbumNew> albums;
    public List<SingerNew> singers;
    public MusicFolder folder;
    /**
     * Lists are held by reference and start as null, not empty.
     */
    public List<MusicInfo> musicInfos;

    public List<AlbumNew> getAlbums() {
        return albums;
    }

    public List<SingerNew> getSingers() {
        return singers;
    }

    public MusicFolder getFolder() {
        return folder;
    }

    public List<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setAlbums(List<AlbumNew> albums) {
        this.albums = albums;
    }

    public void setSingers(List<SingerNew> singers) {
        this.singers = singers;
    }

    public void setFolder(MusicFolder folder) {
        this.folder = folder;
    }

    public void setMusicInfos(List<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
