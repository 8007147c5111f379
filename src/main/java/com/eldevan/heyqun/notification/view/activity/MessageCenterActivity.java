/*
 * Login-required screen that shows two message categories. onCreate inflates the layout, binds the
 * annotated views and requests the message-center summary with tag 0. onResult takes the returned
 * list and fills two rows of icon and text, choosing each icon by whether its count is above zero.
 * Click listeners are attached in onStart, and onStop cancels queued requests tagged with this
 * activity.
 */
package com.eldevan.heyqun.notification.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.MsgActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.notification.entity.MessageCenterBean;

import java.util.List;

public class MessageCenterActivity
    extends
        LoginRequiredActivity
    implements DataCallback<Object> ,View.OnClickListener{
    /**
     * These fields are bound by ViewInjector.inject in onCreate from the ids in their ViewInject
     * annotations, so none may be used before that call.
     */
    @ViewInject(R.id.btn_header_back)    
    private View backButton;
    @ViewInject(R.id.btn_message_comment)
    private View commentEntry;
    @ViewInject(R.id.btn_message_system)
    private View systemMsgEntry;
    @ViewInject(R.id.btn_message_coming)
    private View comingSoonEntry;
    @ViewInject(R.id.iv_first)
    private ImageView firstIcon;
    @ViewInject(R.id.tv_first)
    private TextView firstText;
    @ViewInject(R.id.iv_second)
    private ImageView secondIcon;
    @ViewInject(R.id.tv_second)
    private TextView secondText;
    
    /**
     * Shared queue from AppHelper, kept so that onStop can cancel this activity's pending
     * requests.
     */
    private RequestQueue requestQueue;
    
    @Override
    public void onResult(Object result, int tag) {
        // Tag 0 matches the single request sent in onCreate, and other tags are ignored. The
        // result is cast unchecked to a list of MessageCenterBean.
        if(0 == tag){
            List<MessageCenterBean> list = (List<MessageCenterBean>) result;
            // A non-empty list is read at index 0, and at index 1 only when a second entry is
            // present.
            if(list.size()>0){
                
                int firstmessageNum= list.get(0).getMessageNum();
                String firstmessageInfo=list.get(0).getMessageInfo();
                // An empty info string is replaced by the no-new-messages text. A null info throws
                // here, because the length check has no null guard.
                if(firstmessageInfo.length()<=0){
                    firstmessageInfo="暂无新消息通知";
                }
                // With only one entry the second slot defaults to count 0 and empty text, which
                // the next check turns into the placeholder. For example, a list of size 1 yields
                // secondmessageNum 0 and the no-new-messages text.
                int secondmessageNum = list.size()>1 ? list.get(1).getMessageNum() : 0;
                String secondmessageInfo = list.size()>1 ? list.get(1).getMessageInfo() : "";
                if(secondmessageInfo.length()<=0){
                    secondmessageInfo="暂无新消息通知";
                }
                // Type id 1 on the first entry sends its text and its evaluation icon to the first
                // row.
                if(list.get(0).getTypeId()==1){
                    firstText.setText(firstmessageInfo);
                    if(firstmessageNum>0){
                        firstIcon.setBackgroundResource(R.drawable.message_circle_evaluate_yes);
                    }else{
                        firstIcon.setBackgroundResource(R.drawable.message_circle_evaluate_no);
                    }
                    
                }else{
                    secondText.setText(secondmessageInfo);
                    if(firstmessageNum>0){
                        firstIcon.setBackgroundResource(R.drawable.message_course_yes);
                    }else{
                        firstIcon.setBackgroundResource(R.drawable.message_course_no);
                    }
                }
                // The second row is touched only when a second entry exists. Type 2 there selects
                // the course icon, and any other type selects the evaluation icon.
                if(list.size()>1 && list.get(1).getTypeId()==2){
                    secondText.setText(secondmessageInfo);
                    if(secondmessageNum>0){
                        secondIcon.setBackgroundResource(R.drawable.message_course_yes);
                    }else{
                        secondIcon.setBackgroundResource(R.drawable.message_course_no);
                    }
                    
                }else if(list.size()>1){
                    firstText.setText(firstmessageInfo);
                    if(secondmessageNum>0){
                        secondIcon.setBackgroundResource(R.drawable.message_circle_evaluate_yes);
                    }else{
                        secondIcon.setBackgroundResource(R.drawable.message_circle_evaluate_no);
                    }
                }
                
            }else{
                // An empty list leaves both rows as the layout defines them and only shows a short
                // toast.
                Toast.makeText(this, "现在没有任何消息", Toast.LENGTH_SHORT).show();
            }
            
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Back finishes the screen, the comment entry opens the
        // circle-evaluate screen, the system entry opens the message screen, and the last entry
        // only shows a not-yet-available toast.
        switch (v.getId()){
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.btn_message_comment:                
                startActivity(new Intent(this,MessageCircleEvaluateActivity.class));
                break;
            case R.id.btn_message_system:
                startActivity(new Intent(this,MsgActivity.class));
                break;
            case R.id.btn_message_coming:
                Toast.makeText(this, "该功能，工程师正在赶工完成呢，敬请期待哦~", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_center);
        // Must run after setContentView so that the annotated ids resolve against the inflated
        // layout.
        ViewInjector.inject(this, R.id.class);
        requestQueue=AppHelper.getRequestQueue(this);
        // The trailing 0 is the tag that onResult checks for.
        ApiRequests.getMessageCenter(requestQueue, this, 0);        
    }   
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are set again on every start. Each call replaces the previous listener, so
        // repeated starts do not stack them.
        backButton.setOnClickListener(this);
        commentEntry.setOnClickListener(this);
        systemMsgEntry.setOnClickListener(this);
        comingSoonEntry.setOnClickListener(this);
        
    }
    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.cancelAll(this);
    }
}
