/*
 * Asks for one line of text and sends it to the server: with targetId zero it searches users by
 * nickname, otherwise it saves the text as a remark for that user. The positive button picks the
 * request once when the dialog is built, tagging it with request code 1 or 0, and onResult routes
 * by that code. On success the trimmed input is handed to the hosting activity through
 * TextCallback, so the context must be the activity matching the request type.
 */
package com.eldevan.heyqun.moudle_my.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherMsgActivity;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherStuMsgActivity;
import com.eldevan.heyqun.api.HeyqunApi;

public class TextInputDialog extends DialogFragment implements DataCallback<Object> {
    /**
     * 为0时根据输入查找用户，否则为该用户设置备注
     */
    private long targetId = 0L;
    
    private RequestQueue queue;
    private EditText input;
    private TextCallback callback;
    private Context context;
    
    public TextInputDialog() {
    }

    public TextInputDialog(Context context, RequestQueue queue,long targetId) {
        super();
        this.context = context;
        this.queue = queue;
        this.targetId = targetId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null queue with saved state means the framework recreated the fragment through the
        // no-argument constructor, so targetId, context and queue are rebuilt from the saved state
        // and the host activity.
        if (queue == null && savedInstanceState != null) {
            targetId = savedInstanceState.getLong("targetId");
            context = getActivity();
            queue = AppHelper.getRequestQueue(context);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only targetId is saved; the other fields are restored in onCreate.
        outState.putLong("targetId", targetId);
    }
    
    public void setCallback(TextCallback callback) {
        // Null is ignored, keeping the previous callback.
        if(callback != null) {
            this.callback = callback;
        }
    }
    
    @Override
    public void onResult(Object data, int cmd) {
        switch (cmd) {

            // Remark result: a null result is ignored, the description is always toasted, and only
            // success forwards the text to TeacherStuMsgActivity.
            case 0: {
                Result result = (Result) data;
                if (result == null) {
                    return;
                }
                
                Toast.makeText(context, result.getResultDesc(), Toast.LENGTH_SHORT).show();
                if(!result.isSuccess()){
                    return;
                }
                callback = (TeacherStuMsgActivity) context;
                setCallback(callback);
                // The text is reread from the input view, trimmed the same way as when the request
                // was sent.
                callback.submit(input.getText().toString().trim());//回调submit；
            }
            break;

            // Nickname search result: the description is toasted only when non-empty, and only
            // success forwards the text to TeacherMsgActivity.
            case 1:
                Result result = (Result) data;

                if (!TextUtils.isEmpty(result.getResultDesc())) {
                    Toast.makeText(context, result.getResultDesc(), Toast.LENGTH_SHORT).show();
                }
                if(!result.isSuccess()){
                    return;
                }
                callback = (TeacherMsgActivity) context;
                setCallback(callback);
                callback.submit(input.getText().toString().trim());


                break;
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the stored context rather than getActivity(), so the constructor or onCreate must
        // have set it first.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_text_input, null);
        input = (EditText) view.findViewById(R.id.input);

        // The cancel button has no listener, so AlertDialog just dismisses; the confirm listener
        // is fixed here by targetId.
        builder
                // Add action buttons
                .setView(view).setNegativeButton("取消", null).setPositiveButton("确定", targetId == 0 ? new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // 根据输入查找用户
                        String nickName = input.getText().toString().trim();
                        HeyqunApi.findUserByNickName(queue, nickName, TextInputDialog.this, 1);

                    }
                } : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // 为targetId对应的用户设置备注
                        String desc = input.getText().toString().trim();
                        HeyqunApi.submitUserRemark(queue, desc, targetId, TextInputDialog.this, 0);

                    }
                });

        return builder.create();
    }
    
    
    /**
     * 弹出的对话框输入数据后，回调处理结果
     */
    public interface TextCallback {
        public void submit(String text);
    }
}
