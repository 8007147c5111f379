/*
 * Shows a dialog of share channels and routes the choice back to the activity that opened it. The
 * source string, given to a constructor and kept across re-creation through the saved bundle,
 * picks which activity type the host is cast to and which of its methods receives the channel
 * number. onCheckedChanged maps the four radio buttons to channels 1 to 4, calls that method and
 * then dismisses the dialog.
 */
package com.eldevan.heyqun.moudle_home_page.toolview;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.moudle_home_page.view.activity.ActiveSignupActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.FeedbackEvaShareActivity;
import com.eldevan.heyqun.moudle_my.view.activity.BalanceActThemeActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuyOrderConfirmActivity3;
import com.eldevan.heyqun.moudle_pay.view.activity.PteachPayResultActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.CourseDetailMsgActivity;

public class ShareChoiceDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener{

    /**
     * Set by the two-argument and five-argument constructors, or from the host when restored.
     * The jsShare, cardShare and xbkDetailShare branches cast this field instead of
     * getActivity(), so they need one of those constructors.
     */
    private Context context;
    
    /**
     * Fragments are re-created through this no-argument constructor, which is why source is saved
     * in onSaveInstanceState and read back in onCreate.
     */
    public ShareChoiceDialog() {
        super();
    }
    
    public ShareChoiceDialog(String source, Context context) {
        this.source = source;
        this.context = context;
    }
    
    /**
     * 来源为jsShare时，将title，desc,url交给WebActivity2
     * @param context
     * @param source
     * @param title
     * @param desc
     * @param url
     */
    public ShareChoiceDialog(Context context,String source,String title, String desc, String url) {
        this(source);
        this.context = context;
        // For jsShare the title, description and URL reach the host right away, while the dialog
        // is still being constructed and before any channel is picked; context must then be a
        // WebActivity2.
        if("jsShare".equals(source))
        {
        	System.out.print("回调------>");
            System.out.print("回调------>"+title);
            System.out.print("回调------>"+desc);
            System.out.print("回调------>"+url);
            ((WebActivity2)context).onShareChosen(title, desc, url);
        }
        
    }
    /**
     * @param source
     */
    public ShareChoiceDialog(String source) {
        super();
        this.source = source;
    }

    private String source;

    private View rootView;
    private RadioGroup radioGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored dialog reads source back, while a fresh one keeps the constructor's
        // value; getActivity() becomes the context when none was passed, as after re-creation.
        if (savedInstanceState != null) {
            source = savedInstanceState.getString("source");
            if (context == null) {
                context = getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps source so that a restored dialog routes the choice to the same kind of host.
        outState.putString("source", source);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must be removed before the dialog's content is set, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        // Inflated with attachToRoot false because the dialog attaches the returned view itself.
        rootView = inflater.inflate(R.layout.share_choice_dialog, container, false);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.group);
        // This dialog is the listener, so any change of the checked button runs onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        return rootView;
    }

    /**
     * the interface be created for share after the choose of channel
     *
     */
    public interface OnShareChosenListener{
        void onShareChosen(String title, String desc, String URL);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // source must be non-null here, since equals is called on it; each branch casts the host
        // to the activity type expected for that source, so showing the dialog from another
        // activity with that source throws ClassCastException.
        if(source.equals("eva")){
            FeedbackEvaShareActivity activity = (FeedbackEvaShareActivity) getActivity();
            // Channel numbers are the same in every branch: wechat 1, friends 2, qq 3, wb 4; any
            // other id returns without dismissing.
            switch (checkedId) {
                case R.id.wechat:
                    activity.doShare(1);
                    break;
                case R.id.friends:
                    activity.doShare(2);
                    break;
                case R.id.qq:
                    activity.doShare(3);
                    break;
                case R.id.wb:
                    activity.doShare(4);
                    break;
                default:
                    return;
            }
        }else if(source.equals("npteach")){
            PteachPayResultActivity activity = (PteachPayResultActivity) getActivity();
            switch (checkedId) {
                case R.id.wechat:
                    activity.shareByChannel(1);
                    break;
                case R.id.friends:
                    activity.shareByChannel(2);
                    break;
                case R.id.qq:
                    activity.shareByChannel(3);
                    break;
                case R.id.wb:
                    activity.shareByChannel(4);
                    break;
                default:
                    return;
            }
        }else if(source.equals("xbk")){
            return;
        }else if(source.equals("shareDialog")){
            ActiveSignupActivity activity = (ActiveSignupActivity) getActivity();

            switch (checkedId) {
                case R.id.wechat:
                    activity.share(1);
                    break;
                case R.id.friends:
                    activity.share(2);
                    break;
                case R.id.qq:
                    activity.share(3);
                    break;
                case R.id.wb:
                    activity.share(4);
                    break;
                default:
                    return;
            }

        }else if(source.equals("activeShare")){
            WebActivity activity = (WebActivity) getActivity();
            switch (checkedId) {
                case R.id.wechat:
                    activity.share(1);
                    break;
                case R.id.friends:
                    activity.share(2);
                    break;
                case R.id.qq:
                    activity.share(3);
                    break;
                case R.id.wb:
                    activity.share(4);
                    break;
                default:
                    return;
            }
        }else if(source.equals("rechargeActive")){
            BalanceActThemeActivity activity = (BalanceActThemeActivity) getActivity();
            switch (checkedId) {
                case R.id.wechat:
                    activity.shareTo(1);
                    break;
                case R.id.friends:
                    activity.shareTo(2);
                    break;
                case R.id.qq:
                    activity.shareTo(3);
                    break;
                case R.id.wb:
                    activity.shareTo(4);
                    break;
                default:
                    return;
            }
        }else if(source.equals("jsShare")){
        	// After re-creation this context is the activity from onCreate, so that activity must
        	// still be a WebActivity2.
        	WebActivity2 activity = (WebActivity2) context;
            switch (checkedId) {
                case R.id.wechat:
                    activity.share(1);
                    break;
                case R.id.friends:
                    activity.share(2);
                    break;
                case R.id.qq:
                    activity.share(3);
                    break;
                case R.id.wb:
                    activity.share(4);
                    break;
                default:
                    return;
            }
        }else if(source.equals("cardShare")){
            CardBuyOrderConfirmActivity3 activity = (CardBuyOrderConfirmActivity3) context;

            switch (checkedId) {
                case R.id.wechat:
                    activity.shareToChannel(1);
                    break;
                case R.id.friends:
                    activity.shareToChannel(2);
                    break;
                case R.id.qq:
                    activity.shareToChannel(3);
                    break;
                case R.id.wb:
                    activity.shareToChannel(4);
                    break;
                default:
                    return;
            }
        }else if("xbkDetailShare".equals(source)){
            CourseDetailMsgActivity activity = (CourseDetailMsgActivity) context;

            switch (checkedId) {
                case R.id.wechat:
                    activity.shareToPlatform(1);
                    break;
                case R.id.friends:
                    activity.shareToPlatform(2);
                    break;
                case R.id.qq:
                    activity.shareToPlatform(3);
                    break;
                case R.id.wb:
                    activity.shareToPlatform(4);
                    break;
                default:
                    return;
            }
        }else{
            // Unrecognised sources, like xbk above, call nothing and leave the dialog open.
            return;
        }
        // Reached only after a known source and one of the four channel ids; closes the dialog
        // once the host has been called.
        dismiss();
    }

    /**
     * Declares no members.
     */
    public interface ShareMarker {

    }

}
