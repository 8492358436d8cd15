package com.belvilor.surveillance;

import app.netutil.HashUtils;
import app.netutil.StringUtils;
import app.fileutil.LogUtils;

import com.belvilor.base.http.HttpDigest;

import java.io.UnsupportedEncodingException;

/**
 * HttpDigest认证加密算法
 * 
 *
 */
public class AcHttpDigest implements HttpDigest {
    /** 类型定义 **/
    public enum Type {
        USER, APP,
    };

    private static final String METHOD = "POST";
    private static final String REALM = "belvilor";

    private Type type;

    /**
     * 构造
     * 
     * @param type Type 类型
     */
    public AcHttpDigest(Type type) {
        this.type = type;
    }

    /**
     * 生成摘要认证
     * 
     * @param qop auth, auth-int
     * @param uri targetUrl
     * @param entity Post entity
     * @return str
     */
    private String firstA2(String qop, String uri, byte[] entity) {
        // "auth" gives A2 = POST:uri. "auth-int" appends the MD5 of the body read as UTF-8. Any
        // other qop gives an empty A2.
        if ("auth".equals(qop)) {
            return StringUtils.concat(METHOD, ":", uri);
        } else if ("auth-int".equals(qop)) {
            String str;
            try {
                str = new String(entity, "utf-8");
            } catch (UnsupportedEncodingException e) {
                str = new String(entity);
            }
            return StringUtils.concat(METHOD, ":", uri, ":", HashUtils.md5Hex(str));
        } else {
            return "";
        }
    }

    /**
     * 生成"A1:"
     * 
     * @param user String
     * @param realm String
     * @param pwsd String
     * @return String
     */
    private String generateA1(String user, String realm, String pwsd) {
        // With quotes removed, user "u", realm belvilor and password "p" give "u:belvilor:p".
        return StringUtils.concat(unquote(user), ":" + unquote(realm), ":", unquote(pwsd));
    }

    /**
     * 生成"MD5(A1)"
     * 
     * @param user String
     * @param realm String
     * @param pwsd String
     * @return String
     */
    private String generateMD5(String user, String realm, String pwsd) {
        return HashUtils.md5Hex(generateA1(user, realm, pwsd));
    }

    /**
     * 生成response
     * 
     * @param user String
     * @param realm String
     * @param nonce String
     * @param uri String
     * @param qop String
     * @param nc String
     * @param cnonce String
     * @param psd String
     * @param entity byte[]
     * @return String
     */
    private String generateResponse(String user, String realm, String nonce, String uri,
            String qop, String nc, String cnonce, String psd, byte[] entity) {
        // response = MD5(MD5(A1):nonce:nc:cnonce:qop:MD5(A2)), the RFC 2617 digest form.
        return HashUtils.md5Hex(StringUtils.concat(//
                generateMD5(user, realm, psd), ":", // md5(A1):
                generateSame(nonce, nc, cnonce, qop), ":", // nonce:nc:cnonce:qop:
                HashUtils.md5Hex(firstA2(qop, uri, entity))));
    }

    /**
     * 生成相同部分
     * 
     * @param nonce String
     * @param nc String
     * @param cnonce String
     * @param qop String
     * @return String
     */
    private String generateSame(String nonce, String nc, String cnonce, String qop) {
        return StringUtils.concat(unquote(nonce), ":", nc, ":", unquote(cnonce), ":", unquote(qop));
    }

    /**
     * 去掉""
     * 
     * @param src src
     * @return String
     */
    private String unquote(String src) {
        // Removes every double quote, not only the outer ones. A null argument throws
        // NullPointerException.
        return src.replace("\"", "");
    }

    /**
     * 重写building digest message
     * 
     * @param user String
     * @param psd String
     * @param nonce String
     * @param cnonce String
     * @param uri String
     * @return String
     */
    @Override
    public String buildDigest(String user, String psd, String nonce, String cnonce, String uri) {
        // An empty cnonce is replaced by a random string. That value is sent as opaque, while a
        // separate random clientNonce goes into the hash and the cnonce field.
        if (StringUtils.isEmpty(cnonce)) {
            cnonce = StringUtils.randomString();
        }

        final String qop = "auth";
        // nc is always 00000001, and clientNonce is regenerated on every call.
        final String nc = "00000001";
        final String clientNonce = StringUtils.randomString();

        // A null entity is accepted because qop is "auth", so firstA2 never reads the body.
        String response = generateResponse(user, REALM, nonce, uri, qop, nc, clientNonce, psd, null);

        StringBuilder sb = new StringBuilder();
        sb.append("Digest");
        // USER sends the id as username and APP as appId. The hash uses the same value either way.
        sb.append(type == Type.USER ? " username=" : " appId=");
        sb.append(user);
        sb.append(",realm=");
        sb.append(REALM);

        sb.append(", nonce =");
        sb.append(nonce);

        sb.append(",uri=");
        sb.append(uri);

        sb.append(",response=");
        sb.append(response);

        sb.append(",cnonce=");
        sb.append(clientNonce);

        sb.append(",opaque=");
        sb.append(cnonce);

        sb.append(",qop=");
        sb.append(qop);

        sb.append(",nc=");
        sb.append(nc);

        LogUtils.info("Digest: " + sb.toString());
        return sb.toString();
    }

}
