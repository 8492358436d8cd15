/*
 * Pairs a user number with one password type string. Both strings are stored as given, so nothing
 * limits pwd_type to the types listed in the comment.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class LockPasswordEntity {
    /**
     *     user_number：添加密码用户编号
     *     pwd_type:  密码类型（code_8、card、finger）
     */
    public String user_number;
    public String pwd_type;

    public String getPwd_type() {
        return pwd_type;
    }

    public String getUser_number() {
        return user_number;
    }

    public void setPwd_type(String pwd_type) {
        this.pwd_type = pwd_type;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }
}
