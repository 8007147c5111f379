/*
 * Lists the download tasks held by a bound VideoDownloadService and lets the user open, start,
 * resume or delete them. Once binding succeeds, onServiceConnected loads the binder's tasks into
 * the adapter and registers this activity as its update listener. onUpdate then swaps each changed
 * task into its row. A tap acts on the task according to its state: it plays a finished file, or
 * it sends the task to the service with a TYPE code. The edit button, a long press or the back key
 * toggles edit mode, where the list allows several checked rows and bind restyles them; delete
 * removes the checked rows and passes each removed task to the binder.
 */
package com.eldevan.heyqun;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.DisplayUtils;
import app.util.NumberFormatUtils;
import app.util2.BitmapCache;
import app.util2.CompatUtils;
import app.view.adapter.BindingListAdapter;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.download.DownloadBinder;
import com.eldevan.heyqun.download.DownloadRunner;
import com.eldevan.heyqun.download.DownloadTask;

public class DownloadActivity extends BaseActivity implements View.OnClickListener, BindingListAdapter.ListViewBinder<DownloadTask>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ServiceConnection, DownloadRunner.UpdateListener
{
    @ViewInject(R.id.backButton) private View backButton;
    @ViewInject(R.id.editButton) private TextView editButton;
    @ViewInject(R.id.editBar) private View editBar;
	@ViewInject(R.id.selectAllButton) private TextView selectAllButton;
    @ViewInject(R.id.deleteButton) private View deleteButton;
    
    @ViewInject(R.id.listView) private ListView listView;
	
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	
	/**
	 * thumbnailWidth is the thumbnail width for one level and is multiplied by each task's level.
	 * The two paddings are the left padding in pixels that bind gives rows in and out of edit
	 * mode.
	 */
	private int thumbnailWidth;
	private int editModePadding;
	private int normalPadding;
	
	/**
	 * One intent serves both the binding and every command; its VIDEO and TYPE extras are
	 * overwritten on each call.
	 */
	private Intent serviceIntent;
	/**
	 * Stays null until the service connects; delete and onDestroy check it first.
	 */
	private DownloadBinder downloadBinder;
	private BindingListAdapter<DownloadTask> downloadAdapter;
	
	private void startDownloadService(DownloadTask item, int type)
	{
		serviceIntent.putExtra("VIDEO", item);
		serviceIntent.putExtra("TYPE", type);
		startService(serviceIntent);
	}
	
	private void handleItemAction(final DownloadTask item)
	{
		final int state = item.getState();
		
		// 3: 已完成, 1: 下载中, 2: 等待下载
		if (state == 3)
		{
			// A finished task with a null path does nothing when tapped.
			String path = item.getPath();
			if (path != null)
			{
				Uri uri = Uri.parse(path);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// ACTION_VIEW with the video/mp4 type lets the system choose an app to play the
				// file.
				intent.setDataAndType(uri, "video/mp4");
				startActivity(intent);
			}			
		}
		else if (state == 1 || 
				 state == 2)
		{
			startDownloadService(item, 2);
		}
		else
		{
			// When isNetworkConnected returns false, the user must confirm before code 1 is sent;
			// the negative button just closes the dialog.
			if (CompatUtils.isNetworkConnected(this))
			{
				startDownloadService(item, 1);
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("确定下载");
			    builder.setMessage("亲，当前不是WIFI网络，下载将会消耗流量，是否继续下载？");
			    builder.setNegativeButton("取消", null);
			    builder.setNeutralButton("确定", new DialogInterface.OnClickListener()
			    {
			        @Override
			        public void onClick(DialogInterface dialog, int which)
			        {
			        	startDownloadService(item, 1);
			        }
			    });
			    AlertDialog dialog = builder.create();
			    dialog.show();
			}			
		}
	}
	
	@Override
	public View bind(View rowView, DownloadTask item, int position, int viewType)
	{
		// Rows are recycled, so both branches set enabled state, left padding and activation every
		// time. In edit mode a row shows its checked state as activated; normal mode resets all
		// three.
		if (editBar.getVisibility() == View.VISIBLE)
		{
			rowView.setEnabled(false);
			rowView.setPadding(editModePadding, rowView.getPaddingTop(), rowView.getPaddingRight(), rowView.getPaddingBottom());
			rowView.setActivated(listView.isItemChecked(position));
		}
		else
		{
			rowView.setEnabled(true);
			rowView.setPadding(normalPadding, rowView.getPaddingTop(), rowView.getPaddingRight(), rowView.getPaddingBottom());
			rowView.setActivated(false);
		}
		
		ViewHolder holder;
		// The holder is cached in the tag so that view injection runs only once per row view.
		if (rowView.getTag() != null && rowView.getTag() instanceof ViewHolder)
		{
			holder = (ViewHolder) rowView.getTag();
		}
		else
		{
			holder = new ViewHolder(rowView);
			rowView.setTag(holder);
		}
		
		holder.bind(item);
		
		return rowView;
	}

