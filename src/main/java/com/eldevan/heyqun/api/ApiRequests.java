/*
 * Builds the app's backend calls as static helpers that share no instance state. Most helpers put
 * their form fields into a HashMap and turn a relative path into a full URL with toAbsoluteUrl.
 * They then wrap the caller's DataCallback in an anonymous JsonCallback typed to the expected
 * response and add the FormStringRequest to the given Volley RequestQueue. Errors go to the
 * caller's ErrorCallback where one is accepted, and otherwise to NetworkErrorHandler's shared
 * instance. File uploads instead submit a MultipartRequest to RequestExecutor's shared instance,
 * and joinAndCacheUser is the only helper that changes app state, through
 * AppHelper.setCurrentUser.
 */
package com.eldevan.heyqun.api;

import android.content.Context;

import app.http.FormStringRequest;
import app.http.MultipartRequest;
import app.http.RequestExecutor;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.http.callback.JsonCallback;
import app.cache.source.KeyValue;
import app.cache.source.WritableSource;
import app.util.DateUtils;
import app.util2.PageResponse;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.AccountList;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.entity.BodyInstsMap;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.entity.CourseCardType;
import com.eldevan.heyqun.entity.LikeRecording;
import com.eldevan.heyqun.entity.Message;
import com.eldevan.heyqun.entity.OrderDetail;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.PersonInfo;
import com.eldevan.heyqun.entity.Regionalism;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.ScoreList;
import com.eldevan.heyqun.entity.SimpleObj;
import com.eldevan.heyqun.entity.SnsComment;
import com.eldevan.heyqun.entity.SnsDynamic;
import com.eldevan.heyqun.entity.SnsLike;
import com.eldevan.heyqun.entity.UGCMine;
import com.eldevan.heyqun.entity.UgcDynamic;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.entity.UserAccountInfo;
import com.eldevan.heyqun.entity.UserBodyType;
import com.eldevan.heyqun.entity.UserTeacherInfo;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.entity.VSetCourse;
import com.eldevan.heyqun.entity.VersionInfo;
import com.eldevan.heyqun.entity.Video;
import com.eldevan.heyqun.entity.VideoQuestionAnswer;
import com.eldevan.heyqun.entity.VideoType;
import com.eldevan.heyqun.module_mine.entity.CardVoucherStoreCardBean;
import com.eldevan.heyqun.module_mine.entity.HeyqungoldScoreRecordListBean;
import com.eldevan.heyqun.module_mine.entity.MyActiveBean;
import com.eldevan.heyqun.module_mine.entity.MyCardOrderCancelBean;
import com.eldevan.heyqun.module_mine.entity.MyUserIndexBean;
import com.eldevan.heyqun.module_mine.entity.PteachPayOrderDetailBean;
import com.eldevan.heyqun.moudle_home_page.entity.ActiveInfoBean;
import com.eldevan.heyqun.moudle_home_page.entity.AnnouncementBean;
import com.eldevan.heyqun.moudle_home_page.entity.CoreCourseBean;
import com.eldevan.heyqun.moudle_home_page.entity.StoreAreaBean;
import com.eldevan.heyqun.moudle_home_page.entity.WelfareCardBean;
import com.eldevan.heyqun.moudle_my.entity.CooperationBean;
import com.eldevan.heyqun.moudle_my.entity.HeyqunCoinDetailBean;
import com.eldevan.heyqun.moudle_my.entity.InviteRuleBean;
import com.eldevan.heyqun.moudle_my.entity.MyYuE;
import com.eldevan.heyqun.moudle_my.entity.RechargeBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherGrownCourseRankBean;
import com.eldevan.heyqun.moudle_my.entity.UserAllCouponBean;
import com.eldevan.heyqun.moudle_pay.entity.CouponNewBean;
import com.eldevan.heyqun.moudle_pay.entity.OrderConfirmXBKBean;
import com.eldevan.heyqun.moudle_yoga.entity.AllStoreByAreaBean;
import com.eldevan.heyqun.moudle_yoga.entity.CardPayDetailBean;
import com.eldevan.heyqun.moudle_yoga.entity.CourseListBean;
import com.eldevan.heyqun.moudle_yoga.entity.CourseListDetailBean;
import com.eldevan.heyqun.notification.entity.MessageCenterBean;
import com.eldevan.heyqun.notification.entity.MessageCircleMsgBean;
import com.eldevan.heyqun.entity.EvalType;
import com.eldevan.heyqun.entity.IndexSet;
import com.eldevan.heyqun.entity.Ordering;
import com.eldevan.heyqun.entity.Recommend;
import com.eldevan.heyqun.module_mine.entity.Balance30daysDetailBean;
import com.eldevan.heyqun.module_mine.entity.MineUserTeacherInfo;
import com.eldevan.heyqun.module_mine.entity.MyCardOrderBean;
import com.eldevan.heyqun.module_mine.entity.SetMealBean;
import com.eldevan.heyqun.module_mine.entity.SetMealUsingRecordBean;
import com.eldevan.heyqun.module_mine.entity.SetmealPayOrderDetailBean;
import com.eldevan.heyqun.module_mine.entity.ShareInfoBean;
import com.eldevan.heyqun.module_mine.entity.TeacherGrownGetorderCheckevaluateBean;
import com.eldevan.heyqun.module_mine.entity.TeacherGrownGetorderMoreBean;
import com.eldevan.heyqun.module_mine.entity.TeacherGrownStoreTimeBean;
import com.eldevan.heyqun.module_mine.entity.WalletBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachAcountInfoBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachAllTeachersByCourseAdressIdBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseInfoBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseStoreBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachDetailBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachEvaluateBean;
import com.eldevan.heyqun.moudle_home_page.entity.AreaStoreBean;
import com.eldevan.heyqun.moudle_home_page.entity.LastWeekRankBean;
import com.eldevan.heyqun.moudle_home_page.entity.MineUseCourseInfoToWeekBean;
import com.eldevan.heyqun.moudle_home_page.entity.MineWeekCourseRankBean;
import com.eldevan.heyqun.moudle_home_page.entity.NewstuWelfareBean;
import com.eldevan.heyqun.moudle_home_page.entity.RushBuyingBean;
import com.eldevan.heyqun.moudle_home_page.entity.SaveUserOrderFedbackResult;
import com.eldevan.heyqun.moudle_home_page.entity.UserTypeBean;
import com.eldevan.heyqun.moudle_home_page.entity.WelfareRightsMSG;
import com.eldevan.heyqun.moudle_my.entity.InviteDetailMsgBean;
import com.eldevan.heyqun.moudle_my.entity.InvitePeopeNumBean;
import com.eldevan.heyqun.moudle_pay.entity.CouponBean;
import com.eldevan.heyqun.moudle_yoga.entity.CourseDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求类
 */
public final class ApiRequests {


    /**
     * Delegates to resolveImageUrl with the "/small" tag. For "img/a.jpg", lastIndexOf('/') is 3,
     * so the result is "img" + "/small" + "/a.jpg" = "img/small/a.jpg" appended to the base URL.
     * Null or empty input gives null.
     */
    public static String getSmallImageUrl(String path) {
        return resolveImageUrl(path, "/small");
    }

    /**
     * Same transform as getSmallImageUrl with "/large". A bare name with no slash, such as
     * "a.jpg", first becomes "/large/a.jpg", and toAbsoluteUrl then drops that leading slash
     * before appending.
     */
    public static String getLargeImageUrl(String path) {
        return resolveImageUrl(path, "/large");
    }

    /**
     * Same transform with the "/show" tag, so only the directory part of the path changes and the
     * file name is kept.
     */
    public static String getShowImageUrl(String path) {
        return resolveImageUrl(path, "/show");
    }

