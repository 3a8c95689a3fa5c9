/*
 * Maps the data of the clue-list response: counts, one page of rows and the filter options. Every
 * count and id arrives as a string, so paging code has to parse totalpages itself.
 * WaitCheckCluesBean reuses CountBean and extends ListBean, so a field changed here also changes
 * that response.
 */
package com.dorrivo.pcms.nissan.bean;

import java.util.List;

/**
 * 待分配线索列表接口的data
 */
public class TaskCluesBean {
    private CountBean count;
    private List<ListBean> list;
    private SearchCondtBean search_condt;

    public CountBean getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public SearchCondtBean getSearch_condt() {
        return search_condt;
    }

    /**
     * 待分配数、待审核数与总页数
     */
    public static class CountBean {
        private String assign;
        private String examine;
        /**
         * A string, so Integer.parseInt on it throws for null or non-numeric text.
         */
        private String totalpages;

        public String getAssign() {
            return assign;
        }

        public String getExamine() {
            return examine;
        }

        public String getTotalpages() {
            return totalpages;
        }
    }

    /**
     * The row type, and also the base of WaitCheckCluesBean.ListBean, which adds two fields.
     */
    public static class ListBean {
        private String clue_id;
        private String o_uid;
        private String username;
        private String mobile;
        private String product_name;
        private String channel_name;
        private String now_time;
        /**
         * Uses the same key name as SearchCondtBean and SearchArr.
         */
        private String want_contact;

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

        public String getProduct_name() {
            return product_name;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getNow_time() {
            return now_time;
        }

        public String getWant_contact() {
            return want_contact;
        }
    }

    /**
     * 可选的筛选条件
     */
    public static class SearchCondtBean {
        /**
         * Each list holds id and name options inherited from OptionBean; Gson fills inherited
         * fields as well.
         */
        private List<WantContactBean> want_contact;
        private List<ProductIdBean> product_id;
        private List<ChannelIdBean> channel_id;

        public List<WantContactBean> getWant_contact() {
            return want_contact;
        }

        public List<ProductIdBean> getProduct_id() {
            return product_id;
        }

        public List<ChannelIdBean> getChannel_id() {
            return channel_id;
        }

        /**
         * The three empty subclasses add nothing, so any code written against OptionBean works
         * with each list.
         */
        public static class OptionBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class WantContactBean extends OptionBean {
        }

        public static class ProductIdBean extends OptionBean {
        }

        public static class ChannelIdBean extends OptionBean {
        }
    }
}
