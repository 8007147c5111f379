/*
 * Serializable holder for one message-center category, received as a list element by the
 * message-center request. It carries the text to show, a count that picks an icon, a further
 * count, and a type id that decides which screen row the entry fills. Getters and setters have no
 * checks.
 */
package com.eldevan.heyqun.notification.entity;

import java.io.Serializable;

/*
 * 消息中心
 */
public class MessageCenterBean implements Serializable{
	private static final long serialVersionUID = 2241619871904067386L;
	private String messageInfo;
    private int messageNum;
    private int sumNews;
    private int typeId;
    
    public String getMessageInfo() {
        return messageInfo;
    }
    public int getMessageNum() {
        return messageNum;
    }
    public int getSumNews() {
        return sumNews;
    }
    public int getTypeId() {
        return typeId;
    }
    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }
    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
    public void setSumNews(int sumNews) {
        this.sumNews = sumNews;
    }
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
    
    

}