	@Override
	public void onUpdate(DownloadTask item)
	{
		// 更新列表
		for (int i = 0; i < downloadAdapter.getCount(); i++)
		{
			DownloadTask task = downloadAdapter.get(i);
			if (task.getTaskId() == item.getTaskId())
			{
				downloadAdapter.remove(i);
				downloadAdapter.insert(i, item);
				break;
			}
		}		
	}
	
	private class ViewHolder
	{
        @ViewInject(R.id.thumbnailContainer) private View thumbnailContainer;
        @ViewInject(R.id.thumbnail) private NetworkImageView thumbnail;
        @ViewInject(R.id.completeIcon) private View completeIcon;
        @ViewInject(R.id.titleText) private TextView titleText;
        @ViewInject(R.id.sizeText) private TextView sizeText;
        @ViewInject(R.id.progressBar) private ProgressBar progressBar;
        @ViewInject(R.id.statusText) private TextView statusText;
	     
        private DownloadTask item;
        
        public ViewHolder(View itemView)
        {        	
        	ViewInjector.inject(this, itemView, R.id.class);
        }
        
        public DownloadTask getItem() 
        {
			return item;
		}
		
		public void bind(final DownloadTask item)
		{
			this.item = item;
			
			// 使用NetworkImageView做图片缓存
	        thumbnail.setImageUrl(ApiRequests.getShowImageUrl(item.getImg()), imageLoader);
	        
	        ViewGroup.LayoutParams params = thumbnailContainer.getLayoutParams();
	        // Width grows linearly with level: level 2 with a 100px thumbnailWidth gives 200px.
	        params.width = item.getLevel() * thumbnailWidth;
	        thumbnailContainer.setLayoutParams(params);
	        
	        titleText.setText(item.getName());
	        // Dividing by 1,048,576 (1024 × 1024) turns bytes into megabytes: 5,242,880 downloaded
	        // bytes gives 5.0 before formatting.
	        sizeText.setText(NumberFormatUtils.formatOptionalDecimals(item.getDownloaded() / 1.048576E06) + "M/" + NumberFormatUtils.formatOptionalDecimals(Double.valueOf(item.getLength() / 1.048576E06)) + "M");
			
	        int state = item.getState();
	        if (state == 3)
	        {
	        	statusText.setVisibility(View.INVISIBLE);
	        	progressBar.setVisibility(View.GONE);	        					
	        	completeIcon.setVisibility(View.VISIBLE); 
	        }
	        else
	        {
	        	completeIcon.setVisibility(View.GONE); 
	        	statusText.setVisibility(View.VISIBLE);
	        	progressBar.setVisibility(View.VISIBLE);			        	
	        	// The length is cast to int for the bar maximum. In state 1, downloaded bytes use
	        	// the primary progress; in every other unfinished state they move to the secondary
	        	// progress, so the two kinds of row look different.
	        	progressBar.setMax((int) item.getLength());
	        	
				if (state == 1)
				{
					statusText.setEnabled(false);
					
					progressBar.setSecondaryProgress(0);
					progressBar.setProgress((int) item.getDownloaded());
					
					double speed = item.getSpeed();
					// Speeds above 1,048,576 bytes per second are shown in M/s, others in K/s:
					// 2,097,152 gives 2.0 M/s and 512,000 gives 500.0 K/s.
					statusText.setText(speed > 1.048576E06 ? NumberFormatUtils.formatOneDecimal(Double.valueOf(item.getSpeed() / 1.048576E06)) + "M/s" : 
															   NumberFormatUtils.formatOneDecimal(Double.valueOf(item.getSpeed() / 1024.0)) + "K/s");
				}
				else
				{
					statusText.setEnabled(true);

					progressBar.setSecondaryProgress((int) item.getDownloaded());
					progressBar.setProgress(0);
					
					if (state == 2)
					{
						statusText.setText("等待下载");
					}
					else if (state == 0)
					{
						statusText.setText("暂停中");
					}
					else if (state == -1)
					{
						statusText.setText("下载失败");
					}						
				}
	        }
		}
    }

