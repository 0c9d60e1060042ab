/*
 * Reads the device contacts and call log on background threads into lists owned by this object,
 * and posts a message when each load ends; callers then read those same list objects through the
 * getters. searchContact filters the loaded contacts by keypad digits matched against pinyin, by
 * name text or by number text, and can narrow its previous result. An outgoing call goes through
 * setCurrentCall, then submitCallback through subCallback, then handleCallLog, which writes the
 * call into the system call log and reloads it.
 */
package com.lanrerix.client.logic;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.ContactComparator;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.PinyinUtil;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.Contact;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.platform.base.ExecutorFactory;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.call.subCallback;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ContactLogic extends BaseLogic implements IContactLogic {

	/**
	 * Sorted by ContactComparator after each load. loadContact, searchContact and getContactModel
	 * use it under its own lock, and getContactList hands out this same object.
	 */
	private ArrayList<ContactModel> contactList;
	/**
	 * Result of the last search, returned as this same object and cleared by the next search. When
	 * clear is false, it is also the starting set for the next search.
	 */
	private ArrayList<ContactModel> searchList;
	
	private ArrayList<CallLogModel> callLogList;
	/**
	 * Set by setCurrentCall, then taken and cleared by handleCallLog, or cleared when the callback
	 * request fails.
	 */
	private CallLogModel currentCall;
	
	/**
	 * Maps each first letter to the index of the first contact with that letter in the sorted
	 * contactList.
	 */
	private HashMap<String, Integer> letterMap = new HashMap<String, Integer>();
	
	/**
	 * While a load runs, another loadContact call returns at once.
	 */
	private boolean FLAG_RUN_CONTACT;
	private boolean FLAG_RUN_CALLLOG;
	
	/**
	 * Keypad letters for each digit, indexed by the digit's value. 0 and 1 carry no letters, so
	 * "2" matches a, b or c and "0" adds nothing to the pattern.
	 */
	private static String[] KEY_STRS = new String[]{"","","[abc]","[def]","[ghi]",
		"[jkl]","[mno]","[pqrs]","[tuv]","[wxyz]"};
	
	/**
	 * Kept so that cancelCallback can stop the latest request.
	 */
	private subCallback callbackRequest;
	
	public ContactLogic(Context context) {
		super(context);
		
		contactList = new ArrayList<>();
		callLogList = new ArrayList<>();
		searchList = new ArrayList<>();
	}
	
	@Override
	public void loadContact() {
		if(FLAG_RUN_CONTACT) {
			return;
		}
		FLAG_RUN_CONTACT = true;
		
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				// The shared list is cleared, filled and sorted holding its lock, so a search or
				// lookup waits for the whole list instead of seeing it empty or partly filled.
				synchronized (contactList) {
				contactList.clear();
				
				ContentResolver resolver = mcontext.getContentResolver();
		        Cursor cur = resolver.query(Contacts.CONTENT_URI, new String[]{
		        			Contacts._ID, Contacts.DISPLAY_NAME,Contacts.HAS_PHONE_NUMBER }, 
		        		null, null, Contacts.DISPLAY_NAME+" COLLATE LOCALIZED ASC");
		        
		        if(cur!=null) {
		        	while (cur.moveToNext()) {
		        		ContactModel model = new ContactModel();
		    			//取得联系人ID
		        		long contactId = cur.getLong(0);
		        		model.setId(contactId);
		        		//取得联系人名字
		    			String name = cur.getString(1);
		    			// Rows without a display name are dropped, so every stored contact has a
		    			// non-null name, which searchContact and getContactModel rely on.
		    			if (name != null) {
		    				model.setName(name);
		    				
		    				String jp = PinyinUtil.getInstance(mcontext).getJianPin(name);
		    				String py = PinyinUtil.getInstance(mcontext).getPinyin(name);
		    				model.setJianpin(jp);
		    				model.setPinyin(py);
		    				// The index letter is the first jianpin character if it is an
		    				// uppercase A to Z, otherwise "#". For example, jianpin "ZS" gives
		    				// "Z", while an empty jianpin or one starting with a digit gives "#".
		    				String firstLetter = "";
		    				if(jp.length()>0) {
		    					firstLetter = jp.substring(0, 1);
		    				}
		    				if(!firstLetter.matches("[A-Z]")) {
		    					firstLetter = "#";
		    				}
		    				model.setFirstLetter(firstLetter);
		    				
		    				// Phone rows are queried only for contacts flagged as having a number.
		    				// Other contacts get no phone list, which searchContact checks for.
		    				if(cur.getInt(2)>0) {
		    					ArrayList<NumberModel> phoneList =  new ArrayList<>();;
		    					Cursor curPhone = resolver.query(Phone.CONTENT_URI, null, 
		    		    				Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
		    		        	while(curPhone.moveToNext()) {
		    		        		NumberModel numberModel = new NumberModel();
		    		        		int phoneFieldColumnIndex = curPhone.getColumnIndex(Phone.NUMBER);
		    		        		String phoneNumber = PhoneUtil.formatPhonenumber(curPhone.getString(phoneFieldColumnIndex));
		    		        		numberModel.number = phoneNumber;
		    		        		
		    		        		int typeIndex = curPhone.getColumnIndex(Phone.TYPE);
			        				int phoneType = curPhone.getInt(typeIndex);
			        				numberModel.type = phoneType;
		    		        		phoneList.add(numberModel);
		    		        	}
		    		        	curPhone.close();
		    		        	model.setPhoneList(phoneList);
		    				}
		    				contactList.add(model);
		    			}		
		    		}
		        	cur.close();
		        }
				
				Collections.sort(contactList, new ContactComparator());
				}
				// Posted once the list is complete and unlocked, but before letterMap is rebuilt,
				// so code that needs letterMap must wait for LOAD_LETTERMAP.
				sendEmptyMesage(LogicMessageType.ContactMessage.LOAD_SUCCESS);
				
				// index of the first contact for each initial letter
				letterMap.clear();
				// Since the list is sorted, only the first index per letter is kept: letters A, A,
				// B, # in list order give A=0, B=2, #=3.
				int size = contactList.size();
				for(int i=0;i<size;i++) {
					ContactModel m = contactList.get(i);
					String firstLetter = m.getFirstLetter();
					if(!letterMap.containsKey(firstLetter)) {
						letterMap.put(firstLetter, i);
					}
				}
				sendEmptyMesage(LogicMessageType.ContactMessage.LOAD_LETTERMAP);
				
				FLAG_RUN_CONTACT = false;
			}
		});
	}
	
	@Override
	public ArrayList<ContactModel> getContactList() {
		return contactList;
	}
	
	@Override
	public HashMap<String, Integer> getLetterMap() {
		return letterMap;
	}
	
	@Override
	public void loadCallLog() {
		if(FLAG_RUN_CALLLOG) {
			return;
		}
		FLAG_RUN_CALLLOG = true;
		
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				// Cleared and refilled without a lock, unlike contactList; getCallLogList returns
				// this same object.
				callLogList.clear();
				
				ContentResolver resolver = mcontext.getContentResolver();
		        Cursor cur = resolver.query(CallLog.Calls.CONTENT_URI, new String[]{
		        			CallLog.Calls._ID, CallLog.Calls.NUMBER,CallLog.Calls.CACHED_NAME,
		        			CallLog.Calls.TYPE,CallLog.Calls.DURATION,CallLog.Calls.DATE}, 
		        		null, null, CallLog.Calls.DATE + " COLLATE LOCALIZED DESC");
		        if(cur!=null) {
		        	while (cur.moveToNext()) {
		        		CallLogModel model = new CallLogModel();
		        		model.setId(cur.getLong(0));
		        		model.setNumber(PhoneUtil.formatPhonenumber(cur.getString(1)));
		        		model.setName(cur.getString(2));
		        		model.setType(cur.getInt(3));
		        		model.setDuration(cur.getLong(4));
		        		model.setDate(cur.getLong(5));
		        		// Entries whose trimmed number has two characters or fewer are left out,
		        		// so "12" is dropped and "123" is kept.
		        		if(model.getNumber().trim().length() > 2){
		        			callLogList.add(model);
		        		}
		    		}
		        	cur.close();
		        }
		        sendEmptyMesage(LogicMessageType.ContactMessage.LOAD_CALLLOG_SUCCESS);
		        FLAG_RUN_CALLLOG = false;
			}
		});
	}

	@Override
	public ArrayList<CallLogModel> getCallLogList() {
		return callLogList;
	}

	@Override
	public ArrayList<CallLogModel> getCallLogByName(String name) {
		// Exact match on the cached name, ignoring case, collected into a new list. name must not
		// be null, and a call with no cached name never matches.
		ArrayList<CallLogModel> list = new ArrayList<>();
		for(CallLogModel model:callLogList) {
			if(name.equalsIgnoreCase(model.getName())) {
				list.add(model);
			}
		}
		return list;
	}
	
	@Override
	public ArrayList<CallLogModel> getCallLogByNumber(String number) {
		ArrayList<CallLogModel> list = new ArrayList<>();
		for(CallLogModel model:callLogList) {
			if(number.equalsIgnoreCase(model.getNumber())) {
				list.add(model);
			}
		}
		return list;
	}
	
	@Override
	public ArrayList<ContactModel> searchContact(String keys, boolean clear) {
		//是否使用全部的联系人列表
		ArrayList<ContactModel> baseList = new ArrayList<>();
		// With clear true, the search starts from a copy of the full contact list taken under its
		// lock. With clear false, it narrows the previous result, so typing more keys refines it.
		if(clear) {
			synchronized (contactList) {
				baseList.addAll(contactList);
			}
		}else {
			baseList.addAll(searchList);
		}
		// An empty starting set returns a fresh empty list and leaves searchList unchanged.
		if(baseList.isEmpty()) {
			return baseList;
		}
		searchList.clear();
		// Keys starting with 0 or 1 skip the pinyin pass and are matched only as plain text
		// against names and numbers below.
		if(keys.startsWith("0")||keys.startsWith("1")) {
			//search phone
		}else {
			// The keys become a pattern of letter classes, for example "a26" becomes
			// "a[abc][mno]". PinyinUtil.contains then tests that pattern against each contact.
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<keys.length();i++) {
				char c = keys.charAt(i);
				// Digits become keypad letter classes (c - '0' is the digit's value). Other
				// characters pass through unchanged.
				if(c>='0'&&c<='9') {
					sb.append(KEY_STRS[c - '0']);
				}else {
					sb.append(c);
				}
			}
			//search pinyin/jianpin
			for(ContactModel m:baseList) {
				if(PinyinUtil.getInstance(mcontext).contains(sb.toString(), m)) {
					searchList.add(m);
				}
			}
		}
		// Adds contacts not found yet whose name contains the keys as typed, or else whose first
		// number containing the keys is stored as the full number.
		for(ContactModel m:baseList) {
			if(searchList.contains(m)) {
				continue;
			}
			ArrayList<NumberModel> numList = m.getPhoneList();
			if(m.getName().contains(keys)) {
				searchList.add(m);
				continue;
			}
			if(numList==null) {
				continue;
			}
			for(NumberModel num:numList) {
				if(num.number.contains(keys)) {
					//实际的全号码
					m.setFullnumber(num.number);
					searchList.add(m);
					break;
				}
			}
		}
		
		// 显示的号码与点击时拨的一致：第一个包含keys的号码
		for(ContactModel m:searchList) {
			// This overwrites the number set in the loop above and also gives a number to pinyin
			// matches, which that loop skipped.
			m.setFullnumber(m.getFullNumber(keys));
		}
		return searchList;
	}
	
	@Override
	public void delCallLogByNumber(final String number) {
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				ContentResolver resolver = mcontext.getContentResolver();
				// Removes every call-log row whose number equals the argument exactly.
				resolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER +"=?", new String[]{number});
				// An empty number, as handleCallLog passes, deletes rows without posting
				// DEL_CALLLOG_SUCCESS.
				if(!StringUtil.isNullOrEmpty(number)) {
					sendEmptyMesage(LogicMessageType.UserMessage.DEL_CALLLOG_SUCCESS);
				}
				loadCallLog();
			}
		});
	}
	
	@Override
	public void delCallLogByName(final String name) {
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				ContentResolver resolver = mcontext.getContentResolver();
				resolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.CACHED_NAME +"=?", new String[]{name});
		        	sendEmptyMesage(LogicMessageType.UserMessage.DEL_CALLLOG_SUCCESS);
		        	loadCallLog();
			}
		});
	}
	
	@Override
	public ContactModel getContactModel(CallLogModel callLog) {
		ContactModel model = null;
		synchronized (contactList) {
		for(ContactModel m:contactList) {
			// Takes the first contact in sorted order with the same display name. A call with no
			// cached name matches nothing and yields a new model that carries only the call's
			// number.
			if(m.getName().equals(callLog.getName())) {
				model = m;
				break;
			}
		}
		}
		if(model==null) {
			model = new ContactModel();
			model.setCallNo(callLog.getNumber());
		}
		return model;
	}
	
	@Override
	public void handleCallLog() {
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				// 挂断时CallEnd、CallReleased各调一次：取出并清空当前通话要一次完成
				synchronized (ContactLogic.this) {
				if(currentCall!=null) {
					ContentValues v = new ContentValues();
					if(!StringUtil.isNullOrEmpty(currentCall.getName()))
						v.put(CallLog.Calls.CACHED_NAME, currentCall.getName());
					v.put(CallLog.Calls.NUMBER, currentCall.getNumber());
					// setCurrentCall does not set date or duration, so they must be set on the
					// model from getCurrentCall before this runs.
					v.put(CallLog.Calls.DATE, currentCall.getDate());
					// Duration is kept in milliseconds on the model and stored in seconds, so
					// 65400 ms becomes 65.
					v.put(CallLog.Calls.DURATION, currentCall.getDuration()/1000L);
					v.put(CallLog.Calls.TYPE, currentCall.getType());
					v.put(CallLog.Calls.NEW, 0);
					currentCall = null;
					
					ContentResolver resolver = mcontext.getContentResolver();
					resolver.insert(CallLog.Calls.CONTENT_URI, v);
					
					// Rows with an empty number are then deleted, and the call log is reloaded so
					// the new entry shows.
					delCallLogByNumber("");
			        loadCallLog();
				}
				}
			}
		});
	}
	
	@Override
	public void submitCallback(String callNumber) {
		// SUCCESS posts UserMessage.SUBMIT_CALLBACK_SUCCESS with the result, and ERROR posts UserMessage.SUBMIT_CALLBACK_ERROR. Other events post
		// nothing.
		callbackRequest = new subCallback(new IReturnCallback<CommonResult>() {
			// result is read only when the event is not ERROR, so it must be non-null then. A
			// negative code on a success event still clears the call state.
			@Override
			public void onReturn(ResponseEvent event, CommonResult result) {
				// 被拒绝或出错就不会回拨过来：不记这次通话，来电也不当作回拨
				if(event==ResponseEvent.ERROR || result.code<0) {
					currentCall = null;
					ClientConfig.TIME_IN_CALLBACK = false;
				}
				if(event==ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.UserMessage.SUBMIT_CALLBACK_SUCCESS, result);
				}else if(event==ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.UserMessage.SUBMIT_CALLBACK_ERROR);
				}
			}
		});
		callbackRequest.token = PlatformConfig.getString("token");
		callbackRequest.phone = PlatformConfig.getString("user_phoneno");
		callbackRequest.callNumber = callNumber;
		//隐藏号码（前缀）
		String prefix;
		if(PlatformConfig.getBoolean("flag_hide_call_number")) {
			//显示我的号码
			prefix = PlatformConfig.getString("user_showcallprex");
		}else {
			prefix = PlatformConfig.getString("user_hidecallprex");
		}
		// A non-empty prefix goes in front of the number, so prefix 99 and number 12345 send
		// 9912345. An empty prefix sends the number unchanged.
		if(!StringUtil.isNullOrEmpty(prefix)) {
			callbackRequest.callNumber = prefix + callNumber;
		}
		callbackRequest.exec();
	}
	
	@Override
	public void cancelCallback() {
		if(callbackRequest != null) {
			callbackRequest.cancel();
		}
	}
	
	@Override
	public CallLogModel getCurrentCall() {
		return currentCall;
	}
	
	@Override
	public void setCurrentCall(String number, String name) {
		// Builds a new model each time, typed as outgoing, replacing any call that handleCallLog
		// has not yet written.
		currentCall = new CallLogModel();
		currentCall.setNumber(number);
		currentCall.setName(name);
		currentCall.setType(CallLog.Calls.OUTGOING_TYPE);
	}
	
	@Override
	public boolean isLoadContactRunning() {
		return FLAG_RUN_CONTACT;
	}
	
	@Override
	public void addLeHuiTongLine(final Context context, final String number,
			final String name) {
			ExecutorFactory.executeThread(new Runnable() {
				@Override
				public void run() {
					ContactsManager cManager = new ContactsManager(context
							.getContentResolver());
					// A null or empty number does nothing. An existing contact is one whose
					// searchContact(name) result has a non-null number, so that result must never
					// be null. An existing contact gets the new number; otherwise a new contact is
					// added.
					if (number != null && number.length() > 0) {
						Contact oldContact = cManager.searchContact(name);
						if (oldContact.getNumber() == null) {
							Contact newContact = new Contact();
							newContact.setName(name);
							newContact.setNumber(number);
							cManager.addContact(newContact);
						} else {
							Contact subContact = new Contact();
							subContact.setName(name);
							subContact.setNumber(number);
							cManager.updateContact(oldContact, subContact);
						}
					}
				}
			});
		
	}
	
	@Override
	public void addPlatformLine(final Context context,
			final ArrayList<String> numberlist, final String name) {
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				ContactsManager cManager = new ContactsManager(mcontext
						.getContentResolver());
				if (numberlist != null&&numberlist.size()>0) {
					Contact oldContact = cManager.searchContact(name);
					if (oldContact.getNumber() == null) {
						Contact newContact = new Contact();
						newContact.setName(name);
						cManager.addContact(newContact, numberlist);
					} else {
						// An existing contact is deleted and added again, so it ends with exactly
						// the given numbers instead of keeping its old ones.
						cManager.deleteContact(oldContact);
						Contact subContact = new Contact();
						subContact.setName(name);
						cManager.addContact(subContact, numberlist);
					}
				}
				
			}
		});
	}
}
