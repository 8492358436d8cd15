/*
 * Models a channel response as two parts: a DevSheetBean describing the sheet (name, picture,
 * type, id, source code, update time, channel code, music count) and a list of MusicListBean
 * tracks (id, source, name and chapter fields). Both nested classes are static plain holders with
 * getters, setters and a toString. The outer toString nests their output, so a whole channel
 * prints as one string. Nothing links musicCount to the size of musicList.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.util.List;

public class Channel {

    /**
     * devSheet : {"sheetType":"channel","sheetId":"1","sheetSource":2,"updateTime":"2018-09-08","channelCode":1300,"musicCount":1},"musicList":[{"musicId":"1","musicSource":2,"musicName":"Skin Diver","chapterId":"1","chapterRanking":"01","chapterName":"STADIUM ARCADIUM"}]
     */

    private DevSheetBean devSheet;
    /**
     * Null until set, and getMusicList returns the stored list itself.
     */
    private List<MusicListBean> musicList;

    public DevSheetBean getDevSheet() {
        return devSheet;
    }

    public List<MusicListBean> getMusicList() {
        return musicList;
    }

    public void setDevSheet(DevSheetBean devSheet) {
        this.devSheet = devSheet;
    }

    public void setMusicList(List<MusicListBean> musicList) {
        this.musicList = musicList;
    }

    @Override
    public String toString() {
        // Relies on the nested toString methods and on List.toString, giving e.g.
        // Channel{devSheet=DevSheetBean{...}, musicList=[MusicListBean{...}]}; a null part prints
        // as null.
        return "Channel{" +
                "devSheet=" + devSheet +
                ", musicList=" + musicList +
                '}';
    }

    /**
     * Static, so it can be built without a Channel instance; its String fields start null and its
     * int fields 0.
     */
    public static class DevSheetBean {
        /**
         * sheetType : channel
         * sheetId : 1
         * sheetSource : 2
         * updateTime : 2018-09-08
         * channelCode : 1300
         * musicCount : 1
         */

        private String sheetName;
        private String sheetPic;
        private String sheetType;
        private String sheetId;
        /**
         * sheetSource and channelCode are numeric codes kept as ints; this class gives them no
         * meaning and does not check their range.
         */
        private int sheetSource;
        private String updateTime;
        private int channelCode;
        /**
         * Set independently of Channel.musicList, so it can disagree with that list's size.
         */
        private int musicCount;

        public String getSheetName() {
            return sheetName;
        }

        public String getSheetPic() {
            return sheetPic;
        }

        public String getSheetType() {
            return sheetType;
        }

        public String getSheetId() {
            return sheetId;
        }

        public int getSheetSource() {
            return sheetSource;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getChannelCode() {
            return channelCode;
        }

        public int getMusicCount() {
            return musicCount;
        }

        public void setSheetName(String sheetName) {
            this.sheetName = sheetName;
        }

        public void setSheetPic(String sheetPic) {
            this.sheetPic = sheetPic;
        }

        public void setSheetType(String sheetType) {
            this.sheetType = sheetType;
        }

        public void setSheetId(String sheetId) {
            this.sheetId = sheetId;
        }

        public void setSheetSource(int sheetSource) {
            this.sheetSource = sheetSource;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setChannelCode(int channelCode) {
            this.channelCode = channelCode;
        }

        public void setMusicCount(int musicCount) {
            this.musicCount = musicCount;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and ints are not, so sheetId "1" prints
            // as sheetId='1' and sheetSource 2 prints as sheetSource=2; a null String prints as
            // 'null'.
            return "DevSheetBean{" +
                    "sheetName='" + sheetName + '\'' +
                    ", sheetPic='" + sheetPic + '\'' +
                    ", sheetType='" + sheetType + '\'' +
                    ", sheetId='" + sheetId + '\'' +
                    ", sheetSource=" + sheetSource +
                    ", updateTime='" + updateTime + '\'' +
                    ", channelCode=" + channelCode +
                    ", musicCount=" + musicCount +
                    '}';
        }
    }

    /**
     * One track of a channel, static and independent of Channel just like DevSheetBean.
     */
    public static class MusicListBean {
        /**
         * musicId : 1
         * musicSource : 2
         * musicName : Skin Diver
         * chapterId : 1
         * chapterRanking : 01
         * chapterName : STADIUM ARCADIUM
         */

        private String musicId;
        /**
         * An int source code that defaults to 0 when unset.
         */
        private int musicSource;
        private String musicName;
        private String chapterId;
        /**
         * A String, so a ranking like "01" keeps its leading zero, which an int would drop,
         * turning it into 1.
         */
        private String chapterRanking;
        private String chapterName;

        public String getMusicId() {
            return musicId;
        }

        public int getMusicSource() {
            return musicSource;
        }

        public String getMusicName() {
            return musicName;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterRanking() {
            return chapterRanking;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setMusicId(String musicId) {
            this.musicId = musicId;
        }

        public void setMusicSource(int musicSource) {
            this.musicSource = musicSource;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterRanking(String chapterRanking) {
            this.chapterRanking = chapterRanking;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        @Override
        public String toString() {
            // Follows the same quoting rule as DevSheetBean.toString: musicId "1" prints as
            // musicId='1' and musicSource 2 prints as musicSource=2.
            return "MusicListBean{" +
                    "musicId='" + musicId + '\'' +
                    ", musicSource=" + musicSource +
                    ", musicName='" + musicName + '\'' +
                    ", chapterId='" + chapterId + '\'' +
                    ", chapterRanking='" + chapterRanking + '\'' +
                    ", chapterName='" + chapterName + '\'' +
                    '}';
        }
    }
}
