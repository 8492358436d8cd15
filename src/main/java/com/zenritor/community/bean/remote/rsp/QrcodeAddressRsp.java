package com.zenritor.community.bean.remote.rsp;

/**
 * Answer of QrcodeAddress: the address the app's share link and QR code point at.
 */
public class QrcodeAddressRsp {
    private String QRCode;

    public String getQRCode() {
        return QRCode;
    }
}
