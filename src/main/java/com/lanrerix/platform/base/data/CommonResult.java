/*
 * Holds the fields of a common server result: code, message, time, progress and retcode; toString
 * prints all of them except code and showphone.
 */
package com.lanrerix.platform.base.data;

import com.lanrerix.platform.base.ProgressInfo;

/**
 * 通用结果类
 */
public class CommonResult extends BaseItem {

    private static final long serialVersionUID = 157361925512712103L;

    /**
     * 返回码
     */
    public int code;
    
    /**
     * 消息，一般提示消息
     */
    public String msg;

    public String datetime;
    
    public ProgressInfo progress;
    
    public int retcode = 0;
    
    public String showphone;
    
    /**
     * 是否成功
     */
    public boolean isSuccess(){
    	// Success depends only on msg: "ok" in any case counts, a null msg fails, and code and
    	// retcode are not consulted.
    	return (msg == null ? false : "OK".equals(msg.toUpperCase()));
    }
    
    public String toString() {
    	return new StringBuilder().append("retCode=").append(retcode)
    			.append(" msg=").append(msg)
    			.append(" datetime=").append(datetime).append(" progress=[")
    			.append(progress == null ? null : progress.toString())
    			.append("]").toString();
    }
}
