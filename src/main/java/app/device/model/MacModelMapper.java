/*
 * Turns a model code string into a MacModel constant using a fixed table of exact string matches.
 * A null code returns null, but any unrecognised code returns MacModel.Default, so callers can
 * tell a missing code from an unknown one.
 */
package app.device.model;

import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;

public class MacModelMapper {
    public static MacModel parseMacModel(String modelStr) {
        if (modelStr == null) {
            return null;
        }
        // Matching uses exact string equality, so a code with extra whitespace or leading zeros
        // misses every case and ends at Default. Each case returns directly, so the order of the
        // cases has no effect.
        switch (modelStr){
            case "12301":
                return MacModel.HDC_51;
            case "12302":
                return MacModel.HDC_55;
            case "12303":
                return MacModel.HDC_55_2;
            case "12308":
                return MacModel.HDC_55_SW;
            case "232013":
                return MacModel.DS_2CD2325CV3_ZHY;
            case "232012":
                return MacModel.DS_2CD2325C_ZHY;
            case "12306":
                return MacModel.HDC_61;
            case "232008":
                return MacModel.U_50_4G;
            case "23201":
                return MacModel.I9_MAX;

            case "23204":
                return MacModel.G26C;
            case "23205":
                return MacModel.L6_Pro;
            case "23206":
                return MacModel.CAT_Y_M;
            case "232007":
                return MacModel.U_11;
            case "23208":
                return MacModel.U_50;
            case "23207":
                return MacModel.U_30;

            case "232011":
                return MacModel.G33P;
            case "23202":
                return MacModel.CMTF1;
            case "23203":
                return MacModel.CMTP7C;
            case "23209":
                return MacModel.FJ04MLWJCM;
                case "232016":
                return MacModel.FJ04MLTZCM;
            case "212014":
                return MacModel.HDC_51_SW;
        }
        // Reached by every non-null code that no case matches.
        return MacModel.Default;
    }
}
