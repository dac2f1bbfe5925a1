/*
 * Builds the add-bank-card form as a list of rows in a RecyclerView and fills two of those rows
 * from pickers. No form content comes from the network: initNet calls netRequestSuccess directly,
 * and that method rebuilds the adapter from the personal or company label arrays, chosen by the
 * tab index in the arguments. The adapter calls back through selectCityOrBankCar when a selectable
 * row is tapped. The bank picker's result returns through the host activity to onActivityResult,
 * while the address comes from the host's shared CityPopup. Both write the chosen text and id into
 * the row's AddCarBean and refresh the list.
 */
package cn.miritra.yctone.activity.me.profit.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.popup.CityPopup;
import cn.miritra.yctone.activity.me.profit.account.bean.AddCarBean;
import cn.miritra.yctone.activity.me.profit.account.bean.RqBankAndSMS;
import cn.miritra.yctone.activity.me.profit.account.utils.AddBankCarActivityFAdapter;
import cn.miritra.yctone.activity.me.profit.account.utils.AddBankCarAdapterCallBack;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.modelJsonRequest.AJsonResult;

public class AddBankCarActivityFragment extends AppRefreshRecyclerFragment implements AJsonResult, AddBankCarAdapterCallBack {
    /**
     * Argument key for the tab index; 0 selects the personal form and any other value the company
     * form.
     */
    private static final String STR_Position = "Position";
    private int mPosition;
    private AddBankCarActivityFAdapter mAdapter;
    private AddBankCarActivity mAddBankCarActivity;

