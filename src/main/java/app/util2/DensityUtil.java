package app.util2;

/**
 * The same conversions as app.log2.DensityUtils, under the name the music screens use.
 */
public class DensityUtil extends app.log2.DensityUtils {
}
