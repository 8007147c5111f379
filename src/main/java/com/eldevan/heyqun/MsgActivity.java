/*
 * Shows messages in a pull-to-refresh list, loading them ten at a time, and lets the user expand,
 * mark read and delete them. Every server call passes a request code that onResult switches on: 1
 * reloads from page 0 and replaces the items, 2 appends the next page, 3 marks one message read,
 * and 4 deletes the checked messages and then reloads. A long press turns on an edit mode that
 * puts the inner ListView in multiple-choice mode, and the edit bar or the back key turns it off.
 * Adapter indexes are one less than ListView positions throughout, so each lookup adds or
 * subtracts one. Marking read or deleting sets dirty, which makes leaving the screen report
 * RESULT_OK.
 */
package com.eldevan.heyqun;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util.DateUtils;
import app.util2.PageResponse;
import app.view.adapter.BindingListAdapter;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.Message;
import com.eldevan.heyqun.entity.Result;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

public class MsgActivity extends LoginRequiredActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        View.OnClickListener, DataCallback<Object>, ErrorCallback, BindingListAdapter.ListViewBinder<Message>,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CheckBox.OnCheckedChangeListener{

    /**
     * Field names handed, together with R.id.class, to the adapter's setBinding in onCreate.
     */
    private static final String bindFields[] = { "detail", "formatCreated", "typeDetail" };
    @ViewInject(R.id.back_button)
    private View backButton;
    @ViewInject(R.id.cancel)
    private View editBar;
    @ViewInject(R.id.delete_button)
    private View deleteButton;
    @ViewInject(R.id.select_all_button)
    private View selectAllButton;
    @ViewInject(R.id.select_all_checkbox)
    private CheckBox selectAllCheckBox;
    @ViewInject(R.id.list)
    private PullToRefreshListView listView;

    private RequestQueue requestQueue;
    private BindingListAdapter<Message> adapter;
    /**
     * currentPage and totalPages are copied from the last PageResponse; selectedPosition is the
     * adapter index of the expanded row, or -1 for none.
     */
    private int currentPage, totalPages, selectedPosition = -1;
    /**
     * editMode is true while multi-select is on; dirty is set once anything has been marked read
     * or deleted, and is read when the screen is left.
     */
    private boolean editMode, dirty;

    /**
     * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts from page 0, and code 1 tells onResult to replace the items
        // rather than append.
        currentPage = 0;
        ApiRequests.getAllMessages(requestQueue, currentPage, 10, this, this, 1);
    }

    /**
     * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pages are zero-based, so with totalPages 3 only pages 0 to 2 exist, and a pull-up from
        // page 2 shows the toast instead; the refresh is ended by hand because no reply will end
        // it.
        if (currentPage < totalPages - 1) {
            ApiRequests.getAllMessages(requestQueue, currentPage + 1, 10, this, this, 2);
        } else {
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onError(int errorType, Throwable e, int what) {
        // Ends the refresh on failure so the list does not stay in its refreshing state.
        listView.onRefreshComplete();
        NetworkErrorHandler.showNetworkError(this, errorType, e, what);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object entity, int what) {
        ILoadingLayout layoutProxy = null;
        // Replies for code 3 (mark read) match no case and are ignored.
        switch (what) {
        case 1:
        case 2:
            PageResponse<Message> page = (PageResponse<Message>) entity;
            // Both values come from the reply, so currentPage only moves forward once a page has
            // actually arrived.
            currentPage = page.getNumber();
            totalPages = page.getTotalPages();
            
            // A reload clears the expanded row, because its index may now point at another
            // message, and labels the pull-down header; an append labels the footer instead.
            if (what == 1) {
                selectedPosition = -1;
                layoutProxy = listView.getLoadingLayoutProxy(true, false);
                adapter.setItems(page.getContent());
                if (page.getNumberOfElements() == 0) {
                    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                layoutProxy = listView.getLoadingLayoutProxy(false, true);
                // An empty appended page leaves the items unchanged.
                if (page.getNumberOfElements() > 0) {
                    adapter.addAll(page.getContent());
                }
            }
            
            layoutProxy.setLastUpdatedLabel(DateUtils.formatDateTime(new Date()));
            listView.onRefreshComplete();
            break;
        case 4:
            Result result = (Result) entity;
            // After a successful delete the checked positions are cleared before the reload,
            // otherwise they would apply to rows of the new list; the server's description is
            // shown either way.
            if (result.isSuccess()) {
                listView.getRefreshableView().clearChoices();
                onPullDownToRefresh(listView);
            }
            Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
            break;
        }
    }

    /**
     * @see app.view.adapter.BindingListAdapter.ListViewBinder#bind(android.view.View, java.lang.Object, int, int)
     */
    @Override
    public View bind(View view, Message item, int position, int viewType) {
        TextView typeView = (TextView) view.findViewById(R.id.type);
        TextView detailView = (TextView) view.findViewById(R.id.detail);
        
        // unread messages (status 0) are shown darker
        int color = item.getStatus() == 0 ? 0xff333333 : 0xff999999;

        typeView.setTextColor(color);
        detailView.setTextColor(color);
        // Only the expanded row, whose adapter index equals selectedPosition, shows its detail on
        // more than one line.
        detailView.setSingleLine(selectedPosition != position);
        
        ListView view2 = listView.getRefreshableView();
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            // The ListView position is position + 1, so adapter item 0 reads its checked state
            // from ListView position 1.
            checkBox.setChecked(view2.isItemChecked(position + 1));
        } else {
            checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Delete stays enabled only while this box has everything checked.
        deleteButton.setEnabled(isChecked);
        ListView listView = this.listView.getRefreshableView();
        if (isChecked) {
            // Checks ListView positions 1 to getCount(), which are exactly the adapter items, and
            // skips position 0.
            for (int i = 0; i < adapter.getCount(); i++) {
                listView.setItemChecked(i + 1, isChecked);
            }
        } else {
            // Unchecking clears every choice and rebinds the rows so their checkboxes are redrawn
            // empty.
            listView.clearChoices();
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Back reports RESULT_OK with the launching intent only if something changed.
        if (backButton.equals(view)) {
            if (dirty) {
                setResult(RESULT_OK, getIntent());
            }
            finish();
        } else if (editBar.equals(view)) {
            // Leaves edit mode by restoring the normal toolbar and turning off choice mode.
            editBar.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            editMode = false;
            listView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_NONE);
        } else if (selectAllButton.equals(view)) {
            // Toggling the checkbox runs onCheckedChanged, which does the actual selecting.
            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        } else if (deleteButton.equals(view)) {
            // Builds a comma-separated id list. Each id gets a leading comma and substring(1)
            // drops the first one, so ids 7 and 9 give ",7,9" and then "7,9". Keys with a false
            // value are skipped, and so is ListView position 0, whose key - 1 is -1 and has no
            // adapter item.
            StringBuffer buffer = new StringBuffer();
            ListView listView = this.listView.getRefreshableView();
            SparseBooleanArray array = listView.getCheckedItemPositions();
            int position;
            for (int i = 0; i < array.size(); i++) {
                if (array.valueAt(i)) {
                    position = array.keyAt(i) - 1;
                    if (position > -1) {
                        buffer.append(",");
                        buffer.append(adapter.get(position).getId());
                    }
                }
            }
            if (buffer.length() > 0) {
                // Delete stays disabled until the reply comes back, and dirty is set as soon as
                // the request is sent.
                deleteButton.setEnabled(false);
                ApiRequests.deleteMessages(requestQueue, buffer.substring(1), this, 4);
                dirty = true;
            }
        }
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg);
        ViewInjector.inject(this, R.id.class);
        
