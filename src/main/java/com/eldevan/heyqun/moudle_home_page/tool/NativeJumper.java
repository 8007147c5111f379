/*
 * Turns an in-app link of the form page?query into a started screen. parseLink splits off the page
 * name and reads an int id. handle matches the page name exactly against a fixed set, builds an
 * Intent carrying the id or the decoded query parameters, and starts it on the given activity.
 * Most branches share one startActivity at the end, while active and invite start their own.
 * Unknown names, and names that map to no screen here, start nothing, and handle returns false on
 * every path.
 */
package com.eldevan.heyqun.moudle_home_page.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldevan.heyqun.AdviceActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.module_mine.view.activity.MyActiveActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.ActiveSignupActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.ExceCourseListActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.VIPcardSaleActivity;
import com.eldevan.heyqun.moudle_my.view.activity.CallServiceActivity;
import com.eldevan.heyqun.moudle_my.view.activity.CooperationActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonPteachActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyVipActivity;
import com.eldevan.heyqun.moudle_my.view.activity.UsualQuestionActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuyOrderConfirmActivity3;
import com.eldevan.heyqun.moudle_pay.view.activity.RechargePayActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKbuyOrderConfirmActivity2;
import com.eldevan.heyqun.moudle_yoga.view.activity.CourseDetailMsgActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailMsgActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the screen a "page?id=N" link names: MainActivity's MsgStr deep links and H5 "native:"
 * links (the text after the prefix).
 */
public class NativeJumper implements WebActivity.NativeHandler {

    /**
     * Same as handle, with its result dropped.
     */
    public void jump(Activity context, String url) {
        handle(context, url);
    }

    @Override
    public boolean handle(Activity context, String url) {
        // 直接取出参数作为参数传递到目标页面，由目标页面转换为需要的类型

        LinkTarget target = parseLink(url);
        // For "storeInfo?storeId=7", page is "storeInfo" and id is 7. With no query, or a value
        // that is not an int, id is 0, and that 0 goes into the id extras as it is.
        String page = target.page;
        int id = target.id;

        Intent intent;
        // homePage, storeList and userIndex all open MainActivity and differ only in the int under
        // webblocker_home: 0, 1 and 3.
        if ("homePage".equals(page)) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("webblocker_home", 0);

        } else if ("storeList".equals(page)) { // 门店列表
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("webblocker_home", 1);

        } else if ("userIndex".equals(page)) {//个人中心
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("webblocker_home", 3);

        } else if ("active".equals(page)) {//活动详情页
            // activeId is an int extra, and this branch returns before the shared start below.
            Intent i = new Intent(context, ActiveSignupActivity.class);
            i.putExtra("activeId", id);
            context.startActivity(i);
            return false;
        } else if ("recommend".equals(page)) {//私课推荐 没有移动端
            // recommend, ptList and ptInfo are recognised but open nothing.
            return false;
        } else if ("rank".equals(page)) {//排行榜
            intent = new Intent(context, ExceCourseListActivity.class);
        } else if ("member".equals(page)) {//年卡选购
            intent = new Intent(context, VIPcardSaleActivity.class);
        } else if ("ptList".equals(page)) {//所有拼课 没有移动端
            return false;
        } else if ("myCourse".equals(page)) {//我的私课
            intent = new Intent(context, MyLessonXBKActivity.class);
        } else if ("myActive".equals(page)) {//我的活动
            intent = new Intent(context, MyActiveActivity.class);
        } else if ("myPt".equals(page)) {//我的拼课
            intent = new Intent(context, MyLessonPteachActivity.class);
        } else if ("myMember".equals(page)) {//我的年卡
            intent = new Intent(context, MyVipActivity.class);
        } else if ("invite".equals(page)) {//邀请有礼
            // This branch starts its intent here, not through the shared startActivity at the end.
            intent = new Intent(context, WebActivity2.class);
            intent.putExtra("isInvite", true);
            intent.putExtra("WebTitle", "邀请有礼");
            // With no signed-in identity, the share address ends in an empty id; otherwise the
            // identity's id is appended as a long.
            Identity user = AppHelper.getIdentity();
            if (user != null) {
                intent.putExtra("WebUrl", "https://www.app-host.example/active/activeInvite/appshare.html?id=" + user.getId().longValue());
            } else {
                intent.putExtra("WebUrl", "https://www.app-host.example/active/activeInvite/appshare.html?id=");
            }
            context.startActivity(intent);
            return false;
        } else if ("contactCustomerService".equals(page)) {//联系客服
            intent = new Intent(context, CallServiceActivity.class);
        } else if ("league".equals(page)) {//我要合作
            intent = new Intent(context, CooperationActivity.class);
        } else if ("commonProblem".equals(page)) {//常见问题
            intent = new Intent(context, UsualQuestionActivity.class);
        } else if ("feedback".equals(page)) {//意见反馈
            intent = new Intent(context, AdviceActivity.class);
        } else if ("chargeMoney".equals(page)) {//充值
            intent = new Intent(context, RechargePayActivity.class);
        } else if ("packCardPay".equals(page)) {//购买套餐确认订单
            parseQuery(target.query);
            intent = new Intent(context, CardBuyOrderConfirmActivity3.class);
            // The cast makes limitedId a long extra, so it has to be read as a long; storeId below
            // is put as an int.
            intent.putExtra("limitedId", (long) id);

        } else if ("coursePayHome".equals(page)) {//私课课程支付
            // All query parameters, decoded, travel wrapped in a Serializable QueryMap inside a
            // Bundle under "bundle". With no query, the map is null.
            Map<String, Object> map = parseQuery(target.query);
            intent = new Intent(context, XBKbuyOrderConfirmActivity2.class);
            intent.putExtra("isFromWeb", true);
            Bundle bundle = new Bundle();
            QueryMap map2 = new QueryMap();
            map2.setMap(map);
            bundle.putSerializable("map", map2);
            intent.putExtra("bundle", bundle);
        } else if ("courseList".equals(page)) {//门店课程
            intent = new Intent(context, StoreDetailActivity.class);
            intent.putExtra("storeId", id);
        } else if ("storeInfo".equals(page)) {//门店详情
            intent = new Intent(context, StoreDetailMsgActivity.class);
            intent.putExtra("storeId", id);
        } else if ("courseInfo".equals(page)) {//私课详情
            intent = new Intent(context, CourseDetailMsgActivity.class);
            // courseId goes as a long, and isBackActivity goes as the string "false", not a
            // boolean.
            intent.putExtra("courseId", (long) id);
            intent.putExtra("isBackActivity", "false");
        } else if ("ptInfo".equals(page)) {//拼课详情 无移动端
            return false;
        } else {
            // Any other page name falls here and opens nothing.
            return false;
        }
        // Reached only by branches that built an intent without returning.
        context.startActivity(intent);

