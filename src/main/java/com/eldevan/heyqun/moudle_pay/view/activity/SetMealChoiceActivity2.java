/*
 * Shows the usable and unusable package cards of the pending order and returns the user's choice
 * to the caller as a result. The card lists come from the static cards field of
 * XBKbuyOrderConfirmActivity2 when onCreate runs, so that screen must set it before starting this
 * one. Tapping a usable card returns its cardId, cardType and price extras. Either button returns
 * cardId -1, cardType -1 and price 0, meaning no card. Listeners are attached in onStart, after
 * onCreate has injected the views.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter4.CardsAdapter;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_pay.entity.CardsKnelBean;
import com.eldevan.heyqun.moudle_pay.entity.CouponNewBean;

import java.util.List;

/**
 * 选择套餐
 */
public class SetMealChoiceActivity2 extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.back_button)
    private View noCardButton;

    @ViewInject(R.id.use_card_button)
    private View useCardButton;

    @ViewInject(R.id.usable_card_list_view)
    private ScrollListView usableCardListView;

    @ViewInject(R.id.disabled_card_list_view)
    private ScrollListView disabledCardListView;

    private List<CardsKnelBean> usableCardList;

    private CardsAdapter usableCardAdapter;
    private List<CardsKnelBean> disabledCardList;
    private CardsAdapter disabledCardAdapter;
    /**
     * Read once in onCreate; when it is null, no adapters are made and both lists stay empty.
     */
    CouponNewBean.CardsBean cards;

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        if (view.getId() == R.id.back_button) {
            // The -1 ids with price 0 tell the caller no card was chosen, and they arrive with
            // RESULT_OK rather than as a cancel.
            intent.putExtra("cardId", -1);
            intent.putExtra("cardType", -1);
            intent.putExtra("price",0);
        } else if (view.getId() == R.id.use_card_button) {
            intent.putExtra("cardId", -1);
            intent.putExtra("cardType", -1);
            intent.putExtra("price",0);
            // The adapter is null when cards was null in onCreate, so the selection is only
            // cleared when the lists exist.
            if (usableCardAdapter != null) {
                usableCardAdapter.selectCard(-1);
            }
        } else {
            return;
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_set_meal);
        ViewInjector.inject(this, R.id.class);
        cards = XBKbuyOrderConfirmActivity2.cards;
        RequestQueue requestQueue = AppHelper.getRequestQueue(this);
        ImageLoader imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        if (cards != null) {
            usableCardList = cards.getCardList();
            disabledCardList = cards.getDisableCard();
            usableCardAdapter = new CardsAdapter(this, imageLoader,true,usableCardList);
            disabledCardAdapter = new CardsAdapter(this, imageLoader,false,disabledCardList);
            usableCardListView.setAdapter(usableCardAdapter);

            disabledCardListView.setAdapter(disabledCardAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both list views share this listener, so the parent decides whether the tap picks a card
        // or only shows a toast.
        if (parent.equals(usableCardListView)) {
            int userCardId = ((CardsKnelBean) usableCardAdapter.getItem(position)).userCardId;
            double coursePrice = ((CardsKnelBean) usableCardAdapter.getItem(position)).courseSalePrice;
            int cardType = ((CardsKnelBean) usableCardAdapter.getItem(position)).cardType;
            // Marks the row before finishing; the three values sent back are all read from the
            // adapter item at this same position.
            usableCardAdapter.selectCard(position);
            Intent intent = new Intent();
            intent.putExtra("cardId", userCardId);
            intent.putExtra("price",coursePrice);
            intent.putExtra("cardType", cardType);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "不可用套餐卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        noCardButton.setOnClickListener(this);
        useCardButton.setOnClickListener(this);
        usableCardListView.setOnItemClickListener(this);
        disabledCardListView.setOnItemClickListener(this);
    }
}
