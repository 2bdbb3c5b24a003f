/*
 * Holds the SDK's shared constant sets: three nested enums (network state, recording state, device
 * hotspot type) and four nested classes of int codes for login type, SMS purpose, language and app
 * environment events. It has no behaviour. The int constants are compile-time constants, so
 * callers read them through the class name, as in JfgEnum.SMS_TYPE.JFG_SMS_REGISTER, without
 * creating any instance.
 */
package com.talririo.entity;

/**
 * ClassName JfgEnum
 * 常量定义
 */
public class JfgEnum {

    /**
     * 网络的状态
     */
    public enum NetState {
        /**
         * Ordinals follow declaration order (offline 0, wifi 1, 3G 2), so inserting a constant
         * shifts the ordinal of every constant after it.
         */
        JFG_NET_OFFLINE, // 没有网络
        JFG_NET_WIFI, // Wifi网络
        JFG_NET_3G, // 3G网络
    }


    public class LOGIN_TYPE {
        public static final int QQ = 0x03;
        public static final int SINA_WEIBO = 0x04;
        public static final int ROBOT = 0x05;
    }



    public enum VideoInfo {
        START, // 开始录制
        FINISH, // 录制结束
        FILE_ERROR, // 文件读写或推送NAS 过程中出错
        SDCARD_ERROR // 手机存储空间不足
    }

    /**
     * 设备热点类型
     */
    public enum DeviceSSIDType {
        /**
         * ML's text is "DOG-ML", not its constant name, so compare hotspot names with getName()
         * rather than name(); "DOG-ML" also starts with "DOG".
         */
        DOG("DOG"), ML("DOG-ML");

        private String name;

        DeviceSSIDType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 短信类型
     */
    public class SMS_TYPE {
        /**
         * 短信类型 注册或绑定新手机号
         */
        public final static int JFG_SMS_REGISTER =  0;
        /**
         * 短信类型 忘记密码
         */
        public final static int JFG_SMS_FORGOTPASS =   1;
        /**
         * 短信类型 更改密码
         */
        public final static int JFG_SMS_CHANGEPASS =      2;

    }

    /**
     * 语言种类
     */
    public class LANGUAGE_TYPE {
        /**
         * 中文简体
         */
        public final static int ZH =   0;
        /**
         * 英文
         */
        public final static int EN =      1;
        /**
         * 俄语
         */
        public final static int RU =   2;
        /**
         * 葡萄牙语
         */
        public final static int PT =   3;
        /**
         * 西班牙语
         */
        public final static int ES =   4;
        /**
         * 日语
         */
        public final static int JA =   5;
        /**
         * 法语
         */
        public final static int FR =   6;
        /**
         * 德语
         */
        public final static int DE =   7;
        /**
         * 土耳其语
         */
        public final static int TR =   8;
        /**
         * Language codes run without gaps from 0 (ZH) to 9 (ZH_HK).
         */
        public final static int ZH_HK =   9;
    }

    public class ENVENT_TYPE {
        /**
         * 切换到前台
         */
        public final static int ENV_ONTOP =   0;
        /**
         * 切换到后台
         */
        public final static int ENV_ONBACK =      1;
        /**
         * IOS后台任务超时
         */
        public final static int ENV_IOS_BACKGROUD_TIMEOUT =   2;
        /**
         * 网络从连接转为断开
         */
        public final static int ENV_NETWORK_LOST =   3;
        /**
         * 网络从断开转为连接
         */
        public final static int ENV_NETWORK_CONNECTED =      4;

    }
}
