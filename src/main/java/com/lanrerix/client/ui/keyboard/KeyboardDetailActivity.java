/*
 * Shows the details of one contact or bare number: name, avatar, its phone numbers and its call
 * log, with actions to call, text and delete the log. onCreate reads the ContactModel left in
 * PassValueUtil and builds the view only when one is there. Whether the model has a name picks the
 * mode: a nameless entry is looked up and deleted by number and shows one number row, and a named
 * one uses the name and the contact's phone list. Deletion goes through the contact logic, and the
 * screen closes when handleStateMessage gets the success message. arrayNumber is shared by the
 * number adapter, the row callbacks and the SMS button.
 */
package com.lanrerix.client.ui.keyboard;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.DetailCallLogAdapter;
import com.lanrerix.client.ui.adapter.DetailNumberAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 键盘拨号的详情界面
 */
public class KeyboardDetailActivity extends BaseActivity implements View.OnClickListener, DetailNumberAdapter.onClick {
    /**
     * Key under which the caller stores the ContactModel in PassValueUtil before starting this
     * screen.
     */
    public static final String CONTACT_MODEL = "contact_model";
    private ContactModel model;

    private TextView center;
    private ListView phoneList;
    private ListView logList;
    private DetailNumberAdapter numberAdapter;
    private DetailCallLogAdapter callLogAdapter;
    /**
     * Created at construction so the adapter and SMS button always have a list; initView fills it.
     */
    private ArrayList<NumberModel> arrayNumber = new ArrayList<NumberModel>();
    private ArrayList<CallLogModel> arrayLog;
    private ImageView calllog_head;

    private IContactLogic mContactLogic;
    private Button send_message_btn;
    private Button detail_call_btn;
    private Button btn_contact;
    private TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_detail);
        // With no stored model the layout shows but no view is wired up.
        model = (ContactModel) PassValueUtil.getValue(CONTACT_MODEL);
        if (model != null) {
            initView();
        }
    }

    private void initView() {
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.call_details));
        name = (TextView) findViewById(R.id.calllog_name);
        phoneList = (ListView) findViewById(R.id.phone_list);
        logList = (ListView) findViewById(R.id.calllog_list);
        // A null or empty name selects number mode.
        if (StringUtil.isNullOrEmpty(model.getName())) {
            name.setText(model.getCallNo());
            // mContactLogic has to be set by initLogics before this runs.
            arrayLog = mContactLogic.getCallLogByNumber(model.getCallNo());
            NumberModel numberModel = new NumberModel();
            numberModel.number = model.getCallNo();
            // Number mode shows a single row holding the called number.
            arrayNumber.add(numberModel);
        } else {
            name.setText(model.getName());
            arrayLog = mContactLogic.getCallLogByName(model.getName());
            // With a null phone list arrayNumber stays empty, and the SMS button then does nothing.
            if (model.getPhoneList() != null) {
                arrayNumber.addAll(model.getPhoneList());
            }

        }
        calllog_head = (ImageView) findViewById(R.id.calllog_head);
        getHeadPhoto(calllog_head);
        findViewById(R.id.calllog_del_log).setOnClickListener(this);
        callLogAdapter = new DetailCallLogAdapter(this, arrayLog);
        logList.setAdapter(callLogAdapter);
        // This activity serves both as context and as the row callback, receiving iscall and
        // ismsg.
        numberAdapter = new DetailNumberAdapter(this, arrayNumber, this);
        phoneList.setAdapter(numberAdapter);
        detail_call_btn = (Button) findViewById(R.id.detail_call_btn);
        send_message_btn = (Button) findViewById(R.id.send_message_btn);
        send_message_btn.setOnClickListener(this);
        detail_call_btn.setOnClickListener(this);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        // Only the delete success is handled here; every other message goes to the base class
        // alone.
        switch (msg.what) {
            // 通话记录删除成功
            case LogicMessageType.UserMessage.DEL_CALLLOG_SUCCESS: {
                showToast(R.string.callog_del_success);
                // The success arrives as a message after delCallLog, and the screen then closes.
                finish();
            }
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // Supplies the logic used by initView and delCallLog.
        mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.calllog_del_log:
                delCallLog();
                break;
            case R.id.detail_call_btn:
                // Calls with the whole model, unlike iscall, which builds a model for one row.
                Util.callNumber(this, model);
                break;
            case R.id.send_message_btn:
                // Texts the first number in the list; with no number it does nothing.
                if (!arrayNumber.isEmpty()) {
                    ActivityUtil.sendSms(this, arrayNumber.get(0).number, "");
                }
                break;
        }
    }


    private void delCallLog() {
        // Uses the same name-or-number test as initView, so the log that was shown is the one
        // deleted.
        if (StringUtil.isNullOrEmpty(model.getName())) {
            mContactLogic.delCallLogByNumber(model.getCallNo());
        } else {
            mContactLogic.delCallLogByName(model.getName());
        }
    }

    private void editContact() {
        // Nameless entries open add-contact with the number, and named ones open editing by name.
        if (StringUtil.isNullOrEmpty(model.getName())) {
            ActivityUtil.addContact(this, model.getCallNo());
        } else {
            ActivityUtil.editContact(this, model.getName());
        }
    }

    @Override
    public void iscall(int postion) {
        // Calls the number of the chosen row, under the contact's name.
        ContactModel m = new ContactModel();
        // postion indexes arrayNumber, the same list the adapter shows.
        m.setCallNo(arrayNumber.get(postion).number);
        m.setName(model.getName());
        Util.callNumber(this, m);
    }

    @Override
    public void ismsg(int postion) {

        ActivityUtil.sendSms(this, arrayNumber.get(postion).number, "");
    }

    /**
     * 获取联系人头像
     */
    private void getHeadPhoto(ImageView image) {
        ContentResolver resolver = getContentResolver();
        // The content URI is built from the model's id appended to the contacts URI.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, model.getId());
        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
        // A contact with no photo yields a null stream, head stays null and the default drawable
        // is used.
        Bitmap head = BitmapFactory.decodeStream(input);
        if (input != null) {
            try {
                // Closed after decoding; a failed close is ignored.
                input.close();
            } catch (IOException e) {
            }
        }
        if (head != null) {
            image.setImageBitmap(head);
        } else {
            head = BitmapFactory.decodeResource(getResources(), R.drawable.call_head_default);
            image.setImageBitmap(head);
        }
    }

}
