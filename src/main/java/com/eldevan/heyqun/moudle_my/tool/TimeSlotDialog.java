/*
 * Shows the four quarter-hour slots of one hour in a grid and reports the chosen start time to a
 * TimeCallback. Hour and the four free flags come in through the constructor and are saved and
 * restored across recreation; onCreateView turns them into slot beans for OrderTimeAdapter2, and
 * onStart then attaches the click listeners. Picking a free slot highlights it and, half a second
 * later, reports the time and dismisses.
 */
package com.eldevan.heyqun.moudle_my.tool;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.adapter3.OrderTimeAdapter2;
import com.eldevan.heyqun.moudle_my.entity.PteachOrderTimeBean;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView;
    private View closeView;
    private GridView gridView;
    private OrderTimeAdapter2 adapter;
    private TimeCallback callback;
    private List<PteachOrderTimeBean> slots;
    /**
     * Defaults apply when the no-argument constructor is used without saved state: hour 6 and
     * every slot booked.
     */
    private int hour = 6;
    /**
     * Each flag marks one quarter of the hour; only the value 1 makes a slot selectable.
     */
    private int firstFree = 0;
    private int secondFree = 0;
    private int thirdFree = 0;
    private int fourthFree = 0;

    public TimeSlotDialog() {
    }

    public TimeSlotDialog(int hour, int firstFree, int secondFree, int thirdFree, int fourthFree) {
        super();
        this.hour = hour;
        this.firstFree = firstFree;
        this.secondFree = secondFree;
        this.thirdFree = thirdFree;
        this.fourthFree = fourthFree;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            hour = savedInstanceState.getInt("hour");
            firstFree = savedInstanceState.getInt("firstFree");
            secondFree = savedInstanceState.getInt("secondFree");
            thirdFree = savedInstanceState.getInt("thirdFree");
            fourthFree = savedInstanceState.getInt("fourthFree");
            // The activity that opened the dialog is its callback.
            setCallback((TimeCallback) getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("hour", hour);
        outState.putInt("firstFree", firstFree);
        outState.putInt("secondFree", secondFree);
        outState.putInt("thirdFree", thirdFree);
        outState.putInt("fourthFree", fourthFree);
    }

    public void setCallback(TimeCallback callback) {
        // Null is ignored; a callback must be set before a free slot is chosen, since the delayed
        // report calls it directly.
        if (callback != null) {
            this.callback = callback;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener, in onStart.
        if (v.equals(closeView)) {
            this.dismiss();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_pteach_order_time_layout, container, false);
        closeView = rootView.findViewById(R.id.dialog_order_time_close);
        gridView = (GridView) rootView.findViewById(R.id.dialog_order_time_gridview);


        this.slots = new ArrayList<PteachOrderTimeBean>();
        // Slot a starts at minute a*15, so the four slots are 0, 15, 30 and 45; they are rebuilt
        // each time the view is created.
        for (int a = 0; a < 4; a++) {
            PteachOrderTimeBean b = new PteachOrderTimeBean();
            b.time = a * 15;
            int free = 0;
            if (a == 0) {
                free = firstFree;
            } else if (a == 1) {
                free = secondFree;
            } else if (a == 2) {
                free = thirdFree;
            } else if (a == 3) {
                free = fourthFree;
            }
            if (free == 1) {
                b.clickAble = true;
            } else {
                b.clickAble = false;
            }

            this.slots.add(b);
        }
        adapter = new OrderTimeAdapter2(getActivity(), hour, slots);
        gridView.setAdapter(adapter);

        return rootView;
    }
    
    public interface TimeCallback {
        public void onTimeChosen(String time);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Booked slots only show a toast; nothing is selected or reported.
        if (((PteachOrderTimeBean) adapter.getItem(position)).clickAble) {
            final int time = ((PteachOrderTimeBean) adapter.getItem(position)).time;

            adapter.setSelectedPosition(position); // 记录被点击的位置，刷新后显示为选中状态
            adapter.notifyDataSetChanged();

            // The 500 ms delay keeps the refreshed selection visible before the time is reported
            // and the dialog dismissed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   
                    // Minute 0 is written as 00 and hour is not padded, e.g. hour 9 gives 9:00, or
                    // 9:30 for slot 2.
                    if (time == 0) {
                        callback.onTimeChosen(hour + ":00");
                    }else {
                        callback.onTimeChosen(hour + ":" + time);
                    }

                    TimeSlotDialog.this.dismiss();
                }
            }, 500);
        } else {
            Toast.makeText(getActivity(), "该时间已被其他人预订了哦~", Toast.LENGTH_SHORT).show();


        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached here, after onCreateView has created both views.
        closeView.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }
    
}
