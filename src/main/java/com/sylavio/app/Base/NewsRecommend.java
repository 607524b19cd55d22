/*
 * Holds one flat, serializable record whose fields are only stored and read back through paired
 * getters and setters, with no logic linking them. Text, dates and many codes are Strings, amounts
 * are float, counters and codes are int or Integer, and flags are boolean or String. No method
 * reads one field to compute another. Callers can therefore set fields in any order, and each
 * getter returns what its setter last stored, or the Java default if it was never set. The only
 * collection, list12, starts as an empty ArrayList and is handed out by reference rather than
 * copied.
 */
package com.sylavio.app.Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so writing an instance with ObjectOutputStream walks every
 * non-transient field, including each element of list12. Any field added to this class becomes
 * part of that stream, and every value it holds must itself be serializable or writing fails with
 * NotSerializableException.
 */
public class NewsRecommend implements Serializable {


    /**
     * Primitive int, so it reads 0 until setType is called; a fresh object and one explicitly set
     * to 0 look the same to callers.
     */
    private int type;


    /**
     * Also a primitive int defaulting to 0, unlike the boxed Integer fields further down, which
     * default to null.
     */
    private int id;
    private String title;
    private String date;
    private String keyword;
    private String score;
    private String content;
    private String nvcReceiptImages;
    private String nvcShipmentPhotos;
    private String nvcSignatureUrl;
    private String nvcImagesUrl;
    /**
     * Amounts in this block are float. They start at 0.0f and keep only about seven significant
     * digits, so for example 12345678.9f is stored and returned as 12345679.0.
     */
    private float dBeforeDelivery;
    private float dPriorToReceipt;
    /**
     * Integer rather than int, so it stays null until set; assigning getdValue() to an int while
     * it is null throws NullPointerException during unboxing.
     */
    private Integer dValue;
    private float price;
    private float dOldfreight;
    private float dSendFreight;
    private Integer iSignContract;
    /**
     * The sender identifier is a String while iCarrierIdentifier below is an Integer, so comparing
     * the two needs an explicit conversion.
     */
    private String iSenderIdentifier;
    private Integer iCarrierIdentifier;
    /**
     * Kept as String, not float like the other amounts, so no parsing or rounding happens here;
     * whatever text the setter receives, including null or an empty string, is returned unchanged.
     */
    private String dPremium;
    private float dWeightVolume;
    private String iUiIdentifier;
    private String iStIdentifier;
    private String nvcMarks;
    private String nvcResourceNode;
    private String nvcPublishNode;
    private String iPlatform;
    private String iNodeType;
    /**
     * The flags in this pair are Strings rather than booleans, so the class puts no limit on their
     * values and callers must compare the text themselves.
     */
    private String isStop;
    private String isDelete;
    private String iDockingContractid;
    /**
     * Primitive booleans default to false. Their accessors are isSenderBreach/setisSenderBreach
     * and isCarrierBreach/setIsCarrierBreach, so the setter names differ in the case of "is".
     */
    private boolean isSenderBreach;
    private boolean isCarrierBreach;
    private String iBiddingState;
    private String iTtIdentifier;
    private String iOIdentifier;
    private String nvcOrderNumber;
    private String nvcContractNumber;
    private String nvcCompany;
    private String nvcSenderContact;
    private String nvcSenderMobile;
    private String nvcGoodsName;
    private float dOrderAccount;
    private float dSettlementPrice;
    /**
     * A boolean despite the i prefix, read through isiSettlementState; it is false until set.
     */
    private boolean iSettlementState;
    private String dtCreateTime;
    private String dtPublishTime;
    private String dtOnShelvesTime;
    private String dtEndTime;
    private String iTradeTypeShow;
    private String iPayTypeShow;
    private Integer iTradeType;
    private Integer iPayType;
    private String dtHappenTime;
    private float dTradeAmount;
    private String nvcSupplyDetails;
    private String nvcCarmodel;
    private String nvcGoodcate;
    private String nvcGoodsReceiveName;
    private String nvcOriginatingAddress;
    /**
     * Text form of weight or volume, stored independently of the float dWeightVolume; setting one
     * never updates the other, so the two can disagree.
     */
    private String nvcWeightVolume;
    private String iReceiptType;
    private String dNumberValueForApp;
    private String dVolumeValueForApp;


