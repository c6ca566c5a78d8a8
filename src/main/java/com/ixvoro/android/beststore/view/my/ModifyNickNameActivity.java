/*
 * Lets the user edit a nickname and submit it to the server. The text field drives a TextWatcher
 * that switches the toolbar text view between a dimmed disabled look and an active selected state.
 * A click on that view only submits when it is selected and the trimmed text passes the empty and
 * emoji checks. The request reports back through updateCallback, which hides the waiting view,
 * pushes the new name to the main and personal-info screens and closes this screen.
 */
package com.ixvoro.android.beststore.view.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.ModifyNickNameRequest;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class ModifyNickNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private WaitingView loadingView;
    /**
     * Holds the trimmed nickname captured at submit time; updateCallback reads it later to pass
     * the new value to other screens.
     */
    private String newNickName;
    
    @Bind(R.id.activity_nick_name_tv)
    TextView tvNickName;
    
    @Bind(R.id.activity_personal_toolbar)
    Toolbar nickToolbar;
    
    @Bind(R.id.activity_nick_name_edit)
    EditText etNickName;
    
    @Bind(R.id.activity_modity_nick_iv_clear)
    ImageView ivClear;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        // Binding must come before setupViews, which dereferences the bound views.
        ButterKnife.bind(this);
        setupViews();
    }
    
    @Override
    public void onReceiveData(HashMap<String, Object> data) {
        
    }
    
    @Override
    public void initData(Bundle bundle)
    {
        // A missing bundle leaves the field untouched; a bundle whose Nickname value is empty
        // clears it.
        if (null != bundle)
        {
            String nickName = bundle.getString("Nickname");
            if (!StringUtil.isEmpty(nickName)){
                etNickName.setText(nickName);
                // Places the cursor after the last character, e.g. at index 5 for a five-letter
                // name.
                etNickName.setSelection(nickName.length());
            }else {
                etNickName.setText("");
            }
        }
    }
    
    private void setupViews(){
        nickToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The toolbar back arrow and the hardware back key both close the screen through
                // ActivityStack.finishTopActivity.
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        UserModel userModel = AppPreferences.getInstance().getUser();
        if (null != userModel && null != userModel.nickName){
        }
        loadingView = new WaitingView(this);
        etNickName.addTextChangedListener(this);
        tvNickName.setOnClickListener(this);
        ivClear.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_nick_name_tv:
                // The selected flag is the enable state set by onTextChanged, so taps while the
                // field is blank do nothing.
                if (tvNickName.isSelected())
                {
                    // Trimming means input like "  Tom " is sent as "Tom".
                    newNickName = etNickName.getText().toString().trim();
                    if (StringUtil.isEmpty(newNickName))
                    {
                        CommonTools.showToast("昵称不能为空！");
                    }
                    else if (CommonTools.containsEmoji(newNickName))
                    {
                        CommonTools.showToast("昵称不能包含特殊字符!");
                    }
                    else
                    {
                        ModifyNickNameRequest request = new ModifyNickNameRequest(updateCallback);
                        request.modifyNickName(newNickName);
                        // The waiting view is shown once the request has started and is hidden in
                        // either callback path.
                        loadingView.show();
                    }
                }
                break;
            case R.id.activity_modity_nick_iv_clear:
                // Clearing the text also fires onTextChanged, which deselects the submit view and
                // dims it.
                etNickName.setText(null);
                ivClear.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onBackPressed()
    {
        ActivityStack.getInstance().finishTopActivity();
    }
    
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
        
    }
    
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        String nickName = etNickName.getText().toString().trim();
        // Checks the trimmed field text, not just the changed sequence, so whitespace-only input
        // such as three spaces still counts as empty and keeps the submit view disabled.
        if (charSequence.length() == 0 || StringUtil.isEmpty(nickName))
        {
            tvNickName.setSelected(false);
            ivClear.setVisibility(View.GONE);
            // Alpha 0x77 gives a half-transparent white for the disabled state; opaque white marks
            // the active state.
            tvNickName.setTextColor(Color.parseColor("#77ffffff"));
        }
        else
        {
            tvNickName.setSelected(true);
            ivClear.setVisibility(View.VISIBLE);
            tvNickName.setTextColor(Color.parseColor("#ffffff"));
        }
    }
    
    @Override
    public void afterTextChanged(Editable editable)
    {
        
    }
    
    /**
     * Created at field initialization, so every request built in onClick shares this one listener.
     */
    ModifyNickNameRequest.NickNameListener updateCallback = new ModifyNickNameRequest.NickNameListener() {
        
        @Override
        public void onSuccess()
        {
            loadingView.hide();
            CommonTools.showCustomToast("修改成功");
            HashMap<String, Object> data = new HashMap<String, Object>();
            // The same new name goes under two keys in one map. Both target activities receive
            // that identical map before this screen closes.
            data.put("refresh", newNickName);
            data.put("getPersonInfo", newNickName);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, data);
            ActivityStack.getInstance().sendDataToActivity(PersonalInfoActivity.class, data);
            ActivityStack.getInstance().finishTopActivity();
        }
        
        @Override
        public void onError(String error)
        {
            loadingView.hide();
            // On failure the screen stays open with the typed text still in the field, so the user
            // can retry.
            CommonTools.showToast(error);
        }
    };
}
