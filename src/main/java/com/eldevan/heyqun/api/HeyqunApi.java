/*
 * Static helpers that turn app-level arguments into HTTP calls to one backend host, with one
 * method per endpoint. Most methods fill a parameter map, build a FormStringRequest as GET or POST
 * whose reply is parsed through a JsonCallback typed for that endpoint, and add it to the
 * RequestQueue the caller passes in. The image uploads instead build a MultipartRequest and submit
 * it to RequestExecutor.getInstance(). Failures go to the handler from
 * NetworkErrorHandler.getInstance() unless a method takes its own ErrorCallback. No state is kept
 * between calls, so the methods can be called in any order; each returns once its request is
 * handed off, and the reply reaches the caller only through the callback, tagged with the caller's
 * requestAction.
 */
package com.eldevan.heyqun.api;

import app.http.FormStringRequest;
import app.http.MultipartRequest;
import app.http.RequestExecutor;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.http.callback.JsonCallback;
import app.cache.source.KeyValue;
import app.cache.source.WritableSource;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.entity.GuidePicBean;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_home_page.entity.ShareDefaultPicTxt;
import com.eldevan.heyqun.moudle_home_page.entity.ShareUserCourseNumBean;
import com.eldevan.heyqun.moudle_my.entity.ActThemeBean;
import com.eldevan.heyqun.moudle_my.entity.BalanceRechargeBean;
import com.eldevan.heyqun.moudle_my.entity.MyBalanceBean;
import com.eldevan.heyqun.moudle_my.entity.PaopaoBean;
import com.eldevan.heyqun.moudle_my.entity.PtCourseMsgBean;
import com.eldevan.heyqun.moudle_my.entity.PteachCourseHistoryBean;
import com.eldevan.heyqun.moudle_my.entity.PteachLvBean;
import com.eldevan.heyqun.moudle_my.entity.RechargeStoreBean;
import com.eldevan.heyqun.moudle_my.entity.StuMsgBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherCourseListBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherMsgBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherOfstuDetailMsgBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherOfstuDetailOrderMsgBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherStuBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherStuEvaNumBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherTimeBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherTimeLvBean;
import com.eldevan.heyqun.moudle_pay.entity.AdjustCourseInfoBean;
import com.eldevan.heyqun.moudle_pay.entity.NpShareGetMoneyBean;
import com.eldevan.heyqun.moudle_pay.entity.XBKpayResultRecCourseBean;
import com.eldevan.heyqun.moudle_pteach.entity.BigTypeBean;
import com.eldevan.heyqun.moudle_pteach.entity.DialogStoreBean;
import com.eldevan.heyqun.moudle_pteach.entity.DialogTeacherBean;
import com.eldevan.heyqun.moudle_pteach.entity.NPTeacherPtStyle;
import com.eldevan.heyqun.moudle_pteach.entity.NPuserInfoBean;
import com.eldevan.heyqun.moudle_pteach.entity.NearStoreAndTeachers;
import com.eldevan.heyqun.moudle_pteach.entity.PteachDetailRecTeacherBean;
import com.eldevan.heyqun.moudle_pteach.entity.PteachUserCaseBean;
import com.eldevan.heyqun.moudle_pteach.entity.StoreBigTypeBean;
import com.eldevan.heyqun.moudle_pteach.entity.StoreTeachersBean;
import com.eldevan.heyqun.moudle_pteach.entity.StoresByTeacher;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherEvaBean;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherEvaNumBean;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherInfoBean;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherPteachBean;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherXBKbean;
import com.eldevan.heyqun.moudle_pteach.entity.XiaoleiDetailBean;
import com.eldevan.heyqun.moudle_pteach.entity.XiaoleiListBean;
import com.eldevan.heyqun.moudle_yoga.entity.CourseDetailBeanNew;
import com.eldevan.heyqun.moudle_yoga.entity.CourseEvaBean;
import com.eldevan.heyqun.moudle_yoga.entity.DianzanBean;
import com.eldevan.heyqun.moudle_yoga.entity.EvaluationNumBean;
import com.eldevan.heyqun.moudle_yoga.entity.MapStoreListBean;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class declares no fields and no constructor, so it is used only through its static methods.
 * Each method builds a fresh parameter map per call, so concurrent callers never share a map.
 */
public class HeyqunApi {

    /**
     * Uploads one image as multipart form data under the field name fileToUpload, and the reply is
     * typed as Result<String>. There is no RequestQueue parameter: the request goes to
     * RequestExecutor.getInstance() rather than to a Volley queue owned by the caller.
     */
    public static void uploadRealAuthImage(WritableSource image, DataCallback<?> callback, int requestAction) {
        String url = "https://api.example/app/my/uploadReal";
        // The trailing {} on new JsonCallback creates an anonymous subclass. This keeps the full
        // type argument, here Result<String>, in the subclass's generic superclass, where
        // reflection can read it at runtime even though Java erases type arguments on ordinary
        // instances. Every method below uses the same pattern, so dropping the braces would lose
        // the reply type.
        MultipartRequest request = new MultipartRequest(url,
                new JsonCallback<Result<String>>(callback) {
                }, NetworkErrorHandler.getInstance(), requestAction,
                new KeyValue("fileToUpload", image));
        // Submission is the last step. The request is fully built, callback and error handler
        // included, before it is handed over.
        RequestExecutor.getInstance().submit(request);
    }

