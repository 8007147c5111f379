/*
 * Wraps a single MottoBean holding a text, an id and a status. motto stays null until set, so
 * callers must check getMotto before reading its fields.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

public class ShareTxtGetBean {


    private MottoBean motto;

    public MottoBean getMotto() {
        return motto;
    }

    public void setMotto(MottoBean motto) {
        this.motto = motto;
    }

    /**
     * A static nested class, so it is built without an enclosing ShareTxtGetBean; its id and
     * status read as 0 when unset.
     */
    public static class MottoBean {

        private String mottorCotent;
        private int id;
        private int status;

        public String getMottorCotent() {
            return mottorCotent;
        }

        public void setMottorCotent(String mottorCotent) {
            this.mottorCotent = mottorCotent;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