    /**
     * 修改原生url
     */
    public static String resolveImageUrl(String path, String pathTag) {
        // Null and empty paths return null before any splitting, so callers of the three image
        // helpers must be ready for a null URL.
        if (path == null || "".equals(path)) {
            return null;
        }
        // The tag goes in just before the last segment, so pathTag is expected to start with "/".
        // For "/upload/a.jpg" with "/small", index is 7, which gives "/upload" + "/small" +
        // "/a.jpg" = "/upload/small/a.jpg".
        int index = path.lastIndexOf('/');
        // A path with no slash is only a file name, so the tag and one separating slash are put in
        // front: "a.jpg" becomes "/small/a.jpg".
        if (index == -1) {
            path = pathTag + "/" + path;
        } else {
            path = path.substring(0, index) + pathTag + path.substring(index);
        }
        // The rewritten path usually starts with "/" here; toAbsoluteUrl removes one such slash so
        // the join with the base does not double it.
        return toAbsoluteUrl(path);
    }

    /**
     * Joins a relative path onto the fixed base URL, which ends in "/". Null or empty input
     * returns null, which reaches the request builders unchanged if a caller passes it.
     */
    public static String toAbsoluteUrl(String path) {
        if (path == null || "".equals(path)) {
            return null;
        }
        String url = "https://www.service.example/app/";
        // Only one leading slash is removed: "/index/x" and "index/x" both give base + "index/x",
        // while "//my/ugc/publishComment" keeps a second slash and gives base +
        // "/my/ugc/publishComment".
        return path.startsWith("/") ? url + path.substring(1) : url + path;
    }

