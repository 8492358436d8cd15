// Stand-in for the Migu music SDK's (czlylibary, not served) reply bean MusicSheetCollectOrCancelInfoResult.
package com.rich.czlylibary.bean;

public class MusicSheetCollectOrCancelInfoResult extends Result {
}
