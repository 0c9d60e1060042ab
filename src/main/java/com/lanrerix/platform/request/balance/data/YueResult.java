/*
 * Result of the phone balance query, filled by ChaYue.parseData. Every value except code stays in
 * the string form the server sends.
 */
package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

public class YueResult extends CommonResult {
    public int code;
    public String msg;
    public String phone_fee;
    public String phone_expired_time;
    public String expired_time;
    public String user_fee;
    public String type;
    public String overplus_days;
    public String is_notice;
    public String notice_message;
    public String user_phone_fee;
}
