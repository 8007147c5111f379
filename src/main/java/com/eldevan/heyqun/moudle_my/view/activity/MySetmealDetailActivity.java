/*
 * Shows the detail of one user course card, chosen by the "id" intent extra, and offers buttons to
 * use the card or buy it at other stores. onCreate sends a single request with tag 0 through the
 * shared request queue, and onResult fills the text views from the returned SetMealDetailBean. The
 * same result also rebuilds the public static courseAddressBeans list, which outlives this
 * activity and holds the stores of the card shown last. Click listeners are bound in onStart,
 * after view injection in onCreate.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.SetMealDetailBean;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuySuitStoreActivity;
import com.eldevan.heyqun.moudle_yoga.entity.CardPayDetailBean;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class MySetmealDetailActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {
    //--------------findViewById--------------
    @ViewInject(R.id.titlebar_back)
    private View backButton;
    @ViewInject(R.id.nickname)
    private TextView nicknameText;
    @ViewInject(R.id.label)
    private TextView labelText;
    @ViewInject(R.id.setmeal_time)
    private TextView valueText;
    @ViewInject(R.id.setmeal_time_notime)
    private TextView secondaryText;
    @ViewInject(R.id.share_layout)
    private View buySuitButton;
    @ViewInject(R.id.use_card_now)
    private View useCardButton;
    @ViewInject(R.id.store_count)
    private TextView storeCountText;
    @ViewInject(R.id.remark)
    private TextView remarkText;

    private RequestQueue requestQueue;

    /**
     * The field is static, so it is shared by every instance and kept after the activity finishes;
     * onResult clears and refills it, so it holds only the latest card's stores.
     */
    public static List<CardPayDetailBean.CourseAddressListBean> courseAddressBeans = new ArrayList<>();

    /**
     * The tag is ignored because only one request is sent. The code expects a Result whose entity
     * is a SetMealDetailBean with a card bean and a store list; a null entity or list here would
     * throw.
     */
    @Override
    public void onResult(Object object, int tag) {
        Result result = (Result) object;
        //--------------showViews--------------
        nicknameText.setText(((SetMealDetailBean) result.getEntity()).getUserCourseCardBean().nickName);
        // cardType 0 is shown as a count card: the value is the remaining uses and the second line
        // is the expiry date. Every other type shows the expiry date as the value and the store
        // name beneath. For example, cardType 0 with useableNum 5 shows "5" under the label 剩余次数.
        if (((SetMealDetailBean) result.getEntity()).cardType == 0) {
            labelText.setText("剩余次数");
            valueText.setText(((SetMealDetailBean) result.getEntity()).getUserCourseCardBean().useableNum + "");
            // invalidTime is rendered as year, month and day separated by slashes, after the 有效期至
            // prefix.
            secondaryText.setText("有效期至：" + DateFormatter.format("yyyy/MM/dd", ((SetMealDetailBean) result.getEntity()).getUserCourseCardBean().invalidTime));
        } else {
            labelText.setText("到期时间");
            secondaryText.setText(((SetMealDetailBean) result.getEntity()).storeName);
            valueText.setText(DateFormatter.format("yyyy/MM/dd", ((SetMealDetailBean) result.getEntity()).getUserCourseCardBean().invalidTime));
        }
        // The store count is the list size followed by 家, so three stores show 3家.
        storeCountText.setText(((SetMealDetailBean) result.getEntity()).getCourseAddressList().size() + "家");
        remarkText.setText(((SetMealDetailBean) result.getEntity()).remark);

        //--------------copy the store list into the shared static list--------------
        courseAddressBeans.clear();
        // Copies each store field by field into CardPayDetailBean.CourseAddressListBean, because
        // the static list holds that type and not the detail bean's own store type.
        for (int i = 0; i < ((SetMealDetailBean) result.getEntity()).getCourseAddressList().size(); i++) {
            CardPayDetailBean.CourseAddressListBean courseAddressListBean = new CardPayDetailBean.CourseAddressListBean();
            courseAddressListBean.id = ((SetMealDetailBean) result.getEntity()).getCourseAddressList().get(i).id;
            courseAddressListBean.storeName = ((SetMealDetailBean) result.getEntity()).getCourseAddressList().get(i).storeName;
            courseAddressListBean.storeImg = ((SetMealDetailBean) result.getEntity()).getCourseAddressList().get(i).storeImg;
            courseAddressListBean.lableImg = ((SetMealDetailBean) result.getEntity()).getCourseAddressList().get(i).lableImg;
            courseAddressListBean.address = ((SetMealDetailBean) result.getEntity()).getCourseAddressList().get(i).address;
            courseAddressListBean.addrDetail = ((SetMealDetailBean) result.getEntity()).getCourseAddressList().get(i).addrDetail;
            courseAddressListBean.juli = ((SetMealDetailBean) result.getEntity()).getCourseAddressList().get(i).juli;
            courseAddressListBean.latitude = ((SetMealDetailBean) result.getEntity()).getCourseAddressList().get(i).latitude;
            courseAddressListBean.longitude = ((SetMealDetailBean) result.getEntity()).getCourseAddressList().get(i).longitude;
            courseAddressBeans.add(courseAddressListBean);
        }

    }

    @Override
    public void onClick(View view) {
        // Compares view references rather than ids, so only the injected instances match.
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(useCardButton)) {//use the setmeal
            Intent intent = new Intent(this, MainActivity.class);
            // The isUseCard flag is the only data passed; the card id is not sent along.
            intent.putExtra("isUseCard", true);
            startActivity(intent);
        } else if (view.equals(buySuitButton)) {//buy suit other store
            Intent intent = new Intent(this, CardBuySuitStoreActivity.class);
            // Only the isSetMealDetail flag is passed; no card id goes with it.
            intent.putExtra("isSetMealDetail", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setmeal_detail);
        ViewInjector.inject(this, R.id.class);

        // AppHelper supplies the request queue used for the detail request below.
        requestQueue = AppHelper.getRequestQueue(this);
        new ImageLoader(requestQueue, new BitmapCache());

        //--------------data--------------
        int id = getIntent().getIntExtra("id", 0);
        // The id comes from the "id" extra and defaults to 0 when absent; the reply arrives in
        // onResult.
        ApiRequests2.getUserCard(requestQueue, id, this, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        useCardButton.setOnClickListener(this);
        buySuitButton.setOnClickListener(this);
    }
}
