/*
 * Shows one or more QR codes for a device to scan, built from a rule string in the guide page.
 * newFragment packs the device type id, the name and the page into the arguments. initData reads
 * the id, the page and the QR size back, and initViews fills the title bar from the page.
 * setQrCodeViews fills the rule's placeholders with the api key, login account, ssid and password.
 * It then splits the text into numbered 60-character chunks and AES-encrypts each one with a key
 * built from the device type id. A single code is drawn directly, and several codes are cycled on
 * a timer.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.module.base.R;
import app.smarthome.util.QrCodeGenerator;
import app.user.UserInfo2;
import app.log2.CryptoUtil;
import app.log2.TagLogger;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseFragment;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.NetInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentQrCodeToScan extends AddProgressBaseFragment {

    private ImageView mQrcodeIv;

    private TextView mTitle;
    private TextView mSubTitle;
    private ImageView mBack;
    /**
     * Side length in pixels of the square QR bitmap, read from a dimension resource in initData.
     */
    private int mQrWidth;
    private String mDeviceTypeId;
    private GuidePage mGuidePage;

    public static FragmentQrCodeToScan newFragment(String type, IAddProgress.FragmentCallback callback, String deviceTypeId, String deviceTypeName, GuidePage page) {
        FragmentQrCodeToScan pageFragment = new FragmentQrCodeToScan();
        pageFragment.setProgressType(type);
        pageFragment.setFragmentCallback(callback);
        Bundle data = new Bundle();
        data.putString("device.type.id", deviceTypeId);
        data.putString("device.type.name", deviceTypeName);
        // The page is stored as a Serializable and cast back to GuidePage in initData.
        data.putSerializable("guide.page", page);
        pageFragment.setArguments(data);
        return pageFragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_add_device_section_qrcode;
    }

    @Override
    public void initData() {
        mQrWidth = this.getResources().getDimensionPixelOffset(R.dimen.hardware_qrcode_width);
        // Without arguments, mDeviceTypeId and mGuidePage stay null, so setQrCodeViews returns
        // before drawing anything.
        if (this.getArguments() != null) {
            mDeviceTypeId = this.getArguments().getString("device.type.id");
            mGuidePage = (GuidePage) this.getArguments().getSerializable("guide.page");
        }
    }

    @Override
    public void initViews(View contentView) {
        mQrcodeIv = contentView.findViewById(R.id.img_max_card);
        mTitle = contentView.findViewById(R.id.tv_real_title);
        mSubTitle = contentView.findViewById(R.id.tv_subtitle);
        mBack = contentView.findViewById(R.id.image_title_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentQrCodeToScan.this.getActivity().onBackPressed();
            }
        });
        if (mGuidePage != null) {

            // An empty title or subtitle leaves the layout's own text in place.
            if (!TextUtils.isEmpty(mGuidePage.getTitle())) {
                mTitle.setText(mGuidePage.getTitle());
            }
            if (!TextUtils.isEmpty(mGuidePage.getSubTitle())) {
                mSubTitle.setText(mGuidePage.getSubTitle());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, it reports to the callback under its own progress type
        // with index 0.
        mCallback.onFragmentUIClicked(getProgressType(), 0);
    }

    public void setQrCodeViews(NetInfo netInfo) {
        // Returns without drawing when there is no page or the page has no rule string, and also
        // when parsing yields no chunks.
        String qrcodeRuleInfo = "";
        if (mGuidePage != null) {
            qrcodeRuleInfo = mGuidePage.getQrcodeRuleInfo();
        }
        if (TextUtils.isEmpty(qrcodeRuleInfo)) {
            return;
        }
        final List<String> qrCodePathList = processInfo(qrcodeRuleInfo, netInfo);//对二维码字符串进行处理
        if (qrCodePathList == null || qrCodePathList.isEmpty()) {
            return;
        }
        //设置二维码字符串，如果二维码字符串存在多个则进行轮询转换
        final int size = qrCodePathList.size();
        // With several chunks, the interval emits 0, 1, 2 and so on every 1500 ms on the main
        // thread, and tick % size picks the chunk, so 3 chunks show 0, 1, 2, 0, 1 and so on. The
        // first code appears only after the first 1500 ms, and bindToLifecycle ties the ticks to
        // this fragment's lifecycle.
        if (size > 1) {
            Observable.interval(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Long>bindToLifecycle())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            int index = tick.intValue() % size;
                            mQrcodeIv.setImageBitmap(QrCodeGenerator.createQrCode(qrCodePathList.get(index), mQrWidth, mQrWidth));
                        }
                    });
        } else {
            mQrcodeIv.setImageBitmap(QrCodeGenerator.createQrCode(qrCodePathList.get(0), mQrWidth, mQrWidth));
        }
    }

    /**
     * 对二维码规格进行解析
     */
    private List<String> processInfo(String qrcodeRuleInfo, NetInfo netInfo) {
        if (TextUtils.isEmpty(qrcodeRuleInfo)) {
            return null;
        }
        //1.转义/n
        String info = qrcodeRuleInfo.replace("\\n", "\n");
        //2.转义apikey
        String reg = "(\\$\\{apikey\\})";
        Matcher matcher = Pattern.compile(reg).matcher(info);
        // Each placeholder is replaced at every occurrence, and a placeholder that is absent
        // leaves info unchanged.
        if (matcher.find()) {
            info = matcher.replaceAll(SmartHomeModuleInterface.getInstance().getLocalApiKey());
        }
        //3.转义手机号
        reg = "(\\$\\{phone\\})";
        matcher = Pattern.compile(reg).matcher(info);
        if (matcher.find()) {
            info = matcher.replaceAll(UserInfo2.getInstance().getLoginAccount());
        }
        //4.ssid
        reg = "(\\$\\{ssid\\})";
        matcher = Pattern.compile(reg).matcher(info);
        if (matcher.find()) {
            // Without netInfo, the ssid and password placeholders stay in the text as written.
            if (netInfo != null) {
                info = matcher.replaceAll(netInfo.getSsid());
            }
        }
        //5.password
        reg = "(\\$\\{password\\})";
        matcher = Pattern.compile(reg).matcher(info);
        if (matcher.find()) {
            if (netInfo != null) {
                // quoteReplacement makes $ and backslash characters in the password appear
                // literally instead of being read as group references.
                info = matcher.replaceAll(Matcher.quoteReplacement(netInfo.getPassword()));
            }
        }


        //6.份数
        long i = (long) Math.ceil((double) info.length() / 60);//总长需要切分的份数
        String remainder;
        // Writes the chunk count with at least two digits, so 3 becomes "03" and 12 stays "12".
        if (i > 9) {
            remainder = String.valueOf(i);
        } else {
            remainder = "0" + i;
        }

        //7.分割并加密
        final List<String> qrCodePathList = new ArrayList<String>();
        for (int index = 0; index < i; index++) {
            String deviceResultTextSub;
            // Each chunk is the total count, then its own 1-based index padded the same way, then
            // up to 60 characters. For 130 characters this gives "0301" plus characters 0-59,
            // "0302" plus 60-119, and "0303" plus 120-129, where the last one takes the substring
            // to the end.
            if ((index + 1) * 60 <= info.length()) {
                deviceResultTextSub = remainder + (index + 1 > 9 ? String.valueOf(index + 1) : ("0" + (index + 1))) + info.substring(index * 60, (index + 1) * 60);
            } else {
                deviceResultTextSub = remainder + (index + 1 > 9 ? String.valueOf(index + 1) : ("0" + (index + 1))) + info.substring((index) * 60);
            }
            //加密模式
            String encryInfo = deviceResultTextSub;
            try {
                // The AES key is a fixed prefix, the device type id and zero padding, cut to the
                // first 16 characters, and the ciphertext is written as hex. A null mDeviceTypeId
                // is concatenated as the text "null".
                encryInfo = CryptoUtil.bytesToHex(CryptoUtil.encryptAes("AES/ECB/PKCS5Padding", ("acme" + mDeviceTypeId + "000000000000").substring(0, 16).getBytes(), deviceResultTextSub.getBytes()));
            } catch (Exception e) {
            }

            qrCodePathList.add(encryInfo);
            // Logs only the index and the length of each encoded chunk.
            TagLogger.getLogger("FragmentQrCodeToScan").debug("SectionQrCode index=" + index + ";length=" + encryInfo.length());
        }

        return qrCodePathList;
    }
}
