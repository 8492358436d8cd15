/*
 * Holds twelve int counters, each set and read through plain accessors, with no arithmetic or
 * checks between them. SongInfo and SingerInfo each keep one.
 */
package app.model;

public class Stats {
    /**
     * Every counter is an int, so it reads 0 until set and cannot hold more than 2,147,483,647. A
     * long of 2,147,483,648 cast to int to pass into a setter wraps to -2,147,483,648.
     */
    private int playCount;
    private int favoriteCount;
    private int shareCount;
    private int commentCount;
    private int downloadCount;
    /**
     * Nothing stops a negative value; setLikeCount(-1) stores -1 as given.
     */
    private int likeCount;
    private int viewCount;
    private int danmakuCount;
    private int followCount;
    private int collectCount;
    private int scoreCount;
    /**
     * scoreCount and ratingCount are separate ints, and no average or rating is computed from them
     * here.
     */
    private int ratingCount;

    public int getRatingCount() {
        return ratingCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getDanmakuCount() {
        return danmakuCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setDanmakuCount(int danmakuCount) {
        this.danmakuCount = danmakuCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
