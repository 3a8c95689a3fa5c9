/*
 * Maps the login response to a code, a message and a nested DataBean holding the user's session
 * fields. Field names serve as the JSON keys, so renaming a field stops it from being filled.
 */
package com.dorrivo.pcms.nissan.bean;

import java.util.List;

/**
 * 登录接口返回的数据
 */
public class LoginInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Distinct from bean.DataBean; inside LoginInfo, this name refers to the nested class.
     */
    public static class DataBean {
        private String type;
        private String customer_id;
        private String o_uid;
        private String table_suffix;
        private String url;
        private String name;
        private String key;
        private String tel;
        /**
         * 权限列表：98 可分配，100 可审核
         */
        private List<Integer> data_item;

        public String getType() {
            return type;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getO_uid() {
            return o_uid;
        }

        public String getTable_suffix() {
            return table_suffix;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        public String getTel() {
            return tel;
        }

        /**
         * Gson turns the JSON numbers into Integer, so contains(98) matches through
         * Integer.equals. Returns null when the key is absent.
         */
        public List<Integer> getData_item() {
            return data_item;
        }
    }
}