	@Override
	public void onClick(View v)
	{
		if (backButton.equals(v))
		{
			finish();
		}
		else if (editButton.equals(v))
		{
			// Leaving edit mode clears all choices before turning choice mode off.
			// notifyDataSetChanged then rebinds every row so that bind applies the new styling.
			if (editBar.getVisibility() != View.VISIBLE)
			{
				editBar.setVisibility(View.VISIBLE);
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				editButton.setText(R.string.editOkText);
				selectAllButton.setText(R.string.selectAllText);
			}
			else
			{
				editBar.setVisibility(View.GONE);
				listView.clearChoices();
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				editButton.setText(R.string.textEdit);
			}
			downloadAdapter.notifyDataSetChanged();
		}
		else if (selectAllButton.equals(v))
		{
			// Acts as a toggle: if any row is checked it clears them all, and if none is checked
			// it checks every row.
			if (listView.getCheckedItemCount() > 0)
			{
				listView.clearChoices();
				downloadAdapter.notifyDataSetChanged();
				selectAllButton.setText(R.string.selectAllText);
			}
			else
			{
				for (int i = 0; i < downloadAdapter.getCount(); i++)
				{
					listView.setItemChecked(i, true);
				}		
				selectAllButton.setText(R.string.unselectAllText);
			}
		}
		else if (deleteButton.equals(v))
		{
			// Without a connected binder the delete button does nothing and the selection stays.
			if (downloadBinder != null)
			{
				SparseBooleanArray checked = listView.getCheckedItemPositions();
				// 从后往前删除，前面条目的位置保持不变
				for (int i = checked.size() - 1; i >= 0; i--)
				{
					if (checked.valueAt(i))
					{
						// Each removed task is handed to updateTask on the binder.
						downloadBinder.updateTask(downloadAdapter.remove(checked.keyAt(i)));
					}
				}
				listView.clearChoices();
				selectAllButton.setText(R.string.selectAllText);
				downloadAdapter.notifyDataSetChanged();
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // 注入view
        setContentView(R.layout.activity_download);
        ViewInjector.inject(this, R.id.class);
        
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        
        Resources res = getResources();
        thumbnailWidth = res.getDimensionPixelSize(R.dimen.video_thumbnail_width);
        
        editModePadding = DisplayUtils.dpToPx(46.0F);
        normalPadding = DisplayUtils.dpToPx(12.0F);
        
        downloadAdapter = new BindingListAdapter<DownloadTask>(this, R.layout.item_list_download, this);
        listView.setAdapter(downloadAdapter);
        
        serviceIntent = new Intent(this, VideoDownloadService.class);
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
               
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {       
       if (editBar.getVisibility() == View.VISIBLE)
       {
    	   // In multiple-choice mode the ListView toggles the row's check before calling this
    	   // listener, so the count and isItemChecked already reflect the tap.
    	   selectAllButton.setText(listView.getCheckedItemCount() > 0 ? R.string.unselectAllText : R.string.selectAllText);
    	   view.setActivated(listView.isItemChecked(position)); 
       }
       else
       {
    	   // Outside edit mode the row's holder supplies the task to act on.
    	   if (view.getTag() != null && view.getTag() instanceof ViewHolder)
    	   {
    		   handleItemAction(((ViewHolder) view.getTag()).getItem());
    	   }
       }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// A long press outside edit mode enters it through the edit button's path and checks the
    	// pressed row; it returns true to consume the press. In edit mode it returns false,
    	// leaving the event unhandled.
    	if (editBar.getVisibility() != View.VISIBLE)
    	{
    		onClick(editButton);
    		listView.setItemChecked(position, true);
    		selectAllButton.setText(R.string.unselectAllText);
    		return true;
    	}
    	return false;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While edit mode is on, back leaves edit mode and does not close the screen.
		if (KeyEvent.KEYCODE_BACK == keyCode && editBar.getVisibility() == View.VISIBLE)
		{
			onClick(editButton);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onDestroy()
    {
    	// Clearing the listener before unbinding stops the binder from calling onUpdate on this
    	// destroyed activity.
    	if (downloadBinder != null)
    	{
    		downloadBinder.setListener(null);
    	}
    	unbindService(this);  	
    	super.onDestroy();
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		requestQueue.cancelAll(this);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		// Only a DownloadBinder is accepted. Its tasks fill the list before the listener is set,
		// and updates after that are matched by taskId in onUpdate.
		if (service != null && service instanceof DownloadBinder)
		{
			downloadBinder = (DownloadBinder) service;
			downloadAdapter.setItems(downloadBinder.getTasks());
			downloadBinder.setListener(DownloadActivity.this);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		// Ignore
	}
}
