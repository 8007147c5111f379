/*
 * Builds and queues every server call the app makes through Volley. Each method fills a
 * form-parameter map and wraps the caller's ResponseListener in a JsonCallback whose type argument
 * names the expected JSON shape. It then adds a FormStringRequest, or a MultipartTextRequest for
 * uploads, to the given RequestQueue. Errors go either to a listener the caller passes or to the
 * one returned by ResponseErrorListenerMgr.get(). All endpoint URLs and the image helpers at the
 * end are built from the same domain, and getAutoLogin stores a successful login into Const.
 */
package com.eldevan.heyqun.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.eldevan.fw.lang.DisplayUtils;
import app.util2.PageResponse;
import app.cache.source.WritableSource;
import app.http.callback.JsonCallback;
import com.eldevan.fw.volley.MultipartTextRequest;
import com.eldevan.fw.volley.ResponseErrorListener;
import com.eldevan.fw.volley.ResponseListener;
import com.eldevan.fw.volley.TextListener;
import app.http.FormStringRequest;
import com.eldevan.heyqun.Const;
import com.eldevan.heyqun.entity.AccountList;
import com.eldevan.heyqun.entity.AnnEval;
import com.eldevan.heyqun.entity.Announcement;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.entity.Channel;
import com.eldevan.heyqun.entity.CompCourse;
import com.eldevan.heyqun.entity.CompCourseAddress;
import com.eldevan.heyqun.entity.CompCourseType;
import com.eldevan.heyqun.entity.Course;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.entity.Evaluation;
import com.eldevan.heyqun.entity.Message;
import com.eldevan.heyqun.entity.OrderDetail;
import com.eldevan.heyqun.entity.Ordering;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.entity.UserEval;
import com.eldevan.heyqun.entity.UserIndex;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.entity.VSetCourse;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *     Http请求工具
 */
@SuppressWarnings("ALL")
public abstract class HttpUtils {
	
	/**
	 * Base of every URL constant below and of the image urls. It is read from the system property
	 * heyqun.httputils.domain and falls back to the built-in address when the property is unset.
	 * The URL constants are concatenated in static initializers, so the property must be set
	 * before HttpUtils is first used; later changes do not reach them.
	 */
	public static final String domain = System.getProperty("heyqun.httputils.domain", "https://203.0.113.10/7life");
 	
 	private static final String URL_index = domain + "/index";
 	private static final String URL_index_getTeacher = domain + "/index/getTeacher";
    private static final String URL_index_courseName = domain + "/index/courseName";
    private static final String URL_index_getSysTime = domain + "/index/getSysTime";
 	
