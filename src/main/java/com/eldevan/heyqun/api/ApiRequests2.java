/*
 * Sends the app's HTTP calls to one backend through static methods, each covering one endpoint,
 * and keeps no state between calls. Each form method copies its arguments into a fresh HashMap and
 * passes it with the URL to FormStringRequest.get or post. The built request is then added to the
 * caller's Volley RequestQueue. The three upload methods instead wrap a file as a multipart
 * request and submit it through the shared RequestExecutor. Every reply is parsed by an anonymous
 * JsonCallback whose type argument names the expected shape, then reaches the caller's
 * DataCallback. Failures go to the shared NetworkErrorHandler, except in the three methods that
 * take their own ErrorCallback.
 */
package com.eldevan.heyqun.api;

import app.cache.source.KeyValue;
import app.cache.source.WritableSource;
import app.http.FormStringRequest;
import app.http.MultipartRequest;
import app.http.RequestExecutor;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.http.callback.JsonCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_home_page.entity.AdvertiseBean;
import com.eldevan.heyqun.moudle_home_page.entity.ExceCourseLVbean;
import com.eldevan.heyqun.moudle_home_page.entity.ExceDetailMsgBean;
import com.eldevan.heyqun.moudle_home_page.entity.ExceStoreTypeChoiceBean;
import com.eldevan.heyqun.moudle_home_page.entity.ExcelentEvaBean;
import com.eldevan.heyqun.moudle_home_page.entity.TipCourseBean;
import com.eldevan.heyqun.moudle_home_page.entity.TitleBean;
import com.eldevan.heyqun.moudle_my.entity.BankMsgInfo;
import com.eldevan.heyqun.moudle_my.entity.CanTeachBean;
import com.eldevan.heyqun.moudle_my.entity.ExcelentCourseDetailBean;
import com.eldevan.heyqun.moudle_my.entity.MyExcelentCourseBean;
import com.eldevan.heyqun.moudle_my.entity.SalaryListBean;
import com.eldevan.heyqun.moudle_my.entity.SalaryMsgBean;
import com.eldevan.heyqun.moudle_my.entity.SetMealDetailBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherCertificateBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherCertificateListBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherExprienceListBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherInfoBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherMyInfoBean;
import com.eldevan.heyqun.moudle_pay.entity.EsceOrderConfirmBean;
import com.eldevan.heyqun.moudle_pay.entity.PayCardCouponBean;
import com.eldevan.heyqun.moudle_pay.entity.ShareBean;
import com.eldevan.heyqun.moudle_yoga.entity.DianzanBean;
import com.eldevan.heyqun.moudle_yoga.entity.PteachBeans;
import com.eldevan.heyqun.moudle_yoga.entity.TeacherBean;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods and no fields, so it is never instantiated. Nothing here retries, caches
 * or cancels a request after it has been handed off.
 */
public class ApiRequests2 {
    /**
     * 上传老师证书图片
     */
    public static void uploadCertificateImage(WritableSource fileValue, DataCallback<?> callback, int requestType) {
        // Goes through RequestExecutor rather than a RequestQueue, so no queue is needed. The file
        // is sent as a single multipart part named fileToUpload. The trailing {} creates an
        // anonymous subclass of JsonCallback, which records Result<String> in its generic
        // superclass; that keeps the type argument readable at runtime despite erasure. Every
        // method below uses the same pattern for its own response type.
        RequestExecutor.getInstance().submit(new MultipartRequest("https://www.app-server.example/7life/my/uploadCertificateImg",
                new JsonCallback<Result<String>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType, new KeyValue("fileToUpload", fileValue)));
    }