        return false;
    }

    /**
     * Decodes %XX escapes and '+' as UTF-8 text, so "a%20b+c" gives "a b c". If UTF-8 were
     * unsupported, the input comes back unchanged.
     */
    private String decodeUrl(String s) {
        try {
            // URL的字符编码必须是UTF－8，尤其是中文
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return s;

    }

    /**
     * Returns null for a null or empty query. Otherwise it splits on '&', then splits each part at
     * its first '='; a part with no '=' maps to "". For example, "a=1&b&c=x%3Dy" gives a to "1", b
     * to "" and c to "x=y". When a key repeats, the last value wins.
     */
    private Map<String, Object> parseQuery(String query) {
        Map<String, Object> map = null;
        if (query != null && !"".equals(query)) {
            map = new HashMap<>();
            String[] queries = query.split("&");
            for (String q : queries) {
                int i = q.indexOf('=');
                String key = i == -1 ? q : q.substring(0, i);
                String value = i == -1 ? "" : q.substring(i + 1);
                map.put(decodeUrl(key), decodeUrl(value));
            }
        }

        return map;
    }


    /**
     * Result of parseLink: page is the text before '?', or the whole link if there is none. query
     * is null when absent or empty, and id defaults to 0.
     */
    public static class LinkTarget {
        public String page;
        public String query;
        public int id;
    }

    private LinkTarget parseLink(String url) {
        // 以"?"分割页面名与参数，参数中第一个"="之后的值作为id
        LinkTarget target = new LinkTarget();
        // Only the first '?' splits, so "courseInfo?" gives page "courseInfo" and a null query.
        int pos = url.indexOf('?');
        if (pos != -1) {
            target.query = url.substring(pos + 1);
            if ("".equals(target.query)) {
                target.query = null;
            }
            url = url.substring(0, pos);
        }
        target.page = url;

        int eqpos = -1;
        if (target.query != null) {
            eqpos = target.query.indexOf('=');
        }

        if (eqpos != -1) {
            // For "id=12" the text is "12". A parse failure leaves id at 0 rather than throwing.
            String idStr = target.query.substring(eqpos + 1);

            try {
                int id = Integer.parseInt(idStr);
                target.id = id;
            } catch (NumberFormatException e) {

            }
        }



        return target;
    }
}