 	private static final String URL_compAddress = domain + "/index/compAddress";
 	private static final String URL_compType = domain + "/index/compType";
	private static final String URL_smsVerif = domain + "/usr/smsVerif";
	private static final String URL_register = domain + "/usr/register";
	private static final String URL_indexImg = domain + "/index/indexImg";
	private static final String URL_userEvalInfo = domain + "/index/userEvalInfo";
	private static final String URL_evaluation = domain + "/index/evaluation";
	private static final String URL_course_orderSubmit = domain + "/my/course/orderSubmit";
	private static final String URL_order_createOrder = domain + "/my/order/createOrder";
	private static final String URL_join = domain + "/usr/join";
	private static final String URL_info_userIndex = domain + "/my/info/userIndex";
	private static final String URL_order_orderList = domain + "/my/order/orderList";
	private static final String URL_order_cancelOrder = domain + "/my/order/cancelOrder";
	private static final String URL_my_pay = domain + "/my/pay";
	private static final String URL_evaluation_publish = domain + "/my/evaluation/publish";
	private static final String URL_evaluation_saveUserEval = domain + "/my/evaluation/saveUserEval";
	private static final String URL_getCompCourseById = domain + "/index/getCompCourseById";
	private static final String URL_courseInfo = domain + "/index/courseInfo";
	private static final String URL_order_orderDetail = domain + "/my/order/orderDetail";
	private static final String URL_couponInst_create = domain + "/my/couponInst/create";
	private static final String URL_uploadEvalImg = domain + "/my/uploadEvalImg";
	private static final String URL_message_all = domain + "/my/message/all";
	private static final String URL_message_read = domain + "/my/message/read";
	private static final String URL_message_del = domain + "/my/message/del";
	private static final String URL_message_countByType = domain + "/my/message/countByType";
	private static final String URL_index_courseStore = domain + "/index/courseStore";
	private static final String URL_pageCompCourse = domain + "/index/pageCompCourse";
	private static final String URL_course_shiftCourse = domain + "/my/course/shiftCourse";
	private static final String URL_order_doShiftCourse = domain + "/my/order/doShiftCourse";
	private static final String URL_account_userDrawAccount = domain + "/my/account/userDrawAccount";
	private static final String URL_userDraw_toAlipay = domain + "/my/userDraw/toAlipay";
	private static final String URL_account = domain + "/my/account";
	private static final String URL_account_list = domain + "/my/account/list";
	private static final String URL_account_coupon = domain + "/my/account/coupon";
	private static final String URL_sys_annList = domain + "/my/sys/annList";
	private static final String URL_sys_annDetail = domain + "/my/sys/annDetail";
	private static final String URL_sys_annEvalList = domain + "/my/sys/annEvalList";
	private static final String URL_sys_publishEval = domain + "/my/sys/publishEval";
	private static final String URL_compCourse_compBespeak = domain + "/my/compCourse/compBespeak";
	private static final String URL_clientLogProcess_load = domain + "/clientLogProcess/load";

	private static final String URL_info = domain + "/my/info";
	private static final String URL_info_uploadIcon = domain + "/my/info/uploadIcon";
    private static final String URL_info_growing = domain + "/my/info/growing";
	/**
	 * Points at the app's bundled asset rather than at domain, so it is not affected by the domain
	 * property.
	 */
	public static final String WEB_ABOUT = "file:///android_asset/about.html";
	
	/**
	 * 提交日志到服务器，提交页面Load完之前的信息
	 * refPage可不送
	 * @param rQueue
	 * @param curPage 当前页面
	 * @param refPage 引用页面
	 */
	public static void postLoadLog(RequestQueue rQueue, Context ctx, String curPage, String refPage){
		// The log mixes location, device identifiers, screen size and locale. The same hardware
		// address value fills both cmac and udid.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("longitude", Const.getLongitude());
		params.put("latitude", Const.getLatitude());
		String hardwareAddress = Const.getHardwareAddress();
		params.put("cmac", hardwareAddress);
		params.put("imsi", Const.getImsi(ctx));
		params.put("udid", hardwareAddress);
		User user = Const.getUser();
		// phone is added only when Const holds a user, so a log from a session with no user is
		// posted without it.
		if(user != null){
			params.put("phone", user.getPhone());
		}
		params.put("screenWidth", DisplayUtils.getScreenWidth());
		params.put("screenHeight", DisplayUtils.getScreenHeight());
		params.put("curPage", curPage);
		// refPage may be null per the javadoc; it is still put into the map, as a null value.
		params.put("refPage", refPage);
		params.put("local", Locale.getDefault().toString());
		params.put("os", "android");
		// The client clock in epoch milliseconds, taken when the map is built rather than when the
		// request is sent.
		params.put("startTime", System.currentTimeMillis());
		// Both listeners are null, so the caller gets no result or error callback for the log
		// post.
		rQueue.add(FormStringRequest.post(URL_clientLogProcess_load, params, null, null));
	}

	/**
	 * 自动登录
	 * 本方法没有错误监听，登录成功时保存用户
	 * @param rQueue
	 */
	public static void getAutoLogin(RequestQueue rQueue){
		// Goes through the two-listener postJoin, whose null error listener means failures are not
		// reported here. Request code 0 is used because this listener ignores it.
		postJoin(rQueue, new ResponseListener<Result<Object>>() {
			@Override
			public void onResponse(Result<Object> result, int requestCode) {
				// Only a successful Result replaces the stored user; a failed one leaves Const's
				// user as it was.
				if(result.isSuccess()){
					// The cast holds because postJoin parses the body as Result<User>, even though
					// the listener sees Result<Object>.
					Const.setUser((User)result.getEntity());
				}
			}
		}, 0);
	}

