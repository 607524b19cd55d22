/*
 * Holds one account record as a Serializable bean: eleven private fields, each read and written
 * only through its own public getter and setter, with no validation, defaults or logic linking one
 * field to another.
 */
package com.sylavio.app.Base;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    private String nvcAccno;
    /**
     * The Integer fields stay null until their setters are called, so unboxing a getter's result
     * into an int before then throws NullPointerException.
     */
    private Integer iState;
    /**
     * Serializing an AccountInfo also serializes the SubAccAMT it references, so a non-null value
     * here must itself be serializable or writing fails with NotSerializableException.
     */
    private SubAccAMT subAccAMT;
    private Integer iSubaccType;
    private Integer iSiIdentifier;
    private String nvcCompany;
    private String nvcSubaccName;
    /**
     * Kept as plain text: the setter stores whatever string it gets, and nothing here parses or
     * checks it as a time.
     */
    private String dtAddTime;
    private String nvcSubaccNumber;
    private Integer iFreezeState;
    private Integer iCooperationType;

    public String getNvcAccno() {
        return nvcAccno;
    }

    public void setiState(Integer iState) {
        this.iState = iState;
    }

    public Integer getiState() {
        return iState;
    }

    public void setNvcAccno(String nvcAccno) {
        this.nvcAccno = nvcAccno;
    }

    public Integer getiSubaccType() {
        return iSubaccType;
    }

    public void setiSubaccType(Integer iSubaccType) {
        this.iSubaccType = iSubaccType;
    }

    public SubAccAMT getSubAccAMT() {
        return subAccAMT;
    }

    public void setSubAccAMT(SubAccAMT subAccAMT) {
        this.subAccAMT = subAccAMT;
    }

    public String getNvcCompany() {

        return nvcCompany;
    }

    public void setNvcCompany(String nvcCompany) {
        this.nvcCompany = nvcCompany;
    }

    public void setNvcSubaccNumber(String nvcSubaccNumber) {
        this.nvcSubaccNumber = nvcSubaccNumber;
    }

    public String getNvcSubaccNumber() {

        return nvcSubaccNumber;
    }

    public String getNvcSubaccName() {
        return nvcSubaccName;
    }

    public void setNvcSubaccName(String nvcSubaccName) {
        this.nvcSubaccName = nvcSubaccName;
    }

    public void setiSiIdentifier(Integer iSiIdentifier) {
        this.iSiIdentifier = iSiIdentifier;
    }

    public Integer getiSiIdentifier() {
        return iSiIdentifier;
    }

    public void setiFreezeState(Integer iFreezeState) {
        this.iFreezeState = iFreezeState;
    }

    public Integer getiFreezeState() {
        return iFreezeState;
    }


    public Integer getiCooperationType() {
        return iCooperationType;
    }

    public void setiCooperationType(Integer iCooperationType) {
        this.iCooperationType = iCooperationType;
    }


    public String getDtAddTime() {
        return dtAddTime;
    }

    public void setDtAddTime(String dtAddTime) {
        this.dtAddTime = dtAddTime;
    }
}
