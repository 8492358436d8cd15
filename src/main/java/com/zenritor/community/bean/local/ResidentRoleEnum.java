/*
 * Lists resident roles as fixed pairs of name and type, looks them up by type, and returns their
 * names in declared order.
 */
package com.zenritor.community.bean.local;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResidentRoleEnum {
    private static final Identity[] LIST = {
            new Identity("家属", 2),
            new Identity("租客", 3),
            new Identity("其他成员身份", 4)
    };


    public static List<String> getListStr() {
        List<String> list = new ArrayList<>();
        for (Identity identity : getList()) {
            list.add(identity.name);
        }
        return list;
    }

    public static List<Identity> getList() {
        // Arrays.asList returns a fixed-size view backed by LIST, so add or remove throws
        // UnsupportedOperationException and every caller shares the same Identity objects.
        return Arrays.asList(LIST);
    }

    public static String getName(int type) {
        for (Identity identity : getList()) {
            if (identity.type == type) {
                return identity.name;
            }
        }
        // Unknown types give an empty string; for example, getName(1) finds no entry among types
        // 2, 3 and 4.
        return "";
    }

    public static class Identity {
        private String name;
        private int type;

        public Identity(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
