package com.sylavio.app;

/**
 * Plain data holder with getters and setters only. The accessor names follow the underscored field
 * names.
 */
public class Area {
     private  String i_city_id;
    private  String nvc_code;
    private  String nvc_name;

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
}
