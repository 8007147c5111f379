/*
 * Lets the user enter body measurements for a chosen day and charts the history of one measurement
 * type. showDate requests the day's list of types (code 1); onResult then reuses, inflates or
 * removes rows, builds the type tabs when the container held no rows, and selects the first row.
 * Selecting a row binds the ruler to that type's range, and dragging the ruler writes into the
 * UserBodyType kept as the selected row's tag. Save sends every row's typeId and val (code 2), and
 * on success the chart for the selected type is reloaded (code 3), which also happens whenever a
 * tab is chosen.
 */
package com.eldevan.heyqun;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util.DateUtils;
import app.util.DisplayUtils;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.RulerView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.BodyInstsMap;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.UserBodyInst;
import com.eldevan.heyqun.entity.UserBodyType;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecodeActivity extends LoginRequiredActivity
        implements
            View.OnClickListener,
            DataCallback<Object>,
            RulerView.OnValueChangeListener {

    @ViewInject(R.id.back_button)
    private View backButton;
    @ViewInject(R.id.ruler)
    private RulerView ruler;
    @ViewInject(R.id.type_tab_container)
    private ViewGroup typeTabContainer;
    @ViewInject(R.id.chart_container)
    private ViewGroup chartContainer;
    @ViewInject(R.id.next_day)
    private View nextDayButton;
    @ViewInject(R.id.prev_day)
    private View prevDayButton;
    @ViewInject(R.id.date)
    private TextView dateText;
    @ViewInject(R.id.value)
    private TextView valueText;
    @ViewInject(R.id.type_list)
    private ViewGroup typeListContainer;
    @ViewInject(R.id.cancel)
    private View clearButton;
    @ViewInject(R.id.save_button)
    private View saveButton;
    private RequestQueue requestQueue;
    /**
     * today is fixed when the screen is created; selectedDate moves a day at a time and the next
     * button never takes it past today.
     */
    private Calendar today, selectedDate;

    /**
     * The dataset and renderer are set up once in onCreate and refilled on each code-3 reply.
     */
    private XYMultipleSeriesDataset dataSet2 = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer chartRenderer = new XYMultipleSeriesRenderer();
    private GraphicalView chartView;

    /**
     * selectedType supplies the chart's unit and id; selectedView is the row the ruler edits, null
     * until a row is selected.
     */
    private UserBodyType selectedType;
    private View selectedView;
    /**
     * Zero width with weight 1, used for the spacer views between tabs.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    private XYSeriesRenderer lineStyle1;

    /**
     * @see RulerView.OnValueChangeListener#canStartDrag(double)
     */
    @Override
    public boolean canStartDrag(double position) {
        // Dragging is always allowed.
        return true;
    }

    /**
     * @see RulerView.OnValueChangeListener#onValueChanged(double)
     */
    @Override
    public void onValueChanged(double value) {
    }

    /**
     * @see RulerView.OnValueChangeListener#onValueChanging(double)
     */
    @Override
    public void onValueChanging(double value) {
        // Writes each intermediate value straight into the selected row; before any row is
        // selected, ruler moves are ignored.
        if (selectedView != null) {
            setItemValue(selectedView, value, false);
        }
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onClick(View view) {
        if (backButton.equals(view)) {
            finish();
        } else if (prevDayButton.equals(view)) {
            // Going back a day leaves selectedDate before today, so next can be enabled again.
            selectedDate.add(Calendar.DAY_OF_MONTH, -1);
            showDate(selectedDate.getTime());
            nextDayButton.setEnabled(true);
        } else if (nextDayButton.equals(view)) {
            // Moves forward only while selectedDate is before today, and disables itself once
            // today is reached.
            if (selectedDate.before(today)) {
                selectedDate.add(Calendar.DAY_OF_MONTH, 1);
                showDate(selectedDate.getTime());
                nextDayButton.setEnabled(selectedDate.before(today));
            } else {
                nextDayButton.setEnabled(false);
            }
        } else if (clearButton.equals(view)) {
            for (int i = 0; i < typeListContainer.getChildCount(); i++) {
                // A value of 0 displays as an empty field; false keeps the type's default from
                // being substituted.
                setItemValue(typeListContainer.getChildAt(i), 0, false);
            }
        } else if (saveButton.equals(view)) {
            // Collects every row's current val from its tag, zeros included; the time sent is the
            // date label's text.
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < typeListContainer.getChildCount(); i++) {
                Map<String, Object> item = new HashMap<String, Object>();
                UserBodyType type = (UserBodyType) typeListContainer
                        .getChildAt(i).getTag();
                item.put("typeId", type.getId());
                item.put("val", type.getVal());
                list.add(item);
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("time", dateText.getText());
            params.put("userBody", list);
            ApiRequests.saveUserBodyInsts(requestQueue, params, this, 2);
        } else if (view.getTag() != null
                && view.getTag() instanceof UserBodyType) {
            // Rows are ViewGroups and tabs are TextViews, and both carry their type as a tag, so
            // the view's class decides which one was clicked.
            UserBodyType type = (UserBodyType) view.getTag();
            if (view instanceof ViewGroup) {
                // Only this row is left activated, and the ruler's range is set before its value.
                // Passing true replaces a 0 value with the type's default, so an empty row starts
                // the ruler at that default rather than at 0.
                selectedView = view;
                for (int i = 0; i < typeListContainer.getChildCount(); i++) {
                    typeListContainer.getChildAt(i).setActivated(false);
                }
                view.setActivated(true);

                ruler.setRange(type.getMinVal(), type.getMaxVal());
                ruler.setValue(setItemValue(selectedView, type.getVal(), true));
            } else if (view instanceof TextView) {
                // Re-enables every child, spacers included, and then selectType disables the
                // chosen tab, leaving it as the only disabled one.
                for (int i = 0; i < typeTabContainer.getChildCount(); i++) {
                    typeTabContainer.getChildAt(i).setEnabled(true);
                }
                selectType(view, type);
            }
        }
    }

    private void showDate(Date date) {
        // Shows the day and requests that day's types as code 1; this label text is what save
        // sends as the time.
        dateText.setText(DateUtils.format(date));
        ApiRequests.getUserBody(requestQueue, date, this, 1);
    }

    /**
     * @see app.http.callback.DataCallback#onResult(java.lang.Object, int)
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object entity, int what) {
        if (1 == what) {
            List<UserBodyType> types = (List<UserBodyType>) entity;
            // A null or empty reply removes every row and leaves the tabs as they are.
            if (types == null || types.isEmpty()) {
                typeListContainer.removeAllViews();
                return;
            }

            LayoutInflater inflater = getLayoutInflater();
            View item, tabItem;
            UserBodyType type;
            int i = 0, tabIndex = 1;
            // Rows are reused by index: the first oldChildCount types rebind existing rows, and
            // each further type gets a newly inflated row with a click listener.
            int oldChildCount = typeListContainer.getChildCount();
            for (i = 0; i < types.size(); i++) {
                type = types.get(i);
                item = (i < oldChildCount) ? typeListContainer.getChildAt(i)
                        : inflater.inflate(R.layout.record_item,
                                typeListContainer, false);
                if (i >= oldChildCount) {
                    typeListContainer.addView(item);
                    item.setOnClickListener(this);
                    // Tabs are built only when the container held no rows before this reply.
                    if (oldChildCount == 0) {
                        tabItem = inflater.inflate(
                                R.layout.record_type_tab_item, typeTabContainer,
                                false);
                        // tabIndex starts at 1, so tabs go after child 0. From the second type on,
                        // a weighted spacer goes before each tab: three types give tab, spacer,
                        // tab, spacer, tab at indexes 1 to 5.
                        if (i > 0) {
                            typeTabContainer.addView(new View(this), tabIndex++,
                                    itemLayoutParams);
                        } else {
                            // The first tab is selected at once, which requests its chart even
                            // before the tab is added.
                            selectType(tabItem, type);
                        }
                        ((TextView) tabItem).setText(type.getName());
                        tabItem.setOnClickListener(this);
                        tabItem.setTag(type);
                        typeTabContainer.addView(tabItem, tabIndex++);
                    }
                }
                // The tag is set on every pass, so a reused row now edits the new type object.
                item.setTag(type);
                ((TextView) item.findViewById(R.id.record_type))
                        .setText(type.getName());
                ((TextView) item.findViewById(R.id.record_unit))
                        .setText(type.getUnit());
                setItemValue(item, type.getVal(), false);
            }

            // drop leftover rows from the end so indexes stay valid
            while (i < oldChildCount) {
                typeListContainer.removeViewAt(--oldChildCount);
            }
            // Selecting the first row puts the ruler on it.
            if (typeListContainer.getChildCount() > 0) {
                onClick(typeListContainer.getChildAt(0));
            }
        } else if (2 == what) {
            Result result = (Result) entity;
            String message = "";
            // On success the chart for the selected type is reloaded so it includes the saved
            // values.
            if (result.isSuccess()) {
                ApiRequests.getBodyInstsByType(requestQueue,
                        selectedType.getId(), this, 3);
                message = "保存成功";
            } else {
                message = result.getResultDesc();
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (3 == what) {
            Result result = (Result) entity;
            if (!result.isSuccess()) {
                Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            chartRenderer.M();
            dataSet2.a();

            // Entries get x = 1, 2, 3 in list order, and x still advances past a null or zero
            // value, so gaps keep their place on the axis. For example, values 60, null, 61 give
            // points at x = 1 and x = 3 in two separate series.
            BodyInstsMap entity2 = (BodyInstsMap) result.getEntity();
            if (entity2 != null) {
                valueText.setText(entity2.getFormatHealthVal()
                        + selectedType.getUnit());
                List<UserBodyInst> list = entity2.getList();
                if (list != null && !list.isEmpty()) {
                    double x = 1;
                    XYSeries renderer2 = null;
                    for (UserBodyInst inst : list) {
                        if (inst.getVal() != null && inst.getVal() != 0.0) {
                            // a missing value breaks the line into a new series
                            if (renderer2 == null) {
                                renderer2 = new XYSeries("");
                                chartRenderer.a(lineStyle1);
                                dataSet2.a(renderer2);
                            }
                            chartRenderer.a(x, DateUtils.formatMonthDay(inst
                                    .getCreated()));
                            renderer2.a(x, inst.getFormatVal());
                        } else {
                            renderer2 = null;
                        }
                        x++;
                    }
                }
            }
            chartView.a();
        }
    }

    private void selectType(View view, UserBodyType type) {
        // The axis format keeps at most one decimal and appends the unit to positive and negative
        // values alike, so 72.46 with unit "kg" shows as "72.5kg". The tab passed in is disabled
        // and the type's history is requested as code 3.
        selectedType = type;

        DecimalFormat axisFormat = new DecimalFormat("#.#");
        axisFormat.setPositiveSuffix(String.valueOf(selectedType.getUnit()));
        axisFormat.setNegativeSuffix(String.valueOf(selectedType.getUnit()));
        chartRenderer.a(axisFormat, 0);
        view.setEnabled(false);
        ApiRequests.getBodyInstsByType(requestQueue, type.getId(), this, 3);
    }

    /**
     * Writes the value into the row's tag type and its label, showing 0 as blank; with defaultVal
     * true a 0 is replaced by the type's default. The value used is returned so the caller can
     * pass it to the ruler.
     */
    private double setItemValue(View item, double value, boolean defaultVal) {
        UserBodyType type = (UserBodyType) item.getTag();
        if (defaultVal && value == 0) {
            value = type.getDefaultVal();
        }
        type.setVal(value);
        TextView valueView = (TextView) item.findViewById(R.id.record_value);
        valueView.setText(value == 0 ? "" : String.valueOf(value));
        return value;
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.record);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        today = Calendar.getInstance();
        // selectedDate starts as a copy of today, so before(today) is false and the first tap on
        // next only disables it.
        selectedDate = Calendar.getInstance();
        selectedDate.setTime(today.getTime());
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        prevDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
        ruler.setScrollListener(this);
        itemLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // Only queues the request; its reply, and the code-3 request it starts, arrive after
        // onCreate has built the chart.
        showDate(selectedDate.getTime());

        Resources resources = getResources();
        // unit is what dpToPx returns for 1.0, and the chart sizes below are multiples of it.
        int unit = DisplayUtils.dpToPx(1.0F);
        chartRenderer.a(new int[]{unit * 10, unit * 38, 0, unit * 15});
        chartRenderer.v(getCompatColor(R.color.record_axis));
        chartRenderer.a((float) resources
                .getDimensionPixelSize(R.dimen.record_text_size));
        chartRenderer.a(true);
        chartRenderer.u(getCompatColor(R.color.record_text));
        chartRenderer.a(Paint.Align.RIGHT);
        chartRenderer.e(false);
        chartRenderer.c(false, false);
        chartRenderer.f(false);
        chartRenderer.c((float) (unit * 2));
        chartRenderer.w(0);
        chartRenderer.d((float) (unit * 5));

        // Built once here and reused for every series that onResult adds.
        lineStyle1 = new XYSeriesRenderer();
        lineStyle1.a(PointStyle.CIRCLE);
        lineStyle1.a(true);
        lineStyle1.a((float) unit);
        lineStyle1.a(Color.rgb(58, 199, 245));

        // The chart view is created once; code-3 replies refill its data in place.
        chartView = ChartFactory.a(this, dataSet2, chartRenderer);
        chartContainer.addView(chartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending requests tagged with this activity so no reply arrives after the screen
        // stops.
        requestQueue.cancelAll(this);
    }
}
