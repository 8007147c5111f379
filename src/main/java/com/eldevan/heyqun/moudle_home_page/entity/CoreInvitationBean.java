/*
 * Holds one record of counts, timestamps, text, image references and ids. Each private field has
 * one getter and one setter that pass the value straight through, with no checks, defaults or
 * derived values. Being Serializable, an instance can be written with Java object serialization
 * and read back while the field layout and serialVersionUID stay compatible. Fields keep Java
 * defaults (0, 0L, null) until a setter runs, so a reader cannot tell an unset count from a real
 * zero.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class CoreInvitationBean implements Serializable {

    /**
     * Fixed stream version id; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1361219475930626363L;

    private int commentNum;
    private long created;
    /**
     * Typed as Object, so it holds whatever value is set, null included; readers must check the
     * runtime type before casting, and the same holds for isLike and snsDynamicImg.
     */
    private Object dynamicInfo;
    private String icon;
    /**
     * The record id is a long while userId is an int, so the two ids cover different ranges.
     */
    private long id;
    private String img;
    private String introduction;
    /**
     * Kept as Object rather than boolean, so getIsLike can return null or a value of any type;
     * nothing here converts it.
     */
    private Object isLike;
    private int likeNum;
    private String nickName;
    private Object snsDynamicImg;
    private int status;
    private String title;
    private String topicName;
    private int typeId;
    private String typeName;
    private int userId;

    public int getCommentNum() {
        return commentNum;
    }

    public long getCreated() {
        return created;
    }

    public Object getDynamicInfo() {
        return dynamicInfo;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Object getIsLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getNickName() {
        return nickName;
    }

    public Object getSnsDynamicImg() {
        return snsDynamicImg;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUserId() {
        return userId;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDynamicInfo(Object dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsLike(Object isLike) {
        this.isLike = isLike;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSnsDynamicImg(Object snsDynamicImg) {
        this.snsDynamicImg = snsDynamicImg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