    private String nvcUnitStr;
    private String nvcGoodtype;
    private String desAddress;
    private String nvcDestinationAddress;
    private String nvcDumpAddress;
    private String nvcUnloadAddress;
    /**
     * Starts with a capital letter, which lets setOrgAddress assign it without "this." because its
     * parameter orgAddress differs only in case.
     */
    private String OrgAddress;
    private String nvcSettlementBasis;
    private String dExceptAccount;
    private String dServiceFeeRatio;
    private String isEndPrice;
    private String iIndustryLogistics;
    private String dVolumeValue;
    private String isTaxincluded;
    private String dNumberValue;
    private String nvcCommodityName;

    private String nvcProvinceNode;
    private String nvcCityNode;
    private String nvcDomainNode;


    private String dtSendTime;
    private String dtUnloadTime;

    private String nvcTransporttype;
    private String nvcSenderName;
    private String nvcCarrierName;
    private String tranDateTime;
    /**
     * The counters in this run (chengGong, shouHuo, paiChe, fuKuan, jieSuan, jiaoHuo) are Integer,
     * so each stays null until its setter runs, and callers must check for null before unboxing.
     */
    private Integer chengGong;
    /**
     * A float amount with a mixed-case name; its accessors are gettRANAMT and settRANAMT, which
     * keep the lower-case first letter.
     */
    private float tRANAMT;
    private String oPPACCNAME;
    private String oPPACCNO;
    private Integer shouHuo;
    private Integer paiChe;
    private Integer fuKuan;
    private Integer jieSuan;
    private Integer jiaoHuo;
    /**
     * A float defaulting to 0.0f, read and written through getaCCBAL and setaCCBAL.
     */
    private float aCCBAL;
    private String iClIdentifier;
    private String dtLoadingTime;
    private String dtConfirmArriveTime;
    private String nvcMobile;
    private String nvcCarlong;
    private String nvcLicensePlateNumber;
    private String nvcDriverName;
    private String nvcDriverContact;
    private String dtJendTime;
    private String iGtIdentifier;
    private Integer iMinorState;
    private Integer iIsevaluate;
    private Integer iBackSingles;
    private Integer iOrderstate;
    private String iCtIdentifier;
    private String iCmIdentifier;
    private String iOriginatingProvinceIdentifier;
    private String iOriginatingCityIdentifier;
    private String iOriginatingCountyIdentifier;
    private String iDestinationProvinceIdentifier;
    private String iDestinationCityIdentifier;
    private String iDestinationCountyIdentifier;
    private String iBgoIdentifier;
    private String iGcIdentifier;
    private String iBaIdentifier;
    private String dtOrderSubmitTime;
    private String nvcContactPhone;
    private String iBtslIdentifier;
    private String nvcContact;
    private String iSynchState;
    private String iBtflIdentifier;
    private String iSupplyState;
    private String nvcBaiduMapX;
    private String nvcBaiduMapY;
    private String nvcReleasePersion;

    private String iReleaseSource;
    private String dCargoMoney;
    private Integer iState;
    private String iWeightUnitIdentifier;
    private String nvcDefaultCompany;
    private String nvcBreachType;
    private String isInsure;
    private float dBreachPrice;
    private String iPlatformUserid;
    private String iDockingOrderid;
    /**
     * Created eagerly, so getList12 on a fresh object returns an empty list rather than null.
     * Because this class is Serializable, every Condition stored here must be serializable too.
     */
    private List<Condition> list12 = new ArrayList<>();



    public String getiBgoIdentifier() {
        return iBgoIdentifier;
    }

    public void setiBgoIdentifier(String iBgoIdentifier) {
        this.iBgoIdentifier = iBgoIdentifier;
    }

    public String getiBaIdentifier() {
        return iBaIdentifier;
    }

    public void setiBaIdentifier(String iBaIdentifier) {
        this.iBaIdentifier = iBaIdentifier;
    }

    public String getDtJendTime() {
        return dtJendTime;
    }

