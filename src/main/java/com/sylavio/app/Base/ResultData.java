/*
 * Mutable bean that groups a boolean state, error and message text, an HgPostData result, a
 * PageData page and three Integer fields, all read and written only through plain accessors.
 */
package com.sylavio.app.Base;

public class ResultData {
    /**
     * This field is primitive, so it is false until setState is called, while the Integer fields
     * below stay null until they are set.
     */
    private boolean state;
    /**
     * The accessors repeat this spelling as getReslutModel and setReslutModel, so any property
     * name derived from them is reslutModel.
     */
    private HgPostData reslutModel;
    private String errorMesg;
    private Integer infoId;
    private Integer isPage;
    private Integer isSuccess;
    private String message;
    private PageData thePage;

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }

    public HgPostData getReslutModel() {
        return reslutModel;
    }

    public void setReslutModel(HgPostData reslutModel) {
        this.reslutModel = reslutModel;
    }

    public String getErrorMesg() {
        return errorMesg;
    }

    public void setErrorMesg(String errorMesg) {
        this.errorMesg = errorMesg;
    }

    public void setInfoId(Integer infoId) {
        this.infoId = infoId;
    }

    public Integer getInfoId() {
        return infoId;
    }

    public void setIsPage(Integer isPage) {
        this.isPage = isPage;
    }

    public Integer getIsPage() {
        return isPage;
    }

    public void setIsSuccess(Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Integer getIsSuccess() {
        return isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public PageData getThePage() {
        return thePage;
    }

    public void setThePage(PageData thePage) {
        this.thePage = thePage;
    }
}
