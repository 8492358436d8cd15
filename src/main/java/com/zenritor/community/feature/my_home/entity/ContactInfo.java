/*
 * Holds a contact's name and phone, and derives from the name a string of per-character initials
 * that drives both the uppercase first letter and the Comparable ordering. setName keeps the two
 * derived fields in step with the name. The constructor and setName both need a non-null name,
 * because the initials loop reads its length.
 */
package com.zenritor.community.feature.my_home.entity;

import android.text.TextUtils;

import app.threading.PinyinUtil;

public class ContactInfo implements Comparable<ContactInfo> {

    private String name;
    private String phone;
    /**
     * Null when the initials string is empty, for example for an empty name; setFirstLetter can
     * override it until the next setName.
     */
    private String firstLetter;
    private String firstPinyin;

    public ContactInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;

        firstPinyin = getNameFirstCharString(name);
        if (!TextUtils.isEmpty(firstPinyin)) {
            firstLetter = firstPinyin.substring(0, 1).toUpperCase();
        }
    }

    /**
     * 获取首字母
     *
     * @return 首字母
     */
    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * 获取名字中每个字的拼音首字母组成的字符串
     *
     * @return 拼音首字母串，非字母的字符为 #
     */
    public String getFirstPinyin() {
        return firstPinyin;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setName(String name) {
        this.name = name;
        firstPinyin = getNameFirstCharString(name);
        if (!TextUtils.isEmpty(firstPinyin)) {
            firstLetter = firstPinyin.substring(0, 1).toUpperCase();
        } else {
            firstLetter = null;
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Compares the initials position by position; a string that extends the other sorts after it,
     * so ZS comes before ZSF, and equal strings give 0.
     */
    @Override
    public int compareTo(ContactInfo another) {
        String otherPinyin = another.getFirstPinyin();
        char[] chars = firstPinyin.toCharArray();
        char[] otherChars = otherPinyin.toCharArray();
        for (int i = 0; i < chars.length; i++) {

            if (i >= otherChars.length) {
                return 1;
            } else {
                int diff = compareSingleCharString(String.valueOf(chars[i]), String.valueOf(otherChars[i]));// 如果首字母相同比较下个

                if (diff != 0) {
                    return diff;
                }

            }
        }
        return chars.length < otherChars.length ? -1 : 0;
    }

    /**
     * '#' sorts after every letter, so '#' against 'Z' gives 1; otherwise letters compare
     * case-insensitively.
     */
    private int compareSingleCharString(String first, String second) {
        if (first.equals("#") && !second.equals("#")) {
            return 1;
        } else if (!first.equals("#") && second.equals("#")) {
            return -1;
        }

        return first.compareToIgnoreCase(second);
    }

    private String getNameFirstCharString(String name) {
        StringBuilder pySb = new StringBuilder();

        for (int i = 0; i < name.length(); i++) {

            String headPY = PinyinUtil.toPinyinInitials(String.valueOf(name.toCharArray()[i]));
            headPY = headPY.toUpperCase();
            // Anything other than exactly one letter, including an empty or multi-letter result,
            // becomes '#', so the output has one character per char of the name.
            if (!headPY.matches("[A-Z]")) {
                headPY = "#";//特殊字符
            }
            pySb.append(headPY);
        }
        return pySb.toString();

    }


}
