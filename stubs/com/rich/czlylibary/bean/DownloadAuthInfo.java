// Stand-in for the Migu music SDK's (czlylibary, not served) reply bean DownloadAuthInfo.
package com.rich.czlylibary.bean;

public class DownloadAuthInfo extends Result {
}
