/*
 * Maps the message-list response to a code, a message and a list of messages, each with a nested
 * content object. Every value, including is_read and sendtime, stays a string as sent, so callers
 * compare or parse it themselves. Field names are the JSON keys.
 */
package com.dorrivo.pcms.nissan.bean;

import java.util.List;

/**
 * 消息列表接口返回的数据
 */
public class PushInfoListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Separate from bean.DataBean and from LoginInfo.DataBean; inside this class, the name
     * resolves to the nested class.
     */
    public static class DataBean {
        private String id;
        private String type;
        private String title;
        private String theme;
        private String sendtime;
        /**
         * A string rather than a boolean, so reading it means comparing text.
         */
        private String is_read;
        private ContentBean content;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getTheme() {
            return theme;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getIs_read() {
            return is_read;
        }

        /**
         * Null when a message carries no content object.
         */
        public ContentBean getContent() {
            return content;
        }

        /**
         * Which fields are set depends on the message; keys that are absent read as null.
         */
        public static class ContentBean {
            private String daichuli;
            private String daihuifang;
            private String daidaodian;
            private String sender;
            private String content;
            private String clue_id;
            private String o_fail;

            public String getDaichuli() {
                return daichuli;
            }

            public String getDaihuifang() {
                return daihuifang;
            }

            public String getDaidaodian() {
                return daidaodian;
            }

            public String getSender() {
                return sender;
            }

            public String getContent() {
                return content;
            }

            public String getClue_id() {
                return clue_id;
            }

            public String getO_fail() {
                return o_fail;
            }
        }
    }
}
