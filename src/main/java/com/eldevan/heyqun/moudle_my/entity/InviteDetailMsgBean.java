/*
 * Bundles two lists of parameter entries, one under hortationRule and one under inviteURL, each
 * reached through getters and setters that store and return the caller's list reference. The two
 * nested entry types share the same six fields and differ only in remarks, which is a String in
 * one and an Object in the other, so code that reads remarks must treat the two lists differently.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

public class InviteDetailMsgBean {

    /**
     * Null until set; an empty list and a null one are distinct states that a reader has to handle
     * separately.
     */
    private List<HortationRuleBean> hortationRule;
    private List<InviteURLBean> inviteURL;

    public List<HortationRuleBean> getHortationRule() {
        return hortationRule;
    }

    public List<InviteURLBean> getInviteURL() {
        return inviteURL;
    }

    public void setHortationRule(List<HortationRuleBean> hortationRule) {
        this.hortationRule = hortationRule;
    }

    public void setInviteURL(List<InviteURLBean> inviteURL) {
        this.inviteURL = inviteURL;
    }

    /**
     * Same fields and types as InviteRuleBean and CooperationBean, declared separately, so a
     * change to one is not shared with the others.
     */
    public static class HortationRuleBean {

        private int id;
        private String name;
        private String code;
        private String paraValue;
        private String remarks;
        /**
         * Primitive long, so an unset value reads as 0 rather than null.
         */
        private long created;

        public String getCode() {
            return code;
        }

        public long getCreated() {
            return created;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParaValue() {
            return paraValue;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParaValue(String paraValue) {
            this.paraValue = paraValue;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }

    /**
     * Entry type for the inviteURL list; remarks is typed Object here, unlike in
     * HortationRuleBean.
     */
    public static class InviteURLBean {

        private int id;
        private String name;
        private String code;
        private String paraValue;
        private Object remarks;
        private long created;

        public String getCode() {
            return code;
        }

        public long getCreated() {
            return created;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParaValue() {
            return paraValue;
        }

        /**
         * Returns whatever was stored, with no cast; it may be null.
         */
        public Object getRemarks() {
            return remarks;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParaValue(String paraValue) {
            this.paraValue = paraValue;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }
    }
}