	/**
	 * 自动登录
	 * @param rQueue
	 * @param lst
	 * @param rc
	 */
	public static void postJoin(RequestQueue rQueue, ResponseListener<Result<Object>> lst, int rc){
		// Same call as below with a null error listener.
		postJoin(rQueue, lst, null, rc);
	}

	/**
	 * 自动登录
	 * @param rQueue
	 * @param lst
	 * @param errLst
	 * @param rc
	 */
	public static void postJoin(RequestQueue rQueue, ResponseListener<Result<Object>> lst, ResponseErrorListener errLst, int rc){
		// The empty braces create an anonymous subclass, which keeps Result<User> recorded as its
		// generic superclass at runtime. Without them only the erased JsonCallback type would
		// remain. The listener is typed Result<Object>, so callers cast the entity to User.
		rQueue.add(FormStringRequest.get(URL_join,
				new JsonCallback<Result<User>>(lst) {},
				errLst, rc));
	}

 	/**
 	 * The TextListener is passed straight through, with no JSON wrapper, no error listener and no
 	 * request code.
 	 */
 	public static void getSysTime(RequestQueue rQueue, TextListener lst){
 		rQueue.add(FormStringRequest.get(URL_index_getSysTime, lst, null));
 	}

    /**
     * Like the other list lookups below, the element type is fixed by the JsonCallback type
     * argument, here List<Channel>. The listener stays ResponseListener<?>, so the caller must
     * know that shape itself.
     */
    public static void getCourseName(RequestQueue rQueue, ResponseListener<?> lst, int rc){
        rQueue.add(FormStringRequest.get(URL_index_courseName,
                new JsonCallback<List<Channel>>(lst) {},
                ResponseErrorListenerMgr.get(), rc));
    }
 	
 	/**
 	 * Parsed as List<User>, the same entity type that login and getInfo return.
 	 */
 	public static void getTeacher(RequestQueue rQueue, ResponseListener<?> lst, int rc){
 		rQueue.add(FormStringRequest.get(URL_index_getTeacher,
 				new JsonCallback<List<User>>(lst) {},
 				ResponseErrorListenerMgr.get(), rc));
 	}
 	
 	public static void getCompAddress(RequestQueue rQueue, ResponseListener<?> lst, int rc){
 		rQueue.add(FormStringRequest.get(URL_compAddress,
 				new JsonCallback<List<CompCourseAddress>>(lst) {},
 				ResponseErrorListenerMgr.get(), rc));
 	}
 	
 	public static void getCompType(RequestQueue rQueue, ResponseListener<?> lst, int rc){
 		rQueue.add(FormStringRequest.get(URL_compType,
 				new JsonCallback<List<CompCourseType>>(lst) {},
 				ResponseErrorListenerMgr.get(), rc));
 	}
 	
 	/**
 	 * 发送验证码，页面需判断result的结果是否成功
 	 * @param phone
 	 * @param lst
 	 * @param errLst
 	 * @param rc
 	 */
	public static void getSmsVerif(RequestQueue rQueue, String phone, ResponseListener<Result<Object>> lst, ResponseErrorListener errLst, int rc){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		// Parsed as Result<Void>, so there is no entity to read, only whether the request
		// succeeded. Errors go to the caller's errLst.
		rQueue.add(FormStringRequest.post(URL_smsVerif, params,
				new JsonCallback<Result<Void>>(lst) {},
				errLst, rc));
	}
	
