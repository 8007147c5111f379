/*
 * Inflates fragment_page as this fragment's view and runs ViewInjector over it, which fills
 * @ViewInject fields; this class declares none, so only the inflated view is kept.
 */
package com.eldevan.heyqun.fragment3;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevan.heyqun.R;

import com.eldevan.fw.bind.ViewInjector;

public class InjectedFragment extends Fragment {
    
    private View rootView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        rootView = inflater.inflate(R.layout.fragment_page, container, false);
        ViewInjector.inject(this, rootView, R.id.class);
    
        return rootView;
    }
}
