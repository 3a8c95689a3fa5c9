/*
 * Has the same shape as TaskCluesBean but without search options. Its rows extend
 * TaskCluesBean.ListBean, so Gson fills the inherited row fields plus content and status.
 */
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

    /**
     * 线索行再加上战败原因与状态
     */
    public static class ListBean extends TaskCluesBean.ListBean {
        private String content;
        private String status;

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }
    }
}
