/*
 * Wraps one String, encryptData. Callers parse that text themselves, and it stays null until set.
 */
package com.sylavio.app.Base;

/**
 * 返回结果中的数据部分：encryptData 为数据的 JSON 文本。
 */
public class HgPostData {
    private String encryptData;

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }
}
