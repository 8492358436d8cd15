// Stand-in for the Migu music SDK's (czlylibary, not served) reply bean DownloadUrlInfo.
package com.rich.czlylibary.bean;

public class DownloadUrlInfo extends Result {
}
