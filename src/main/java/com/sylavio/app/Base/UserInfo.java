/*
 * Holds one user's login data as seven Strings with plain getters and setters. SetUserInfo copies
 * six of them into static fields, but not membershipLevels. It saves userName, pass,
 * membershipLevels and nvcPhone to preferences, so userId, companyName and cooperationType live
 * only in memory.
 */
package com.sylavio.app.Base;

/**
 * 登录返回的用户信息。pass 和 nvcPhone 由登录页填入。
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String companyName;
    private String cooperationType;
    /**
     * Saved to preferences by SetUserInfo but never copied into a static field.
     */
    private String membershipLevels;
    /**
     * SetUserInfo saves this under the key passWord, not pass.
     */
    private String pass;
    private String nvcPhone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(String cooperationType) {
        this.cooperationType = cooperationType;
    }

    public String getMembershipLevels() {
        return membershipLevels;
    }

    public void setMembershipLevels(String membershipLevels) {
        this.membershipLevels = membershipLevels;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getNvcPhone() {
        return nvcPhone;
    }

    public void setNvcPhone(String nvcPhone) {
        this.nvcPhone = nvcPhone;
    }
}
