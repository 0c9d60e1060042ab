package com.lanrerix.client.component.wx;

/** 
 * 微信开放平台和商户约定的支付密钥
 *
 * 注意：不能hardcode在客户端，建议genPackage这个过程都由服务器端完成 
 */
public class Constants {

    // 微信开放平台和商户约定的支付密钥
    public static final String API_KEY = "YOUR_API_KEY";
	// APP_ID 替换为你的应用从官方网站申请到的合法appId
	public static final String APP_ID = "YOUR_APP_ID";
	//商户号
	public static final String MCH_ID = "YOUR_MCH_ID";
}
