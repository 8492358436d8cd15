package cn.galtatix.verification.lib_identify.identification;

import cn.galtatix.verification.lib_identify.third.Result;

/**
 * Stand-in for the CTID SDK's service interface: it builds the encrypted envelopes the card server
 * asks for (apply, enrolment, authentication, QR code request).
 */
public interface IctidAuthService {

    Result<String> getApplyData(ApplyData data);

    Result<String> getEnrollmentIDCardData(String randNum, IdCardData data);

    Result<String> getAuthIDCardData(String randNum, IdCardData data);

    Result<String> getAuthCodeData(String randNum);

    Result<String> getReqQRCodeData(String randNum, ReqCodeData data);

    class ApplyData {
        public final int type;
        public final String orgId;
        public final String appId;

        public ApplyData(int type, String orgId, String appId) {
            this.type = type;
            this.orgId = orgId;
            this.appId = appId;
        }
    }

    class IdCardData {
        public final String cert;
        public final String orgId;
        public final String appId;
        public final int mode;

        public IdCardData(String cert, String orgId, String appId) {
            this(cert, orgId, appId, 0);
        }

        public IdCardData(String cert, String orgId, String appId, int mode) {
            this.cert = cert;
            this.orgId = orgId;
            this.appId = appId;
            this.mode = mode;
        }
    }

    class ReqCodeData {
        public final String cert;
        public final String orgId;
        public final String appId;

        public ReqCodeData(String cert, String orgId, String appId) {
            this.cert = cert;
            this.orgId = orgId;
            this.appId = appId;
        }
    }
}
