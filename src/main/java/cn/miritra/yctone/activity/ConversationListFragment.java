package cn.miritra.yctone.activity;

import android.os.Bundle;

import cn.miritra.yctone.supplier.activity.main.SupplierMessageFragment;

/**
 * Older name of the chat conversation list (ConversationListAct): the current list,
 * SupplierMessageFragment, with conversations only (type 2, as ChatFriendListActivity shows it).
 */
public class ConversationListFragment extends SupplierMessageFragment {

    public ConversationListFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt(SupplierMessageFragmentType, 2);
        setArguments(bundle);
    }
}
