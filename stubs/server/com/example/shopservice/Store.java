package com.example.shopservice;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * State of the backend stand-in (see {@link ShopService}): merchants and their shops, SMS codes, sessions, goods,
 * cards, orders, bills, messages and uploaded images, all in memory. Customers, their orders, cards and comments,
 * the platform's texts, notices, banks and service catalogue come from stubs/server/shopdata.json.
 */
class Store {

    static final ObjectMapper JSON = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
    static final long MINUTE = 60_000L, DAY = 86_400_000L;

    /** One merchant account and its shop (the app has one shop per account). */
    static class Merchant {
        long userId, shopId;
        String phone, password, session;
        int approval; // 0 registered, 1 agreement accepted, 2 shop info, 3 documents under review, 10 passed, 21/22 refused, 30 open
        String companyName, shopName, area, address, licenseImg, idcardFrontImg, idcardBackImg, remark, remarkData;
        Double longitude, latitude;
        String openTime = "09:00:00", closeTime = "18:00:00", shopPhone, shopImages;
        String shopLevel;
        Integer washSpace = 0;
        String bank, bankName, bankAccount, bankUserName;
        String wxOpenId, alipayUserId;
        final Map<String, Map<String, Object>> serves = new HashMap<>(); // catalogue goodsId -> {offShelf, prices}
        final Map<String, Integer> rest = new HashMap<>();              // "day@ms", "am@ms", "pm@ms", "hour@ms" -> restType
        final Set<String> agreed = new HashSet<>();                     // notice ids agreed
        final List<Map<String, Object>> conts = new ArrayList<>();      // agreements signed
        final List<Map<String, Object>> msgs = new ArrayList<>();
    }

    static class Sms {
        String code;
        int type;
        long time;
    }

    final Map<String, Object> data;
    final long start = System.currentTimeMillis();
    final SecureRandom rnd = new SecureRandom();
    final Map<Long, Merchant> merchants = new LinkedHashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Sms> signs = new HashMap<>();         // sign from checkSms -> its phone (in code) and time
    final Set<String> tokens = new HashSet<>();              // device tokens issued by getToken
    final Map<String, String> orderTokens = new HashMap<>(); // order token -> orderId
    final Map<String, byte[]> images = new HashMap<>();
    final List<Map<String, Object>> orders, cards, comments, customers;
    final List<Map<String, Object>> goods = new ArrayList<>();
    final List<Map<String, Object>> draws = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    long nextUser = 10001, nextShop = 20001, seq = 1;

    Store(String dataFile) throws IOException {
        data = JSON.readValue(new File(dataFile), new TypeReference<Map<String, Object>>() {
        });
        orders = times(list(data, "orders"));
        cards = times(list(data, "cards"));
        comments = times(list(data, "comments"));
        customers = list(data, "customers");
        for (Map<String, Object> o : orders) {
            for (Map<String, Object> c : comments) {
                if (o.get("orderId").equals(String.valueOf(c.get("orderId")))) {
                    c.put("shopPhone", o.get("shopPhone"));
                    c.put("userId", o.get("userId"));
                }
            }
        }
    }

    // ------------------------------------------------------------------ requests

