/*
 * Subclasses supply the result factory, parameter builder and parser; exec runs buildParams on the
 * calling thread and getResultObj, send and parseData on a worker, then posts the outcome to the
 * main looper.
 */
package com.lanrerix.platform.request;

import android.os.Handler;
import android.os.Looper;

import com.lanrerix.platform.base.ExecutorFactory;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.net.request.HttpRequestItem;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.utils.LogUtil;

/**
 * 请求基类
 * <br>exec()：buildParams()填写request，后台线程发送，JSON回复转为BaseItem
 * （回复是JSON数组时放在键 "list" 之下），parseData()填写getResultObj()的结果，
 * 在主线程回调onReturn：有回复为SUCCESS；连接失败、HTTP错误或回复无法解析为ERROR（带空结果对象）。
 */
public abstract class BaseRequest<T> {

	private static final String TAG = "BaseRequest";

	/** JSON数组回复放在此键之下 */
	public static final String ARRAY_KEY = "list";

	protected HttpRequestItem request = new HttpRequestItem();

	private IReturnCallback<T> callBack;

	private volatile boolean canceled;

	public BaseRequest(IReturnCallback<T> callBack) {
		this.callBack = callBack;
	}

	protected abstract T getResultObj();

	protected abstract void buildParams();

	protected abstract void parseData(T result, IResponseItem response);

	protected String getTypeURL() {
		return "";
	}

	public void exec() {
		canceled = false;
		// A fresh item each run, because addParam appends and a reused item would resend the
		// previous run's parameters.
		request = new HttpRequestItem();
		buildParams();
		// The worker holds this reference, so a later exec replacing request does not alter a send
		// already in progress.
		final HttpRequestItem item = request;
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				T result = getResultObj();
				TaskType.ResponseEvent event;
				try {
					String text = item.send();
					final Object data = item.getDataType() == DataType.JSON
							? BaseItem.parse(text, ARRAY_KEY) : text;
					parseData(result, new IResponseItem() {
						@Override
						public Object getResultData() {
							return data;
						}
					});
					event = TaskType.ResponseEvent.SUCCESS;
				} catch (Exception e) {
					LogUtil.e(TAG, "request error: " + item.getUrl(), e);
					// A new empty result replaces one that parseData may have partly filled before
					// throwing.
					result = getResultObj();
					event = TaskType.ResponseEvent.ERROR;
				}
				callReturn(event, result);
			}
		});
	}

	private void callReturn(final TaskType.ResponseEvent event, final T result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// canceled is read at delivery time, so cancel also drops results already posted
				// but not yet run; the next exec clears it.
				if (!canceled && callBack != null) {
					callBack.onReturn(event, result);
				}
			}
		});
	}

	/**
	 * 取消：尚未回调的结果不再回调
	 */
	public void cancel() {
		canceled = true;
	}
}
