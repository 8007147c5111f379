/*
 * Record of four public fields holding one coded parameter, with no behaviour.
 */
package com.eldevan.heyqun.moudle_pay.entity;

public class NpShareGetMoneyBean  {
    public String code;
    public int id;
    public String paraValue;
    public String remarks;
}
