package cn.galtatix.verification.lib_identify.third;

/**
 * Stand-in for the CTID SDK's decoded certificate number; validDate is its expiry (yyyyMMdd).
 */
public class CtidNum {
    public String validDate;
}
