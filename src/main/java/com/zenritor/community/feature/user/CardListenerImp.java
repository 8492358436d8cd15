/*
 * Shows card SDK events to the user: creating a QR code or finishing a verification pops a short
 * toast on the stored context. A finished download only writes a debug log line with the bid.
 */
package com.zenritor.community.feature.user;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalvevia.cassdk.sdk.OnCardListener;

public class CardListenerImp implements OnCardListener{

    private Context context;

    public CardListenerImp(Context context){
        this.context = context;
    }

    @Override
    public void createQrcodeSucc() {
        Toast.makeText(context,"展码成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void verifyFinished(String bid) {
        Toast.makeText(context,"bid="+bid,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void downloadSucc(String bid, String name, String idcard, String photoBase64) {
        Log.d("cassdk","网证下载成功 bid="+bid);
    }
}
