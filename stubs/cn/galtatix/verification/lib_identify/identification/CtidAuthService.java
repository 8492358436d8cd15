package cn.galtatix.verification.lib_identify.identification;

import android.content.Context;

import cn.galtatix.verification.lib_identify.third.CtidNum;
import cn.galtatix.verification.lib_identify.third.Result;

/**
 * Plain stand-in for the CTID (national network identity) SDK. The real SDK reads the ID card
 * and builds its envelopes in the maker's secure native library, which is not available here, so
 * every call answers with a result holding no data; the card screens then take their error paths.
 */
public class CtidAuthService implements IctidAuthService {

    public CtidAuthService(Context context) {
    }

    /** Decodes a stored certificate; without the SDK nothing can be decoded. */
    public static Result<CtidNum> getCtidNum(String cert) {
        return new Result<>(null);
    }

    @Override
    public Result<String> getApplyData(ApplyData data) {
        return new Result<>(null);
    }

    @Override
    public Result<String> getEnrollmentIDCardData(String randNum, IdCardData data) {
        return new Result<>(null);
    }

    @Override
    public Result<String> getAuthIDCardData(String randNum, IdCardData data) {
        return new Result<>(null);
    }

    @Override
    public Result<String> getAuthCodeData(String randNum) {
        return new Result<>(null);
    }

    @Override
    public Result<String> getReqQRCodeData(String randNum, ReqCodeData data) {
        return new Result<>(null);
    }
}
