package cn.galtatix.verification.lib_identify.third;

/**
 * Stand-in for the CTID SDK's decoded certificate: its number and its expiry (validDate,
 * yyyyMMdd).
 */
public class CtidNum {
    public String ctidNum;
    public String validDate;
}
