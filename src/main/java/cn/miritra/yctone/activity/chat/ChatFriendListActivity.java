/*
 * Hosts the message list screen: it shows a layout with one container and adds a
 * SupplierMessageFragment created with argument 2 into it; the static startActivity opens this
 * screen from any Activity.
 */
package cn.miritra.yctone.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.main.SupplierMessageFragment;

public class ChatFriendListActivity extends FragmentActivity {

    /**
     * 打开页面
     */
    public static void startActivity(Activity fromUtils) {
        Intent intent = new Intent(fromUtils, ChatFriendListActivity.class);
        fromUtils.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_fragment);
        getSupportFragmentManager().beginTransaction().add(R.id.id_im_chat_fragment_fl, SupplierMessageFragment.getInstance(2)).commit();
    }
}
