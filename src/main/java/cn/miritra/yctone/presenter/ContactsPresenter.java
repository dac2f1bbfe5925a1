/*
 * Writes a fixed shop contact into the device address book and checks which phone numbers are
 * already stored there. addCompanyPhone asks for the contacts permission. On a pool thread it then
 * calls hasPhone to skip all work if the first number is already present; otherwise it calls
 * addContact, which creates one raw contact and attaches data rows to it. getRawContactId runs the
 * same per-number lookup as hasPhone to cut a list down to the numbers not yet in the address
 * book.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.miritra.permission.Permission;
import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class ContactsPresenter {
    /**
     * 添加公司电话给用户
     */
    public static void addCompanyPhone(final Activity activity) {
        try {
            XPermission.with(activity)
                    .permissions(Permission.CONTACTS)
                    .request(new PermissionListenerAdapter() {
                        @Override
                        public void onSucceed() {
                            // The contact provider queries and inserts are moved off the
                            // permission callback onto ThreadManager's normal pool.
                            ThreadManager.getNormalPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Only the first number is looked up. If a stored phone
                                        // row matches it, the whole contact counts as present and
                                        // nothing is inserted, so repeated calls do not add a
                                        // second copy.
                                        if (hasPhone(activity, "0000-00000000")) return;
                                        List<String> list = new ArrayList<>();
                                        list.add("0000-00000000");
                                        list.add("400-000-0000");
                                        list.add("400-000-0000");
                                        // Email and job are null, so addContact writes a name row,
                                        // one phone row per list entry and an organization row
                                        // holding only the company.
                                        addContact(activity, "Example Shop", list, null,
                                                "Example Trading Co.", null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    });
        } catch (Throwable e) {

        }

    }

    /**
     * 添加联系人
     *
     * @param activity
     * @param name
     * @param number
     * @param email
     * @param company
     * @param job
     */
    private static void addContact(Activity activity, String name, List<String> number, String email, String company, String job) {
        try {
            // One ContentValues is reused. It is inserted empty first to create the raw contact,
            // and each later row clears it before filling its own columns, so no column carries
            // over from the previous row.
            ContentValues values = new ContentValues();
            ContentResolver resolver = activity.getContentResolver();
            //往rawcontact表中插入数据
            Uri uri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            // The new raw contact's id is parsed from the returned URI. Every data row below
            // refers to it through RAW_CONTACT_ID, which is how the provider groups the rows into
            // one contact.
            long rawContactId = ContentUris.parseId(uri);
            //往data表中插入数据
            if (!TextUtils.isEmpty(name)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);//把这一数据是属于某个联系人
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);//内容类型
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
            if (number != null && number.size() > 0) {
                // Each list entry becomes its own Phone row, all typed as mobile. Equal entries
                // are inserted again as separate rows.
                for (String data : number) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, data);
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
            if (!TextUtils.isEmpty(email)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Email.DATA, email);
                values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
            // One organization row is written if either company or job is non-empty, and both
            // values go into that same row.
            if (!TextUtils.isEmpty(company) || !TextUtils.isEmpty(job)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
                if (!TextUtils.isEmpty(company)) {
                    values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, company);
                    // When a job is also given, the TYPE put for the job below replaces this one,
                    // because ContentValues keeps the last value per key.
                    values.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.COMPANY);
                }
                if (!TextUtils.isEmpty(job)) {
                    values.put(ContactsContract.CommonDataKinds.Organization.TITLE, job);
                    values.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
                }
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 手机号码是否已经存储
     *
     * @param activity
     * @param phone
     * @return
     */
    private static boolean hasPhone(Activity activity, String phone) {
        try {
            ContentResolver resolver = activity.getContentResolver();
            String[] projection = {
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Data.RAW_CONTACT_ID
            };
            // The number is matched by exact string equality through a bound argument, so the same
            // number stored with other spacing or dashes is not found.
            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " =?",
                    new String[]{phone}, null);
            boolean hasPhone = false;
            // Only the first matching row is read. The number counts as stored when that row has a
            // non-empty raw contact id.
            if (cursor.moveToNext()) {
                String rawContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                if (!TextUtils.isEmpty(rawContactId)) {
                    hasPhone = true;
                }
            }
            cursor.close();
            return hasPhone;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached when the query or the cursor throws. Returning false lets addCompanyPhone go on
        // and insert the contact.
        return false;
    }

    /**
     * 获取没有未注册的联系人(删除已经存在的)
     *
     * @param phones
     * @return
     */
    public static List<String> getRawContactId(Activity activity, List<String> phones) {
        ContentResolver resolver = activity.getContentResolver();
        // Starts from a copy of the input and removes each number found in the address book. For
        // ["a", "b"] with only "b" stored, the result is ["a"]. remove(Object) drops only the
        // first occurrence, so a number listed twice keeps one copy.
        List<String> listResult = new ArrayList<>(phones);
        for (String phone : phones) {
            String[] projection = {
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Data.RAW_CONTACT_ID
            };
            // One query per number, using the same exact match as hasPhone.
            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " =?",
                    new String[]{phone}, null);

            if (cursor.moveToNext()) {
                String rawContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                if (!TextUtils.isEmpty(rawContactId)) {
                    listResult.remove(phone);
                }
            }
            cursor.close();
        }
        return listResult;
    }
}
