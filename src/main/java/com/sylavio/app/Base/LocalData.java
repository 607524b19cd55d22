/*
 * Holds fixed lookup tables as JSON text and turns them into lists on demand: most fields are
 * arrays of objects with an id and a Chinese display name, while two are plain string arrays.
 * Callers pass one of these fields to GetConditions or GetStrings, which parse it with fastjson on
 * every call, so no parsed list is cached or shared between callers. The ids, not list positions,
 * identify an entry, because several tables list ids out of numeric order.
 */
package com.sylavio.app.Base;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class LocalData {

    /**
     * Maps each object in the array onto a Condition by matching JSON keys to its properties; a
     * string holding "[]" (Daijiaohuo, SucessOrder) yields an empty list, and malformed JSON makes
     * fastjson throw a JSONException.
     */
    public static List<Condition> GetConditions(String JsonString) {
        return JSON.parseArray(JsonString, Condition.class);
    }

    /**
     * Meant for the arrays of bare strings (Shengbianhao, Yingwenzimu); each element becomes one
     * String in array order, and each call builds a new list.
     */
    public static List<String> GetStrings(String JsonString) {
        return JSON.parseArray(JsonString, String.class);
    }

    /**
     * Goods categories in display order, which is not id order: id 8 comes before id 7, and id 9
     * ("其它", other) is last after 12. So the entry at position 6 has id 8; look entries up by id,
     * not by index.
     */
    public static String GoodsType = "[{\"id\":1,\"name\":\"生鲜\"},{\"id\":2,\"name\":\"危险品\"},{\"id\":3,\"name\":\"食品药品\"},{\"id\":4,\"name\":\"日用百货\"},{\"id\":5,\"name\":\"冶金矿产\"},{\"id\":6,\"name\":\"五金机电\"},{\"id\":8,\"name\":\"机械设备\"},{\"id\":7,\"name\":\"农林牧渔\"},{\"id\":10,\"name\":\"建材家居\"},{\"id\":11,\"name\":\"石油化工\"},{\"id\":12,\"name\":\"电子电器\"},{\"id\":9,\"name\":\"其它\"}]";
    /**
     * Three cargo density classes: heavy goods, bulky light goods, and mixed.
     */
    public static String GoodsCategory = "[{\"id\":1,\"name\":\"重货\"},{\"id\":2,\"name\":\"泡货\"},{\"id\":3,\"name\":\"重泡货\"}]";

    public static String BuildingStandard = "[{\"id\":1,\"name\":\"平台\"},{\"id\":2,\"name\":\"高台\"},{\"id\":3,\"name\":\"平仓\"},{\"id\":4,\"name\":\"楼仓\"},{\"id\":5,\"name\":\"其它\"}]";

    /**
     * Three colours (yellow, green, blue), ids 1 to 3.
     */
    public static String ColorType = "[{\"id\":1,\"name\":\"黄色\"},{\"id\":2,\"name\":\"绿色\"},{\"id\":3,\"name\":\"蓝色\"}]";

    /**
     * From here on most tables add a "parentid" key, always 0 in every entry shown.
     */
    public static String DynamicType = "[{\"id\":1,\"name\":\"燃油\",\"parentid\":0},{\"id\":2,\"name\":\"燃气\",\"parentid\":0},{\"id\":3,\"name\":\"电动\",\"parentid\":0},{\"id\":4,\"name\":\"混合动力\",\"parentid\":0}]";
    /**
     * Freight price units share ids with Danwei, so an id can be read in either table: id 1 is
     * "元/吨" here and "吨" (ton) there, and id 10 pairs "元/20GP" with "20GP".
     */
    public static String FreightUnit = "[{\"id\":1,\"name\":\"元/吨\",\"parentid\":0},{\"id\":2,\"name\":\"元/方\",\"parentid\":0},{\"id\":3,\"name\":\"元/公斤\",\"parentid\":0},{\"id\":4,\"name\":\"元/件\",\"parentid\":0},{\"id\":5,\"name\":\"元/箱\",\"parentid\":0},{\"id\":6,\"name\":\"元/包\",\"parentid\":0},{\"id\":7,\"name\":\"元/个\",\"parentid\":0},{\"id\":8,\"name\":\"元/台\",\"parentid\":0},{\"id\":9,\"name\":\"元/袋\",\"parentid\":0},{\"id\":10,\"name\":\"元/20GP\",\"parentid\":0},{\"id\":11,\"name\":\"元/40GP\",\"parentid\":0}]";
    public static String Danwei = "[{\"id\":1,\"name\":\"吨\",\"parentid\":0},{\"id\":2,\"name\":\"方\",\"parentid\":0},{\"id\":3,\"name\":\"公斤\",\"parentid\":0},{\"id\":4,\"name\":\"件\",\"parentid\":0},{\"id\":5,\"name\":\"箱\",\"parentid\":0},{\"id\":6,\"name\":\"包\",\"parentid\":0},{\"id\":7,\"name\":\"个\",\"parentid\":0},{\"id\":8,\"name\":\"台\",\"parentid\":0},{\"id\":9,\"name\":\"袋\",\"parentid\":0},{\"id\":10,\"name\":\"20GP\",\"parentid\":0},{\"id\":11,\"name\":\"40GP\",\"parentid\":0}]";
    /**
     * Same entries as Danwei with ids 1 to 3 (ton, cubic metre, kilogram) left out, so only count
     * units remain, with their ids unchanged.
     */
    public static String ShuliangDanwei = "[{\"id\":4,\"name\":\"件\",\"parentid\":0},{\"id\":5,\"name\":\"箱\",\"parentid\":0},{\"id\":6,\"name\":\"包\",\"parentid\":0},{\"id\":7,\"name\":\"个\",\"parentid\":0},{\"id\":8,\"name\":\"台\",\"parentid\":0},{\"id\":9,\"name\":\"袋\",\"parentid\":0},{\"id\":10,\"name\":\"20GP\",\"parentid\":0},{\"id\":11,\"name\":\"40GP\",\"parentid\":0}]";

    public static String ParkingSupportService = "[{\"id\":1,\"name\":\"信息服务\",\"parentid\":0},{\"id\":2,\"name\":\"餐饮酒店\",\"parentid\":0},{\"id\":3,\"name\":\"加油加气\",\"parentid\":0}]";
    /**
     * Fuel and energy product labels; ids 1 to 9 are petrol, diesel and gas grades, and id 10 is
     * "充电" (charging).
     */
    public static String ProductManagement = "[{\"id\":1,\"name\":\"89#汽油\",\"parentid\":0},{\"id\":2,\"name\":\"92#汽油\",\"parentid\":0},{\"id\":3,\"name\":\"95#汽油\",\"parentid\":0},{\"id\":4,\"name\":\"98#汽油\",\"parentid\":0},{\"id\":5,\"name\":\"0#柴油\",\"parentid\":0},{\"id\":6,\"name\":\"-10#柴油\",\"parentid\":0},{\"id\":7,\"name\":\"CNG\",\"parentid\":0},{\"id\":8,\"name\":\"LNG\",\"parentid\":0},{\"id\":9,\"name\":\"LPG\",\"parentid\":0},{\"id\":10,\"name\":\"充电\",\"parentid\":0}]";
    public static String ServerType = "[{\"id\":1,\"name\":\"加油\",\"parentid\":0},{\"id\":2,\"name\":\"加气\",\"parentid\":0},{\"id\":3,\"name\":\"充电\",\"parentid\":0}]";

    /**
     * Transaction filter of three kinds: prepayment, payment and refund, ids 4 to 6.
     */
    public static String Liushuishaixuan = "[{\"id\":4,\"name\":\"预付款\",\"parentid\":0},{\"id\":5,\"name\":\"付款\",\"parentid\":0},{\"id\":6,\"name\":\"退款\",\"parentid\":0}]";
    /**
     * Same as Liushuishaixuan plus id 8, "打赏" (tip).
     */
    public static String Liushuishaixuan1 = "[{\"id\":4,\"name\":\"预付款\",\"parentid\":0},{\"id\":5,\"name\":\"付款\",\"parentid\":0},{\"id\":6,\"name\":\"退款\",\"parentid\":0},{\"id\":8,\"name\":\"打赏\",\"parentid\":0}]";
    /**
     * Same ids and names as JiaoYiLeiXing, differing only in that each entry here also carries
     * "parentid":0.
     */
    public static String Mingxishaixuan = "[{\"id\":11,\"name\":\"普通转账\",\"parentid\":0},{\"id\":12,\"name\":\"资金初始化\",\"parentid\":0},{\"id\":13,\"name\":\"利息分配\",\"parentid\":0},{\"id\":14,\"name\":\"手续费分配\",\"parentid\":0},{\"id\":15,\"name\":\"强制转账\",\"parentid\":0},{\"id\":16,\"name\":\"调账\",\"parentid\":0},{\"id\":21,\"name\":\"公共利息收费账户转账\",\"parentid\":0},{\"id\":22,\"name\":\"公共调账账户外部转账\",\"parentid\":0},{\"id\":23,\"name\":\"普通外部转账\",\"parentid\":0}]";

    public static String JiaoYiLeiXing = "[{\"id\":11,\"name\":\"普通转账\"},{\"id\":12,\"name\":\"资金初始化\"},{\"id\":13,\"name\":\"利息分配\"},{\"id\":14,\"name\":\"手续费分配\"},{\"id\":15,\"name\":\"强制转账\"},{\"id\":16,\"name\":\"调账\"},{\"id\":21,\"name\":\"公共利息收费账户转账\"},{\"id\":22,\"name\":\"公共调账账户外部转账\"},{\"id\":23,\"name\":\"普通外部转账\"}]";

    public static String FinanceProductType = "[{\"id\":1,\"name\":\"车险\",\"parentid\":0},{\"id\":2,\"name\":\"货运险\",\"parentid\":0},{\"id\":3,\"name\":\"仓单质押\",\"parentid\":0},{\"id\":4,\"name\":\"融资\",\"parentid\":0},{\"id\":5,\"name\":\"财险\",\"parentid\":0},{\"id\":6,\"name\":\"贷款\",\"parentid\":0}]";
    /**
     * Business lines: ship, deliver and self-pickup.
     */
    public static String LineOfBusiness = "[{\"id\":1,\"name\":\"发货\",\"parentid\":0},{\"id\":2,\"name\":\"送货\",\"parentid\":0},{\"id\":3,\"name\":\"自提\",\"parentid\":0}]";

    /**
     * Transport modes: full truckload, less-than-truckload and container.
     */
    public static String TransportType = "[{\"id\":1,\"name\":\"整车\"},{\"id\":2,\"name\":\"零担\"},{\"id\":3,\"name\":\"集装箱\"}]";

    public static String ServiceType = "[{\"id\":1,\"name\":\"货运型\",\"parentid\":0},{\"id\":2,\"name\":\"生产型\",\"parentid\":0},{\"id\":3,\"name\":\"商贸型\",\"parentid\":0},{\"id\":4,\"name\":\"综合型\",\"parentid\":0},{\"id\":5,\"name\":\"保税型\",\"parentid\":0},{\"id\":6,\"name\":\"其它\",\"parentid\":0}]";

    public static String ServiceContent = "[{\"id\":1,\"name\":\"保管\"},{\"id\":2,\"name\":\"仓内运营\"},{\"id\":3,\"name\":\"信息化系统\"},{\"id\":4,\"name\":\"办公场地\"},{\"id\":5,\"name\":\"装卸\"},{\"id\":6,\"name\":\"分拣\"},{\"id\":7,\"name\":\"加工\"},{\"id\":8,\"name\":\"包装\"},{\"id\":9,\"name\":\"配送\"}]";
    /**
     * Storage kinds such as standard, constant-temperature, cold, bonded and hazardous-goods
     * stores, with id 6 for other.
     */
    public static String StorageType = "[{\"id\":1,\"name\":\"标准库\"},{\"id\":2,\"name\":\"恒温库\"},{\"id\":3,\"name\":\"冷库\"},{\"id\":4,\"name\":\"保税库\"},{\"id\":5,\"name\":\"危险品库\"},{\"id\":6,\"name\":\"其它\"}]";
    public static String StorageResourcesMainStructure = "[{\"id\":1,\"name\":\"钢混结构\"},{\"id\":2,\"name\":\"彩钢结构\"},{\"id\":3,\"name\":\"砖混结构\"},{\"id\":4,\"name\":\"其它\"}]";
    /**
     * Floor finish options for a storage site, ids 1 to 8 with 8 as other.
     */
    public static String StorageResourceGarageGround = "[{\"id\":1,\"name\":\"防尘\"},{\"id\":2,\"name\":\"防潮\"},{\"id\":3,\"name\":\"防静电\"},{\"id\":4,\"name\":\"金刚砂\"},{\"id\":5,\"name\":\"高标水泥\"},{\"id\":6,\"name\":\"地砖\"},{\"id\":7,\"name\":\"环氧\"},{\"id\":8,\"name\":\"其它\"}]";

    /**
     * Type1 to Type6 split one id range across six lists: 1–14, 15–16, 17–20, 21–28, 29–49 and
     * 43–48. The ids never repeat between lists, although each list ends with its own "其它" (other)
     * entry.
     */
    public static String Type1 = "[{\"id\":1,\"name\":\"公路运输\",\"parentid\":0},{\"id\":2,\"name\":\"车队\",\"parentid\":0},{\"id\":3,\"name\":\"车主\",\"parentid\":0},{\"id\":4,\"name\":\"快递公司\",\"parentid\":0},{\"id\":5,\"name\":\"快运公司\",\"parentid\":0},{\"id\":6,\"name\":\"大件物流\",\"parentid\":0},{\"id\":7,\"name\":\"医药物流\",\"parentid\":0},{\"id\":8,\"name\":\"冷链物流\",\"parentid\":0},{\"id\":9,\"name\":\"危险品物流\",\"parentid\":0},{\"id\":10,\"name\":\"搬家公司\",\"parentid\":0},{\"id\":11,\"name\":\"铁路物流\",\"parentid\":0},{\"id\":12,\"name\":\"空运物流\",\"parentid\":0},{\"id\":13,\"name\":\"水运物流\",\"parentid\":0},{\"id\":14,\"name\":\"其它\",\"parentid\":0}]";
    public static String Type2 = "[{\"id\":15,\"name\":\"仓配企业\",\"parentid\":0},{\"id\":16,\"name\":\"其它\",\"parentid\":0}]";
    public static String Type3 = "[{\"id\":17,\"name\":\"配货站\",\"parentid\":0},{\"id\":18,\"name\":\"货代公司\",\"parentid\":0},{\"id\":19,\"name\":\"物流园区\",\"parentid\":0},{\"id\":20,\"name\":\"其它\",\"parentid\":0}]";
    public static String Type4 = "[{\"id\":21,\"name\":\"物流设备\",\"parentid\":0},{\"id\":22,\"name\":\"汽贸公司\",\"parentid\":0},{\"id\":23,\"name\":\"物流金融\",\"parentid\":0},{\"id\":24,\"name\":\"维修汽配\",\"parentid\":0},{\"id\":25,\"name\":\"油气充电\",\"parentid\":0},{\"id\":26,\"name\":\"停车场\",\"parentid\":0},{\"id\":27,\"name\":\"信息技术\",\"parentid\":0},{\"id\":28,\"name\":\"其它\",\"parentid\":0}]";
    /**
     * Ids skip 30 and 41, and id 49 comes last, after 42; an id here cannot be found from its
     * position or by counting.
     */
    public static String Type5 = "[{\"id\":29,\"name\":\"冶金矿产\",\"parentid\":0},{\"id\":31,\"name\":\"食品药品\",\"parentid\":0},{\"id\":32,\"name\":\"日用办公\",\"parentid\":0},{\"id\":33,\"name\":\"生鲜\",\"parentid\":0},{\"id\":34,\"name\":\"农林牧渔\",\"parentid\":0},{\"id\":35,\"name\":\"纺织服装\",\"parentid\":0},{\"id\":36,\"name\":\"电子电器\",\"parentid\":0},{\"id\":37,\"name\":\"五金机电\",\"parentid\":0},{\"id\":38,\"name\":\"汽车摩配\",\"parentid\":0},{\"id\":39,\"name\":\"机械设备\",\"parentid\":0},{\"id\":40,\"name\":\"石油化工\",\"parentid\":0},{\"id\":42,\"name\":\"其它\",\"parentid\":0},{\"id\":49,\"name\":\"建材家居\",\"parentid\":0}]";
    public static String Type6 = "[{\"id\":43,\"name\":\"政府机构\",\"parentid\":0},{\"id\":44,\"name\":\"协会组织\",\"parentid\":0},{\"id\":45,\"name\":\"高校培训\",\"parentid\":0},{\"id\":46,\"name\":\"物流人才\",\"parentid\":0},{\"id\":47,\"name\":\"物流专家\",\"parentid\":0},{\"id\":48,\"name\":\"其它\",\"parentid\":0}]";

    /**
     * Courier brand names, ids 1 to 15; id 14 is other, yet id 15 comes after it.
     */
    public static String ExpressBrand = "[{\"id\":1,\"name\":\"天天\",\"parentid\":0},{\"id\":2,\"name\":\"韵达\",\"parentid\":0},{\"id\":3,\"name\":\"顺丰\",\"parentid\":0},{\"id\":4,\"name\":\"圆通\",\"parentid\":0},{\"id\":5,\"name\":\"申通\",\"parentid\":0},{\"id\":6,\"name\":\"汇强\",\"parentid\":0},{\"id\":7,\"name\":\"EMS\",\"parentid\":0},{\"id\":8,\"name\":\"国通\",\"parentid\":0},{\"id\":9,\"name\":\"飞马\",\"parentid\":0},{\"id\":10,\"name\":\"中通\",\"parentid\":0},{\"id\":11,\"name\":\"优速\",\"parentid\":0},{\"id\":12,\"name\":\"全峰\",\"parentid\":0},{\"id\":13,\"name\":\"联邦\",\"parentid\":0},{\"id\":14,\"name\":\"其它\",\"parentid\":0},{\"id\":15,\"name\":\"百世汇通\",\"parentid\":0}]";
    /**
     * Freight carrier brand names, ids 1 to 7, with id 7 as other.
     */
    public static String KuaiYunBrand = "[{\"id\":1,\"name\":\"德邦\",\"parentid\":0},{\"id\":2,\"name\":\"天地华宇\",\"parentid\":0},{\"id\":3,\"name\":\"佳吉\",\"parentid\":0},{\"id\":4,\"name\":\"中铁\",\"parentid\":0},{\"id\":5,\"name\":\"远成\",\"parentid\":0},{\"id\":6,\"name\":\"宅急送\",\"parentid\":0},{\"id\":7,\"name\":\"其它\",\"parentid\":0}]";

    /**
     * Daipache through SucessOrder hold sub-status labels for order lists; the same label "已取消"
     * (cancelled) has id 12 here but id 32 in Daifukuan, so a label alone does not fix the id.
     */
    public static String Daipache = "[{\"id\":12,\"name\":\"已取消\",\"parentid\":0}]";
    /**
     * An empty array, so GetConditions returns an empty list for this status.
     */
    public static String Daijiaohuo = "[]";
    /**
     * Listed in the order 52, 54, 55, 53, not by id.
     */
    public static String Daishouhuo = "[{\"id\":52,\"name\":\"异议处理\",\"parentid\":0},{\"id\":54,\"name\":\"平台介入\",\"parentid\":0},{\"id\":55,\"name\":\"已修正\",\"parentid\":0},{\"id\":53,\"name\":\"延时收货\",\"parentid\":0}]";
    public static String Daifukuan = "[{\"id\":36,\"name\":\"已修改\",\"parentid\":0},{\"id\":32,\"name\":\"已取消\",\"parentid\":0}]";
    public static String SucessOrder = "[]";
    /**
     * Top-level order states with ids 1, 3, 4, 5 and 7; ids 2 and 6 do not appear, so ids are not
     * a run of consecutive numbers.
     */
    public static String AllOrder = "[{\"id\":1,\"name\":\"待派车\",\"parentid\":0},{\"id\":3,\"name\":\"待付款\",\"parentid\":0},{\"id\":4,\"name\":\"待交货\",\"parentid\":0},{\"id\":5,\"name\":\"待收货\",\"parentid\":0},{\"id\":7,\"name\":\"交易成功\",\"parentid\":0}]";

    /**
     * Plain string array for GetStrings: 31 one-character province abbreviations, each a separate
     * element in the given order.
     */
    public static String Shengbianhao = "[\"京\",\"沪\",\"浙\",\"苏\",\"粤\",\"鲁\",\"晋\",\"冀\",\"豫\",\"川\",\"渝\",\"辽\",\"吉\",\"黑\",\"皖\",\"鄂\",\"津\",\"贵\",\"云\",\"桂\",\"琼\",\"青\",\"新\",\"藏\",\"蒙\",\"宁\",\"甘\",\"陕\",\"闽\",\"赣\",\"湘\"]";
    public static String Yingwenzimu = "[\"A\",\"B\",\"C\",\"D\",\"E\",\"F\",\"G\",\"H\",\"I\",\"J\",\"K\",\"L\",\"M\",\"N\",\"O\",\"P\",\"Q\",\"R\",\"S\",\"T\",\"U\",\"V\",\"W\",\"X\",\"Y\",\"Z\"]";

    /**
     * Vehicle size classes from mini van to heavy truck, ids 1 to 4.
     */
    public static String LoadWeight = "[{\"id\":1,\"name\":\"微车\",\"parentid\":0},{\"id\":2,\"name\":\"轻卡\",\"parentid\":0},{\"id\":3,\"name\":\"中卡\",\"parentid\":0},{\"id\":4,\"name\":\"重卡\",\"parentid\":0}]";

    /**
     * Vehicle body types; ids skip 20, and id 23 "不限" means any type, so code treating it as a
     * real body type would match nothing specific.
     */
    public static String CarModel = "[{\"id\":1,\"name\":\"自卸车\",\"parentid\":0},{\"id\":2,\"name\":\"厢式车\",\"parentid\":0},{\"id\":3,\"name\":\"敞篷车\",\"parentid\":0},{\"id\":4,\"name\":\"罐式车\",\"parentid\":0},{\"id\":5,\"name\":\"高栏车\",\"parentid\":0},{\"id\":6,\"name\":\"低栏车\",\"parentid\":0},{\"id\":7,\"name\":\"中栏车\",\"parentid\":0},{\"id\":8,\"name\":\"平板车\",\"parentid\":0},{\"id\":9,\"name\":\"半挂车\",\"parentid\":0},{\"id\":10,\"name\":\"冷藏车\",\"parentid\":0},{\"id\":11,\"name\":\"集装箱车\",\"parentid\":0},{\"id\":12,\"name\":\"飞翼车\",\"parentid\":0},{\"id\":13,\"name\":\"高低板\",\"parentid\":0},{\"id\":14,\"name\":\"特种车\",\"parentid\":0},{\"id\":15,\"name\":\"危险品车\",\"parentid\":0},{\"id\":16,\"name\":\"鲜活品车\",\"parentid\":0},{\"id\":17,\"name\":\"大载车\",\"parentid\":0},{\"id\":18,\"name\":\"车辆运输车\",\"parentid\":0},{\"id\":19,\"name\":\"其它\",\"parentid\":0},{\"id\":21,\"name\":\"仓栅车\",\"parentid\":0},{\"id\":22,\"name\":\"封闭货车\",\"parentid\":0},{\"id\":23,\"name\":\"不限\",\"parentid\":0}]";
    /**
     * Vehicle lengths as text in metres; ids 1 to 22 rise with length, so id order gives length
     * order, from 1 for "3.1米" to 22 for "17.5米". Id 23 is other and has no length, so any number
     * parsed from a name must skip it.
     */
    public static String CarLong = "[{\"id\":1,\"name\":\"3.1米\",\"parentid\":0},{\"id\":2,\"name\":\"3.6米\",\"parentid\":0},{\"id\":3,\"name\":\"3.8米\",\"parentid\":0},{\"id\":4,\"name\":\"4.2米\",\"parentid\":0},{\"id\":5,\"name\":\"5.0米\",\"parentid\":0},{\"id\":6,\"name\":\"6.2米\",\"parentid\":0},{\"id\":7,\"name\":\"6.3米\",\"parentid\":0},{\"id\":8,\"name\":\"6.8米\",\"parentid\":0},{\"id\":9,\"name\":\"7.2米\",\"parentid\":0},{\"id\":10,\"name\":\"7.5米\",\"parentid\":0},{\"id\":11,\"name\":\"7.7米\",\"parentid\":0},{\"id\":12,\"name\":\"7.8米\",\"parentid\":0},{\"id\":13,\"name\":\"8.0米\",\"parentid\":0},{\"id\":14,\"name\":\"8.6米\",\"parentid\":0},{\"id\":15,\"name\":\"8.7米\",\"parentid\":0},{\"id\":16,\"name\":\"9.6米\",\"parentid\":0},{\"id\":17,\"name\":\"12.0米\",\"parentid\":0},{\"id\":18,\"name\":\"12.5米\",\"parentid\":0},{\"id\":19,\"name\":\"13.0米\",\"parentid\":0},{\"id\":20,\"name\":\"13.5米\",\"parentid\":0},{\"id\":21,\"name\":\"16米\",\"parentid\":0},{\"id\":22,\"name\":\"17.5米\",\"parentid\":0},{\"id\":23,\"name\":\"其它\",\"parentid\":0}]";
}