    /**
     * Asks for the teachers of one store and sends only storeId as a GET parameter; the reply is
     * typed as a list of StoreTeachersBean. The int is boxed to Integer when it is put into the
     * Object-valued map.
     */
    public static void getStoreTeachers(RequestQueue requestQueue, int storeId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/ptStoreTeacher";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("storeId", storeId);
        FormStringRequest request = FormStringRequest.get(url,
                params,
                new JsonCallback<List<StoreTeachersBean>>(callback) {
                },
                NetworkErrorHandler.getInstance(),
                requestAction);
        // Adding to the caller's queue is the only side effect. The method returns right away, and
        // the parsed list reaches the caller later through callback.
        requestQueue.add(request);
    }

    /**
     * The date string is sent under the key startTime, not date, together with userId; the reply
     * is a list of TeacherXBKbean. The string is passed as given, so it must already be in the
     * format the server expects for startTime, because nothing here checks or reformats it.
     */
    public static void getCoursesByTime(RequestQueue requestQueue, int userId, String date, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/course/getCourseByTime";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("startTime", date);
        FormStringRequest request = FormStringRequest.get(url,
                params,
                new JsonCallback<List<TeacherXBKbean>>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends userId and ptTypeId as one GET and types the reply as a list of StoresByTeacher. Both
     * ids are sent as given, zero included, with no sentinel handling.
     */
    public static void getStoresByTeacher(RequestQueue requestQueue, int userId, int ptTypeId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getStoreByTeacher";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("ptTypeId", ptTypeId);
        FormStringRequest request = FormStringRequest.get(url,
                params,
                new JsonCallback<List<StoresByTeacher>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends storeId, userId and ptTypeId together as one GET and expects a single NPTeacherPtStyle
     * object rather than a list, so the callback receives one entity.
     */
    public static void getTeacherActive(RequestQueue requestQueue, int storeId, int userId, int ptTypeId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getTeacherActive";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("storeId", storeId);
        params.put("userId", userId);
        params.put("ptTypeId", ptTypeId);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<NPTeacherPtStyle>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts the three identity fields name, idcard and imagePath as form parameters, with the
     * reply typed as Result<Void>. No field is checked or trimmed here, so an empty string or a
     * null reaches the map unchanged; HashMap accepts null values.
     */
    public static void submitUserRealName(RequestQueue requestQueue, String name, String idcard, String imagePath, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/info/userReal";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", name);
        params.put("idcard", idcard);
        params.put("imagePath", imagePath);
        FormStringRequest request = FormStringRequest.post(url,
                params,
                new JsonCallback<Result<Void>>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }


    /**
     * Coordinates are boxed to Double and stored under lng and lat. Longitude comes first in the
     * argument list, and because both are doubles, swapping them at a call site compiles but sends
     * each value under the other key. The reply is one NearStoreAndTeachers object.
     */
    public static void getNearbyPtStores(RequestQueue requestQueue, double longitude, double latitude, String cityCode, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getPtStoreByJuLi";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("code", cityCode);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<NearStoreAndTeachers>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Uses the same lng and lat keys as getNearbyPtStores, plus courseTypeId, and sends the city
     * code under code. getAllStoresByCity sends it under cityCode, so key names differ per
     * endpoint and must be copied exactly when changing either method.
     */
    public static void getPtStores(RequestQueue requestQueue, double longitude, double latitude, int courseTypeId, String code, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getPtStore";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("courseTypeId", courseTypeId);
        params.put("code", code);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<List<DialogStoreBean>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * userId is optional. The int argument named code is sent as courseTypeId, not as code.
     */
    public static void getPtTeachersByStore(RequestQueue requestQueue, int storeId, int code, int userId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getPtTeacherByStore";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // -1 stands for "no user", and the key is then left out rather than sent as -1. Example:
        // storeId=3, code=2, userId=-1 sends storeId=3 and courseTypeId=2 only; with userId=42 the
        // map also carries userId=42.
        if (userId != -1) {
            params.put("userId", userId);
        }
        params.put("storeId", storeId);
        params.put("courseTypeId", code);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<List<DialogTeacherBean>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts one page of courses for a store. The int named type is sent under largeTypeId, and
     * page is passed as given, with no check for zero or negative values. The reply is one
     * XiaoleiListBean.
     */
    public static void getPtCoursesByStore(RequestQueue requestQueue, int type, int page, int storeId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getPtCourseByStore";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("largeTypeId", type);
        params.put("page", page);
        params.put("storeId", storeId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<XiaoleiListBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * The string argument called page is sent under the key time. The reply is parsed as a list of
     * TeacherCourseListBean, so the callback gets the list itself, not a Result wrapper.
     */
    public static void getTeacherCourseList(RequestQueue requestQueue, String page, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/getTeacherCourse";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("time", page);
        FormStringRequest request = FormStringRequest.post(url,
                params,
                new JsonCallback<List<TeacherCourseListBean>>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * ptTypeId is sent under the key courseTypeId, and the reply is a single PteachUserCaseBean.
     */
    public static void getPtUserCases(RequestQueue requestQueue, int ptTypeId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getPtUserCase";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("courseTypeId", ptTypeId);
        FormStringRequest request = FormStringRequest.get(url,
                params,
                new JsonCallback<PteachUserCaseBean>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Builds the personal-training order as a GET that carries the token among its parameters. The
     * caller supplies the ErrorCallback, so a failed order can be handled by the calling screen
     * instead of the handler from NetworkErrorHandler.getInstance(). For this method isCoin is
     * always 1 and inSource always 3, and st_id is sent as storeTeacherId.
     */
    public static void createPtOrder(RequestQueue requestQueue,int st_id,int couponId,int num,int code,int activeId,String token, DataCallback<Object> callback, ErrorCallback errorCallback, int requestAction) {
        String url = "https://api.example/app/my/ptOrder/createOrder";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("storeTeacherId", st_id);
        params.put("isCoin", 1);
        params.put("inSource", 3);
        // couponId here and activeId below use -1 to mean "not given", and the key is then left
        // out of the map. Example: couponId=-1 and activeId=7 send activeId=7 with no couponId
        // key.
        if (couponId != -1) {
            params.put("couponId", couponId);
        }
        // a code of 0 always orders a single course
        params.put("courseNum", code == 0 ? 1 : num);
        // Example of the rule above: code=0 with num=5 sends courseNum=1, and code=2 with num=5
        // sends courseNum=5. The raw code is still sent under its own key, so the server sees both
        // values.
        params.put("code", code);
        params.put("token", token);
        if (activeId != -1) {
            params.put("activeId", activeId);
        }
        FormStringRequest request = FormStringRequest.get(url,
                params,
                new JsonCallback<PayResponse>(callback) {
                },
                errorCallback, requestAction);
        requestQueue.add(request);
    }

    /**
     * Builds a GET whose map carries lng and lat as boxed Doubles and courseId as a boxed Long;
     * the reply is a CourseDetailBeanNew.
     */
    public static void getCourseDetail(RequestQueue requestQueue,double longitude, double latitude,long courseId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/index/courseInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("courseId", courseId);
        FormStringRequest post = FormStringRequest.get(url,
                params,
                new JsonCallback<CourseDetailBeanNew>(callback) {}, NetworkErrorHandler.getInstance(),
                requestAction);
        requestQueue.add(post);
    }

    /**
     * Posts timeId and types the reply as a plain List<String>, so the callback receives raw
     * strings with no entity mapping.
     */
    public static void getTeacherTimeDetail(RequestQueue requestQueue, int timeId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/getTeacherTimeDetail";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("timeId", timeId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<List<String>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts the new startTime string and ptCourseId. A Result<Void> reply can only hold null as
     * its payload, so the caller learns only what the wrapper itself reports.
     */
    public static void updateStudentStartTime(RequestQueue requestQueue, String startTime, int ptCourseId,  DataCallback<Object> callback, int requestAction) {

        String url = "https://api.example/app/my/ptCourse/updateStStartTime";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("startTime", startTime);
        params.put("ptCourseId", ptCourseId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts time and orderId. The time string is passed as given, and as in the other save calls
     * the reply is a Result<Void> with no payload.
     */
    public static void saveAppointmentTime(RequestQueue requestQueue, String time, int orderId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/saveAppointmentTime";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("time", time);
        params.put("orderId", orderId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Takes no parameters and uses the FormStringRequest.get overload that has no map argument.
     * The reply is a list of BigTypeBean.
     */
    public static void getBigTypes(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getLargeType";
        FormStringRequest post = FormStringRequest.get(url,
                new JsonCallback<List<BigTypeBean>>(callback) {}, NetworkErrorHandler.getInstance(),
                requestAction);
        requestQueue.add(post);
    }

    /**
     * Sent as a POST, although it carries the same lng, lat and code keys as the GET location
     * lookups, plus courseTypeId. The reply is a list of PteachDetailRecTeacherBean.
     */
    public static void getPtTeachersByCourse(RequestQueue requestQueue, double longitude, double latitude, String cityCode, int ptTypeId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getPtTeacherByCourse";
        HashMap<String, Object> params = new HashMap<>();
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("code", cityCode);
        params.put("courseTypeId", ptTypeId);
        FormStringRequest post = FormStringRequest.post(url,
                params,
                new JsonCallback<List<PteachDetailRecTeacherBean>>(callback) {
                }, NetworkErrorHandler.getInstance(),
                requestAction);
        requestQueue.add(post);
    }

    /**
     * Convenience overload that delegates to the six-argument version with
     * NetworkErrorHandler.getInstance() as the error callback. Both entry points therefore build
     * the same request, and a change to the parameters needs to be made only in the overload
     * below.
     */
    public static void createCouponPackageOrder(RequestQueue requestQueue, int addressAcitiveId, int payType, DataCallback<Object> callback, int requestAction) {
        createCouponPackageOrder(requestQueue, addressAcitiveId, payType, callback, NetworkErrorHandler.getInstance(), requestAction);
    }

    /**
     * addressAcitiveId is sent as courseAddressActiveId, and inSource is fixed at 3, as in
     * createPtOrder and changeCourse. The reply is typed as a bare PayResponse, while changeCourse
     * wraps it in Result<PayResponse>, so callbacks for the two must unpack different shapes.
     */
    public static void createCouponPackageOrder(RequestQueue requestQueue, int addressAcitiveId, int payType, DataCallback<Object> callback, ErrorCallback errorCallback, int requestAction) {
        String url = "https://api.example/app/my/couponPackageOrder/createCouponOrder";
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseAddressActiveId", addressAcitiveId);
        params.put("payType", payType);
        params.put("inSource", 3);
        FormStringRequest post = FormStringRequest.post(url,
                params,
                new JsonCallback<PayResponse>(callback) {
                }, errorCallback,
                requestAction);
        requestQueue.add(post);
    }

    /**
     * Posts orderId, the long ctId, isAmount and payType unchanged, with inSource fixed at 3. The
     * reply is typed as Result<PayResponse>, so the payment data sits inside the wrapper.
     */
    public static void changeCourse(RequestQueue requestQueue, int orderId, long ctId, int isAmount, int payType, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/order/changeCourse";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("ctId", ctId);
        params.put("isAmount", isAmount);
        params.put("payType", payType);
        params.put("inSource", 3);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<PayResponse>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Takes the same orderId and ctId pair as changeCourse but sends neither payment fields nor
     * inSource. The reply is an AdjustCourseInfoBean.
     */
    public static void getChangeCourseInfo(RequestQueue requestQueue, int orderId, long ctId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/order/getChangeCourseInfo";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("ctId", ctId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<AdjustCourseInfoBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Accepts DataCallback<?> rather than DataCallback<Object>, so a caller holding a more
     * specifically typed callback can pass it without a cast. storeActiveInfoId is sent under the
     * shorter key activeInfoId.
     */
    public static void getStoreRechargeInfo(RequestQueue requestQueue, int storeActiveInfoId,DataCallback<?> callback, int requestAction) {
        String url = "https://api.example/app/my/account/getStoreRechargeInfo";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("activeInfoId", storeActiveInfoId);
        FormStringRequest post = FormStringRequest.get(url, params,
                new JsonCallback<BalanceRechargeBean>(callback) {}, NetworkErrorHandler.getInstance(),
                requestAction);
        requestQueue.add(post);
    }


    /**
     * Sends storeId as a GET parameter and types the reply as a list of StoreBigTypeBean.
     */
    public static void getLargeTypesByStore(RequestQueue requestQueue, int storeId,DataCallback<Object> callback, int requestAction){
        String url = "https://api.example/app/ptCourse/getLargeTypeByStoreId";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("storeId", storeId);
        FormStringRequest post = FormStringRequest.get(url, params,
                new JsonCallback<List<StoreBigTypeBean>>(callback) {}, NetworkErrorHandler.getInstance(),
                requestAction);
        requestQueue.add(post);
    }

    /**
     * Posts one status value and types the reply as a list of TeacherTimeLvBean. The value is
     * passed through unchecked.
     */
    public static void getTeacherAllCourseTime(RequestQueue requestQueue, int status, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/getAllTeacherTime";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<List<TeacherTimeLvBean>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts status and page together. The reply is one TeacherStuBean object, not a list, so any
     * paging data comes back inside that bean.
     */
    public static void getUserPtInfoByStatus(RequestQueue requestQueue, int status, int page,  DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/getUserPtInfoByStatus";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        params.put("page",page);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<TeacherStuBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * status is always 5 for this call, whatever the caller wants, and only page varies. Example:
     * page=2 sends status=5 and page=2.
     */
    public static void getHistoryPtOrders(RequestQueue requestQueue, int page, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptOrder/getHistoryPtUseOrder";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("status", 5);
        params.put("page",page);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<PteachCourseHistoryBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Takes no parameters and uses the map-less get overload. The reply is a list of
     * TeacherTimeBean.
     */
    public static void getTeacherCourseTimes( RequestQueue requestQueue, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/info/getTeacherCourseTime";
        FormStringRequest post = FormStringRequest.get(url,
                new JsonCallback<List<TeacherTimeBean>>(callback) {
                },
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(post);
    }

    /**
     * startDate is sent under the key year, with userId and storeId alongside. Each reply row is
     * typed as LinkedHashMap<String, String>, which keeps its keys in insertion order, so entries
     * iterate in the order the parser added them rather than in hash order.
     */
    public static void getTeacherHourTimes(RequestQueue requestQueue, String startDate,  int userId, int storeId,  DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/getTeacherHourTime";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("year", startDate);
        params.put("userId", userId);
        params.put("storeId", storeId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<List<LinkedHashMap<String, String>>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts userId and dayTime. The reply rows are typed as LinkedHashMap<String, Integer>, so the
     * values come back as Integer, not String as in getTeacherHourTimes, and code that shares rows
     * between the two must convert.
     */
    public static void getTeacherDayTime(RequestQueue requestQueue, int userId, int dayTime, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/getTeacherDayTime";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("storeId", dayTime);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<List<LinkedHashMap<String, Integer>>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * The argument id is sent under the key timeId, and the reply is Result<Void>.
     */
    public static void updateTeacherTime(RequestQueue requestQueue, int id, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/updateTeacherTime";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("timeId", id);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * A GET with lng, lat and the city code under cityCode; the reply is a list of
     * MapStoreListBean. The coordinates come first in the signature and the code last.
     */
    public static void getAllStoresByCity(RequestQueue requestQueue, double longitude, double latitude, String cityCode, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/course/getAllStores";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("cityCode", cityCode);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<List<MapStoreListBean>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * timeId identifies the slot. The string msg is sent under time, and the string id under name.
     * These are the same two keys saveTeacherFreeTime fills from its start and end dates.
     */
    public static void updateTeacherFreeTime(RequestQueue requestQueue, int timeId, String msg, String id, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/updateTeacherFreeTime";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("timeId", timeId);
        params.put("time", msg);
        params.put("name", id);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts a single status flag to the show-time endpoint. Hiding goes through the separate
     * hideTeacherTime call, keyed by a teacherTimeId, and not through a different value of this
     * flag.
     */
    public static void showTeacherTime(RequestQueue requestQueue,int status, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/isShowTime";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts teacherTimeId and expects a Result<Void> reply.
     */
    public static void hideTeacherTime(RequestQueue requestQueue,int teacherTimeId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/isHide";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("teacherTimeId", teacherTimeId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * The reply is typed as a Gson JsonObject, so no entity class is bound and callers must read
     * the fields by name, handling any that are missing.
     */
    public static void getCancelCourseInfo(RequestQueue requestQueue,int orderId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/order/getCancelCourseInfo";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<JsonObject>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends status, page and the long courseId as a GET. The reply is one CourseEvaBean, the same
     * type getTeacherEvaluationList uses, so one parser serves both evaluation lists.
     */
    public static void getCourseEvaluations(RequestQueue requestQueue, long courseId, int status, int page, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/course/courseEvaluation";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        params.put("page", page);
        params.put("courseId", courseId);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<CourseEvaBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends typeId as an int and code as a string, and the reply is one XiaoleiDetailBean.
     */
    public static void getPtCourseInfo(RequestQueue requestQueue, int typeId, String code, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getPtCourseInfo";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("typeId", typeId);
        params.put("code", code);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<XiaoleiDetailBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts exactly the same three keys, cityCode, largeTypeId and page, to the same endpoint as
     * getPtCoursesByCity, with the same reply type. Identical arguments therefore produce
     * identical requests through either method.
     */
    public static void getXiaoleiList(RequestQueue requestQueue, String cityCode, int typeCode, int page, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getPtCourseByCity";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cityCode", cityCode);
        params.put("largeTypeId", typeCode);
        params.put("page", page);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<XiaoleiListBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * A GET with no parameters and a reply typed as TeacherStuEvaNumBean. It takes only the queue,
     * the callback and requestAction.
     */
    public static void getUserEvaluationCount(RequestQueue requestQueue, DataCallback<Object> callback,
             int requestAction) {
        String url = "https://api.example/app/my/evaluation/getEvalByUserId";
        FormStringRequest post = FormStringRequest.get(url,
                new JsonCallback<TeacherStuEvaNumBean>(callback) {}, NetworkErrorHandler.getInstance(),
                requestAction);
        requestQueue.add(post);
    }

    /**
     * Posts orderId and types the reply as a list of PtCourseMsgBean.
     */
    public static void getCourseInfoByOrder(RequestQueue requestQueue, int orderId, DataCallback<Object> callback, int requestAction){
        String url = "https://api.example/app/my/ptCourse/getCourseInfoByOrder";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<List<PtCourseMsgBean>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Like createPtOrder, this takes the caller's errorCallback rather than the handler from
     * NetworkErrorHandler.getInstance(). It is a GET with no parameters, and the reply is a list
     * of GuidePicBean.
     */
    public static void getLinkPages(RequestQueue requestQueue, DataCallback<Object> callback, ErrorCallback errorCallback, int requestAction) {
        String url = "https://api.example/app/sys/getLinkpage";
        FormStringRequest post = FormStringRequest.get(url,
                new JsonCallback<List<GuidePicBean>>(callback) {}, errorCallback,
                requestAction);
        requestQueue.add(post);
    }

    /**
     * ptcourseInfoId is sent under the key courseInfoId, and the reply is Result<Void>.
     */
    public static void signStudentAttendance(RequestQueue requestQueue, int ptcourseInfoId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptOrder/studentSign";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("courseInfoId", ptcourseInfoId);
        FormStringRequest request = FormStringRequest.post(url,
                params,
                new JsonCallback<Result<Void>>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Here lat comes before lng in the signature, the opposite of most methods in this class, so
     * argument order must be checked at call sites. courseInfoId is sent under courseId and code
     * under type.
     */
    public static void signTeacherAttendance(RequestQueue requestQueue,double lat, double lng,int courseInfoId,int code,
                                             DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/info/teacherSign";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("courseId", courseInfoId);
        params.put("type", code);
        FormStringRequest request = FormStringRequest.post(url,
                params,
                new JsonCallback<Result<Void>>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends the long courseId as a GET and types the reply as EvaluationNumBean.
     */
    public static void getCourseEvaluationCount(RequestQueue requestQueue, long courseId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/course/courseEvaluationNum";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("courseId", courseId);
        FormStringRequest request = FormStringRequest.get(url,
                params,
                new JsonCallback<EvaluationNumBean>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends teacherId, status and page as a GET and types the reply as one TeacherEvaBean.
     */
    public static void getTeacherEvaluations(RequestQueue requestQueue, int teacherId, int status, int page,  DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/course/getEvaByTeacher";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("teacherId", teacherId);
        params.put("status", status);
        params.put("page", page);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<TeacherEvaBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends teacherId alone as a GET; the reply is a TeacherEvaNumBean.
     */
    public static void getTeacherEvaluationCount(RequestQueue requestQueue, int teacherId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/course/getEvaNumByTeacher";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("teacherId", teacherId);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<TeacherEvaNumBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends the id as a GET parameter even though the call records a like, and types the reply as
     * DianzanBean.
     */
    public static void addEvaluationLike(RequestQueue requestQueue, int id, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/evaluation/addLike";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<DianzanBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * userId is a boxed Long, so a caller may pass null; HashMap accepts a null value and nothing
     * here checks for it. The callback is DataCallback<?>, and the reply is one MyBalanceBean.
     */
    public static void getUserAmountList(RequestQueue requestQueue, Long userId, DataCallback<?> callback, int requestAction) {
        String url = "https://api.example/app/my/account/getUserAmountList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        FormStringRequest request = FormStringRequest.get(url,
                params,
                new JsonCallback<MyBalanceBean>(callback) {},NetworkErrorHandler.getInstance(),requestAction);
        requestQueue.add(request);
    }

    /**
     * The string simpleName is sent under cityCode. latitude comes before longitude in this
     * signature, and the two are stored under lat and lng. The reply is a list of ActThemeBean.
     */
    public static void getRechargeActiveInfo(RequestQueue requestQueue, String simpleName, double latitude, double longitude, DataCallback<?> callback, int requestAction) {
        String url = "https://api.example/app/active/getRechargeActiveInfo";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cityCode", simpleName);
        params.put("lat", latitude);
        params.put("lng", longitude);
        FormStringRequest request = FormStringRequest.get(url,
                params,
                new JsonCallback<List<ActThemeBean>>(callback) {}, NetworkErrorHandler.getInstance(),
                requestAction);
        requestQueue.add(request);
    }

    /**
     * A GET with no parameters whose reply is a single PaopaoBean.
     */
    public static void isRechargeActive(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/active/isRechargeActive";
        FormStringRequest request = FormStringRequest.get(url, new JsonCallback<PaopaoBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends rechargeInfoId with lat and lng, the longitude being taken from the parameter spelled
     * longtitude. The reply is a list of RechargeStoreBean.
     */
    public static void getRechargeStores(RequestQueue requestQueue, int rechargeInfoId, double latitude, double longtitude, DataCallback<?> callback, int requestAction) {
        String url = "https://api.example/app/my/account/getRechargeStores";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rechargeInfoId", rechargeInfoId);
        params.put("lat", latitude);
        params.put("lng", longtitude);
        FormStringRequest request = FormStringRequest.get(url,
                params,
                new JsonCallback<List<RechargeStoreBean>>(callback) {}, NetworkErrorHandler.getInstance(),
                requestAction);
        requestQueue.add(request);
    }

    /**
     * Uploads the icon as multipart data under fileToUpload and submits it to
     * RequestExecutor.getInstance(), as the other uploads do. The reply is parsed as a bare User
     * object rather than a Result wrapper.
     */
    public static void uploadUserIcon(RequestQueue requestQueue,WritableSource image,DataCallback<?> callback, int requestAction) {
        String url = "https://api.example/app/my/info/uploadIcon";
        MultipartRequest request = new MultipartRequest(url,
                new JsonCallback<User>(callback) {
                },
                NetworkErrorHandler.getInstance(),
                requestAction,
                new KeyValue("fileToUpload", image));
        RequestExecutor.getInstance().submit(request);
    }

    /**
     * Uploads one experience image under the field fileToUpload and types the reply as
     * Result<String>, the same shape as uploadRealAuthImage and uploadShareImage.
     */
    public static void uploadTeacherExpImage(RequestQueue requestQueue, WritableSource dataSource,DataCallback<?> callback, int requestAction) {
        String url = "https://api.example/app/my/uploadTeacherExpImg";
        MultipartRequest request = new MultipartRequest(url,
                new JsonCallback<Result<String>>(callback) {
                },
                NetworkErrorHandler.getInstance(),
                requestAction,
                new KeyValue("fileToUpload", dataSource));
        RequestExecutor.getInstance().submit(request);
    }

    /**
     * Sends userId as a GET and types the reply as a plain List<String>.
     */
    public static void getCourseTimeByTeacher(RequestQueue requestQueue, int userId,  DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/course/getCourseTimeByTeacher";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<List<String>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends orderId as a GET; the reply is a ShareUserCourseNumBean.
     */
    public static void getUserCourseNum(RequestQueue requestQueue, int orderId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/info/getUserCourseNum";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<ShareUserCourseNumBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * A GET with no parameters whose reply is a list of PteachLvBean.
     */
    public static void getUserPtOrders(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptOrder/getUserOrder";
        FormStringRequest request = FormStringRequest.get(url, new JsonCallback<List<PteachLvBean>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts the long orderId; the reply is a TeacherOfstuDetailOrderMsgBean.
     */
    public static void getPtOrderInfo(RequestQueue requestQueue, long orderId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptOrder/getPtOrderInfo";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<TeacherOfstuDetailOrderMsgBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts status and page. The reply is typed as CourseEvaBean, the same type
     * getCourseEvaluations uses.
     */
    public static void getTeacherEvaluationList(RequestQueue requestQueue, int status, int page, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/evaluation/getTeacherEva";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        params.put("page", page);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<CourseEvaBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Calls the same endpoint as getUserAccountInfo, but as a GET with no parameters, while that
     * method posts order details. The reply type, NPuserInfoBean, is the same for both.
     */
    public static void getUserAccountInfoAll(RequestQueue requestQueue,  DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/getUserAccountInfo";
        FormStringRequest request = FormStringRequest.get(url, new JsonCallback<NPuserInfoBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * stId is sent as storeTeacherId and hourNum as courseNum, and activityAddressId uses the same
     * -1 "not given" rule as createPtOrder. Unlike createPtOrder, courseNum is not replaced when
     * code is 0. Example: code=0 with hourNum=3 sends courseNum=3 here, where createPtOrder would
     * send 1.
     */
    public static void getUserAccountInfo(RequestQueue requestQueue, int stId, int hourNum, int code, int activityAddressId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/getUserAccountInfo";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("storeTeacherId", stId);
        params.put("courseNum", hourNum);
        params.put("code", code);
        if (activityAddressId != -1) {
            params.put("activeId", activityAddressId);
        }
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<NPuserInfoBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts the id as courseAddressActiveId and types the reply as Result<String>.
     */
    public static void getActivityBuyStatus(RequestQueue requestQueue,  int activityAddressId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/active/getActivityBuyStatus";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("courseAddressActiveId", activityAddressId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<String>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Uses the same courseAddressActiveId key as getActivityBuyStatus, but the reply here is
     * Result<Void>, so no data comes back.
     */
    public static void saveActivityShare(RequestQueue requestQueue, int activityAddressId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/active/saveActivityShare";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("courseAddressActiveId", activityAddressId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts the long userId; the reply is a TeacherOfstuDetailMsgBean.
     */
    public static void getCourseNumByUser(RequestQueue requestQueue, long userId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/info/getCourseNumByUser";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<TeacherOfstuDetailMsgBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends teacherId as a GET; the reply is one TeacherInfoBean.
     */
    public static void getTeacherInfo(RequestQueue requestQueue, int teacherId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/index/getTeacherInfo";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("teacherId", teacherId);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<TeacherInfoBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * A GET with no parameters whose reply is one TeacherMsgBean.
     */
    public static void getTeacherExperienceInfo(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/info/getTeacherExperienceInfo";
        FormStringRequest request = FormStringRequest.get(url, new JsonCallback<TeacherMsgBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Identical to getYogaImageMottoOfType2 except for the type value, which is fixed at 1 here.
     * Both read the same endpoint and return an untyped JsonObject.
     */
    public static void getYogaImageMottoOfType1(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/evaluation/getYogaImgMotto";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", 1);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<JsonObject>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends type fixed at 2 to the same endpoint as the type-1 variant.
     */
    public static void getYogaImageMottoOfType2(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/evaluation/getYogaImgMotto";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", 2);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<JsonObject>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends cityCode with cat fixed at 5. The callback is DataCallback<?>, and the reply is a list
     * of BannerImg.
     */
    public static void getIndexBanners(RequestQueue requestQueue, String cityCode, DataCallback<?> dataCallback, int requestAction) {
        String url = "https://api.example/app/index/indexImg";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cityCode", cityCode);
        params.put("cat", 5);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<List<BannerImg>>(dataCallback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * A GET with no parameters whose reply is a raw JsonObject.
     */
    public static void getTeacherBgImage(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/sys/getTeacherBgImg";
        FormStringRequest request = FormStringRequest.get(url, new JsonCallback<JsonObject>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    //获取首页图标接口
    public static void getIndexIcons(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction){
        // The reply is a list of untyped JsonObject, one per element, so callers read each icon's
        // fields by name.
        String url = "https://api.example/app/sys/getIndexIcon";
        FormStringRequest request = FormStringRequest.get(url, new JsonCallback<List<JsonObject>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    //获取下单时拼拼分享的活动信息
    public static void getOrderShareActive(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction){
        // A GET with no parameters whose reply is a list of NpShareGetMoneyBean.
        String url = "https://api.example/app/index/getOrderShareActive";
        FormStringRequest request = FormStringRequest.get(url, new JsonCallback<List<NpShareGetMoneyBean>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    public static void getPtNewUserRead(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction){
        // A GET with no parameters whose reply is a list of raw JsonObject.
        String url = "https://api.example/app/index/getPtNewUserRead";
        FormStringRequest request = FormStringRequest.get(url, new JsonCallback<List<JsonObject>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    public static void getOrderEvaluation(RequestQueue requestQueue, int orderId, DataCallback<Object> callback, int requestAction){
        // Sends orderId as a GET; the reply is a ShareDefaultPicTxt.
        String url = "https://api.example/app/index/getOrderEva";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<ShareDefaultPicTxt>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * The keys differ from the argument names: idImg goes under headImgs, txtExp under teachExp,
     * teachAge under age and covers under studyImg, while nickName keeps its name. All five are
     * strings passed through unchanged.
     */
    public static void saveTeacherInfo(RequestQueue requestQueue, String nickName, String idImg, String txtExp, String teachAge, String covers, DataCallback<Object> callback, int requestAction){
        String url = "https://api.example/app/my/info/saveTeacherInfo";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nickName", nickName);
        params.put("headImgs", idImg);
        params.put("teachExp", txtExp);
        params.put("age", teachAge);
        params.put("studyImg", covers);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    public static void getOrderAttention(RequestQueue requestQueue, DataCallback<Object> callback, int requestAction){
        String url = "https://api.example/app/sys/getOrderAttention";
        FormStringRequest request = FormStringRequest.get(url, new JsonCallback<JsonObject>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Uploads the share image as multipart data under fileToUpload through
     * RequestExecutor.getInstance(), with the reply typed as Result<String>.
     */
    public static void uploadShareImage(RequestQueue requestQueue, WritableSource dataSource, DataCallback<?> callback, int requestAction) {
        String url = "https://api.example/app/my/uploadShareImg";
        MultipartRequest request = new MultipartRequest(url,
                new JsonCallback<Result<String>>(callback) {
                },
                NetworkErrorHandler.getInstance(),
                requestAction,
                new KeyValue("fileToUpload", dataSource));
        RequestExecutor.getInstance().submit(request);
    }

    /**
     * courseType comes before requestQueue, unlike every other method in this class. The reply is
     * typed as Result<List<StuMsgBean>>.
     */
    public static void getStudentsByCourseType(String courseType, RequestQueue requestQueue, int courseId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/info/getStudents";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("courseId", courseId);
        // type=3 is added only when courseType equals this fixed label; any other value sends
        // courseId alone. Calling equals on the literal means a null courseType yields false
        // instead of throwing a NullPointerException.
        if ("精品课".equals(courseType)) {
            params.put("type", 3);
        }
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<List<StuMsgBean>>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts orderId and expects a Result<Void>, so only the wrapper's own fields carry the
     * outcome.
     */
    public static void judgeOrderTime(RequestQueue requestQueue, int orderId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/order/judgeTime";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Sends userId as a GET; the reply is a list of TeacherPteachBean.
     */
    public static void getPtCoursesByTeacher(RequestQueue requestQueue, int userId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/ptCourse/getPtCourseByTeacher";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        FormStringRequest request = FormStringRequest.get(url, params, new JsonCallback<List<TeacherPteachBean>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Builds the same request as getXiaoleiList: cityCode, typeId under largeTypeId, and page,
     * posted to the same endpoint with a XiaoleiListBean reply.
     */
    public static void getPtCoursesByCity(RequestQueue requestQueue,String cityCode,int typeId,int page,DataCallback<Object> callback, int requestAction){
        String url = "https://api.example/app/ptCourse/getPtCourseByCity";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cityCode", cityCode);
        params.put("largeTypeId", typeId);
        params.put("page", page);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<XiaoleiListBean>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * memo is sent under remarks and the long ptOrderId under order. The reply is Result<Void>.
     */
    public static void submitUserRemark(RequestQueue requestQueue, String memo, long ptOrderId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/writeUserRemarks";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("remarks", memo);
        params.put("order", ptOrderId);
        FormStringRequest request = FormStringRequest.post(url,
                params,
                new JsonCallback<Result<Void>>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * The long ptCourseId is sent under courseId, and the reply is a list of
     * XBKpayResultRecCourseBean.
     */
    public static void getRecommendCourses(RequestQueue requestQueue, long ptCourseId, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/course/getRecommendCourse";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("courseId", ptCourseId);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<List<XBKpayResultRecCourseBean>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }

    /**
     * Posts nickName. The reply is typed as Result<Void>, so no user data is parsed from it.
     */
    public static void findUserByNickName(RequestQueue requestQueue, String nickName, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/info/findUserByName";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nickName", nickName);
        FormStringRequest request = FormStringRequest.post(url,
                params,
                new JsonCallback<Result<Void>>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }
    /**
     * type is sent under url, options under shareInfo and id under orderId. All three go in one
     * POST with a Result<Void> reply.
     */
    public static void saveEvaluationShareInfo(RequestQueue requestQueue, String type, String options, int id, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/evaluation/saveShareInfo";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("url", type);
        params.put("shareInfo",options);
        params.put("orderId", id);
        FormStringRequest request = FormStringRequest.post(url, params, new JsonCallback<Result<Void>>(callback) {}, NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }
    /**
     * startDate is sent under time and endDate under name. These are the same keys
     * updateTeacherFreeTime uses, but no timeId is sent here.
     */
    public static void saveTeacherFreeTime(RequestQueue requestQueue, String startDate, String endDate, DataCallback<Object> callback, int requestAction) {
        String url = "https://api.example/app/my/ptCourse/saveTeacherFreeTime";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("time", startDate);
        params.put("name", endDate);
        FormStringRequest request = FormStringRequest.post(url,
                params,
                new JsonCallback<Result<Void>>(callback) {},
                NetworkErrorHandler.getInstance(), requestAction);
        requestQueue.add(request);
    }
}
