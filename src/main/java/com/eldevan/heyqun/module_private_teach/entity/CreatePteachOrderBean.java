/*
 * Plain holder for a reply that carries a string code, an order_id and order_num, one nested
 * PtordersBean record, a success flag and six fields typed only as Object. Values go in through
 * the setters and come out through the getters with no checks or links between them. success can
 * therefore be false while an order id is still set, and callers must cast the Object fields
 * themselves.
 */
package com.eldevan.heyqun.module_private_teach.entity;

public class CreatePteachOrderBean{

	private String code;
	private Object data;
	private Object keepParam;
	private Object message;
	private String order_id;
	private String order_num;
	private PtordersBean ptorders;
	private Object resObj;
	private Object responseHtml;
	private Object responseMap;
	/**
	 * A primitive, so it reads false until setSuccess is called; an unset flag looks the same as a
	 * reported failure.
	 */
	private boolean success;

	public String getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}

	public Object getKeepParam() {
		return keepParam;
	}

	public Object getMessage() {
		return message;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_num() {
		return order_num;
	}

	public PtordersBean getPtorders() {
		return ptorders;
	}

	public Object getResObj() {
		return resObj;
	}

	public Object getResponseHtml() {
		return responseHtml;
	}

	public Object getResponseMap() {
		return responseMap;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setKeepParam(Object keepParam) {
		this.keepParam = keepParam;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public void setPtorders(PtordersBean ptorders) {
		this.ptorders = ptorders;
	}

	public void setResObj(Object resObj) {
		this.resObj = resObj;
	}

	public void setResponseHtml(Object responseHtml) {
		this.responseHtml = responseHtml;
	}

	public void setResponseMap(Object responseMap) {
		this.responseMap = responseMap;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Nested record with public fields and no accessors, read and written directly. int and double
	 * fields start at 0 and Object fields at null, so a 0 cannot be told apart from a value that
	 * was never set.
	 */
	public static class PtordersBean {

		/**
		 * The six double fields here are binary floating point, so adding 0.1 and 0.2 gives
		 * 0.30000000000000004 rather than exactly 0.3.
		 */
		public double accountAmount;
		public Object activeId;
		public int addressId;
		public double amount;
		public Object cancleNum;
		public String code;
		public double coinAmount;
		public int coupon;
		public double couponRealPrice;
		public Object courseAddress;
		public int courseNum;
		public Object courseTypeName;
		public long created;
		public Object currDate;
		public Object expAmount;
		public Object function;
		public int id;
		public int inSource;
		public int isCourse;
		public Object isEval;
		public int isExp;
		public Object nickName;
		public double pay;
		public Object payType;
		public Object phone;
		public double pointAmount;
		public Object ptCourseInfo;
		public Object ptCourseType;
		public int ptTypeId;
		public Object rechargeRealPrice;
		public Object remarks;
		public int status;
		public Object storeName;
		public int teacherId;
		public Object thirdPrice;
		public int useCourse;
		public Object user;
		public int userId;
	}
}
