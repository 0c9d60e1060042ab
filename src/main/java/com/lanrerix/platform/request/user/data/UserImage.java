/*
 * Upload result that holds the stored head image address in file, null until parsed.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 头像上传结果
 */
public class UserImage extends CommonResult {
	public String file;//头像地址
}
