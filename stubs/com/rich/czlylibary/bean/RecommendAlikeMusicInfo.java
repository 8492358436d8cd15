// Stand-in for the Migu music SDK's (czlylibary, not served) reply bean RecommendAlikeMusicInfo.
package com.rich.czlylibary.bean;

public class RecommendAlikeMusicInfo extends Result {
}
