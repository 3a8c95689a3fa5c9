package com.dorrivo.pcms.nissan.bean;

import java.util.List;

/**
 * 待审核线索列表接口的data
 */
public class WaitCheckCluesBean {
    private TaskCluesBean.CountBean count;
    private List<ListBean> list;

    public TaskCluesBean.CountBean getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String clue_id;
        private String o_uid;
        private String username;
        private String mobile;
        private String content;
        private String status;
        private String now_time;

        public String getClue_id() {
            return clue_id;
        }

        public String getO_uid() {
            return o_uid;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getNow_time() {
            return now_time;
        }
    }
}