    /**
     * 提交优课订单到课信息（附带当前经纬度）
     */
    public static void saveEtOrderDuty(RequestQueue queue, int etOrderId, double lat, double lng,DataCallback<Object> callback, int requestType) {
        // The coordinates go into the map exactly as given. Nothing here checks that lat lies
        // within -90..90 or lng within -180..180, so the caller decides what to send when it has
        // no location.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("etOrderId", etOrderId);
        parameters.put("lat", lat);
        parameters.put("lng", lng);
        // With Result<Void>, the data part of the reply can only be null, so the callback learns
        // just the outcome of the check-in.
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/etOrder/saveDuty",parameters,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    /**
     * 创建优课支付订单
     */
    public static void createEtOrder(RequestQueue queue, int etCourseInstId, int isCoin, int couponId, int payType, String token, DataCallback<Object> callback, ErrorCallback errorCallback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("etCourseInstId", etCourseInstId);
        parameters.put("isCoin", isCoin);
        // inSource is not taken from the caller; it is always sent as the constant 3. Every other
        // field comes straight from the arguments, including couponId and token, whatever their
        // values.
        parameters.put("inSource", 3);
        parameters.put("couponId", couponId);
        parameters.put("payType", payType);
        parameters.put("token", token);
        // Unlike most methods here, failures go to the caller's errorCallback instead of the
        // shared handler. The reply is parsed as PayResponse directly, not inside a Result
        // wrapper.
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/etOrder/createEtOrder", parameters,
                new JsonCallback<PayResponse>(callback) {
                }, errorCallback, requestType));
    }

    /**
     * 获取优课评论列表，按 status 筛选
     */
    public static void getEtCourseEvalList(RequestQueue queue, int etCourseId, int type, int page, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // The etCourseId argument is sent under the key etCourseInstId, and type is sent under the
        // key status. The server sees only those keys.
        parameters.put("etCourseInstId", etCourseId);
        parameters.put("status", type);
        parameters.put("page", page);
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/etCourse/getEvalList", parameters,
                new JsonCallback<ExcelentEvaBean>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    /**
     *  我的--课程列表
     */
    public static void getMyEtOrders(RequestQueue queue, int status, int page,DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("status", status);
        parameters.put("page", page);
        // status and page are sent with POST, and the reply is parsed straight into
        // MyExcelentCourseBean without a Result wrapper.
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/etOrder/getMyEtOrder", parameters,
                new JsonCallback<MyExcelentCourseBean>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    /**
     * 发布课程评价
     */
    public static void publishEtEvaluation(RequestQueue queue,int etOrderId,int etCourseTimeId,String detail,String evaluationImgs,int evalLevel,String feedback,DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // HashMap accepts null values, so a null detail, evaluationImgs or feedback is still
        // stored under its key; how it is encoded is left to FormStringRequest. All six values are
        // sent together in one POST.
        parameters.put("etOrderId", etOrderId);
        parameters.put("etCourseTimeId", etCourseTimeId);
        parameters.put("detail", detail);
        // evaluationImgs is a single String, so a caller with several images has to combine them
        // into it before calling.
        parameters.put("evaluationImgs", evaluationImgs);
        parameters.put("evalLevel", evalLevel);
        parameters.put("feedback", feedback);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/etEvaluation/publish", parameters,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }


    /**
     * Sends one id, etEvalSitnId. The reply is parsed into DianzanBean rather than Result<Void>,
     * so the caller receives a typed body back, not only a status.
     */
    public static void addEvaluationLike(RequestQueue queue,int etEvalSitnId,DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("etEvalSitnId", etEvalSitnId);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/etEvaluation/addLike", parameters,
                new JsonCallback<DianzanBean>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }
    /**
     * 获取优课课程列表，caId、typeId 为 -1 时不传
     */
    public static void getEtCourseInstList(RequestQueue queue, int page, String cityCode, double lat, double lng, int caId,
                                           int typeId, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", page);
        parameters.put("cityCode", cityCode);
        parameters.put("lat", lat);
        parameters.put("lng", lng);
        // -1 means "no filter" for caId and typeId. For example, caId = -1 and typeId = 5 gives a
        // map of page, cityCode, lat, lng and typeId = 5, with no caId key at all. Any other
        // value, including 0, is sent.
        if (caId != -1) {
            parameters.put("caId", caId);
        }
        if (typeId != -1) {
            parameters.put("typeId", typeId);
        }
        // Sent with GET. The reply is parsed into ExceCourseLVbean, whose nested ContentBean type
        // is also the item type of getEtCourseFromTeacher.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/etCourse/getCourseInstList", parameters,
                new JsonCallback<ExceCourseLVbean>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    // 支付优课订单
    public static void payEtCourse(RequestQueue queue, int payType, String orderNum, DataCallback<Object> callback, ErrorCallback errorCallback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("payType", payType);
        parameters.put("orderNum", orderNum);
        // Pays an order that already exists, identified by orderNum. Like createEtOrder, it parses
        // PayResponse and reports failures to the caller's errorCallback, not the shared handler.
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/payEtCourse/pay", parameters,
                new JsonCallback<PayResponse>(callback) {
                }, errorCallback, requestType));
    }

    /**
     * Takes no requestType, so it uses the post overload without one. id is always sent, while
     * inUserId is left out when it is 0. For example, id = 12 with inUserId = 0 sends only id =
     * 12, and inUserId = 7 sends both keys. The reply is typed only as Object.
     */
    public static void getActiveInfo(RequestQueue queue, long id, long inUserId, DataCallback<Object> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", id);
        if (inUserId != 0) {
            parameters.put("inUserId", inUserId);
        }
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/active/getActiveInfo", parameters,
                new JsonCallback<Object>(callback) {
                }, NetworkErrorHandler.getInstance()));
    }

    public static void getUserCard(RequestQueue queue, long userCardId, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // userCardId is a long here, and the reply is a Result wrapping SetMealDetailBean.
        parameters.put("userCardId", userCardId);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/courseCard/getUserCard", parameters,
                new JsonCallback<Result<SetMealDetailBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getWebUrls(RequestQueue queue, DataCallback<Object> callback, int requestType){
        // Takes no parameters, so it uses the get overload without a map. The reply stays a raw
        // Gson JsonObject, and the callback looks up its fields itself.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/index/getWebUrls", new JsonCallback<JsonObject>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getAdvertising(RequestQueue queue, DataCallback<Object> callback, ErrorCallback errorCallback){
        // Also has no parameters and no requestType. Errors go to the caller's errorCallback, and
        // the reply is parsed as a JSON array into List<AdvertiseBean>.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/index/getAdvertising",
                new JsonCallback<List<AdvertiseBean>>(callback) {
                }, errorCallback));
    }

    /**
     * 上传老师相册图片
     */
    public static void uploadTeacherAlbumImage(RequestQueue queue, WritableSource fileValue, DataCallback<?> callback, int requestType) {
        // Follows the same upload path as uploadCertificateImage: a RequestExecutor submission
        // with one fileToUpload part and a Result<String> reply.
        RequestExecutor.getInstance().submit(new MultipartRequest("https://www.app-server.example/7life/my/uploadTeacherAlbumImg", new JsonCallback<Result<String>>(callback) {
        }, NetworkErrorHandler.getInstance(), requestType, new KeyValue("fileToUpload", fileValue)));
    }

    public static void getEtCourseFromTeacher(RequestQueue queue, String cityCode, double lat, double lng, long userId, DataCallback<Object> callback, int requestType) {
        // All four values are always sent, with userId as a long. The reply is a bare list of
        // ExceCourseLVbean.ContentBean.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("cityCode", cityCode);
        parameters.put("lat", lat);
        parameters.put("lng", lng);
        parameters.put("userId", userId);
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/etCourse/getEtCourseFromTeacher", parameters,
                new JsonCallback<List<ExceCourseLVbean.ContentBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getEtAddressAndType(RequestQueue queue, String cityCode, int typeId, int caId, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("cityCode", cityCode);
        // Uses the same -1 rule as getEtCourseInstList, but here only cityCode is always present.
        // With typeId = -1 and caId = -1, the map holds cityCode alone.
        if (typeId != -1) {
            parameters.put("typeId", typeId);
        }
        if (caId != -1) {
            parameters.put("caId", caId);
        }
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/etCourse/getEtAddressAndType", parameters,
                new JsonCallback<ExceStoreTypeChoiceBean>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void confirmTeacherSalary(RequestQueue queue, String time, int sure, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("time", time);
        // The sure argument goes under the key isSure, and time under the key time, both in a POST
        // body. The reply carries only a status.
        parameters.put("isSure", sure);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/teacherSalary/confirmSalary", parameters,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void addTeacherCertificate(RequestQueue queue, String courseName, int duration, String organization, String city, String province,
                                             String teacherName, String startTime, String endTime, String storeName, String imgs,
                                             DataCallback<Object> callback, int requestType) {
        // All ten values are put in the map unconditionally. Only duration is numeric; the rest
        // are Strings, and none is checked for null or emptiness before sending.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("courseName", courseName);
        parameters.put("duration", duration);
        parameters.put("organization", organization);
        parameters.put("city", city);
        parameters.put("province", province);
        parameters.put("teacherName", teacherName);
        parameters.put("startTime", startTime);
        parameters.put("endTime", endTime);
        parameters.put("storeName", storeName);
        // imgs is one String, so any set of certificate images arrives already combined by the
        // caller.
        parameters.put("imgs", imgs);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/teacher/addCertificate", parameters,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void addTeacherExperience(RequestQueue queue, String experience, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // The whole experience text is sent as a single field named experience, and only a status
        // comes back.
        parameters.put("experience", experience);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/teacher/addExperienceContant", parameters,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void checkWxLogin(RequestQueue queue, String phone, String code, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("code", phone);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/usr/isWxLogin", parameters, new JsonCallback<JsonObject>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void  bindWxUserByPhone(RequestQueue queue, String phone, String code,String versioncode, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("phone", phone);
        parameters.put("code", code);
        // The versioncode argument is sent under the key versionName. The reply is parsed as
        // Result<User>, so a successful bind hands the callback a user object.
        parameters.put("versionName", versioncode);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/usr/bindWxUser", parameters, new JsonCallback<Result<User>>(callback) {
                },
                NetworkErrorHandler.getInstance(),requestType));
    }

    public static void saveTeacherAccount(RequestQueue queue, String alipayName, String alipayAccount, String realNameBank, String bankAccount, String bankName,
                                          String bankAddress, DataCallback<Object> callback, int requestType) {
        // The Alipay and bank details are posted together. Each of the six fields is put in the
        // map whatever its value, so the server always receives the full set of keys.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("alipayName", alipayName);
        parameters.put("alipayAccount", alipayAccount);
        parameters.put("realNameBank", realNameBank);
        parameters.put("bankAccount", bankAccount);
        parameters.put("bankName", bankName);
        parameters.put("bankAddress", bankAddress);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/info/saveTeacherAccount", parameters,
                new JsonCallback<Result<Void>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void uploadUserIcon(WritableSource fileValue, DataCallback<?> callback, int requestType) {
        // Uploads through RequestExecutor like the other upload methods. The reply is parsed
        // directly as User rather than inside a Result wrapper.
        RequestExecutor.getInstance().submit(new MultipartRequest("https://www.app-server.example/7life/my/info/uploadIcon",
                new JsonCallback<User>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType, new KeyValue("fileToUpload", fileValue)));

    }

    public static void cancelEtOrder(RequestQueue queue, int etOrderId,  DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap();
        // Posts only the order id. The Result<Void> reply tells the caller whether the cancel
        // succeeded and carries no data.
        parameters.put("etOrderId", etOrderId);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/etOrder/cancelEtOrder", parameters,
                new JsonCallback<Result<Void>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getUserCardCoupon(RequestQueue queue, long courseCardLimitId, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // Looks up coupons by the long courseCardLimitId and parses the reply into
        // PayCardCouponBean.
        parameters.put("courseCardLimitId", courseCardLimitId);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/courseCard/getUserCardCoupon", parameters,
                new JsonCallback<PayCardCouponBean>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void cancelWxUser(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // Uses the get overload with no parameter map, and expects only a Result status back.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/info/cancelWxUser",
                new JsonCallback<Result<Void>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void  getTeacherSalaryList(RequestQueue queue, String timedata, int type, int page,  DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // timedata is sent under searchTime and type under status. getTeacherSalaryInfo uses the
        // same searchTime key.
        parameters.put("searchTime", timedata);
        parameters.put("status", type);
        parameters.put("page", page);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/teacherSalary/getTeacherSalaryList", parameters,
                new JsonCallback<SalaryListBean>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void  bindMyWxUser(RequestQueue queue,String  code,DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // Sends only the code. Unlike bindWxUserByPhone, this targets the my/info path and expects
        // Result<Void> rather than a user.
        parameters.put("code", code);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/info/bindWxUser", parameters,
                new JsonCallback<Result<Void>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void submitFeedBack(RequestQueue queue, String info, String paths, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("info", info);
        // paths is one String, so several attachment paths must be combined by the caller before
        // this call.
        parameters.put("paths", paths);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/usr/submitFeedBack", parameters,
                new JsonCallback<Result<Void>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void updateTeacherBaseInfo(RequestQueue queue, String birthDay, String nickname, String imgs, DataCallback<Object> callback, int requestType) {
        // birthDay, nickname and imgs are posted together. A null value is still stored under its
        // key, because HashMap allows null.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("birthDay", birthDay);
        parameters.put("nickname", nickname);
        parameters.put("imgs", imgs);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/info/updateTeacherBaseInfo", parameters,
                new JsonCallback<Result<Void>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getEtCourseInfo(RequestQueue queue, int etCourseInstId, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // Fetches one course instance by etCourseInstId with GET and parses it into
        // ExceDetailMsgBean.
        parameters.put("etCourseInstId", etCourseInstId);
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/etCourse/getCourseInfo", parameters,
                new JsonCallback<ExceDetailMsgBean>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getCardTypeClasses(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // Takes no parameters; the reply is a JSON array parsed into TitleBean items.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/sys/getCardTypeClass",
                new JsonCallback<List<TitleBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getTeacherSalaryInfo(RequestQueue queue, String searchTime, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // Sends one searchTime value. The reply is a single SalaryMsgBean, not a list as in
        // getTeacherSalaryList.
        parameters.put("searchTime", searchTime);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/teacherSalary/getTeacherSalaryInfo", parameters,
                new JsonCallback<SalaryMsgBean>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    /**
     * The callback is typed DataCallback<Result<Object>> rather than DataCallback<Object>, so the
     * compiler requires a callback of exactly that type. The reply is parsed as Result<Object>.
     */
    public static void updateMyPhone(RequestQueue queue,  String phone,String code,DataCallback<Result<Object>> callback,int requestType){
        Map<String, Object>parameters=new HashMap<>();
        parameters.put("phone",phone);
        parameters.put("code",code);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/info/updatePhone", parameters,
                new JsonCallback<Result<Object>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getEtOrderInfo(RequestQueue queue,int etOrderId,DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // Posts the order id and expects a Result wrapping ExcelentCourseDetailBean.
        parameters.put("etOrderId", etOrderId);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/etOrder/getEtOrderInfo", parameters,
                new JsonCallback<Result<ExcelentCourseDetailBean>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getTeacherCertificateInfo(RequestQueue queue, DataCallback<Object> callback,int requestType){
        // A parameterless GET whose reply is parsed straight into one TeacherCertificateBean.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/teacher/getCertificateInfo",
                new JsonCallback<TeacherCertificateBean>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void  judgeTeacherNicknameRepeat(RequestQueue queue,String nickName, DataCallback<Object> callback,int requestType) {
        Map<String, Object>parameters=new HashMap<>();
        // The nickName argument is sent under the lowercase key nickname, and only a Result status
        // comes back.
        parameters.put("nickname",nickName);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/usr/judgeTeacharNicknameRepeat",parameters,
                new JsonCallback<Result<Void>>(callback){
                },
                NetworkErrorHandler.getInstance(),requestType));
    }

    public static void getEvalNumByCourse(RequestQueue queue, int etCourseInstId, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("etCourseInstId", etCourseInstId);
        // Sent with POST. The reply is left as a raw JsonObject for the callback to read.
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/etCourse/getEvalNumByCourse", parameters,
                new JsonCallback<JsonObject>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getTeacherCertificateList(RequestQueue queue,DataCallback<Object> callback,int requestType){
        // Unlike getTeacherCertificateInfo, which yields one bean, this expects a JSON array of
        // TeacherCertificateListBean.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/teacher/getCertificateList",
                new JsonCallback<List<TeacherCertificateListBean>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));


    }

    public static void getIndexBannerImgs(RequestQueue queue,String cityCode, DataCallback<?> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("cityCode", cityCode);
        // cat is not taken from the caller; it is always sent as the constant 8 next to cityCode.
        // The callback is typed DataCallback<?>, so a DataCallback of any type argument can be
        // passed.
        parameters.put("cat", 8);
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/index/indexImg", parameters,
                new JsonCallback<List<BannerImg>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getOrderPayedInfo(RequestQueue queue, int orderId, DataCallback<Object> callback,int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("orderId", orderId);
        // Sends orderId with GET and leaves the raw JsonObject reply to the callback.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/order/getOrderPayedInfo", parameters,
                new JsonCallback<JsonObject>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getCourseInfoInIndex(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // A parameterless GET that expects Result<TipCourseBean>.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/course/getCourseInfoInIndex",
                new JsonCallback<Result<TipCourseBean>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void updateTeacherFactions(RequestQueue queue, String factionId, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // The factionId String is sent under the key faction.
        parameters.put("faction", factionId);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/teacher/updateFactions", parameters,
                new JsonCallback<Result<Void>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestType));
    }

    public static void  getPtCourseByStore(RequestQueue queue, int id, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // The id argument is sent as storeId, the same key getStoreTeacherList uses.
        parameters.put("storeId", id);
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/ptCourse/getPtCourseByStore", parameters,
        new JsonCallback<PteachBeans>(callback){
                },
        NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getTeacherExperienceList(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // A parameterless GET that expects a JSON array of TeacherExprienceListBean.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/teacher/getExperienceList",
                new JsonCallback<List<TeacherExprienceListBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void updateTeacherDuration(RequestQueue queue, String startDate, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // The startDate String is sent under the key duration.
        parameters.put("duration", startDate);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/teacher/updateTeacherDuration", parameters,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getStoreTeacherList(RequestQueue queue, int id, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // Sends storeId and expects a bare JSON array of TeacherBean, with no Result wrapper.
        parameters.put("storeId", id);
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/index/getStoreTeacherList", parameters,
                new JsonCallback<List<TeacherBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getTeacherFactions(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // Reads the my/teacher/getFactions path into a raw JsonObject. getTeacherFactionList calls
        // a different path, getTeacherFactions, and gets a List<String> instead.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/teacher/getFactions",
                new JsonCallback<JsonObject>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void updateTeacherIdCard(RequestQueue queue, String IdCard, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // The IdCard argument is sent under the lowercase key idCard.
        parameters.put("idCard", IdCard);
        queue.add(FormStringRequest.post("https://www.app-server.example/7life/my/teacher/updateTeacherIdCard", parameters,
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void  getEtOrderSubmitInfo(RequestQueue queue, int id, DataCallback<Object> callback, int requestType) {
        Map<String, Object> parameters = new HashMap<>();
        // id is sent under etCourseInstId. The reply is parsed directly into EsceOrderConfirmBean,
        // with no Result wrapper.
        parameters.put("etCourseInstId", id);
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/etOrder/orderSubmitInfo", parameters,
                new JsonCallback<EsceOrderConfirmBean>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getShareInfo(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // A parameterless GET that expects Result<ShareBean>.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/order/getShareInfo",
                new JsonCallback<Result<ShareBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getTeacherAccount(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // A parameterless GET whose reply is parsed straight into BankMsgInfo.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/info/getTeacherAccount",
                new JsonCallback<BankMsgInfo>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getTeacherChannels(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // A parameterless GET whose reply is parsed straight into CanTeachBean.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/teacher/getTeacherChannels",
                new JsonCallback<CanTeachBean>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));

    }

    public static void getTeacherFactionList(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // Expects a plain JSON array of strings, which differs from the JsonObject that
        // getTeacherFactions receives.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/teacher/getTeacherFactions",
                new JsonCallback<List<String>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));

    }

    public static void getTeacherMyInfo(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // Calls the getTeacherIndex path and parses the reply into TeacherMyInfoBean.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/info/getTeacherIndex",
                new JsonCallback<TeacherMyInfoBean>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getTeacherInfo(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // Same my/info area as getUserInfo, but the reply is typed as Result<TeacherInfoBean>
        // rather than a raw object.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/info/getTeacherInfo",
                new JsonCallback<Result<TeacherInfoBean>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getUserInfo(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // Leaves the reply as a raw JsonObject, so the callback picks out the user fields itself.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/info/getUserInfo",
                new JsonCallback<JsonObject>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void giveNewUserCoupon( RequestQueue queue,DataCallback<Object> callback, int requestType) {
        // A parameterless GET whose Result<Void> reply carries only the outcome.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/active/giveNewUserCoupon",
                new JsonCallback<Result<Void>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }

    public static void getTeacherDataCompleteStatus(RequestQueue queue, DataCallback<Object> callback, int requestType) {
        // A parameterless GET whose completion status comes back as a raw JsonObject for the
        // callback to read.
        queue.add(FormStringRequest.get("https://www.app-server.example/7life/my/teacher/teacherDataCompleteStatus",
                new JsonCallback<JsonObject>(callback) {
                }, NetworkErrorHandler.getInstance(), requestType));
    }
}
