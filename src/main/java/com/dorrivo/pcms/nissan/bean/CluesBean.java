/*
 * Plain data holder for one clue: thirty String fields, each with a getter and a setter that store
 * and return the value unchanged, with no validation or derived values. Fields that are never set
 * stay null, so callers reading them must allow for null.
 */
package com.dorrivo.pcms.nissan.bean;

public class CluesBean {
	private String clue_id;
	private String username;
	private String sex;
	private String mobile;
	private String mobile_area;
	/**
	 * Several attributes come as a pair: a field ending in _id beside a field with the bare name,
	 * for product, pattern, channel, ctype, approach, activity and media. Setting one field of a
	 * pair leaves the other unchanged.
	 */
	private String product_id;
	private String product;
	private String pattern_id;
	private String pattern;
	private String channel_id;
	private String channel;
	private String ctype_id;
	private String ctype;
	private String approach_id;
	private String approach;
	private String activity_id;
	private String activity;
	private String media_id;
	private String media;
	private String distribution_time;
	private String want_id;
	private String want_contact;
	/**
	 * o_status and status are separate fields with separate accessors, and neither is derived from
	 * the other.
	 */
	private String o_status;
	private String status;
	private String operate_time;
	private String operate_content;
	private String remark;
	/**
	 * _totalCount is held as a String like every other field, so any arithmetic on it needs
	 * parsing by the caller. Its accessors keep the leading underscore: set_totalCount and
	 * get_totalCount.
	 */
	private String _totalCount;
	private String favorite;
	/**
	 * log is a single String here, while ClueDetailBean holds log as a list.
	 */
	private String log;
	public void setClue_id(String clue_id) {
		this.clue_id = clue_id;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMobile_area(String mobile_area) {
		this.mobile_area = mobile_area;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setPattern_id(String pattern_id) {
		this.pattern_id = pattern_id;
	}
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setCtype_id(String ctype_id) {
		this.ctype_id = ctype_id;
	}
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}
	public void setApproach_id(String approach_id) {
		this.approach_id = approach_id;
	}
	public void setApproach(String approach) {
		this.approach = approach;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}
	public void setMedia(String media) {
		this.media = media;
	}
	public void setDistribution_time(String distribution_time) {
		this.distribution_time = distribution_time;
	}
	public void setWant_id(String want_id) {
		this.want_id = want_id;
	}
	public void setWant_contact(String want_contact) {
		this.want_contact = want_contact;
	}
	public void setO_status(String o_status) {
		this.o_status = o_status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}
	public void setOperate_content(String operate_content) {
		this.operate_content = operate_content;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Setter names mirror the field names exactly, underscores included, so renaming a field means
	 * renaming its accessors to match.
	 */
	public void set_totalCount(String _totalCount) {
		this._totalCount = _totalCount;
	}

	public String getClue_id() {
		return clue_id;
	}

	public String getUsername() {
		return username;
	}

	public String getSex() {
		return sex;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobile_area() {
		return mobile_area;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct() {
		return product;
	}

	public String getPattern_id() {
		return pattern_id;
	}

	public String getPattern() {
		return pattern;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getChannel() {
		return channel;
	}

	public String getCtype_id() {
		return ctype_id;
	}

	public String getCtype() {
		return ctype;
	}

	public String getApproach_id() {
		return approach_id;
	}

	public String getApproach() {
		return approach;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public String getActivity() {
		return activity;
	}

	public String getMedia_id() {
		return media_id;
	}

	public String getMedia() {
		return media;
	}

	public String getDistribution_time() {
		return distribution_time;
	}

	public String getWant_id() {
		return want_id;
	}

	public String getWant_contact() {
		return want_contact;
	}

	public String getO_status() {
		return o_status;
	}

	public String getStatus() {
		return status;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public String getOperate_content() {
		return operate_content;
	}

	public String getRemark() {
		return remark;
	}

	public String get_totalCount() {
		return _totalCount;
	}
	/**
	 * The accessors for log and favorite sit after the other getters but behave the same way.
	 */
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public String getFavorite() {
		return favorite;
	}
	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}
}
