/*
 * Screen that shows or changes a user's email binding (mode 12) or mobile binding (mode 13),
 * chosen by the "info_position_key" intent extra. onCreate looks up only the views for that mode.
 * It stores the mode as the action button's tag, and onClick reads the tag back to decide what the
 * button does. Network steps are signed POST requests whose handler classes receive this activity
 * and can reach its package-visible fields, such as bindToken and countdownTimer. onDestroy stops
 * the countdown if one exists.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ToastUtils;

public class UserValidationActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * 12 for email, 13 for phone, and -1 when the intent carries no mode.
     */
    private int	 position;
    private View bindStateLayout; // 绑定状态视图的总布局
    private View phoneLayout; // 手机验证视图的总布局
    private View emailLayout; // 邮箱验证视图的总布局
    private TextView titleText; // 标题信息
    private TextView hintText; // 提示信息
    private TextView detailText; // 详细信息
    Button actionButton; // 点击按钮
    TextView skipView; // 跳过按钮
    private EditText phoneInput; // 电话号码输入框
    private EditText emailInput; // 邮箱输入框
    private EditText verifyCodeInput; // 验证码输入框
    TextView sendCodeView; // 发验证码
    private Button submitButton; // 确定绑定手机
	private Button emailSubmitButton; // 确定绑定邮箱
    /**
     * This class only reads it. The phone submit step stops while it is empty, and otherwise signs
     * it into the bind-phone request together with the typed code.
     */
    String bindToken; // 校验码的字符串

    // 倒记时
    CountdownHelper countdownTimer;
    String mobilePhone;
    String email;
    /**
     * Only the value "1" counts as an already bound email; null or any other value is treated as
     * unbound.
     */
    String bindEmail;
    /**
     * Built when the object is created, with this activity as both activity and context. It is
     * used once, for the bind-state request in onCreate.
     */
    private BaseResponseHandler bindStateCallback = new UserValidationEmailCheckHandler(this,this);

    /**
     * Signs the bind-email request with the application's password and the given address, and
     * passes the address on to the submit handler.
     */
    private void sendBindEmail(String email){
        String apiUrl = "http://api.liaoqiu.5usport.com/liaogeqiu/member/bindemail2";
        String url = HttpUtils.buildSignedUrl(apiUrl, TalkBallApplication.getInstance().getPassword(), email);
        HttpUtils.getClient().post(url,new UserValidationEmailSubmitHandler(this,this,email));
    }

    /**
     * The title goes to the title bar, not to titleText; the other three texts go to the hint, the
     * detail and the action button.
     */
    final void updateStepInfo(String title, String hintInfo, String detailInfo, String buttonText)
    {
        titleBar.setTitle(title);
        hintText.setText(hintInfo);
        detailText.setText(detailInfo);
        actionButton.setText(buttonText);
    }

    @Override
    public void onClick(View view)
    {
    	switch (view.getId()) {
    		case R.id.validation_action:
    			
    			// The tag holds the mode set in onCreate, so the same button does different jobs:
    			// 12 handles email binding and 13 reveals the phone form.
    			switch (Integer.valueOf(view.getTag().toString())) {
	                case 12: // 下一步
	                	
	                	//如果没有绑定邮箱 
	                    if(!"1".equals(bindEmail)) {
	                    	
	                    	//邮箱验证邮箱格式
	                        if(UserService.isValidEmail(this, email)){
	                        	//邮箱操作
	                            sendBindEmail(email);
	                        }
	                    }else{ 
	                    	//已绑定 点击跳过按钮
	                        skipView.performClick();
	                    }
	                    break;
	                case 13:// 下一步
	                    
	                    // In phone mode, the button swaps the status panel for the phone entry
	                    // form.
	                    bindStateLayout.setVisibility(View.GONE);
	                    phoneLayout.setVisibility(View.VISIBLE);
	                    break;
	                default:
	                    break;
	            }
    			
    			break;
    		case R.id.validation_submit_btn:
    		{
				
				//如果校验码为空
	            if (TextUtils.isEmpty(bindToken)){
	                ToastUtils.showToast(this,
	                                     getString(R.string.verify_code_error_hint),
	                                     Toast.LENGTH_SHORT);
	                break;
	            }
	            
	            //验证校验码格式
	            String verifyCode = verifyCodeInput.getText().toString().trim();
	            if (UserService.isValidVerifyCode(this, verifyCode))
	            {
	            	//获取接口地址
	                String apiUrl = "http://api.liaoqiu.5usport.com/liaogeqiu/member/bindphone2";
	                
	                //将接口切入签名
	                String url = HttpUtils.buildSignedUrl(apiUrl,
	                                                      TalkBallApplication.getInstance().getPassword(),
	                                                      bindToken, verifyCode);
	                HttpUtils.getClient().post(url, new UserValidationMobileHandler(this, this));
	            }
				
				break;
    		}
			// Uses the address typed into the form rather than the one from the intent, so a
			// different email can be bound.
			case R.id.validation_email_submit:
			{
				//邮箱操作修改
				String newEmail = emailInput.getText().toString().trim();
				if(UserService.isValidEmail(this, newEmail)){
						//有效修改
	                sendBindEmail(newEmail);
	            }
				break;
			}
			// The title bar's right button, which onCreate wires only in email mode, closes the
			// screen.
			case R.id.cTitleRightButton:
				finish();
				break;
			// Reached by a user tap or by performClick from onCreate and the action button. It
			// hides the status panel and shows the email form.
			case R.id.guide_skip:
				skipView.setVisibility(View.GONE);
				bindStateLayout.setVisibility(View.GONE);
				emailLayout.setVisibility(View.VISIBLE);
				titleBar.setTitle(getString(R.string.hint_email_verify));
				break;
			case R.id.validation_phone_sendcodes:
			{
				// This local variable hides the field of the same name, so the field keeps the
				// number that came from the intent.
				String mobilePhone = phoneInput.getText().toString().trim();
				//判断手机号格式
	            if(UserService.isValidPhone(this, mobilePhone)){
	                // Signed with the literal "4", the typed number and the current time in
	                // milliseconds, rather than with the stored password.
	                String url = HttpUtils.buildSignedUrl("http://api.liaoqiu.5usport.com/liaogeqiu/member/sendphoneverify",
	                                                      "4", mobilePhone, String.valueOf(System.currentTimeMillis()));
	                HttpUtils.getClient().post(url, new UserValidationTokenHandler(this, this, mobilePhone));
	            }
				break;
			}
		default:
			break;
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_validation);
        
        //获取传入的位置、邮箱和手机号
        position = getIntent().getIntExtra("info_position_key", -1);
        email = getIntent().getStringExtra("email");
        bindEmail = getIntent().getStringExtra("mBind_email");
        mobilePhone = getIntent().getStringExtra("mobile_phone");
        
        //没有传入位置则关闭
        if (position == -1) {
            // finish() does not end onCreate, so the view lookups below still run. With -1, the
            // switch matches no case.
            finish();
        }

        bindStateLayout = (findViewById(R.id.validation_bindstate_layout));
        titleText = (TextView)findViewById(R.id.validation_step_title);
        hintText = (TextView)findViewById(R.id.validation_step_hint);
        detailText = (TextView)findViewById(R.id.validation_step_detail);
        actionButton = (Button)findViewById(R.id.validation_action);

        actionButton.setOnClickListener(this);
        // The mode is stored as a boxed Integer, which onClick turns back into a number through
        // toString and valueOf.
        actionButton.setTag(position);
        // Views and listeners for the other mode are never looked up. Their fields stay null, and
        // clicks on those views never reach onClick.
        switch (position) {
            case 12://验证邮箱
                // 切换页面
            	emailLayout = findViewById(R.id.validation_email_layout);
            	emailInput = (EditText)findViewById(R.id.validation_email_edit);
            	emailSubmitButton = (Button)findViewById(R.id.validation_email_submit);
            	emailSubmitButton.setOnClickListener(this);
				
                // 修改标题栏信息
                titleBar.setButtons(this, 0, R.drawable.back_btn_selector, -1);
                
                //标题
                titleText.setText(getString(R.string.hint_valid_email));
                
                //标题栏 设置
                titleBar.setRightButton(getString(R.string.title_valid_email), this);
                
                //跳过按钮
                skipView = (TextView)findViewById(R.id.guide_skip);
                skipView.setOnClickListener(this);
                
                //如果没有邮箱，则跳过
                if (TextUtils.isEmpty(email)) {
                    // With no email, the skip click runs first and shows the email form straight
                    // away. updateStepInfo then sets the step texts and the same title again.
                    skipView.performClick();
                    updateStepInfo(getString(R.string.hint_email_verify),"",
                                   getString(R.string.content_email_nobind),
                                   getString(R.string.button_next_step));
                }
                else
                {
                	//邮箱已绑定
                    if ("1".equals(bindEmail))
                    {
                        // Already bound: the skip link is hidden, and the texts show the bound
                        // address with the finish label.
                        skipView.setVisibility(View.GONE);
                        updateStepInfo(getString(R.string.title_email_bind),
                                       email,
                                       getString(R.string.content_valid_email_successfully),
                                       getString(R.string.button_finish_text));
                    }
                    else
                    {
                        // This class never re-enables the button itself. The bind-state request
                        // below is sent with bindStateCallback, which holds this activity.
                        actionButton.setEnabled(false);
                        
                        //设置邮箱的步骤信息
                        updateStepInfo(getString(R.string.title_email_unbind),
                                       email,
                                       getString(R.string.content_email_nobind),
                                       getString(R.string.button_next_step));
                        
                        //获取绑定状态请求的地址
                        String stateUrl =
                            HttpUtils.buildSignedUrl("http://api.liaoqiu.5usport.com/liaogeqiu/member/getbindstate",
                                                     TalkBallApplication.getInstance().getPassword());
                        HttpUtils.getClient().post(stateUrl, bindStateCallback);
                    }
                }
                break;
            case 13:
                // 切换页面
            	
            	//手机布局
                phoneLayout = findViewById(R.id.validation_phone_layout);
                
                phoneInput = (EditText)findViewById(R.id.validation_phone_edit);
                
                //验证码
                verifyCodeInput = (EditText)findViewById(R.id.validation_verifycode_edit);
                
                //发送验证码
                sendCodeView = (TextView)findViewById(R.id.validation_phone_sendcodes);
                
                //提交按钮
                submitButton = (Button)findViewById(R.id.validation_submit_btn);
                submitButton.setOnClickListener(this);
                sendCodeView.setOnClickListener(this);
                
                //修改标题栏信息
                titleBar.setButtons(this, 0, R.drawable.back_btn_selector, -1);
                
                //验证手机
                titleText.setText(getString(R.string.hint_valid_mobile));

                // 初始化信息
                if (TextUtils.isEmpty(mobilePhone))
                {
                	//未绑定手机
                    hintText.setText(getString(R.string.unbind_mobile_hint));
                    titleBar.setTitle(getString(R.string.title_mobile_bind));
                    detailText.setText(getString(R.string.content_mobile_nobind));
                    actionButton.setText(getString(R.string.button_next_step));
                }
                else
                {
                	//已绑定手机
                    titleBar.setTitle(getString(R.string.title_mobile_bound));
                    hintText.setText(mobilePhone);
                    detailText.setText(getString(R.string.content_valid_email_successfully));
                    actionButton.setText(getString(R.string.button_change_mobile));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no countdown was ever created, for example when no code was sent.
        if (countdownTimer!=null) {
            countdownTimer.stop();
        }
    }
}