	/**
	 * 注册，页面需判断result的结果是否成功
	 * @param phone
	 * @param checkCode
	 * @param lst
	 * @param rc
	 */
	public static void postRegister(RequestQueue rQueue, String phone, String checkCode, ResponseListener<Result<Object>> lst, int rc){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("code", checkCode);
		// Unlike getSmsVerif, errors go to ResponseErrorListenerMgr.get(), not to a listener the
		// caller supplies.
		rQueue.add(FormStringRequest.post(URL_register, params,
				new JsonCallback<Result<User>>(lst) {},
				ResponseErrorListenerMgr.get(),
				rc));
	}
	
	/**
	 * 获取滚动图片列表
	 * @param lst
	 */
	public static void listBanner(RequestQueue rQueue, ResponseListener<?> lst, int rc){
		rQueue.add(FormStringRequest.get(URL_indexImg,
				new JsonCallback<List<BannerImg>>(lst) {},
				ResponseErrorListenerMgr.get(),
				rc));
	}
	
	/**
	 * lng and lat are primitives and always have a value. The boxed timecycle and the String
	 * filters can be null and are then put into the map as nulls.
	 */
	public static void pagePersonCourse(RequestQueue rQueue, double lng, double lat, 
			int page, int size, String stime, Integer timecycle, String title, String teachers,
			ResponseListener<?> lst, ResponseErrorListener errLst, int rc){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("page", page);
		params.put("size", size);
		params.put("stime", stime);
		params.put("timecycle", timecycle);
		params.put("title", title);
		params.put("teachers", teachers);
		// page and size are passed through unchanged, so whether paging counts from 0 or 1 is set
		// by the server.
		rQueue.add(FormStringRequest.post(URL_index, params,
				new JsonCallback<PageResponse<VCourse>>(lst) {},
				errLst, rc));
	}
	
	/**
	 * addrId and typeId are boxed so that either filter can be left null.
	 */
	public static void pageEnterpriseService(RequestQueue rQueue, int page, int size, 
			Long addrId, Long typeId,
			ResponseListener<?> lst, ResponseErrorListener errLst, int rc){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("size", size);
		params.put("addrId", addrId);
		params.put("typeId", typeId);
		rQueue.add(FormStringRequest.post(URL_pageCompCourse, params,
				new JsonCallback<PageResponse<CompCourse>>(lst) {},
				errLst, rc));
	}

 	/**
 	 * Has no request-code parameter and uses the overload without one. The listener is typed
 	 * ResponseListener<Course>, matching the parsed type.
 	 */
 	public static void getCourseInfo(RequestQueue rQueue, long courseId, ResponseListener<Course> lst){
 		Map<String, Object> params = new HashMap<>();
 		params.put("courseId", courseId);
 		rQueue.add(FormStringRequest.post(URL_courseInfo, params,
 				new JsonCallback<Course>(lst){},
 				ResponseErrorListenerMgr.get()));
 	}
	
 	public static void getUserEvalInfo(RequestQueue rQueue, long userId, ResponseListener<?> lst, int rc){
 		Map<String, Object> params = new HashMap<String, Object>();
 		// The method's userId is sent under the key evalUserId.
 		params.put("evalUserId", userId);
 		rQueue.add(FormStringRequest.post(URL_userEvalInfo, params,
 				new JsonCallback<List<UserEval>>(lst) {},
 				ResponseErrorListenerMgr.get(), rc));
 	}

	/**
	 * Takes a map the caller builds, so the filter and paging keys are entirely up to the caller.
	 */
	public static void pageEvaluation(RequestQueue rQueue, Map<String, ? extends Object> params, 
			ResponseListener<PageResponse<Evaluation>> lst, ResponseErrorListener errLst, int rc){
		rQueue.add(FormStringRequest.post(URL_evaluation, params,
						new JsonCallback<PageResponse<Evaluation>>(lst) {},
						errLst, rc));
	}
	
	public static void postOrderSubmit(RequestQueue rQueue, long courseId, long courseTimeId, 
			ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("courseId", courseId);
		params.put("courseTimeId", courseTimeId);
		// Parsed as Ordering. postCreateOrder takes the same courseId and courseTimeId pair.
		rQueue.add(FormStringRequest.post(URL_course_orderSubmit, params,
						new JsonCallback<Ordering>(lst) {},
						ResponseErrorListenerMgr.get(), rc));
	}
	
