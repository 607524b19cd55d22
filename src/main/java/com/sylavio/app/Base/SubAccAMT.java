/*
 * Serializable bean of two float fields and two String fields, so instances can travel in a Bundle
 * or an Intent extra.
 */
package com.sylavio.app.Base;

import java.io.Serializable;

public class SubAccAMT  implements Serializable {
    /**
     * The accessors use a lower-case letter after get and set, as in getkYAMT and setkYAMT, and
     * any property name derived from them follows that spelling.
     */
    private float kYAMT; //可用金额
    private String sUBACCNM; //子账户名称
    private float nvcSubaccNumber;
    private String subAccNo;

    public float getkYAMT() {
        return kYAMT;
    }

    public String getsUBACCNM() {
        return sUBACCNM;
    }

    public void setsUBACCNM(String sUBACCNM) {
        this.sUBACCNM = sUBACCNM;
    }

    public void setkYAMT(float kYAMT) {
        this.kYAMT = kYAMT;
    }

    public float getNvcSubaccNumber() {
        return nvcSubaccNumber;
    }

    public void setNvcSubaccNumber(float nvcSubaccNumber) {
        this.nvcSubaccNumber = nvcSubaccNumber;
    }

    public String getSubAccNo() {
        return subAccNo;
    }

    public void setSubAccNo(String subAccNo) {
        this.subAccNo = subAccNo;
    }
}
