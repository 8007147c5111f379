/*
 * Wraps a result with a success flag, two untyped result fields and an entity that carries a
 * course count plus a list of recent course entries. Each course entry keeps a name, level, store,
 * image, id and a start and end time behind getters and setters. All access goes through
 * accessors, which store and return references directly with no checks or copies.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

public class TeacherGrownCourseRankBean {


    /**
     * success : true
     * resultDesc : null
     * resultObj : null
     */

    private EntityBean entity;
    private boolean success;
    /**
     * resultDesc and resultObj are typed Object, so readers must test the runtime type before
     * casting; both read null until set.
     */
    private Object resultDesc;
    private Object resultObj;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Returns false until setSuccess(true) is called, the default for an unset boolean.
     */
    public boolean isSuccess() {
        return success;
    }

    public Object getResultDesc() {
        return resultDesc;
    }

    public Object getResultObj() {
        return resultObj;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultDesc(Object resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }

    public static class EntityBean {
        /**
         * lastCourseNum : 19
         */

        private int lastCourseNum;
        private List<LastCourseBean> lastCourse;

        public int getLastCourseNum() {
            return lastCourseNum;
        }

        /**
         * Returns the list reference itself, or null if setLastCourse was never called.
         */
        public List<LastCourseBean> getLastCourse() {
            return lastCourse;
        }

        public void setLastCourseNum(int lastCourseNum) {
            this.lastCourseNum = lastCourseNum;
        }

        public void setLastCourse(List<LastCourseBean> lastCourse) {
            this.lastCourse = lastCourse;
        }

        public static class LastCourseBean {

            private String name;
            private int level;
            private String storeName;
            private String courseImg;
            /**
             * startTime and endTime are long and read 0 until set, which callers cannot tell apart
             * from a stored 0.
             */
            private long startTime;
            private long endTime;
            private int courseId;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }


            public String getName() {
                return name;
            }

            public int getLevel() {
                return level;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getCourseImg() {
                return courseImg;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public void setCourseImg(String courseImg) {
                this.courseImg = courseImg;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }
        }
    }
}
