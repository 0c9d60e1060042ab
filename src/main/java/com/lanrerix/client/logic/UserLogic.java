/*
 * Most methods here turn a user, balance, history, admin advertising or distribution action into
 * one request object from the platform request package, copy the arguments into its public fields
 * and call exec(). Each request is built with an anonymous IReturnCallback. When that callback
 * sees SUCCESS or ERROR, it maps the outcome onto a LogicMessageType id and posts it through the
 * inherited sendMessage or sendEmptyMesage, so callers learn results only from those messages and
 * never from a return value. Some callbacks split SUCCESS further on a code or retcode field, and
 * the value that means success differs between requests. QueryUserInfo and UploadImage also write
 * the user's image address into PlatformConfig under user_image_url, and the two share API handles
 * are the only fields this class declares.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.UserInfoModel;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.ChongzhiRequestAD;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.platform.request.admin.ADminLogin;
import com.lanrerix.platform.request.admin.DeleteAd;
import com.lanrerix.platform.request.admin.RequestAdminTypeList;
import com.lanrerix.platform.request.admin.UpdateAd;
import com.lanrerix.platform.request.admin.UploadAd;
import com.lanrerix.platform.request.admin.date.AdInfo;
import com.lanrerix.platform.request.admin.date.AdminInfo;
import com.lanrerix.platform.request.balance.ChaYue;
import com.lanrerix.platform.request.balance.Chongzhi;
import com.lanrerix.platform.request.balance.ChongzhiList;
import com.lanrerix.platform.request.balance.data.ChongzhiResult;
import com.lanrerix.platform.request.balance.data.PaylistResult;
import com.lanrerix.platform.request.balance.data.YueResult;
import com.lanrerix.platform.request.distribution.RequestAccountinfo;
import com.lanrerix.platform.request.distribution.RequestAddOrEditAccount;
import com.lanrerix.platform.request.distribution.RequestCash;
import com.lanrerix.platform.request.distribution.RequestGradeinfo;
import com.lanrerix.platform.request.distribution.RequestRecord;
import com.lanrerix.platform.request.distribution.RequestUpdateGrade;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountResult;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.RecordinfoResult;
import com.lanrerix.platform.request.history.GetCallHistory;
import com.lanrerix.platform.request.history.GetRechargeHistory;
import com.lanrerix.platform.request.history.data.CallHistoryResult;
import com.lanrerix.platform.request.history.data.RechargeHistoryResult;
import com.lanrerix.platform.request.market.user.RequestChangePsw;
import com.lanrerix.platform.request.market.user.RequestCode;
import com.lanrerix.platform.request.market.user.data.CodeItem;
import com.lanrerix.platform.request.newplatform.user.UserLogin;
import com.lanrerix.platform.request.newplatform.user.UserRegister;
import com.lanrerix.platform.request.user.ChangePsw;
import com.lanrerix.platform.request.user.FindPsw;
import com.lanrerix.platform.request.user.JifenRequest;
import com.lanrerix.platform.request.user.SignInRequest;
import com.lanrerix.platform.request.user.UpdateUserImageRequest;
import com.lanrerix.platform.request.user.UpdateUserInfo;
import com.lanrerix.platform.request.user.UserInfoRequest;
import com.lanrerix.platform.request.user.UserOpinion;
import com.lanrerix.platform.request.user.UserShareRequest;
import com.lanrerix.platform.request.user.data.Opinion;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.request.user.data.UserImage;
import com.lanrerix.platform.request.user.data.UserInfoResult;
import com.lanrerix.platform.request.user.data.UserPswInfo;

/**
 * Implements IUserLogic on top of BaseLogic. The Context given to the constructor goes to the
 * BaseLogic constructor, and the share API getters later read mcontext.
 */
public class UserLogic extends BaseLogic implements IUserLogic {

