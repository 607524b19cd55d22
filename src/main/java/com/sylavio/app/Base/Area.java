/*
 * Plain holder for one area entry with five string fields, each set and read through its own
 * accessor pair with no checks.
 */
package com.sylavio.app.Base;

public class Area {
    private String i_city_id;
    private String nvc_code;
    private String nvc_name;
    /**
     * label and value are stored apart from nvc_code and nvc_name; no setter copies one pair into
     * the other, so callers fill each pair themselves.
     */
    private String label;
    private String value;

    public String getI_city_id() {
        return i_city_id;
    }

    public void setI_city_id(String i_city_id) {
        this.i_city_id = i_city_id;
    }

    public String getNvc_code() {
        return nvc_code;
    }

    public void setNvc_code(String nvc_code) {
        this.nvc_code = nvc_code;
    }

    public String getNvc_name() {
        return nvc_name;
    }

    public void setNvc_name(String nvc_name) {
        this.nvc_name = nvc_name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
