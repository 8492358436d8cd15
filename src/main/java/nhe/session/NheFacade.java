/*
 * Static entry points for the NHE layer: getSession returns the shared WebSocketSessionWrapper
 * singleton, getVersion a fixed string.
 */
package nhe.session;

import com.v4.nhe.message.NHEMsgSession;

/**
 * NHESession的facade类，用来获取相关的session以及nhe相关的信息
 *
 */
public class NheFacade {
    /**
     * 获取用于发送nhe相关的session实例
     */
    public static NHEMsgSession getSession(){
        return WebSocketSessionWrapper.getInstance();
    }

    /**
     * 获取nhe的版本号信息
     */
    public static String getVersion(){
        return "1.0.0";
    }
}
