// Stand-in for the Migu music SDK's (czlylibary, not served) reply bean QnxLoginQrCode.
package com.rich.czlylibary.bean;

public class QnxLoginQrCode extends Result {
}
