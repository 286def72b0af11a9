/*
 * Holds in memory the state of a merchant backend and answers its paths. handle answers the paths
 * that need no login itself; for any other path it finds the caller by session cookie and passes
 * to merchantRoute, whose cases read and change Merchant records and the order, card, comment,
 * goods, offline and drawing lists loaded from the data file. A refused request is thrown as Fail
 * by failIf, and an unknown path as NotFound. Rows belong to a shop by their shopPhone, so mine
 * filters each list by the merchant's phone, and changeUser rewrites that key. The synchronized
 * methods, including the platform-side openShop, review, payOrder and cancelOrder, all share the
 * store's one lock.
 */
package com.example.shopservice;

import com.baidu.android.pushservice.PushManager;
import com.example.shopservice.ShopService.Fail;
import com.example.shopservice.ShopService.Req;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * State and answers of the backend stand-in (see {@link ShopService}): merchants and their shops, SMS codes, sessions,
 * goods, cards, orders, bills, messages and uploaded images, all in memory. Customers with their orders, cards and
 * comments, the shop's own goods, and the platform's texts, notices, banks and service catalogue come from
 * stubs/server/shopdata.json, the pictures it names from stubs/server/img.
 * Each answer carries exactly the keys the app's bean for that path reads.
 */
class Store {

    static final ObjectMapper JSON = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
    static final long MINUTE = 60_000L, DAY = 86_400_000L;
    static final List<String> SHOP_FIELDS = List.of("companyName", "shopName", "area", "address");

    /** One merchant account and its shop (one shop per account). */
    static class Merchant {
        long userId, shopId;
        String phone, password, session;
        int approval; // 0 registered, 1 agreement accepted, 2 shop info, 3 under review, 10 passed, 21/22 refused, 30 open
        String companyName, shopName, area, address, licenseImg, idcardFrontImg, idcardBackImg, remark, remarkData;
        Double longitude, latitude;
        String openTime = "09:00:00", closeTime = "18:00:00", shopPhone, shopImages, shopLevel;
        int washSpace;
        String bank, bankName, bankAccount, bankUserName, wxOpenId, alipayUserId;
        String channelId; // the push channel the app bound, sent at login
        final Map<String, Map<String, Object>> serves = new HashMap<>(); // catalogue goodsId -> offShelf and sku prices
        final Map<String, Integer> rest = new HashMap<>();              // "day@ms", "am@ms", "pm@ms", "hour@ms" -> restType
        final Set<String> agreed = new HashSet<>();                     // notices agreed to
        final List<Map<String, Object>> conts = new ArrayList<>();      // agreements signed
        final List<Map<String, Object>> msgs = new ArrayList<>();
    }

    /** A code sent by SMS (code, its type, when), or a sign from checkSms (code = the phone it stands for). */
    static class Code {
        final String code;
        final int type;
        final long time = System.currentTimeMillis();

        Code(String code, int type) {
            this.code = code;
            this.type = type;
        }
    }

    final Map<String, Object> data;
    final SecureRandom rnd = new SecureRandom();
    final List<Merchant> merchants = new ArrayList<>();
    final Map<String, Code> sms = new HashMap<>(), signs = new HashMap<>();
    final Set<String> tokens = new HashSet<>();              // device tokens given by getToken
    final Map<String, String> orderTokens = new HashMap<>(); // QR token of an unpaid order -> orderId
    final Map<String, byte[]> images = new HashMap<>();
    final List<Map<String, Object>> orders, cards, comments, customers, goods;
    final List<Map<String, Object>> draws = new ArrayList<>(), feedback = new ArrayList<>();
    final List<Map<String, Object>> offline = new ArrayList<>(); // orders the older app entered by hand (order/offline/add)
    final long start = System.currentTimeMillis();
    long nextUser = 10001, nextShop = 20001, seq = 1;