    /**
     * Stays null until the first getWxApi call creates it, then is reused by every later call.
     */
    private IWXAPI wxApi;
	/**
	 * Stays null until the first getSinaApi call creates it, then is reused by every later call.
	 */
	private IWeiboShareAPI mWeiboShareAPI;

    public UserLogic(Context context) {
        super(context);
    }

    @Override
    public void login(String phone, String password) {
        // The callback handles only SUCCESS and ERROR. Any other ResponseEvent value posts no
        // message at all, and the same holds for every callback in this class.
        final UserLogin login = new UserLogin(new IReturnCallback<UserAuthResult>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, UserAuthResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    // The UserAuthResult is forwarded without inspecting any code field, unlike
                    // changePassword, which checks result.code before choosing a message.
                    sendMessage(LogicMessageType.UserMessage.LOGIN_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    sendEmptyMesage(LogicMessageType.UserMessage.LOGIN_ERROR);
                }
            }
        });
        // The phone argument goes into the request's msisdn field. Both fields are set before
        // exec(), so they are in place when the request starts.
        login.msisdn = phone;
        login.password = password;
        login.exec();
    }

    @Override
    public void register(String phone, String password, String code) {
        // A successful registration posts the same kind of UserAuthResult payload as login, under
        // REGISTER_SUCCESS instead of LOGIN_SUCCESS.
        final UserRegister register = new UserRegister(new IReturnCallback<UserAuthResult>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, UserAuthResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(LogicMessageType.UserMessage.REGISTER_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    sendEmptyMesage(LogicMessageType.UserMessage.REGISTER_ERROR);
                }
            }
        });
        // The phone argument is stored in the request's account field, next to the verification
        // code and password.
        register.code = code;
        register.account = phone;
        register.password = password;
        register.exec();
    }

    @Override
    public void changePassword(String phoneNO, String oldpsw, String newpsw) {
        final ChangePsw change  = new ChangePsw(new IReturnCallback<UserAuthResult>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, UserAuthResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    // For ChangePsw, a code of 0 means success and posts no payload. Any other
                    // code posts CHANGE_PSW_ERROR with the result, so the receiver can read the
                    // server's answer.
                    if (result.code == 0) {
                        sendEmptyMesage(LogicMessageType.UserMessage.CHANGE_PSW_SUCCESS);
                    } else {
                        sendMessage(LogicMessageType.UserMessage.CHANGE_PSW_ERROR, result);
                    }
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    // A transport error posts the same failure id with no payload. Receivers of
                    // UserMessage.CHANGE_PSW_ERROR must handle both the with-result and the without-result case.
                    sendEmptyMesage(LogicMessageType.UserMessage.CHANGE_PSW_ERROR);
                }
            }
        });
        // The phone number, old password and new password travel together in one request. Nothing
        // here compares the old and new values.
        change.phoneNO = phoneNO;
        change.oldPsw = oldpsw;
        change.newPsw = newpsw;
        change.exec();
    }
    @Override
    public void queryBalance() {
        final ChaYue yue = new ChaYue(new IReturnCallback<YueResult>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, YueResult result) {
                // ChaYue reports success with code 1, the reverse of the code-0 rule used by
                // changePassword and queryChargeList. Swapping the two conventions would flip
                // every outcome.
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    // A code other than 1 is treated the same as a transport error.
                    if (result.code == 1) {
                        sendMessage(LogicMessageType.UserMessage.QUERY_BALANCE_SUCCESS, result);
                    } else {
                        sendEmptyMesage(LogicMessageType.UserMessage.QUERY_BALANCE_ERROR);
                    }
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    sendEmptyMesage(LogicMessageType.UserMessage.QUERY_BALANCE_ERROR);
                }
            }
        });
        // The query takes no input, so exec() runs without any request field being set.
        yue.exec();
    }

    /**
     * The type argument is passed straight through to RequestCode. cashcode builds the same
     * request but posts HomeMessage.REQUEST_CASHCODE_SUCCESS instead of the REQUEST_PHONECODE ids.
     */
    @Override
    public void code(String phone, final String type) {
        RequestCode code = new RequestCode(new IReturnCallback<CodeItem>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, CodeItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    // The CodeItem is forwarded without checking any of its fields.
                    sendMessage(LogicMessageType.HomeMessage.REQUEST_PHONECODE_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_PHONECODE_ERROR);
                }
            }
        });
        code.type = type;
        code.phone = phone;
        code.exec();
    }

    @Override
    public void queryChargeList() {
        final ChongzhiList list = new ChongzhiList(new IReturnCallback<PaylistResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, PaylistResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    // A code of 0 means success. Any other code posts CHONGZHI_LIST_ERROR without
                    // the PaylistResult, so a receiver cannot tell a server rejection from a
                    // transport failure.
                    if (result.code == 0) {
                        sendMessage(LogicMessageType.UserMessage.CHONGZHI_LIST_SUCCESS, result);
                    } else {
                        sendEmptyMesage(LogicMessageType.UserMessage.CHONGZHI_LIST_ERROR);
                    }
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    sendEmptyMesage(LogicMessageType.UserMessage.CHONGZHI_LIST_ERROR);
                }
			}
		});
		list.exec();
    }

    @Override
    public void recharge(String cardNumber, String cardPassword) {
        final Chongzhi chongzhi = new Chongzhi(new IReturnCallback<ChongzhiResult>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, ChongzhiResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    // No code is checked here, so every SUCCESS event posts CHONGZHI_SUCCESS with
                    // the ChongzhiResult. A rejected card can only be seen by reading that result.
                    sendMessage(LogicMessageType.UserMessage.CHONGZHI_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    sendEmptyMesage(LogicMessageType.UserMessage.CHONGZHI_ERROR);
                }
            }
        });
        // The card number and card password are copied into ka_no and ka_psw before exec().
        chongzhi.ka_no = cardNumber;
        chongzhi.ka_psw = cardPassword;
        chongzhi.exec();
    }

    @Override
    public IWXAPI getWxApi() {
        // The first call creates the IWXAPI with the key read from PlatformConfig under
        // user_weixinkey. Every later call skips this block and returns the cached instance.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mcontext, PlatformConfig.getString("user_weixinkey"), false);
            // registerApp sits inside the null check, so it runs once per UserLogic instance and
            // uses the same key that created the API.
            wxApi.registerApp(PlatformConfig.getString("user_weixinkey"));
        }
        return wxApi;
    }
	 
    @Override
    public void validate(String account, String password, String phone, String validatecode) {
    	
    }
    
    @Override
    public void QueryUserInfo() {
    	// The request takes no arguments. The outcome arrives as QUERYINFO_SUCCESS with the
    	// UserInfoResult, or as an empty QUERYINFO_ERROR.
    	UserInfoRequest userinforequest = new UserInfoRequest(new IReturnCallback<UserInfoResult>() {
    		
    		@Override
    		public void onReturn(TaskType.ResponseEvent event,
    				UserInfoResult result) {
    			if (event == TaskType.ResponseEvent.SUCCESS) {    				
    				sendMessage(LogicMessageType.UserMessage.QUERYINFO_SUCCESS, result);
    				// The message is posted first, even when result is null. Only a non-null head
    				// is then saved under user_image_url, the key UploadImage also writes, so a
    				// null result or head leaves the stored value unchanged.
    				if(result!=null&&result.head!=null)
    				{
    					PlatformConfig.setValue("user_image_url", result.head);
    				}
    			} else if(event==TaskType.ResponseEvent.ERROR) {
    				sendEmptyMesage(LogicMessageType.UserMessage.QUERYINFO_ERROR);
    			}
    		}
    	});
    	userinforequest.exec();
    }
    @Override
    public void UpdateUser(UserInfoModel info) {
    	UpdateUserInfo updateuserinfo = new UpdateUserInfo(new IReturnCallback<UserInfoResult>() {
			
			@Override
			public void onReturn(TaskType.ResponseEvent event, UserInfoResult result) {
				// The UserInfoResult is ignored, and both outcomes are posted without a payload.
				if (event == TaskType.ResponseEvent.SUCCESS) {					
					sendEmptyMesage(LogicMessageType.UserMessage.UPDATE_SUCCESS);
				} else if(event==TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.UPDATE_ERROR);
				}
			}
		});
        // Each of the six profile fields is read from info, so info must not be null. Fields the
        // model holds as null are copied as they are.
        updateuserinfo.nick = info.getNick();
        updateuserinfo.region = info.getRegion();
        updateuserinfo.birthday = info.getBirthday();
        updateuserinfo.sex = info.getSex();
        updateuserinfo.sing = info.getSing();
        updateuserinfo.head = info.getHead();
        updateuserinfo.exec();
    }
    @Override
    public void UploadImage(String path){
    	// On SUCCESS the UserImage result is posted before its file address is stored.
    	UpdateUserImageRequest updateImage = new UpdateUserImageRequest(new IReturnCallback<UserImage>() {
			
			@Override
			public void onReturn(TaskType.ResponseEvent event, UserImage result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.UserMessage.UPDATE_IMAGE_SUCCESS,result);
					// A non-null file address replaces user_image_url, so QueryUserInfo and
					// UploadImage keep the same key up to date. A null result or null file leaves
					// the stored address untouched.
					if(result!=null&&result.file!=null)
					{
						PlatformConfig.setValue("user_image_url", result.file);
					}
				} else if(event==TaskType.ResponseEvent.ERROR){
					sendEmptyMesage(LogicMessageType.UserMessage.UPDATE_IMAGE_ERROR);
				}
			}
		});
    	// The path is handed to the request as given. This method does not check that the file
    	// exists.
    	updateImage.path = path;
    	updateImage.exec();
    }
    
    @Override
    public void findpassword(String misidn) {
    	// A successful lookup posts FINDPSW_SUCCESS with the UserPswInfo. A transport ERROR posts
    	// FINDPSW_ERROR with no payload.
    	FindPsw findpassword = new FindPsw(new IReturnCallback<UserPswInfo>() {
			
			@Override
			public void onReturn(TaskType.ResponseEvent event, UserPswInfo result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.UserMessage.FINDPSW_SUCCESS,result);
				} else if(event ==TaskType.ResponseEvent.ERROR)
				{
					sendEmptyMesage(LogicMessageType.UserMessage.FINDPSW_ERROR);
				}
				
			}
		});
    	// The parameter misidn fills the request's msisdn field.
    	findpassword.msisdn = misidn;
    	findpassword.exec();
    }
    
    @Override
    public void ChangeShopPsw(String credentials) {
    	// The shop password change reports through a UserAuthResult but is judged by retcode, not
    	// by code as in changePassword.
    	RequestChangePsw changepsw = new RequestChangePsw(new IReturnCallback<UserAuthResult>() {
			
			@Override
			public void onReturn(TaskType.ResponseEvent event, UserAuthResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// A retcode of 0 means success and posts no payload. Any other value posts
					// CHANGE_SHOP_PSW_ERROR with the result, while a transport ERROR posts the
					// same id empty.
					if(result.retcode ==0)
					{
						sendEmptyMesage(LogicMessageType.UserMessage.CHANGE_SHOP_PSW_SUCCESS);
					}else {
						sendMessage(LogicMessageType.UserMessage.CHANGE_SHOP_PSW_ERROR, result);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.CHANGE_SHOP_PSW_ERROR);
				}
				
			}
		});
    	// All input arrives as one credentials string. This method neither builds nor splits it.
    	changepsw.credentials = credentials;
    	changepsw.exec();
    }
    /**
     * 管理员端
     */
    @Override
    public void Admin(final String account,final String password)
    {
    	// The admin login is built on the AdminInfo result type, separate from the user login
    	// above.
    	ADminLogin login=new ADminLogin(new IReturnCallback<AdminInfo>() {
			
			@Override
			public void onReturn(TaskType.ResponseEvent event, AdminInfo result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// A code of 0 posts ADMIN_LOGIN_SUCCESS. A non-zero code posts
					// ADMIN_LOGIN_ERROR with the AdminInfo, and a transport ERROR posts the same
					// id without it, so receivers must accept both shapes.
					if(result.code ==0)
					{
						sendMessage(LogicMessageType.UserMessage.ADMIN_LOGIN_SUCCESS, result);
					}else {
						sendMessage(LogicMessageType.UserMessage.ADMIN_LOGIN_ERROR, result);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.ADMIN_LOGIN_ERROR);
				}
				
				
			}
		});
    	login.account=account;
    	login.password=password;
    	login.exec();
    }
    @Override
    public void RequestTypeList(String position,boolean admin)
    {
    	RequestAdminTypeList rt=new RequestAdminTypeList(new IReturnCallback<AdResult>(){
    		@Override
			public void onReturn(TaskType.ResponseEvent event, AdResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// A code of 0 posts the AdResult as success. A non-zero code posts
					// REQUEST_TYPELIST_ERROR with the result, and a transport ERROR posts that id
					// empty.
					if(result.code ==0)
					{
						sendMessage(LogicMessageType.UserMessage.REQUEST_TYPELIST_SUCCESS,result);
					}else
					{
						sendMessage(LogicMessageType.UserMessage.REQUEST_TYPELIST_ERROR,result);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.REQUEST_TYPELIST_ERROR);
				}
		
			}
		});
    	// The admin flag and position are copied unchanged, with no check on the position string.
    	rt.admin=admin;
    	rt.position=position;
    	rt.exec();
    	
    }
	@Override
	public IWeiboShareAPI getSinaApi() {
		// The first call creates the IWeiboShareAPI from mcontext and the user_sinawb_key value,
		// and later calls reuse it. Unlike getWxApi, no registration call follows creation.
		if (mWeiboShareAPI == null) {
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mcontext,
					PlatformConfig.getString("user_sinawb_key"));
		}
		return mWeiboShareAPI;
	}
	@Override
	public void ChongzhisuccessAd(final String cardnumber) {
		ChongzhiRequestAD ad=new ChongzhiRequestAD(new IReturnCallback<CommonResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, CommonResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// The CommonResult is judged by retcode. A non-zero retcode posts
					// CHONGZHI_REQUESTAD_ERROR without the result, the same message a transport
					// failure posts.
					if(result.retcode==0)
					{
						sendMessage(LogicMessageType.UserMessage.CHONGZHI_REQUESTAD_SUCCESS, result);
					}else
					{
						sendEmptyMesage(LogicMessageType.UserMessage.CHONGZHI_REQUESTAD_ERROR);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.CHONGZHI_REQUESTAD_ERROR);
				}
			}});
		// The cardnumber parameter goes into the request's cardnum field.
		ad.cardnum=cardnumber;
		ad.exec();
		
	}
	
	@Override
	public void RequestGetCallHistory(final int page,String startdate,String enddate)
	{
		GetCallHistory calllist=new GetCallHistory(new IReturnCallback<CallHistoryResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, CallHistoryResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// A code of 0 posts the CallHistoryResult. Any other code posts the same empty
					// GETCALLLIST_HISTORY_ERROR as a transport failure.
					if(result.code==0)
					{
						sendMessage(LogicMessageType.UserMessage.GETCALLLIST_HISTORY_SUCCESS, result);
					}else
					{
						sendEmptyMesage(LogicMessageType.UserMessage.GETCALLLIST_HISTORY_ERROR);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.GETCALLLIST_HISTORY_ERROR);
				}
			}
			
		});
		// The page number and both date strings are copied as given. Nothing here checks the page
		// range or that startdate comes before enddate.
		calllist.page=page;
		calllist.startdate=startdate;
		calllist.enddate=enddate;
		calllist.exec();
    }
	@Override
	public void RequestGetRechargeHistory(final int page,String startdate,String enddate)
	{
		// Follows the same flow as RequestGetCallHistory, but with RechargeHistoryResult and the
		// GETRECHARGE_HISTORY ids.
		GetRechargeHistory rechargelist=new GetRechargeHistory(new IReturnCallback<RechargeHistoryResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, RechargeHistoryResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					if(result.code==0)
					{
						sendMessage(LogicMessageType.UserMessage.GETRECHARGE_HISTORY_SUCCESS, result);
					}else
					{
						sendEmptyMesage(LogicMessageType.UserMessage.GETRECHARGE_HISTORY_ERROR);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.GETRECHARGE_HISTORY_ERROR);
				}
			}});
		// As with call history, page, startdate and enddate reach the request unchanged.
		rechargelist.page=page;
		rechargelist.startdate=startdate;
		rechargelist.enddate=enddate;
		rechargelist.exec();
		
    }
	/**
	 * 用户反馈
	 */
	@Override
	public void SendOpinion(String opinion,int type) {
		// A code of 0 posts SENDOPINION_SUCCESS with the Opinion, and a non-zero code posts
		// SENDOPINION_ERROR with it.
		UserOpinion op=new UserOpinion(new IReturnCallback<Opinion>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, Opinion result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					if(result.code==0)
					{
						sendMessage(LogicMessageType.UserMessage.SENDOPINION_SUCCESS, result);
					}else
					{
						sendMessage(LogicMessageType.UserMessage.SENDOPINION_ERROR,result);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					// The ERROR branch also calls sendMessage, handing on whatever result the
					// callback received instead of posting an empty message as the other methods
					// do.
					sendMessage(LogicMessageType.UserMessage.SENDOPINION_ERROR,result);
				}
			}
			
		});
		// The feedback text and its int type are set on the request before exec().
		op.opinion=opinion;
		op.type=type;
		op.exec();
		
	}
	/*
	 * 广告
	 */
	@Override
	public void uplodAdvertisement(String path, String iconname, String openurl,
			String adminaccount, String adminpassword,final int opentype,final int position) {
		UploadAd up=new UploadAd(new IReturnCallback<AdInfo>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, AdInfo result) {
				// A code of 0 posts UPLOAD_AD_SUCCESS with the AdInfo. A non-zero code posts
				// UPLOAD_AD_ERROR with it, and a transport ERROR posts that id empty.
				if (event == TaskType.ResponseEvent.SUCCESS) {
					if(result.code==0)
					{
						sendMessage(LogicMessageType.UserMessage.UPLOAD_AD_SUCCESS, result);
					}else
					{
						sendMessage(LogicMessageType.UserMessage.UPLOAD_AD_ERROR,result);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.UPLOAD_AD_ERROR);
				}
			}});
		// All seven arguments, including the admin account and password, are set on the request
		// before exec(), so every upload carries the admin credentials with it.
		up.path=path;
		up.opentype=opentype;
		up.openurl=openurl;
		up.position=position;
		up.iconname=iconname;
		up.adminaccount=adminaccount;
		up.adminpassword=adminpassword;
		up.exec();
		
		
	}
	@Override
	public void updateAdvertisement(String path, String iconname,
			String openurl, String adminaccount, String adminpassword,
			final int opentype, final int position,String advertid,String iconid) {
		// Takes the same fields as uplodAdvertisement plus advertid and iconid, and posts the
		// UPDATE_AD ids by the same code-0 rule.
		UpdateAd up=new UpdateAd(new IReturnCallback<AdInfo>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, AdInfo result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					if(result.code==0)
					{
						sendMessage(LogicMessageType.UserMessage.UPDATE_AD_SUCCESS, result);
					}else
					{
						sendMessage(LogicMessageType.UserMessage.UPDATE_AD_ERROR,result);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.UPDATE_AD_ERROR);
				}
			}});
		up.path=path;
		up.opentype=opentype;
		up.openurl=openurl;
		up.position=position;
		up.iconname=iconname;
		up.adminaccount=adminaccount;
		up.adminpassword=adminpassword;
		// The two id strings are set after the upload-style fields. All nine arguments reach
		// UpdateAd before exec().
		up.advertid=advertid;
		up.iconid=iconid;
		up.exec();
	}
	@Override
	public void deleteAdvertisement(final int position, String advertid,String iconid) {
		// A code of 0 posts DELETE_AD_SUCCESS. A non-zero code posts DELETE_AD_ERROR with the
		// AdInfo, and a transport ERROR posts that id empty.
		DeleteAd ad=new DeleteAd(new IReturnCallback<AdInfo>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, AdInfo result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					if(result.code==0)
					{
						sendMessage(LogicMessageType.UserMessage.DELETE_AD_SUCCESS, result);
					}else
					{
						sendMessage(LogicMessageType.UserMessage.DELETE_AD_ERROR,result);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.DELETE_AD_ERROR);
				}
			}});
		// Only the two ids and the position are set. Unlike upload and update, no admin account or
		// password is put on DeleteAd.
		ad.advertid=advertid;
		ad.iconid=iconid;
		ad.position=position;
		ad.exec();
	}
	
	/**
	 * 签到
	 */
	@Override
	public void sign() {
		SignInRequest rt=new SignInRequest(new IReturnCallback<UserAuthResult>(){

			@Override
			public void onReturn(TaskType.ResponseEvent event, UserAuthResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// Codes 0 and 1 both post UserMessage.SIGN_IN_SUCCESS. The receiver can read result.code to tell
					// them apart. Every other code posts UserMessage.SIGN_IN_ERROR with the result.
					if(result.code ==0)
					{
						sendMessage(LogicMessageType.UserMessage.SIGN_IN_SUCCESS, result);
					}else if(result.code ==1)
					{
						sendMessage(LogicMessageType.UserMessage.SIGN_IN_SUCCESS, result);
					}
					else {
						sendMessage(LogicMessageType.UserMessage.SIGN_IN_ERROR, result);
					}
				
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.SIGN_IN_ERROR);
				}
			}});
		// Sign-in needs no input, so exec() runs with no request field set.
		rt.exec();
	}
	
	/**
	 * 分享送积分
	 * @param type
	 */
	@Override 
	public void share(int type)
	{
		UserShareRequest rt=new UserShareRequest(new IReturnCallback<UserAuthResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, UserAuthResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// No code is checked here, so any SUCCESS posts USER_SHARE_SUCCESS with the
					// UserAuthResult.
					sendMessage(LogicMessageType.UserMessage.USER_SHARE_SUCCESS, result);
				}else if(event ==TaskType.ResponseEvent.ERROR)
				{
					sendEmptyMesage(LogicMessageType.UserMessage.USER_SHARE_ERROR);
				}
			}
			});
		// The int type is passed through unchanged.
		rt.type=type;
		rt.exec();
		
	}
	
	/**
	 * 积分兑换
	 */
	@Override
	public void jifenduihuan()
	{
		JifenRequest rt=new JifenRequest(new IReturnCallback<UserAuthResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, UserAuthResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// A code of 0 posts JIFEN_DUIHUAN_SUCCESS. Any other code posts
					// JIFEN_DUIHUAN_ERROR with the result, and a transport ERROR posts that id
					// empty.
					if(result.code==0)
					{
						sendMessage(LogicMessageType.UserMessage.JIFEN_DUIHUAN_SUCCESS, result);
					}else
					{
						sendMessage(LogicMessageType.UserMessage.JIFEN_DUIHUAN_ERROR, result);
					}
				}else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.JIFEN_DUIHUAN_ERROR);
				}
			}
		});
		rt.exec();
	}
	
	/*分销*/
	@Override
	public void gradeinfo() {
		// From here to the end of the class, each callback forwards its SUCCESS result without a
		// code check and posts an empty error id on ERROR.
		RequestGradeinfo gradeinfo=new RequestGradeinfo(new IReturnCallback<GradeinfoResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, GradeinfoResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
						sendMessage(LogicMessageType.UserMessage.REQUEST_GRADE_SUCCESS, result);
				}else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.REQUEST_GRADE_ERROR);
				}
			}});
		gradeinfo.exec();
	}
	@Override
	public void updateGrade(String grade) {
		RequestUpdateGrade update=new RequestUpdateGrade(new IReturnCallback<DistributionInfoResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, DistributionInfoResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
						sendMessage(LogicMessageType.UserMessage.UPDATE_GRADE_SUCCESS, result);
				}else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.UPDATE_GRADE_ERROR);
				}
			}});
		// The grade string is sent unchanged. The answer comes back as a DistributionInfoResult,
		// not a GradeinfoResult.
		update.grade = grade;
		update.exec();
	}
	@Override
	public void account() {
		RequestAccountinfo info=new RequestAccountinfo(new IReturnCallback<AccountAllResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, AccountAllResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
						sendMessage(LogicMessageType.UserMessage.REQUEST_ACCOUNT_SUCCESS, result);
				}else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.REQUEST_ACCOUNT_ERROR);
				}
				
			}});
		// The account query takes no input. Its AccountAllResult is posted on success.
		info.exec();
	}
	@Override
	public void takecash(String account_id,String valid_code,String coin_num)
	{
		RequestCash cash=new RequestCash(new IReturnCallback<CashinfoResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, CashinfoResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.UserMessage.REQUEST_TAKECASH_SUCCESS, result);
				}else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.REQUEST_TAKECASH_ERROR);
				}
			}
			});
		cash.account_id=account_id;
		cash.valid_code=valid_code;
		cash.phone_num=coin_num;
		// All three strings are set on RequestCash before exec(), and the CashinfoResult is posted
		// unchecked on success.
		cash.exec();
	}
	@Override
	public void cashrecord(String page) {
		RequestRecord record=new RequestRecord(new IReturnCallback<RecordinfoResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, RecordinfoResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.UserMessage.REQUEST_RECORD_SUCCESS, result);
				}else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.REQUEST_RECORD_ERROR);
				}
				
			}});
		// The page here is a String, unlike the int page taken by the two history methods.
		record.page=page;
		record.exec();
	}
	
	@Override
	public void cashcode(String phone, final String type) {
		RequestCode code = new RequestCode(new IReturnCallback<CodeItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, CodeItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// Success and ERROR both post HomeMessage.REQUEST_CASHCODE_SUCCESS. Only the presence of a CodeItem
					// tells them apart.
					sendMessage(LogicMessageType.HomeMessage.REQUEST_CASHCODE_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_CASHCODE_SUCCESS);
				}
			}
		});
		// The fields are filled exactly as in code(), so the two methods send the same request and
		// differ only in the message ids they post.
		code.type = type;
		code.phone = phone;  
		code.exec();
	}
	
	/**
	 * 添加或者编辑账户
	 */
	@Override
	public void addoreditaccount(String op,String account_type,String account_id,String account_no,String account_name,String realname)
	{
		RequestAddOrEditAccount account=new RequestAddOrEditAccount(new IReturnCallback<AccountResult>(){
			@Override
			public void onReturn(TaskType.ResponseEvent event, AccountResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.UserMessage.REQUEST_ADDOREDITACCOUNT_SUCCESS, result);
				}else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.REQUEST_ADDOREDITACCOUNT_ERROR);
				}
			}
			});
		// Adding and editing take the same path here. Whatever op holds is sent unchanged,
		// together with the five account fields.
		account.op=op;
		account.account_type=account_type;
		account.account_id=account_id;
		account.account_no=account_no;
		account.account_name=account_name;
		account.realname=realname;
		account.exec();
	}
	
}
