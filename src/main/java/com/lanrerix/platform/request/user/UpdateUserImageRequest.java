/*
 * Uploads a head image file. The caller sets path first; buildParams then makes a POST to
 * ServerUrl plus "?act=upload_headimage&" with submodule, token and the file attached under the
 * name file. parseData reads code, msg and the stored image address from data|file into a
 * UserImage.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserImage;

import java.io.File;

/**
 * 上传头像
 */

public class UpdateUserImageRequest extends BaseRequest<UserImage> {

	public UpdateUserImageRequest(IReturnCallback<UserImage> callBack) {
		super(callBack);
	}

	/**
	 * Must be set before buildParams runs; a null path makes new File throw NullPointerException.
	 */
	public String path;//头像文件路径

	@Override
	protected UserImage getResultObj() {
		return new UserImage();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.POST);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("token", PlatformConfig.getString("token"));
		// The part name file is the key the upload is sent under.
		request.addFile("file", new File(path));
	}

	@Override
	protected void parseData(UserImage result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.file = resultItem.getString("data|file");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=upload_headimage&";
	}
}
