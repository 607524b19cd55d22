/*
 * One selectable entry shared by several lists, and each list fills only the fields it needs. It
 * is Serializable, so an entry can travel between pages in a Bundle. id is an int and reads 0 when
 * never set, while the six String fields read null. So an entry that only has name set still
 * reports id 0.
 */
package com.sylavio.app.Base;

import java.io.Serializable;

/**
 * 选择项：本地列表（id、name）以及司机、车辆、违约类型列表共用。
 */
public class Condition implements Serializable {
    /**
     * Defaults to 0 when unset, so an unset id looks the same as a real id of 0.
     */
    private int id;
    private String name;
    private String numAll;
    private String nvcDriverName;
    private String nvcPhone;
    private String nvcDefaultType;
    private String nvcLiquidatedDamages;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumAll() {
        return numAll;
    }

    public void setNumAll(String numAll) {
        this.numAll = numAll;
    }

    public String getNvcDriverName() {
        return nvcDriverName;
    }

    public void setNvcDriverName(String nvcDriverName) {
        this.nvcDriverName = nvcDriverName;
    }

    public String getNvcPhone() {
        return nvcPhone;
    }

    public void setNvcPhone(String nvcPhone) {
        this.nvcPhone = nvcPhone;
    }

    public String getNvcDefaultType() {
        return nvcDefaultType;
    }

    public void setNvcDefaultType(String nvcDefaultType) {
        this.nvcDefaultType = nvcDefaultType;
    }

    public String getNvcLiquidatedDamages() {
        return nvcLiquidatedDamages;
    }

    public void setNvcLiquidatedDamages(String nvcLiquidatedDamages) {
        this.nvcLiquidatedDamages = nvcLiquidatedDamages;
    }
}
