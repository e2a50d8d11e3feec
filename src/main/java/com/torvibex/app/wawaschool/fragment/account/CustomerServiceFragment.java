package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
/**
 * 客服
 */
public class CustomerServiceFragment extends BaseFragment {
    public static final String TAG = CustomerServiceFragment.class.getSimpleName();

    public interface Constatnts {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_screen_fragment, container, false);
        ((TextView) view.findViewById(R.id.plain_screen_title)).setText("客服");
        return view;
    }
}
