// Stand-in for the app's real server (its backend can't be had here): a small HTTP server on 127.0.0.1 that answers
// the endpoints the app calls under BaseApplication.BaseURL with plain JSON in the shape of Base.ResultData, keeping
// users, offers, bids, orders, cars, breaches, ratings and accounts in memory, seeded from the resource "/seed.json".
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern PDF = Pattern.compile("/contract/ywb/signone/Y([^/]+)\\.pdf");
    private static final String[][] COUNTS = {{"paiChe", "1"}, {"fuKuan", "3"}, {"jiaoHuo", "4"},
            {"shouHuo", "5"}, {"jieSuan", "18"}, {"chengGong", "7"}};

    private final HttpServer http;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> db = new HashMap<>();
    private final Map<String, Function<JSONObject, Object>> api = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private JSONObject carModels;
    private int seq = 9000;

    /** An answer with isSuccess 0 and this Chinese message. */
    static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    /** A page of rows plus the page count (thePage.pages). */
    record Paged(List<?> rows, int pages) {}

    /** Success without reslutModel (the app's send-code callers take this path in onFailure). */
    record NoData(String message) {}

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        loadSeed();
        routes();
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The code last sent for a phone number (or user name, for the codes asked by user name). */
    public String lastCode(String key) { return codes.get(key); }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("StubServer listening at " + s.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // ---- UserService
        api.put("UserService/getToken", p -> Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong()));
        api.put("UserService/ResetSendCode", p -> {
            JSONObject u = get("users", "userName", need(p, "userName", "请输入用户名"), "用户不存在");
            sendCode(u.getString("nvcPhone"), u.getString("userName"));
            return new NoData("验证码已发送");
        });
        api.put("UserService/RegisiterSendCode", p -> {
            String phone = need(p, "nvcMobile", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            if (find("users", "nvcPhone", phone) != null) throw new Fail("该手机号已注册");
            sendCode(phone);
            return new NoData("验证码已发送");
        });
        api.put("UserService/LoginForApp", p -> {
            JSONObject u = get("users", "userName", need(p, "userName", "请输入用户名"), "用户名不存在");
            if (!u.getString("password").equals(need(p, "password", "请输入密码"))) throw new Fail("密码错误");
            if (p.containsKey("code")) checkCode(u, p); // the saved-login retry sends no code
            return List.of(publicUser(u));
        });
        api.put("UserService/SaveUserInfoMsgForApp", p -> {
            String name = need(p, "userName", "请输入用户名"), phone = need(p, "mobilePhone", "请输入手机号");
            String code = need(p, "code", "请输入验证码"), pass = need(p, "passwordValue", "请输入密码");
            if (find("users", "userName", name) != null) throw new Fail("用户名已存在");
            if (find("users", "nvcPhone", phone) != null) throw new Fail("该手机号已注册");
            if (!code.equals(codes.get(phone))) throw new Fail("验证码错误");
            JSONObject u = new JSONObject(true);
            u.put("userId", String.valueOf(++seq));
            u.put("userName", name);
            u.put("password", pass);
            u.put("nvcPhone", phone);
            u.put("realName", s(p, "realName"));
            u.put("companyName", s(p, "companyName"));
            u.put("membershipLevels", "1");
            u.put("cooperationType", "2");
            db.get("users").add(u);
            return List.of(publicUser(u));
        });
        api.put("UserService/forgetPasswordForApp", p -> {
            JSONObject u = get("users", "userName", need(p, "userName", "请输入用户名"), "用户不存在");
            checkCode(u, p);
            u.put("password", need(p, "passwordValue", "请输入新密码"));
            return "修改成功";
        });
        api.put("UserService/ChangePasswordForApp", p -> {
            JSONObject u = user(p, "userId");
            checkCode(u, p);
            u.put("password", need(p, "passwordValue", "请输入密码"));
            return "修改成功";
        });
        api.put("UserService/GetUserMsgForApp", p -> {
            String name = s(p, "userName");
            JSONObject u = name.isEmpty() ? null : get("users", "userName", name, "用户不存在");
            JSONObject r = u == null ? new JSONObject(true) : publicUser(u);
            for (String[] c : COUNTS) {
                r.put(c[0], u == null ? 0 : where("orders", o -> same(o, "iCarrierIdentifier", u.getString("userId"))
                        && same(o, "iOrderstate", c[1])).size());
            }
            return List.of(r);
        });

        // ---- offers and drivers
        api.put("GoodsSourceService/getSupplyTrade", p -> {
            String st = s(p, "iSupplyState");
            return page(where("offers", o -> !"true".equals(o.getString("isDelete"))
                    && (st.isEmpty() || same(o, "iSupplyState", st))
                    && placeMatches(p, o, "Originating") && placeMatches(p, o, "Destination")), p);
        });
        api.put("InternalManageService/getTDriverInfo", p -> {
            String uid = user(p, "iUiIdentifier").getString("userId");
            return where("drivers", d -> same(d, "iUiIdentifier", uid));
        });

        // ---- cars
        api.put("OrderService/getCarList", p -> {
            String uid = user(p, "iUiIdentifier").getString("userId"), ci = s(p, "iCiIdentifier");
            List<JSONObject> cars = where("cars", c -> same(c, "iUiIdentifier", uid)
                    && (ci.isEmpty() || same(c, "iCiIdentifier", ci)));
            if (!ci.isEmpty() && cars.isEmpty()) throw new Fail("车辆不存在");
            return page(cars, p);
        });
        api.put("OrderService/saveCar", p -> {
            String uid = user(p, "iUiIdentifier").getString("userId"), ci = s(p, "iCiIdentifier");
            need(p, "nvcProvinceShort", "请选择车牌号");
            need(p, "nvcCarPlateNumber", "请输入车号");
            JSONObject car = ci.isEmpty() ? new JSONObject(true) : get("cars", "iCiIdentifier", ci, "车辆不存在");
            if (!same(car, "iUiIdentifier", uid) && !ci.isEmpty()) throw new Fail("车辆不存在");
            String cm = s(p, "iCmIdentifier");
            if (!cm.isEmpty()) {
                if (carModels.getString(cm) == null) throw new Fail("车型不存在");
                car.put("iCmIdentifier", cm);
                car.put("nvcCarModel", carModels.getString(cm));
            } else if (ci.isEmpty()) {
                throw new Fail("请选择车型");
            }
            for (String k : new String[]{"nvcProvinceShort", "nvcCityLetter", "nvcCarPlateNumber", "nvcCarPlateColor",
                    "nvcLoad", "minLoad", "nvcPhone", "nvcCarIntroction", "nvcRoadtransportNumber",
                    "nvcCarDistinguishNumber", "nvcImageDrivebook", "nvcImageCarphote", "nvcPublisher",
                    "nvcPublisherContact"}) {
                car.put(k, s(p, k));
            }
            car.put("numAll", s(p, "nvcProvinceShort") + s(p, "nvcCityLetter") + s(p, "nvcCarPlateNumber"));
            car.put("iUiIdentifier", uid);
            car.put("isDelete", "false");
            if (ci.isEmpty()) {
                car.put("iCiIdentifier", String.valueOf(++seq));
                db.get("cars").add(car);
            }
            return car;
        });
        api.put("OrderService/delCarInfo", p -> {
            for (String id : need(p, "ids", "请选择车辆").split(",")) {
                db.get("cars").remove(get("cars", "iCiIdentifier", id.trim(), "车辆不存在"));
            }
            return "删除成功";
        });

        // ---- bids
        api.put("OrderService/saveBiddingGrabForApp", p -> {
            JSONObject offer = get("offers", "iStIdentifier", need(p, "iStIdentifier", "请选择货源"), "货源不存在");
            String uid = user(p, "iCarrierIdentifier").getString("userId");
            float freight = num(need(p, "dFreight", "请填写运费"), "运费格式不正确");
            if (freight <= 0) throw new Fail("运费必须大于0");
            need(p, "nvcDriverName", "请选择司机");
            need(p, "nvcLicensePlateNumber", "请选择车辆");
            String old = s(p, "dSendfreight");
            JSONObject bid = new JSONObject(true);
            bid.put("iBgoIdentifier", String.valueOf(++seq));
            bid.put("iStIdentifier", offer.getString("iStIdentifier"));
            bid.put("iCarrierIdentifier", uid);
            bid.put("dSendFreight", freight);
            bid.put("dOldfreight", old.isEmpty() || num(old, "原运费格式不正确") <= 0
                    ? num(offer.getString("dExceptAccount"), "") : num(old, ""));
            for (String k : new String[]{"nvcContact", "nvcPhone", "nvcDriverName", "nvcDriverContact",
                    "nvcLicensePlateNumber", "nvcCarrierDemand", "sendtime"}) {
                bid.put(k, s(p, k));
            }
            bid.put("iBiddingState", "1");
            bid.put("dtCreateTime", now());
            db.get("bids").add(0, bid);
            return bid;
        });
        api.put("OrderService/getBiddingForApp", p -> {
            String uid = user(p, "iCarrierIdentifier").getString("userId"), end = s(p, "isEndPrice");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : where("bids", b -> same(b, "iCarrierIdentifier", uid))) {
                JSONObject row = new JSONObject(true);
                row.putAll(get("offers", "iStIdentifier", b.getString("iStIdentifier"), "货源不存在"));
                row.putAll(b);
                if (end.isEmpty() || same(row, "isEndPrice", end)) rows.add(row);
            }
            return page(rows, p);
        });
        api.put("OrderService/cancelBiddingGrabOrderForApp", p -> {
            db.get("bids").remove(get("bids", "iBgoIdentifier", need(p, "id", "请选择竞价记录"), "竞价记录不存在"));
            return "取消成功";
        });

        // ---- waybills
        api.put("OrderService/getYwbOrderInfo", p -> {
            String id = s(p, "id"), no = s(p, "nvcOrderNumber");
            if (!id.isEmpty()) return List.of(get("orders", "iOIdentifier", id, "运单不存在"));
            if (!no.isEmpty()) return List.of(get("orders", "nvcOrderNumber", no, "运单不存在"));
            String uid = user(p, "iUserid").getString("userId"), st = need(p, "iOrderstate", "缺少运单状态");
            return page(where("orders", o -> same(o, "iCarrierIdentifier", uid) && same(o, "iOrderstate", st)), p);
        });
        api.put("OrderService/getContractSignatureForApp", p ->
                List.of(contract(get("orders", "nvcOrderNumber", need(p, "nvcPlatformOrder", "缺少运单号"), "运单不存在"))));
        api.put("OrderService/updaterContractSignature", p -> {
            String id = s(p, "id");
            JSONObject o = id.isEmpty()
                    ? get("orders", "nvcOrderNumber", need(p, "nvcDockingOrdernumber", "缺少运单号"), "运单不存在")
                    : get("orders", "iOIdentifier", id, "运单不存在");
            String cn = s(p, "nvcContractNumber");
            if (!cn.isEmpty() && !cn.equals(o.getString("nvcContractNumber"))) throw new Fail("合同编号不符");
            int signed = o.getIntValue("iSignContract"); // 0 none, 1 shipper, 2 carrier, 3 both
            if (signed >= 2) throw new Fail("您已签署该合同");
            o.put("iSignContract", signed == 1 ? 3 : 2);
            return contract(o);
        });
        api.put("OrderService/updateTOrderDetailsForApp", p -> {
            JSONObject o = get("orders", "iOIdentifier", need(p, "iOIdentifier", "缺少运单"), "运单不存在");
            String step = need(p, "iOrderState", "缺少运单状态"), state = o.getString("iOrderstate");
            StringJoiner images = new StringJoiner(",");
            for (int i = 1; i <= 5; i++) if (!s(p, "image" + i).isEmpty()) images.add(s(p, "image" + i));
            if (images.length() == 0) throw new Fail("请上传照片");
            if (step.equals("1")) { // ship (FaHuoActivity): waiting dispatch -> waiting payment
                if (!state.equals("1")) throw new Fail("运单状态已变化，不能发货");
                if (o.getIntValue("iSignContract") != 3) throw new Fail("合同未签署完成，不能发货");
                o.put("dBeforeDelivery", num(need(p, "dBeforeDelivery", "请输入装货数量"), "装货数量格式不正确"));
                o.put("nvcShipmentPhotos", images.toString());
                o.put("dtLoadingTime", now());
                o.put("iOrderstate", 3);
            } else if (step.equals("4")) { // unload (XieHuoActivity): waiting delivery -> waiting receipt; re-upload in 5
                if (!state.equals("4") && !state.equals("5")) throw new Fail("运单状态已变化，不能卸货");
                o.put("dPriorToReceipt", num(need(p, "dPriorToReceipt", "请输入卸货数量"), "卸货数量格式不正确"));
                o.put("nvcReceiptImages", images.toString());
                o.put("dtConfirmArriveTime", now());
                o.put("iOrderstate", 5);
                o.remove("iBackSingles");
            } else {
                throw new Fail("运单状态不正确");
            }
            return o;
        });

        // ---- ratings and breaches
        api.put("OrderService/saveOrderEvaluate", p -> {
            JSONObject o = get("orders", "iOIdentifier", need(p, "iOIdentifier", "缺少运单"), "运单不存在");
            String content = need(p, "nvcCarrierContent", "请添加评价内容");
            float mark = num(need(p, "dCarrierMark", "请评分"), "评分格式不正确");
            if (o.getIntValue("iIsevaluate") == 2) throw new Fail("该运单已评价");
            JSONObject r = new JSONObject(true);
            r.put("iOIdentifier", o.getString("iOIdentifier"));
            r.put("iCarrierIdentifier", o.getString("iCarrierIdentifier"));
            r.put("score", String.valueOf(mark));
            r.put("content", content);
            r.put("iAnonymous", s(p, "iAnonymous"));
            r.put("dtCreateTime", now());
            db.get("ratings").add(r);
            o.put("iIsevaluate", 2);
            return r;
        });
        api.put("OrderService/getEvaluateForuser", p -> {
            JSONObject r = find("ratings", "iOIdentifier", need(p, "iOIdentifier", "缺少运单"));
            if (r == null) throw new Fail("暂无评价");
            return r;
        });
        api.put("OrderService/getTDefaultTypeForApp", p -> {
            String ct = s(p, "cooperationType");
            return where("breachTypes", t -> ct.isEmpty() || same(t, "cooperationType", ct));
        });
        api.put("OrderService/saveBreach", p -> {
            JSONObject o = get("orders", "iOIdentifier", need(p, "iOIdentifier", "缺少运单"), "运单不存在");
            String price = s(p, "dBreachPrice");
            JSONObject b = new JSONObject(true);
            b.put("iBaIdentifier", String.valueOf(++seq));
            b.put("iOIdentifier", o.getString("iOIdentifier"));
            b.put("nvcOrderNumber", o.getString("nvcOrderNumber"));
            b.put("nvcBreachType", need(p, "nvcBreachType", "请选择违约类型"));
            b.put("nvcImagesUrl", need(p, "nvcImagesUrl", "请添加凭证"));
            b.put("dBreachPrice", price.isEmpty() ? 0 : num(price, "违约金额格式不正确"));
            b.put("isStop", "true".equals(s(p, "isStop")) ? "true" : "false");
            b.put("iState", p.containsKey("iState") ? p.getIntValue("iState") : -1);
            for (String k : new String[]{"nvcDefaultCompany", "nvcMarks", "iType", "nvcGoodsName",
                    "nvcApplyForCompany", "iPlatformUserid"}) {
                b.put(k, s(p, k));
            }
            b.put("iCarrierUserid", o.getString("iCarrierIdentifier"));
            b.put("dtCreateTime", now());
            db.get("breaches").add(0, b);
            o.put("isCarrierBreach", true);
            return b;
        });
        api.put("OrderService/getBreachApply", p -> {
            String uid = user(p, "iCarrierUserid").getString("userId");
            String ba = s(p, "iBaIdentifier"), no = s(p, "nvcOrderNumber");
            List<JSONObject> rows = where("breaches", b -> same(b, "iCarrierUserid", uid)
                    && (ba.isEmpty() || same(b, "iBaIdentifier", ba)) && (no.isEmpty() || same(b, "nvcOrderNumber", no)));
            if (rows.isEmpty() && !(ba + no).isEmpty()) throw new Fail("违约记录不存在");
            return page(rows, p);
        });

        // ---- account
        api.put("AccountBusinessService/GetSubAcc", p -> accounts(user(p, "iUserid"), s(p, "iSubAccType")));
        api.put("AccountBusinessService/TcashOut", p -> accounts(user(p, "iUiIdentifier"), s(p, "iSubAccType")));
        api.put("AccountBusinessService/sureSubOutAccForApp", p -> {
            JSONObject u = user(p, "iCarrierIdentifier");
            String payAcc = need(p, "nvcPayAccount", "缺少付款账户");
            JSONObject acc = accounts(u, "").stream().filter(a -> same(a, "nvcSubaccNumber", payAcc))
                    .findFirst().orElseThrow(() -> new Fail("账户不存在"));
            if (acc.getIntValue("iState") != 1) throw new Fail("该账户未开通提现");
            BigDecimal amount = BigDecimal.valueOf(num(need(p, "dOrderfreight", "请输入提现金额"), "提现金额格式不正确"))
                    .setScale(2, RoundingMode.HALF_UP);
            JSONObject amt = acc.getJSONObject("subAccAMT");
            BigDecimal balance = amt.getBigDecimal("kYAMT");
            if (amount.signum() <= 0) throw new Fail("提现金额必须大于0");
            if (amount.compareTo(balance) > 0) throw new Fail("可提现余额不足");
            BigDecimal left = balance.subtract(amount);
            amt.put("kYAMT", left);
            JSONObject log = new JSONObject(true);
            log.put("iUserid", u.getString("userId"));
            log.put("iSubAccType", acc.getString("iSubaccType"));
            log.put("nvcCarrierName", acc.getString("nvcSubaccName"));
            log.put("iTradeTypeShow", "提现");
            log.put("iPayTypeShow", "支出");
            log.put("dTradeAmount", amount);
            log.put("nvcOrderNumber", "TX" + now());
            log.put("dtHappenTime", now());
            db.get("ledger").add(0, log);
            JSONObject tr = new JSONObject(true);
            tr.put("iUserid", u.getString("userId"));
            tr.put("iSubAccType", acc.getString("iSubaccType"));
            tr.put("oPPACCNAME", amt.getString("sUBACCNM"));
            tr.put("oPPACCNO", s(p, "nvcReceiveAccount").isEmpty() ? acc.getString("nvcAccno") : s(p, "nvcReceiveAccount"));
            tr.put("tRANAMT", amount.negate());
            tr.put("aCCBAL", left);
            tr.put("tranDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            db.get("transactions").add(0, tr);
            return List.of(acc);
        });
        api.put("AccountBusinessService/GetTrade_log", p -> ownRows("ledger", p));
        api.put("AccountBusinessService/getSubAccTranQuery", p -> ownRows("transactions", p));
    }

    private List<JSONObject> accounts(JSONObject u, String type) {
        return where("accounts", a -> same(a, "iUserid", u.getString("userId"))
                && (type.isEmpty() || same(a, "iSubaccType", type)));
    }

    private Object ownRows(String table, JSONObject p) {
        String uid = user(p, "iUserid").getString("userId"), type = s(p, "iSubAccType");
        return page(where(table, r -> same(r, "iUserid", uid) && (type.isEmpty() || same(r, "iSubAccType", type))), p);
    }

    private JSONObject contract(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.put("iOIdentifier", o.getString("iOIdentifier"));
        c.put("nvcOrderNumber", o.getString("nvcOrderNumber"));
        c.put("nvcContractNumber", o.getString("nvcContractNumber"));
        c.put("iSignContract", o.getIntValue("iSignContract"));
        c.put("nvcSignatureUrl", url() + "contract/ywb/signone/Y" + o.getString("nvcOrderNumber") + ".pdf");
        return c;
    }

    /** A pick id from the address wheels matches an offer's province, city or county id on that side. */
    private static boolean placeMatches(JSONObject p, JSONObject o, String side) {
        for (String level : new String[]{"Province", "City", "County"}) {
            String f = s(p, "i" + side + level + "Identifier");
            if (f.isEmpty() || f.equals("0")) continue;
            if (!same(o, "i" + side + "ProvinceIdentifier", f) && !same(o, "i" + side + "CityIdentifier", f)
                    && !same(o, "i" + side + "CountyIdentifier", f)) return false;
        }
        return true;
    }

    private JSONObject publicUser(JSONObject u) {
        JSONObject r = new JSONObject(true);
        r.putAll(u);
        r.remove("password");
        return r;
    }

    private void checkCode(JSONObject u, JSONObject p) {
        String phone = s(p, "mobilePhone");
        if (!phone.isEmpty() && !phone.equals(u.getString("nvcPhone"))) throw new Fail("手机号与账号不符");
        if (!need(p, "code", "请输入验证码").equals(codes.get(u.getString("nvcPhone")))) throw new Fail("验证码错误");
    }

    private void sendCode(String phone, String... aliases) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(phone, code);
        for (String a : aliases) codes.put(a, code);
        System.out.println("[code] " + phone + " " + code);
    }

    // ---------------------------------------------------------------- store helpers

    private static String s(JSONObject p, String k) {
        String v = p.getString(k);
        return v == null ? "" : v.trim();
    }

    private static String need(JSONObject p, String k, String message) {
        String v = s(p, k);
        if (v.isEmpty()) throw new Fail(message);
        return v;
    }

    private static float num(String v, String message) {
        try {
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            throw new Fail(message);
        }
    }

    private static boolean same(JSONObject o, String k, String v) {
        return v.equals(o.getString(k));
    }

    private static String now() { return String.valueOf(System.currentTimeMillis()); }

    private List<JSONObject> where(String table, Predicate<JSONObject> test) {
        return db.get(table).stream().filter(test).collect(java.util.stream.Collectors.toList());
    }

    private JSONObject find(String table, String k, String v) {
        return db.get(table).stream().filter(o -> same(o, k, v)).findFirst().orElse(null);
    }

    private JSONObject get(String table, String k, String v, String message) {
        JSONObject o = find(table, k, v);
        if (o == null) throw new Fail(message);
        return o;
    }

    private JSONObject user(JSONObject p, String k) {
        return get("users", "userId", need(p, k, "请先登录"), "用户不存在");
    }

    private static Object page(List<JSONObject> rows, JSONObject p) {
        if (!p.getBooleanValue("isPage")) return rows;
        int size = p.getIntValue("size") > 0 ? p.getIntValue("size") : 10;
        int current = Math.max(1, p.getIntValue("current"));
        int from = Math.min(rows.size(), (current - 1) * size);
        return new Paged(rows.subList(from, Math.min(rows.size(), from + size)), (rows.size() + size - 1) / size);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try (ex) {
            if (ex.getRequestMethod().equals("GET")) {
                Matcher m = PDF.matcher(path);
                if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
                    String n = path.substring(8).toLowerCase();
                    send(ex, 200, n.endsWith(".png") ? "image/png" : n.matches(".*\\.jpe?g") ? "image/jpeg"
                            : "application/octet-stream", uploads.get(path.substring(8)));
                } else if (m.matches() && find("orders", "nvcOrderNumber", m.group(1)) != null) {
                    send(ex, 200, "application/pdf", pdf("Freight contract Y" + m.group(1)));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String name = path.substring(1);
            if (name.equals("OrderService/uploadMsgForApp")) {
                upload(ex, body);
                return;
            }
            Function<JSONObject, Object> f = api.get(name);
            JSONObject answer;
            try {
                if (f == null) throw new Fail("接口不存在：" + name);
                JSONObject p;
                try {
                    p = body.length == 0 ? null : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    throw new Fail("请求格式错误");
                }
                answer = ok(f.apply(p == null ? new JSONObject() : p));
            } catch (Fail e) {
                System.out.println("[api] " + name + " -> " + e.getMessage());
                answer = new JSONObject(true);
                answer.put("state", false);
                answer.put("isSuccess", 0);
                answer.put("message", e.getMessage());
                answer.put("errorMesg", e.getMessage());
            }
            send(ex, f == null ? 404 : 200, "application/json; charset=utf-8",
                    answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("state", true);
        r.put("isSuccess", 1);
        if (data instanceof NoData n) {
            r.put("message", n.message());
            return r;
        }
        r.put("message", "操作成功");
        Object rows = data instanceof Paged pg ? pg.rows() : data;
        r.put("reslutModel", Collections.singletonMap("encryptData", JSON.toJSONString(rows)));
        if (data instanceof Paged pg) {
            r.put("isPage", 1);
            r.put("thePage", Collections.singletonMap("pages", pg.pages()));
        }
        return r;
    }

    /** Multipart upload: keeps the part named "file" and answers its URL as plain text. */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (String part : text.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).matches("(?is).*name=\"file\".*")) continue;
                Matcher fn = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,5})?\"").matcher(part.substring(0, head));
                String stored = "f" + (++seq) + (fn.find() && fn.group(1) != null ? fn.group(1) : ".bin");
                String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                uploads.put(stored, data.getBytes(StandardCharsets.ISO_8859_1));
                send(ex, 200, "text/plain; charset=utf-8", (url() + "upload/" + stored).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 400, "text/plain; charset=utf-8", "缺少文件".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A minimal valid one-page PDF showing the given ASCII text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 720 Td (" + text.replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads "/seed.json": "{base}" becomes url(), "now+3d" / "now-2h" / "now+30m" become epoch-millisecond strings,
     * each table's rows are laid over "defaults".table, and every "upload/seed-*.png" named gets a small image.
     */
    private void loadSeed() throws IOException {
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("resource /seed.json not on the classpath");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", url());
        }
        Matcher m = Pattern.compile("\"now([+-]\\d+)([dhm])\"").matcher(text);
        StringBuilder sb = new StringBuilder();
        long unit, t = System.currentTimeMillis();
        while (m.find()) {
            unit = m.group(2).equals("d") ? 86_400_000L : m.group(2).equals("h") ? 3_600_000L : 60_000L;
            m.appendReplacement(sb, "\"" + (t + Long.parseLong(m.group(1)) * unit) + "\"");
        }
        m.appendTail(sb);
        JSONObject seed = JSON.parseObject(sb.toString(), Feature.OrderedField);
        JSONObject defaults = seed.getJSONObject("defaults");
        carModels = seed.getJSONObject("carModels");
        for (String table : seed.keySet()) {
            if (!(seed.get(table) instanceof JSONArray rows)) continue;
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = new JSONObject(true);
                if (defaults != null && defaults.containsKey(table)) row.putAll(defaults.getJSONObject(table));
                row.putAll(rows.getJSONObject(i));
                list.add(row);
            }
            db.put(table, list);
        }
        Matcher img = Pattern.compile("upload/(seed-[\\w-]+)\\.png").matcher(text);
        int n = 0;
        while (img.find()) uploads.put(img.group(1) + ".png", png(n++));
    }

    private static byte[] png(int n) throws IOException {
        BufferedImage im = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) im.setRGB(x, y, ((x / 8 + y / 8 + n) % 2 == 0) ? 0x3F51B5 : 0xE0E0E0);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }
}
