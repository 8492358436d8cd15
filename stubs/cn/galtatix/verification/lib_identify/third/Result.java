package cn.galtatix.verification.lib_identify.third;

/**
 * Stand-in for the CTID (network identity) SDK's result holder: value is the produced data, or
 * null when the SDK could not produce it.
 */
public class Result<T> {
    public T value;

    public Result(T value) {
        this.value = value;
    }
}
