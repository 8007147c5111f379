/*
 * Serializable description of a course card type, carrying naming, pricing, stock and per-user
 * card fields plus a CourseCardLimit. Beside plain accessors, display getters turn the numeric
 * fields into ready-to-show strings, using NumberFormatUtils.formatOneDecimal for money and
 * discounts and ApiRequests.getShowImageUrl for the cover image. Each display getter has its own
 * fallback for a null number: most give an empty string, getFormatPrice gives null, and the stock
 * and total-price getters give a zero text.
 */
package com.eldevan.heyqun.entity;

import app.util.NumberFormatUtils;

import com.eldevan.heyqun.api.ApiRequests;

import java.io.Serializable;
import java.util.Date;

public class CourseCardType extends Identity implements Serializable {

  private static final long serialVersionUID = 1L;
  // 名称
  private String name;
  // 说明
  private String explanation;
  //封面图片地址
  private String img;
  // 卡信息
  private String cardInfo;
  // 有效期
  private String validity;
  // 价格
  private Double price;
  private Integer buyAbleNum;
  // 状态
  private Integer status;
  // 创建时间
  private Date created;
  // 课数
  private Integer courseNum;
  private Integer indexStatus;
  private Double courseSalePrice;
  private Double discount;
  private Double originalPrice;
  private Double totalPrice;
  private Integer differ;
  private String remark;
  
  // 用户卡id
  private Long userCardId;

  // 可用节数
  private Integer useAbleNum;

  // 课程卡规则
  private CourseCardLimit courseCardLimit;
  /**
   * The only non-private field, with no accessor; it is read and written directly.
   */
  public long endTime;

  // 卡类型
  private Integer cardType;
  //是否可购买
  private Integer isBuyAble;


  public Integer getBuyAbleNum() {
    return buyAbleNum;
  }
  public String getCardInfo() {
    return cardInfo;
  }
  public CourseCardLimit getCourseCardLimit() {
    return courseCardLimit;
  }
  public Integer getCourseNum() {
    return courseNum;
  }
  public Double getCourseSalePrice() {
    return courseSalePrice;
  }
  public Date getCreated() {
    return created;
  }
  public Integer getDiffer() {
    return differ;
  }
  public Double getDiscount() {
    return discount;
  }
  public String getExplanation() {
    return explanation;
  }
  /**
   * A null stock prints the same as zero; for example, 3 gives "剩3份".
   */
  public String getFormatBuyAbleNum() {
    if (buyAbleNum == null) return "剩0份";
    return "剩" + buyAbleNum + "份";
  }
  public String getFormatCourseNum() {
    if (courseNum == null) return "";
    return courseNum + "节课";
  }
  /**
   * discount is multiplied by 10 before formatting, so a stored 0.85 is formatted from 8.5 and
   * then followed by 折.
   */
  public String getFormatDiscount() {
    if (discount == null) return "";
    return NumberFormatUtils.formatOneDecimal(discount * 10) + "折";
  }
  /**
   * Unlike its sibling formatters, this returns null rather than an empty string when price is
   * unset, so callers that show it must handle null.
   */
  public String getFormatPrice() {
    if (price == null) return null;
    return "￥" + NumberFormatUtils.formatOneDecimal(price) + "/节";
  }
  public String getFormatSalePrice() {
    if (courseSalePrice == null) return "";
    return "￥" + NumberFormatUtils.formatOneDecimal(courseSalePrice);
  }
  /**
   * A null totalPrice shows as a zero total rather than as blank text.
   */
  public String getFormatTotalPrice() {
    if (totalPrice == null) return "总价：￥0";
    return "总价：￥" + NumberFormatUtils.formatOneDecimal(totalPrice);
  }
  public String getImg() {
    return img;
  }
  public Integer getIndexStatus() {
    return indexStatus;
  }
  public Integer getIsBuyAble() {
    return isBuyAble;
  }

  public String getName() {
    return name;
  }
  /**
   * Returns a primitive, so a field that was never set reads 0.0 instead of failing on unboxing.
   */
  public double getOriginalPrice() {
    return originalPrice == null ? 0.0 : originalPrice;
  }

  /**
   * Gives the same text as getFormatSalePrice and adds no rule of its own.
   */
  public String getPayPrice() {
    return getFormatSalePrice();
  }
  public Double getPrice() {
    return price;
  }
  public String getRemark() {
    return remark;
  }
  public String getShowImg() {
    return ApiRequests.getShowImageUrl(img);
  }
  public Integer getStatus() {
    return status;
  }
  /**
   * The title is an alias for cardInfo, not for name.
   */
  public String getTitle() {
    return cardInfo;
  }
  public Double getTotalPrice() {
    return totalPrice;
  }
  public Integer getUseAbleNum() {
    return useAbleNum;
  }
  public Long getUserCardId() {
    return userCardId;
  }
  public String getValidity() {
    return validity;
  }


  public Integer getcardType() {
    return cardType;
  }

  public void setBuyAbleNum(Integer buyAbleNum) {
    this.buyAbleNum = buyAbleNum;
  }

  public void setCardInfo(String cardInfo) {
    this.cardInfo = cardInfo;
  }


  public void setCourseCardLimit(CourseCardLimit courseCardLimit) {
    this.courseCardLimit = courseCardLimit;
  }

  public void setCourseNum(Integer courseNum) {
    this.courseNum = courseNum;
  }

  public void setCourseSalePrice(Double courseSalePrice) {
    this.courseSalePrice = courseSalePrice;
  }

  public void setCreated(Date created) {
    this.created = created;
  }
  public void setDiffer(Integer differ) {
    this.differ = differ;
  }
  public void setDiscount(Double discount) {
    this.discount = discount;
  }
  public void setExplanation(String explanation) {
    this.explanation = explanation;
  }
  public void setImg(String img) {
    this.img = img;
  }
  public void setIndexStatus(Integer indexStatus) {
    this.indexStatus = indexStatus;
  }
  public void setIsBuyAble(Integer isBuyAble) {
    this.isBuyAble = isBuyAble;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }
  public void setStatus(Integer status) {
    this.status = status;
  }

  public void setTotalPrice(Double totalPrice) {
    this.totalPrice = totalPrice;
  }
  public void setUseAbleNum(Integer useAbleNum) {
    this.useAbleNum = useAbleNum;
  }
  public void setUserCardId(Long userCardId) {
    this.userCardId = userCardId;
  }
  public void setValidity(String validity) {
    this.validity = validity;
  }
  public void setcardType(Integer cardType) {
    this.cardType = cardType;
  }

  public void setPrice(Double price) {
    this.price = price;
  }

  /**
   * Null is replaced by 0.0, so the field is non-null after any call here; the getter still guards
   * because the field starts as null.
   */
  public void setOriginalPrice(Double originalPrice) {
    if (originalPrice == null) {
    	originalPrice = 0.0;
    }
   this.originalPrice = originalPrice;
  }

  
  
}
