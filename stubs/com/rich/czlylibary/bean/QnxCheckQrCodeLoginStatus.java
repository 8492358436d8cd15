// Stand-in for the Migu music SDK's (czlylibary, not served) reply bean QnxCheckQrCodeLoginStatus.
package com.rich.czlylibary.bean;

public class QnxCheckQrCodeLoginStatus extends Result {
}