    synchronized Object handle(String route, ShopService.Req r) throws Exception {
        switch (route) {
            case "getToken": {
                String t = random(32);
                tokens.add(t);
                return ok(m("token", t));
            }
            case "login":
                return login(r);
            case "reg":
                return reg(r);
            case "reset":
                return reset(r);
            case "sendSms":
                return sendSms(r);
            case "checkSms": {
                String phone = r.get("phone");
                useSms(phone, r.get("smsCode"), 2);
                Sms sign = new Sms();
                sign.code = phone;
                sign.time = now();
                String key = random(24);
                signs.put(key, sign);
                return ok(m("sign", key));
            }
            case "open/update":
                return update(r.get("versionNo"));
            case "text":
                return text(r);
            case "shop/bank":
                return ok(m("banks", banks()));
            case "enter/contract": {
                Map<String, Object> c = new LinkedHashMap<>(map(data, "contract"));
                c.put("createTime", start);
                return ok(m("cont", c));
            }
            case "catg": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> c : list(data, "catgs")) {
                    if (r.get("catgType") == null || r.get("catgType").equals(String.valueOf(c.get("catgType")))) {
                        l.add(c);
                    }
                }
                return ok(m("catgs", l));
            }
            case "logout": {
                Merchant me = me(r);
                me.session = null;
                return ok(null);
            }
            default:
                return merchantRoute(route, me(r), r);
        }
    }

    private Object merchantRoute(String route, Merchant me, ShopService.Req r) throws Exception {
        switch (route) {
            case "enter":
                return ok(enterData(me));
            case "enter/edit":
                return enterEdit(me, r);
            case "upload/img":
                return upload(r);
            case "share/merch":
                return shareMerch(me);
            case "share/shop":
                return ok(m("shop", m()));
            case "msg": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> x : me.msgs) {
                    l.add(0, pick(x, "title", "msgDesc", "msgTime"));
                }
                return ok(page(l, r));
            }
            case "home":
                return ok(home(me));
            case "serve":
                return ok(serves(me));
            case "serve/edit":
                return serveEdit(me, r);
            case "cont": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> c : me.conts) {
                    l.add(m("contId", c.get("contId"), "title", c.get("title"), "createTime", c.get("createTime"),
                            "overdue", now() > (Long) c.get("endTime") ? 1 : 0));
                }
                return ok(m("conts", l, "prompt", "合同已到期，请重新签署"));
            }
            case "cont/detail": {
                for (Map<String, Object> c : me.conts) {
                    if (String.valueOf(c.get("contId")).equals(r.get("contId"))) {
                        return ok(m("cont", m("contId", c.get("contId"), "title", c.get("title"),
                                "createTime", c.get("createTime"), "content", c.get("content"),
                                "overdue", now() > (Long) c.get("endTime") ? 1 : 0)));
                    }
                }
                throw new ShopService.Fail("合同不存在");
            }
            case "notice/agree": {
                Map<String, Object> n = find(list(data, "notices"), "noticeId", r.get("noticeId"));
                failIf(n == null, "通知不存在");
                failIf(!"1".equals(r.get("agree")), "请同意后继续");
                if (me.agreed.add(String.valueOf(n.get("noticeId"))) && "cont".equals(n.get("noticeType"))) {
                    sign(me, (String) n.get("title"), (String) n.get("content"));
                }
                return ok(null);
            }
            case "shop":
                return ok(m("shop", shop(me)));
            case "shop/edit":
                return shopEdit(me, r);
            case "shop/card/add":
                return cardAdd(me, r);
            case "shop/comment":
                return shopComments(me, r);
            case "feedback/add": {
                String content = r.get("content");
                failIf(content == null || content.trim().isEmpty(), "请输入反馈内容");
                feedback.add(m("userId", me.userId, "content", content, "backType", r.get("backType"), "createTime", now()));
                return ok(null);
            }
            case "order/cur":
                return orderList(me, r, o -> unfinished(o) && day(o, r.get("orderDay")) && from(o, r.get("orderFrom"))
                        && state(o, r.get("state")));
            case "order/his":
                return orderList(me, r, o -> !unfinished(o) && from(o, r.get("orderFrom")) && state(o, r.get("state")));
            case "order/new":
                return orderList(me, r, o -> unfinished(o) && o.get("payTime") != null && (Long) o.get("payTime") >= today());
            case "order/detail":
                return ok(m("order", orderDetail(order(me, r.get("orderId")))));
            case "order/addRemark": {
                Map<String, Object> o = order(me, r.get("orderId"));
                String remark = r.get("remark");
                failIf(remark == null || remark.trim().isEmpty(), "请输入备注");
                o.put("remark", remark);
                return ok(null);
            }
            case "order/create":
                return orderCreate(me, r);
            case "order/getToken": {
                Map<String, Object> o = order(me, r.get("orderId"));
                failIf(((Number) o.get("state")).intValue() != 0, "订单已支付");
                orderTokens.values().remove(o.get("orderId"));
                String t = random(16);
                orderTokens.put(t, (String) o.get("orderId"));
                return ok(m("orderToken", t));
            }
            case "order/pay/useCard":
                return useCard(me, r);
            case "card/detail": {
                Map<String, Object> c = card(me, r.get("cardId"));
                return ok(m("card", m("cardType", c.get("cardType"), "leftNum", c.get("leftNum"), "totalNum", c.get("totalNum"),
                        "phone", customer(c.get("userId")).get("phone"), "beginTime", c.get("beginTime"), "endTime", c.get("endTime"))));
            }
            case "time":
                return ok(m("shopTimes", times(me)));
            case "time/set":
                return timeSet(me, r);
            case "goods": {
                String off = r.get("offShelf") == null ? "0" : r.get("offShelf");
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> g : mine(goods, me)) {
                    if (off.equals(String.valueOf(g.get("offShelf")))) {
                        l.add(pick(g, "goodsId", "goodsName", "goodsDesc", "goodsLogo", "price", "saleNum", "shelfTime"));
                    }
                }
                Collections.reverse(l);
                Map<String, Object> p = page(l, r);
                p.put("total", l.size());
                return ok(p);
            }
            case "goods/detail": {
                Map<String, Object> g = goods(me, r.get("goodsId"));
                Map<String, Object> d = pick(g, "goodsId", "goodsName", "goodsDesc", "goodsDetail", "goodsImages",
                        "goodsRule", "goodsType", "catgId", "catgName", "apply", "isCard", "cardType", "scope",
                        "num", "discount", "balance", "periodNum", "price", "origPrice", "offShelf", "saleNum");
                List<String> users = new ArrayList<>();
                for (Map<String, Object> u : buyers(g)) {
                    users.add((String) u.get("userImages"));
                }
                d.put("users", users);
                List<Map<String, Object>> skus = new ArrayList<>();
                for (Map<String, Object> k : list(g, "skus")) {
                    skus.add(pick(k, "skuName", "price", "origPrice"));
                }
                return ok(m("goods", d, "skus", skus));
            }
            case "goods/edit": {
                Map<String, Object> g = goods(me, r.get("goodsId"));
                String off = r.get("offShelf");
                failIf(!"0".equals(off) && !"1".equals(off), "上下架状态有误");
                g.put("offShelf", Integer.valueOf(off));
                g.put("shelfTime", now());
                return ok(null);
            }
            case "goods/del":
                goods.remove(goods(me, r.get("goodsId")));
                return ok(null);
            case "goods/user": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> o : mine(orders, me)) {
                    if (o.get("payTime") != null && String.valueOf(goods(me, r.get("goodsId")).get("goodsId")).equals(o.get("goodsId"))) {
                        Map<String, Object> u = customer(o.get("userId"));
                        l.add(m("userId", u.get("userId"), "phone", u.get("phone"), "userImages", u.get("userImages"),
                                "payTime", o.get("payTime")));
                    }
                }
                return ok(page(l, r));
            }
            case "goods/add/own":
                return goodsAdd(me, r, false);
            case "goods/add/card":
                return goodsAdd(me, r, true);
            case "shopuser": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> u : shopUsers(me)) {
                    l.add(pick(u, "userId", "phone", "userImages", "carInfo", "orderNum", "cardNum"));
                }
                return ok(page(l, r));
            }
            case "shopuser/detail": {
                Map<String, Object> u = shopUser(me, r.get("shopUserId"));
                List<Map<String, Object>> l = userOrders(me, u);
                return ok(m("user", pick(u, "phone", "userImages", "carInfo", "orderNum", "cardNum", "totalFee"), "orders", page(l, r)));
            }
            case "shopuser/order":
                return ok(page(userOrders(me, shopUser(me, r.get("shopUserId"))), r));
            case "shopuser/card": {
                Map<String, Object> u = shopUser(me, r.get("shopUserId"));
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> c : mine(cards, me)) {
                    if (c.get("userId").equals(u.get("userId"))) {
                        l.add(pick(c, "cardId", "cardName", "cardType", "balance", "totalNum", "leftNum", "beginTime",
                                "endTime", "createTime"));
                    }
                }
                return ok(page(l, r));
            }
            case "wallet":
                return ok(m("shop", wallet(me), "balance", balance(me)));
            case "wallet/bill": {
                List<Map<String, Object>> l = bills(me);
                Map<String, Object> p = page(l, r);
                p.put("total", l.size());
                return ok(p);
            }
            case "wallet/bill/detail":
                return billDetail(me, r.get("billId"));
            case "wallet/draw":
                return draw(me, r);
            case "wallet/order": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> o : settled(me)) {
                    Map<String, Object> i = pick(o, "orderId", "orderName", "serveNum", "serveTime", "endServeTime", "state",
                            "payTime", "orderCatg");
                    i.put("settlePrice", o.get("totalSettlePrice"));
                    l.add(i);
                }
                return ok(page(l, r));
            }
            case "weixin/bind": {
                checkSign(me, r.get("sign"));
                String code = r.get("code");
                failIf(code == null, "微信授权失败");
                me.wxOpenId = "wx" + md5(code).substring(0, 24);
                msg(me, "微信已绑定", "结算微信账户已绑定");
                return ok(m("weixinUser", m()));
            }
            case "alipay/bind": {
                checkSign(me, r.get("sign"));
                String code = r.get("auth_code");
                failIf(code == null, "支付宝授权失败");
                me.alipayUserId = "2088" + new BigDecimal(new java.math.BigInteger(md5(code), 16)).toString().substring(0, 12);
                msg(me, "支付宝已绑定", "结算支付宝账户已绑定");
                return ok(m("alipayUser", m()));
            }
            case "alipay/sign":
                return ok(m("authInfo", "apiname=com.alipay.account.auth&app_id=" + str(data, "alipayAppId")
                        + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                        + "&pid=" + str(data, "alipayPid") + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + me.shopId
                        + "-" + random(8)));
            default:
                throw new NotFound();
        }
    }

    /** A path the backend does not have: answered with HTTP 404. */
    static class NotFound extends RuntimeException {
    }

    // ------------------------------------------------------------------ accounts

    private Object login(ShopService.Req r) {
        String account = r.get("account");
        failIf(account == null || r.get("password") == null, "请输入用户名或密码");
        Merchant me = byPhone(account);
        failIf(me == null, "该账号未注册");
        failIf(!me.password.equals(r.get("password")), "密码错误");
        me.session = r.newSession = random(32);
        return ok(m("user", m("userId", me.userId, "shopId", me.shopId, "account", me.phone, "shopName", me.shopName,
                "approval", me.approval)));
    }

    private Object reg(ShopService.Req r) {
        String phone = phone(r.get("phone"));
        String pwd = password(r.get("password"));
        failIf(byPhone(phone) != null, "该手机号已注册");
        useSms(phone, r.get("smsCode"), 1);
        Merchant me = new Merchant();
        me.userId = nextUser++;
        me.shopId = nextShop++;
        me.phone = phone;
        me.password = pwd;
        me.shopLevel = str(data, "shopLevel");
        me.session = r.newSession = random(32);
        merchants.put(me.userId, me);
        msg(me, "注册成功", "欢迎入驻，请阅读并同意入驻协议后填写门店资料");
        ShopService.log("registered " + phone + " userId=" + me.userId + " shopId=" + me.shopId);
        return ok(m("userId", me.userId, "shopId", me.shopId, "approval", me.approval));
    }

    private Object reset(ShopService.Req r) {
        String phone = phone(r.get("phone"));
        String pwd = password(r.get("password"));
        Merchant me = byPhone(phone);
        failIf(me == null, "该手机号未注册");
        useSms(phone, r.get("smsCode"), 2);
        me.password = pwd;
        me.session = null;
        msg(me, "密码已修改", "登录密码已通过短信验证修改");
        return ok(null);
    }

    private Object sendSms(ShopService.Req r) {
        String phone = phone(r.get("phone"));
        boolean signed = false;
        for (String t : tokens) {
            signed |= md5(phone + t).equals(r.get("token"));
        }
        failIf(!signed, "请求校验失败，请重试");
        int type = "1".equals(r.get("smsType")) ? 1 : 2;
        failIf(type == 1 && byPhone(phone) != null, "该手机号已注册");
        failIf(type == 2 && byPhone(phone) == null, "该手机号未注册");
        Sms last = sms.get(phone);
        long wait = last == null ? 0 : 60 - (now() - last.time) / 1000;
        failIf(wait > 0, "验证码已发送，请" + wait + "秒后再试");
        Sms s = new Sms();
        s.code = String.format("%06d", rnd.nextInt(1_000_000));
        s.type = type;
        s.time = now();
        sms.put(phone, s);
        ShopService.log("SMS to " + phone + ": your code is " + s.code);
        return ok(m("second", 60));
    }

    /** Checks and uses up the last code sent to the phone; type 1 = registration, 2 = the account's own phone. */
    private void useSms(String phone, String code, int type) {
        Sms s = phone == null ? null : sms.get(phone);
        failIf(code == null, "请输入验证码");
        failIf(s == null || s.type != type || !s.code.equals(code), "验证码错误");
        failIf(now() - s.time > 10 * MINUTE, "验证码已过期，请重新获取");
        sms.remove(phone);
    }

    synchronized String lastSmsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** The merchant of this request: the account whose current session the cookie names. */
    private Merchant me(ShopService.Req r) {
        Merchant me = null;
        for (Merchant x : merchants.values()) {
            if (r.session != null && r.session.equals(x.session)) {
                me = x;
            }
        }
        if (me == null) {
            throw new ShopService.Unauthorized();
        }
        String shopId = r.get("shopId");
        if (shopId == null && r.json != null) {
            try {
                Object s = JSON.readValue(r.json, Map.class).get("shopId");
                shopId = s == null ? null : s.toString();
            } catch (IOException e) {
                throw new ShopService.Fail("请求数据有误");
            }
        }
        failIf(shopId != null && !shopId.equals(String.valueOf(me.shopId)), "无权操作该门店");
        return me;
    }

    private Merchant byPhone(String phone) {
        for (Merchant x : merchants.values()) {
            if (x.phone.equals(phone)) {
                return x;
            }
        }
        return null;
    }

    private static String phone(String p) {
        failIf(p == null || !p.matches("1\\d{10}"), "请输入正确的手机号");
        return p;
    }

    private static String password(String p) {
        failIf(p == null || !p.matches("[0-9a-f]{32}"), "密码格式有误");
        return p;
    }

    /** A sign from checkSms stands for the account's phone for 10 minutes (binding and the drawing after it use the same). */
    private void checkSign(Merchant me, String sign) {
        Sms s = sign == null ? null : signs.get(sign);
        failIf(s == null || !me.phone.equals(s.code) || now() - s.time > 10 * MINUTE, "短信验证已失效，请重新验证");
    }

    // ------------------------------------------------------------------ entry (registration of the shop)

    private Map<String, Object> enterData(Merchant me) {
        Map<String, Object> shop = m("companyName", me.companyName, "shopName", me.shopName,
                "area", me.area, "address", me.address, "longitude", me.longitude, "latitude", me.latitude,
                "licenseImg", me.licenseImg, "idcardFrontImg", me.idcardFrontImg, "idcardBackImg", me.idcardBackImg,
                "approval", me.approval, "remark", me.remark, "remarkData", me.remarkData);
        return m("shopId", me.shopId, "userId", me.userId, "approval", me.approval, "shop", shop);
    }

    private Object enterEdit(Merchant me, ShopService.Req r) {
        failIf(me.approval == 3, "资料正在审核中，请耐心等待");
        failIf(me.approval >= 10 && me.approval != 21 && me.approval != 22, "门店已通过审核，不能修改入驻资料");
        String step = r.get("approval");
        if ("1".equals(step)) {
            if (me.approval == 0) {
                me.approval = 1;
                Map<String, Object> c = map(data, "contract");
                sign(me, (String) c.get("title"), (String) c.get("content"));
            }
        } else if ("2".equals(step)) {
            failIf(me.approval < 1, "请先同意入驻协议");
            String[] v = {r.get("companyName"), r.get("shopName"), r.get("area"), r.get("address")};
            for (String s : v) {
                failIf(s == null || s.trim().isEmpty(), "请填写完整的门店信息");
            }
            Double lon = dbl(r.get("longitude"), "门店位置有误"), lat = dbl(r.get("latitude"), "门店位置有误");
            failIf(Math.abs(lon) > 180 || Math.abs(lat) > 90, "门店位置有误");
            me.companyName = v[0];
            me.shopName = v[1];
            me.area = v[2];
            me.address = v[3];
            me.longitude = lon;
            me.latitude = lat;
            if (me.approval != 22) {
                me.approval = 2;
            }
        } else if ("3".equals(step)) {
            failIf(me.shopName == null || me.approval == 21, "请先填写门店信息");
            String[] v = {r.get("licenseImg"), r.get("idcardFrontImg"), r.get("idcardBackImg")};
            for (String s : v) {
                failIf(s == null, "请上传完整的证件照片");
                failIf(!images.containsKey(s), "图片不存在，请重新上传");
            }
            me.licenseImg = v[0];
            me.idcardFrontImg = v[1];
            me.idcardBackImg = v[2];
            me.approval = 3;
            me.remark = null;
            me.remarkData = null;
            msg(me, "资料已提交", "入驻资料已提交，平台将在1-3个工作日内完成审核");
        } else {
            throw new ShopService.Fail("提交步骤有误");
        }
        return ok(enterData(me));
    }

    /** The platform's review of a shop under review: no refused field passes it. */
    synchronized void review(String phone, String remark, String... refusedFields) {
        Merchant me = byPhone(phone);
        if (me == null || me.approval != 3) {
            throw new IllegalStateException("no shop under review for " + phone);
        }
        if (refusedFields.length == 0) {
            me.approval = 10;
            me.remark = remark;
            msg(me, "审核通过", "门店资料已审核通过，请设置营业时间、电话和服务后开始营业");
            return;
        }
        Map<String, Object> flags = new LinkedHashMap<>();
        boolean info = false;
        for (String f : refusedFields) {
            flags.put(f, "FALSE");
            info |= List.of("companyName", "shopName", "area", "address").contains(f);
        }
        me.approval = info ? 21 : 22;
        me.remark = remark;
        try {
            me.remarkData = JSON.writeValueAsString(flags);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        msg(me, "审核未通过", remark);
    }

    private void sign(Merchant me, String title, String content) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        me.conts.add(m("contId", (long) me.conts.size() + 1 + me.shopId * 100, "title", title, "content", content,
                "createTime", now(), "endTime", end.getTimeInMillis()));
    }

    private Object upload(ShopService.Req r) {
        String type = r.get("type");
        failIf(!List.of("merch", "goods", "shop").contains(type), "图片类型有误");
        failIf(r.files.isEmpty(), "请选择图片");
        List<String> paths = new ArrayList<>();
        for (byte[] f : r.files) {
            failIf(f.length == 0, "图片为空");
            String name = r.fileNames.get(paths.size());
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            String path = type + "/" + new SimpleDateFormat("yyyyMMdd").format(now()) + "/" + random(16) + ext;
            images.put(path, f);
            paths.add(path);
        }
        return ok(m("paths", paths));
    }

    byte[] image(String path) {
        synchronized (this) {
            return images.get(path);
        }
    }

    // ------------------------------------------------------------------ shop

    private Map<String, Object> shop(Merchant me) {
        return m("shopName", me.shopName, "address", me.address, "area", me.area, "phone", me.shopPhone, "mainPhone", me.phone,
                "openTime", me.openTime, "closeTime", me.closeTime, "shopImages", me.shopImages, "score", score(me, "score"),
                "bankAccount", me.bankAccount, "wxOpenId", me.wxOpenId, "alipayUserId", me.alipayUserId);
    }

    private Object shopEdit(Merchant me, ShopService.Req r) {
        String open = r.get("openTime"), close = r.get("closeTime"), phone = r.get("phone"), images = r.get("shopImages");
        if (open != null || close != null) {
            LocalTime o = time(open != null ? open : me.openTime), c = time(close != null ? close : me.closeTime);
            failIf(!o.isBefore(c), "营业开始时间须早于结束时间");
            me.openTime = o.toString() + ":00";
            me.closeTime = c.toString() + ":00";
        }
        if (phone != null) {
            failIf(!phone.matches("[0-9\\-]{7,13}"), "请输入正确的电话号码");
            me.shopPhone = phone;
        }
        if (images != null) {
            for (String i : images.split(",")) {
                failIf(!this.images.containsKey(i), "图片不存在，请重新上传");
            }
            me.shopImages = images;
        }
        return ok(null);
    }

    private static LocalTime time(String s) {
        try {
            return LocalTime.parse(s.length() == 5 ? s : s.substring(0, 5));
        } catch (RuntimeException e) {
            throw new ShopService.Fail("营业时间格式有误");
        }
    }

    private Object cardAdd(Merchant me, ShopService.Req r) {
        String account = r.get("bankAccount") == null ? null : r.get("bankAccount").replace(" ", "");
        failIf(r.get("bankUserName") == null, "请输入开户人姓名");
        Map<String, Object> info = cardInfo(account);
        failIf(!Boolean.TRUE.equals(info.get("validated")), "银行卡号有误");
        failIf(r.get("bank") != null && !r.get("bank").equals(info.get("bank")), "银行卡号与开户银行不符");
        me.bank = (String) info.get("bank");
        me.bankName = r.get("bankName") != null ? r.get("bankName") : bankName(me.bank);
        me.bankAccount = account;
        me.bankUserName = r.get("bankUserName");
        msg(me, "银行卡已绑定", me.bankName + "尾号" + account.substring(account.length() - 4) + "已绑定为结算账户");
        return ok(null);
    }

    private List<Map<String, Object>> banks() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> b : list(data, "banks")) {
            l.add(m("bank", b.get("bank"), "bankName", b.get("bankName")));
        }
        return l;
    }

    private String bankName(String bank) {
        Map<String, Object> b = find(list(data, "banks"), "bank", bank);
        return b == null ? null : (String) b.get("bankName");
    }

    /** Alipay's card check: a card number passes the Luhn check and one of the known card prefixes gives its bank. */
    synchronized Map<String, Object> cardInfo(String cardNo) {
        String bank = null;
        if (cardNo != null && cardNo.matches("\\d{15,19}") && luhn(cardNo)) {
            for (Map<String, Object> b : list(data, "banks")) {
                for (Object bin : (List<?>) b.get("bins")) {
                    if (cardNo.startsWith((String) bin)) {
                        bank = (String) b.get("bank");
                    }
                }
            }
        }
        return m("validated", bank != null, "bank", bank);
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private Map<String, Object> home(Merchant me) {
        List<Map<String, Object>> notices = new ArrayList<>();
        for (Map<String, Object> n : list(data, "notices")) {
            if (!me.agreed.contains(String.valueOf(n.get("noticeId")))) {
                notices.add(n);
            }
        }
        long t = today();
        long serve = 0, pay = 0;
        double settle = 0;
        for (Map<String, Object> o : mine(orders, me)) {
            if (unfinished(o) && o.get("serveTime") != null && (Long) o.get("serveTime") >= t && (Long) o.get("serveTime") < t + DAY) {
                serve++;
            }
            if (o.get("payTime") != null && (Long) o.get("payTime") >= t) {
                pay++;
            }
        }
        for (Map<String, Object> o : settled(me)) {
            if ((Long) o.get("finishTime") >= t) {
                settle += num(o.get("totalSettlePrice"));
            }
        }
        List<Map<String, Object>> msgs = new ArrayList<>();
        for (int i = me.msgs.size() - 1; i >= 0 && msgs.size() < 2; i--) {
            msgs.add(m("id", me.msgs.get(i).get("msgId"), "title", me.msgs.get(i).get("title")));
        }
        return m("notices", notices, "imgs", list(data, "imgs"), "sales", list(data, "sales"),
                "today", m("serveOrder", serve, "payOrder", pay, "totalSettlePrice", round(settle)), "msgs", msgs);
    }

    private Object shareMerch(Merchant me) {
        Map<String, Object> s = new LinkedHashMap<>(map(data, "share"));
        s.put("shareUrl", str(data, "shareBase") + "invite?merchUserId=" + me.userId);
        return ok(m("share", s, "recPrice", str(data, "recPrice")));
    }

    private Object shopComments(Merchant me, ShopService.Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : mine(comments, me)) {
            Map<String, Object> i = new LinkedHashMap<>(c);
            i.remove("shopPhone");
            i.remove("fwtd");
            i.remove("fwzl");
            i.remove("pdsj");
            Map<String, Object> u = customer(c.get("userId"));
            i.put("phone", mask((String) u.get("phone")));
            i.put("userImages", u.get("userImages"));
            i.put("shopId", me.shopId);
            i.putIfAbsent("commentImages", "");
            l.add(i);
        }
        l.sort(Comparator.comparing((Map<String, Object> c) -> (Long) c.get("createTime")).reversed());
        return ok(m("comments", page(l, r), "score", score(me, "score"), "pdsj", score(me, "pdsj"),
                "fwtd", score(me, "fwtd"), "fwzl", score(me, "fwzl")));
    }

    /** The average of a comment score of the shop; 5.0 while it has no comments. */
    private double score(Merchant me, String key) {
        List<Map<String, Object>> l = mine(comments, me);
        double s = 0;
        for (Map<String, Object> c : l) {
            s += num(c.get(key));
        }
        return l.isEmpty() ? 5.0 : new BigDecimal(s / l.size()).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    private static String mask(String phone) {
        return phone == null || phone.length() != 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ------------------------------------------------------------------ services the shop offers on the platform

    private Map<String, Object> serves(Merchant me) {
        List<Map<String, Object>> serves = new ArrayList<>();
        for (Map<String, Object> catg : list(data, "serves")) {
            List<Map<String, Object>> gl = new ArrayList<>();
            for (Map<String, Object> g : list(catg, "goods")) {
                Map<String, Object> mine = me.serves.get((String) g.get("goodsId"));
                List<Map<String, Object>> skus = new ArrayList<>();
                for (Map<String, Object> s : list(g, "skus")) {
                    double price = mine != null && mine.containsKey(s.get("skuId")) ? num(mine.get(s.get("skuId"))) : num(s.get("price"));
                    skus.add(m("skuId", s.get("skuId"), "skuName", s.get("skuName"), "price", price,
                            "settlePrice", round(price * (1 - num(data.get("commission"))))));
                }
                gl.add(m("goodsId", g.get("goodsId"), "goodsName", g.get("goodsName"), "goodsDesc", g.get("goodsDesc"),
                        "goodsUrl", g.get("goodsUrl"), "offShelf", mine == null ? 1 : mine.get("offShelf"), "skus", skus));
            }
            serves.add(m("catgName", catg.get("catgName"), "goods", gl));
        }
        return m("serves", serves, "shopLevel", me.shopLevel, "washSpace", me.washSpace);
    }

    private Object serveEdit(Merchant me, ShopService.Req r) throws IOException {
        failIf(me.approval < 10 || me.approval == 21 || me.approval == 22, "门店尚未通过审核");
        Map<String, Object> body;
        try {
            body = JSON.readValue(r.json == null ? "{}" : r.json, new TypeReference<Map<String, Object>>() {
            });
        } catch (IOException e) {
            throw new ShopService.Fail("请求数据有误");
        }
        int space;
        try {
            space = Integer.parseInt(String.valueOf(body.get("washSpace")));
        } catch (NumberFormatException e) {
            throw new ShopService.Fail("请填写洗车位数量");
        }
        failIf(space < 0 || space > 99, "洗车位数量有误");
        Map<String, Map<String, Object>> next = new HashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : me.serves.entrySet()) {
            next.put(e.getKey(), new HashMap<>(e.getValue()));
        }
        Object goodsList = body.get("goods");
        for (Map<String, Object> g : goodsList instanceof List ? (List<Map<String, Object>>) goodsList : List.<Map<String, Object>>of()) {
            String id = String.valueOf(g.get("goodsId"));
            Map<String, Object> cat = catalogue(id);
            failIf(cat == null, "服务不存在");
            boolean wash = ((String) cat.get("goodsName")).contains("洗车");
            Map<String, Object> mine = next.computeIfAbsent(id, k -> new HashMap<>(Map.of("offShelf", 1)));
            if (g.get("offShelf") != null) {
                int off = ((Number) g.get("offShelf")).intValue();
                failIf(off != 0 && off != 1, "开通状态有误");
                mine.put("offShelf", off);
            }
            for (Map<String, Object> s : g.get("skus") == null ? List.<Map<String, Object>>of() : (List<Map<String, Object>>) g.get("skus")) {
                failIf(find(list(cat, "skus"), "skuId", String.valueOf(s.get("skuId"))) == null, "服务规格不存在");
                double price = s.get("price") == null ? -1 : num(s.get("price"));
                failIf(price <= 0, "服务价格须大于0");
                Object old = mine.containsKey(s.get("skuId")) ? mine.get(s.get("skuId"))
                        : find(list(cat, "skus"), "skuId", String.valueOf(s.get("skuId"))).get("price");
                failIf("C".equals(me.shopLevel) && !wash && num(old) != price, "C级门店只能修改洗车价格");
                mine.put(String.valueOf(s.get("skuId")), price);
            }
        }
        boolean open = false;
        for (Map<String, Object> v : next.values()) {
            open |= ((Number) v.get("offShelf")).intValue() == 0;
        }
        failIf(!open, "请至少开通一项服务");
        me.serves.clear();
        me.serves.putAll(next);
        me.washSpace = space;
        if (me.approval == 10) {
            me.approval = 30;
            msg(me, "门店已开始营业", "服务已开通，门店已开始营业");
        }
        return ok(null);
    }

    private Map<String, Object> catalogue(String goodsId) {
        for (Map<String, Object> catg : list(data, "serves")) {
            Map<String, Object> g = find(list(catg, "goods"), "goodsId", goodsId);
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ opening times

    /**
     * Today and the next two days, each split into am/pm and its opening hours. A slot rests (restType 1) when it was
     * set so, else as the part it belongs to; setting a day or a half day clears the settings inside it.
     */
    private List<Map<String, Object>> times(Merchant me) {
        List<Map<String, Object>> days = new ArrayList<>();
        LocalTime open = time(me.openTime), close = time(me.closeTime);
        for (int d = 0; d < 3; d++) {
            long day = today() + d * DAY;
            int dayRest = me.rest.getOrDefault("day@" + day, 0);
            List<Map<String, Object>> halves = new ArrayList<>();
            for (String half : new String[]{"am", "pm"}) {
                long halfStart = day + (half.equals("am") ? 0 : 12 * 60 * MINUTE);
                int halfRest = me.rest.getOrDefault(half + "@" + halfStart, dayRest);
                List<Map<String, Object>> hours = new ArrayList<>();
                for (int h = open.getHour(); h < close.getHour() + (close.getMinute() > 0 ? 1 : 0); h++) {
                    if ((h < 12) == half.equals("am")) {
                        long hs = day + h * 60 * MINUTE;
                        hours.add(m("timeType", "hour", "timeStr", String.format("%02d:00-%02d:00", h, h + 1), "shopTime", hs,
                                "restType", me.rest.getOrDefault("hour@" + hs, halfRest), "items", List.of()));
                    }
                }
                if (!hours.isEmpty()) {
                    halves.add(m("timeType", half, "timeStr", half, "shopTime", halfStart, "restType", halfRest, "items", hours));
                }
            }
            days.add(m("timeType", "day", "timeStr", new SimpleDateFormat("MM-dd").format(day), "shopTime", day,
                    "restType", dayRest, "items", halves));
        }
        return days;
    }

    private Object timeSet(Merchant me, ShopService.Req r) {
        String type = r.get("dayType");
        failIf(!"0".equals(r.get("restType")) && !"1".equals(r.get("restType")), "休息状态有误");
        int rest = Integer.parseInt(r.get("restType"));
        long t;
        try {
            t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.get("shopTime") == null ? "" : r.get("shopTime")).getTime();
        } catch (ParseException e) {
            throw new ShopService.Fail("时间格式有误");
        }
        long day = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(t), ZoneId.systemDefault())
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        failIf(day < today() || day > today() + 2 * DAY, "只能设置今天起三天内的营业时间");
        long from, to;
        if ("day".equals(type)) {
            from = day;
            to = day + DAY;
        } else if ("am".equals(type) || "pm".equals(type)) {
            from = day + ("am".equals(type) ? 0 : 12 * 60 * MINUTE);
            to = from + 12 * 60 * MINUTE;
        } else if ("hour".equals(type)) {
            from = t - (t - day) % (60 * MINUTE);
            to = from;
        } else {
            throw new ShopService.Fail("时间类型有误");
        }
        me.rest.keySet().removeIf(k -> {
            long at = Long.parseLong(k.substring(k.indexOf('@') + 1));
            return at >= from && at < to;
        });
        me.rest.put(type + "@" + from, rest);
        return ok(null);
    }

    // ------------------------------------------------------------------ orders

    static boolean unfinished(Map<String, Object> o) {
        int s = ((Number) o.get("state")).intValue();
        return s < 25;
    }

    private boolean day(Map<String, Object> o, String orderDay) {
        if (orderDay == null) {
            return true;
        }
        long d;
        try {
            d = today() + Long.parseLong(orderDay) * DAY;
        } catch (NumberFormatException e) {
            throw new ShopService.Fail("日期参数有误");
        }
        Long serve = (Long) o.get("serveTime");
        return serve != null && serve >= d && serve < d + DAY;
    }

    private static boolean from(Map<String, Object> o, String from) {
        return from == null || from.equals(o.get("orderFrom"));
    }

    private static boolean state(Map<String, Object> o, String state) {
        if (state == null) {
            return true;
        }
        if (state.equals("其他")) {
            return ((Number) o.get("state")).intValue() != 20;
        }
        return state.equals(String.valueOf(o.get("state")));
    }

    private Object orderList(Merchant me, ShopService.Req r, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : newestFirst(mine(orders, me))) {
            if (which.test(o)) {
                l.add(orderItem(o));
            }
        }
        return ok(page(l, r));
    }

    private static Map<String, Object> orderItem(Map<String, Object> o) {
        return pick(o, "orderId", "orderName", "orderCatg", "state", "payTime", "serveTime", "endServeTime", "serveNum");
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> l) {
        l.sort(Comparator.comparing((Map<String, Object> o) -> (Long) o.get("createTime")).reversed());
        return l;
    }

    private Map<String, Object> orderDetail(Map<String, Object> o) {
        Map<String, Object> d = pick(o, "orderId", "orderFrom", "state", "payTime", "finishTime", "remark", "items",
                "serveTime", "endServeTime", "carNumber", "totalPrice", "totalSettlePrice", "cardName", "totalProdPrice",
                "totalServePrice", "disPrice", "disProdPrice", "disServePrice", "orderName", "payWay", "userId");
        if (o.get("userId") != null) {
            d.put("userPhone", customer(o.get("userId")).get("phone"));
        }
        return d;
    }

    private Map<String, Object> order(Merchant me, String orderId) {
        for (Map<String, Object> o : mine(orders, me)) {
            if (o.get("orderId").equals(orderId)) {
                return o;
            }
        }
        throw new ShopService.Fail("订单不存在");
    }

    private Object orderCreate(Merchant me, ShopService.Req r) {
        failIf(me.approval != 30, "门店尚未营业");
        String name = r.get("orderName"), catg = r.get("orderCatg");
        failIf(name == null, "请输入订单名称");
        failIf(!List.of("beauty", "maintain", "card").contains(catg), "请选择订单类型");
        double total = dbl(r.get("totalPrice"), "请输入订单金额");
        Double prod = r.get("totalProdPrice") == null ? null : dbl(r.get("totalProdPrice"), "材料费有误");
        Double serve = r.get("totalServePrice") == null ? null : dbl(r.get("totalServePrice"), "工时费有误");
        failIf(total <= 0, "订单金额须大于0");
        if ((prod != null && prod < 0) || (serve != null && serve < 0)
                || (prod != null && serve != null && Math.abs(prod + serve - total) > 0.005)) {
            throw new ShopService.Fail("材料费与工时费之和须等于订单金额");
        }
        String id = orderId();
        orders.add(m("orderId", id, "shopPhone", me.phone, "orderFrom", "offline", "orderName", name, "orderCatg", catg,
                "state", 0, "createTime", now(), "totalPrice", round(total), "totalProdPrice", prod, "totalServePrice", serve,
                "remark", r.get("remark"), "serveNum", 1,
                "items", List.of(m("orderDetailId", id + "01", "orderName", name, "settlePrice", round(total), "state", 0))));
        return ok(m("orderId", id));
    }

    /**
     * A customer pays a shop-created order with the token of its QR code (order/getToken): offline orders are served on
     * the spot, so it is then done and settled to the shop.
     */
    synchronized String payOrder(String orderToken, int payWay) {
        String orderId = orderTokens.remove(orderToken);
        for (Map<String, Object> o : orders) {
            if (o.get("orderId").equals(orderId)) {
                long t = now();
                o.putAll(m("state", 25, "payWay", payWay, "payTime", t, "serveTime", t, "finishTime", t,
                        "totalSettlePrice", o.get("totalPrice")));
                for (Map<String, Object> i : (List<Map<String, Object>>) o.get("items")) {
                    i.put("state", 30);
                }
                msg(byPhone((String) o.get("shopPhone")), "订单已支付", "订单" + orderId + "已支付¥" + o.get("totalPrice"));
                return orderId;
            }
        }
        throw new IllegalStateException("no order waits for payment with token " + orderToken);
    }

    private Object useCard(Merchant me, ShopService.Req r) {
        Map<String, Object> c = card(me, r.get("cardId"));
        failIf(r.get("cardToken") == null || !r.get("cardToken").equals(c.get("token")), "卡券二维码已失效，请让车主刷新");
        long t = now();
        failIf((Long) c.get("beginTime") > t || (Long) c.get("endTime") < t, "卡券不在有效期内");
        String type = (String) c.get("cardType");
        failIf(type.equals("discount"), "折扣卡请在下单时使用");
        if (type.equals("times")) {
            int left = ((Number) c.get("leftNum")).intValue();
            failIf(left <= 0, "卡券次数已用完");
            c.put("leftNum", left - 1);
        }
        c.remove("token");
        String id = orderId();
        orders.add(m("orderId", id, "shopPhone", me.phone, "userId", c.get("userId"), "orderFrom", "zmu",
                "orderName", c.get("cardName"), "orderCatg", "card", "state", 25, "createTime", t, "payTime", t,
                "serveTime", t, "finishTime", t, "payWay", 3, "cardName", c.get("cardName"), "serveNum", 1,
                "totalPrice", c.get("unitPrice"), "disPrice", c.get("unitPrice"), "totalSettlePrice", c.get("unitPrice"),
                "carNumber", customer(c.get("userId")).get("carInfo"),
                "items", List.of(m("orderDetailId", id + "01", "orderName", c.get("cardName"), "settlePrice", c.get("unitPrice"), "state", 30))));
        msg(me, "卡券已核销", c.get("cardName") + "已核销一次");
        return ok(m("orderId", id));
    }

    private Map<String, Object> card(Merchant me, String cardId) {
        for (Map<String, Object> c : mine(cards, me)) {
            if (c.get("cardId").equals(cardId)) {
                return c;
            }
        }
        throw new ShopService.Fail("卡券不存在或不属于本店");
    }

    private String orderId() {
        return new SimpleDateFormat("yyyyMMdd").format(now()) + String.format("%05d", seq++);
    }

    // ------------------------------------------------------------------ goods the shop sells in the app

    private Object goodsAdd(Merchant me, ShopService.Req r, boolean card) {
        failIf(me.approval != 30, "门店尚未营业");
        String name = r.get("goodsName");
        failIf(name == null, "请输入商品名称");
        failIf(r.get("goodsLogo") == null || !images.containsKey(r.get("goodsLogo")), "请上传商品图片");
        Map<String, Object> g = null;
        for (Map<String, Object> x : mine(goods, me)) {
            if (x.get("goodsId").equals(r.get("goodsId"))) {
                g = x;
            }
        }
        boolean fresh = g == null;
        if (fresh) {
            g = m("goodsId", String.valueOf(me.shopId) + String.format("%04d", seq++), "shopPhone", me.phone, "offShelf", 0,
                    "saleNum", 0, "shelfTime", now());
        }
        g.putAll(m("goodsName", name, "goodsDesc", r.get("goodsDesc"), "goodsImages", r.get("goodsImages"),
                "goodsDetail", r.get("goodsDetail"), "goodsRule", r.get("goodsRule"), "goodsLogo", r.get("goodsLogo")));
        if (card) {
            String type = r.get("cardType");
            failIf(!List.of("year", "times", "discount").contains(type), "卡类型有误");
            double price = dbl(r.get("price"), "请输入售价");
            double orig = r.get("origPrice") == null ? price : dbl(r.get("origPrice"), "原价有误");
            int period = (int) dbl(r.get("periodNum"), "请选择有效期");
            failIf(price <= 0 || orig < price, "售价须大于0且不高于原价");
            failIf(period <= 0, "请选择有效期");
            Integer num = null;
            Double discount = null, balance = null;
            if (type.equals("times")) {
                num = (int) dbl(r.get("num"), "请输入次数");
                failIf(num <= 0, "请输入次数");
            }
            if (type.equals("discount")) {
                discount = dbl(r.get("discount"), "请输入折扣");
                balance = r.get("balance") == null ? orig : dbl(r.get("balance"), "余额有误");
                failIf(discount <= 0 || discount >= 10, "折扣须在0到10之间");
            }
            String scope = r.get("scope");
            failIf(scope == null || !List.of("bz", "jx", "wash", "serve", "prod", "both").contains(scope), "请选择适用范围");
            g.putAll(m("goodsType", r.get("goodsType") == null ? "card" : r.get("goodsType"), "cardType", type, "scope", scope, "num", num, "discount", discount,
                    "balance", balance, "periodNum", period, "price", round(price), "origPrice", round(orig)));
        } else {
            Map<String, Object> catg = findCatg(list(data, "catgs"), r.get("catgId"));
            failIf(catg == null, "请选择商品分类");
            List<Map<String, Object>> skus;
            try {
                skus = JSON.readValue(r.get("skus") == null ? "[]" : r.get("skus"), new TypeReference<List<Map<String, Object>>>() {
                });
            } catch (IOException e) {
                throw new ShopService.Fail("规格数据有误");
            }
            failIf(skus.isEmpty(), "请设置规格和价格");
            double min = Double.MAX_VALUE;
            List<Map<String, Object>> kept = new ArrayList<>();
            for (Map<String, Object> s : skus) {
                double price = s.get("price") == null ? -1 : num(s.get("price"));
                failIf(s.get("skuName") == null || price <= 0, "请填写规格名称和价格");
                min = Math.min(min, price);
                kept.add(m("skuId", g.get("goodsId") + String.format("%02d", kept.size() + 1), "skuName", s.get("skuName"),
                        "price", round(price), "origPrice", s.get("origPrice") == null ? round(price) : num(s.get("origPrice"))));
            }
            g.putAll(m("goodsType", r.get("goodsType") == null ? "serve" : r.get("goodsType"),
                    "catgId", catg.get("catgId"), "catgName", catg.get("catgName"),
                    "apply", "0".equals(r.get("apply")) ? 0 : 1, "isCard", "0".equals(r.get("isCard")) ? 0 : 1,
                    "skus", kept, "price", round(min)));
        }
        if (fresh) {
            goods.add(g);
        }
        return ok(m("goodsId", g.get("goodsId")));
    }

    private static Map<String, Object> findCatg(List<Map<String, Object>> l, String id) {
        for (Map<String, Object> c : l) {
            if (String.valueOf(c.get("catgId")).equals(id)) {
                return c;
            }
            if (c.get("subCatg") != null) {
                Map<String, Object> s = findCatg(list(c, "subCatg"), id);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    private Map<String, Object> goods(Merchant me, String goodsId) {
        for (Map<String, Object> g : mine(goods, me)) {
            if (g.get("goodsId").equals(goodsId)) {
                Integer sold = 0;
                for (Map<String, Object> o : orders) {
                    if (goodsId.equals(o.get("goodsId")) && o.get("payTime") != null) {
                        sold++;
                    }
                }
                g.put("saleNum", sold);
                return g;
            }
        }
        throw new ShopService.Fail("商品不存在");
    }

    private List<Map<String, Object>> buyers(Map<String, Object> g) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (g.get("goodsId").equals(o.get("goodsId")) && o.get("payTime") != null) {
                l.add(customer(o.get("userId")));
            }
        }
        return l;
    }

    // ------------------------------------------------------------------ customers of the shop

    private List<Map<String, Object>> shopUsers(Merchant me) {
        Map<Object, Map<String, Object>> users = new LinkedHashMap<>();
        for (Map<String, Object> o : mine(orders, me)) {
            if (o.get("userId") != null) {
                users.computeIfAbsent(o.get("userId"), k -> shopUser(me, String.valueOf(k)));
            }
        }
        for (Map<String, Object> c : mine(cards, me)) {
            users.computeIfAbsent(c.get("userId"), k -> shopUser(me, String.valueOf(k)));
        }
        return new ArrayList<>(users.values());
    }

    private Map<String, Object> shopUser(Merchant me, String userId) {
        Map<String, Object> u = null;
        for (Map<String, Object> c : customers) {
            if (String.valueOf(c.get("userId")).equals(userId)) {
                u = c;
            }
        }
        int orderNum = 0, cardNum = 0;
        double fee = 0;
        for (Map<String, Object> o : mine(orders, me)) {
            if (String.valueOf(o.get("userId")).equals(userId) && o.get("payTime") != null) {
                orderNum++;
                fee += num(o.get("totalPrice"));
            }
        }
        for (Map<String, Object> c : mine(cards, me)) {
            if (String.valueOf(c.get("userId")).equals(userId)) {
                cardNum++;
            }
        }
        failIf(u == null || orderNum + cardNum == 0, "该车主不是本店顾客");
        return m("userId", u.get("userId"), "phone", u.get("phone"), "userImages", u.get("userImages"),
                "carInfo", u.get("carInfo"), "orderNum", orderNum, "cardNum", cardNum, "totalFee", round(fee));
    }

    private List<Map<String, Object>> userOrders(Merchant me, Map<String, Object> u) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : newestFirst(mine(orders, me))) {
            if (u.get("userId").equals(o.get("userId"))) {
                l.add(orderItem(o));
            }
        }
        return l;
    }

    private Map<String, Object> customer(Object userId) {
        for (Map<String, Object> c : customers) {
            if (String.valueOf(c.get("userId")).equals(String.valueOf(userId))) {
                return c;
            }
        }
        return new HashMap<>();
    }

    // ------------------------------------------------------------------ wallet

    /** Orders done and settled to the shop (25 done, 50 commented), oldest first. */
    private List<Map<String, Object>> settled(Merchant me) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : mine(orders, me)) {
            int s = ((Number) o.get("state")).intValue();
            if ((s == 25 || s == 50) && o.get("finishTime") != null) {
                l.add(o);
            }
        }
        l.sort(Comparator.comparing(o -> (Long) o.get("finishTime")));
        return l;
    }

    private double balance(Merchant me) {
        double b = 0;
        for (Map<String, Object> o : settled(me)) {
            b += num(o.get("totalSettlePrice"));
        }
        for (Map<String, Object> d : mine(draws, me)) {
            if (((Number) d.get("state")).intValue() != -1) {
                b -= num(d.get("money"));
            }
        }
        return round(b);
    }

    private Map<String, Object> wallet(Merchant me) {
        return m("balance", balance(me), "maxMoney", num(data.get("maxMoney")), "remark", data.get("drawRemark"),
                "mainPhone", me.phone, "wxOpenId", me.wxOpenId, "alipayUserId", me.alipayUserId);
    }

    /** Settlements (one per settled order) and drawings, newest first. */
    private List<Map<String, Object>> bills(Merchant me) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : settled(me)) {
            l.add(m("billId", "S" + o.get("orderId"), "billType", 1, "money", o.get("totalSettlePrice"), "orderId", o.get("orderId"),
                    "state", 1, "updateTime", o.get("finishTime")));
        }
        for (Map<String, Object> d : mine(draws, me)) {
            l.add(pick(d, "billId", "billType", "money", "state", "updateTime", "payWay"));
        }
        l.sort(Comparator.comparing((Map<String, Object> b) -> (Long) b.get("updateTime")).reversed());
        return l;
    }

    private Object billDetail(Merchant me, String billId) {
        for (Map<String, Object> b : bills(me)) {
            if (b.get("billId").equals(billId)) {
                List<Map<String, Object>> logs = new ArrayList<>();
                for (Map<String, Object> d : mine(draws, me)) {
                    if (d.get("billId").equals(billId)) {
                        logs = list(d, "logs");
                    }
                }
                if (logs.isEmpty()) {
                    logs = List.of(m("title", "订单结算", "content", "订单" + b.get("orderId") + "结算入账", "createTime", b.get("updateTime")));
                }
                return ok(m("bill", pick(b, "money", "payWay"), "logs", logs));
            }
        }
        throw new ShopService.Fail("账单不存在");
    }

    private Object draw(Merchant me, ShopService.Req r) {
        checkSign(me, r.get("sign"));
        double money = dbl(r.get("money"), "请输入提现金额");
        failIf(money <= 0, "提现金额须大于0");
        failIf(money > balance(me), "余额不足");
        failIf(money > num(data.get("maxMoney")), "单次提现不能超过" + data.get("maxMoney") + "元");
        int way;
        if ("0".equals(r.get("payWay"))) {
            failIf(me.wxOpenId == null, "请先绑定微信");
            way = 0;
        } else if ("1".equals(r.get("payWay"))) {
            failIf(me.alipayUserId == null, "请先绑定支付宝");
            way = 1;
        } else {
            throw new ShopService.Fail("请选择提现方式");
        }
        long t = now();
        String id = "D" + orderId();
        draws.add(m("billId", id, "shopPhone", me.phone, "billType", -1, "money", round(money), "state", 0, "payWay", way,
                "updateTime", t, "logs", List.of(m("title", "提现申请已提交", "content",
                        "提现至" + (way == 0 ? "微信" : "支付宝") + "，预计1-3个工作日到账", "createTime", t))));
        msg(me, "提现申请已提交", "提现¥" + round(money) + "申请已提交");
        return ok(m("billId", id));
    }

    // ------------------------------------------------------------------ texts and version

    private Object text(ShopService.Req r) {
        String parent = r.get("pTextId"), type = r.get("textType");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : list(data, "texts")) {
            if (String.valueOf(t.get("pTextId")).equals(parent) && (type == null || type.equals(t.get("textType")))) {
                l.add(pick(t, "textId", "title", "content", "showType"));
            }
        }
        failIf(l.isEmpty(), "内容不存在");
        return ok(l);
    }

    private Object update(String version) {
        Map<String, Object> u = map(data, "update");
        int force = 0;
        if (version != null && compare(version, (String) u.get("versionNo")) < 0) {
            force = compare(version, (String) u.get("minVersionNo")) < 0 ? 2 : 1;
        }
        return ok(m("forceUpdate", force, "versionNo", u.get("versionNo"), "url", u.get("url"), "versionDesc", u.get("versionDesc")));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ helpers

    private void msg(Merchant me, String title, String desc) {
        me.msgs.add(m("msgId", (long) me.msgs.size() + 1, "title", title, "msgDesc", desc, "msgTime", now()));
    }

    long now() {
        return System.currentTimeMillis();
    }

    static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The rows of a list that belong to the merchant's shop. */
    private static List<Map<String, Object>> mine(List<Map<String, Object>> l, Merchant me) {
        return l.stream().filter(x -> me.phone.equals(x.get("shopPhone"))).collect(Collectors.toList());
    }

    /** One page of a list ({"list": [...]}): pageNum from 1, pageSize 20 unless given. */
    static Map<String, Object> page(List<Map<String, Object>> all, ShopService.Req r) {
        int num = 1, size = 20;
        try {
            if (r.get("pageNum") != null) {
                num = Integer.parseInt(r.get("pageNum"));
            }
            if (r.get("pageSize") != null) {
                size = Integer.parseInt(r.get("pageSize"));
            }
        } catch (NumberFormatException e) {
            throw new ShopService.Fail("分页参数有误");
        }
        failIf(num < 1 || size < 1, "分页参数有误");
        int from = (int) Math.min((long) (num - 1) * size, all.size());
        return m("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
    }

    static void failIf(boolean bad, String msg) {
        if (bad) {
            throw new ShopService.Fail(msg);
        }
    }

    static Map<String, Object> ok(Object data) {
        return m("errcode", 0, "errmsg", "success", "now", System.currentTimeMillis(), "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return m("errcode", 1, "errmsg", msg, "now", System.currentTimeMillis());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            if (from.get(k) != null) {
                m.put(k, from.get(k));
            }
        }
        return m;
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        for (Map<String, Object> x : l) {
            if (String.valueOf(x.get(key)).equals(value)) {
                return x;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> m, String key) {
        return (Map<String, Object>) m.get(key);
    }

    static String str(Map<String, Object> m, String key) {
        return m.get(key) == null ? null : m.get(key).toString();
    }

    static double num(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    static double round(double d) {
        return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static double dbl(String s, String msg) {
        try {
            double d = Double.parseDouble(s);
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new NumberFormatException();
            }
            return d;
        } catch (NullPointerException | NumberFormatException e) {
            throw new ShopService.Fail(msg);
        }
    }

    /** Times in the data file are "D HH:mm": D days from the server's start day (0 today, -1 yesterday). */
    private List<Map<String, Object>> times(List<Map<String, Object>> rows) {
        long day0 = today();
        for (Map<String, Object> row : rows) {
            for (Map.Entry<String, Object> e : row.entrySet()) {
                if (e.getKey().endsWith("Time") && e.getValue() instanceof String) {
                    String[] p = ((String) e.getValue()).split(" ");
                    LocalTime t = LocalTime.parse(p[1]);
                    e.setValue(day0 + Long.parseLong(p[0]) * DAY + t.toSecondOfDay() * 1000L);
                }
            }
        }
        return rows;
    }

    private String random(int n) {
        String abc = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(abc.charAt(rnd.nextInt(abc.length())));
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