    /**
     * Sends paging and location fields with FormStringRequest.post and parses the body as
     * CoreCourseBean. The callback is typed DataCallback<Object>, so the caller must cast the
     * delivered value.
     */
    public static void getTopCourses(RequestQueue queue, int page, int size, double lng, double lat, String cityCode, DataCallback<Object> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("cityCode", cityCode);
        // The trailing {} creates an anonymous subclass of JsonCallback, whose generic superclass
        // records the type argument at runtime, here CoreCourseBean. Most requests below repeat
        // this pattern with their own response type.
        queue.add(
                FormStringRequest.post(toAbsoluteUrl("/index/getTopCourse"), params, new JsonCallback<CoreCourseBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends only the phone number. Failures go to the caller's errorCallback rather than the
     * shared NetworkErrorHandler, so the screen can react to a failed code request itself.
     */
    public static void sendSmsVerif(RequestQueue queue, String phone, DataCallback<Result<Object>> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/usr/smsVerif"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Posts phone and code to the register path and parses the reply as Result<User>. Errors go to
     * NetworkErrorHandler's shared instance.
     */
    public static void register(RequestQueue queue, String phone, String code, String yqm, DataCallback<Result<Object>> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/usr/register"), params,
                new JsonCallback<Result<User>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * All join variants end here: join passes no city and 0.0/0.0 coordinates, and
     * joinWithLocation passes a null error callback. The Result<User> type declared here is what
     * joinAndCacheUser relies on when it casts the entity to User.
     */
    public static void joinWithLocationAndListener(RequestQueue queue, String cityCode, double latitude, double longitude, DataCallback<Result<Object>> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);//城市代码
        params.put("longitude", longitude);//经度
        params.put("latitude", latitude);//纬度

        queue.add(FormStringRequest.get(toAbsoluteUrl("/usr/join"), params,
                new JsonCallback<Result<User>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Joins without location: cityCode is null and both coordinates are 0.0, and these are put
     * into the map and forwarded as they are.
     */
    public static void join(RequestQueue queue, DataCallback<Result<Object>> callback, ErrorCallback errorCallback, int tag) {
        joinWithLocationAndListener(queue, null, 0.0, 0.0, callback, errorCallback, tag);
    }

    /**
     * Shortest join form; it passes null as the error callback, unlike most helpers, which fall
     * back to NetworkErrorHandler.getInstance().
     */
    public static void join(RequestQueue queue, DataCallback<Result<Object>> callback, int tag) {
        join(queue, callback, null, tag);
    }

    /**
     * Takes no parameters and uses the FormStringRequest.get overload without a tag. The body is
     * parsed as a Long, typed to the caller only as Object.
     */
    public static void getSysTime(RequestQueue queue, DataCallback<Object> callback) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getSysTime"),
                new JsonCallback<Long>(callback) {
                }, NetworkErrorHandler.getInstance()));
    }

    /**
     * Forwards the location with a null error callback, so only the DataCallback is given to the
     * request.
     */
    public static void joinWithLocation(RequestQueue queue, String cityCode, double latitude, double longitude, DataCallback<Result<Object>> callback, int tag) {
        joinWithLocationAndListener(queue, cityCode, latitude, longitude, callback, null, tag);
    }

    /**
     * Runs joinWithLocation with a fixed tag of 0 and handles the result itself, so the caller
     * gets nothing back.
     */
    public static void joinAndCacheUser(RequestQueue queue, String cityCode, double latitude, double longitude) {
        joinWithLocation(queue, cityCode, latitude, longitude, new DataCallback<Result<Object>>() {
            @Override
            public void onResult(Result<Object> response, int tag) {
                // Only a successful Result updates the current user. A failed result or a network
                // error leaves AppHelper's user unchanged and is not reported anywhere.
                if (response.isSuccess()) {
                    // The cast matches the Result<User> that joinWithLocationAndListener declares
                    // for parsing. Any other entity type would throw ClassCastException here.
                    User actualUser = (User) response.getEntity();
                    AppHelper.setCurrentUser(actualUser);
                }
            }
        }, 0);
    }

    /**
     * Reads the app version from AppHelper.getAppInfo(context) and the device id from
     * AppHelper.getUdid(). The context is needed only for that lookup. The reply is parsed as
     * Result<VersionInfo>.
     */
    public static void updateVersion(RequestQueue queue, Context context, DataCallback<Result<VersionInfo>> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", AppHelper.getAppInfo(context).version);
        params.put("udid", AppHelper.getUdid());

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/updateVersion"), params,
                new JsonCallback<Result<VersionInfo>>(callback) {
                }, errorCallback, tag));
    }


    /**
     * Takes no parameters and parses the reply as a list of raw Gson JsonObject values, so field
     * access is left to the caller.
     */
    public static void getIsRecharge(RequestQueue queue, DataCallback<Object> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/sys/getIsRecharge"),
                new JsonCallback<List<JsonObject>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends only the city code and parses a list of CourseAddress. getAllCourseStores and
     * getNearbyCourseAddress also send coordinates.
     */
    public static void getCourseStores(RequestQueue queue, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/courseStore"), params,
                new JsonCallback<List<CourseAddress>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; the reply is parsed as a list of Regionalism entries.
     */
    public static void getAllCities(RequestQueue queue, DataCallback<Object> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getAllCity"),
                new JsonCallback<List<Regionalism>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * cat is a boxed Integer, so null is allowed and is stored in the map as a null value rather
     * than left out.
     */
    public static void getIndexBanners(RequestQueue queue, String cityCode, Integer cat, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("cat", cat);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/indexImg"), params,
                new JsonCallback<List<BannerImg>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the same two fields to the same path as getIndexBanners. HashMap iteration follows
     * hashing, not insertion order, so putting cat first builds an identical map.
     */
    public static void getIndexBannersByCat(RequestQueue queue, String cityCode, Integer cat, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cat", cat);
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/indexImg"), params,
                new JsonCallback<List<BannerImg>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }


    /**
     * Sends coordinates and city code and parses a list of CourseAddress.
     */
    public static void getAllCourseStores(RequestQueue queue, double lng, double lat, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getAllCourseStore"), params,
                new JsonCallback<List<CourseAddress>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Same fields as getAllCourseStores, but the reply is a single CourseAddress inside a Result
     * wrapper rather than a list.
     */
    public static void getNearbyCourseAddress(RequestQueue queue, double lng, double lat, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getNearbyCourseAddress"), params,
                new JsonCallback<Result<CourseAddress>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }



    /**
     * Builds a course order and parses a PayResponse. inSource is always 3 here, the same constant
     * sent by payOrder, createCoinOrder, createCardOrder and payPtCourse.
     */
    public static void createCourseOrder(RequestQueue queue, long courseId, int isCoin, Integer userCardId, Integer couponInst, String cityCode, DataCallback<Object> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("inSource", 3);
        params.put("courseId", courseId);
        params.put("isCoin", isCoin);
        // -1 means no card. The key is then stored with a null value instead of being left out.
        // userCardId is unboxed for the comparison, so callers pass -1 rather than null.
        if (userCardId != -1) {
            params.put("userCardId", userCardId);
        } else {
            params.put("userCardId", null);
        }
        // The coupon follows the same -1 rule and goes out under the key couponId. For couponInst
        // = 7 the map holds couponId = 7; for -1 it holds couponId = null.
        if (couponInst != -1) {
            params.put("couponId", couponInst);
        } else {
            params.put("couponId", null);
        }
        params.put("token", cityCode);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/order/createCourseOrder"), params,
                new JsonCallback<PayResponse>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Convenience overload that supplies NetworkErrorHandler's shared instance as the error
     * callback.
     */
    public static void payOrder(RequestQueue queue, String orderNum, int payType, DataCallback<?> callback, int tag) {
        payOrder(queue, orderNum, payType, callback, NetworkErrorHandler.getInstance(), tag);
    }

    /**
     * Pays an existing order, identified by orderNum, with payType and inSource 3. The reply is
     * parsed as PayResponse, the same type the order-creating helpers return.
     */
    public static void payOrder(RequestQueue queue, String orderNum, int payType, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("payType", payType);
        params.put("inSource",3);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/pay"), params, new JsonCallback<PayResponse>(callback) {
        }, errorCallback, tag));
    }

    /**
     * Sends card type, city and store area id, and parses a list of WelfareCardBean. storeAreaId
     * is a primitive int, so it is always present.
     */
    public static void getCourseCards(RequestQueue queue, int cardType, String cityCode, int storeAreaId, DataCallback<Object> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardType", cardType);
        params.put("cityCode", cityCode);
        params.put("storeAreaId", storeAreaId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getCourseCard"), params,
                new JsonCallback<List<WelfareCardBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Convenience overload that uses the shared NetworkErrorHandler for failures.
     */
    public static void cancelOrder(RequestQueue queue, long orderId, DataCallback<?> callback, int tag) {
        cancelOrder(queue, orderId, callback, NetworkErrorHandler.getInstance(), tag);
    }

    /**
     * Posts only the order id and parses Result<Void>, so the caller checks success only through
     * the Result.
     */
    public static void cancelOrder(RequestQueue queue, long orderId, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/order/cancelOrder"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Posts the order id and the target ctId together. The reply is Result<Void>, so only success
     * or failure comes back.
     */
    public static void doShiftCourse(RequestQueue queue, long orderId, long ctId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("ctId", ctId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/order/doShiftCourse"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Paged fetch; the reply is a PageResponse<Message>. Failures go to the caller's errorCallback
     * so a list screen can stop its own loading state.
     */
    public static void getAllMessages(RequestQueue queue, int page, int size, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/message/all"), params,
                new JsonCallback<PageResponse<Message>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * messageIds is one string passed through untouched, so any joining of several ids must be
     * done by the caller.
     */
    public static void deleteMessages(RequestQueue queue, String messageIds, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageIds", messageIds);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/message/del"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Marks one message with a single numeric id; the reply carries only a Result.
     */
    public static void markMessageRead(RequestQueue queue, long messageId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageId", messageId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/message/read"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the bill number with an orderType that may be null, and returns Result<Void> to the
     * caller's callback and errorCallback.
     */
    public static void queryCmbcPayOrder(RequestQueue queue, String billNo, Integer orderType, DataCallback<Result<Void>> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("billNo", billNo);
        params.put("orderType", orderType);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/order/queryCmbcPayOrder"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Reads the user from the info path with no parameters. updateUserInfo posts to the same path
     * to change it.
     */
    public static void getUserInfo(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info"),
                new JsonCallback<User>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * The int argument goes out under the key storeId. The reply is left as a raw Gson JsonArray.
     */
    public static void getDayStatusByCourse(RequestQueue queue, int id, DataCallback<Object> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", id);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/course/dayStatusByCourse"), params,
                new JsonCallback<JsonArray>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Paged order list with an optional status filter; the reply is a PageResponse<VMyOrder>.
     */
    public static void getOrderList(RequestQueue queue, int page, int size, Integer status, DataCallback<Object> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // -1 means every status, and then the key is left out. status is unboxed for both
        // comparisons, so null is not accepted.
        if (status != -1) {
            params.put("status", status);
        }
        // Status 5 adds isEval = 0. For example status 5 sends page, size, status = 5 and isEval =
        // 0, while -1 sends only page and size.
        if (status == 5) {
            params.put("isEval", 0);
        }

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/order/orderList"), params,
                new JsonCallback<PageResponse<VMyOrder>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Posts a start time string and caId and parses the list of VSetCourse entries that comes
     * back.
     */
    public static void shiftCourse(RequestQueue queue, String startTime, long caId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("caId", caId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/course/shiftCourse"), params,
                new JsonCallback<List<VSetCourse>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts the editable profile fields, mapping sig to signature and nickName to nickname, to the
     * same path getUserInfo reads. The reply is parsed as Result<User>.
     */
    public static void updateUserInfo(RequestQueue queue, String nickName, String weChat, String sex, String sig, String birthDay, String height, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickName);
        params.put("weChat", weChat);
        params.put("sex", sex);
        params.put("signature", sig);
        params.put("birthDay", birthDay);
        // The height text goes through Integer.decode: "170" gives 170, and "" or "abc" throws
        // NumberFormatException, which is caught so height is sent as null. Decode also reads
        // prefixes: "0x10" gives 16 and "010" gives 8.
        Integer iHeight = null;
        try {
            iHeight = Integer.decode(height);
        } catch (NumberFormatException e) {
        }
        params.put("height", iHeight);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/info"), params,
                new JsonCallback<Result<User>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends no parameters and parses the body as Void, so the callback learns only that the call
     * finished.
     */
    public static void logout(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/usr/logout"),
                new JsonCallback<Void>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the city code and coordinates with FormStringRequest.get and parses Result<Void>, so
     * only success is reported.
     */
    public static void getCityCode(RequestQueue queue, String cityCode, double latitude, double longitude, DataCallback<Object> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);//城市代码
        params.put("latitude", latitude);//纬度
        params.put("longitude", longitude);//经度

        queue.add(FormStringRequest.get(toAbsoluteUrl("/course/getCityCode"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Same path as getIndexBanners, but without cat.
     */
    public static void getIndexImages(RequestQueue queue, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/indexImg"), params,
                new JsonCallback<List<BannerImg>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends only the page number and parses a HeyqunCoinDetailBean for the coin history.
     */
    public static void getUserCoinRecord(RequestQueue queue, int page, DataCallback<HeyqunCoinDetailBean> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/account/getUserCoinRecord"), params,
                new JsonCallback<HeyqunCoinDetailBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Lists recharge options as RechargeBean items.
     */
    public static void getRechargeActives(RequestQueue queue, DataCallback<Object> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/account/getRechargeActive"),
                new JsonCallback<List<RechargeBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Creates a coin order with inSource 3 and returns a PayResponse, which the caller can then
     * use for the payment step.
     */
    public static void createCoinOrder(RequestQueue queue, int payType, int activeId, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        params.put("activeId", activeId);
        params.put("inSource",3);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/account/createCoinOrder"), params,
                new JsonCallback<PayResponse>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; returns the MyUserIndexBean summary shown for the current user.
     */
    public static void getUserIndex(RequestQueue queue, DataCallback<Object> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/userIndex"),
                new JsonCallback<MyUserIndexBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; the account balance comes back as a MyYuE entity.
     */
    public static void getUserAccount(RequestQueue queue, DataCallback<Object> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/userAccount"),
                new JsonCallback<MyYuE>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Paged account history parsed as PageResponse<AccountList>. Failures go to failCallback
     * instead of the shared handler.
     */
    public static void getAccountList(RequestQueue queue, int page, int size, DataCallback<?> callback, ErrorCallback failCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/account/list"), params,
                new JsonCallback<PageResponse<AccountList>>(callback) {
                }, failCallback, tag));
    }

    /**
     * Same path as getUserSetMeals with the same code field, but parsed as
     * CardVoucherStoreCardBean items, so each screen picks its own view of the reply.
     */
    public static void getAllUserCards(RequestQueue queue, int code, DataCallback<List<CardVoucherStoreCardBean>> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/courseCard/allUserCard"), params,
                new JsonCallback<List<CardVoucherStoreCardBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends funcType to select which account information the reply carries, parsed as
     * UserAccountInfo.
     */
    public static void getUserAccountInfo(RequestQueue queue, int funcType, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("funcType", funcType);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/courseCard/getUserAccountInfo"), params,
                new JsonCallback<UserAccountInfo>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts with a null parameter map and parses a map of string keys to string values.
     */
    public static void getUserDrawAccount(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/account/userDrawAccount"), null,
                new JsonCallback<Map<String, String>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the account, account name and a double amount. The reply is Result<Void>, so any
     * refusal shows only through the Result.
     */
    public static void withdrawToAlipay(RequestQueue queue, String account, String name, double amount, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("accountName", name);
        params.put("amount", amount);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/userDraw/toAlipay"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Filters coupons by an int status and parses a list of UserAllCouponBean.
     */
    public static void getUserAllCoupons(RequestQueue queue, int status, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/couponInst/getUserAllCouponInst"), params,
                new JsonCallback<List<UserAllCouponBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends only the page and parses MyActiveBean.
     */
    public static void getAllActiveOrders(RequestQueue queue, int page, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/active/getAllActiveOrder"), params,
                new JsonCallback<MyActiveBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Fetches one activity by id and parses it as ActiveInfoBean.
     */
    public static void getActiveInfo(RequestQueue queue, int activeId, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeId", activeId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getActiveInfo"), params,
                new JsonCallback<ActiveInfoBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Store banners reuse the BannerImg type of the index banners but come from a separate path.
     */
    public static void getStoreBanners(RequestQueue queue, String cityCode, DataCallback<?> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/active/getStoreBanner"), params,
                new JsonCallback<List<BannerImg>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends id under storeId to the course path and parses CourseListDetailBean. getStoreDetail
     * reads a different path into a Result<CourseAddress>.
     */
    public static void getCourseStoreDetail(RequestQueue queue, int id, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", id);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/course/getStoreInfo"), params,
                new JsonCallback<CourseListDetailBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts limiteId and parses CardPayDetailBean; the key is spelled exactly as the field name.
     */
    public static void getStoreCard(RequestQueue queue, long limiteId, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limiteId", limiteId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/index/getStoreCard"), params,
                new JsonCallback<CardPayDetailBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the time string as startTime together with the store id, and parses a list of
     * CourseListBean.
     */
    public static void getCourseByTimeAndStore(RequestQueue queue, String time, int storeId, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", time);
        params.put("storeId", storeId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getCourseByTimeAndStore"), params,
                new JsonCallback<List<CourseListBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Parses a list of raw JsonArray values, leaving their layout to the caller.
     */
    public static void getCourseTimeByStore(RequestQueue queue, int addrId, DataCallback<?> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("addrId", addrId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/courseTimeByStoreId"), params,
                new JsonCallback<List<JsonArray>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts the course id and parses OrderConfirmXBKBean for the confirmation screen.
     */
    public static void getOrderSubmitInfo(RequestQueue queue, long courseId, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/course/getOrderSubmitInfo"), params,
                new JsonCallback<OrderConfirmXBKBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * couponInstId is always sent, including any -1 value, because unlike createCourseOrder there
     * is no check.
     */
    public static void createCardOrder(RequestQueue queue, int payType, int couponInstId, long limitId, String cityCode, String token, DataCallback<Object> callback, int tag) {
        // Forwards to the full overload with NetworkErrorHandler's shared instance as the error
        // callback.
        createCardOrder(queue, payType, couponInstId, limitId, cityCode, token, callback, NetworkErrorHandler.getInstance(), tag);
    }

    /**
     * Sends inSource 3, payType, limitId, cityCode and token together with couponInstId, and
     * parses the reply as PayResponse.
     */
    public static void createCardOrder(RequestQueue queue, int payType, int couponInstId, long limitId, String cityCode, String token, DataCallback<Object> callback, ErrorCallback errorCallback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("inSource", 3);
        params.put("payType", payType);
        params.put("limitId", limitId);
        params.put("cityCode", cityCode);
        params.put("token", token);
        params.put("couponInstId", couponInstId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/courseCard/createCardOrder"), params,
                new JsonCallback<PayResponse>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Sends the caller's udid and city code and parses one AnnouncementBean.
     */
    public static void getAnnouncementContent(RequestQueue queue, String udid, String cityCode, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("udid", udid);
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getAnnContent"), params,
                new JsonCallback<AnnouncementBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends uuid under the key code and uses the FormStringRequest.get overload without a tag. The
     * body is parsed as a plain Object.
     */
    public static void saveMachineCode(RequestQueue queue, String uuid, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", uuid);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/saveMachineCode"), params,
                new JsonCallback<Object>(callback) {
                }, NetworkErrorHandler.getInstance()));
    }

    /**
     * No parameters; parses a list of MessageCenterBean entries.
     */
    public static void getMessageCenter(RequestQueue queue, DataCallback<Object> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/snsDialogue/getMessageCenter"),
                new JsonCallback<List<MessageCenterBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Paged fetch with page and size; the whole page is one MessageCircleMsgBean.
     */
    public static void getSnsMessages(RequestQueue queue, int page, int size, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/snsDialogue/getSnsMessage"), params,
                new JsonCallback<MessageCircleMsgBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts the city code and parses the store areas as a list of StoreAreaBean.
     */
    public static void getCourseStoreAreas(RequestQueue queue, String cityCode, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/index/courseStoreArea"), params,
                new JsonCallback<List<StoreAreaBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Puts the given fields into the map under the keys shown and parses MyCardOrderCancelBean.
     * sex is a primitive int and so is always present.
     */
    public static void saveActiveUserInfo(RequestQueue queue, int activeId, String name, String phone, int sex, String IDCard, String email, String inSource, String orderNo, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeId", activeId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("sex", sex);
        params.put("iDCard", IDCard);
        params.put("email", email);
        params.put("address", inSource);
        params.put("remark", orderNo);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/saveActiveUserInfo"), params,
                new JsonCallback<MyCardOrderCancelBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; the reply is parsed into PersonInfo.
     */
    public static void getPersonInfo(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/getPersonInfo"),
                new JsonCallback<PersonInfo>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Uses the no-tag overload with only the page number and parses HeyqungoldScoreRecordListBean.
     * getScoreRecordPage posts page and size to the same path and parses PageResponse<ScoreList>.
     */
    public static void getScoreList(RequestQueue queue, int page, DataCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/getScoreList"), params,
                new JsonCallback<HeyqungoldScoreRecordListBean>(callback) {
                }, NetworkErrorHandler.getInstance()));
    }

    /**
     * Reads teacher data into TeacherGrownCourseRankBean. getTeacherInfo uses a different path and
     * MineUserTeacherInfo.
     */
    public static void getUserTeacherInfo(RequestQueue queue, DataCallback<Object> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/getUserTeacherInfo"),
                new JsonCallback<TeacherGrownCourseRankBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * The int argument goes out as orderId, and the reply is parsed as PteachPayOrderDetailBean.
     */
    public static void getPtOrderDetail(RequestQueue queue, int orderNo, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderNo);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/ptOrder/ptOrderDetail"), params,
                new JsonCallback<PteachPayOrderDetailBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    public static void getUserBody(RequestQueue queue, Date date, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        // The date goes out as text produced by DateUtils.format, so its format is set by that
        // helper rather than by the caller.
        params.put("time", DateUtils.format(date));

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/info/getUserBody"), params,
                new JsonCallback<List<UserBodyType>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * type is a boxed Long, so null is kept in the map as a null value. The reply is
     * Result<BodyInstsMap>.
     */
    public static void getBodyInstsByType(RequestQueue queue, Long type, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/info/getBodyInstsByType"), params,
                new JsonCallback<Result<BodyInstsMap>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    public static void saveUserBodyInsts(RequestQueue queue, Map<String, Object> payType, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        // The whole map is serialized by Gson into one JSON string field, so the server gets a
        // single userBodyInsts value such as {"a":1} instead of separate form fields.
        params.put("userBodyInsts",new Gson().toJson(payType));

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/info/saveUserBodyIns"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; the reply is parsed as InviteRuleBean.
     */
    public static void getInvitationRule(RequestQueue queue, DataCallback<Object> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/active/getInvitationRule"),
                new JsonCallback<InviteRuleBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; returns a raw JsonObject, leaving field extraction to the caller.
     */
    public static void getToken(RequestQueue queue, DataCallback<Object> callback, int tag) {

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/getToken"),
                new JsonCallback<JsonObject>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Uses the no-tag overload and parses a list of CooperationBean.
     */
    public static void getJoinUs(RequestQueue queue, DataCallback<Object> callback) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getJoinUs"),
                new JsonCallback<List<CooperationBean>>(callback) {
                }, NetworkErrorHandler.getInstance()));
    }

    /**
     * Returns a raw JsonObject without any parameters.
     */
    public static void getActiveShare(RequestQueue queue, DataCallback<Object> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getActiveShare"),
                new JsonCallback<JsonObject>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    public static void createActiveOrder(RequestQueue queue, boolean isUseCash, int payType, int activeId, int inSource, String orderNo, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        // The boolean is turned into 1 or 0 because the field is sent as a number; createOrder
        // sends its isWallet as a boolean instead.
        params.put("isWallet", isUseCash ? 1 : 0);
        params.put("payType", payType);
        params.put("activeId", activeId);
        params.put("inSource", inSource);
        params.put("phone", orderNo);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/active/createOrder"), params,
                new JsonCallback<PayResponse>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; the reply is UGCMine, the user's own dynamics.
     */
    public static void getUserDynamics(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/ugc/getUserDynamics"),
                new JsonCallback<UGCMine>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Uses the no-tag overload. The callback is typed exactly as DataCallback<UserTeacherInfo>,
     * matching the parse type.
     */
    public static void getTeacherDetail(RequestQueue queue, long teacherId, DataCallback<UserTeacherInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("teacherId", teacherId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/video/teacherDetail"), params,
                new JsonCallback<UserTeacherInfo>(callback) {
                }, NetworkErrorHandler.getInstance()));
    }

    /**
     * Uses the no-tag overload and parses a list of VideoType.
     */
    public static void getVideoTypes(RequestQueue queue, DataCallback<?> callback) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/video/index"),
                new JsonCallback<List<VideoType>>(callback) {
                }, NetworkErrorHandler.getInstance()));
    }

    /**
     * Sends one videoId and parses Result<Video>, so the caller checks success before reading the
     * entity.
     */
    public static void getVideoInfo(RequestQueue queue, long videoId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/video/info"), params,
                new JsonCallback<Result<Video>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Paged question and answer list for one video, returned as PageResponse<VideoQuestionAnswer>
     * with a caller-supplied error callback.
     */
    public static void getAllQuestAndAnswer(RequestQueue queue, long videoId, int page, int size, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("page", page);
        params.put("size", size);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/video/allQuestAndAnswer"), params,
                new JsonCallback<PageResponse<VideoQuestionAnswer>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Uploads go to RequestExecutor's shared instance as a MultipartRequest instead of the
     * RequestQueue. The file is the single part named fileToUpload, and the reply is parsed as
     * User.
     */
    public static void uploadUserIcon(WritableSource source, DataCallback<?> callback, int tag) {
        RequestExecutor.getInstance().submit(new MultipartRequest(toAbsoluteUrl("/my/info/uploadIcon"),
                new JsonCallback<User>(callback) {
                }, NetworkErrorHandler.getInstance(), tag,
                new KeyValue("fileToUpload", source)));
    }

    /**
     * Paged comments for the item with the given id, parsed as PageResponse<SnsComment>; failures
     * go to errorCallback.
     */
    public static void getAllSnsComments(RequestQueue queue, long id, int page, int size, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);
        params.put("size", size);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/sns/getAllComment"), params,
                new JsonCallback<PageResponse<SnsComment>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Sends dynamicId with FormStringRequest.get and parses Result<SnsLike>. addUgcLike does the
     * same for UGC items with the key id.
     */
    public static void addSnsLike(RequestQueue queue, long dynamicId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/snsDialogue/addLike"), params,
                new JsonCallback<Result<SnsLike>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Same paging fields as getAllSnsComments, but the items are LikeRecording.
     */
    public static void getAllLikes(RequestQueue queue, long id, int page, int size, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);
        params.put("size", size);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/sns/getAllLike"), params,
                new JsonCallback<PageResponse<LikeRecording>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Sends one id and parses Result<SnsDynamic>.
     */
    public static void getDynamicInfo(RequestQueue queue, long id, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/sns/getDynamicInfo"), params,
                new JsonCallback<Result<SnsDynamic>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * replyId is a boxed Long, so it can be null. The key is still present with a null value,
     * while commentId, as a primitive, is always set.
     */
    public static void saveSnsReply(RequestQueue queue, long commentId, Long replyId, String info, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("replyId", replyId);
        params.put("info", info);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/snsDialogue/saveReply"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * The comment text goes out under the key str. publishUgcComment uses content for the same
     * purpose.
     */
    public static void publishSnsComment(RequestQueue queue, long id, String content, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("str", content);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/snsDialogue/publishComment"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends one id and parses Result<UgcDynamic>.
     */
    public static void getUgcDynamicDesc(RequestQueue queue, long id, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getUgcDynamicDesc"), params,
                new JsonCallback<Result<UgcDynamic>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * storeId is boxed, so null is allowed and kept as a null value. The page is a
     * PageResponse<UgcDynamic>.
     */
    public static void getUgcDynamicsByStore(RequestQueue queue, Long storeId, int page, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("page", page);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/index/getUgcDynamics"), params,
                new JsonCallback<PageResponse<UgcDynamic>>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Posts the question text for a video; the reply is Result<Void>. publishVideoAnswer posts the
     * matching answer by questionId.
     */
    public static void publishVideoQuestion(RequestQueue queue, long videoId, String question, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("question", question);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/video/publishQuestion"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; the reply is Result<Void>.
     */
    public static void saveUserDuty(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/saveDuty"),
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the order id, coordinates and the cityCode argument under the keys shown, and parses
     * MyCardOrderCancelBean.
     */
    public static void saveOrderDuty(RequestQueue queue, int id, double lng, double lat, String cityCode, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", id);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("udid", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/order/saveDuty"), params,
                new JsonCallback<MyCardOrderCancelBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts the order id and parses the full OrderDetail, without a Result wrapper.
     */
    public static void getOrderDetail(RequestQueue queue, long id, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", id);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/order/orderDetail"), params,
                new JsonCallback<OrderDetail>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * UGC counterpart of addSnsLike: same Result<SnsLike> reply, but a different path and key.
     */
    public static void addUgcLike(RequestQueue queue, long id, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/ugc/addLike"), params,
                new JsonCallback<Result<SnsLike>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts the id to delete and parses the reply as Result<UgcDynamic>.
     */
    public static void deleteDynamic(RequestQueue queue, long id, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/ugc/delDynamic"), params,
                new JsonCallback<Result<UgcDynamic>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends id and page only, with no size, and parses PageResponse<UgcDynamic>.
     */
    public static void getLikeList(RequestQueue queue, long id, int page, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getLikeList"), params,
                new JsonCallback<PageResponse<UgcDynamic>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Paged comments from the index path; unlike getAllSnsComments, it sends no size.
     */
    public static void getAllIndexComments(RequestQueue queue, long id, int page, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/index/getAllComment"), params,
                new JsonCallback<PageResponse<SnsComment>>(callback) {
                }, errorCallback, tag));
    }

    public static void publishUgcComment(RequestQueue queue, long id, String content, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);

        // The path starts with two slashes. toAbsoluteUrl strips only one, so the final URL is the
        // base followed by "/my/ugc/publishComment".
        queue.add(FormStringRequest.post(toAbsoluteUrl("//my/ugc/publishComment"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * replyId may be null, as in saveSnsReply. The text key here is content, not info.
     */
    public static void publishUgcReply(RequestQueue queue, long commentId, Long replyId, String content, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("replyId", replyId);
        params.put("content", content);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/ugc/publishReply"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Pays a private-course order by orderNum with inSource 3 and parses PayResponse, in the same
     * shape as payOrder.
     */
    public static void payPtCourse(RequestQueue queue, int payType, String orderNum, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        params.put("orderNum", orderNum);
        params.put("inSource",3);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/payPtCourse/pay"), params,
                new JsonCallback<PayResponse>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Cancels by int id using FormStringRequest.get and parses MyCardOrderCancelBean.
     */
    public static void cancelPtOrder(RequestQueue queue, int id, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", id);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/ptOrder/cancelPtOrder"), params,
                new JsonCallback<MyCardOrderCancelBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * The id goes out as dynamicId, and the reply is a list of SimpleObj.
     */
    public static void getCommentUsers(RequestQueue queue, long id, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", id);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/video/commentUsers"), params,
                new JsonCallback<List<SimpleObj>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Submitted through RequestExecutor, not queue. The file is the fileToUpload part, and the
     * Result<String> reply carries a string back to the caller.
     */
    public static void uploadEvalImg(RequestQueue queue, WritableSource source, DataCallback<?> callback, int tag) {
        RequestExecutor.getInstance().submit(new MultipartRequest(toAbsoluteUrl("/my/uploadEvalImg"),
                new JsonCallback<Result<String>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag,
                new KeyValue("fileToUpload", source)));
    }

    /**
     * Sends the evaluation with FormStringRequest.get, with URL-encoded text plus image string and
     * level, and parses Result<Void>.
     */
    public static void publishEvaluation(RequestQueue queue, int orderId, String content, String urlImage, int level, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        try {
            // The text is URL-encoded before it goes into the map: "a b&c" becomes "a+b%26c". Java
            // must support UTF-8, so the catch branch does not run in practice, and if it did,
            // detail would be left out.
            params.put("detail", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("evaluationImgs", urlImage);
        params.put("level", level);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/evaluation/publish"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Unlike publishEvaluation, detail is put in unencoded and no level is sent.
     */
    public static void publishActiveEvaluation(RequestQueue queue, int orderId, String content, String urlImage, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("detail", content);
        params.put("evaluationImgs", urlImage);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/evaluation/activeEvaluation"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Same multipart upload as uploadEvalImg, to the UGC image path. The returned string is what
     * publishDynamic takes as imgs.
     */
    public static void uploadUgcImg(RequestQueue queue, WritableSource source, DataCallback<?> callback, int tag) {
        RequestExecutor.getInstance().submit(new MultipartRequest(toAbsoluteUrl("/my/uploadUgcImg"),
                new JsonCallback<Result<String>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag,
                new KeyValue("fileToUpload", source)));
    }

    /**
     * Same multipart form for feedback images; the reply is Result<String>.
     */
    public static void uploadFeedbackImg(RequestQueue queue, WritableSource source, DataCallback<?> callback, int tag) {
        RequestExecutor.getInstance().submit(new MultipartRequest(toAbsoluteUrl("/usr/uploadfeedbackImg"),
                new JsonCallback<Result<String>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag,
                new KeyValue("fileToUpload", source)));
    }

    /**
     * Posts the feedback text, contact phone and a paths string exactly as given. Any joining of
     * several uploaded paths is done by the caller.
     */
    public static void publishFeedback(RequestQueue queue, String info, String phone, String paths, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("info", info);
        params.put("phone", phone);
        params.put("paths", paths);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/usr/publishFeedBack"), params,
                new JsonCallback<Result<String>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * storeId may be null. The reply is Result<UgcDynamic>, so the caller gets the created item
     * back.
     */
    public static void publishDynamic(RequestQueue queue, Long storeId, String content, String imgs, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("content", content);
        params.put("imgs", imgs);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/ugc/publishDynamic"), params,
                new JsonCallback<Result<UgcDynamic>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Same path as loadOrdering but sends only courseId and parses CouponNewBean, while
     * loadOrdering also sends courseTimeId and parses Ordering.
     */
    public static void orderSubmit(RequestQueue queue, long courseId, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/course/orderSubmit"), params,
                new JsonCallback<CouponNewBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    public static void saveVideoVisit(RequestQueue queue, long videoId, double lng, double log, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("lng", lng);
        params.put("log", log);
        params.put("cityCode", cityCode);

        // Like publishUgcComment, the doubled leading slash survives as one extra slash after the
        // base URL. The reply is parsed as a Boolean.
        queue.add(FormStringRequest.post(toAbsoluteUrl("//video/saveVisitList"), params,
                new JsonCallback<Boolean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    public static void publishVideoAnswer(RequestQueue queue, long questionId, String answer, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("questionId", questionId);
        params.put("answer", answer);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/video/publishAnswer"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    public static void saveDownloadLog(RequestQueue queue, long videoId, long size, long totalSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("start", size);
        params.put("end", totalSize);

        // Passes null for both the response callback and the error callback and uses no tag, so
        // nothing is delivered back to the caller.
        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/video/saveDownloadLog"), params, null, null));
    }

    /**
     * Sends the video id and parses a Boolean.
     */
    public static void checkIsDownload(RequestQueue queue, long videoId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/video/checkIsDownload"), params,
                new JsonCallback<Boolean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the given int version with type fixed at 2 and parses a raw JsonObject. updateVersion
     * instead reads the version from AppHelper and returns VersionInfo.
     */
    public static void getAppVersion(RequestQueue queue, int version, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("version", version);
        params.put("type",2);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/getVersion"), params, new JsonCallback<JsonObject>(callback) {
        }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts a code string and parses Result<Void>, so failure is reported only through the Result.
     */
    public static void createCouponInst(RequestQueue queue, String code, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/couponInst/create"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    public static void getAllStoresByArea(RequestQueue queue, int page, int id, double lng, double lat, String cityCode, DataCallback<Object> callback, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // -1 means no area filter, and the key is then left out. For id 4 the map gets
        // courseAddressAreaId = 4 along with page, coordinates and city.
        if (id != -1) {
            params.put("courseAddressAreaId", id);
        }
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/course/getAllStoresbyArea"), params, new JsonCallback<AllStoreByAreaBean>(callback) {
        }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Post variant of getScoreList with page and size, parsed as PageResponse<ScoreList>, with the
     * caller's error callback.
     */
    public static void getScoreRecordPage(RequestQueue queue, int page, int size, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/info/getScoreList"), params, new JsonCallback<PageResponse<ScoreList>>(callback) {
        }, errorCallback, tag));
    }

    /**
     * Posts the course id and parses a list of CourseAddress.
     */
    public static void getAddressByCourse(RequestQueue queue, long courseId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/course/getAddressByCourse"), params,
                new JsonCallback<List<CourseAddress>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends storeId to the index path and parses Result<CourseAddress>.
     */
    public static void getStoreDetail(RequestQueue queue, long storeId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getStoreInfo"), params,
                new JsonCallback<Result<CourseAddress>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * The long argument is sent as storeId; the reply is a list of CourseCardType.
     */
    public static void getCardsByCourseId(RequestQueue queue, long storeId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/index/getCardsByCourseId"), params,
                new JsonCallback<List<CourseCardType>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends isCoupon and isWallet as booleans, and parses PayResponse from the same path as the
     * other createOrder overload.
     */
    public static void createOrder(RequestQueue queue, long courseId, long courseTimeId, boolean isCoupon, boolean isWallet, int payType, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("courseTimeId", courseTimeId);
        params.put("isCoupon", isCoupon);
        params.put("isWallet", isWallet);
        params.put("payType", payType);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/order/createOrder"), params,
                new JsonCallback<PayResponse>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Score and amount are boxed Longs and may be null, and are then kept as null values.
     * couponId, useCoupon and couponCount are always present. Failures go to errorCallback.
     */
    public static void createOrder(RequestQueue queue, long courseId, long courseTimeId, Long useScore, long couponId, boolean useCoupon, int couponCount, Long useAmount, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("courseTimeId", courseTimeId);
        params.put("useScore", useScore);
        params.put("couponId", couponId);
        params.put("useCoupon", useCoupon);
        params.put("couponCount", couponCount);
        params.put("useAmount", useAmount);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/order/createOrder"), params,
                new JsonCallback<PayResponse>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Posts both course ids to the orderSubmit path and parses Ordering.
     */
    public static void loadOrdering(RequestQueue queue, long courseId, long courseTimeId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("courseTimeId", courseTimeId);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/course/orderSubmit"), params,
                new JsonCallback<Ordering>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the course id and parses CourseDetailBean.
     */
    public static void fetchCourseDetail(RequestQueue queue, long courseId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/courseDetail"), params,
                new JsonCallback<CourseDetailBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts to the same path publishEvaluation uses, but with raw detail, the isAdd flag and two
     * score strings whose format is set by the caller.
     */
    public static void submitEval(RequestQueue queue, long orderId, String detail, String evaluationImgs, boolean isAdd, String studentScores, String teacherScores, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("detail", detail);
        params.put("evaluationImgs", evaluationImgs);
        params.put("isAdd", isAdd);
        params.put("studentScores", studentScores);
        params.put("teacherScores", teacherScores);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/evaluation/publish"), params,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * The reply is a map from string keys to lists of EvalType, parsed as a whole.
     */
    public static void fetchEvalTypes(RequestQueue queue, long orderId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/evaluation/evalTypes"), params,
                new JsonCallback<Map<String, List<EvalType>>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts the device id and step number; the reply is Result<Object>.
     */
    public static void skipGuide(RequestQueue queue, String deviceId, int step, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("step", step);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/usr/skipGuide"), params,
                new JsonCallback<Result<Object>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Like skipGuide, but identifies the caller by token instead of device id.
     */
    public static void submitGuideStep(RequestQueue queue, String token, int step, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("step", step);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/usr/guideStep"), params,
                new JsonCallback<Result<Object>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts the whole profile form, with all numbers as primitives so none can be null, and parses
     * Result<Recommend>.
     */
    public static void saveUserInfo(RequestQueue queue, int sex, String deviceId, String purposes, int height, double weight, double lng, double lat, String cityCode, int ageGroup, int experience, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("sex", sex);
        params.put("deviceId", deviceId);
        params.put("purposes", purposes);
        params.put("height", height);
        params.put("weight", weight);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("cityCode", cityCode);
        params.put("ageGroup", ageGroup);
        params.put("experience", experience);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/usr/saveUserInfo"), params,
                new JsonCallback<Result<Recommend>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as UserTypeBean, the same type getYogaGoals uses.
     */
    public static void getUserTypes(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/usr/getUserTypes"),
                new JsonCallback<UserTypeBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Shares UserTypeBean with getUserTypes but reads a different path.
     */
    public static void getYogaGoals(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/usr/getYogaGoals"),
                new JsonCallback<UserTypeBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts four int choices and a remark, and parses SaveUserOrderFedbackResult.
     */
    public static void saveUserOrderFeedback(RequestQueue queue, int peopleType, int userGoal, int timeType, int goalType, String remark, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("peopleType", peopleType);
        params.put("userGoal", userGoal);
        params.put("timeType", timeType);
        params.put("goalType", goalType);
        params.put("remark", remark);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/usr/saveUserOrderFeedback"), params,
                new JsonCallback<SaveUserOrderFedbackResult>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends a type and its new int value and parses a raw JsonObject.
     */
    public static void updateSwitchSetting(RequestQueue queue, int type, int value, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("value", value);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/info/updateSwitch"), params,
                new JsonCallback<JsonObject>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends weekNum and parses a list of MineUseCourseInfoToWeekBean.
     */
    public static void requestWeekCourses(RequestQueue queue, int weekNum, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("weekNum", weekNum);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/getWeekCourses"), params,
                new JsonCallback<List<MineUseCourseInfoToWeekBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as a list of MineWeekCourseRankBean.
     */
    public static void requestMineWeekRank(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/getMineWeekRank"),
                new JsonCallback<List<MineWeekCourseRankBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as a list of LastWeekRankBean from the index path.
     */
    public static void requestLastWeekRank(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getLastWeekRank"),
                new JsonCallback<List<LastWeekRankBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Uses the no-tag overload and parses ShareInfoBean.
     */
    public static void getShareInfo(RequestQueue queue, DataCallback<?> callback) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getShareInfo"),
                new JsonCallback<ShareInfoBean>(callback) {
                }, NetworkErrorHandler.getInstance()));
    }

    /**
     * No parameters; parsed as InviteDetailMsgBean.
     */
    public static void getInviteDetail(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/active/getInviteDetail"),
                new JsonCallback<InviteDetailMsgBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as InvitePeopeNumBean.
     */
    public static void getInviteCount(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/active/getInviteCount"),
                new JsonCallback<InvitePeopeNumBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the city code and parses IndexSet.
     */
    public static void getIndexSet(RequestQueue queue, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getIndexSet"), params,
                new JsonCallback<IndexSet>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the city code and parses RushBuyingBean.
     */
    public static void getRushBuying(RequestQueue queue, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getRushBuying"), params,
                new JsonCallback<RushBuyingBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as WelfareRightsMSG.
     */
    public static void getWelfareRights(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getWelfareRights"),
                new JsonCallback<WelfareRightsMSG>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as NewstuWelfareBean.
     */
    public static void getNewstuWelfare(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getNewstuWelfare"),
                new JsonCallback<NewstuWelfareBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Returns a raw JsonObject with no parameters.
     */
    public static void getUserName(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/getUserName"),
                new JsonCallback<JsonObject>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Same fields as requestAreaStores, but a different path and a list of CourseAddress instead
     * of AreaStoreBean.
     */
    public static void getStoresByArea(RequestQueue queue, int areaId, double lng, double lat, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getStoresByArea"), params,
                new JsonCallback<List<CourseAddress>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends area, coordinates and city, and parses a list of AreaStoreBean.
     */
    public static void requestAreaStores(RequestQueue queue, int areaId, double lng, double lat, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getAreaStores"), params,
                new JsonCallback<List<AreaStoreBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts pay type, limitId and the user's id and name as strings, and parses PayResponse.
     */
    public static void submitCardOrder(RequestQueue queue, int payType, long limitId, String userId, String userName, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        params.put("limitId", limitId);
        params.put("userId", userId);
        params.put("userName", userName);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/courseCard/submitCardOrder"), params,
                new JsonCallback<PayResponse>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * All ids are primitive ints sent as they are, with no -1 handling as in createCourseOrder, so
     * the caller picks the value that means none.
     */
    public static void submitXbkOrder(RequestQueue queue, long courseId, int payMode, int packCardId, int couponId, int onceCardId, String token, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("payMode", payMode);
        params.put("packCardId", packCardId);
        params.put("couponId", couponId);
        params.put("onceCardId", onceCardId);
        params.put("token", token);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/order/submitXbkOrder"), params,
                new JsonCallback<PayResponse>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Sends the course id and parses CouponBean.
     */
    public static void getCoupons(RequestQueue queue, long courseId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/couponInst/getCoupons"), params,
                new JsonCallback<CouponBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as WalletBean.
     */
    public static void getWallet(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/account/getWallet"),
                new JsonCallback<WalletBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Uses the no-tag overload and parses a list of Balance30daysDetailBean.
     */
    public static void getBalanceDetails(RequestQueue queue, DataCallback<?> callback) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/account/getBalanceDetails"),
                new JsonCallback<List<Balance30daysDetailBean>>(callback) {
                }, NetworkErrorHandler.getInstance()));
    }

    /**
     * Sends orderId and parses SetmealPayOrderDetailBean.
     */
    public static void getSetmealOrderDetail(RequestQueue queue, int orderId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/courseCard/getOrderDetail"), params,
                new JsonCallback<SetmealPayOrderDetailBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as a list of MyCardOrderBean.
     */
    public static void getUnpaidCardOrders(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/courseCard/getUnpaidOrders"),
                new JsonCallback<List<MyCardOrderBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends userCardId and parses a list of SetMealUsingRecordBean.
     */
    public static void getCardUsingRecords(RequestQueue queue, long userCardId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("userCardId", userCardId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/courseCard/getUsingRecords"), params,
                new JsonCallback<List<SetMealUsingRecordBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Same path and code field as getAllUserCards, parsed as SetMealBean items.
     */
    public static void getUserSetMeals(RequestQueue queue, int code, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/courseCard/allUserCard"), params,
                new JsonCallback<List<SetMealBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Posts with a null parameter map and parses MyCardOrderCancelBean.
     */
    public static void requestCardOrderCancel(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/courseCard/cancelOrder"), null,
                new JsonCallback<MyCardOrderCancelBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as MineUserTeacherInfo.
     */
    public static void getTeacherInfo(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/info/getTeacherInfo"),
                new JsonCallback<MineUserTeacherInfo>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the store id and a date string and parses a list of TeacherGrownStoreTimeBean.
     */
    public static void loadStoreTimes(RequestQueue queue, int storeId, String date, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("date", date);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/ptCourse/getStoreTimes"), params,
                new JsonCallback<List<TeacherGrownStoreTimeBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends the course info id and user id and parses a list of
     * TeacherGrownGetorderCheckevaluateBean.
     */
    public static void loadCheckEvaluates(RequestQueue queue, int courseInfoId, int userId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseInfoId", courseInfoId);
        params.put("userId", userId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/ptCourse/getEvaluates"), params,
                new JsonCallback<List<TeacherGrownGetorderCheckevaluateBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Paged fetch for one ptOrderId, parsed as TeacherGrownGetorderMoreBean, with failures going
     * to errorCallback.
     */
    public static void loadOrderPage(RequestQueue queue, int page, int size, int ptOrderId, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("ptOrderId", ptOrderId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/ptOrder/getOrderPage"), params,
                new JsonCallback<TeacherGrownGetorderMoreBean>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Posts grade and level as ints along with the detail and image string, and parses
     * PteachEvaluateBean.
     */
    public static void submitPteachEvaluate(RequestQueue queue, int courseInfoId, String detail, String evaluationImgs, int grade, int level, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseInfoId", courseInfoId);
        params.put("detail", detail);
        params.put("evaluationImgs", evaluationImgs);
        params.put("grade", grade);
        params.put("level", level);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/evaluation/ptPublish"), params,
                new JsonCallback<PteachEvaluateBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * No parameters; parsed as PteachAcountInfoBean.
     */
    public static void getAccountInfo(RequestQueue queue, DataCallback<?> callback, int tag) {
        queue.add(FormStringRequest.get(toAbsoluteUrl("/my/ptOrder/getAccountInfo"),
                new JsonCallback<PteachAcountInfoBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends storeTeacherId and parses PteachCourseInfoBean.
     */
    public static void getCourseInfo(RequestQueue queue, int storeTeacherId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeTeacherId", storeTeacherId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getPtCourseInfo"), params,
                new JsonCallback<PteachCourseInfoBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * couponId is a primitive long and is always sent, whatever getCoupon says. useScore may be
     * null. The reply is a PayResponse, and failures go to errorCallback.
     */
    public static void createPteachOrder(RequestQueue queue, boolean getCoupon, int couponType, long couponId, int isExp, int courseNum, int storeTeacherId, Long useScore, DataCallback<?> callback, ErrorCallback errorCallback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("getCoupon", getCoupon);
        params.put("couponType", couponType);
        params.put("couponId", couponId);
        params.put("isExp", isExp);
        params.put("courseNum", courseNum);
        params.put("storeTeacherId", storeTeacherId);
        params.put("useScore", useScore);

        queue.add(FormStringRequest.post(toAbsoluteUrl("/my/ptOrder/createOrder"), params,
                new JsonCallback<PayResponse>(callback) {
                }, errorCallback, tag));
    }

    /**
     * Sends courseTypeId and parses PteachDetailBean.
     */
    public static void getCourseTypeDetail(RequestQueue queue, int courseTypeId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseTypeId", courseTypeId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getPtCourseType"), params,
                new JsonCallback<PteachDetailBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Sends course type, coordinates and city, and parses a list of PteachCourseStoreBean.
     */
    public static void getPtCourseStores(RequestQueue queue, int courseTypeId, double lat, double lng, String cityCode, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseTypeId", courseTypeId);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("cityCode", cityCode);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getPtCourseStores"), params,
                new JsonCallback<List<PteachCourseStoreBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }

    /**
     * Paged list of teachers at one address for one course type, parsed as
     * PteachAllTeachersByCourseAdressIdBean.
     */
    public static void getTeachersByCourseAddress(RequestQueue queue, int page, int size, int courseAddressId, int courseTypeId, DataCallback<?> callback, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("courseAddressId", courseAddressId);
        params.put("courseTypeId", courseTypeId);

        queue.add(FormStringRequest.get(toAbsoluteUrl("/index/getTeachersByCourseAddress"), params,
                new JsonCallback<PteachAllTeachersByCourseAdressIdBean>(callback) {
                }, NetworkErrorHandler.getInstance(), tag));
    }
}