	/**
	 *  创建课程订单，提交支付信息(inSource固定为3)
	 * @param rQueue
	 * @param courseId 课程Id
	 * @param courseTimeId 时间Id
	 * @param isCoupon 是否使用优惠券
	 * @param isWallet 是否使用钱包
	 * @param payType 支付类别
	 * @param lst
	 * @param rc
	 */
	public static void postCreateOrder(RequestQueue rQueue, long courseId, long courseTimeId,
			boolean isCoupon, boolean isWallet, int payType,
			ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("courseId", courseId);
		params.put("courseTimeId", courseTimeId);
		// Booleans go over the wire as 1 or 0. For example, isCoupon=true and isWallet=false send
		// isCoupon=1 and isWallet=0.
		params.put("isCoupon", isCoupon ? 1 : 0);
		params.put("isWallet", isWallet ? 1 : 0);
		params.put("payType", payType);
		// Fixed at 3 here and in getMyPay, as the javadoc states.
		params.put("inSource", 3);
		rQueue.add(FormStringRequest.post(URL_order_createOrder, params,
						new JsonCallback<PayResponse>(lst) {},
						ResponseErrorListenerMgr.get(), rc));
	}
	
	/**
	 * No rc parameter, so the get overload without a request code is used.
	 */
	public static void getUserIndex(RequestQueue rQueue, ResponseListener<UserIndex> lst){
		rQueue.add(FormStringRequest.get(URL_info_userIndex,
				new JsonCallback<UserIndex>(lst){},
				ResponseErrorListenerMgr.get()));
	}
	
	/**
	 * 我的订单列表
	 * @param rQueue
	 * @param page
	 * @param size
	 * @param status
	 * @param isEval
	 * @param name
	 * @param lst
	 * @param errLst
	 * @param rc
	 */
	public static void pageOrderList(RequestQueue rQueue, int page, int size, Integer status, Integer isEval, String name,
			ResponseListener<?> lst, ResponseErrorListener errLst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("size", size);
		// status, isEval and name are nullable filters put into the map as given.
		params.put("status", status);
		params.put("isEval", isEval);
		params.put("name", name);
		rQueue.add(FormStringRequest.post(URL_order_orderList, params,
				new JsonCallback<PageResponse<VMyOrder>>(lst){},
				errLst, rc));
	}
	
