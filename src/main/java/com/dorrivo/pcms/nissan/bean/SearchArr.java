/*
 * Holds three filter ids under the same key names as the lists in TaskCluesBean.SearchCondtBean.
 * It is Serializable with a fixed serialVersionUID, so stored or passed copies stay readable after
 * compatible changes.
 */
package com.dorrivo.pcms.nissan.bean;

import java.io.Serializable;

/**
 * 待分配列表的筛选条件：意向等级、车型、渠道，空值表示全部
 */
public class SearchArr implements Serializable {
	private static final long serialVersionUID = 1L;
	private String want_contact;
	private String product_id;
	private String channel_id;
	public String getWant_contact() {
		return want_contact;
	}
	public void setWant_contact(String want_contact) {
		this.want_contact = want_contact;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
}
