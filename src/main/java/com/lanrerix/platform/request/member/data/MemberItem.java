/*
 * Plain field holder that RequestMember fills: a status code, a message and account fields, all
 * held as strings.
 */
package com.lanrerix.platform.request.member.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MemberItem extends CommonResult {

    public int code;
    public String msg;

    // 通讯费
    public String phone_fee;
    // 推荐费
    public String recommended_fee;
    // 兑换费
    public String exchange_fee;
    // 分享链接
    public String shareurl;
    /**
     * Copied unchanged from data|from_user2.
     */
    public String from_user2;
    //会员 性别
    public String sex;
    // 会员生日
    public String birthday;
    // 会员头像
    public String headimage;
    // 会员微信号
    public String weixin;

    // 消费公告
    public String discount_pay_notice;


}
