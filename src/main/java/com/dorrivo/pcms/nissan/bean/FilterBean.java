/*
 * One option in a filter list. Besides the name, selected is the only field FilterAdapter reads,
 * and it switches the text color; the setters let callers move the selection.
 */
package com.dorrivo.pcms.nissan.bean;

/**
 * 筛选下拉列表的一项，filterId为空表示"全部"
 */
public class FilterBean {
    private String filterId;
    private String filterName;
    private boolean selected;

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
