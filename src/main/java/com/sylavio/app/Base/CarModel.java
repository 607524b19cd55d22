/*
 * Carries one vehicle record as sixteen String fields, each with a plain getter and setter and no
 * validation. Because the class implements Serializable, a record can be passed to another page as
 * an Intent or Bundle extra. Any field added later must also be serializable, or writing the
 * record throws NotSerializableException. Every value is text, so a caller that needs a number
 * must parse it and handle null or non-numeric content. A field that is never set stays null,
 * since there is no constructor that fills defaults.
 */
package com.sylavio.app.Base;

import java.io.Serializable;

/**
 * 车辆信息。
 */
public class CarModel implements Serializable {
    /**
     * Its getter and setter keep the lower-case first letter: getiCiIdentifier and
     * setiCiIdentifier. iCmIdentifier follows the same pattern.
     */
    private String iCiIdentifier;
    /**
     * Kept as a String like every other field; nothing here checks that it holds a number.
     */
    private String numAll;
    private String nvcProvinceShort;
    private String nvcCityLetter;
    private String nvcCarPlateNumber;
    private String nvcCarPlateColor;
    private String nvcCarModel;
    private String iCmIdentifier;
    private String nvcCarIntroction;
    private String minLoad;
    private String nvcLoad;
    private String nvcPhone;
    private String nvcRoadtransportNumber;
    private String nvcCarDistinguishNumber;
    /**
     * These two image fields are plain Strings; nothing in this class loads or checks what they
     * point to.
     */
    private String nvcImageDrivebook;
    private String nvcImageCarphote;

    public String getiCiIdentifier() {
        return iCiIdentifier;
    }

    public void setiCiIdentifier(String iCiIdentifier) {
        this.iCiIdentifier = iCiIdentifier;
    }

    public String getNumAll() {
        return numAll;
    }

    public void setNumAll(String numAll) {
        this.numAll = numAll;
    }

    public String getNvcProvinceShort() {
        return nvcProvinceShort;
    }

    public void setNvcProvinceShort(String nvcProvinceShort) {
        this.nvcProvinceShort = nvcProvinceShort;
    }

    public String getNvcCityLetter() {
        return nvcCityLetter;
    }

    public void setNvcCityLetter(String nvcCityLetter) {
        this.nvcCityLetter = nvcCityLetter;
    }

    public String getNvcCarPlateNumber() {
        return nvcCarPlateNumber;
    }

    public void setNvcCarPlateNumber(String nvcCarPlateNumber) {
        this.nvcCarPlateNumber = nvcCarPlateNumber;
    }

    public String getNvcCarPlateColor() {
        return nvcCarPlateColor;
    }

    public void setNvcCarPlateColor(String nvcCarPlateColor) {
        this.nvcCarPlateColor = nvcCarPlateColor;
    }

    public String getNvcCarModel() {
        return nvcCarModel;
    }

    public void setNvcCarModel(String nvcCarModel) {
        this.nvcCarModel = nvcCarModel;
    }

    public String getiCmIdentifier() {
        return iCmIdentifier;
    }

    public void setiCmIdentifier(String iCmIdentifier) {
        this.iCmIdentifier = iCmIdentifier;
    }

    public String getNvcCarIntroction() {
        return nvcCarIntroction;
    }

    public void setNvcCarIntroction(String nvcCarIntroction) {
        this.nvcCarIntroction = nvcCarIntroction;
    }

    public String getMinLoad() {
        return minLoad;
    }

    public void setMinLoad(String minLoad) {
        this.minLoad = minLoad;
    }

    public String getNvcLoad() {
        return nvcLoad;
    }

    public void setNvcLoad(String nvcLoad) {
        this.nvcLoad = nvcLoad;
    }

    public String getNvcPhone() {
        return nvcPhone;
    }

    public void setNvcPhone(String nvcPhone) {
        this.nvcPhone = nvcPhone;
    }

    public String getNvcRoadtransportNumber() {
        return nvcRoadtransportNumber;
    }

    public void setNvcRoadtransportNumber(String nvcRoadtransportNumber) {
        this.nvcRoadtransportNumber = nvcRoadtransportNumber;
    }

    public String getNvcCarDistinguishNumber() {
        return nvcCarDistinguishNumber;
    }

    public void setNvcCarDistinguishNumber(String nvcCarDistinguishNumber) {
        this.nvcCarDistinguishNumber = nvcCarDistinguishNumber;
    }

    public String getNvcImageDrivebook() {
        return nvcImageDrivebook;
    }

    public void setNvcImageDrivebook(String nvcImageDrivebook) {
        this.nvcImageDrivebook = nvcImageDrivebook;
    }

    public String getNvcImageCarphote() {
        return nvcImageCarphote;
    }

    public void setNvcImageCarphote(String nvcImageCarphote) {
        this.nvcImageCarphote = nvcImageCarphote;
    }
}