    public void setDtJendTime(String dtJendTime) {
        this.dtJendTime = dtJendTime;
    }

    /**
     * Returns the float form; the String nvcWeightVolume has its own accessors and is not derived
     * from this value.
     */
    public float getdWeightVolume() {
        return dWeightVolume;
    }

    public void setdWeightVolume(float dWeightVolume) {
        this.dWeightVolume = dWeightVolume;
    }

    /**
     * Stores the float exactly as given. Negative values, NaN and infinity are all accepted
     * because nothing is checked.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Accepts any String, including null, with no numeric check, unlike the float-typed amounts.
     */
    public void setdPremium(String dPremium) {
        this.dPremium = dPremium;
    }

    public String getdPremium() {
        return dPremium;
    }

    /**
     * Accepts null, which getdValue then returns as null.
     */
    public void setdValue(Integer dValue) {
        this.dValue = dValue;
    }

    public Integer getdValue() {
        return dValue;
    }

    public String getNvcDriverContact() {
        return nvcDriverContact;
    }

    public void setNvcDriverContact(String nvcDriverContact) {
        this.nvcDriverContact = nvcDriverContact;
    }

    public void setNvcDriverName(String nvcDriverName) {
        this.nvcDriverName = nvcDriverName;
    }

    public String getNvcDriverName() {
        return nvcDriverName;
    }

    public String getNvcLicensePlateNumber() {
        return nvcLicensePlateNumber;
    }

    public void setNvcLicensePlateNumber(String nvcLicensePlateNumber) {
        this.nvcLicensePlateNumber = nvcLicensePlateNumber;
    }

    public String getNvcMobile() {
        return nvcMobile;
    }

    public void setNvcMobile(String nvcMobile) {
        this.nvcMobile = nvcMobile;
    }

    public String getDtConfirmArriveTime() {
        return dtConfirmArriveTime;
    }

    public void setDtConfirmArriveTime(String dtConfirmArriveTime) {
        this.dtConfirmArriveTime = dtConfirmArriveTime;
    }

    public String getDtLoadingTime() {
        return dtLoadingTime;
    }