    Store(String dataFile) throws IOException {
        data = JSON.readValue(new File(dataFile), new TypeReference<Map<String, Object>>() {
        });
        orders = times(list(data.get("orders")));
        cards = times(list(data.get("cards")));
        comments = times(list(data.get("comments")));
        customers = list(data.get("customers"));
        goods = times(list(data.get("goods")));
        for (Map<String, Object> c : comments) { // a comment belongs to the shop and customer of its order
            Map<String, Object> o = find(orders, "orderId", s(c, "orderId"));
            c.put("shopPhone", o.get("shopPhone"));
            c.put("userId", o.get("userId"));
        }
        Path img = new File(dataFile).toPath().resolveSibling("img"); // the pictures the data names, under those names
        try (Stream<Path> files = Files.walk(img)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                images.put(img.relativize(f).toString(), Files.readAllBytes(f));
            }
        }
    }

    // ------------------------------------------------------------------ paths

    synchronized Object handle(String route, Req r) throws Exception {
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
                if (checkSms(r.get("phone"), r.get("smsCode"), 2).type != 0) { // an SDK code (no smsType) stays for the reg/reset after it
                    sms.remove(r.get("phone"));
                }
                String sign = random(24);
                signs.put(sign, new Code(r.get("phone"), 0));
                return ok(m("sign", sign));
            }
            case "open/update":
                return update(r.get("versionNo"));
            case "text": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> t : list(data.get("texts"))) {
                    if (s(t, "pTextId").equals(r.get("pTextId")) && (r.get("textType") == null || r.get("textType").equals(t.get("textType")))) {
                        l.add(pick(t, "textId", "title", "content", "showType"));
                    }
                }
                failIf(l.isEmpty(), "内容不存在");
                return ok(l);
            }
            case "shop/bank":
                return ok(m("banks", list(data.get("banks")).stream().map(b -> pick(b, "bank", "bankName")).collect(Collectors.toList())));
            case "enter/contract": {
                Map<String, Object> c = new LinkedHashMap<>(map(data.get("contract")));
                c.put("createTime", start);
                return ok(m("cont", c));
            }
            case "checkPhone": // the older app: success while the phone is not registered
                failIf(byPhone(phone(r.get("phone"))) != null, "该手机号已注册");
                return ok(null);
            case "catg":
                return ok(m("catgs", where(list(data.get("catgs")), c -> r.get("catgType") == null || r.get("catgType").equals(s(c, "catgType")))));
            default:
                return merchantRoute(route, me(r), r);
        }
    }

    private Object merchantRoute(String route, Merchant me, Req r) throws Exception {
        switch (route) {
            case "logout":
                me.session = null;
                return ok(null);
            case "enter":
                return ok(enterData(me));
            case "enter/edit":
                return enterEdit(me, r);
            case "upload/img":
                return upload(r);
            case "share/merch": {
                Map<String, Object> share = new LinkedHashMap<>(map(data.get("share")));
                share.put("shareUrl", data.get("shareBase") + "invite?merchUserId=" + me.userId);
                return ok(m("share", share, "recPrice", data.get("recPrice")));
            }
            case "share/shop":
                return ok(m("shop", m("shopName", me.shopName, "address", me.address, "shopImages", me.shopImages)));
            case "msg": {
                List<Map<String, Object>> l = new ArrayList<>();
                me.msgs.forEach(x -> l.add(0, pick(x, "title", "msgDesc", "msgTime")));
                return ok(page(l, r));
            }
            case "home":
                return ok(home(me));
            case "serve":
                return ok(serves(me));
            case "serve/edit":
                return serveEdit(me, r);
            case "cont": {
                List<Map<String, Object>> l = me.conts.stream().map(Store::cont).collect(Collectors.toList());
                return ok(m("conts", l, "prompt", l.stream().anyMatch(c -> i(c, "overdue") == 1) ? "合同已到期，请重新签署" : null));
            }
            case "cont/detail": {
                Map<String, Object> c = find(me.conts, "contId", r.get("contId"));
                failIf(c == null, "合同不存在");
                Map<String, Object> d = cont(c);
                d.put("content", c.get("content"));
                return ok(m("cont", d));
            }
            case "notice/agree": {
                Map<String, Object> n = find(list(data.get("notices")), "noticeId", r.get("noticeId"));
                failIf(n == null, "通知不存在");
                failIf(!"1".equals(r.get("agree")), "请同意后继续");
                if (me.agreed.add(s(n, "noticeId")) && "cont".equals(n.get("noticeType"))) {
                    sign(me, s(n, "title"), s(n, "content"));
                }
                return ok(null);
            }
            case "shop":
                return ok(m("shop", m("shopName", me.shopName, "address", me.address, "area", me.area, "phone", me.shopPhone,
                        "mainPhone", me.phone, "openTime", me.openTime, "closeTime", me.closeTime, "shopImages", me.shopImages,
                        "score", score(me, "score"), "bankAccount", me.bankAccount, "wxOpenId", me.wxOpenId,
                        "alipayUserId", me.alipayUserId)));
            case "shop/edit":
                return shopEdit(me, r);
            case "shop/card/add":
                return cardAdd(me, r);
            case "shop/comment": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> c : newest(mine(comments, me), "createTime")) {
                    Map<String, Object> u = customer(c.get("userId"));
                    Map<String, Object> i = pick(c, "commentId", "orderId", "userId", "score", "content", "commentImages",
                            "serveName", "detailType", "carNumber", "createTime", "washTime");
                    i.putAll(m("phone", mask(s(u, "phone")), "userImages", u.get("userImages"), "shopId", me.shopId));
                    i.putIfAbsent("commentImages", "");
                    l.add(i);
                }
                return ok(m("comments", page(l, r), "score", score(me, "score"), "pdsj", score(me, "pdsj"),
                        "fwtd", score(me, "fwtd"), "fwzl", score(me, "fwzl")));
            }
            case "feedback/add":
                failIf(r.get("content") == null || r.get("content").trim().isEmpty(), "请输入反馈内容");
                feedback.add(m("userId", me.userId, "content", r.get("content"), "backType", r.get("backType"), "createTime", now()));
                return ok(null);
            case "order/cur":
                return orderList(me, r, o -> i(o, "state") < 25 && day(o, r.get("orderDay")) && from(o, r.get("orderFrom"))
                        && state(o, r.get("state")));
            case "order/his":
                return orderList(me, r, o -> i(o, "state") >= 25 && from(o, r.get("orderFrom")) && state(o, r.get("state")));
            case "order/new":
                return orderList(me, r, o -> i(o, "state") < 25 && o.get("payTime") != null && t(o, "payTime") >= today());
            case "order/detail": {
                Map<String, Object> o = order(me, r.get("orderId"));
                Map<String, Object> d = pick(o, "orderId", "orderFrom", "state", "payTime", "finishTime", "remark", "items",
                        "serveTime", "endServeTime", "carNumber", "totalPrice", "totalSettlePrice", "cardName", "totalProdPrice",
                        "totalServePrice", "disPrice", "disProdPrice", "disServePrice", "orderName", "payWay", "userId");
                d.put("userPhone", customer(o.get("userId")).get("phone"));
                return ok(m("order", d));
            }
            case "order/addRemark": {
                Map<String, Object> o = order(me, r.get("orderId"));
                failIf(r.get("remark") == null || r.get("remark").trim().isEmpty(), "请输入备注");
                o.put("remark", r.get("remark"));
                return ok(null);
            }
            case "order/create":
                return orderCreate(me, r);
            case "order/finish": { // the older app: the shop confirms a current order done (S1/S2/S3 as chosen); it moves to the history
                Map<String, Object> o = order(me, r.get("orderId"));
                failIf(i(o, "state") >= 25, "订单已完成或已关闭");
                failIf(!List.of("S1", "S2", "S3").contains(String.valueOf(r.get("status"))), "完成状态有误");
                o.putAll(m("state", 25, "finishTime", now(), "finishStatus", r.get("status"), "remark", r.get("remark") != null ? r.get("remark") : o.get("remark")));
                msg(me, "订单已完成", "订单" + o.get("orderId") + "已确认完成");
                return ok(null);
            }
            case "order/offline/add":
            case "order/offline/edit": { // the older app's hand-entered orders, kept by the shop's own order number
                Map<String, Object> o = find(mine(offline, me), "orderId", r.get("orderId"));
                failIf(route.endsWith("add") == (o != null), o != null ? "订单已存在" : "订单不存在");
                failIf(r.get("carNumber") == null || r.get("phone") == null || r.get("userName") == null, "请正确填写信息");
                if (o == null) {
                    offline.add(o = m("orderId", r.get("orderId"), "shopPhone", me.phone, "createTime", now()));
                }
                for (String k : List.of("carNumber", "phone", "carModel", "userName", "comment", "washTime", "shopType", "typeName")) {
                    o.put(k, r.get(k));
                }
                return ok(null);
            }
            case "order/search": { // the older app: history orders whose number, car number or customer phone holds the keyword
                String k = r.get("keyword");
                failIf(k == null, "请输入订单号、车牌号或手机号");
                return orderList(me, r, o -> i(o, "state") >= 25 && (s(o, "orderId").contains(k) || String.valueOf(o.get("carNumber")).contains(k)
                        || String.valueOf(customer(o.get("userId")).get("phone")).contains(k)));
            }
            case "stat": // the older app's data tab: today and the two days before; the stand-in keeps no page views (browse)
                return ok(m("stats", List.of(0, 1, 2).stream().map(d -> stat(me, d)).collect(Collectors.toList())));
            case "enter/open": // the older app: a shop that passed review starts business
                failIf(me.approval != 10, me.approval == 30 ? "门店已开始营业" : "门店尚未通过审核");
                me.approval = 30;
                msg(me, "门店已开始营业", "门店已开始营业");
                return ok(null);
            case "changeUser": { // the older app: hands the account over to another phone and password
                failIf(!me.phone.equals(r.get("phone")) || !me.password.equals(r.get("password")), "原手机号或密码错误");
                String phone = phone(r.get("newPhone")), old = me.phone;
                failIf(byPhone(phone) != null, "该手机号已注册");
                me.password = password(r.get("newPassword"));
                for (List<Map<String, Object>> l : List.of(orders, cards, comments, goods, draws, offline)) {
                    mine(l, me).forEach(x -> x.put("shopPhone", phone));
                }
                me.phone = phone;
                me.session = null;
                msg(me, "账户已转让", "账户已由" + old + "转至" + phone);
                return ok(null);
            }
            case "order/getToken": {
                Map<String, Object> o = order(me, r.get("orderId"));
                failIf(i(o, "state") != 0, "订单已支付");
                orderTokens.values().remove(o.get("orderId"));
                String t = random(16);
                orderTokens.put(t, s(o, "orderId"));
                return ok(m("orderToken", t));
            }
            case "order/pay/useCard":
                return useCard(me, r);
            case "card/detail": {
                Map<String, Object> c = card(me, r.get("cardId"));
                Map<String, Object> d = pick(c, "cardType", "leftNum", "totalNum", "beginTime", "endTime");
                d.put("phone", customer(c.get("userId")).get("phone"));
                return ok(m("card", d));
            }
            case "time":
                return ok(m("shopTimes", times(me)));
            case "time/set":
                return timeSet(me, r);
            case "goods": {
                String off = r.get("offShelf") == null ? "0" : r.get("offShelf");
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> g : mine(goods, me)) {
                    if (off.equals(s(g, "offShelf"))) {
                        g.put("saleNum", buyers(me, g).size());
                        l.add(0, pick(g, "goodsId", "goodsName", "goodsDesc", "goodsLogo", "price", "saleNum", "shelfTime"));
                    }
                }
                Map<String, Object> p = page(l, r);
                p.put("total", l.size());
                return ok(p);
            }
            case "goods/detail": {
                Map<String, Object> g = goods(me, r.get("goodsId"));
                Map<String, Object> d = pick(g, "goodsId", "goodsName", "goodsDesc", "goodsDetail", "goodsImages", "goodsRule",
                        "goodsType", "catgId", "catgName", "apply", "isCard", "cardType", "scope", "num", "discount", "balance",
                        "periodNum", "price", "origPrice", "offShelf", "saleNum");
                d.put("users", buyers(me, g).stream().map(o -> customer(o.get("userId")).get("userImages")).collect(Collectors.toList()));
                return ok(m("goods", d, "skus", list(g.get("skus")).stream().map(k -> pick(k, "skuName", "price", "origPrice"))
                        .collect(Collectors.toList())));
            }
            case "goods/edit": {
                Map<String, Object> g = goods(me, r.get("goodsId"));
                failIf(!"0".equals(r.get("offShelf")) && !"1".equals(r.get("offShelf")), "上下架状态有误");
                g.putAll(m("offShelf", Integer.valueOf(r.get("offShelf")), "shelfTime", now()));
                return ok(null);
            }
            case "goods/del":
                goods.remove(goods(me, r.get("goodsId")));
                return ok(null);
            case "goods/user": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> o : buyers(me, goods(me, r.get("goodsId")))) {
                    Map<String, Object> u = customer(o.get("userId"));
                    l.add(m("userId", u.get("userId"), "phone", u.get("phone"), "userImages", u.get("userImages"), "payTime", o.get("payTime")));
                }
                return ok(page(l, r));
            }
            case "goods/add/own":
            case "goods/add/card":
                return goodsAdd(me, r, route.endsWith("card"));
            case "shopuser":
                return ok(page(shopUsers(me).stream().map(u -> pick(u, "userId", "phone", "userImages", "carInfo", "orderNum", "cardNum"))
                        .collect(Collectors.toList()), r));
            case "shopuser/detail": {
                Map<String, Object> u = shopUser(me, r.get("shopUserId"));
                return ok(m("user", pick(u, "phone", "userImages", "carInfo", "orderNum", "cardNum", "totalFee"),
                        "orders", page(userOrders(me, u), r)));
            }
            case "shopuser/order":
                return ok(page(userOrders(me, shopUser(me, r.get("shopUserId"))), r));
            case "shopuser/card": {
                Map<String, Object> u = shopUser(me, r.get("shopUserId"));
                return ok(page(where(mine(cards, me), c -> c.get("userId").equals(u.get("userId"))).stream()
                        .map(c -> pick(c, "cardId", "cardName", "cardType", "balance", "totalNum", "leftNum", "beginTime", "endTime", "createTime"))
                        .collect(Collectors.toList()), r));
            }
            case "wallet":
                return ok(m("balance", balance(me), "shop", m("balance", balance(me), "maxMoney", n(data.get("maxMoney")),
                        "remark", data.get("drawRemark"), "mainPhone", me.phone, "wxOpenId", me.wxOpenId, "alipayUserId", me.alipayUserId)));
            case "wallet/bill": {
                List<Map<String, Object>> l = bills(me);
                Map<String, Object> p = page(l, r);
                p.put("total", l.size());
                return ok(p);
            }
            case "wallet/bill/detail": {
                Map<String, Object> b = find(bills(me), "billId", r.get("billId"));
                failIf(b == null, "账单不存在");
                Map<String, Object> d = find(mine(draws, me), "billId", r.get("billId"));
                return ok(m("bill", pick(b, "money", "payWay"), "logs", d != null ? d.get("logs")
                        : List.of(m("title", "订单结算", "content", "订单" + b.get("orderId") + "结算入账", "createTime", b.get("updateTime")))));
            }
            case "wallet/draw":
                return draw(me, r);
            case "wallet/order": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> o : settled(me)) {
                    Map<String, Object> i = pick(o, "orderId", "orderName", "serveNum", "serveTime", "endServeTime", "state", "payTime", "orderCatg");
                    i.put("settlePrice", o.get("totalSettlePrice"));
                    l.add(i);
                }
                return ok(page(l, r));
            }
            case "weixin/bind": // the stand-in has no WeChat to trade the code for an openid: the openid is made from the code
                checkSign(me, r.get("sign"));
                failIf(r.get("code") == null, "微信授权失败");
                me.wxOpenId = "wx" + md5(r.get("code")).substring(0, 24);
                msg(me, "微信已绑定", "结算微信账户已绑定");
                return ok(m("weixinUser", m()));
            case "alipay/bind": // likewise for Alipay's auth_code
                checkSign(me, r.get("sign"));
                failIf(r.get("auth_code") == null, "支付宝授权失败");
                me.alipayUserId = "2088" + new BigInteger(md5(r.get("auth_code")), 16).toString().substring(0, 12);
                msg(me, "支付宝已绑定", "结算支付宝账户已绑定");
                return ok(m("alipayUser", m()));
            case "alipay/sign":
                return ok(m("authInfo", "apiname=com.alipay.account.auth&app_id=" + data.get("alipayAppId")
                        + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid="
                        + data.get("alipayPid") + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + me.shopId + "-" + random(8)));
            default:
                throw new NotFound();
        }
    }

    /** A path the backend does not have: HTTP 404. */
    static class NotFound extends RuntimeException {
    }

    // ------------------------------------------------------------------ accounts, SMS codes and sessions

    private Object login(Req r) {
        failIf(r.get("account") == null || r.get("password") == null, "请输入用户名或密码");
        Merchant me = byPhone(r.get("account"));
        failIf(me == null, "该账号未注册");
        failIf(!me.password.equals(r.get("password")), "密码错误");
        me.session = r.newSession = random(32);
        me.channelId = r.get("channelId");
        return ok(m("user", m("userId", me.userId, "shopId", me.shopId, "account", me.phone, "shopName", me.shopName, "approval", me.approval)));
    }

    private Object reg(Req r) {
        String phone = phone(r.get("phone")), pwd = password(r.get("password"));
        failIf(byPhone(phone) != null, "该手机号已注册");
        useSms(phone, r.get("smsCode"), 1);
        Merchant me = new Merchant();
        me.userId = nextUser++;
        me.shopId = nextShop++;
        me.phone = phone;
        me.password = pwd;
        me.shopLevel = s(data, "shopLevel");
        me.session = r.newSession = random(32);
        merchants.add(me);
        msg(me, "注册成功", "欢迎入驻，请阅读并同意入驻协议后填写门店资料");
        ShopService.log("registered " + phone + " userId=" + me.userId + " shopId=" + me.shopId);
        return ok(m("userId", me.userId, "shopId", me.shopId, "approval", me.approval));
    }

    private Object reset(Req r) {
        String phone = phone(r.get("phone")), pwd = password(r.get("password"));
        Merchant me = byPhone(phone);
        failIf(me == null, "该手机号未注册");
        useSms(phone, r.get("smsCode"), 2);
        me.password = pwd;
        me.session = null;
        msg(me, "密码已修改", "登录密码已通过短信验证修改");
        return ok(null);
    }

    /** smsType 1 registers a new phone, 2 checks an account's phone; the request is signed with md5(phone + device token). */
    private Object sendSms(Req r) {
        String phone = phone(r.get("phone"));
        failIf(tokens.stream().noneMatch(t -> md5(phone + t).equals(r.get("token"))), "请求校验失败，请重试");
        int type = r.get("smsType") == null ? 0 : "1".equals(r.get("smsType")) ? 1 : 2; // 0: sent by the SMS SDK, for either purpose
        failIf(type == 1 && byPhone(phone) != null, "该手机号已注册");
        failIf(type == 2 && byPhone(phone) == null, "该手机号未注册");
        long wait = sms.containsKey(phone) ? 60 - (now() - sms.get(phone).time) / 1000 : 0;
        failIf(wait > 0, "验证码已发送，请" + wait + "秒后再试");
        Code c = new Code(String.format("%06d", rnd.nextInt(1_000_000)), type);
        sms.put(phone, c);
        // Stands in for sending a text: the code only goes to the service log and to lastSmsCode,
        // not to the phone.
        ShopService.log("SMS to " + phone + ": your code is " + c.code);
        return ok(m("second", 60));
    }

    /** Checks the last code sent to the phone (of this type or of none, at most 10 minutes old) and uses it up. */
    private void useSms(String phone, String code, int type) {
        checkSms(phone, code, type);
        sms.remove(phone);
    }

    private Code checkSms(String phone, String code, int type) {
        Code c = phone == null ? null : sms.get(phone);
        failIf(code == null, "请输入验证码");
        failIf(c == null || c.type != type && c.type != 0 || !c.code.equals(code), "验证码错误");
        failIf(now() - c.time > 10 * MINUTE, "验证码已过期，请重新获取");
        return c;
    }

    synchronized String lastSmsCode(String phone) {
        return sms.containsKey(phone) ? sms.get(phone).code : null;
    }

    /** A sign from checkSms stands for the account's phone for 10 minutes: binding and the drawing after it use the same one. */
    private void checkSign(Merchant me, String sign) {
        Code c = sign == null ? null : signs.get(sign);
        failIf(c == null || !me.phone.equals(c.code) || now() - c.time > 10 * MINUTE, "短信验证已失效，请重新验证");
    }

    /** The merchant of a request is the account whose current session its cookie names; else HTTP 401 (forced logout). */
    private Merchant me(Req r) throws IOException {
        Merchant me = merchants.stream().filter(x -> r.session != null && r.session.equals(x.session)).findFirst()
                .orElseThrow(ShopService.Unauthorized::new);
        Object shopId = r.get("shopId") != null ? r.get("shopId") : r.json == null ? null : JSON.readValue(r.json, Map.class).get("shopId");
        failIf(shopId != null && !String.valueOf(shopId).equals(String.valueOf(me.shopId)), "无权操作该门店");
        return me;
    }

    private Merchant byPhone(String phone) {
        return merchants.stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
    }

    private static String phone(String p) {
        failIf(p == null || !p.matches("1\\d{10}"), "请输入正确的手机号");
        return p;
    }

    private static String password(String p) { // the app sends the 32-character lower-case MD5
        failIf(p == null || !p.matches("[0-9a-f]{32}"), "密码格式有误");
        return p;
    }

    // ------------------------------------------------------------------ entry: agreement, shop information, documents, review

    private Map<String, Object> enterData(Merchant me) {
        return m("shopId", me.shopId, "userId", me.userId, "approval", me.approval, "shop", m("companyName", me.companyName,
                "shopName", me.shopName, "area", me.area, "address", me.address, "longitude", me.longitude, "latitude", me.latitude,
                "licenseImg", me.licenseImg, "idcardFrontImg", me.idcardFrontImg, "idcardBackImg", me.idcardBackImg,
                "approval", me.approval, "remark", me.remark, "remarkData", me.remarkData));
    }

    private Object enterEdit(Merchant me, Req r) {
        failIf(me.approval == 3, "资料正在审核中，请耐心等待");
        failIf(me.approval == 10 || me.approval == 30, "门店已通过审核，不能修改入驻资料");
        String step = String.valueOf(r.get("approval"));
        if (step.equals("1")) {
            if (me.approval == 0) {
                me.approval = 1;
                sign(me, s(map(data.get("contract")), "title"), s(map(data.get("contract")), "content"));
            }
        } else if (step.equals("2")) {
            failIf(me.approval < 1, "请先同意入驻协议");
            List<String> v = SHOP_FIELDS.stream().map(r::get).collect(Collectors.toList());
            failIf(v.stream().anyMatch(x -> x == null || x.trim().isEmpty()), "请填写完整的门店信息");
            double lon = dbl(r.get("longitude"), "门店位置有误"), lat = dbl(r.get("latitude"), "门店位置有误");
            failIf(Math.abs(lon) > 180 || Math.abs(lat) > 90, "门店位置有误");
            shopEdit(me, r); // the older app's shop information carries the shop's telephone
            me.companyName = v.get(0);
            me.shopName = v.get(1);
            me.area = v.get(2);
            me.address = v.get(3);
            me.longitude = lon;
            me.latitude = lat;
            me.approval = me.approval == 22 ? 22 : 2;
        } else if (step.equals("3")) {
            failIf(me.shopName == null || me.approval == 21, "请先填写门店信息");
            String[] v = {r.get("licenseImg"), r.get("idcardFrontImg"), r.get("idcardBackImg")};
            for (String x : v) {
                failIf(x == null, "请上传完整的证件照片");
                failIf(!images.containsKey(x), "图片不存在，请重新上传");
            }
            me.licenseImg = v[0];
            me.idcardFrontImg = v[1];
            me.idcardBackImg = v[2];
        } else {
            throw new Fail("提交步骤有误");
        }
        if (step.equals("3") || step.equals("2") && r.get("phone") != null) { // the older app has no documents step
            me.approval = 3;
            me.remark = me.remarkData = null;
            msg(me, "资料已提交", "入驻资料已提交，平台将在1-3个工作日内完成审核");
        }
        return ok(enterData(me));
    }

    /** See {@link ShopService#openShop}. */
    synchronized long openShop(String phone, String password, String shopName) {
        failIf(byPhone(phone) != null, "该手机号已注册");
        Merchant me = new Merchant();
        me.userId = nextUser++;
        me.shopId = nextShop++;
        me.phone = phone;
        me.password = md5(password);
        me.shopLevel = s(data, "shopLevel");
        me.approval = 30;
        me.companyName = shopName + "有限公司";
        me.shopName = shopName;
        me.area = "浙江省杭州市西湖区";
        me.address = "文三路1号";
        me.longitude = 120.1;
        me.latitude = 30.2;
        me.shopPhone = phone;
        merchants.add(me);
        return me.userId;
    }

    /** The platform's review (see {@link ShopService#review}). */
    synchronized void review(String phone, String remark, String... refusedFields) {
        Merchant me = byPhone(phone);
        if (me == null || me.approval != 3) {
            throw new IllegalStateException("no shop under review for " + phone);
        }
        me.remark = remark;
        if (refusedFields.length == 0) {
            me.approval = 10;
            msg(me, "审核通过", "门店资料已审核通过，请设置营业时间、电话和服务后开始营业");
            return;
        }
        Map<String, Object> flags = new LinkedHashMap<>(); // every field, TRUE or FALSE
        for (String f : List.of("companyName", "shopName", "area", "address", "licenseImg", "idcardFrontImg", "idcardBackImg")) {
            flags.put(f, List.of(refusedFields).contains(f) ? "FALSE" : "TRUE");
        }
        me.approval = List.of(refusedFields).stream().anyMatch(SHOP_FIELDS::contains) ? 21 : 22;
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
        me.conts.add(m("contId", me.shopId * 100 + me.conts.size() + 1, "title", title, "content", content, "createTime", now(),
                "endTime", end.getTimeInMillis()));
    }

    private static Map<String, Object> cont(Map<String, Object> c) {
        return m("contId", c.get("contId"), "title", c.get("title"), "createTime", c.get("createTime"),
                "overdue", System.currentTimeMillis() > t(c, "endTime") ? 1 : 0);
    }

    private Object upload(Req r) {
        failIf(!List.of("merch", "goods", "shop").contains(String.valueOf(r.get("type"))), "图片类型有误");
        failIf(r.files.isEmpty(), "请选择图片");
        List<String> paths = new ArrayList<>();
        for (int k = 0; k < r.files.size(); k++) {
            failIf(r.files.get(k).length == 0, "图片为空");
            String name = r.fileNames.get(k);
            String path = r.get("type") + "/" + new SimpleDateFormat("yyyyMMdd").format(now()) + "/" + random(16)
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg");
            images.put(path, r.files.get(k));
            paths.add(path);
        }
        return ok(m("paths", paths));
    }

    synchronized byte[] image(String path) {
        return images.get(path);
    }

    // ------------------------------------------------------------------ shop

    private Object shopEdit(Merchant me, Req r) {
        if (r.get("openTime") != null || r.get("closeTime") != null) {
            LocalTime o = time(r.get("openTime") != null ? r.get("openTime") : me.openTime);
            LocalTime c = time(r.get("closeTime") != null ? r.get("closeTime") : me.closeTime);
            failIf(!o.isBefore(c), "营业开始时间须早于结束时间");
            me.openTime = o + ":00";
            me.closeTime = c + ":00";
        }
        if (r.get("phone") != null) {
            failIf(!r.get("phone").matches("[0-9\\-]{7,13}"), "请输入正确的电话号码");
            me.shopPhone = r.get("phone");
        }
        if (r.get("shopImages") != null) {
            for (String i : r.get("shopImages").split(",")) {
                failIf(!images.containsKey(i), "图片不存在，请重新上传");
            }
            me.shopImages = r.get("shopImages");
        }
        return ok(null);
    }

    private static LocalTime time(String s) {
        try {
            return LocalTime.parse(s.length() == 5 ? s : s.substring(0, 5));
        } catch (RuntimeException e) {
            throw new Fail("营业时间格式有误");
        }
    }

    private Object cardAdd(Merchant me, Req r) {
        String account = r.get("bankAccount") == null ? null : r.get("bankAccount").replace(" ", "");
        failIf(r.get("bankUserName") == null, "请输入开户人姓名");
        Map<String, Object> info = cardInfo(account);
        failIf(!(Boolean) info.get("validated"), "银行卡号有误");
        failIf(r.get("bank") != null && !r.get("bank").equals(info.get("bank")), "银行卡号与开户银行不符");
        me.bank = s(info, "bank");
        me.bankName = s(find(list(data.get("banks")), "bank", me.bank), "bankName");
        me.bankAccount = account;
        me.bankUserName = r.get("bankUserName");
        msg(me, "银行卡已绑定", me.bankName + "尾号" + account.substring(account.length() - 4) + "已绑定为结算账户");
        return ok(null);
    }

    /** Alipay's card check: the number must pass the Luhn check, and a known card prefix gives its bank. */
    synchronized Map<String, Object> cardInfo(String cardNo) {
        String bank = null;
        if (cardNo != null && cardNo.matches("\\d{15,19}") && luhn(cardNo)) {
            for (Map<String, Object> b : list(data.get("banks"))) {
                if (((List<?>) b.get("bins")).stream().anyMatch(bin -> cardNo.startsWith((String) bin))) {
                    bank = s(b, "bank");
                }
            }
        }
        return m("validated", bank != null, "bank", bank);
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int k = 0; k < n.length(); k++) {
            int d = (n.charAt(n.length() - 1 - k) - '0') * (k % 2 + 1);
            sum += d > 9 ? d - 9 : d;
        }
        return sum % 10 == 0;
    }

    /** /home is read as MenuInfoBean (notices not yet agreed to, images, sales) and as HomeResponBean (today, messages). */
    private Map<String, Object> home(Merchant me) {
        long t = today();
        List<Map<String, Object>> mine = mine(orders, me);
        long serve = mine.stream().filter(o -> i(o, "state") < 25 && o.get("serveTime") != null && t(o, "serveTime") >= t
                && t(o, "serveTime") < t + DAY).count();
        long pay = mine.stream().filter(o -> o.get("payTime") != null && t(o, "payTime") >= t).count();
        double settle = settled(me).stream().filter(o -> t(o, "finishTime") >= t).mapToDouble(o -> n(o.get("totalSettlePrice"))).sum();
        List<Map<String, Object>> msgs = new ArrayList<>();
        for (int k = me.msgs.size() - 1; k >= 0 && msgs.size() < 2; k--) {
            msgs.add(m("id", me.msgs.get(k).get("msgId"), "title", me.msgs.get(k).get("title")));
        }
        return m("notices", where(list(data.get("notices")), n -> !me.agreed.contains(s(n, "noticeId"))),
                "imgs", data.get("imgs"), "sales", data.get("sales"),
                "today", m("serveOrder", serve, "payOrder", pay, "totalSettlePrice", round(settle)), "msgs", msgs);
    }

    /** The average of one score over the shop's comments; 5.0 while it has none. */
    private double score(Merchant me, String key) {
        List<Map<String, Object>> l = mine(comments, me);
        return l.isEmpty() ? 5.0 : new BigDecimal(l.stream().mapToDouble(c -> n(c.get(key))).average().getAsDouble())
                .setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    private static String mask(String phone) {
        return phone == null || phone.length() != 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ------------------------------------------------------------------ services the shop opens on the platform

    private Map<String, Object> serves(Merchant me) {
        List<Map<String, Object>> serves = new ArrayList<>();
        for (Map<String, Object> catg : list(data.get("serves"))) {
            List<Map<String, Object>> gl = new ArrayList<>();
            for (Map<String, Object> g : list(catg.get("goods"))) {
                Map<String, Object> mine = me.serves.getOrDefault(s(g, "goodsId"), Map.of("offShelf", 1));
                List<Map<String, Object>> skus = new ArrayList<>();
                for (Map<String, Object> k : list(g.get("skus"))) {
                    double price = n(mine.getOrDefault(s(k, "skuId"), k.get("price")));
                    skus.add(m("skuId", k.get("skuId"), "skuName", k.get("skuName"), "price", price,
                            "settlePrice", round(price * (1 - n(data.get("commission"))))));
                }
                gl.add(m("goodsId", g.get("goodsId"), "goodsName", g.get("goodsName"), "goodsDesc", g.get("goodsDesc"),
                        "goodsUrl", g.get("goodsUrl"), "offShelf", mine.get("offShelf"), "skus", skus));
            }
            serves.add(m("catgName", catg.get("catgName"), "goods", gl));
        }
        return m("serves", serves, "shopLevel", me.shopLevel, "washSpace", me.washSpace);
    }

    /** Opens or closes catalogue services and sets their prices (C-level shops only wash prices); the first one opens the shop. */
    private Object serveEdit(Merchant me, Req r) {
        failIf(me.approval != 10 && me.approval != 30, "门店尚未通过审核");
        Map<String, Object> body;
        int space;
        try {
            body = JSON.readValue(r.json == null ? "{}" : r.json, new TypeReference<Map<String, Object>>() {
            });
            space = Integer.parseInt(String.valueOf(body.get("washSpace")));
        } catch (IOException | NumberFormatException e) {
            throw new Fail("请填写洗车位数量");
        }
        failIf(space < 0 || space > 99, "洗车位数量有误");
        Map<String, Map<String, Object>> next = new HashMap<>();
        me.serves.forEach((k, v) -> next.put(k, new HashMap<>(v)));
        for (Map<String, Object> g : list(body.get("goods"))) {
            Map<String, Object> cat = null;
            for (Map<String, Object> catg : list(data.get("serves"))) {
                cat = cat != null ? cat : find(list(catg.get("goods")), "goodsId", s(g, "goodsId"));
            }
            failIf(cat == null, "服务不存在");
            Map<String, Object> mine = next.computeIfAbsent(s(g, "goodsId"), k -> new HashMap<>(Map.of("offShelf", 1)));
            int off = g.get("offShelf") == null ? 0 : i(g, "offShelf"); // the app's JSON leaves out 0 (open)
            failIf(off != 0 && off != 1, "开通状态有误");
            mine.put("offShelf", off);
            for (Map<String, Object> k : list(g.get("skus"))) {
                Map<String, Object> sku = find(list(cat.get("skus")), "skuId", s(k, "skuId"));
                failIf(sku == null, "服务规格不存在");
                double price = k.get("price") == null ? -1 : n(k.get("price"));
                failIf(price <= 0, "服务价格须大于0");
                failIf("C".equals(me.shopLevel) && !s(cat, "goodsName").contains("洗车")
                        && n(mine.getOrDefault(s(k, "skuId"), sku.get("price"))) != price, "C级门店只能修改洗车价格");
                mine.put(s(k, "skuId"), price);
            }
        }
        failIf(next.values().stream().noneMatch(v -> i(v, "offShelf") == 0), "请至少开通一项服务");
        me.serves.clear();
        me.serves.putAll(next);
        me.washSpace = space;
        if (me.approval == 10) {
            me.approval = 30;
            msg(me, "门店已开始营业", "服务已开通，门店已开始营业");
        }
        return ok(null);
    }

    // ------------------------------------------------------------------ opening times

    /**
     * Today and the next four days (the older rest-day screen offers the last three), each split into am/pm and its
     * opening hours. A slot rests (restType 1) when it was set so, else as the part it belongs to; setting a day or a
     * half day clears the settings inside it.
     */
    private List<Map<String, Object>> times(Merchant me) {
        List<Map<String, Object>> days = new ArrayList<>();
        LocalTime open = time(me.openTime), close = time(me.closeTime);
        for (int d = 0; d < 5; d++) {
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

    private Object timeSet(Merchant me, Req r) {
        String type = String.valueOf(r.get("dayType"));
        failIf(!"0".equals(r.get("restType")) && !"1".equals(r.get("restType")), "休息状态有误");
        long t;
        try {
            t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(r.get("shopTime"))).getTime();
        } catch (ParseException e) {
            throw new Fail("时间格式有误");
        }
        long day = LocalDate.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        failIf(day < today() || day > today() + 4 * DAY, "只能设置今天起五天内的营业时间");
        failIf(!List.of("day", "am", "pm", "hour").contains(type), "时间类型有误");
        long from = type.equals("day") ? day : type.equals("am") ? day : type.equals("pm") ? day + 12 * 60 * MINUTE : t - (t - day) % (60 * MINUTE);
        long to = type.equals("day") ? day + DAY : type.equals("am") || type.equals("pm") ? from + 12 * 60 * MINUTE : from;
        me.rest.keySet().removeIf(k -> Long.parseLong(k.split("@")[1]) >= from && Long.parseLong(k.split("@")[1]) < to);
        me.rest.put(type + "@" + from, Integer.valueOf(r.get("restType")));
        return ok(null);
    }

    // ------------------------------------------------------------------ orders and cards

    private boolean day(Map<String, Object> o, String orderDay) {
        if (orderDay == null) {
            return true;
        }
        failIf(!orderDay.matches("\\d"), "日期参数有误");
        long d = today() + Long.parseLong(orderDay) * DAY;
        return o.get("serveTime") != null && t(o, "serveTime") >= d && t(o, "serveTime") < d + DAY;
    }

    private static boolean from(Map<String, Object> o, String from) {
        return from == null || from.equals(o.get("orderFrom"));
    }

    private static boolean state(Map<String, Object> o, String state) { // "其他": all but 20 (waiting for service)
        return state == null || (state.equals("其他") ? i(o, "state") != 20 : state.equals(s(o, "state")));
    }

    private Object orderList(Merchant me, Req r, Predicate<Map<String, Object>> which) {
        return ok(page(where(newest(mine(orders, me), "createTime"), which).stream().map(Store::orderItem).collect(Collectors.toList()), r));
    }

    /** One day of the older data tab: the paid orders served that day, finished ones, and per hour "H:order" and "H:sales". */
    private Map<String, Object> stat(Merchant me, int daysAgo) {
        long day = today() - daysAgo * DAY;
        List<Map<String, Object>> l = where(mine(orders, me), o -> o.get("payTime") != null && o.get("serveTime") != null
                && t(o, "serveTime") >= day && t(o, "serveTime") < day + DAY);
        Map<String, Object> hours = new LinkedHashMap<>();
        for (Map<String, Object> o : l) {
            int h = (int) ((t(o, "serveTime") - day) / (60 * MINUTE));
            hours.merge(h + ":order", 1, (a, b) -> (Integer) a + (Integer) b);
            hours.merge(h + ":sales", (int) Math.round(n(o.get("totalPrice"))), (a, b) -> (Integer) a + (Integer) b);
        }
        try {
            return m("statId", me.shopId * 10 + daysAgo, "shopId", me.shopId, "statDate", day, "totalOrder", l.size(),
                    "finishOrder", l.stream().filter(o -> i(o, "state") == 25 || i(o, "state") == 50).count(),
                    "score", score(me, "score"), "hourStat", JSON.writeValueAsString(hours));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> orderItem(Map<String, Object> o) {
        return pick(o, "orderId", "orderName", "orderCatg", "state", "payTime", "serveTime", "endServeTime", "serveNum");
    }

    private Map<String, Object> order(Merchant me, String orderId) {
        Map<String, Object> o = find(mine(orders, me), "orderId", orderId);
        failIf(o == null, "订单不存在");
        return o;
    }

    private Object orderCreate(Merchant me, Req r) {
        failIf(me.approval != 30, "门店尚未营业");
        failIf(r.get("orderName") == null, "请输入订单名称");
        failIf(!List.of("beauty", "maintain", "bz", "jx", "card").contains(String.valueOf(r.get("orderCatg"))), "请选择订单类型");
        double total = dbl(r.get("totalPrice"), "请输入订单金额");
        Double prod = r.get("totalProdPrice") == null ? null : dbl(r.get("totalProdPrice"), "材料费有误");
        Double serve = r.get("totalServePrice") == null ? null : dbl(r.get("totalServePrice"), "工时费有误");
        failIf(total <= 0, "订单金额须大于0");
        failIf((prod != null && prod < 0) || (serve != null && serve < 0)
                || (prod != null && serve != null && Math.abs(prod + serve - total) > 0.005), "材料费与工时费之和须等于订单金额");
        String id = orderId();
        orders.add(m("orderId", id, "shopPhone", me.phone, "orderFrom", "offline", "orderName", r.get("orderName"),
                "orderCatg", r.get("orderCatg"), "state", 0, "createTime", now(), "totalPrice", round(total), "totalProdPrice", prod,
                "totalServePrice", serve, "remark", r.get("remark"), "serveNum", 1, "items", List.of(m("orderDetailId", id + "01",
                        "orderName", r.get("orderName"), "settlePrice", round(total), "state", 0))));
        return ok(m("orderId", id));
    }

    /** See {@link ShopService#payOrder}: an offline order is served on the spot, so once paid it is done and settled. */
    @SuppressWarnings("unchecked")
    synchronized String payOrder(String orderToken, int payWay) {
        Map<String, Object> o = find(orders, "orderId", orderTokens.remove(orderToken));
        if (o == null) {
            throw new IllegalStateException("no order waits for payment with token " + orderToken);
        }
        long t = now();
        o.putAll(m("state", 25, "payWay", payWay, "payTime", t, "serveTime", t, "finishTime", t, "totalSettlePrice", o.get("totalPrice")));
        ((List<Map<String, Object>>) o.get("items")).forEach(x -> x.put("state", 30));
        msg(byPhone(s(o, "shopPhone")), "订单已支付", "订单" + o.get("orderId") + "已支付¥" + o.get("totalPrice"));
        return s(o, "orderId");
    }

    /** See {@link ShopService#cancelOrder}: the order is closed and its shop told on the push channel it bound. */
    @SuppressWarnings("unchecked")
    synchronized void cancelOrder(String orderId) throws IOException {
        Map<String, Object> o = find(orders, "orderId", orderId);
        if (o == null || i(o, "state") != 20) {
            throw new IllegalStateException("no order waits for service with id " + orderId);
        }
        o.put("state", 35);
        ((List<Map<String, Object>>) o.get("items")).forEach(x -> x.put("state", 35));
        String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(t(o, "serveTime"))
                + new SimpleDateFormat("-HH:mm").format(t(o, "endServeTime"));
        PushManager.pushMsgToSingleDevice(byPhone(s(o, "shopPhone")).channelId,
                JSON.writeValueAsString(m("type", "order:cancel", "carNumber", o.get("carNumber"), "serveTime", time)));
    }

    /** A customer's card shown as a QR code (cardId and a one-time token) pays one service: it becomes a settled order. */
    private Object useCard(Merchant me, Req r) {
        Map<String, Object> c = card(me, r.get("cardId"));
        failIf(r.get("cardToken") == null || !r.get("cardToken").equals(c.get("token")), "卡券二维码已失效，请让车主刷新");
        long t = now();
        failIf(t(c, "beginTime") > t || t(c, "endTime") < t, "卡券不在有效期内");
        failIf("discount".equals(c.get("cardType")), "折扣卡请在下单时使用");
        if ("times".equals(c.get("cardType"))) {
            failIf(i(c, "leftNum") <= 0, "卡券次数已用完");
            c.put("leftNum", i(c, "leftNum") - 1);
        }
        c.remove("token");
        String id = orderId();
        Object price = c.get("unitPrice");
        orders.add(m("orderId", id, "shopPhone", me.phone, "userId", c.get("userId"), "orderFrom", "zmu", "orderName", c.get("cardName"),
                "orderCatg", "card", "state", 25, "createTime", t, "payTime", t, "serveTime", t, "finishTime", t, "payWay", 3,
                "cardName", c.get("cardName"), "serveNum", 1, "totalPrice", price, "disPrice", price, "totalSettlePrice", price,
                "carNumber", customer(c.get("userId")).get("carInfo"), "items", List.of(m("orderDetailId", id + "01",
                        "orderName", c.get("cardName"), "settlePrice", price, "state", 30))));
        msg(me, "卡券已核销", c.get("cardName") + "已核销一次");
        return ok(m("orderId", id));
    }

    private Map<String, Object> card(Merchant me, String cardId) {
        Map<String, Object> c = find(mine(cards, me), "cardId", cardId);
        failIf(c == null, "卡券不存在或不属于本店");
        return c;
    }

    private String orderId() {
        return new SimpleDateFormat("yyyyMMdd").format(now()) + String.format("%05d", seq++);
    }

    // ------------------------------------------------------------------ goods the shop sells to customers

    /** Creates goods, or changes the shop's goods the request names; card goods carry the card's terms, other goods skus. */
    private Object goodsAdd(Merchant me, Req r, boolean card) {
        failIf(me.approval != 30, "门店尚未营业");
        failIf(r.get("goodsName") == null, "请输入商品名称");
        failIf(r.get("goodsLogo") == null || !images.containsKey(r.get("goodsLogo")), "请上传商品图片");
        Map<String, Object> g = find(mine(goods, me), "goodsId", r.get("goodsId"));
        Map<String, Object> v = m("goodsName", r.get("goodsName"), "goodsDesc", r.get("goodsDesc"), "goodsImages", r.get("goodsImages"),
                "goodsDetail", r.get("goodsDetail"), "goodsRule", r.get("goodsRule"), "goodsLogo", r.get("goodsLogo"));
        if (card) {
            String type = String.valueOf(r.get("cardType"));
            failIf(!List.of("year", "times", "discount").contains(type), "卡类型有误");
            double price = dbl(r.get("price"), "请输入售价");
            double orig = r.get("origPrice") == null ? price : dbl(r.get("origPrice"), "原价有误");
            failIf(price <= 0 || orig < price, "售价须大于0且不高于原价");
            failIf(dbl(r.get("periodNum"), "请选择有效期") < 1, "请选择有效期");
            failIf(type.equals("times") && dbl(r.get("num"), "请输入次数") < 1, "请输入次数");
            failIf(type.equals("discount") && (dbl(r.get("discount"), "请输入折扣") <= 0 || dbl(r.get("discount"), "") >= 10), "折扣须在0到10之间");
            failIf(!List.of("bz", "jx", "wash", "serve", "prod", "both").contains(String.valueOf(r.get("scope"))), "请选择适用范围");
            v.putAll(m("goodsType", r.get("goodsType") == null ? "card" : r.get("goodsType"), "cardType", type, "scope", r.get("scope"),
                    "num", type.equals("times") ? (int) dbl(r.get("num"), "") : null,
                    "discount", type.equals("discount") ? dbl(r.get("discount"), "") : null,
                    "balance", type.equals("discount") ? (r.get("balance") == null ? orig : dbl(r.get("balance"), "余额有误")) : null,
                    "periodNum", (int) dbl(r.get("periodNum"), ""), "price", round(price), "origPrice", round(orig)));
        } else {
            Map<String, Object> catg = findCatg(list(data.get("catgs")), r.get("catgId"));
            failIf(catg == null, "请选择商品分类");
            List<Map<String, Object>> skus;
            try {
                skus = JSON.readValue(r.get("skus") == null ? "[]" : r.get("skus"), new TypeReference<List<Map<String, Object>>>() {
                });
            } catch (IOException e) {
                throw new Fail("规格数据有误");
            }
            failIf(skus.isEmpty(), "请设置规格和价格");
            failIf(skus.stream().anyMatch(k -> k.get("skuName") == null || k.get("price") == null || n(k.get("price")) <= 0), "请填写规格名称和价格");
            v.putAll(m("goodsType", r.get("goodsType") == null ? "serve" : r.get("goodsType"), "catgId", catg.get("catgId"),
                    "catgName", catg.get("catgName"), "apply", "0".equals(r.get("apply")) ? 0 : 1, "isCard", "0".equals(r.get("isCard")) ? 0 : 1,
                    "skus", skus.stream().map(k -> m("skuName", k.get("skuName"), "price", round(n(k.get("price"))),
                            "origPrice", round(n(k.getOrDefault("origPrice", k.get("price")))))).collect(Collectors.toList()),
                    "price", round(skus.stream().mapToDouble(k -> n(k.get("price"))).sum())));
        }
        if (g == null) {
            g = m("goodsId", me.shopId + String.format("%04d", seq++), "shopPhone", me.phone, "offShelf", 0, "shelfTime", now());
            goods.add(g);
        }
        g.putAll(v);
        return ok(m("goodsId", g.get("goodsId")));
    }

    private static Map<String, Object> findCatg(List<Map<String, Object>> l, String id) {
        for (Map<String, Object> c : l) {
            Map<String, Object> f = s(c, "catgId").equals(id) ? c : findCatg(list(c.get("subCatg")), id);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private Map<String, Object> goods(Merchant me, String goodsId) {
        Map<String, Object> g = find(mine(goods, me), "goodsId", goodsId);
        failIf(g == null, "商品不存在");
        g.put("saleNum", buyers(me, g).size());
        return g;
    }

    /** Paid orders of these goods. */
    private List<Map<String, Object>> buyers(Merchant me, Map<String, Object> g) {
        return where(mine(orders, me), o -> g.get("goodsId").equals(o.get("goodsId")) && o.get("payTime") != null);
    }

    // ------------------------------------------------------------------ customers of the shop

    private List<Map<String, Object>> shopUsers(Merchant me) {
        Set<String> ids = new LinkedHashSet<>();
        mine(orders, me).stream().filter(o -> o.get("userId") != null).forEach(o -> ids.add(s(o, "userId")));
        mine(cards, me).forEach(c -> ids.add(s(c, "userId")));
        return ids.stream().map(id -> shopUser(me, id)).collect(Collectors.toList());
    }

    private Map<String, Object> shopUser(Merchant me, String userId) {
        Map<String, Object> u = find(customers, "userId", userId);
        List<Map<String, Object>> paid = where(mine(orders, me), o -> userId.equals(s(o, "userId")) && o.get("payTime") != null);
        long cardNum = mine(cards, me).stream().filter(c -> userId.equals(s(c, "userId"))).count();
        failIf(u == null || paid.size() + cardNum == 0, "该车主不是本店顾客");
        return m("userId", u.get("userId"), "phone", u.get("phone"), "userImages", u.get("userImages"), "carInfo", u.get("carInfo"),
                "orderNum", paid.size(), "cardNum", cardNum, "totalFee", round(paid.stream().mapToDouble(o -> n(o.get("totalPrice"))).sum()));
    }

    private List<Map<String, Object>> userOrders(Merchant me, Map<String, Object> u) {
        return where(newest(mine(orders, me), "createTime"), o -> u.get("userId").equals(o.get("userId"))).stream()
                .map(Store::orderItem).collect(Collectors.toList());
    }

    private Map<String, Object> customer(Object userId) {
        Map<String, Object> c = find(customers, "userId", String.valueOf(userId));
        return c == null ? new HashMap<>() : c;
    }

    // ------------------------------------------------------------------ wallet: settled orders in, drawings out

    /** Orders done and settled to the shop (25 done, 50 commented on), oldest first. */
    private List<Map<String, Object>> settled(Merchant me) {
        List<Map<String, Object>> l = where(mine(orders, me), o -> (i(o, "state") == 25 || i(o, "state") == 50) && o.get("finishTime") != null);
        l.sort(Comparator.comparing(o -> t(o, "finishTime")));
        return l;
    }

    private double balance(Merchant me) {
        return round(settled(me).stream().mapToDouble(o -> n(o.get("totalSettlePrice"))).sum()
                - mine(draws, me).stream().filter(d -> i(d, "state") != -1).mapToDouble(d -> n(d.get("money"))).sum());
    }

    /** Settlements (billType 1, one per settled order) and drawings (billType -1), newest first. */
    private List<Map<String, Object>> bills(Merchant me) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : settled(me)) {
            l.add(m("billId", "S" + o.get("orderId"), "billType", 1, "money", o.get("totalSettlePrice"), "orderId", o.get("orderId"),
                    "state", 1, "updateTime", o.get("finishTime")));
        }
        mine(draws, me).forEach(d -> l.add(pick(d, "billId", "billType", "money", "state", "updateTime", "payWay")));
        return newest(l, "updateTime");
    }

    /** A drawing up to the balance (and the platform's maximum) to the bound WeChat (payWay 0) or Alipay (1) account. */
    private Object draw(Merchant me, Req r) {
        checkSign(me, r.get("sign"));
        double money = dbl(r.get("money"), "请输入提现金额");
        failIf(money <= 0, "提现金额须大于0");
        failIf(money > balance(me), "余额不足");
        failIf(money > n(data.get("maxMoney")), "单次提现不能超过" + data.get("maxMoney") + "元");
        failIf(!"0".equals(r.get("payWay")) && !"1".equals(r.get("payWay")), "请选择提现方式");
        boolean wx = "0".equals(r.get("payWay"));
        failIf(wx ? me.wxOpenId == null : me.alipayUserId == null, wx ? "请先绑定微信" : "请先绑定支付宝");
        long t = now();
        String id = "D" + orderId();
        draws.add(m("billId", id, "shopPhone", me.phone, "billType", -1, "money", round(money), "state", 0, "payWay", wx ? 0 : 1,
                "updateTime", t, "logs", List.of(m("title", "提现申请已提交", "content", "提现至" + (wx ? "微信" : "支付宝")
                        + "，预计1-3个工作日到账", "createTime", t))));
        msg(me, "提现申请已提交", "提现¥" + round(money) + "申请已提交");
        return ok(m("billId", id));
    }

    // ------------------------------------------------------------------ version

    /** forceUpdate 0: up to date, 1: a newer version, 2: older than the oldest version still served. */
    private Object update(String version) {
        Map<String, Object> u = map(data.get("update"));
        int force = version == null || compare(version, s(u, "versionNo")) >= 0 ? 0 : compare(version, s(u, "minVersionNo")) < 0 ? 2 : 1;
        return ok(m("forceUpdate", force, "versionNo", u.get("versionNo"), "url", u.get("url"), "versionDesc", u.get("versionDesc")));
    }

    /** The package at the update's url (the app downloads it with GET under /merch): made-up bytes naming its version, or null. */
    synchronized byte[] apk(String url) {
        Map<String, Object> u = map(data.get("update"));
        return url.equals(s(u, "url")) ? ("merchant app " + s(u, "versionNo") + " (stand-in package)\n").getBytes(StandardCharsets.UTF_8) : null;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ helpers

    private void msg(Merchant me, String title, String desc) {
        me.msgs.add(m("msgId", me.msgs.size() + 1L, "title", title, "msgDesc", desc, "msgTime", now()));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The rows of the merchant's shop. */
    private static List<Map<String, Object>> mine(List<Map<String, Object>> l, Merchant me) {
        return where(l, x -> me.phone.equals(x.get("shopPhone")));
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> l, Predicate<Map<String, Object>> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> l, String time) {
        l.sort(Comparator.comparing((Map<String, Object> x) -> t(x, time)).reversed());
        return l;
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        return l.stream().filter(x -> String.valueOf(x.get(key)).equals(value)).findFirst().orElse(null);
    }

    /** One page of a list, {"list": [...]}: pageNum from 1, pageSize 20 unless given. */
    static Map<String, Object> page(List<Map<String, Object>> all, Req r) {
        String num = r.get("pageNum") == null ? "1" : r.get("pageNum"), size = r.get("pageSize") == null ? "20" : r.get("pageSize");
        failIf(!num.matches("[1-9]\\d{0,5}") || !size.matches("[1-9]\\d{0,3}"), "分页参数有误");
        int from = Math.min((Integer.parseInt(num) - 1) * Integer.parseInt(size), all.size());
        return m("list", new ArrayList<>(all.subList(from, Math.min(from + Integer.parseInt(size), all.size()))));
    }

    static void failIf(boolean bad, String msg) {
        if (bad) {
            throw new Fail(msg);
        }
    }

    static Map<String, Object> ok(Object data) {
        return m("errcode", 0, "errmsg", "success", "now", now(), "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return m("errcode", 1, "errmsg", msg, "now", now());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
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

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    static String s(Map<String, Object> m, String key) {
        return m == null || m.get(key) == null ? null : m.get(key).toString();
    }

    static int i(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }

    static long t(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).longValue();
    }

    static double n(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    static double round(double d) {
        return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static double dbl(String s, String msg) {
        try {
            double d = Double.parseDouble(s);
            failIf(Double.isNaN(d) || Double.isInfinite(d), msg);
            return d;
        } catch (NullPointerException | NumberFormatException e) {
            throw new Fail(msg);
        }
    }

    /**
     * Times in the data file are "D HH:mm": D days from the day the server starts (0 today, -1 yesterday). A row made or
     * paid today has its hour scaled into the part of today before the start, so at any hour it stays today, keeps its
     * order among the seeded rows and is older than the orders made after the start.
     */
    private static List<Map<String, Object>> times(List<Map<String, Object>> rows) {
        long today = today(), now = now();
        for (Map<String, Object> row : rows) {
            row.replaceAll((k, v) -> {
                if (!k.endsWith("Time") || !(v instanceof String)) {
                    return v;
                }
                long t = today + Long.parseLong(((String) v).split(" ")[0]) * DAY + LocalTime.parse(((String) v).split(" ")[1]).toSecondOfDay() * 1000L;
                return (k.equals("createTime") || k.equals("payTime")) && t >= today ? today + (t - today) * (now - today) / DAY : t;
            });
        }
        return rows;
    }

    private String random(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) {
            sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(rnd.nextInt(36)));
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
