package com.galdarix.uhome.base.util;

import android.content.Context;

import com.galdarix.uhome.base.api.DeviceType2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a type id says about the appliance, and the SDK's folders. A type id starts with the
 * two-character type code, then two hex digits of the middle type: "0A1F..." is a water purifier
 * of middle type 31; the rest is its special id. A shorter or unknown id resolves to UNKNOWN,
 * middle type 0.
 */
public class SecurityTypeResolver {

    public static class TypeInfo {
        public final String typeId;
        public final DeviceType2 type;
        public final int middleType;
        public final String specialId;

        TypeInfo(String typeId, DeviceType2 type, int middleType) {
            this.typeId = typeId;
            this.type = type;
            this.middleType = middleType;
            this.specialId = typeId == null || typeId.length() <= 4 ? null : typeId.substring(4);
        }

        @Override
        public String toString() {
            return "TypeInfo{" + type + ", middleType=" + middleType + '}';
        }
    }

    public static TypeInfo resolve(String typeId) {
        if (typeId == null || typeId.length() < 4) {
            return new TypeInfo(typeId, DeviceType2.UNKNOWN, 0);
        }
        DeviceType2 type = DeviceType2.fromTypeCode(typeId.substring(0, 2));
        int middle;
        try {
            middle = Integer.parseInt(typeId.substring(2, 4), 16);
        } catch (NumberFormatException e) {
            return new TypeInfo(typeId, DeviceType2.UNKNOWN, 0);
        }
        return new TypeInfo(typeId, type, type == DeviceType2.UNKNOWN ? 0 : middle);
    }

    public static List<TypeInfo> resolve(ArrayList<String> typeIds) {
        List<TypeInfo> result = new ArrayList<>();
        if (typeIds != null) {
            for (String typeId : typeIds) {
                result.add(resolve(typeId));
            }
        }
        return result;
    }

    public static File getSdkFileDir(Context context) {
        return dir(context, "usdk");
    }

    public static File getKeyDir(Context context) {
        return dir(context, "usdk/key");
    }

    public static File getProfileDir(Context context) {
        return dir(context, "usdk/profile");
    }

    private static File dir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
