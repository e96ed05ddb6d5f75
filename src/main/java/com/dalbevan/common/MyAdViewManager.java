/*
 * Sends lifecycle calls to ad views, either to all of them or to chosen ones by view ID. Each add
 * stores the wrapper twice: in a list, which the no-argument methods walk, and in a table keyed by
 * view ID, which the ID-array methods use.
 */
package com.dalbevan.common;

import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Hashtable;
import java.util.Vector;

public class MyAdViewManager {

    Vector myAdViewList = new Vector();
    Hashtable<Integer, MyAdView> myAdViewLookup = new Hashtable<Integer, MyAdView>();

    public MyAdViewManager() {
    }

    public void add(AdView adView, TextView textViewErrorCode) {
        if(adView == null || textViewErrorCode == null) return; // not going to do anything
        MyAdView myAdView = new MyAdView(adView, textViewErrorCode);
        myAdViewList.add(myAdView);
        // Two ad views with the same ID share one key, so the later one replaces the earlier one
        // in the table, while both stay in the list.
        myAdViewLookup.put(new Integer(adView.getId()), myAdView);
    }

    public void resume(int[] myAdViewId) {
        for(int i=0; i < myAdViewId.length; i++) {
            MyAdView myAdView = myAdViewLookup.get(new Integer(myAdViewId[i]));
            // IDs that were never added are skipped without error.
            if(myAdView != null) myAdView.resume();
        }
    }

    public void pause(int[] myAdViewId) {
        for(int i=0; i < myAdViewId.length; i++) {
            MyAdView myAdView = myAdViewLookup.get(new Integer(myAdViewId[i]));
            if(myAdView != null) myAdView.pause();
        }
    }

    /**
     * Destroyed views stay in both the list and the table, so later no-argument calls still reach
     * them.
     */
    public void destroy(int[] myAdViewId) {
        for(int i=0; i < myAdViewId.length; i++) {
            MyAdView myAdView = myAdViewLookup.get(new Integer(myAdViewId[i]));
            if(myAdView != null) myAdView.destroy();
        }
    }

    public void resume() {
        for(int i=0; i < myAdViewList.size(); i++) {
            ((MyAdView) myAdViewList.get(i)).resume();
        }
    }

    public void pause() {
        for(int i=0; i < myAdViewList.size(); i++) {
            ((MyAdView) myAdViewList.get(i)).pause();
        }
    }

    public void destroy() {
        for(int i=0; i < myAdViewList.size(); i++) {
            ((MyAdView) myAdViewList.get(i)).destroy();
        }
    }




}