    /**
     * The index is stored in the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static AddBankCarActivityFragment getInstanceFragment(int postion) {
        AddBankCarActivityFragment f = new AddBankCarActivityFragment();
        Bundle args = new Bundle();
        args.putInt(STR_Position, postion);
        f.setArguments(args);

        return f;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The cast assumes AddBankCarActivity hosts this fragment, because its CityPopup field is
        // used below.
        mAddBankCarActivity = (AddBankCarActivity) getAppActivity();
        // Defaults to 0, the personal form, when the argument is missing.
        mPosition = getArguments().getInt(STR_Position, 0);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new AddBankCarActivityFAdapter(getActivity(), mPosition, this);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        // No request is made here; passing empty values only builds the static form.
        netRequestSuccess("", "");
    }

    @Override
    public void netRequestFail() {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void netRequestSuccess(String requestFlag, Object o) {
        showContent();
        dismissDialog();
        // Clearing first means a repeated call rebuilds the rows instead of adding duplicates.
        mAdapter.clear();
        // Both branches add nine type-1 rows in the same layout and differ only in the label and
        // hint arrays. Rows 0 and 4 get false with the right-arrow icon, rows 1 to 3 and 8 get
        // true with no icon, rows 5 and 6 use addr_msg, and row 7 uses circle_red_dd28_bg.
        if (mPosition == 0) {
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.PoseText[0], "", RqBankAndSMS.PoseTextHint[0],
                    false, R.drawable.arrow_small_right));
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.PoseText[1], "", RqBankAndSMS.PoseTextHint[1],
                    true, 0));
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.PoseText[2], "", RqBankAndSMS.PoseTextHint[2],
                    true, 0));
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.PoseText[3], "", RqBankAndSMS.PoseTextHint[3],
                    true, 0));

            mAdapter.add(new AddCarBean(1, RqBankAndSMS.PoseText[4], "", RqBankAndSMS.PoseTextHint[4],
                    false, R.drawable.arrow_small_right));

            mAdapter.add(new AddCarBean(1, RqBankAndSMS.PoseText[5], "", RqBankAndSMS.PoseTextHint[5],
                    true, R.drawable.addr_msg));
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.PoseText[6], "", RqBankAndSMS.PoseTextHint[6],
                    true, R.drawable.addr_msg));

            mAdapter.add(new AddCarBean(1, RqBankAndSMS.PoseText[7], "", RqBankAndSMS.PoseTextHint[7],
                    true, R.drawable.circle_red_dd28_bg));

            mAdapter.add(new AddCarBean(1, RqBankAndSMS.PoseText[8], "", RqBankAndSMS.PoseTextHint[8],
                    true, 0));
        } else {
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.ConText[0], "", RqBankAndSMS.ConTextHint[0],
                    false, R.drawable.arrow_small_right));
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.ConText[1], "", RqBankAndSMS.ConTextHint[1],
                    true, 0));
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.ConText[2], "", RqBankAndSMS.ConTextHint[2],
                    true, 0));
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.ConText[3], "", RqBankAndSMS.ConTextHint[3],
                    true, 0));

            mAdapter.add(new AddCarBean(1, RqBankAndSMS.ConText[4], "", RqBankAndSMS.ConTextHint[4],
                    false, R.drawable.arrow_small_right));


            mAdapter.add(new AddCarBean(1, RqBankAndSMS.ConText[5], "", RqBankAndSMS.ConTextHint[5],
                    true, R.drawable.addr_msg));
            mAdapter.add(new AddCarBean(1, RqBankAndSMS.ConText[6], "", RqBankAndSMS.ConTextHint[6],
                    true, R.drawable.addr_msg));

            mAdapter.add(new AddCarBean(1, RqBankAndSMS.ConText[7], "", RqBankAndSMS.ConTextHint[7],
                    true, R.drawable.circle_red_dd28_bg));

            mAdapter.add(new AddCarBean(1, RqBankAndSMS.ConText[8], "", RqBankAndSMS.ConTextHint[8],
                    true, 0));
        }
        // Two trailing rows of types 2 and 3 follow the nine field rows, so the list holds eleven
        // entries.
        mAdapter.add(new AddCarBean(2));
        mAdapter.add(new AddCarBean(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            String mBankId = "";
            String bankName = "";
            String adapterPosition = "0";
            // Without data the row index stays "0" and the bank fields stay empty.
            if (data != null) {
                mBankId = data.getStringExtra(ChoseBankCarActivity.ChoseBankCarBankId);
                bankName = data.getStringExtra(ChoseBankCarActivity.ChoseBankCarBankName);
                adapterPosition = data.getStringExtra(ChoseBankCarActivity.ChoseBankCarAdapterPosition);
            }
            // The request code is the tab index, and 200 is the result ChoseBankCarActivity sets
            // on a pick. The returned position is a string, for example "4", which is parsed to
            // find row 4 and overwrite its text and bankId.
            if (requestCode == 0 && resultCode == 200) {
                AddCarBean addCarBean = mAdapter.getData().get(Integer.parseInt(adapterPosition));
                addCarBean.text = bankName;
                addCarBean.bankId = mBankId;
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == 1 && resultCode == 200) {
                AddCarBean addCarBean = mAdapter.getData().get(Integer.parseInt(adapterPosition));
                addCarBean.text = bankName;
                addCarBean.bankId = mBankId;
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        mAddBankCarActivity = null;
        super.onDestroy();
    }

    @Override
    public void selectCityOrBankCar(String bankCar, final int adapterPosition) {
        // Dispatches on the row's label text; labels other than these two do nothing.
        switch (bankCar) {
            case "银行名称":
                // The picker is launched from the host activity with this tab's index as request
                // code, so the host can route the result back to this fragment.
                ChoseBankCarActivity.startActivityForResult(getAppActivity(), mPosition, adapterPosition);
                break;
            case "银行地址":
                mAddBankCarActivity.mCityPopup.setTitle("请选择银行地址");
                mAddBankCarActivity.mCityPopup.setOnCitySelectedListener(new CityPopup.OnCitySelectedListener() {
                    @Override
                    public void OnCitySelected(Cityinfo goodsAddr1, Cityinfo goodsAddr2, Cityinfo goodsAddr3) {
                        // Each name is followed by a space; for example, province A, city B and no
                        // district give "A B ".
                        String mBankPlace = "";
                        if (goodsAddr1 != null) {
                            mBankPlace += goodsAddr1.areaName + " ";
                        } else goodsAddr1 = null;
                        if (goodsAddr2 != null) {
                            mBankPlace += goodsAddr2.areaName + " ";
                        } else goodsAddr2 = goodsAddr1;
                        if (goodsAddr3 != null) {
                            mBankPlace += goodsAddr3.areaName + " ";
                        } else goodsAddr3 = goodsAddr2;

                        // adapterPosition is final so the listener, which runs after the popup
                        // selection, still writes to the row that was tapped.
                        AddCarBean addCarBean = mAdapter.getData().get(adapterPosition);
                        addCarBean.text = mBankPlace;
                        addCarBean.areaId = goodsAddr3.areaId;
                        mAdapter.notifyDataSetChanged();
                    }
                });
                mAddBankCarActivity.mCityPopup.show();
                break;
        }
    }
}
