/*
 * Lists all course stores for a location and city, and opens StoreActivity for a tapped store.
 * onCreate reads lng, lat, cityCode and cityName from the intent and requests the store list (tag
 * 11). It then builds the RecyclerView and its adapter, which receives the addresses when the
 * response arrives. Taps reach onAddressClick through the listener given to the adapter, and the
 * city is forwarded to the details screen.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter.CourseAddressAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.CourseAddress;

import java.util.List;

public class AllStoreActivity extends BaseActivity implements CourseAddressAdapter.AddressClickListener, View.OnClickListener, DataCallback<Object> {

	@ViewInject(R.id.back_button)
	private View backButton;
	
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private CourseAddressAdapter storeAdapter;
	
    /**
     * Held only to forward the city to StoreActivity and to the store request.
     */
    private String cityCode;
    private String cityName;
    private double longitude;
    private double latitude;
	
	private void initStoreList(){
		RecyclerView storeList = (RecyclerView) this.findViewById(R.id.store_list);
		storeList.setLayoutManager(new LinearLayoutManager(this));
		storeAdapter = new CourseAddressAdapter(this.getLayoutInflater(), imageLoader, this);
		storeList.setAdapter(storeAdapter);
	}

	@Override
	public void onAddressClick(View view, CourseAddress address, int position) {		
		// Taps on the phone view are ignored here; any other part of a row opens the store
		// details.
		if(view.getId()!=R.id.address_phone){
			// 打开详情
			final Intent intent = new Intent();
			intent.putExtra("store", address);
			intent.putExtra("cityName", cityName);
			intent.putExtra("cityCode", cityCode);
			intent.setClass(this, StoreActivity.class);
			this.startActivity(intent);
		}
	}

	@Override
	public void onResult(Object result, int requestTag) {
		// Tag 11 is the store list request; any other tag is ignored.
		if(11 == requestTag){
			List<CourseAddress> addresses = (List<CourseAddress>) result;
			storeAdapter.setAddresses(addresses);
		}
	}

	@Override
	public void onClick(View view) {
		if(backButton.equals(view)){
	    	this.finish();
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.all_store_activity);

        ViewInjector.inject(this, R.id.class);
        
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        
        final Intent intent = this.getIntent();
        
        // A missing extra keeps the field's default of 0.0.
        longitude = intent.getDoubleExtra("lng", longitude);
        latitude = intent.getDoubleExtra("lat", latitude);
        cityCode = intent.getStringExtra("cityCode");
        cityName = intent.getStringExtra("cityName");
        
        ApiRequests.getAllCourseStores(requestQueue, longitude, latitude, cityCode, this, 11);
        
        this.initStoreList();
        
        backButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Cancels pending queue requests tagged with this activity when it stops.
		requestQueue.cancelAll(this);
	}
}
