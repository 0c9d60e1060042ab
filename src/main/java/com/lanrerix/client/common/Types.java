/*
 * Groups integer and string codes in nested interfaces, whose fields are implicitly public static
 * final; ClientApplication stores CallType.callback and CallPath.beijing in PlatformConfig as
 * plain ints.
 */
package com.lanrerix.client.common;

public class Types {
	public interface CallType{
		int callback = 1;//回拨
		int call = 2;//直拨
		int intelligent_call = 3;//智能拨号
	}
	
	public interface CallPath{
		int beijing = 1;//北京
		int shanghai = 2;//上海
		int guangzhou = 3;//广州
		int wuhan = 4;//武汉
		int chengdu = 5;//成都
	}
	
	public interface PayType{
		int CHINA_MOBILE = 1;
		int CHINA_UNICOM = 2;
		int OWN_KARD = 3;
		int CHINA_TELECOM = 4;
		/**
		 * The values are not contiguous: there is no 5 here.
		 */
		int ALIPAY = 6;
	}
	
	public interface CodeType{
		int CODE0 = 0;
		int CODE1 = 1;
	}
	
	public interface MsgType{
		int EXPENSE = 2;
		int ABOUT = 5;
		int HELP = 4;
		int SYSTEM = 6;
		int YOUHUI = 7;
		int HUODONG = 12;
		int KEFU = 13;
	}
	
	public interface AdType{
		int LOGO = 1;
		int CONTACT = 2;
		int CHONGZHI = 3;
		int MEMBER = 4;
		int KEYBOARD = 5;
		int CALLWAIT = 6;
		int SIPCALL = 7;
		int APP = 100;
	}
	
	/**
	 * Holds the same codes as CodeType, but as strings.
	 */
	public interface YONCODETYPE{
		String CODE0 = "0";
		String CODE1 = "1";
	}
}
