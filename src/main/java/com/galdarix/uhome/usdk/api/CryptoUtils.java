package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.smart.model.DataPair;

/**
 * 本工具类定义加解密方法及其它工具方法
 *
 */
public class CryptoUtils {

    /**
     * 根据给定的设备类型来过滤给定的设备列表
     *
     * @param deviceList
     * @param deviceTypeList
     * @return the uSDK device 返回符合指定设备类型的设备列表，如果参数deviceTypeList为空则返回deviceList
     */
    public static ArrayList<uSDKDevice> filterDevicesByType(
            ArrayList<uSDKDevice> deviceList, ArrayList<uSDKDeviceTypeConst> deviceTypeList) {
        if (deviceList != null && (deviceTypeList != null && !deviceTypeList.isEmpty())) {
            if (!deviceTypeList.contains(uSDKDeviceTypeConst.ALL_TYPE)) {
                return CollectionUtil.filter(deviceList, new CollectionUtil.Filter<uSDKDevice>() {
                    @Override
                    public boolean accept(uSDKDevice device) {
                        return deviceTypeList.contains(device.getType());
                    }
                });
            }
        }

        return deviceList;
    }

    /**
     * 将SmartDevice列表转换成WhiteBoxCipher列表
     *
     * @param rawList
     * @return the array list
     */
    public static ArrayList<WhiteBoxCipher> toDeviceInfoList(List<DataPair> rawList) {
        if (rawList == null) {
            rawList = new ArrayList<DataPair>(0);
        }
        ArrayList<WhiteBoxCipher> deviceList = new ArrayList<WhiteBoxCipher>(rawList.size());
        for (DataPair device : rawList) {
            deviceList.add(new WhiteBoxCipher(device.getName(), device.getValue()));
        }
        return deviceList;
    }

    /**
     * 将WhiteBoxCipher列表转换成SmartDevice列表
     *
     * @param rawList
     * @return the array list
     */
    public static ArrayList<DataPair> toSmartDeviceList(List<WhiteBoxCipher> rawList) {
        if (rawList == null) {
            rawList = new ArrayList<WhiteBoxCipher>(0);
        }
        ArrayList<DataPair> smarDeviceList = new ArrayList<DataPair>(rawList.size());
        smarDeviceList.addAll(rawList);
        return smarDeviceList;
    }


    /**
     * AES解密
     *
     * @param key    密钥
     * @param text   密文
     * @return the string
     * @throws UnsupportedEncodingException the unsupported encoding exception
     * @throws GeneralSecurityException     the general security exception
     */
    public static String aesDecrypt(byte[] key, String text)
            throws UnsupportedEncodingException,
            GeneralSecurityException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] original = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(original);
    }

    /**
     * AES加密
     *
     * @param key   密钥
     * @param plain 明文
     * @return the string
     * @throws UnsupportedEncodingException the unsupported encoding exception
     * @throws GeneralSecurityException     the general security exception
     */
    public static String aesEncrypt(byte[] key, String plain)
            throws UnsupportedEncodingException,
            GeneralSecurityException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(plain.getBytes("utf-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }


    private static byte[] sha256(String str) {
        if (TextUtils.isEmpty(str)) {
            Logger2.error("sha null protoBuffer data");
            return "sha2_fail".getBytes();
        } else {
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                Logger2.error("sha2 error");
                e.printStackTrace();
            }
            md.update(str.getBytes());
            return md.digest();
        }
    }

    /**
     * 始终返回空字符串
     *
     * @param key   the key
     * @param value the value
     * @return string
     */
    public static String stubString(String key, String value) {
        return "";
    }


    /**
     * One attribute (name and value) of a device, as the uSDK hands it out.
     */
    public static class WhiteBoxCipher extends DataPair {

        public WhiteBoxCipher(String name, String value) {
            super(name, value);
        }
    }
}
