package cn.miritra.yctone.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment that can take the back key: when its host implements {@link BackHandledInterface},
 * the fragment reports itself as the selected one on start, and the host asks onBackPressed
 * first.
 */
public abstract class BackHandledFragment extends Fragment {

    protected BackHandledInterface mBackHandledInterface;

    /**
     * @return true when the fragment used the back key
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }
}
