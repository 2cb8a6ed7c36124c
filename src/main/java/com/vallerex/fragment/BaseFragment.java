/*
 * Base for page fragments: each subclass must return a name from getFragmentName.
 */
package com.vallerex.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 所有页面 Fragment 的基类。
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;

    public abstract String getFragmentName();
}