	/**
	 * Parsed as Result<Void>, so the listener learns only whether the cancel succeeded.
	 */
	public static void postCancelOrder(RequestQueue rQueue, long orderId, ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("orderId", orderId);
		rQueue.add(FormStringRequest.post(URL_order_cancelOrder, params,
				new JsonCallback<Result<Void>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void getMyPay(RequestQueue rQueue, String orderCode, int payType, ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<String, Object>();
		// The order code is sent under the key orderNum.
		params.put("orderNum", orderCode);
		params.put("payType", payType);
		params.put("inSource", 3);
		rQueue.add(FormStringRequest.post(URL_my_pay, params,
				new JsonCallback<PayResponse>(lst) {},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void postEvaluationPublish(RequestQueue rQueue, long orderId, String detail, String evaluationImgs,
			boolean isAdd, ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("orderId", orderId);
		params.put("detail", detail);
		// All images go in one String field, so several images share a single value formatted by
		// the caller.
		params.put("evaluationImgs", evaluationImgs);
		// This mapping runs the opposite way from isCoupon and isWallet in postCreateOrder, where
		// true becomes 1.
		params.put("isAdd", isAdd ? 0 : 1);	// 是否追评（0：是，1：否）
		rQueue.add(FormStringRequest.post(URL_evaluation_publish, params,
				new JsonCallback<Result<Void>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void postEvaluationSaveUserEval(RequestQueue rQueue, long courseId, String info,
			ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("courseId", courseId);
		params.put("info", info);
		rQueue.add(FormStringRequest.post(URL_evaluation_saveUserEval, params,
				new JsonCallback<Result<Void>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void getOrderDetail(RequestQueue rQueue, long orderId, ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("orderId", orderId);
		rQueue.add(FormStringRequest.post(URL_order_orderDetail, params,
				new JsonCallback<OrderDetail>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	/**
	 * No request code is passed, so the overload without one is used.
	 */
	public static void getCouponInstCreate(RequestQueue rQueue, String coupon, ResponseListener<?> lst){
		Map<String, Object> params = new HashMap<>();
		params.put("code", coupon);
		rQueue.add(FormStringRequest.post(URL_couponInst_create, params,
				new JsonCallback<Result<Void>>(lst){},
				ResponseErrorListenerMgr.get()));
	}
	
	public static void postUploadEvalImg(RequestQueue rQueue, WritableSource file, ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		// The file goes into the map under fileToUpload, and MultipartTextRequest sends the map as
		// a multipart body. The reply is parsed as Result<String>.
		params.put("fileToUpload", file);
		rQueue.add(new MultipartTextRequest(URL_uploadEvalImg, params,
				new JsonCallback<Result<String>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void pageMessageAll(RequestQueue rQueue, int page, int size,
			ResponseListener<?> lst, ResponseErrorListener errLst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("size", size);
		rQueue.add(FormStringRequest.post(URL_message_all, params,
				new JsonCallback<PageResponse<Message>>(lst){}, errLst, rc));
	}
	
	public static void postMessageRead(RequestQueue rQueue, long messageId, ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("messageId", messageId);
		rQueue.add(FormStringRequest.post(URL_message_read, params,
				new JsonCallback<Result<Void>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	/**
	 * Several ids travel in this one String field, in whatever format the caller builds.
	 */
	public static void postMessageDel(RequestQueue rQueue, String messageIds, ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("messageIds", messageIds);
		rQueue.add(FormStringRequest.post(URL_message_del, params,
				new JsonCallback<Result<Void>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	/**
	 * A GET with no parameters, parsed as List<CourseAddress>.
	 */
	public static void getIndexCourseStore(RequestQueue rQueue, ResponseListener<?> lst, int rc){
		rQueue.add(FormStringRequest.get(URL_index_courseStore, 
				new JsonCallback<List<CourseAddress>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	/**
	 * Lists VSetCourse entries for the given startTime and caId. postOrderDoShiftCourse then takes
	 * an orderId plus a ctId.
	 */
	public static void getCourseShiftCourse(RequestQueue rQueue, String startTime, long caId, 
			ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("startTime", startTime);
		params.put("caId", caId);
		rQueue.add(FormStringRequest.post(URL_course_shiftCourse, params,
				new JsonCallback<List<VSetCourse>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void postOrderDoShiftCourse(RequestQueue rQueue, long orderId, long ctId, ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("orderId", orderId);
		params.put("ctId", ctId);
		rQueue.add(FormStringRequest.post(URL_order_doShiftCourse, params,
				new JsonCallback<Result<Void>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void postAccountUserDrawAccount(RequestQueue rQueue, ResponseListener<?> lst, int rc){
		// Posts with a null parameter map. The reply is parsed as a flat Map<String, String>
		// rather than as an entity.
		rQueue.add(FormStringRequest.post(URL_account_userDrawAccount, null,
				new JsonCallback<Map<String, String>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void postUserDrawToAlipay(RequestQueue rQueue, String account, String accountName, double amount,
			ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("account", account);
		params.put("accountName", accountName);
		// amount is a double and is stored in the map boxed as a Double.
		params.put("amount", amount);
		rQueue.add(FormStringRequest.post(URL_userDraw_toAlipay, params,
				new JsonCallback<Result<Void>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void pageAccountList(RequestQueue rQueue, int page, int size,
			ResponseListener<?> lst, ResponseErrorListener errLst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("size", size);
		rQueue.add(FormStringRequest.post(URL_account_list, params,
				new JsonCallback<PageResponse<AccountList>>(lst){},
				errLst, rc));
	}
	
	public static void pageSysAnnList(RequestQueue rQueue, int page, int size,
			ResponseListener<?> lst, ResponseErrorListener errLst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("size", size);
		rQueue.add(FormStringRequest.post(URL_sys_annList, params,
				new JsonCallback<PageResponse<Announcement>>(lst){},
				errLst, rc));
	}
	
	/**
	 * Despite the page prefix, this fetches one Announcement by annId and sends no page or size.
	 */
	public static void pageSysAnnDetail(RequestQueue rQueue, long annId,
			ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("annId", annId);
		rQueue.add(FormStringRequest.post(URL_sys_annDetail, params,
				new JsonCallback<Announcement>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	
	public static void pageSysAnnEvalList(RequestQueue rQueue, long annId, int page, int size,
			ResponseListener<?> lst, ResponseErrorListener errLst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("annId", annId);
		params.put("page", page);
		params.put("size", size);
		rQueue.add(FormStringRequest.post(URL_sys_annEvalList, params,
				new JsonCallback<PageResponse<AnnEval>>(lst){},
				errLst, rc));
	}
	
	public static void pageSysPublishEval(RequestQueue rQueue, long annId, String detail,
			ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("annId", annId);
		params.put("detail", detail);
		// Parsed as the published AnnEval entity rather than as Result<Void>.
		rQueue.add(FormStringRequest.post(URL_sys_publishEval, params,
				new JsonCallback<AnnEval>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void getInfo(RequestQueue rQueue, ResponseListener<?> lst, int rc){
		// The same URL_info endpoint is read with GET here and written with POST in postInfo.
		rQueue.add(FormStringRequest.get(URL_info,
				new JsonCallback<User>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void postInfo(RequestQueue rQueue, String nickname, String weChat, String sex, String signature,
			ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("nickname", nickname);
		params.put("weChat", weChat);
		params.put("sex", sex);
		params.put("signature", signature);
		// The update reply is parsed as Result<User>, while getInfo parses a bare User.
		rQueue.add(FormStringRequest.post(URL_info, params,
				new JsonCallback<Result<User>>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	public static void postInfoUploadIcon(RequestQueue rQueue, WritableSource file, ResponseListener<?> lst, int rc){
		Map<String, Object> params = new HashMap<>();
		params.put("fileToUpload", file);
		// Unlike postUploadEvalImg, the reply here is parsed as a User directly.
		rQueue.add(new MultipartTextRequest(URL_info_uploadIcon, params,
				new JsonCallback<User>(lst){},
				ResponseErrorListenerMgr.get(), rc));
	}
	
	
	/**
	 * 网络图片url
	 * @param url
	 * @return
	 */
	public static String imgUrl(String url){
		// Null and empty paths both give null, so callers test a single value. Any other path is
		// appended to domain unchanged; for example "/img/a.jpg" becomes domain + "/img/a.jpg".
		if(url != null && !"".equals(url)){
			url = domain + url;
		}else{
			url = null;
		}
		return url;
	}
	
	public static String imgShowUrl(String url){
		// The three size helpers differ only in the directory they pass to imgZoonUrl.
		return imgZoonUrl(url, "/show");
	}
	
	public static String imgLargeUrl(String url){
		return imgZoonUrl(url, "/large");
	}
	
	public static String imgSmallUrl(String url){
		return imgZoonUrl(url, "/small");
	}
	
	/**
	 * 在文件名前插入缩放目录，生成网络图片url
	 */
	public static String imgZoonUrl(String url, String zoon){
		if(url != null && !"".equals(url)){
			// The last '/' splits folder from file name, and zoon is inserted between them. For
			// example, "/upload/a.jpg" with "/show" gives domain + "/upload/show/a.jpg". The
			// callers pass zoon with a leading slash and no trailing one, which keeps exactly one
			// separator on each side.
			int i = url.lastIndexOf('/');
			if(i != -1){
				url = domain + url.substring(0, i) + zoon + url.substring(i);
			}
		}else{
			// Null or empty input gives null, as in imgUrl.
			url = null;
		}
		return url;
	}
}
