package cn.com.homedoor.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.homedoor.ui.activity.BaseActivity;
import cn.com.homedoor.ui.activity.ProgressHandler;
import cn.com.homedoor.util.WidgetUtil;

/**
 * The app's fragments: the view is made from getLayoutId(), then set up by initLayout and
 * initListener, unless the activity is already closing.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void initLayout(View view) {
    }

    public void initListener(Activity activity, View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container);
        if (!getActivity().isFinishing()) {
            initLayout(view);
            initListener(getActivity(), view);
        }
        return view;
    }

    /** Key events the activity hands on; true when taken. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** The manager of the pages this fragment holds. */
    public FragmentManager getPagerFragmentManager() {
        return getChildFragmentManager();
    }

    public void runOnUiThread(Runnable r) {
        Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(r);
    }

    public void showTip(String tip) {
        WidgetUtil.showToast(tip);
    }

    public ProgressHandler getFragmentProgressHandler() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getProgressHandler() : null;
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }
}
