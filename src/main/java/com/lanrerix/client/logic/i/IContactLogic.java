/*
 * Declares the contact and call-log operations of a logic component on top of IBaseLogic. They
 * cover loading contacts and call logs, reading them back as lists and a letter map, searching,
 * and deleting call-log entries by name or by number. They also cover tracking the current call,
 * adding lines, and submitting or cancelling a callback.
 */
package com.lanrerix.client.logic.i;

import android.content.Context;

import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

import java.util.ArrayList;
import java.util.HashMap;

public interface IContactLogic extends IBaseLogic{
	
	
	public  ArrayList<ContactModel> getContactList();
	public  HashMap<String, Integer> getLetterMap();
	public  ArrayList<CallLogModel> getCallLogList();
	public  ContactModel getContactModel(CallLogModel callLogModel);
	public  void loadContact();
	public  void loadCallLog();
	public  void delCallLogByName(String name);
	public  void delCallLogByNumber(String number);
	public  boolean isLoadContactRunning();
	public  void handleCallLog(); 
	public  ArrayList<ContactModel> searchContact(String keys,boolean clear);
	public  ArrayList<CallLogModel> getCallLogByNumber(String key);
	public  ArrayList<CallLogModel> getCallLogByName(String key);
	public  void submitCallback(String callNumber);
	public  CallLogModel getCurrentCall();
	/**
	 * The final on name has no effect in an interface; implementations decide their own parameter
	 * modifiers.
	 */
	public  void setCurrentCall(String number,final String name);
	public  void addLeHuiTongLine(Context context, String number,String name);
	public  void addPlatformLine(Context context, ArrayList<String> numberlist,String name);
	public  void cancelCallback();

}