    public void setDtLoadingTime(String dtLoadingTime) {
        this.dtLoadingTime = dtLoadingTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object's list12 directly.
     */
    public List<Condition> getList12() {
        return list12;
    }

    /**
     * Replaces the reference and drops the eagerly created list. Passing null makes getList12
     * return null afterwards. The caller's list stays shared with this object, so later changes on
     * either side are seen by both.
     */
    public void setList12(List<Condition> list12) {
        this.list12 = list12;
    }

    public String getNvcImagesUrl() {
        return nvcImagesUrl;
    }

    public void setNvcImagesUrl(String nvcImagesUrl) {
        this.nvcImagesUrl = nvcImagesUrl;
    }

    public String getNvcMarks() {
        return nvcMarks;
    }

    public void setNvcMarks(String nvcMarks) {
        this.nvcMarks = nvcMarks;
    }

    public String getiSenderIdentifier() {
        return iSenderIdentifier;
    }

    public void setiSenderIdentifier(String iSenderIdentifier) {
        this.iSenderIdentifier = iSenderIdentifier;
    }

    public String getNvcReceiptImages() {
        return nvcReceiptImages;
    }

    public void setNvcReceiptImages(String nvcReceiptImages) {
        this.nvcReceiptImages = nvcReceiptImages;
    }

    public float getdBeforeDelivery() {
        return dBeforeDelivery;
    }

    public void setdBeforeDelivery(float dBeforeDelivery) {
        this.dBeforeDelivery = dBeforeDelivery;
    }

    public float getdPriorToReceipt() {
        return dPriorToReceipt;
    }

    public void setdPriorToReceipt(float dPriorToReceipt) {
        this.dPriorToReceipt = dPriorToReceipt;
    }

    public String getNvcShipmentPhotos() {
        return nvcShipmentPhotos;
    }

    public void setNvcShipmentPhotos(String nvcShipmentPhotos) {
        this.nvcShipmentPhotos = nvcShipmentPhotos;
    }

    /**
     * Returns the boxed order state, which is null until setiOrderstate is called.
     */
    public Integer getiOrderstate() {
        return iOrderstate;
    }

    public void setiOrderstate(Integer iOrderstate) {
        this.iOrderstate = iOrderstate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setiIsevaluate(Integer iIsevaluate) {
        this.iIsevaluate = iIsevaluate;
    }

    public Integer getiIsevaluate() {
        return iIsevaluate;
    }

    public Integer getiMinorState() {
        return iMinorState;
    }

    public void setiMinorState(Integer iMinorState) {
        this.iMinorState = iMinorState;
    }

    public Integer getiBackSingles() {
        return iBackSingles;
    }

    public void setiBackSingles(Integer iBackSingles) {
        this.iBackSingles = iBackSingles;
    }

    public String getiOIdentifier() {
        return iOIdentifier;
    }

    public void setiOIdentifier(String iOIdentifier) {
        this.iOIdentifier = iOIdentifier;
    }

    public String getNvcContractNumber() {
        return nvcContractNumber;
    }

    public void setNvcContractNumber(String nvcContractNumber) {
        this.nvcContractNumber = nvcContractNumber;
    }

    public String getNvcCompany() {
        return nvcCompany;
    }

    public void setNvcCompany(String nvcCompany) {
        this.nvcCompany = nvcCompany;
    }

    /**
     * This class gives nvcContactPhone a setter but no getter, so the stored value is not read
     * back through any accessor here.
     */
    public void setNvcContactPhone(String nvcContactPhone) {
        this.nvcContactPhone = nvcContactPhone;
    }

    public String getNvcSignatureUrl() {
        return nvcSignatureUrl;
    }

    public void setNvcSignatureUrl(String nvcSignatureUrl) {
        this.nvcSignatureUrl = nvcSignatureUrl;
    }

    public float getdSettlementPrice() {
        return dSettlementPrice;
    }

    public void setdSettlementPrice(float dSettlementPrice) {
        this.dSettlementPrice = dSettlementPrice;
    }

    /**
     * Plain boolean store; it has no link to dSettlementPrice, so setting a price does not change
     * this flag.
     */
    public void setiSettlementState(boolean iSettlementState) {
        this.iSettlementState = iSettlementState;
    }

    /**
     * Named with "is" followed by the field name, and returns false until the setter runs.
     */
    public boolean isiSettlementState() {
        return iSettlementState;
    }

    public String getNvcSenderContact() {
        return nvcSenderContact;
    }

    public String getNvcSenderMobile() {
        return nvcSenderMobile;
    }

    public void setNvcSenderContact(String nvcSenderContact) {
        this.nvcSenderContact = nvcSenderContact;
    }

    public void setNvcSenderMobile(String nvcSenderMobile) {
        this.nvcSenderMobile = nvcSenderMobile;
    }

    public float getdOrderAccount() {
        return dOrderAccount;
    }

    public void setdOrderAccount(float dOrderAccount) {
        this.dOrderAccount = dOrderAccount;
    }

    public String getNvcGoodsName() {
        return nvcGoodsName;
    }

    public void setNvcGoodsName(String nvcGoodsName) {
        this.nvcGoodsName = nvcGoodsName;
    }

    public String getDtOrderSubmitTime() {
        return dtOrderSubmitTime;
    }

    public void setDtOrderSubmitTime(String dtOrderSubmitTime) {
        this.dtOrderSubmitTime = dtOrderSubmitTime;
    }

    /**
     * The getter name equals the field name, so it returns isSenderBreach directly, which is false
     * on a fresh object.
     */
    public boolean isSenderBreach() {
        return isSenderBreach;
    }

    /**
     * The parameter isBreach is written straight into isSenderBreach; no "this." is needed because
     * the names differ.
     */
    public void setisSenderBreach(boolean isBreach) {
        isSenderBreach = isBreach;
    }

    public boolean isCarrierBreach() {
        return isCarrierBreach;
    }

    /**
     * The parameter sCarrierBreach is written straight into isCarrierBreach, the field read by
     * isCarrierBreach().
     */
    public void setIsCarrierBreach(boolean sCarrierBreach) {
        isCarrierBreach = sCarrierBreach;
    }

    public void setiSignContract(Integer iSignContract) {
        this.iSignContract = iSignContract;
    }

    public Integer getiSignContract() {
        return iSignContract;
    }

    public String getiStIdentifier() {
        return iStIdentifier;
    }

    public void setiStIdentifier(String iStIdentifier) {
        this.iStIdentifier = iStIdentifier;
    }

    public float getdSendFreight() {
        return dSendFreight;
    }

    public void setdSendFreight(float dSendFreight) {
        this.dSendFreight = dSendFreight;
    }

    public float getdOldfreight() {
        return dOldfreight;
    }

    public void setdOldfreight(float dOldfreight) {
        this.dOldfreight = dOldfreight;
    }

    public String getNvcDefaultCompany() {
        return nvcDefaultCompany;
    }

    public void setNvcDefaultCompany(String nvcDefaultCompany) {
        this.nvcDefaultCompany = nvcDefaultCompany;
    }

    public String getNvcBreachType() {
        return nvcBreachType;
    }

    public void setNvcBreachType(String nvcBreachType) {
        this.nvcBreachType = nvcBreachType;
    }

    public float getdBreachPrice() {
        return dBreachPrice;
    }

    public void setdBreachPrice(float dBreachPrice) {
        this.dBreachPrice = dBreachPrice;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    /**
     * Boxed state code, so it is null until set; code that compares it with == against an int
     * unboxes it and throws NullPointerException when it is null.
     */
    public Integer getiState() {
        return iState;
    }

    public void setiState(Integer iState) {
        this.iState = iState;
    }

    public String getDtCreateTime() {
        return dtCreateTime;
    }

    public void setDtCreateTime(String dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
    }

    public void setShouHuo(Integer shouHuo) {
        this.shouHuo = shouHuo;
    }

    public Integer getShouHuo() {
        return shouHuo;
    }

    public Integer getPaiChe() {
        return paiChe;
    }

    public void setPaiChe(Integer paiChe) {
        this.paiChe = paiChe;
    }

    public void setJieSuan(Integer jieSuan) {
        this.jieSuan = jieSuan;
    }

    public Integer getJieSuan() {
        return jieSuan;
    }

    public Integer getJiaoHuo() {
        return jiaoHuo;
    }

    public void setJiaoHuo(Integer jiaoHuo) {
        this.jiaoHuo = jiaoHuo;
    }

    /**
     * Returns null when fuKuan was never set, like the other Integer counters.
     */
    public Integer getFuKuan() {

        return fuKuan;
    }

    public void setFuKuan(Integer fuKuan) {
        this.fuKuan = fuKuan;
    }

    public Integer getChengGong() {
        return chengGong;
    }

    public void setChengGong(Integer chengGong) {
        this.chengGong = chengGong;
    }

    public String getTranDateTime() {
        return tranDateTime;
    }

    public void setTranDateTime(String tranDateTime) {
        this.tranDateTime = tranDateTime;
    }

    /**
     * Returns 0.0f until settRANAMT is called, since the field is a primitive float.
     */
    public float gettRANAMT() {
        return tRANAMT;
    }

    public void settRANAMT(float tRANAMT) {
        this.tRANAMT = tRANAMT;
    }

    public String getoPPACCNAME() {
        return oPPACCNAME;
    }

    public String getoPPACCNO() {
        return oPPACCNO;
    }

    public void setoPPACCNAME(String oPPACCNAME) {
        this.oPPACCNAME = oPPACCNAME;
    }

    public void setoPPACCNO(String oPPACCNO) {
        this.oPPACCNO = oPPACCNO;
    }

    /**
     * Any float, including a negative one, is stored as given.
     */
    public void setaCCBAL(float aCCBAL) {
        this.aCCBAL = aCCBAL;
    }

    public float getaCCBAL() {
        return aCCBAL;
    }

    /**
     * The display text is kept apart from the Integer code iPayType. The class does not keep them
     * in step, so setting one leaves the other unchanged.
     */
    public String getiPayTypeShow() {
        return iPayTypeShow;
    }

    public void setiPayTypeShow(String iPayTypeShow) {
        this.iPayTypeShow = iPayTypeShow;
    }

    /**
     * The same split applies here: iTradeTypeShow and iTradeType are set separately, and neither
     * setter updates the other field.
     */
    public String getiTradeTypeShow() {
        return iTradeTypeShow;
    }

    public void setiTradeTypeShow(String iTradeTypeShow) {
        this.iTradeTypeShow = iTradeTypeShow;
    }

    public void setNvcOrderNumber(String nvcOrderNumber) {
        this.nvcOrderNumber = nvcOrderNumber;
    }

    public String getNvcOrderNumber() {
        return nvcOrderNumber;
    }

    public void setNvcSenderName(String nvcSenderName) {
        this.nvcSenderName = nvcSenderName;
    }

    public String getNvcSenderName() {
        return nvcSenderName;
    }

    public void setNvcCarrierName(String nvcCarrierName) {
        this.nvcCarrierName = nvcCarrierName;
    }

    public String getNvcCarrierName() {
        return nvcCarrierName;
    }

    public void setiTradeType(Integer iTradeType) {
        this.iTradeType = iTradeType;
    }

    public Integer getiTradeType() {
        return iTradeType;
    }

    public void setiPayType(Integer iPayType) {
        this.iPayType = iPayType;
    }

    public Integer getiPayType() {
        return iPayType;
    }

    /**
     * Boxed, so null can be stored; the sender's identifier is a String, so the two types differ.
     */
    public void setiCarrierIdentifier(Integer iCarrierIdentifier) {
        this.iCarrierIdentifier = iCarrierIdentifier;
    }

    public Integer getiCarrierIdentifier() {
        return iCarrierIdentifier;
    }


    public void setDtHappenTime(String dtHappenTime) {
        this.dtHappenTime = dtHappenTime;
    }

    public String getDtHappenTime() {
        return dtHappenTime;
    }

    public float getdTradeAmount() {
        return dTradeAmount;
    }

    public void setdTradeAmount(float dTradeAmount) {
        this.dTradeAmount = dTradeAmount;
    }

    public String getNvcSupplyDetails() {
        return nvcSupplyDetails;
    }

    public void setNvcSupplyDetails(String nvcSupplyDetails) {
        this.nvcSupplyDetails = nvcSupplyDetails;
    }

    public String getNvcCarmodel() {
        return nvcCarmodel;
    }

    public void setNvcCarmodel(String nvcCarmodel) {
        this.nvcCarmodel = nvcCarmodel;
    }

    public String getNvcGoodcate() {
        return nvcGoodcate;
    }

    public void setNvcGoodcate(String nvcGoodcate) {
        this.nvcGoodcate = nvcGoodcate;
    }

    public String getNvcGoodsReceiveName() {
        return nvcGoodsReceiveName;
    }

    public void setNvcGoodsReceiveName(String nvcGoodsReceiveName) {
        this.nvcGoodsReceiveName = nvcGoodsReceiveName;
    }

    public String getNvcContact() {
        return nvcContact;
    }

    public void setNvcContact(String nvcContact) {
        this.nvcContact = nvcContact;
    }

    public void setNvcOriginatingAddress(String nvcOriginatingAddress) {
        this.nvcOriginatingAddress = nvcOriginatingAddress;
    }

    public String getNvcOriginatingAddress() {
        return nvcOriginatingAddress;
    }

    public String getNvcWeightVolume() {
        return nvcWeightVolume;
    }

    public void setNvcWeightVolume(String nvcWeightVolume) {
        this.nvcWeightVolume = nvcWeightVolume;
    }


    public String getDtEndTime() {
        return dtEndTime;
    }

    public void setDtEndTime(String dtEndTime) {
        this.dtEndTime = dtEndTime;
    }

    public String getiReceiptType() {
        return iReceiptType;
    }

    public void setiReceiptType(String iReceiptType) {
        this.iReceiptType = iReceiptType;
    }

    /**
     * Kept separately from dNumberValue; neither accessor derives one from the other, so both may
     * need setting.
     */
    public String getdNumberValueForApp() {
        return dNumberValueForApp;
    }

    public void setdNumberValueForApp(String dNumberValueForApp) {
        this.dNumberValueForApp = dNumberValueForApp;
    }

    /**
     * Independent of dVolumeValue in the same way, and stored as text without parsing.
     */
    public String getdVolumeValueForApp() {
        return dVolumeValueForApp;
    }

    public void setdVolumeValueForApp(String dVolumeValueForApp) {
        this.dVolumeValueForApp = dVolumeValueForApp;
    }

    public String getNvcUnitStr() {
        return nvcUnitStr;
    }

    public void setNvcUnitStr(String nvcUnitStr) {
        this.nvcUnitStr = nvcUnitStr;
    }

    public String getNvcGoodtype() {
        return nvcGoodtype;
    }

    public void setNvcGoodtype(String nvcGoodtype) {
        this.nvcGoodtype = nvcGoodtype;
    }

    /**
     * desAddress and nvcDestinationAddress are separate fields with separate setters; filling one
     * leaves the other null.
     */
    public void setDesAddress(String desAddress) {
        this.desAddress = desAddress;
    }

    public String getDesAddress() {
        return desAddress;
    }

    public String getNvcDestinationAddress() {
        return nvcDestinationAddress;
    }

    public void setNvcDestinationAddress(String nvcDestinationAddress) {
        this.nvcDestinationAddress = nvcDestinationAddress;
    }

    public void setNvcDumpAddress(String nvcDumpAddress) {
        this.nvcDumpAddress = nvcDumpAddress;
    }

    public String getNvcDumpAddress() {
        return nvcDumpAddress;
    }

    /**
     * Assigns without "this." because the parameter name differs in case from the field
     * OrgAddress.
     */
    public void setOrgAddress(String orgAddress) {
        OrgAddress = orgAddress;
    }

    public String getOrgAddress() {
        return OrgAddress;
    }

    public void setNvcSettlementBasis(String nvcSettlementBasis) {
        this.nvcSettlementBasis = nvcSettlementBasis;
    }

    public String getNvcSettlementBasis() {
        return nvcSettlementBasis;
    }

    /**
     * Stored as text rather than float, so values like "12.50" keep their formatting.
     */
    public void setdExceptAccount(String dExceptAccount) {
        this.dExceptAccount = dExceptAccount;
    }

    public String getdExceptAccount() {
        return dExceptAccount;
    }

    /**
     * Stored as a String; no conversion to a ratio or percentage happens here.
     */
    public void setdServiceFeeRatio(String dServiceFeeRatio) {
        this.dServiceFeeRatio = dServiceFeeRatio;
    }

    public String getdServiceFeeRatio() {
        return dServiceFeeRatio;
    }

    /**
     * This flag is a String, so its values are whatever callers store; nothing maps it to a
     * boolean.
     */
    public void setIsEndPrice(String isEndPrice) {
        this.isEndPrice = isEndPrice;
    }

    public String getIsEndPrice() {
        return isEndPrice;
    }

    public void setdVolumeValue(String dVolumeValue) {
        this.dVolumeValue = dVolumeValue;
    }

    public String getdVolumeValue() {
        return dVolumeValue;
    }

    /**
     * This is also a String flag, returned exactly as set.
     */
    public void setIsTaxincluded(String isTaxincluded) {
        this.isTaxincluded = isTaxincluded;
    }

    public String getIsTaxincluded() {
        return isTaxincluded;
    }

    public void setdNumberValue(String dNumberValue) {
        this.dNumberValue = dNumberValue;
    }

    public String getdNumberValue() {
        return dNumberValue;
    }

    public void setNvcCommodityName(String nvcCommodityName) {
        this.nvcCommodityName = nvcCommodityName;
    }

    public String getNvcCommodityName() {
        return nvcCommodityName;
    }

    public String getDtSendTime() {
        return dtSendTime;
    }

    public void setDtSendTime(String dtSendTime) {
        this.dtSendTime = dtSendTime;
    }


    /**
     * Returns 0 on a new instance, since type is a primitive int with no initializer.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 0 until setId is called; 0 cannot be told apart from an explicit id of zero.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns null until setKeyword is called, as with every String field in this class.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
