package app.recommend;

public class RecommendBannerManager {
}
