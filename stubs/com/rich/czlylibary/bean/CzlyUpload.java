// Stand-in for the Migu music SDK's (czlylibary, not served) play-record upload bean: the column
// names of its table.
package com.rich.czlylibary.bean;

public class CzlyUpload {
    public static final String ID = "id";
    public static final String RESOURCETYPE = "resourceType";
    public static final String ITEMID = "itemId";
    public static final String MUSICLISTID = "musicListId";
    public static final String COPYRIGHTID = "copyrightId";
    public static final String SONGID = "songId";
    public static final String FORMAT = "format";
    public static final String SONGNAME = "songName";
    public static final String LISTENSTARTTIME = "listenStartTime";
    public static final String PERIOD = "period";
    public static final String PLAYTYPE = "playType";
    public static final String NEXTCONTENTID = "nextContentId";
    public static final String OFFSET = "offset";
    public static final String PAGESIZE = "pageSize";
    public static final String ISONLINE = "isOnline";
}