        requestQueue = AppHelper.getRequestQueue(this);
        
        // Passes this activity as the row binder, so bind styles each row with its read state,
        // expansion and checkbox.
        adapter = new BindingListAdapter<Message>(this, R.layout.msg_item, this);
        adapter.setBinding(R.id.class, bindFields);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Clicks are set on the pull-to-refresh wrapper and long clicks on the inner ListView;
        // both handlers treat position as a ListView position.
        listView.setOnItemClickListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(this);
        
        // Only queues the first-page request; the items arrive later through onResult.
        onPullDownToRefresh(listView);
        
        backButton.setOnClickListener(this);
        editBar.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(this);
        selectAllButton.setOnClickListener(this);
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multiple-choice mode the ListView has already toggled the tapped position, so the
        // row's checkbox copies that state, and delete follows whether any row is still checked.
        if (editMode) {
            ListView detail = listView.getRefreshableView();
            ((CheckBox) view.findViewById(R.id.checkbox))
                    .setChecked(detail.isItemChecked(position));
            deleteButton.setEnabled(detail.getCheckedItemCount() > 0);
        } else {
            // Tapping the row that is already expanded does nothing. Any other tap expands that
            // row, and if its message is unread (status 0) it is marked read locally at once and
            // request 3 is sent.
            if (selectedPosition != position - 1) {
                selectedPosition = position - 1;
                
                Message message = adapter.get(selectedPosition);
                if (message.getStatus() == 0) {
                    message.setStatus(1);
                    ApiRequests.markMessageRead(requestQueue, message.getId(), this, 3);
                    dirty = true;
                }
                
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The first long press turns on edit mode with only the pressed row checked, and returns
        // true to consume the press. During edit mode it returns false and leaves the press
        // unconsumed.
        if (!editMode) {
            editBar.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            
            editMode = true;
            
            listView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            ListView detail = listView.getRefreshableView();
            detail.clearChoices();
            detail.setItemChecked(position, true);
            deleteButton.setEnabled(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // In edit mode, back only leaves edit mode and the screen stays open; otherwise
            // RESULT_OK is set when dirty, before the default handling runs.
            if (editMode) {
                onClick(editBar);
                return true;
            } else {
                if (dirty) {
                    setResult(RESULT_OK, getIntent());
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Volley's cancelAll(tag) drops pending requests tagged with this activity, so no reply
        // arrives after the screen stops.
        requestQueue.cancelAll(this);
    }
}
