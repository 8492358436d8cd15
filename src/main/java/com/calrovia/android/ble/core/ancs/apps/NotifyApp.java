/*
 * Lists the supported apps, each with a fixed numeric appId and, for most, a hard-coded package
 * name, and builds the MessageType and AppMessage records for them. createMessageType builds a
 * record from appId and getPackName. createAppMessage fills a message and attaches the type that
 * findMessageType finds in MessageTypeRegistry, by default searching by package name. Constants
 * override these steps where their data differs, and isDefaultMessageType tells whether an appId
 * belongs to any constant.
 */
package com.calrovia.android.ble.core.ancs.apps;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.ancs.source.MessageTypeRegistry;
import com.calrovia.android.ble.core.ancs.tools.ContactLookup;
import com.calrovia.android.ble.core.ancs.tools.WechatNoticeParser;
import com.calrovia.android.ble.core.ancs.model.AppMessage;
import com.calrovia.android.ble.core.ancs.model.MessageType;

import lombok.Getter;

/**
 * app消息定义
 */
@Getter
public enum NotifyApp {
    SMS(0) {
        // The first argument is replaced with the contact name ContactLookup returns for it, and
        // the shared builder then uses that name as the title.
        @Override
        public AppMessage createAppMessage(String packName, String title, int newCount) {
            //短信应用获取联系人信息
            return super.createAppMessage(ContactLookup.getContactNameByNumber(packName), title, newCount);
        }

        @Override
        public MessageType createMessageType() {
            // Starts from the base record and turns it on; constants without this override keep
            // whatever enable value a new MessageType has.
            MessageType messageType = super.createMessageType();
            messageType.setEnable(true);
            return messageType;
        }

        // SMS keeps the base getPackName, so its type is looked up in the registry by appId 0
        // rather than by package name.
        @Override
        public MessageType findMessageType() {
            return MessageTypeRegistry.queryMessageType(this.appId);
        }
    },
    WECHAT(1) {
        // Title and unread count both come from WechatNoticeParser applied to the notification
        // text; the newCount argument is ignored, and the unmodified text stays as content.
        @Override
        public AppMessage createAppMessage(String packName, String title, int newCount) {
            //微信消息解析标题与未读数
            return super.createAppMessage(WechatNoticeParser.getWechatContentTitle(packName, title), title,
                    WechatNoticeParser.getNewWechatCount(title));
        }

        @Override
        public MessageType createMessageType() {
            MessageType messageType = super.createMessageType();
            messageType.setEnable(true);
            return messageType;
        }

        @Override
        public String getPackName() {
            return "com.tencent.mm";
        }
    },
    QQ(2) {
        @Override
        public MessageType createMessageType() {
            MessageType messageType = super.createMessageType();
            messageType.setEnable(true);
            return messageType;
        }

        @Override
        public String getPackName() {
            return "com.tencent.mobileqq";
        }
    },
    FACEBOOK(7) {
        @Override
        public String getPackName() {
            return "com.facebook.katana";
        }
    },
    TWITTER(8) {

        @Override
        public String getPackName() {
            return "com.twitter.android";
        }
    },
    LINE(9) {

        @Override
        public String getPackName() {
            return "jp.naver.line.android";
        }
    },
    GMAIL(10) {

        @Override
        public String getPackName() {
            return "com.google.android.gm";
        }
    },
    WHATSAPP(11) {

        @Override
        public String getPackName() {
            return "com.whatsapp";
        }
    },
    SE_WELLNESS(65533) {
        @Override
        public String getPackName() {
            return "com.sewellness.android";
        }
    },
    KAKAO(65534) {

        @Override
        public String getPackName() {
            return "com.kakao.talk";
        }
    },
    CALROVIA_APP(65535) {

        @Override
        public String getPackName() {
            return "gz.calrovia.weidong";
        }
    };


    public int appId;

    /**
     * Linear scan over all constants; since no two share an appId, at most one matches. For
     * example 7 matches FACEBOOK and returns true, while 3 matches nothing and returns false.
     */
    public static boolean isDefaultMessageType(int appId) {
        //判断是否是默认支持app
        NotifyApp app = Stream.of(values()).filter(item -> item.hasAppId(appId)).findFirst().orElse(null);
        return app != null;
    }

    //定制了返回消息值
    public AppMessage createAppMessage(String packName, String title, int newCount) {
        AppMessage message = new AppMessage();
        //根据包名称获取
        message.setMessageType(findMessageType());
        // The first argument becomes the title and the second the content, whatever their
        // parameter names say.
        message.setTitle(packName);
        message.setContent(title);
        message.setUnreadCount(newCount);
        return message;
    }

    private boolean hasAppId(int appId) {
        return appId == this.appId;
    }

    //消息类型
    public MessageType createMessageType() {
        MessageType messageType = new MessageType();
        messageType.setAppId(appId);
        messageType.setPackageName(getPackName());

        return messageType;
    }

    //查找Message类型
    public MessageType findMessageType() {
        return MessageTypeRegistry.queryMessageType(getPackName());
    }

    NotifyApp(int appId) {
        this.appId = appId;
    }

    public String getPackName() {
        return "";
    }
}
